/*
 * Holds a quantity, a SecurityBaseDTO, an id and a portfel String beside the inherited header,
 * with accessors that store and return values unchanged.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia;

import pl.telleza.epromak.epmplus.api.dto.impl.common.SecurityBaseDTO;

public class PowiadomienieWykonanieJednostekIndeksowychDTO extends PowiadomienieRPCDTO {
	private Integer ilosc;
	private SecurityBaseDTO walor;
	private Integer idZlecenia;
	/**
	 * portfel is unvalidated free text, and every Integer field here may be null, which throws on
	 * unboxing to int.
	 */
	private String portfel;
	
	public Integer getIlosc() {
		return ilosc;
	}
	public void setIlosc(Integer ilosc) {
		this.ilosc = ilosc;
	}
	public SecurityBaseDTO getWalor() {
		return walor;
	}
	public void setWalor(SecurityBaseDTO walor) {
		this.walor = walor;
	}		
	public Integer getIdZlecenia() {
		return idZlecenia;
	}
	public void setIdZlecenia(Integer idZlecenia) {
		this.idZlecenia = idZlecenia;
	}
	public String getPortfel() {
		return portfel;
	}
	public void setPortfel(String portfel) {
		this.portfel = portfel;
	}
}
