/*
 * Pairs two amounts, dostepneDoZlecen and dostepneZKredytu, and is held as the dostepneSrodki part
 * of ParametryInicjalizacyjneKalkulatoraRKKupnoDTO. Both are nullable and stored without rounding
 * or checks.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.kalkulator;

import java.math.BigDecimal;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class DostepneSrodkiDlaKupnaRKDTO extends BaseDTO {

	/**
	 * Fixed serialization identifier; keep it unchanged.
	 */
	private static final long serialVersionUID = 4808530156292071352L;
	private BigDecimal dostepneDoZlecen;
	private BigDecimal dostepneZKredytu;
	
	public BigDecimal getDostepneDoZlecen() {
		return dostepneDoZlecen;
	}
	public void setDostepneDoZlecen(BigDecimal dostepneDoZlecen) {
		this.dostepneDoZlecen = dostepneDoZlecen;
	}
	public BigDecimal getDostepneZKredytu() {
		return dostepneZKredytu;
	}
	public void setDostepneZKredytu(BigDecimal dostepneZKredytu) {
		this.dostepneZKredytu = dostepneZKredytu;
	}
}
