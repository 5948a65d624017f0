/*
 * Holds the details of one transaction beside the inherited header: order id, security, side,
 * quantities, price, note number, commission, value, two currency codes and a conversion rate.
 * Every member is a plain getter and setter pair over one field. Nothing is computed or
 * cross-checked, so the values agree with each other only if whoever sets them keeps them
 * consistent.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia;

import java.math.BigDecimal;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.common.SecurityBaseDTO;

public class PowiadomienieTransakcjaDTO extends PowiadomienieRPCDTO {
	private Integer idZleceniaMak;
	private SecurityBaseDTO walor;
	/**
	 * The enum field starts as null and stays null until set, so a switch on it needs a null check
	 * first.
	 */
	private OrderSideEnum oferta;
	/**
	 * razemIlosc and ilosc are not checked against each other, so razemIlosc is not guaranteed to
	 * be at least ilosc. Unboxing either to int throws NullPointerException when it is unset.
	 */
	private Integer razemIlosc;
	private BigDecimal kurs;
	private Integer ilosc;
	private String numerNoty;
	/**
	 * No method derives wartosc from kurs times ilosc or applies prowizja, so these BigDecimals
	 * keep whatever scale and values were set.
	 */
	private BigDecimal prowizja;
	private BigDecimal wartosc;
	/**
	 * The two currency Strings are unvalidated, and kursPrzewalutowania is not applied to any
	 * amount here.
	 */
	private String walutaKursu;
	private String walutaRozliczenia;
	private BigDecimal kursPrzewalutowania;

	public Integer getIdZleceniaMak() {
		return idZleceniaMak;
	}

	public void setIdZleceniaMak(Integer idZleceniaMak) {
		this.idZleceniaMak = idZleceniaMak;
	}

	public SecurityBaseDTO getWalor() {
		return walor;
	}

	public void setWalor(SecurityBaseDTO walor) {
		this.walor = walor;
	}

	public OrderSideEnum getOferta() {
		return oferta;
	}

	public void setOferta(OrderSideEnum oferta) {
		this.oferta = oferta;
	}

	public Integer getRazemIlosc() {
		return razemIlosc;
	}

	public void setRazemIlosc(Integer razemIlosc) {
		this.razemIlosc = razemIlosc;
	}

	public BigDecimal getKurs() {
		return kurs;
	}

	public void setKurs(BigDecimal kurs) {
		this.kurs = kurs;
	}

	public Integer getIlosc() {
		return ilosc;
	}

	public void setIlosc(Integer ilosc) {
		this.ilosc = ilosc;
	}

	public String getNumerNoty() {
		return numerNoty;
	}

	public void setNumerNoty(String numerNoty) {
		this.numerNoty = numerNoty;
	}

	public BigDecimal getProwizja() {
		return prowizja;
	}

	public void setProwizja(BigDecimal prowizja) {
		this.prowizja = prowizja;
	}

	public BigDecimal getWartosc() {
		return wartosc;
	}

	public void setWartosc(BigDecimal wartosc) {
		this.wartosc = wartosc;
	}

    public String getWalutaKursu() {
        return walutaKursu;
    }

    public void setWalutaKursu(String walutaKursu) {
        this.walutaKursu = walutaKursu;
    }

    public String getWalutaRozliczenia() {
        return walutaRozliczenia;
    }

    public void setWalutaRozliczenia(String walutaRozliczenia) {
        this.walutaRozliczenia = walutaRozliczenia;
    }

    public BigDecimal getKursPrzewalutowania() {
        return kursPrzewalutowania;
    }

    public void setKursPrzewalutowania(BigDecimal kursPrzewalutowania) {
        this.kursPrzewalutowania = kursPrzewalutowania;
    }
}
