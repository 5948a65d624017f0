/*
 * Bundles an order disposition with a PapierZDokladnosciamiDTO for its security, so both travel
 * together in one object. The class only stores and returns the two references, without checking
 * or copying them.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.dyspozycje.zlecenie;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.PapierZDokladnosciamiDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.ZlecenieDyspozycjaDTO;

public class ZlecenieDyspozycjaZWaloremDTO extends BaseDTO {
	private ZlecenieDyspozycjaDTO zlecenieDyspozycjaDTO;
	private PapierZDokladnosciamiDTO walorDTO;
	
	public ZlecenieDyspozycjaDTO getZlecenieDyspozycjaDTO() {
		return zlecenieDyspozycjaDTO;
	}
	public void setZlecenieDyspozycjaDTO(ZlecenieDyspozycjaDTO zlecenieDyspozycjaDTO) {
		this.zlecenieDyspozycjaDTO = zlecenieDyspozycjaDTO;
	}
	public PapierZDokladnosciamiDTO getWalorDTO() {
		return walorDTO;
	}
	public void setWalorDTO(PapierZDokladnosciamiDTO walorDTO) {
		this.walorDTO = walorDTO;
	}
}
