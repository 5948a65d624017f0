/*
 * Two bare operation markers, W and Z, with no data or behaviour.
 */
package pl.telleza.epromak.epmplus.api.dto.enums;

public enum ZnacznikOperacjiEnum {

	W, Z;
}
