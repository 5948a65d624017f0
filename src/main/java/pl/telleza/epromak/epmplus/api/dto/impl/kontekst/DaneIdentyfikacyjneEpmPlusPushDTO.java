/*
 * Holds an address and token pair for one push system; DaneIdentyfikacyjneUzytkownikaDTO stores
 * one of these per enum key.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.kontekst;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class DaneIdentyfikacyjneEpmPlusPushDTO extends BaseDTO {

	private String epmPlusPushToken;
	private String epmPlusPushAdress;
	
	public DaneIdentyfikacyjneEpmPlusPushDTO() {
	}
	/**
	 * Takes the address first and the token second, the reverse of the field order, so passing the
	 * arguments swapped still compiles.
	 */
	public DaneIdentyfikacyjneEpmPlusPushDTO(String epmPlusPushAdress, String epmPlusPushToken) {
		super();
		this.epmPlusPushAdress = epmPlusPushAdress;
		this.epmPlusPushToken = epmPlusPushToken;
	}
	public String getEpmPlusPushToken() {
		return epmPlusPushToken;
	}
	public void setEpmPlusPushToken(String epmPlusPushToken) {
		this.epmPlusPushToken = epmPlusPushToken;
	}
	public String getEpmPlusPushAdress() {
		return epmPlusPushAdress;
	}
	public void setEpmPlusPushAdress(String epmPlusPushAdress) {
		this.epmPlusPushAdress = epmPlusPushAdress;
	}
	
}
