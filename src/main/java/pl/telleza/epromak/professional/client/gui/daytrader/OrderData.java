package pl.telleza.epromak.professional.client.gui.daytrader;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Mutable bean with no validation. Every field is null, false or 0 until set, except createdAt.
 */
public class OrderData {
    
    private String portfolioName;
    
    private String instrumentCode;
    
    private String instrumentName;
    
    private BigDecimal quantity;
    
    private String status;
    
    private Long orderId;
    
    private boolean executed;
    
    private boolean confirmed;
    
    private boolean urgent;
    
    /**
     * active is a Boolean and stays null until setActive is called. The setter takes a primitive,
     * so it can never be reset to null. Unboxing getActive() before it is set throws
     * NullPointerException.
     */
    private Boolean active;
    
    private String[] tags;
    
    private int count;
    
    private boolean marked;
    
    private CurrencyKey settlement;
    
    private boolean blocked;
    
    /**
     * createdAt defaults to the moment the object is constructed.
     */
    private Date createdAt = new Date();
    
    private boolean visible;
    
    public String getPortfolioName() {
        return portfolioName;
    }
    
    public void setPortfolioName(String portfolioName1) {
        this.portfolioName = portfolioName1;
    }
    
    public String getInstrumentCode() {
        return instrumentCode;
    }
    
    public void setInstrumentCode(String instrumentCode1) {
        this.instrumentCode = instrumentCode1;
    }
    
    public String getInstrumentName() {
        return instrumentName;
    }
    
    public void setInstrumentName(String instrumentName1) {
        this.instrumentName = instrumentName1;
    }
    
    public BigDecimal getQuantity() {
        return quantity;
    }
    
    public void setQuantity(BigDecimal quantity1) {
        this.quantity = quantity1;
    }
    
    public String getStatus() {
        return status;
    }
    
    public void setStatus(String status) {
        this.status = status;
    }
    
    public Long getOrderId() {
        return orderId;
    }
    
    public void setOrderId(Long orderId1) {
        this.orderId = orderId1;
    }
    
    public boolean isExecuted() {
        return executed;
    }
    
    public void setExecuted(boolean executed) {
        this.executed = executed;
    }
    
    public boolean isConfirmed() {
        return confirmed;
    }
    
    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }
    
    public Boolean getActive() {
        return active;
    }
    
    public void setActive(boolean active) {
        this.active = active;
    }
    
    public void setCount(int count) {
        this.count = count;
    }
    
    public void setVisible(boolean b) {
        this.visible = b;
    }
    
    public boolean isVisible() {
        return visible;
    }
    
    public int getCount() {
        return count;
    }
    
    /**
     * The stored array is returned itself, not a copy, so changes made by callers show up here.
     */
    public String[] getTags() {
        return tags;
    }
    
    public Date getCreatedAt() {
        return createdAt;
    }
    
    /**
     * The Date is stored as given, so later changes to that object by the caller also change this
     * value.
     */
    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }
    
    public boolean isBlocked() {
        return blocked;
    }
    
    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }
    
    public boolean isMarked() {
        return marked;
    }
    
    public void setMarked(boolean marked) {
        this.marked = marked;
    }
    
    public boolean isUrgent() {
        return urgent;
    }
    
    public void setUrgent(boolean urgent) {
        this.urgent = urgent;
    }
    
    public CurrencyKey getSettlement() {
        return settlement;
    }
    
    public void setSettlement(CurrencyKey settlement) {
        this.settlement = settlement;
    }
    
    public void setTags(String[] tags) {
        this.tags = tags;
    }

    // The day-trader presenter reads the same settings under these names.
    // ---------------------------------------------------------------------

    /** Source of the buy limit: one of the DayTraderConfigFrame options. */
    public String getBuyLimitType() { return portfolioName; }

    public void setBuyLimitType(String type) { this.portfolioName = type; }

    /** Source of the sell limit: one of the DayTraderConfigFrame options. */
    public String getSellLimitType() { return instrumentCode; }

    public void setSellLimitType(String type) { this.instrumentCode = type; }

    /** Source of the price limit (current rate or a defined value). */
    public String getLimitSource() { return instrumentName; }

    public void setLimitSource(String source) { this.instrumentName = source; }

    /** The defined price limit. */
    public BigDecimal getLimit() { return quantity; }

    public void setLimit(BigDecimal limit) { this.quantity = limit; }

    /** Source of the quantity (none or a defined value). */
    public String getAmountSource() { return status; }

    public void setAmountSource(String source) { this.status = source; }

    /** The defined quantity. */
    public Long getAmount() { return orderId; }

    public void setAmount(Long amount) { this.orderId = amount; }

    /** Market price (PKC) instead of a limit. */
    public boolean isMarketPrice() { return executed; }

    public void setMarketPrice(boolean marketPrice) { this.executed = marketPrice; }

    public boolean isOtp() { return confirmed; }

    public void setOtp(boolean otp) { this.confirmed = otp; }

    /** Null until set. */
    public Boolean getOtpEnabled() { return active; }

    public void setOtpEnabled(boolean enabled) { this.active = enabled; }

    /** OTP choice saved with the settings. */
    public boolean isSavedOtp() { return urgent; }

    /** Keep-alive ("podtrzymanie") flag of the orders. */
    public boolean isConfirmFlag() { return marked; }

    public void setConfirmFlag(boolean confirmFlag) { this.marked = confirmFlag; }

    public String[] getPortfolios() { return tags; }

    public void setPortfolios(String[] portfolios) { this.tags = portfolios; }

    public int getPortfolioIndex() { return count; }

    public void setPortfolioIndex(int index) { this.count = index; }

    public boolean isBottomButtonsVisible() { return blocked; }

    public void setBottomButtonsVisible(boolean visible) { this.blocked = visible; }

    /** Defaults to the moment the settings were created. */
    public Date getSessionDate() { return createdAt; }

    public void setSessionDate(Date sessionDate) { this.createdAt = sessionDate; }

    public CurrencyKey getSettlementCurrency() { return settlement; }

    /** The portfolio choice is enabled only when derivatives are allowed. */
    public void setDerivativesAllowed(boolean allowed) { this.visible = allowed; }

}
