/*
 * Holds a single enabled flag that callers switch through setEnabled.
 */
package pl.telleza.epromak.professional.client.gui.serwisy_inf.gazeta_parkiet;

public class GazParkietState {
    private boolean enabled;

    public void setEnabled(boolean podpisPrawidlowy) {
        this.enabled = podpisPrawidlowy;
    }
}
