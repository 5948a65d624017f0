package pl.telleza.epromak.professional.client.gui.price;

import java.math.BigDecimal;

import pl.telleza.epromak.epmplus.api.dto.enums.PriceTypeEnum;

/**
 * Plain bean with no validation: minPrice may exceed maxPrice and either bound may be null.
 */
public class PriceSettings {
	
	//Places after comma
	private Integer scale;
	private PriceTypeEnum priceType;
	//Min limit of price range
	private BigDecimal minPrice;
	//Max limit of price range
	private BigDecimal maxPrice;
	//Should rounding be applied to a price
	private boolean rounded;
	//Is the price gross or net
	private boolean gross;
	/**
	 * Defaults to false, like rounded and gross, until a setter is called.
	 */
	private boolean active;
	
	/**
	 * Null means no scale was set, so check it before unboxing to int.
	 */
	public Integer getScale() {
	    return scale;
    }
	
	public void setScale(Integer scale) {
	    this.scale = scale;
    }
	
	public PriceTypeEnum getPriceType() {
	    return priceType;
    }
	
	public void setPriceType(PriceTypeEnum priceType) {
	    this.priceType = priceType;
    }
	
	public BigDecimal getMinPrice() {
	    return minPrice;
    }
	
	public void setMinPrice(BigDecimal minPrice) {
	    this.minPrice = minPrice;
    }
	
	public BigDecimal getMaxPrice() {
	    return maxPrice;
    }
	
	public void setMaxPrice(BigDecimal maxPrice) {
	    this.maxPrice = maxPrice;
    }
	
	public boolean isRounded() {
	    return rounded;
    }
	
	public void setRounded(boolean rounded) {
	    this.rounded = rounded;
    }
	
	public boolean isGross() {
	    return gross;
    }
	
	public void setGross(boolean gross) {
	    this.gross = gross;
    }
	
	public boolean isActive() {
	    return active;
    }
	
	public void setActive(boolean active) {
	    this.active = active;
    }
	
	
}
