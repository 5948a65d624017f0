/*
 * Header shared by notifications: an id, the account number, event and object types, an error, a
 * header text and a time. PobranieDTO holds one, and the getters and setters pass values through
 * unchanged.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia;

import java.util.Date;

import pl.telleza.epromak.epmplus.api.dto.enums.TypZdarzeniaEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.TypyObiektowEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class PowiadomienieNaglowekDTO extends BaseDTO {

	private Integer id;
	private Integer rachunek;
	private TypZdarzeniaEnum typZdarzenia;
	private TypyObiektowEnum typObiektu;
	/**
	 * blad and bl are two independent error slots of the same type. Setting one leaves the other
	 * as it was, so readers must check the one they expect.
	 */
	private PowiadomienieBladDTO blad;

	private PowiadomienieBladDTO bl;

	/**
	 * The header text, a String that is separate from the PowiadomienieNaglowekDTO objects held in
	 * fields named naglowek elsewhere, such as in PobranieDTO.
	 */
	private String naglowek;

	private Date czas;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getRachunek() {
		return rachunek;
	}

	public void setRachunek(Integer rachunek) {
		this.rachunek = rachunek;
	}

	public TypZdarzeniaEnum getTypZdarzenia() {
		return typZdarzenia;
	}

	public void setTypZdarzenia(TypZdarzeniaEnum typZdarzenia) {
		this.typZdarzenia = typZdarzenia;
	}

	public TypyObiektowEnum getTypObiektu() {
		return typObiektu;
	}

	public void setTypObiektu(TypyObiektowEnum typObiektu) {
		this.typObiektu = typObiektu;
	}

	public PowiadomienieBladDTO getBlad() {
		return blad;
	}

	public void setBlad(PowiadomienieBladDTO blad) {
		this.blad = blad;
	}

	public PowiadomienieBladDTO getBl() {
		return bl;
	}

	public void setBl(PowiadomienieBladDTO bl) {
		this.bl = bl;
	}

	public String getNaglowek() {
		return naglowek;
	}

	public void setNaglowek(String naglowek) {
		this.naglowek = naglowek;
	}

	public Date getCzas() {
		return czas;
	}

	public void setCzas(Date czas) {
		this.czas = czas;
	}

}
