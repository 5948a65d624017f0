/*
 * Adds an Integer idZlecenia to the base OplacOTP attributes, so each entry carries both
 * idDyspozycji and idZlecenia.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.potwdysp;

public class PotwDyspOplacOTPZlecenieAtrybutyDTO extends PotwDyspOplacOTPBaseAtrybutyDTO {

	private Integer idZlecenia;

	public Integer getIdZlecenia() {
	    return idZlecenia;
	}

	public void setIdZlecenia(Integer idZlecenia) {
	    this.idZlecenia = idZlecenia;
	}
}
