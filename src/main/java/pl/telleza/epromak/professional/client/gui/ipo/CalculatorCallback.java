/*
 * Takes the answer of the calculator window that CalculatorListener opens and writes it into the
 * shared IpoData. The quantity is always copied, and the price only while the price field is
 * enabled. It then refills the form and re-evaluates the confirm button through the listener's
 * controller. The error and completion callbacks do nothing.
 */
package pl.telleza.epromak.professional.client.gui.ipo;

import pl.telleza.epromak.professional.client.gui.price.PriceSettings;
import pl.telleza.epromak.professional.client.gui.price.PriceSettingsListener;

class CalculatorCallback implements PriceSettingsListener {

	final IpoData data;
	final IpoPanel panel;
	final CalculatorListener listener;
	
	CalculatorCallback(CalculatorListener listener, IpoData data, IpoPanel panel) {
		this.listener = listener;
		this.data = data;
		this.panel = panel;
	}
	
    @Override
    public void onError() {
    }

    @Override
    public void onPriceSettings(PriceSettings priceSettings) {
    	data.setQuantity(priceSettings.getQuantity());
        // The quantity is always taken over, but the price is taken over only while the price
        // field is enabled.
        if(panel.getPriceField().isEnabled())
            data.setPrice(priceSettings.getPrice());
        // The view is refreshed from controller.getData(), which is the same object
        // CalculatorListener passed in as data.
        listener.controller.getViewFrame().fillFormBasic(listener.controller.getData());
        listener.controller.getViewFrame().updateConfirmButton(listener.controller.getData());
    }

	@Override
	public void onComplete() {
	}
}
