/*
 * Static helpers for column settings: a property setter that skips null values, and a maximum
 * symbol length computed once and then cached.
 */
package pl.telleza.epromak.professional.client.utils;

import java.util.Properties;

import pl.telleza.epromak.professional.client.gui.ChartStyles;
import pl.telleza.epromak.professional.common.common.util.AppProperties;

public class ColumnSettings {
	private static Integer maxSymbolLengthCache = null;
	private static Integer defaultMaxSymbolLength = 20;
	
	/**
	 * Ustawia wlasciwosc, jesli value nie jest nullem.
	 */
	public static void setPropertyIfNotNull(Properties p, String key, String value) {
		if (value != null)
			p.setProperty(key, value);
	}
	
	public static Integer getMaxSymbolLength() {
		if (maxSymbolLengthCache == null) {
			String configuredMaxSymbolLengthValue = 
				AppProperties.getWithDefault(
					"FnChartsMaxSymbolLength",
					ChartStyles.getStyles().getProperty("MaxSymbolLength"));
			// The configured text comes from AppProperties, with the chart style's MaxSymbolLength
			// as the default. It replaces 20 only when it parses and is larger: 30 gives 30, while
			// 12, null or non-numeric text gives 20.
			maxSymbolLengthCache = defaultMaxSymbolLength;
			
			try {
				Integer configuredMaxSymbolLength = Integer.parseInt(configuredMaxSymbolLengthValue);
				if (configuredMaxSymbolLength > defaultMaxSymbolLength) {
					maxSymbolLengthCache = configuredMaxSymbolLength;
				}
			} catch (NumberFormatException ex) {
			}
		}
		
		return maxSymbolLengthCache;
	}
}
