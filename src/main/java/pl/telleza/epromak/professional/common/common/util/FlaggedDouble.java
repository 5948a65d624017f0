/*
 * Amount subclass that keeps two boolean flags beside the amount, both true by default. The
 * three-argument constructor sets enabled through the two-argument one, then sets active.
 */
package pl.telleza.epromak.professional.common.common.util;

public class FlaggedDouble extends Amount {
    boolean enabled = true, active = true;

    public FlaggedDouble(double amount,boolean enabled,boolean active) {
        this(amount,enabled);
        this.active = active;
    }


    public FlaggedDouble(double amount,boolean enabled) {
        super(amount);
        this.enabled = enabled;
    }


    public FlaggedDouble(double amount) {
        super(amount);
    }


    public boolean getEnabled() {
        return enabled;
    }


    public boolean getActive() {
        return active;
    }

}
