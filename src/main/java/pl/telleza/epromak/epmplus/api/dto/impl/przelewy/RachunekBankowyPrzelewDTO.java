/*
 * Describes one bank account offered as a transfer target: a masked number, a bank marker, the
 * owner's idObcy and two name lines, plus branch, account type, currency and country. Every
 * accessor stores or returns its field unchanged, so any masking, formatting or validation happens
 * wherever the values are set. Several fields share their name and type with PrzelewZewDTO, so a
 * chosen account's branch, type, idObcy, currency and country can be carried into a transfer order
 * field for field.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.przelewy;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

/**
 * DTO rachunku bankowego dla zlecenia przelewu zewnętrznego.
 *
 */
public class RachunekBankowyPrzelewDTO extends BaseDTO {

    /**
     * Numer rachunku bankowego - masked.
     */
    private String maskRachunekBankowy;

    /**
     * Wyróżnik banku.
     */
    private String wyroznikBanku;

    /**
     * Id nazwy - klienta.
     */
    private Integer idObcy;

    /**
     * Nazwa klienta.
     */
    private String nazwa1;

    /**
     * Nazwa dodatkowa.
     */
    private String nazwa2;

    /**
     * Oddział rachunku.
     */
    private Integer oddzial;

    /**
     * Typ rachunku.
     */
    private String typRachunku;

    /**
     * Currency and country have no checks and no default, so they stay null until set.
     */
    private String waluta;

    private String kraj;

    public String getMaskRachunekBankowy() {
        return maskRachunekBankowy;
    }

    /**
     * Sets the masked number; nothing is masked here, so the value is stored exactly as passed.
     */
    public void setMaskRachunekBankowy(String maskRachunekBankowy) {
        this.maskRachunekBankowy = maskRachunekBankowy;
    }

    public String getWyroznikBanku() {
        return wyroznikBanku;
    }

    /**
     * The parameter is named wyroznik but fills the field wyroznikBanku.
     */
    public void setWyroznikBanku(String wyroznik) {
        this.wyroznikBanku = wyroznik;
    }

    public Integer getIdObcy() {
        return idObcy;
    }

    public void setIdObcy(Integer idObcy) {
        this.idObcy = idObcy;
    }

    public String getNazwa1() {
        return nazwa1;
    }

    public void setNazwa1(String nazwa1) {
        this.nazwa1 = nazwa1;
    }

    public String getNazwa2() {
        return nazwa2;
    }

    public void setNazwa2(String nazwa2) {
        this.nazwa2 = nazwa2;
    }

    public Integer getOddzial() {
        return oddzial;
    }

    public void setOddzial(Integer oddzial) {
        this.oddzial = oddzial;
    }

    public String getTypRachunku() {
        return typRachunku;
    }

    public void setTypRachunku(String typRachunku) {
        this.typRachunku = typRachunku;
    }

    public void setWaluta(String waluta) {
        this.waluta = waluta;
    }

    public String getWaluta() {
        return waluta;
    }

    public void setKraj(String kraj) {
        this.kraj = kraj;
    }

    public String getKraj() {
        return kraj;
    }
}
