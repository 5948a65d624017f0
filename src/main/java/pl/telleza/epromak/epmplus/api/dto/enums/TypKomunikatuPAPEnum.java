/*
 * PAP message kinds, including WSZYSTKIE alongside the two specific kinds.
 */
package pl.telleza.epromak.epmplus.api.dto.enums;

public enum TypKomunikatuPAPEnum {
    KOMUNIKAT, DEPESZA, WSZYSTKIE
}
