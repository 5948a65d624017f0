/*
 * Holds four BigDecimal blokady amounts plus a razem amount, each null until set, and the class
 * performs no arithmetic on them.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.stan;

import java.math.BigDecimal;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class SrodkiBlokowanePodsumowanieDTO extends BaseDTO {

	private BigDecimal blokadyPodZlecenia;
	private BigDecimal blokadyPodPrzelewy;
	private BigDecimal blokadySrodkowKredytowych;
	private BigDecimal inneBlokady;
	/**
	 * razem is stored as given and is not derived from the other four amounts. Code that changes
	 * one of them has to set razem too if the values are meant to agree; for example, amounts 100,
	 * 20, 0 and 5 need razem set to 125 explicitly.
	 */
	private BigDecimal razem;

	public BigDecimal getBlokadyPodZlecenia() {
		return blokadyPodZlecenia;
	}

	public void setBlokadyPodZlecenia(BigDecimal blokadyPodZlecenia) {
		this.blokadyPodZlecenia = blokadyPodZlecenia;
	}

	public BigDecimal getBlokadyPodPrzelewy() {
		return blokadyPodPrzelewy;
	}

	public void setBlokadyPodPrzelewy(BigDecimal blokadyPodPrzelewy) {
		this.blokadyPodPrzelewy = blokadyPodPrzelewy;
	}

	public BigDecimal getBlokadySrodkowKredytowych() {
		return blokadySrodkowKredytowych;
	}

	public void setBlokadySrodkowKredytowych(BigDecimal blokadySrodkowKredytowych) {
		this.blokadySrodkowKredytowych = blokadySrodkowKredytowych;
	}

	public BigDecimal getInneBlokady() {
		return inneBlokady;
	}

	public void setInneBlokady(BigDecimal inneBlokady) {
		this.inneBlokady = inneBlokady;
	}

	public BigDecimal getRazem() {
		return razem;
	}

	public void setRazem(BigDecimal razem) {
		this.razem = razem;
	}

}
