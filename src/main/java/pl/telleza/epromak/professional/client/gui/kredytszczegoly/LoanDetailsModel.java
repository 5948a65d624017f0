/*
 * Mutable holder for one detail window. It keeps the agreement set by the controller, plus the
 * details DTO and the total liabilities that the loader fills in.
 */
package pl.telleza.epromak.professional.client.gui.kredytszczegoly;

import java.math.BigDecimal;

import pl.telleza.epromak.epmplus.api.dto.impl.stan.kredyt.SzczegolyKredytuDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.kredyt.UmowaKredytowaDTO;

public class LoanDetailsModel {

	private UmowaKredytowaDTO agreement;
	/**
	 * This starts as an empty DTO rather than null, so reads before loading still get an object.
	 * totalLiabilities, by contrast, stays null until it is loaded.
	 */
	private SzczegolyKredytuDTO details = new SzczegolyKredytuDTO();
	private BigDecimal totalLiabilities;

	public LoanDetailsModel() {
	}

	public UmowaKredytowaDTO getAgreement() {
		return agreement;
	}

	public void setAgreement(UmowaKredytowaDTO agreement) {
		this.agreement = agreement;
	}

	public SzczegolyKredytuDTO getDetails() {
		return details;
	}

	public void setDetails(SzczegolyKredytuDTO details) {
		this.details = details;
	}

	public BigDecimal getTotalLiabilities() {
		return totalLiabilities;
	}

	public void setTotalLiabilities(BigDecimal totalLiabilities) {
		this.totalLiabilities = totalLiabilities;
	}

}
