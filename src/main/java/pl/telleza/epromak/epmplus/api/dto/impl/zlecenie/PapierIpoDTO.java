/*
 * Describes one security on top of PapierDTO with a flat set of Date, Integer and BigDecimal
 * values, Boolean flags and strings. Every getter and setter stores or returns the given reference
 * with no check, so each field may be null and a Date passed in stays shared with the caller. No
 * method relates two fields to each other, so any ordering or range between them has to be
 * enforced by the code that fills the object. The grupaNotowan accessors are overridden to use a
 * field of this class.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.zlecenie;

import java.math.BigDecimal;
import java.util.Date;

public class PapierIpoDTO extends PapierDTO {
    /**
     * Dates are held by reference: changing a Date after passing it to a setter also changes what
     * the getter returns.
     */
    private Date dataSesji;
    private Date dataStart;
    private Date dataStop;
    private Date dataWaznosci;
    private Date czasStart;
    private Date czasStop;
    /**
     * A second field of this name, separate from the private one in PapierDTO; the overriding
     * accessors below read and write only this one, so on an instance of this class they never
     * touch the PapierDTO copy.
     */
    private String grupaNotowan;
    private Integer iloscMaksymalna;
    private Integer iloscMinimalna;
    private BigDecimal limitGorny;
    private BigDecimal limitDolny;
    private Boolean moznaAnulowac;
    private Date dataWaznosciAnulowania;
    /**
     * naleznosc and prowizja are Integer, unlike wartosc and cena, so values stored in them cannot
     * carry a fractional part.
     */
    private Integer naleznosc;
    private Integer prowizja;
    private BigDecimal wartosc;
    private String opis;
    private BigDecimal cena;
    private String waluta;
    /**
     * czyArchiwalne and isPriip are Boolean wrappers, so null means unset and must be checked
     * before unboxing.
     */
    private Boolean czyArchiwalne;
    private Boolean isPriip;
    private String kidLink;
    private String isinSetName;

    public Date getDataSesji() {
        return dataSesji;
    }

    public void setDataSesji(Date dataSesji) {
        this.dataSesji = dataSesji;
    }

    public Date getDataStart() {
        return dataStart;
    }

    public void setDataStart(Date dataStart) {
        this.dataStart = dataStart;
    }

    public Date getDataStop() {
        return dataStop;
    }

    public void setDataStop(Date dataStop) {
        this.dataStop = dataStop;
    }

    public Date getDataWaznosci() {
        return dataWaznosci;
    }

    public void setDataWaznosci(Date dataWaznosci) {
        this.dataWaznosci = dataWaznosci;
    }

    public Date getCzasStart() {
        return czasStart;
    }

    public void setCzasStart(Date czasStart) {
        this.czasStart = czasStart;
    }

    public Date getCzasStop() {
        return czasStop;
    }

    public void setCzasStop(Date czasStop) {
        this.czasStop = czasStop;
    }

    @Override
    public String getGrupaNotowan() {
        // Returns this class's field, so a value held only in the PapierDTO field is not seen
        // through this getter.
        return grupaNotowan;
    }

    @Override
    public void setGrupaNotowan(String grupaNotowan) {
        this.grupaNotowan = grupaNotowan;
    }

    public Integer getIloscMaksymalna() {
        return iloscMaksymalna;
    }

    public void setIloscMaksymalna(Integer iloscMaksymalna) {
        this.iloscMaksymalna = iloscMaksymalna;
    }

    public Integer getIloscMinimalna() {
        return iloscMinimalna;
    }

    public void setIloscMinimalna(Integer iloscMinimalna) {
        this.iloscMinimalna = iloscMinimalna;
    }

    public BigDecimal getLimitGorny() {
        return limitGorny;
    }

    public void setLimitGorny(BigDecimal limitGorny) {
        this.limitGorny = limitGorny;
    }

    public BigDecimal getLimitDolny() {
        return limitDolny;
    }

    public void setLimitDolny(BigDecimal limitDolny) {
        this.limitDolny = limitDolny;
    }

    public Boolean getMoznaAnulowac() {
        return moznaAnulowac;
    }

    public void setMoznaAnulowac(Boolean moznaAnulowac) {
        this.moznaAnulowac = moznaAnulowac;
    }

    public Date getDataWaznosciAnulowania() {
        return dataWaznosciAnulowania;
    }

    public void setDataWaznosciAnulowania(Date dataWaznosciAnulowania) {
        this.dataWaznosciAnulowania = dataWaznosciAnulowania;
    }

    public Integer getNaleznosc() {
        return naleznosc;
    }

    public void setNaleznosc(Integer naleznosc) {
        this.naleznosc = naleznosc;
    }

    public Integer getProwizja() {
        return prowizja;
    }

    public void setProwizja(Integer prowizja) {
        this.prowizja = prowizja;
    }

    public BigDecimal getWartosc() {
        return wartosc;
    }

    public void setWartosc(BigDecimal wartosc) {
        this.wartosc = wartosc;
    }

    public String getOpis() {
        return opis;
    }

    public void setOpis(String opis) {
        this.opis = opis;
    }

    public BigDecimal getCena() {
        return cena;
    }

    public void setCena(BigDecimal cena) {
        this.cena = cena;
    }

    public String getWaluta() {
        return waluta;
    }

    public void setWaluta(String waluta) {
        this.waluta = waluta;
    }

    public Boolean getCzyArchiwalne() {
        return this.czyArchiwalne;
    }

    public void setCzyArchiwalne(Boolean czyArchiwalne) {
        this.czyArchiwalne = czyArchiwalne;
    }

    /**
     * Paired with setIsPriip below rather than with a setter named after the getter; both work on
     * the same field.
     */
    public Boolean isPriip() {
        return isPriip;
    }

    public void setIsPriip(Boolean priip) {
        isPriip = priip;
    }

    public String getKidLink() {
        return kidLink;
    }

    public void setKidLink(String kidLink) {
        this.kidLink = kidLink;
    }

    public String getIsinSetName() {
        return isinSetName;
    }

    public void setIsinSetName(String isinSetName) {
        this.isinSetName = isinSetName;
    }
}
