/*
 * Mutable model behind the funds window. fillModel writes the eight amounts and the title together
 * from an accepted response, and focusSelected reads the category to choose which button gets
 * focus. Every field starts null and no setter validates, so an amount stays null until the first
 * matching response arrives.
 */
package pl.telleza.epromak.professional.client.gui.stan_finansowy;

import java.math.BigDecimal;

public class FundsData {
	private String title;
	private BigDecimal available;
	private BigDecimal cash;
	private BigDecimal receivables;
	private BigDecimal blocked;
	private BigDecimal deposits;
	private BigDecimal liabilities;
	private BigDecimal total;
	private BigDecimal credit;
	/**
	 * Category of the detail view in focus; fillModel never sets it, and focusSelected does
	 * nothing while it is null.
	 */
	private FundsKind category;

	public String getTitle() {
		return title;
	}
	public void setTitle(String aTitle) {
		title = aTitle;
	}
	public BigDecimal getAvailable() {
		return available;
	}
	public void setAvailable(BigDecimal available) {
		this.available = available;
	}
	public BigDecimal getCash() {
		return cash;
	}
	public void setCash(BigDecimal cash) {
		this.cash = cash;
	}
	public BigDecimal getReceivables() {
		return receivables;
	}
	public void setReceivables(BigDecimal receivables) {
		this.receivables = receivables;
	}
	public BigDecimal getBlocked() {
		return blocked;
	}
	public void setBlocked(BigDecimal blocked) {
		this.blocked = blocked;
	}
	public BigDecimal getDeposits() {
		return deposits;
	}
	public void setDeposits(BigDecimal deposits) {
		this.deposits = deposits;
	}
	public BigDecimal getLiabilities() {
		return liabilities;
	}
	public void setLiabilities(BigDecimal liabilities) {
		this.liabilities = liabilities;
	}
	public BigDecimal getTotal() {
		return total;
	}
	public void setTotal(BigDecimal total) {
		this.total = total;
	}
	public BigDecimal getCredit() {
		return credit;
	}
	public void setCredit(BigDecimal credit) {
		this.credit = credit;
	}
	public FundsKind getCategory() {
		return category;
	}
	public void setCategory(FundsKind aCategory) {
		this.category = aCategory;
	}
}
