/*
 * Holds the fields shared by the OplacOTP attribute types: an Integer idDyspozycji, a
 * SecurityBaseDTO walor and a BigDecimal kwotaDoOplacenia. It is the upper bound of
 * PotwDyspOplacOTPListDTO's type parameter and the parent of PotwDyspOplacOTPZlecenieAtrybutyDTO.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.potwdysp;

import java.math.BigDecimal;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.common.SecurityBaseDTO;

public class PotwDyspOplacOTPBaseAtrybutyDTO extends BaseDTO {

	private Integer idDyspozycji;
	private SecurityBaseDTO walor;
	private BigDecimal kwotaDoOplacenia;

	public Integer getIdDyspozycji() {
	    return idDyspozycji;
	}

	public void setIdDyspozycji(Integer idDyspozycji) {
	    this.idDyspozycji = idDyspozycji;
	}

	public SecurityBaseDTO getWalor() {
	    return walor;
	}

	public void setWalor(SecurityBaseDTO walor) {
	    this.walor = walor;
	}

	/**
	 * Compare amounts with compareTo, not equals, because BigDecimal.equals also checks scale: 1.0
	 * and 1.00 are not equal under equals.
	 */
	public BigDecimal getKwotaDoOplacenia() {
	    return kwotaDoOplacenia;
	}

	public void setKwotaDoOplacenia(BigDecimal kwotaDoOplacenia) {
	    this.kwotaDoOplacenia = kwotaDoOplacenia;
	}
}
