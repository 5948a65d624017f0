package pl.telleza.epromak.professional.client.gui;

import java.util.Properties;

/**
 * Ustawienia wyglądu klienta (kolory, katalog ikon, wygładzanie). Są to te same właściwości,
 * które czyta ChartStyles z pliku stylu.
 */
public final class AppSettings {

	private AppSettings() {
	}

	public static Properties getStyles() {
		return ChartStyles.getStyles();
	}

	public static Properties getSettings() {
		return ChartStyles.getStyles();
	}

	public static Properties getProperties() {
		return ChartStyles.getStyles();
	}
}
