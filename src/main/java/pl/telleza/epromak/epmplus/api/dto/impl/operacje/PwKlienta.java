package pl.telleza.epromak.epmplus.api.dto.impl.operacje;

import java.io.Serializable;
import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.impl.common.SecurityBaseDTO;

/**
 * DTO uzywane w klasach reprezentujacych odpowiedz systemu na wywolania metod w zakresie obslugi operacji na papierach wartosciowych
*/
public class PwKlienta implements Serializable{
	private static final long serialVersionUID = -3817887279814661900L;
	
	/**
	 * Holds the caller's list as is and is null until set. Serializing this object also needs the
	 * list and every SecurityBaseDTO in it to be serializable.
	 */
	private List<SecurityBaseDTO> papiery;
	
	/**
	 * 
	 * @return papiery
	 * Tabela papierow wartosciowych, dla ktorych znajduje sie odpowiednio rachunek lub transza na rachunku klienta.
	 */
	public List<SecurityBaseDTO> getPapiery() {
		return papiery;
	}
	
	/**
	 * 
	 * @param papiery
	 * Tabela papierow wartosciowych, dla ktorych znajduje sie odpowiednio rachunek lub transza na rachunku klienta.
	 */
	public void setPapiery(List<SecurityBaseDTO> papiery) {
		this.papiery = papiery;
	}
}
