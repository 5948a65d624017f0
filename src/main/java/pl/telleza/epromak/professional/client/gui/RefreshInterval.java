package pl.telleza.epromak.professional.client.gui;

/**
 * Okres (ms), przez który zmieniony wiersz tabeli jest podświetlany; po jego upływie modele
 * odświeżają widok. Wartość jest ta sama co domyślna ważność pamięci podręcznej modelu
 * (QuotesTableBaseModel.cacheExpiry).
 */
public final class RefreshInterval {

	private static final long INTERVAL = 5000L;

	private RefreshInterval() {
	}

	public static long getInterval() {
		return INTERVAL;
	}

	public static long getMillis() {
		return INTERVAL;
	}
}
