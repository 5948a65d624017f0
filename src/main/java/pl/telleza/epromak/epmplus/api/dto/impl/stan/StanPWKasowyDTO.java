/*
 * Extends WalorFullDTO with many nullable quantity, block, price, valuation and reference fields,
 * each read and written through a plain accessor. The accessor pairs for gielda, typPW and waluta
 * override the superclass ones and store values in this class's own fields. The lists and the Date
 * field are shared with the caller, not copied. No accessor computes or validates anything, so
 * relationships between quantities, prices and valuations hold only if the producer sets them that
 * way.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.stan;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.enums.TypPWEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.DokladnoscLimituDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.WalorFullDTO;

public class StanPWKasowyDTO extends WalorFullDTO {

	/**
	 * Quantities are boxed Integer fields, so any of them may be null, and unboxing a null one in
	 * arithmetic throws NullPointerException. Summing large counts as int wraps silently on
	 * overflow.
	 */
	private Integer blokowanePodZlecenia;
	private Integer prawaWlasnosci;
	/**
	 * Prices and amounts use BigDecimal with whatever scale the producer set. Comparisons should
	 * use compareTo, because equals also checks scale.
	 */
	private BigDecimal sredniaCenaNabycia;
	private BigDecimal sredniKursNabycia;
	/**
	 * This field backs the overriding getGielda and setGielda. The separate nazwaGielda field is
	 * stored and set on its own.
	 */
	private String gielda;
	private String rynekZlecen;
	/**
	 * iloscDoSprzedazy is set directly and is not computed from ilosc minus the block fields. For
	 * example, with ilosc 100 and blokowanePodZlecenia 30, this object still reports whatever
	 * iloscDoSprzedazy was set to, not 70.
	 */
	private Integer iloscDoSprzedazy;
	private Integer blokowanePodDepozyt;
	private Integer inneBlokady;
	private Integer iloscZastawiona;
	private Integer blokowanePodWydawanieSwiadectw;
	private BigDecimal kursBiezacy;
	/**
	 * wycenaBiezaca, wycenaWWalucieNotowania, zyskStrata and zyskStrataProcentowa are stored
	 * values. None of them is derived here from kursBiezacy, ilosc or calkowityKosztNabycia.
	 */
	private BigDecimal wycenaBiezaca;
	private BigDecimal wycenaWWalucieNotowania;
	private BigDecimal zyskStrata;
	private BigDecimal zyskStrataProcentowa;
	/**
	 * Backs the overriding getTypPW and setTypPW.
	 */
	private TypPWEnum typPW;
	private BigDecimal odsetkiOdObligacji;
	private Integer blokowanePodKredytEmisja;
	private String obligacjaGroupView;
	private Integer iloscPozycjiNieprawidlowych;
	private BigDecimal calkowityKosztNabycia;
	private Integer ilosc;
	/**
	 * The list is held by reference, so additions the caller makes after setDokladnosci are
	 * visible through getDokladnosci.
	 */
	private List<DokladnoscLimituDTO> dokladnosci;
	private BigDecimal zmianaProcentowaKursu;
	/**
	 * As a Boolean wrapper this has three states: TRUE, FALSE, or null when never set. Testing it
	 * with Boolean.TRUE.equals avoids a NullPointerException on null.
	 */
	private Boolean zoIndicator;
	/**
	 * java.util.Date is mutable, and the getter returns the stored instance, so a caller that
	 * changes it alters this object.
	 */
	private Date dataKursuOdniesieniaDlaZmianyProcentowej;
	private String nazwaGielda;
	private String waluta;
	/**
	 * Each DepozytariuszIloscDTO entry pairs an idDepozytariusza with an ilosc. Nothing checks
	 * that those ilosc values add up to this object's ilosc.
	 */
	private List<DepozytariuszIloscDTO> depozytariuszIlosc;
	/**
	 * Like zoIndicator, this Boolean may be null when never set, so it should not be unboxed
	 * directly.
	 */
	private Boolean blokadySpecjalne;

	public Integer getBlokowanePodZlecenia() {
		return blokowanePodZlecenia;
	}

	public void setBlokowanePodZlecenia(final Integer blokowanePodZlecenia) {
		this.blokowanePodZlecenia = blokowanePodZlecenia;
	}

	public Integer getPrawaWlasnosci() {
		return prawaWlasnosci;
	}

	public void setPrawaWlasnosci(final Integer prawaWlasnosci) {
		this.prawaWlasnosci = prawaWlasnosci;
	}

	public BigDecimal getSredniaCenaNabycia() {
		return sredniaCenaNabycia;
	}

	public void setSredniaCenaNabycia(final BigDecimal sredniaCenaNabycia) {
		this.sredniaCenaNabycia = sredniaCenaNabycia;
	}

	public BigDecimal getSredniKursNabycia() {
		return sredniKursNabycia;
	}

	public void setSredniKursNabycia(final BigDecimal sredniKursNabycia) {
		this.sredniKursNabycia = sredniKursNabycia;
	}

	public String getRynekZlecen() {
		return rynekZlecen;
	}

	public void setRynekZlecen(final String rynekZlecen) {
		this.rynekZlecen = rynekZlecen;
	}

	public Integer getIloscDoSprzedazy() {
		return iloscDoSprzedazy;
	}

	public void setIloscDoSprzedazy(final Integer iloscDoSprzedazy) {
		this.iloscDoSprzedazy = iloscDoSprzedazy;
	}

	public Integer getInneBlokady() {
		return inneBlokady;
	}

	public void setInneBlokady(final Integer inneBlokady) {
		this.inneBlokady = inneBlokady;
	}

	public Integer getIloscZastawiona() {
		return iloscZastawiona;
	}

	public void setIloscZastawiona(final Integer iloscZastawiona) {
		this.iloscZastawiona = iloscZastawiona;
	}

	public Integer getBlokowanePodWydawanieSwiadectw() {
		return blokowanePodWydawanieSwiadectw;
	}

	public void setBlokowanePodWydawanieSwiadectw(final Integer blokowanePodWydawanieSwiadectw) {
		this.blokowanePodWydawanieSwiadectw = blokowanePodWydawanieSwiadectw;
	}

	public BigDecimal getKursBiezacy() {
		return kursBiezacy;
	}

	public void setKursBiezacy(final BigDecimal kursBiezacy) {
		this.kursBiezacy = kursBiezacy;
	}

	public BigDecimal getWycenaBiezaca() {
		return wycenaBiezaca;
	}

	public void setWycenaBiezaca(final BigDecimal wycenaBiezaca) {
		this.wycenaBiezaca = wycenaBiezaca;
	}

	public BigDecimal getWycenaWWalucieNotowania() {
		return wycenaWWalucieNotowania;
	}

	public void setWycenaWWalucieNotowania(final BigDecimal wycenaWWalucieNotowania) {
		this.wycenaWWalucieNotowania = wycenaWWalucieNotowania;
	}

	public BigDecimal getZyskStrata() {
		return zyskStrata;
	}

	public void setZyskStrata(final BigDecimal zyskStrata) {
		this.zyskStrata = zyskStrata;
	}

	public BigDecimal getZyskStrataProcentowa() {
		return zyskStrataProcentowa;
	}

	public void setZyskStrataProcentowa(final BigDecimal zyskStrataProcentowa) {
		this.zyskStrataProcentowa = zyskStrataProcentowa;
	}

	public Integer getBlokowanePodKredytEmisja() {
		return blokowanePodKredytEmisja;
	}

	public void setBlokowanePodKredytEmisja(final Integer blokowanePodKredytEmisja) {
		this.blokowanePodKredytEmisja = blokowanePodKredytEmisja;
	}

	public String getObligacjaGroupView() {
		return obligacjaGroupView;
	}

	public void setObligacjaGroupView(String obligacjaGroupView) {
		this.obligacjaGroupView = obligacjaGroupView;
	}

	public Integer getIloscPozycjiNieprawidlowych() {
		return iloscPozycjiNieprawidlowych;
	}

	public void setIloscPozycjiNieprawidlowych(final Integer iloscPozycjiNieprawidlowych) {
		this.iloscPozycjiNieprawidlowych = iloscPozycjiNieprawidlowych;
	}

	public BigDecimal getCalkowityKosztNabycia() {
		return calkowityKosztNabycia;
	}

	public void setCalkowityKosztNabycia(final BigDecimal calkowityKosztNabycia) {
		this.calkowityKosztNabycia = calkowityKosztNabycia;
	}

	public Integer getIlosc() {
		return ilosc;
	}

	public void setIlosc(final Integer ilosc) {
		this.ilosc = ilosc;
	}

	public List<DokladnoscLimituDTO> getDokladnosci() {
		return dokladnosci;
	}

	public void setDokladnosci(final List<DokladnoscLimituDTO> dokladnosci) {
		this.dokladnosci = dokladnosci;
	}

	public Integer getBlokowanePodDepozyt() {
		return blokowanePodDepozyt;
	}

	public void setBlokowanePodDepozyt(final Integer blokowanePodDepozyt) {
		this.blokowanePodDepozyt = blokowanePodDepozyt;
	}

	/**
	 * Overrides the WalorFullDTO accessor and keeps the value in this class's gielda field, so a
	 * call through a superclass reference reads or writes this field.
	 */
	@Override
	public String getGielda() {
		return gielda;
	}

	@Override
	public void setGielda(final String gielda) {
		this.gielda = gielda;
	}

	/**
	 * Dynamic dispatch sends superclass-typed calls here, so the value lives in this class's typPW
	 * field.
	 */
	@Override
	public TypPWEnum getTypPW() {
		return typPW;
	}

	@Override
	public void setTypPW(final TypPWEnum typPW) {
		this.typPW = typPW;
	}

	public BigDecimal getOdsetkiOdObligacji() {
		return odsetkiOdObligacji;
	}

	public void setOdsetkiOdObligacji(final BigDecimal odsetkiOdObligacji) {
		this.odsetkiOdObligacji = odsetkiOdObligacji;
	}

	public BigDecimal getZmianaProcentowaKursu() {
		return zmianaProcentowaKursu;
	}

	public void setZmianaProcentowaKursu(final BigDecimal zmianaProcentowaKursu) {
		this.zmianaProcentowaKursu = zmianaProcentowaKursu;
	}

	/**
	 * Named get rather than is because the property is a Boolean wrapper, and JavaBeans is-prefix
	 * accessors apply only to primitive boolean.
	 */
	public Boolean getZoIndicator() {
		return zoIndicator;
	}

	public void setZoIndicator(final Boolean zoIndicator) {
		this.zoIndicator = zoIndicator;
	}

	public Date getDataKursuOdniesieniaDlaZmianyProcentowej() {
		return dataKursuOdniesieniaDlaZmianyProcentowej;
	}

	/**
	 * Stores the Date reference as given, so later changes to the caller's Date show up here.
	 */
	public void setDataKursuOdniesieniaDlaZmianyProcentowej(Date dataKursuOdniesieniaDlaZmianyProcentowej) {
		this.dataKursuOdniesieniaDlaZmianyProcentowej = dataKursuOdniesieniaDlaZmianyProcentowej;
	}

	public String getNazwaGielda() {
		return nazwaGielda;
	}

	public void setNazwaGielda(final String nazwaGielda) {
		this.nazwaGielda = nazwaGielda;
	}

	/**
	 * Overrides the superclass accessor, so waluta set through a WalorFullDTO reference is held in
	 * this class's field.
	 */
	@Override
	public String getWaluta() {
		return waluta;
	}

	@Override
	public void setWaluta(final String waluta) {
		this.waluta = waluta;
	}

    public List<DepozytariuszIloscDTO> getDepozytariuszIlosc() {
        return depozytariuszIlosc;
    }

    /**
     * Stores the caller's list reference without copying it.
     */
    public void setDepozytariuszIlosc(List<DepozytariuszIloscDTO> depozytariuszIlosc) {
        this.depozytariuszIlosc = depozytariuszIlosc;
    }

    public Boolean getBlokadySpecjalne() {
        return blokadySpecjalne;
    }

    public void setBlokadySpecjalne(Boolean blokadySpecjalne) {
        this.blokadySpecjalne = blokadySpecjalne;
    }
}
