/*
 * Holds the details of one order for a notification as a plain bean. Each field is set and read
 * through its own accessor pair with no checks or conversion, so any field left unset reads as
 * null. The side is the one exception: it has no plain getter and is exposed only as a translated
 * symbol through getSideSymbol. The other values are returned exactly as they were stored,
 * including the untyped payload.
 */
package pl.telleza.epromak.professional.client.gui.powiadomienia.details;

import java.math.BigDecimal;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.common.common.util.CalendarTime;
import pl.telleza.epromak.professional.common.common.util.Tagged;

public class OrderNotification {
	private Integer orderId;
	private String clientName;
	private CalendarTime account;
	private String currency;
	/**
	 * Typed as Object, so a caller must cast whatever was stored here when reading it back.
	 */
	private Object payload;
	private Integer quantity;
	private Tagged pricing;
	private String instrumentName;
	private Integer status;
	/**
	 * Write-only through setSide; readers get only the localized symbol from getSideSymbol, never
	 * the enum value itself.
	 */
	private OrderSideEnum side;
	private Integer volume;
	private Integer limit;
	private String comment;
	private String reference;
	private String remark;
	private String portfolio;
	private String ticker;
	/**
	 * The setter keeps the reference it is given, and BigDecimal holds the amount's exact decimal
	 * value.
	 */
	private BigDecimal amount;
	
	public Integer getOrderId() {
		return this.orderId;
	}

	public void setOrderId(Integer orderId) {
		this.orderId = orderId;
	}

	public String getClientName() {
		return this.clientName;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public CalendarTime getAccount() {
		return this.account;
	}

	public void setAccount(CalendarTime account) {
		this.account = account;
	}

	public String getCurrency() {
		return this.currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public Object getPayload() {
		return this.payload;
	}

	public void setPayload(Object payload) {
		this.payload = payload;
	}

	public Integer getQuantity() {
		return this.quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public Tagged getPricing() {
		return this.pricing;
	}

	public void setPricing(Tagged pricing) {
		this.pricing = pricing;
	}

	public String getInstrumentName() {
		return this.instrumentName;
	}

	public void setInstrumentName(String instrumentName) {
		this.instrumentName = instrumentName;
	}

	public Integer getStatus() {
		return this.status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	/**
	 * Uses the side's symbol as an I18n message key and returns the translation. With no side set
	 * it returns an empty string rather than null, so the result can be displayed directly.
	 */
	public String getSideSymbol() {
		if (this.side != null) {
			return I18n.getMessage(this.side.getSymbol());
		}
		return "";
	}

	public void setSide(OrderSideEnum side) {
		this.side = side;
	}

	public Integer getVolume() {
		return this.volume;
	}

	public void setVolume(Integer volume) {
		this.volume = volume;
	}

	public Integer getLimit() {
		return this.limit;
	}

	public void setLimit(Integer limit) {
		this.limit = limit;
	}

	public String getComment() {
		return this.comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getReference() {
		return this.reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public String getRemark() {
		return this.remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getPortfolio() {
		return this.portfolio;
	}

	public void setPortfolio(String portfolio) {
		this.portfolio = portfolio;
	}

	public String getTicker() {
		return this.ticker;
	}

	public void setTicker(String ticker) {
		this.ticker = ticker;
	}

	public BigDecimal getAmount() {
		return this.amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}
}
