package pl.telleza.epromak.professional.client.gui.daytrader;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Mutable bean with no validation. Every field is null, false or 0 until set, except sessionDate.
 */
public class OrderData {
    
    private String buyLimitType;
    
    private String sellLimitType;
    
    private String limitSource;
    
    private BigDecimal limit;
    
    private String amountSource;
    
    private Long amount;
    
    private boolean marketPrice;
    
    private boolean otp;
    
    private boolean savedOtp;
    
    /**
     * otpEnabled is a Boolean and stays null until setOtpEnabled is called. The setter takes a
     * primitive, so it can never be reset to null. Unboxing getOtpEnabled() before it is set throws
     * NullPointerException.
     */
    private Boolean otpEnabled;
    
    private String[] portfolios;
    
    private int portfolioIndex;
    
    private boolean confirmFlag;
    
    private CurrencyKey settlementCurrency;
    
    private boolean bottomButtonsVisible;
    
    /**
     * sessionDate defaults to the moment the object is constructed.
     */
    private Date sessionDate = new Date();
    
    private boolean derivativesAllowed;
    
    public boolean isDerivativesAllowed() {
        return derivativesAllowed;
    }
    
    public void setSavedOtp(boolean savedOtp) {
        this.savedOtp = savedOtp;
    }
    
    public void setSettlementCurrency(CurrencyKey settlementCurrency) {
        this.settlementCurrency = settlementCurrency;
    }

    /** Source of the buy limit: one of the DayTraderConfigFrame options. */
    public String getBuyLimitType() { return buyLimitType; }

    public void setBuyLimitType(String type) { this.buyLimitType = type; }

    /** Source of the sell limit: one of the DayTraderConfigFrame options. */
    public String getSellLimitType() { return sellLimitType; }

    public void setSellLimitType(String type) { this.sellLimitType = type; }

    /** Source of the price limit (current rate or a defined value). */
    public String getLimitSource() { return limitSource; }

    public void setLimitSource(String source) { this.limitSource = source; }

    /** The defined price limit. */
    public BigDecimal getLimit() { return limit; }

    public void setLimit(BigDecimal limit) { this.limit = limit; }

    /** Source of the quantity (none or a defined value). */
    public String getAmountSource() { return amountSource; }

    public void setAmountSource(String source) { this.amountSource = source; }

    /** The defined quantity. */
    public Long getAmount() { return amount; }

    public void setAmount(Long amount) { this.amount = amount; }

    /** Market price (PKC) instead of a limit. */
    public boolean isMarketPrice() { return marketPrice; }

    public void setMarketPrice(boolean marketPrice) { this.marketPrice = marketPrice; }

    public boolean isOtp() { return otp; }

    public void setOtp(boolean otp) { this.otp = otp; }

    /** Null until set. */
    public Boolean getOtpEnabled() { return otpEnabled; }

    public void setOtpEnabled(boolean enabled) { this.otpEnabled = enabled; }

    /** OTP choice saved with the settings. */
    public boolean isSavedOtp() { return savedOtp; }

    /** Keep-alive ("podtrzymanie") flag of the orders. */
    public boolean isConfirmFlag() { return confirmFlag; }

    public void setConfirmFlag(boolean confirmFlag) { this.confirmFlag = confirmFlag; }

    /** The stored array is returned itself, not a copy, so changes made by callers show up here. */
    public String[] getPortfolios() { return portfolios; }

    public void setPortfolios(String[] portfolios) { this.portfolios = portfolios; }

    public int getPortfolioIndex() { return portfolioIndex; }

    public void setPortfolioIndex(int index) { this.portfolioIndex = index; }

    public boolean isBottomButtonsVisible() { return bottomButtonsVisible; }

    public void setBottomButtonsVisible(boolean visible) { this.bottomButtonsVisible = visible; }

    /** Defaults to the moment the settings were created. */
    public Date getSessionDate() { return sessionDate; }

    /** The Date is stored as given, so later changes to it by the caller also change this value. */
    public void setSessionDate(Date sessionDate) { this.sessionDate = sessionDate; }

    public CurrencyKey getSettlementCurrency() { return settlementCurrency; }

    /** The portfolio choice is enabled only when derivatives are allowed. */
    public void setDerivativesAllowed(boolean allowed) { this.derivativesAllowed = allowed; }

}
