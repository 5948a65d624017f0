/*
 * Holds the old and new session dates and a stock exchange string for a technical notification,
 * adding three plain fields to PowiadomienieTechniczneDTO.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia;

import java.util.Date;

public class ChangeSessionDatePushTechDTO extends PowiadomienieTechniczneDTO {

	private Date newSessionDate;
	private Date oldSessionDate;
	private String stockExchange;

	/**
	 * The new date is read through getNowaDataSesji but written through setNewSessionDate.
	 */
	public Date getNowaDataSesji() {
		return newSessionDate;
	}

	public void setNewSessionDate(Date newSessionDate) {
		this.newSessionDate = newSessionDate;
	}

	public Date getOldSessionDate() {
		return oldSessionDate;
	}

	public void setOldSessionDate(Date oldSessionDate) {
		this.oldSessionDate = oldSessionDate;
	}

	public String getStockExchange() {
		return stockExchange;
	}

	public void setStockExchange(String stockExchange) {
		this.stockExchange = stockExchange;
	}

}
