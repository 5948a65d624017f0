/*
 * Common payload for a notification: an id, a date, the account and csp pair, a client id and an
 * optional error, each stored and returned by reference without checks.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia;

import java.util.Date;

public class NotificationDataBaseDTO {

	private Integer notificationDataId;

	private Date date;

	/**
	 * Held by reference, so changes made to the AccountCspDTO after setAccountCsp show up through
	 * getAccountCsp.
	 */
	private AccountCspDTO accountCsp;

	private Integer clientId;

	private NotificationErrorDTO error;

	public Integer getNotificationDataId() {
		return notificationDataId;
	}

	public void setNotificationDataId(Integer notificationDataId) {
		this.notificationDataId = notificationDataId;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public AccountCspDTO getAccountCsp() {
		return accountCsp;
	}

	public void setAccountCsp(AccountCspDTO accountCsp) {
		this.accountCsp = accountCsp;
	}

	public Integer getClientId() {
		return clientId;
	}

	public void setClientId(Integer clientId) {
		this.clientId = clientId;
	}

	public NotificationErrorDTO getError() {
		return error;
	}

	public void setError(NotificationErrorDTO error) {
		this.error = error;
	}

}
