/*
 * Holds the filter values for the financial-operations history: the inherited date range plus a
 * summary type, cash and ticket flags, an operation type and a text value. The selection listener
 * fills it from the filter panel, and the presenter reads it to build the service request.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.oper_fin;

import pl.telleza.epromak.epmplus.api.dto.enums.TypOperacjiEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.TypZestawieniaOperacjiFinansowychEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.common.ZakresDTO;

public class HistRachunkuCriteria extends ZakresDTO{

	private TypZestawieniaOperacjiFinansowychEnum summaryType;
	private boolean cash;
	private boolean ticket;
	private TypOperacjiEnum operationType;
	private String text;
	
	public TypZestawieniaOperacjiFinansowychEnum getSummaryType() {
		return summaryType;
	}
	public void setSummaryType(TypZestawieniaOperacjiFinansowychEnum summaryType) {
		this.summaryType = summaryType;
	}
	public boolean isCash() {
		return cash;
	}
	/**
	 * The Boolean argument is unboxed into the primitive field, so passing null throws
	 * NullPointerException; setTicket follows the same rule.
	 */
	public void setCash(Boolean cash) {
		this.cash = cash;
	}
	public boolean isTicket() {
		return ticket;
	}
	public void setTicket(Boolean ticket) {
		this.ticket = ticket;
	}
	public TypOperacjiEnum getOperationType() {
		return operationType;
	}
	public void setOperationType(TypOperacjiEnum operationType) {
		this.operationType = operationType;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	
	
}
