/*
 * Lists the push systems as bare constants with no data.
 */
package pl.telleza.epromak.epmplus.api.dto.enums;

public enum EpmPlusPushSystemEnum {
	EPM_PROFESSIONAL, EPM_PROFESSIONAL_LITE, EPMPLUS, NPT, INFORMATION_SERVICES;
}
