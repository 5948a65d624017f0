/*
 * Message group types; the enum has no fields or methods.
 */
package pl.telleza.epromak.epmplus.api.dto.enums;

public enum TypGrupyKomunikatu {
	GRUPA_RZECZPOSPOLITA,
    GRUPA_PARKIET,
    GRUPA_NEWS,
    GRUPA_PAP,
    GRUPA_RAPORTY_ESPI,
    GRUPA_RAPORTY_EBI
}
