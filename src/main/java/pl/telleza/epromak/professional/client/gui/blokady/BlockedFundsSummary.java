/*
 * A mutable holder of nine BigDecimal blocked-funds totals; each one stays null until
 * BlockedFundsLoader fills it from the service result.
 */
package pl.telleza.epromak.professional.client.gui.blokady;

import java.math.BigDecimal;

/**
 * Model przedstawiajacy podsumowanie blokad na koncie srodkow pienieznych.
 * 
 */
public class BlockedFundsSummary {

	/**
	 * Filled from getPodsumowanie().getRazem().
	 */
	private BigDecimal total;

	/**
	 * Filled from getPodsumowanie().getBlokadyPodZlecenia().
	 */
	private BigDecimal blockedUnderOrders;

	/**
	 * Filled from getZleceniaBlokujaceSrodki().getRazemGotowka().
	 */
	private BigDecimal cashBlocked;

	/**
	 * Filled from getZleceniaBlokujaceSrodki().getRazemNaleznosci().
	 */
	private BigDecimal receivablesBlocked;

	/**
	 * Filled from getZleceniaBlokujaceSrodki().getRazemKredyt().
	 */
	private BigDecimal creditBlocked;

	/**
	 * Filled from getZleceniaBlokujaceSrodki().getRazemKrotkaSprzedaz().
	 */
	private BigDecimal shortSaleBlocked;

	/**
	 * Filled from getPodsumowanie().getBlokadyPodPrzelewy().
	 */
	private BigDecimal blockedUnderPayments;

	/**
	 * Filled from getPodsumowanie().getBlokadySrodkowKredytowych().
	 */
	private BigDecimal creditCentreBlocked;

	/**
	 * Filled from getPodsumowanie().getInneBlokady().
	 */
	private BigDecimal otherBlocks;

	public BigDecimal getTotal() {
		return total;
	}

	public void setTotal(BigDecimal total) {
		this.total = total;
	}

	public BigDecimal getBlockedUnderOrders() {
		return blockedUnderOrders;
	}

	public void setBlockedUnderOrders(BigDecimal blockedUnderOrders) {
		this.blockedUnderOrders = blockedUnderOrders;
	}

	public BigDecimal getCashBlocked() {
		return cashBlocked;
	}

	public void setCashBlocked(BigDecimal cashBlocked) {
		this.cashBlocked = cashBlocked;
	}

	public BigDecimal getReceivablesBlocked() {
		return receivablesBlocked;
	}

	public void setReceivablesBlocked(BigDecimal receivablesBlocked) {
		this.receivablesBlocked = receivablesBlocked;
	}

	public BigDecimal getCreditBlocked() {
		return creditBlocked;
	}

	public void setCreditBlocked(BigDecimal creditBlocked) {
		this.creditBlocked = creditBlocked;
	}

	public BigDecimal getShortSaleBlocked() {
		return shortSaleBlocked;
	}

	public void setShortSaleBlocked(BigDecimal shortSaleBlocked) {
		this.shortSaleBlocked = shortSaleBlocked;
	}

	public BigDecimal getBlockedUnderPayments() {
		return blockedUnderPayments;
	}

	public void setBlockedUnderPayments(BigDecimal blockedUnderPayments) {
		this.blockedUnderPayments = blockedUnderPayments;
	}

	public BigDecimal getCreditCentreBlocked() {
		return creditCentreBlocked;
	}

	public void setCreditCentreBlocked(BigDecimal creditCentreBlocked) {
		this.creditCentreBlocked = creditCentreBlocked;
	}

	public BigDecimal getOtherBlocks() {
		return otherBlocks;
	}

	public void setOtherBlocks(BigDecimal otherBlocks) {
		this.otherBlocks = otherBlocks;
	}

}
