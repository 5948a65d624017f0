/*
 * Runnable that calls WindowManager.createBasket with the validate flag, name, group and isin.
 * When properties come back, it logs them encoded by settingsCodec and sends the page's
 * zapiszKoszykZWalidacja the flag plus the basket name, previous name, pseudo-ISIN and group.
 */
package pl.telleza.epromak.professional.client.lite.applets;

import java.applet.Applet;
import java.util.Properties;

import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.lite.windows.WindowOptions;
import pl.telleza.epromak.professional.client.utils.AppletJs;

final class SaveBasketRunnable implements Runnable {

	final boolean validate;
	final String name;
	final String group;
	final String isin;

	final Applet applet;

	SaveBasketRunnable(boolean validate, String name, String group,
			String isin, Applet applet) {
		this.validate = validate;
		this.name = name;
		this.group = group;
		this.isin = isin;
		this.applet = applet;
	}

	public void run() {
		Properties props = WindowManager.getInstance().createBasket(validate,
				name, group, isin);
		// A null result means nothing is sent to the page.
		if (props != null) {
			String settingsIn = LiteControllerApplet.settingsCodec
					.toPropertyString(props);
			LiteControllerApplet.logger
					.info("otworzKoszykKreator - ustawienia " + settingsIn);
			// Every value except the flag comes from the returned properties, not from the name,
			// group and isin fields.
			AppletJs.callJsSafe(applet,"zapiszKoszykZWalidacja",
					Boolean.toString(validate),
					props.getProperty(WindowOptions.BASKET_NAME_KEY),
					props.getProperty(WindowOptions.BASKET_NAME_BEFORE_KEY),
					props.getProperty(WindowOptions.PSEUDO_ISIN_KEY),
					props.getProperty(WindowOptions.GROUP_KEY));
		}
	}

}
