/*
 * Holds sixteen BigDecimal amounts and coefficients in one mutable bean that extends BaseDTO. Each
 * accessor pair only reads or assigns its own field, so no value is derived, validated or rounded
 * here. All fields start null, and whoever builds the object fills it field by field. Three field
 * names repeat those in KwotaSplatyKredytuDTO, but nothing shown copies values between the two
 * classes.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.stan.kredyt;

import java.math.BigDecimal;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class SzczegolyKredytuDTO extends BaseDTO {
    /**
     * Stores the amount exactly as set, scale included: 100.0 and 100.00 are kept as given and are
     * not equal under BigDecimal.equals, though compareTo returns 0 for them.
     */
    private BigDecimal zaangazowanieWrazZKontemDebetowym;
    private BigDecimal odsetkiBiezace;
    private BigDecimal odsetkiWymagane;
    private BigDecimal inneZobowiazania;
    /**
     * Holds its own value rather than a sum: with odsetkiBiezace 3, odsetkiWymagane 2 and
     * inneZobowiazania 1, this field is not 6 unless the caller sets 6.
     */
    private BigDecimal razemZobowiazania;
    /**
     * The three blokady fields are independent amounts, and this class never adds any of them to
     * another field or subtracts them from one.
     */
    private BigDecimal blokadyUdzialuWlasnego;
    private BigDecimal blokadyNaleznosciZeSprzedazy;
    private BigDecimal blokadyNaleznosciZTytuluSpadkuZabezpieczenia;
    /**
     * Like the next field, this is not computed from wycenaRachunkuPodKredyt or the matching
     * zabezpieczenie field, so the code that fills this object must keep any relation between
     * them.
     */
    private BigDecimal nadwyzkaWobecZabezpieczeniaMinimalnego;
    private BigDecimal nadwyzkaWobecZabezpieczeniaWyplatowego;
    private BigDecimal wycenaRachunkuPodKredyt;
    private BigDecimal zabezpieczenieMinimalne;
    private BigDecimal zabezpieczenieWyplatowe;
    /**
     * Set independently of the collateral and valuation fields, with no bound enforced, so zero or
     * negative values are stored as given.
     */
    private BigDecimal maksymalnaTransza;
    /**
     * The coefficients share the BigDecimal type with the amounts, so their precision and scale
     * are whatever the caller supplies, and nothing here rounds them or limits them to a range.
     */
    private BigDecimal wspolczynnikZabezpieczeniaMinimalnego;
    private BigDecimal wspolczynnikZabezpieczeniaWyplatowego;

    /**
     * Getters return the stored reference. Because BigDecimal is immutable, a caller cannot change
     * the held amount through that reference and can only replace it with a setter.
     */
    public BigDecimal getZaangazowanieWrazZKontemDebetowym() {
        return zaangazowanieWrazZKontemDebetowym;
    }

    public void setZaangazowanieWrazZKontemDebetowym(BigDecimal zaangazowanieWrazZKontemDebetowym) {
        this.zaangazowanieWrazZKontemDebetowym = zaangazowanieWrazZKontemDebetowym;
    }

    public BigDecimal getOdsetkiBiezace() {
        return odsetkiBiezace;
    }

    public void setOdsetkiBiezace(BigDecimal odsetkiBiezace) {
        this.odsetkiBiezace = odsetkiBiezace;
    }

    public BigDecimal getOdsetkiWymagane() {
        return odsetkiWymagane;
    }

    public void setOdsetkiWymagane(BigDecimal odsetkiWymagane) {
        this.odsetkiWymagane = odsetkiWymagane;
    }

    public BigDecimal getInneZobowiazania() {
        return inneZobowiazania;
    }

    public void setInneZobowiazania(BigDecimal inneZobowiazania) {
        this.inneZobowiazania = inneZobowiazania;
    }

    public BigDecimal getRazemZobowiazania() {
        return razemZobowiazania;
    }

    public void setRazemZobowiazania(BigDecimal razemZobowiazania) {
        this.razemZobowiazania = razemZobowiazania;
    }

    public BigDecimal getBlokadyUdzialuWlasnego() {
        return blokadyUdzialuWlasnego;
    }

    public void setBlokadyUdzialuWlasnego(BigDecimal blokadyUdzialuWlasnego) {
        this.blokadyUdzialuWlasnego = blokadyUdzialuWlasnego;
    }

    public BigDecimal getBlokadyNaleznosciZeSprzedazy() {
        return blokadyNaleznosciZeSprzedazy;
    }

    public void setBlokadyNaleznosciZeSprzedazy(BigDecimal blokadyNaleznosciZeSprzedazy) {
        this.blokadyNaleznosciZeSprzedazy = blokadyNaleznosciZeSprzedazy;
    }

    public BigDecimal getBlokadyNaleznosciZTytuluSpadkuZabezpieczenia() {
        return blokadyNaleznosciZTytuluSpadkuZabezpieczenia;
    }

    public void setBlokadyNaleznosciZTytuluSpadkuZabezpieczenia(BigDecimal blokadyNaleznosciZTytuluSpadkuZabezpieczenia) {
        this.blokadyNaleznosciZTytuluSpadkuZabezpieczenia = blokadyNaleznosciZTytuluSpadkuZabezpieczenia;
    }

    public BigDecimal getNadwyzkaWobecZabezpieczeniaMinimalnego() {
        return nadwyzkaWobecZabezpieczeniaMinimalnego;
    }

    public void setNadwyzkaWobecZabezpieczeniaMinimalnego(BigDecimal nadwyzkaWobecZabezpieczeniaMinimalnego) {
        this.nadwyzkaWobecZabezpieczeniaMinimalnego = nadwyzkaWobecZabezpieczeniaMinimalnego;
    }

    public BigDecimal getNadwyzkaWobecZabezpieczeniaWyplatowego() {
        return nadwyzkaWobecZabezpieczeniaWyplatowego;
    }

    public void setNadwyzkaWobecZabezpieczeniaWyplatowego(BigDecimal nadwyzkaWobecZabezpieczeniaWyplatowego) {
        this.nadwyzkaWobecZabezpieczeniaWyplatowego = nadwyzkaWobecZabezpieczeniaWyplatowego;
    }

    public BigDecimal getWycenaRachunkuPodKredyt() {
        return wycenaRachunkuPodKredyt;
    }

    public void setWycenaRachunkuPodKredyt(BigDecimal wycenaRachunkuPodKredyt) {
        this.wycenaRachunkuPodKredyt = wycenaRachunkuPodKredyt;
    }

    public BigDecimal getZabezpieczenieMinimalne() {
        return zabezpieczenieMinimalne;
    }

    public void setZabezpieczenieMinimalne(BigDecimal zabezpieczenieMinimalne) {
        this.zabezpieczenieMinimalne = zabezpieczenieMinimalne;
    }

    public BigDecimal getZabezpieczenieWyplatowe() {
        return zabezpieczenieWyplatowe;
    }

    public void setZabezpieczenieWyplatowe(BigDecimal zabezpieczenieWyplatowe) {
        this.zabezpieczenieWyplatowe = zabezpieczenieWyplatowe;
    }

    public BigDecimal getMaksymalnaTransza() {
        return maksymalnaTransza;
    }

    public void setMaksymalnaTransza(BigDecimal maksymalnaTransza) {
        this.maksymalnaTransza = maksymalnaTransza;
    }

    public BigDecimal getWspolczynnikZabezpieczeniaMinimalnego() {
        return wspolczynnikZabezpieczeniaMinimalnego;
    }

    public void setWspolczynnikZabezpieczeniaMinimalnego(BigDecimal wspolczynnikZabezpieczeniaMinimalnego) {
        this.wspolczynnikZabezpieczeniaMinimalnego = wspolczynnikZabezpieczeniaMinimalnego;
    }

    public BigDecimal getWspolczynnikZabezpieczeniaWyplatowego() {
        return wspolczynnikZabezpieczeniaWyplatowego;
    }

    public void setWspolczynnikZabezpieczeniaWyplatowego(BigDecimal wspolczynnikZabezpieczeniaWyplatowego) {
        this.wspolczynnikZabezpieczeniaWyplatowego = wspolczynnikZabezpieczeniaWyplatowego;
    }
}
