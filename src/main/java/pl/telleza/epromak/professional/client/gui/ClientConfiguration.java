package pl.telleza.epromak.professional.client.gui;

import java.util.Properties;

/**
 * Konfiguracja wyglądu klienta (np. katalog ikon "IconsFolder"), wczytana przez ChartStyles.
 */
public final class ClientConfiguration {

	private ClientConfiguration() {
	}

	public static Properties getProperties() {
		return ChartStyles.getStyles();
	}
}
