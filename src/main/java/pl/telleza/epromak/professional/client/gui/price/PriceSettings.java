package pl.telleza.epromak.professional.client.gui.price;

import java.math.BigDecimal;

import pl.telleza.epromak.epmplus.api.dto.enums.PriceTypeEnum;

/**
 * Plain bean with no validation: price and pegLimit may be null.
 */
public class PriceSettings {
	
	//Quantity
	private Integer quantity;
	private PriceTypeEnum priceType;
	//Limit price
	private BigDecimal price;
	//Peg limit
	private BigDecimal pegLimit;
	//OTP chosen
	private boolean otp;
	//Settlement in the quote currency
	private boolean quoteCurrency;
	/**
	 * Settlement in the system currency. Defaults to false, like otp and quoteCurrency, until a
	 * setter is called.
	 */
	private boolean systemCurrency;
	
	/**
	 * Null means no quantity was set, so check it before unboxing to int.
	 */
	public Integer getQuantity() {
	    return quantity;
    }
	
	public void setQuantity(Integer quantity) {
	    this.quantity = quantity;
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
	
	public BigDecimal getPegLimit() {
	    return pegLimit;
    }
	
	public void setPegLimit(BigDecimal pegLimit) {
	    this.pegLimit = pegLimit;
    }
	
	public boolean isOtp() {
	    return otp;
    }
	
	public void setOtp(boolean otp) {
	    this.otp = otp;
    }
	
	public boolean isQuoteCurrency() {
	    return quoteCurrency;
    }
	
	public void setQuoteCurrency(boolean quoteCurrency) {
	    this.quoteCurrency = quoteCurrency;
    }
	
	public boolean isSystemCurrency() {
	    return systemCurrency;
    }
	
	public void setSystemCurrency(boolean systemCurrency) {
	    this.systemCurrency = systemCurrency;
    }
	
	
}
