/*
 * Bean for one trade, used as the base of TradeDTO. Fields are filled by setters and read by
 * getters without validation or copying. The only logic is toString, which reports just a subset
 * of the fields.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.zlecenie;

import java.math.BigDecimal;
import java.util.Date;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

/**
 * One trade (transakcja) of an order: note number, quantity, price in the quotation currency,
 * value and commission in the settlement currency, insertion time and settlement date.
 */
public class TradeBaseDTO extends BaseDTO {

    /**
     * Kept as a string, so leading zeros or letters in the number survive as given.
     */
    private String tradeNumber;
    /**
     * Integer wrapper, so a missing quantity is null rather than zero.
     */
    private Integer quantity;
    /**
     * Price is in quotationCurrency while value and commission are in settlementCurrency, so
     * comparing price times quantity with value needs a conversion whenever the two currency codes
     * differ.
     */
    private BigDecimal price;
    private BigDecimal value;
    private BigDecimal commission;
    private Date insertionTime;
    /**
     * Date of settlement, held apart from insertionTime, which records when the trade was entered.
     */
    private Date settlementDate;
    private String quotationCurrency;
    private String settlementCurrency;

    public String getTradeNumber() {
        return tradeNumber;
    }

    public void setTradeNumber(String tradeNumber) {
        this.tradeNumber = tradeNumber;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getValue() {
        return value;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }

    public BigDecimal getCommission() {
        return commission;
    }

    public void setCommission(BigDecimal commission) {
        this.commission = commission;
    }

    public Date getInsertionTime() {
        return insertionTime;
    }

    public void setInsertionTime(Date insertionTime) {
        this.insertionTime = insertionTime;
    }

    public Date getSettlementDate() {
        return settlementDate;
    }

    public void setSettlementDate(Date settlementDate) {
        this.settlementDate = settlementDate;
    }

    public String getQuotationCurrency() {
        return quotationCurrency;
    }

    public void setQuotationCurrency(String quotationCurrency) {
        this.quotationCurrency = quotationCurrency;
    }

    public String getSettlementCurrency() {
        return settlementCurrency;
    }

    public void setSettlementCurrency(String settlementCurrency) {
        this.settlementCurrency = settlementCurrency;
    }

    @Override
    public String toString() {
        // Only the number, quantity, price, value and insertion time are printed; commission,
        // settlement date and both currencies are left out, so logs built from this text do not
        // show them. TradeDTO nests this text inside its own brackets.
        return "TradeBaseDTO [tradeNumber=" + tradeNumber + ", quantity=" + quantity + ", price=" + price
                + ", value=" + value + ", insertionTime=" + insertionTime + "]";
    }
}
