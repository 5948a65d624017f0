/*
 * Mutable holder for one position's detail values: a code string and five BigDecimal amounts, all
 * null until set and never validated. RynekTerminowyPanel.putDetails fills one per position from a
 * StanPWTerminowyDTO and stores it under the position's short name.
 * RynekTerminowyDetailsPanel.setDetails later reads it back and shows any null as an empty field.
 */
package pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.rynek_terminowy;

import java.math.BigDecimal;

public class RynekTerminowyDetails {

    private String isin;
    /**
     * The same DTO value that fills this field is the factor in
     * RynekTerminowyTableModel.calculateValuation, so it affects both this detail view and the
     * table's valuation.
     */
    private BigDecimal multiplier;
    private BigDecimal contractValue;
    private BigDecimal positionValue;
    private BigDecimal initialDeposit;
    /**
     * Shown with BigDecimal.toString rather than the amount format, unlike the deposit, contract
     * and position values.
     */
    private BigDecimal initialDepositPct;

    public String getIsin() {
        return isin;
    }

    public void setIsin(String isin) {
        this.isin = isin;
    }

    public BigDecimal getMultiplier() {
        return multiplier;
    }

    public void setMultiplier(BigDecimal multiplier) {
        this.multiplier = multiplier;
    }

    public BigDecimal getContractValue() {
        return contractValue;
    }

    public void setContractValue(BigDecimal contractValue) {
        this.contractValue = contractValue;
    }

    public BigDecimal getPositionValue() {
        return positionValue;
    }

    public void setPositionValue(BigDecimal positionValue) {
        this.positionValue = positionValue;
    }

    public BigDecimal getInitialDeposit() {
        return initialDeposit;
    }

    public void setInitialDeposit(BigDecimal initialDeposit) {
        this.initialDeposit = initialDeposit;
    }
    
    public BigDecimal getInitialDepositPct() {
        return initialDepositPct;
    }

    public void setInitialDepositPct(BigDecimal initialDepositPct) {
        this.initialDepositPct = initialDepositPct;
    }

    
}
