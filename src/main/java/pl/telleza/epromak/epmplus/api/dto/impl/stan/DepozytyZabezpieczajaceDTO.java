/*
 * Groups a list of DepozytZabezpieczajacyDTO rows with two BigDecimal razem amounts. The amounts
 * are stored as set and are not summed from the list here, so whoever fills the object decides
 * whether they match the rows.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.stan;

import java.math.BigDecimal;
import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class DepozytyZabezpieczajaceDTO extends BaseDTO {

	private BigDecimal razemDepozytOgolem;
	private BigDecimal razemDoUzupelnienia;
	/**
	 * The setter and getter share the caller's list reference, so changes made to that list after
	 * setDepozyty, or through the returned list, show up in this object.
	 */
	private List<DepozytZabezpieczajacyDTO> depozyty;

	public BigDecimal getRazemDepozytOgolem() {
		return razemDepozytOgolem;
	}

	public void setRazemDepozytOgolem(BigDecimal razemDepozytOgolem) {
		this.razemDepozytOgolem = razemDepozytOgolem;
	}

	public BigDecimal getRazemDoUzupelnienia() {
		return razemDoUzupelnienia;
	}

	public void setRazemDoUzupelnienia(BigDecimal razemDoUzupelnienia) {
		this.razemDoUzupelnienia = razemDoUzupelnienia;
	}

	public List<DepozytZabezpieczajacyDTO> getDepozyty() {
		return depozyty;
	}

	public void setDepozyty(List<DepozytZabezpieczajacyDTO> depozyty) {
		this.depozyty = depozyty;
	}
	
}
