/*
 * Serializable bean for one security, holding string identifiers, exchange and currency fields
 * plus a TypPWEnum, and ordering instances by ticker. The constructors fill isin and ticker, and
 * optionally stockExchange, through the setters. compareTo orders tickers case-insensitively and
 * puts null tickers last.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.common;

import pl.telleza.epromak.epmplus.api.dto.enums.TypPWEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class SecurityBaseDTO extends BaseDTO implements Comparable<SecurityBaseDTO> {

    private static final long serialVersionUID = 2305862872561548039L;
    private String isin;
    private String ticker;
    private String stockExchange;
    private String stockExchangeName;
    private String quotationCurrency;
    private TypPWEnum pwType;

    public SecurityBaseDTO() {

    }

    public SecurityBaseDTO(String kodPW, String skrot) {

        setIsin(kodPW);
        setTicker(skrot);
    }

    public SecurityBaseDTO(String kodPW, String skrot, String gielda) {

        setIsin(kodPW);
        setTicker(skrot);
        setStockExchange(gielda);
    }

    public SecurityBaseDTO(String kodPW, String skrot, Boolean aktywny) {

        setIsin(kodPW);
        setTicker(skrot);
    }

    /**
     * Null tickers sort after non-null ones and two nulls compare equal; for example, sorting
     * tickers "b", null and "A" yields "A", "b", null.
     */
    @Override
    public int compareTo(SecurityBaseDTO o) {
        String skrot1 = this.getTicker();
        String skrot2 = o.getTicker();
        if (skrot1 == null) {
            if (skrot2 == null) {
                return 0;
            } else {
                return 1;
            }
        }
        if (skrot2 == null) {
            return -1;
        }
        // compareToIgnoreCase makes "abc" and "ABC" compare as 0, so a TreeSet would keep only one
        // of two such securities.
        return skrot1.compareToIgnoreCase(skrot2);
    }

    public String getIsin() {
        return isin;
    }

    public String getTicker() {
        return ticker;
    }

    public void setTicker(String skrot) {
        this.ticker = skrot;
    }

    public void setIsin(String kodPW) {
        this.isin = kodPW;
    }

    public void setStockExchangeName(String skrot) {
        this.stockExchangeName = skrot;
    }

    public String getStockExchangeName() {
        return stockExchangeName;
    }

    public String getStockExchange() {
        return stockExchange;
    }

    public void setStockExchange(String stockExchange) {
        this.stockExchange = stockExchange;
    }

    public String getQuotationCurrency() { return quotationCurrency; }

    public void setQuotationCurrency(String quotationCurrency) { this.quotationCurrency = quotationCurrency; }

    /**
     * The accessors are named with PWType, so JavaBeans introspection sees the property as PWType
     * rather than pwType.
     */
    public TypPWEnum getPWType() { return pwType; }

    public void setPWType(TypPWEnum pwType) { this.pwType = pwType; }
}
