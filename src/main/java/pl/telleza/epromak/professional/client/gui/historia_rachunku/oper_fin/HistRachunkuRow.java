/*
 * One master-table row: a date, the operations of that date, the start and end balances, a
 * currency and a title text. The presenter creates one per distinct operation date.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku.oper_fin;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistRachunkuRow {

	private Date date;
    private String title;
    /**
     * getOperations returns this live list, and the presenter appends each further operation of
     * the same date to it.
     */
    private List operations = new ArrayList();
    private BigDecimal startBalance;
    private BigDecimal endBalance;
    private String currency;
	public Date getDate() {
		return date;
	}
	public void setDate(Date date) {
		this.date = date;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List getOperations() {
		return operations;
	}

	public BigDecimal getStartBalance() {
		return startBalance;
	}
	public void setStartBalance(BigDecimal startBalance) {
		this.startBalance = startBalance;
	}
	public BigDecimal getEndBalance() {
		return endBalance;
	}
	public void setEndBalance(BigDecimal endBalance) {
		this.endBalance = endBalance;
	}
	public String getCurrency() {
		return currency;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
    
    
}
