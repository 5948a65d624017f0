/*
 * Market message types; the enum has no fields or methods.
 */
package pl.telleza.epromak.epmplus.api.dto.enums;

public enum TypKomunikatuRynkowegoEnum {
    ESPI, EBI, DEPESZA_ESPI, DEPESZA_EBI, DEPESZA_NEWS, KOMUNIKAT_BIURA, KOMUNIKAT_BIURA_NEWS
}
