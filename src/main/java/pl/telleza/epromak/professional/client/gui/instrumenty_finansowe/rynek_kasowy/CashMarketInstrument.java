/*
 * Holds one cash-market position's figures, mostly as plain fields read and written through
 * accessors. The exception is profit/loss, which is derived rather than stored as given.
 * setProfitLoss combines the raw value it receives with the quantityFactor and acquisitionCost
 * fields, so callers must set those two first or the result uses stale or default values.
 */
package pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.rynek_kasowy;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CashMarketInstrument {

	private String isin;
	private String marketOrders;
	private String exchange;
	private Integer rights;
	private Integer blockedOrder;
	private Integer blockedDeposit;
	private Integer pledgedQty;
	private Integer otherBlocks;
	private BigDecimal acquisitionCost;
	private BigDecimal rawProfitLoss;
	/**
	 * A primitive that defaults to 0, so if it is never set, setProfitLoss yields the negated
	 * acquisition cost.
	 */
	private int quantityFactor;
	private Integer blockedCredit;
	private BigDecimal profitLoss;

	private String note;

	public String getIsin() {
		return isin;
	}

	public void setIsin(String isin) {
		this.isin = isin;
	}

	public String getMarketOrders() {
		return marketOrders;
	}

	public void setMarketOrders(String marketOrders) {
		this.marketOrders = marketOrders;
	}

	public String getExchange() {
		return exchange;
	}

	public void setExchange(String exchange) {
		this.exchange = exchange;
	}

	public Integer getRights() {
		return rights;
	}

	public void setRights(Integer rights) {
		this.rights = rights;
	}

	public Integer getBlockedOrder() {
		return blockedOrder;
	}

	public void setBlockedOrder(Integer blockedOrder) {
		this.blockedOrder = blockedOrder;
	}

	public Integer getBlockedDeposit() {
		return blockedDeposit;
	}

	public void setBlockedDeposit(Integer blockedDeposit) {
		this.blockedDeposit = blockedDeposit;
	}

	public Integer getPledgedQty() {
		return pledgedQty;
	}

	public void setPledgedQty(Integer pledgedQty) {
		this.pledgedQty = pledgedQty;
	}

	public Integer getOtherBlocks() {
		return otherBlocks;
	}

	public void setOtherBlocks(Integer otherBlocks) {
		this.otherBlocks = otherBlocks;
	}

	public BigDecimal getAcquisitionCost() {
		return acquisitionCost;
	}

	public void setAcquisitionCost(BigDecimal acquisitionCost) {
		this.acquisitionCost = acquisitionCost;
	}

	public Integer getBlockedCredit() {
		return blockedCredit;
	}

	public void setBlockedCredit(Integer blockedCredit) {
		this.blockedCredit = blockedCredit;
	}

	public void setRawProfitLoss(BigDecimal rawProfitLoss) {
		this.rawProfitLoss = rawProfitLoss;
	}

	public void setQuantityFactor(int quantityFactor) {
		this.quantityFactor = quantityFactor;
	}

	public BigDecimal getProfitLoss() {
		return profitLoss;
	}

	/**
	 * Returns zero when either input is null. Otherwise it returns raw × factor − cost, cut to two
	 * decimals with RoundingMode.DOWN, which truncates toward zero. Example: raw 12.3456, factor
	 * 10, cost 100 gives 123.456 − 100 = 23.456, stored as 23.45. A result of −1.237 becomes
	 * −1.23.
	 */
	private BigDecimal computeProfitLoss(BigDecimal rawProfitLoss, int quantityFactor, BigDecimal acquisitionCost) {
		if (rawProfitLoss == null || acquisitionCost == null) {
			return new BigDecimal(0);
		} else {
			return (rawProfitLoss.multiply(new BigDecimal(quantityFactor))).subtract(acquisitionCost).setScale(2,
					RoundingMode.DOWN);
		}
	}

	/**
	 * The argument is the raw value; quantity factor and acquisition cost are read from the fields
	 * at call time.
	 */
	public void setProfitLoss(BigDecimal rawProfitLoss) {
		this.profitLoss = computeProfitLoss(rawProfitLoss, quantityFactor, acquisitionCost);
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

}
