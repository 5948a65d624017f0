/*
 * Carries one external transfer order: an exact decimal amount, a title, the target bank account
 * number as text, and the account's type, branch, idObcy, currency and country. The setters do no
 * checks, so any field can be null or empty when read.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.przelewy;

import java.math.BigDecimal;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class PrzelewZewDTO extends BaseDTO {

    private static final long serialVersionUID = 7902763734841344608L;

    /**
     * BigDecimal keeps the amount exact; compare amounts with compareTo, because equals also
     * weighs scale, so 100.0 and 100.00 are not equal.
     */
    private BigDecimal kwotaPrzelewu;

    private String tytulPrzelewu;

    private String rachunekBankowy;

    private String typRachunku;

    /**
     * Integer, not int, so an unset branch reads as null, and unboxing it into an int throws
     * NullPointerException.
     */
    private Integer oddzial;

    private Integer idObcy;

    private String waluta;

    private String kraj;

    public BigDecimal getKwotaPrzelewu() {
        return kwotaPrzelewu;
    }

    public void setKwotaPrzelewu(BigDecimal kwotaPrzelewu) {
        this.kwotaPrzelewu = kwotaPrzelewu;
    }

    public String getTytulPrzelewu() {
        return tytulPrzelewu;
    }

    public void setTytulPrzelewu(String tytulPrzelewu) {
        this.tytulPrzelewu = tytulPrzelewu;
    }

    public String getRachunekBankowy() {
        return rachunekBankowy;
    }

    public void setRachunekBankowy(String rachunekBankowy) {
        this.rachunekBankowy = rachunekBankowy;
    }

    public String getTypRachunku() {
        return typRachunku;
    }

    public void setTypRachunku(String typRachunku) {
        this.typRachunku = typRachunku;
    }

    public Integer getOddzial() {
        return oddzial;
    }

    public void setOddzial(Integer oddzial) {
        this.oddzial = oddzial;
    }

    public Integer getIdObcy() {
        return idObcy;
    }

    public void setIdObcy(Integer idObcy) {
        this.idObcy = idObcy;
    }

    public String getWaluta() {
        return waluta;
    }

    public void setWaluta(String waluta) {
        this.waluta = waluta;
    }

    public String getKraj() {
        return kraj;
    }

    public void setKraj(String kraj) {
        this.kraj = kraj;
    }

}
