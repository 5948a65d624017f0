/*
 * Holds the state of the deposit top-up form. This covers the portfolio list and the chosen
 * portfolio, and the window label. It also holds the account balance stored as buyLimit and the
 * amount typed by the user stored as sellLimit. Finally it keeps the amount proposed for filling
 * and a map from portfolio name to the required top-up. The accessors do no checking, and only
 * balances is created up front, so every other field is null until set.
 */
package pl.telleza.epromak.professional.client.gui.deposit;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.PortfelDTO;

public class DepositModel {

    private List portfolios;

    private PortfelDTO portfolio;

    private String label;

    private BigDecimal buyLimit;

    private BigDecimal sellLimit;

    private BigDecimal fillAmount;

    /**
     * Keyed by portfolio name, with each value the absolute top-up amount or null. getBalances
     * returns this same map, so callers fill it in place, as buildModel does.
     */
    private Map balances = new HashMap();

    /**
     * @return the portfolios
     */

    public List getPortfolios() {

        return this.portfolios;
    }

    /**
     * @param portfolios
     *            the portfolios to set
     */

    public void setPortfolios(List portfolios) {

        this.portfolios = portfolios;
    }

    public String getLabel() {

        return this.label;
    }

    public void setLabel(String label) {

        this.label = label;
    }

    public BigDecimal getBuyLimit() {

        return this.buyLimit;
    }

    public void setBuyLimit(BigDecimal buyLimit) {

        this.buyLimit = buyLimit;
    }

    public BigDecimal getSellLimit() {

        return this.sellLimit;
    }

    public void setSellLimit(BigDecimal sellLimit) {

        this.sellLimit = sellLimit;
    }

    public BigDecimal getFillAmount() {

        return this.fillAmount;
    }

    public void setFillAmount(BigDecimal fillAmount) {

        this.fillAmount = fillAmount;
    }

    public PortfelDTO getPortfolio() {

        return this.portfolio;
    }

    public void setPortfolio(PortfelDTO portfolio) {

        this.portfolio = portfolio;
    }

    /**
     * @return the balances
     */
    public Map getBalances() {

        return balances;
    }
}
