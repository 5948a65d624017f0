/*
 * Holds the values shown in one notifications table row plus the notification id.
 * PowiadomieniaTableModel uses that id as the row key, and RowSelectionListener uses it to find
 * the row's details.
 */
package pl.telleza.epromak.professional.client.gui.powiadomienia;

import pl.telleza.epromak.professional.common.common.util.CalendarTime;

public class PowiadomieniaRow {
	
	/**
	 * Not one of the five displayed cells; it only identifies the row and keys the detail map.
	 */
	private Integer notificationId;
    private String type;
    private String event;
    private Integer accountNumber;
    private String header;
    private CalendarTime time;

    public String getType() {
        return type;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(final String event) {
        this.event = event;
    }

    public Integer getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(final Integer accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(final String header) {
        this.header = header;
    }

    public CalendarTime getTime() {
        return time;
    }

    public void setTime(CalendarTime time) {
        this.time = time;
    }

	public Integer getNotificationId() {
		return notificationId;
	}

	public void setNotificationId(Integer notificationId) {
		this.notificationId = notificationId;
	}

}
