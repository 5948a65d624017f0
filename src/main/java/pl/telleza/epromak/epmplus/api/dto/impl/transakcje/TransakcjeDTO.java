/*
 * Carries a list of trades together with summary figures and flags describing them, as a plain
 * bean with one getter and one setter per field. No method derives anything: count, value,
 * commission, average price and the two currency fields are never computed from transakcjeList
 * here. Whoever fills the object must keep those summaries consistent with the list.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.transakcje;

import java.math.BigDecimal;
import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.TradeDTO;

public class TransakcjeDTO extends BaseDTO {
    /**
     * The list is stored by reference, so later changes made through the setter's argument or the
     * getter's result show up in this object.
     */
    private List<TradeDTO> transakcjeList;
    /**
     * Numeric fields are wrapper types, so unset values stay null rather than zero, and unboxing
     * one without a null check throws NullPointerException.
     */
    private Integer ilosc; 
    private BigDecimal wartosc; 
    private BigDecimal prowizja; 
    private BigDecimal kursSredni; 
    /**
     * Boolean wrappers give three states (null, TRUE, FALSE); a plain if on an unset flag throws
     * NullPointerException.
     */
    private Boolean isWiecejNizJednaGieldaWWyniku;
    private Boolean isWiecejNizJednaWalutaWWyniku;
    private String waluta;
    private String walutaRozliczenia;
    
    public List<TradeDTO> getTransakcjeList(){
        return transakcjeList;
    }

    public void setTransakcjeList(List<TradeDTO> transakcjeList) {
        this.transakcjeList = transakcjeList;
    }

    public Integer getIlosc() {
        return ilosc;
    }

    public void setIlosc(Integer ilosc) {
        this.ilosc = ilosc;
    }

    public BigDecimal getWartosc() {
        return wartosc;
    }

    public void setWartosc(BigDecimal wartosc) {
        this.wartosc = wartosc;
    }

    public BigDecimal getProwizja() {
        return prowizja;
    }

    public void setProwizja(BigDecimal prowizja) {
        this.prowizja = prowizja;
    }

    public BigDecimal getKursSredni() {
        return kursSredni;
    }

    public void setKursSredni(BigDecimal kursSredni) {
        this.kursSredni = kursSredni;
    }

    public Boolean getIsWiecejNizJednaGieldaWWyniku() {
        return isWiecejNizJednaGieldaWWyniku;
    }

    public void setIsWiecejNizJednaGieldaWWyniku(Boolean isWiecejNizJednaGieldaWWyniku) {
        this.isWiecejNizJednaGieldaWWyniku = isWiecejNizJednaGieldaWWyniku;
    }

    public Boolean getIsWiecejNizJednaWalutaWWyniku() {
        return isWiecejNizJednaWalutaWWyniku;
    }

    public void setIsWiecejNizJednaWalutaWWyniku(Boolean isWiecejNizJednaWalutaWWyniku) {
        this.isWiecejNizJednaWalutaWWyniku = isWiecejNizJednaWalutaWWyniku;
    }

    public String getWaluta() {
        return waluta;
    }

    public void setWaluta(String waluta) {
        this.waluta = waluta;
    }

    public String getWalutaRozliczenia() {
        return walutaRozliczenia;
    }

    public void setWalutaRozliczenia(String walutaRozliczenia) {
        this.walutaRozliczenia = walutaRozliczenia;
    }
}
