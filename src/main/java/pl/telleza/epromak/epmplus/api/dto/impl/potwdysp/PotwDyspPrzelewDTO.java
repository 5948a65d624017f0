/*
 * Carries one confirmation record made of an Integer id, four strings (tytulPrzelewu,
 * rachunekOdbiorcy, nazwaOdbiorcy, komunikatOdOperatora), a BigDecimal kwotaPrzelewu and a
 * TypPotwierdzeniaPrzelewuEnum. Nothing is defaulted, so every field reads null until its setter
 * runs.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.potwdysp;

import java.math.BigDecimal;

import pl.telleza.epromak.epmplus.api.dto.enums.TypPotwierdzeniaPrzelewuEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class PotwDyspPrzelewDTO extends BaseDTO {

	private Integer idDyspozycji;
	private String tytulPrzelewu;
	private String rachunekOdbiorcy;
	private BigDecimal kwotaPrzelewu;
	private TypPotwierdzeniaPrzelewuEnum typPotw;
	private String nazwaOdbiorcy;
	private String komunikatOdOperatora;

	public Integer getIdDyspozycji() {
		return idDyspozycji;
	}

	/**
	 * Works without this. only because the parameter is spelled iddyspozycji and so does not
	 * shadow the field idDyspozycji. Renaming the parameter to match the field would turn this
	 * into a self-assignment and leave the field unchanged.
	 */
	public void setIdDyspozycji(Integer iddyspozycji) {
		idDyspozycji = iddyspozycji;
	}

	public String getTytulPrzelewu() {
		return tytulPrzelewu;
	}

	public void setTytulPrzelewu(String tytulPrzelewu) {
		this.tytulPrzelewu = tytulPrzelewu;
	}

	public String getRachunekOdbiorcy() {
		return rachunekOdbiorcy;
	}

	public void setRachunekOdbiorcy(String rachunekOdbiorcy) {
		this.rachunekOdbiorcy = rachunekOdbiorcy;
	}

	/**
	 * Returns the stored BigDecimal or null. BigDecimal is immutable, so sharing the instance
	 * cannot change this object.
	 */
	public BigDecimal getKwotaPrzelewu() {
		return kwotaPrzelewu;
	}

	public void setKwotaPrzelewu(BigDecimal kwotaPrzelewu) {
		this.kwotaPrzelewu = kwotaPrzelewu;
	}

	/**
	 * May be null when no type has been set, so a switch on it must guard against null first.
	 */
	public TypPotwierdzeniaPrzelewuEnum getTypPotw() {
    	return typPotw;
    }
	
	public void setTypPotw(TypPotwierdzeniaPrzelewuEnum typPotw) {
    	this.typPotw = typPotw;
    }

	public String getNazwaOdbiorcy() {
    	return nazwaOdbiorcy;
    }

	public void setNazwaOdbiorcy(String nazwaOdbiorcy) {
    	this.nazwaOdbiorcy = nazwaOdbiorcy;
    }

	public String getKomunikatOdOperatora() {
		return komunikatOdOperatora;
	}

	public void setKomunikatOdOperatora(String komunikatOdOperatora) {
		this.komunikatOdOperatora = komunikatOdOperatora;
	}	
	
}
