/*
 * Holds two String values behind plain accessors.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.kontekst;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class AneksOTP extends BaseDTO {
	
	/**
	 * These fields have no access modifier, so classes in this package can read and write them
	 * directly, bypassing the setters.
	 */
	String grupyNotowan;
	String rynkiZlecen;
	
	public String getGrupyNotowan() {
		return grupyNotowan;
	}
	public void setGrupyNotowan(String grupyNotowan) {
		this.grupyNotowan = grupyNotowan;
	}
	public String getRynkiZlecen() {
		return rynkiZlecen;
	}
	public void setRynkiZlecen(String rynkiZlecen) {
		this.rynkiZlecen = rynkiZlecen;
	}
	

}
