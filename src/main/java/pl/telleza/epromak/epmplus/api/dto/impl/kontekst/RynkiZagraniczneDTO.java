/*
 * Wraps one list of GieldaDTO entries, held by reference, and fixes serialVersionUID for Java
 * serialization.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.kontekst;

import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.rynki.GieldaDTO;

public class RynkiZagraniczneDTO extends BaseDTO {

	private static final long serialVersionUID = -6064339100070875499L;
	
	List<GieldaDTO> rynkiZagraniczne;

	public List<GieldaDTO> getRynkiZagraniczne() {
		return rynkiZagraniczne;
	}

	public void setRynkiZagraniczne(List<GieldaDTO> rynkiZagraniczne) {
		this.rynkiZagraniczne = rynkiZagraniczne;
	}
}
