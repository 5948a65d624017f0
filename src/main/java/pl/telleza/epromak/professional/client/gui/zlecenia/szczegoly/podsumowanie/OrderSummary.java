/*
 * Mutable holder for one trade's summary values, filled through setters and read by
 * SzczegolyTransakcjeDetailsTableModel, which turns each instance into one table row keyed by its
 * trade number. Every field is a String, a boxed number, a BigDecimal or a Boolean, and none is
 * initialised, so any getter returns null until its setter has run.
 */
package pl.telleza.epromak.professional.client.gui.zlecenia.szczegoly.podsumowanie;

import java.math.BigDecimal;

public class OrderSummary {

    private String tradeNumber;
    /**
     * Boxed, so a quantity that was never set reaches the table as null rather than 0.
     */
    private Integer quantity;
    /**
     * Labelled with quotationCurrency in the trade details table, while value and commission are
     * labelled with settlementCurrency.
     */
    private BigDecimal price;
    private BigDecimal value;
    private BigDecimal commission;
    private String insertionTime;
    private String quotationCurrency;
    private String settlementCurrency;
    private Boolean flag;

    /**
     * Also used as the row key in the trade details table, so two summaries with the same number
     * produce the same key.
     */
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

    public void setInsertionTime(String insertionTime) {
        this.insertionTime = insertionTime;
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

    public Boolean getFlag() {
        return flag;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }
}
