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

    private boolean flagA;
    private boolean flagB;

    private boolean flagC;
    private boolean flagD;
    private boolean flagE;
    private boolean flagF;
    private boolean flagG;

    /**
     * Raw List with no element type. getItems returns the stored list itself, so callers' changes
     * to it show up here.
     */
    private List items;

    /**
     * Independent of endDate; setting one never updates the other.
     */
    private Date expiryDate;

    public boolean isFlagA() {
        return flagA;
    }

    public void setFlagA(boolean flagA) {
        this.flagA = flagA;
    }

    public void setFlagB(boolean flagB) {
        this.flagB = flagB;
    }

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

    public boolean isFlagC() {
        return this.flagC;
    }

    public void setFlagC(boolean flagC) {
        this.flagC = flagC;
    }

    public boolean isFlagD() {
        return this.flagD;
    }

    public void setFlagD(boolean flagD) {
        this.flagD = flagD;
    }

    public boolean isFlagE() {
        return this.flagE;
    }

    public void setFlagE(boolean flagE) {
        this.flagE = flagE;
    }

    public String getNote() {
        return this.note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public boolean isFlagF() {
        return this.flagF;
    }

    public void setFlagF(boolean flagF) {
        this.flagF = flagF;
    }

    public boolean isFlagG() {
        return this.flagG;
    }

    public void setFlagG(boolean flagG) {
        this.flagG = flagG;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getReference() {
        return reference;
    }

    public List getItems() {
        return items;
    }

    public void setItems(List items) {
        this.items = items;
    }

    /*
     * Named views of the flags above, as the calculator reads them and the order form sets them:
     * flagC cash market (the order's portfolio is not a derivatives one), flagE purchase, flagG
     * restricted and flagD realization (an existing order is modified: no OTP or credit choice,
     * the quantities before the modification shown), flagA OTP, flagB OTP available, flagF market
     * orders only (a non-default exchange). The precision list is items; the IPO calculator sets
     * the flags themselves (a new order, restricted).
     */
    public boolean isCashMarket() {
        return flagC;
    }

    public void setUnflagged(boolean unflagged) {
        this.flagC = unflagged;
    }

    public boolean isPurchase() {
        return flagE;
    }

    public void setBuySide(boolean buySide) {
        this.flagE = buySide;
    }

    public boolean isRestricted() {
        return flagG;
    }

    public void setModifying(boolean modifying) {
        this.flagG = modifying;
        this.flagD = modifying;
    }

    public boolean isOtp() {
        return flagA;
    }

    public void setOtp(boolean otp) {
        this.flagA = otp;
    }

    public boolean isExtendedMode() {
        return flagD;
    }

    public void setOtpEnabled(boolean otpEnabled) {
        this.flagB = otpEnabled;
    }

    public boolean isMarketOrderOnly() {
        return flagF;
    }

    public void setNonDefaultExchange(boolean nonDefaultExchange) {
        this.flagF = nonDefaultExchange;
    }

    public void setPrecision(List precision) {
        this.items = precision;
    }
}
