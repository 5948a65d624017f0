/*
 * Declares no members of its own, so an instance carries only the header and the BaseDTO state it
 * inherits.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia;

public class PowiadomienieTechniczneDTO extends PowiadomienieRPCDTO {
	
}
