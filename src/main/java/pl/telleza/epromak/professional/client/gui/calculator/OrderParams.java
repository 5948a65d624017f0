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
    /*
     * Ilosc instrumentow w zleceniu
     */
    private Integer quantity;
    private OrderSideEnum side;

    private Integer orderId;
    private String portfolio;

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
     * pegLimit is stored independently. Setting price or quantity does not recompute it, and the
     * reverse also holds.
     */
    private BigDecimal pegLimit;

    /**
     * Data ważności zlecenia.
     */
    private Date validityDate;

    /**
     * Czas ważności zlecenia.
     */
    private Date validityTime;

    /**
     * Identyfikator giełdy, na której ma być wykonane zlecenie
     */
    private String exchange;

    private String currency;
    private String settlementCurrency;
    private String instrumentCode;
    private String paperName;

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
     * Independent of validityTime; setting one never updates the other.
     */
    private Date sessionDate;

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public Date getSessionDate() {
        return sessionDate;
    }

    public void setSessionDate(Date sessionDate) {
        this.sessionDate = sessionDate;
    }

    public String getInstrumentCode() {return instrumentCode;
    }

    public void setInstrumentCode(String instrumentCode) {this.instrumentCode = instrumentCode;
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

    public Integer getQuantity() {
        return quantity;
    }

    public OrderSideEnum getSide() {
        return side;
    }

    public void setSide(OrderSideEnum side) {
        this.side = side;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public void setValidityDate(Date validityDate) {
        this.validityDate = validityDate;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public String getPortfolio() {
        return portfolio;
    }

    public void setPortfolio(String portfolio) {
        this.portfolio = portfolio;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public String getExchange() {
        return exchange;
    }

    public Date getValidityDate() {
        return validityDate;
    }


    public BigDecimal getPegLimit() {
        return pegLimit;
    }

    public void setPegLimit(BigDecimal value) {
        this.pegLimit = value;
    }

    public Date getValidityTime() {
        return validityTime;
    }

    public void setValidityTime(Date validityTime) {
        this.validityTime = validityTime;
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

    public String getCurrency() {
        return this.currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setMarketOrderOnly(boolean marketOrderOnly) {
        this.marketOrderOnly = marketOrderOnly;
    }

    public void setRestricted(boolean restricted) {
        this.restricted = restricted;
    }

    public void setSettlementCurrency(String settlementCurrency) {
        this.settlementCurrency = settlementCurrency;
    }

    public String getSettlementCurrency() {
        return settlementCurrency;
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

    public boolean isPurchase() {
        return purchase;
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

    public void setPrecision(List precision) {
        this.precision = precision;
    }
}
