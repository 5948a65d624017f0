package pl.telleza.epromak.professional.client.gui.calculator;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.OrderValidityTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.PriceTypeEnum;

/**
 * Mutable holder of order parameters with no validation. Every object-typed field may be null.
 * Setters keep the passed reference, so a Date or List changed afterwards by the caller changes
 * this object too.
 */
public class OrderParams {
    private Integer orderId;
    private OrderSideEnum side;

    /*
     * Ilosc instrumentow w zleceniu
     */
    private Integer quantity;
    private String instrumentCode;

    /**
     * Typ zlecenia
     */
    private OrderValidityTypeEnum validityType;

    /**
     * Typ ceny
     */
    private PriceTypeEnum priceType;

    /**
     * Cena instrumentu [za 1 jednostke]
     */
    private BigDecimal price;

    /**
     * totalPrice is stored independently. Setting price or quantity does not recompute it, and the
     * reverse also holds.
     */
    private BigDecimal totalPrice;

    /**
     * Data rozpoczęcia okresu ważności zlecenia.
     */
    private Date startDate;

    /**
     * Data zakończenia okresu ważności zlecenia.
     */
    private Date endDate;

    /**
     * Identyfikator rachunku, na którym ma być wykonane zlecenie
     */
    private String account;

    private String note;
    private String reference;
    private String comment;
    private String description;

    private boolean otp;
    private boolean otpEnabled;

    private boolean cashMarket;
    private boolean extendedMode;
    private boolean purchase;
    private boolean marketOrderOnly;
    private boolean restricted;

    /**
     * Raw List with no element type. getPrecision returns the stored list itself, so callers' changes
     * to it show up here.
     */
    private List precision;

    /**
     * Independent of endDate; setting one never updates the other.
     */
    private Date expiryDate;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(Date expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getComment() {return comment;
    }

    public void setComment(String comment) {this.comment = comment;
    }

    public OrderValidityTypeEnum getValidityType() {
        return validityType;
    }

    public void setValidityType(OrderValidityTypeEnum validityType) {
        this.validityType = validityType;
    }

    public PriceTypeEnum getPriceType() {
        return priceType;
    }

    public void setPriceType(PriceTypeEnum priceType) {
        this.priceType = priceType;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public OrderSideEnum getSide() {
        return side;
    }

    public void setSide(OrderSideEnum side) {
        this.side = side;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getInstrumentCode() {
        return instrumentCode;
    }

    public void setInstrumentCode(String instrumentCode) {
        this.instrumentCode = instrumentCode;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }

    public Date getStartDate() {
        return startDate;
    }


    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(BigDecimal value) {
        this.totalPrice = value;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setCashMarket(boolean cashMarket) {
        this.cashMarket = cashMarket;
    }

    public void setExtendedMode(boolean extendedMode) {
        this.extendedMode = extendedMode;
    }

    public void setPurchase(boolean purchase) {
        this.purchase = purchase;
    }

    public String getNote() {
        return this.note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setMarketOrderOnly(boolean marketOrderOnly) {
        this.marketOrderOnly = marketOrderOnly;
    }

    public void setRestricted(boolean restricted) {
        this.restricted = restricted;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getReference() {
        return reference;
    }

    public List getPrecision() {
        return precision;
    }

    /*
     * The flags as the calculator reads them and the order form sets them: cashMarket (the order's
     * portfolio is not a derivatives one), purchase, restricted and extendedMode (an existing order
     * is modified: no OTP or credit choice, the quantities before the modification shown), otp,
     * otpEnabled (OTP available), marketOrderOnly (a non-default exchange). The IPO calculator sets
     * the flags one by one (a new order, restricted).
     */
    public boolean isCashMarket() {
        return cashMarket;
    }

    public void setUnflagged(boolean unflagged) {
        this.cashMarket = unflagged;
    }

    public boolean isPurchase() {
        return purchase;
    }

    public void setBuySide(boolean buySide) {
        this.purchase = buySide;
    }

    public boolean isRestricted() {
        return restricted;
    }

    public void setModifying(boolean modifying) {
        this.restricted = modifying;
        this.extendedMode = modifying;
    }

    public boolean isOtp() {
        return otp;
    }

    public void setOtp(boolean otp) {
        this.otp = otp;
    }

    public boolean isExtendedMode() {
        return extendedMode;
    }

    public void setOtpEnabled(boolean otpEnabled) {
        this.otpEnabled = otpEnabled;
    }

    public boolean isMarketOrderOnly() {
        return marketOrderOnly;
    }

    public void setNonDefaultExchange(boolean nonDefaultExchange) {
        this.marketOrderOnly = nonDefaultExchange;
    }

    public void setPrecision(List precision) {
        this.precision = precision;
    }
}
