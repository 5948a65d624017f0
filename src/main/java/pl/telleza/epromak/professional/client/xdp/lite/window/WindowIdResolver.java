/*
 * Auto-saves a quotes window through the page script and adopts the id the script returns.
 * addTableListener hooks the table model so each row change calls resolveWindowId. That method
 * loads and serializes the window's properties, then calls autoSaveNotowania with the id, the
 * settings and the TableName property. The id is sent blank unless it is a positive number. If the
 * returned id differs, it is re-registered in LiteControllerApplet and stored in the WindowInfo.
 */
package pl.telleza.epromak.professional.client.xdp.lite.window;

import java.applet.Applet;
import java.util.Properties;

import pl.telleza.epromak.professional.client.gui.BaseFrame;
import pl.telleza.epromak.professional.client.utils.AppletJs;
import pl.telleza.epromak.professional.client.xdp.lite.LiteControllerApplet;
import pl.telleza.epromak.professional.client.xdp.lite.WindowPropertiesHelper;
import pl.telleza.epromak.professional.client.zlecenia.QuotesPopupTable;
import pl.telleza.epromak.professional.util.Logf;

public class WindowIdResolver {
	private WindowPropertiesHelper helper = new WindowPropertiesHelper();
	private static Logf log = new Logf(WindowIdResolver.class);

	public void addTableListener(QuotesPopupTable tabelaNotowan, BaseFrame epmFrame, final WindowInfo state, final Applet applet) {

		tabelaNotowan.getModel().addTableModelListener(new TableChangeListener(this, state,
				applet,
				epmFrame));
	}

	/**
	 * Tworzy/zmienia id. okna
	 */
	public String resolveWindowId(final WindowInfo state, final Applet applet, BaseFrame epmFrame) {
		// Properties are loaded under the current id, before any id change below.
		final Properties p = helper.loadWindowProperties(epmFrame, state.getWindowId());
		final String parametryOkna = helper.serializeProperties(p);
		final String idOkna = state.getWindowId();
		// Zero, negative temporary ids such as "-2" and non-numeric ids are sent as an empty
		// string.
		String idOknaJs = validId(idOkna);
		final String nazwaOkna = p.getProperty("TableName");
		log.info("idOknaJs=[" + idOknaJs + "], nazwaOkna=[" + nazwaOkna + "]");
		Object idOknaZwrocony = AppletJs.callJsSafe(applet, "autoSaveNotowania", idOknaJs,
				parametryOkna, nazwaOkna);
		// Any other return type, including null, keeps the current id, so nothing changes below.
		String idOknaString = idOkna;
		if (idOknaZwrocony instanceof Integer) {

			idOknaString = ((Integer) idOknaZwrocony).toString();
		} else if (idOknaZwrocony instanceof String) {

			idOknaString = ((String) idOknaZwrocony);
		} else if (idOknaZwrocony instanceof Long) {

			idOknaString = ((Long) idOknaZwrocony).toString();
		}

		// The current id must not be null here. For example, current "-1" and a script return of
		// 57 give "57", so the registry and WindowInfo switch to "57".
		if (!idOknaString.equals(idOkna)) {

			// Re-registered under the old key first, then WindowInfo gets the new id, so the
			// registry lookup uses the id still stored there.
			LiteControllerApplet.zmienIdOkna(state.getWindowId(), idOknaString,
					state.isStandalone());
			state.setWindowId(idOknaString);
		}
		return idOknaString;
	}

	/**
	 * Returns idOkna only when it parses as a positive long. Unlike isValidId, zero is rejected
	 * here, so "0" gives the same empty result as "-4" or "x".
	 */
	private String validId(final String idOkna) {
		String idOknaJs = "";
		try {

			final long l = Long.parseLong(idOkna);
			if (l > 0) {

				idOknaJs = idOkna;
			}
		} catch (final NumberFormatException e) {

			log.info(e.getLocalizedMessage());
		}
		return idOknaJs;
	}
}
