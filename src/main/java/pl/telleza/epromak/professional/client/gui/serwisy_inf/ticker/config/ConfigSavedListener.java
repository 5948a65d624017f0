/*
 * Callback run after ticker settings are saved and before the dialog closes.
 */
package pl.telleza.epromak.professional.client.gui.serwisy_inf.ticker.config;

public interface ConfigSavedListener {

    public abstract void onSettingsChanged();
}
