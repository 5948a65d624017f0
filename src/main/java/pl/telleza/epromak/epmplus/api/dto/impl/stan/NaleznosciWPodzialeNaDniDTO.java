/*
 * Maps each Date to a NaleznosciNaDzienDTO and keeps a separate razemWolneNaleznosci total. That
 * total is set directly rather than summed from the map's wolne values.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.stan;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class NaleznosciWPodzialeNaDniDTO extends BaseDTO {

	/**
	 * Date keys are mutable, so changing a Date after it is put in a hash-based map leaves its
	 * entry unreachable by lookup. Iteration order depends on the Map implementation the caller
	 * supplies.
	 */
	private Map<Date, NaleznosciNaDzienDTO> naleznosciNaDni;
	private BigDecimal razemWolneNaleznosci;

	public Map<Date, NaleznosciNaDzienDTO> getNaleznosciNaDni() {
		return naleznosciNaDni;
	}
	
	public BigDecimal getRazemWolneNaleznosci() {
		return razemWolneNaleznosci;
	}

	public void setNaleznosciNaDni(Map<Date, NaleznosciNaDzienDTO> naleznosciNaDni) {
		this.naleznosciNaDni = naleznosciNaDni;
	}

	public void setRazemWolneNaleznosci(BigDecimal razemWolneNaleznosci) {
		this.razemWolneNaleznosci = razemWolneNaleznosci;
	}

}
