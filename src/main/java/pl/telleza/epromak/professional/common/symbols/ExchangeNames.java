/*
 * Exchange short and full names read once from AppProperties during class initialization, each
 * with a default passed alongside its key.
 */
package pl.telleza.epromak.professional.common.symbols;

import pl.telleza.epromak.professional.common.common.util.AppProperties;

public class ExchangeNames {
	public static final String forexShortName = AppProperties.getWithDefault("skrot_gieldy.forex", "FRX");
	public static final String forexName = AppProperties.getWithDefault("nazwa_gieldy.forex", "FOREX");

	public static final String fullShortName = AppProperties.getWithDefault("skrot_gieldy.full", "WWA");
	public static final String fullName = AppProperties.getWithDefault("nazwa_gieldy.full", "GPW");

	/**
	 * The bond entries default to the same WWA and GPW as the full entries, yet use their own
	 * keys, so they can be set separately.
	 */
	public static final String bondShortName = AppProperties.getWithDefault("skrot_gieldy.bond", "WWA");
	public static final String bondName = AppProperties.getWithDefault("nazwa_gieldy.bond", "GPW");

}
