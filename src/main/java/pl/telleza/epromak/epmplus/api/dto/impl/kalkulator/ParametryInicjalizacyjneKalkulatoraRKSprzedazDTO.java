/*
 * Holds an available security count, a current price and the order's quantities. Each is a
 * nullable reference set only through its setter; there is no constructor with arguments and there
 * are no flags.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.kalkulator;

import java.math.BigDecimal;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.IlosciZleceniaDTO;

public class ParametryInicjalizacyjneKalkulatoraRKSprzedazDTO extends BaseDTO {
	
	/**
	 * Integer, so null stays distinct from a count of zero.
	 */
	private Integer dostepnaLiczbaPW;
	private BigDecimal kursBiezacy;
	private IlosciZleceniaDTO ilosciZeZlecenia;
	
	public Integer getDostepnaLiczbaPW() {
		return dostepnaLiczbaPW;
	}

	public void setDostepnaLiczbaPW(Integer dostepnaLiczbaPW) {
		this.dostepnaLiczbaPW = dostepnaLiczbaPW;
	}

	public void setKursBiezacy(BigDecimal kursBiezacy) {
		this.kursBiezacy = kursBiezacy;
	}

	public BigDecimal getKursBiezacy() {
		return kursBiezacy;
	}
	
	public void setIlosciZeZlecenia(IlosciZleceniaDTO ilosciZeZlecenia) {
		this.ilosciZeZlecenia = ilosciZeZlecenia;
	}
	
	public IlosciZleceniaDTO getIlosciZeZlecenia() {
		return ilosciZeZlecenia;
	}
}
