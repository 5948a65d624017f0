package pl.telleza.epromak.professional.client.gui.price;

import pl.telleza.epromak.professional.common.common.util.CompletionCallback;

/**
 * Listener interface for a component with additional price settings
 */
public interface PriceSettingsListener extends CompletionCallback {
	
	/**
	 * Inserts applied settings back to the listener
	 * @param priceSettings
	 */
	public void onPriceSettings(PriceSettings priceSettings);
	
}
