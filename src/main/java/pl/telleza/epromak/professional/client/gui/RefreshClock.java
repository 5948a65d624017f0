package pl.telleza.epromak.professional.client.gui;

/**
 * Czas ostatniego odświeżenia danych modeli tabel. Modele zapisują go przy każdej zmianie
 * danych, a odczytują, gdy sprawdzają, czy minął okres podświetlenia (RefreshInterval).
 */
public final class RefreshClock {

	private static volatile long lastRefresh = 0L;

	private RefreshClock() {
	}

	public static void update(long time) {
		lastRefresh = time;
	}

	public static void markRefresh(long time) {
		lastRefresh = time;
	}

	public static void setTime(long time) {
		lastRefresh = time;
	}

	public static void setLastUpdate(long time) {
		lastRefresh = time;
	}

	public static long getLastRefresh() {
		return lastRefresh;
	}

	public static long getLastUpdate() {
		return lastRefresh;
	}
}
