package pl.telleza.epromak.professional.client.gui.calculator;

/**
 * Each flag is a Boolean starting at null, meaning unset and distinct from false. Unboxing a null
 * flag into boolean throws NullPointerException.
 */
public class TriStateFlags {
    private Boolean flagA = null;
    private Boolean flagB = null;
    private Boolean flagC = null;

    public Boolean getFlagA() {
        return flagA;
    }

    public void setFlagA(Boolean flagA) {
        this.flagA = flagA;
    }

    public Boolean getFlagB() {
        return flagB;
    }

    public void setFlagB(Boolean flagB) {
        this.flagB = flagB;
    }

    public Boolean getFlagC() {
        return flagC;
    }

    public void setFlagC(Boolean flagC) {
        this.flagC = flagC;
    }

}
