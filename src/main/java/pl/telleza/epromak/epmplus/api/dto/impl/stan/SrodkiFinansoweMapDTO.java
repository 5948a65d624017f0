/*
 * Wraps a String-keyed map of SrodkiFinansoweDTO and stores the reference without copying it. The
 * only constructor takes the map, so no no-argument constructor exists.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.stan;

import java.util.Map;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class SrodkiFinansoweMapDTO extends BaseDTO {

	private Map<String, SrodkiFinansoweDTO> map;

	public SrodkiFinansoweMapDTO(final Map<String, SrodkiFinansoweDTO> map) {
		this.map = map;
	}
	
	public Map<String, SrodkiFinansoweDTO> getMap() {
		return map;
	}

	public void setMap(final Map<String, SrodkiFinansoweDTO> map) {
		this.map = map;
	}
	
}
