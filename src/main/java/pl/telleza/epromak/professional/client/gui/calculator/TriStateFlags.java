/*
 * Holds three optional display switches as Boolean objects rather than primitives, so each one can
 * be true, false or unset.
 */
package pl.telleza.epromak.professional.client.gui.calculator;

public class TriStateFlags {
    /**
     * All three start null, so unboxing a getter's result into a boolean before its setter has run
     * throws NullPointerException.
     */
    private Boolean showCreditSection = null;
    private Boolean showDepositPapers = null;
    private Boolean showDepositLimits = null;

    public Boolean getShowCreditSection() {
        return showCreditSection;
    }

    public void setShowCreditSection(Boolean showCreditSection) {
        this.showCreditSection = showCreditSection;
    }

    public Boolean getShowDepositPapers() {
        return showDepositPapers;
    }

    public void setShowDepositPapers(Boolean showDepositPapers) {
        this.showDepositPapers = showDepositPapers;
    }

    public Boolean getShowDepositLimits() {
        return showDepositLimits;
    }

    public void setShowDepositLimits(Boolean showDepositLimits) {
        this.showDepositLimits = showDepositLimits;
    }

}
