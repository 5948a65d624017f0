/*
 * Answers whether charts offer configured periods by asking ChartStyles; it keeps no state of its
 * own.
 */
package pl.telleza.epromak.professional.client.context;

import pl.telleza.epromak.professional.client.gui.ChartStyles;

/**
 * Ustawienia wykresów zależne od konfiguracji klienta.
 */
public final class ChartContext {

	private ChartContext() {
	}

	/**
	 * True when the style file lists intraday periods; the chart then offers those periods instead
	 * of the full built-in list.
	 */
	public static boolean useConfiguredPeriods() {
		return ChartStyles.hasIntradayPeriod();
	}
}
