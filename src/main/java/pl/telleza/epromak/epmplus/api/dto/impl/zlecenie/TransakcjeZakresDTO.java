/*
 * Extends ZakresDTO with ten more values: lists of String or TypPWEnum, an OrderSideEnum, a
 * Boolean and a String. The setters store the list reference the caller passes rather than a copy,
 * so later changes to that list show through the getters. No field is checked or derived, and a
 * null list and an empty list stay distinct.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.zlecenie;

import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.TypPWEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.common.ZakresDTO;

public class TransakcjeZakresDTO extends ZakresDTO {

    private List<String> portfele;
    private List<TypPWEnum> typyPW;
    private List<String> kodyPW;
    private List<String> gieldy;
    /**
     * oferta holds an OrderSideEnum, while ofertaDoRaportu below is a free String; the two are set
     * independently and nothing keeps them in step.
     */
    private OrderSideEnum oferta;
    /**
     * Boolean rather than boolean, so otp has three states: true, false, and null when never set.
     */
    private Boolean otp;
    /**
     * The four ...DoRaportu fields are separate values beside portfele, typyPW and the rest;
     * setting one group never fills the other.
     */
    private List<String> portfeleDoRaportu;
    private List<String> grupyInstrumentowDoRaportu;
    private List<String> skrotyPWDoRaportu;
    private String ofertaDoRaportu;

    public String getOfertaDoRaportu() {
        return ofertaDoRaportu;
    }

    public void setOfertaDoRaportu(String ofertaDoRaportu) {
        this.ofertaDoRaportu = ofertaDoRaportu;
    }

    public List<String> getPortfele() {
        return portfele;
    }

    public void setPortfele(List<String> portfele) {
        this.portfele = portfele;
    }

    public List<String> getKodyPW() {
        return kodyPW;
    }

    public void setKodyPW(List<String> kodyPW) {
        this.kodyPW = kodyPW;
    }

    public OrderSideEnum getOferta() {
        return oferta;
    }

    public void setOferta(OrderSideEnum oferta) {
        this.oferta = oferta;
    }

    public Boolean getOtp() {
        return otp;
    }

    public void setOtp(Boolean otp) {
        this.otp = otp;
    }

    public List<TypPWEnum> getTypyPW() {
        return typyPW;
    }

    public void setTypyPW(List<TypPWEnum> typyPW) {
        this.typyPW = typyPW;
    }

    public List<String> getPortfeleDoRaportu() {
        return portfeleDoRaportu;
    }

    public void setPortfeleDoRaportu(List<String> portfeleDoRaportu) {
        this.portfeleDoRaportu = portfeleDoRaportu;
    }

    public List<String> getGrupyInstrumentowDoRaportu() {
        return grupyInstrumentowDoRaportu;
    }

    public void setGrupyInstrumentowDoRaportu(List<String> grupyInstrumentowDoRaportu) {
        this.grupyInstrumentowDoRaportu = grupyInstrumentowDoRaportu;
    }

    public List<String> getSkrotyPWDoRaportu() {
        return skrotyPWDoRaportu;
    }

    public void setSkrotyPWDoRaportu(List<String> skrotyPWDoRaportu) {
        this.skrotyPWDoRaportu = skrotyPWDoRaportu;
    }

    public List<String> getGieldy() {
        return gieldy;
    }

    public void setGieldy(List<String> gieldy) {
        this.gieldy = gieldy;
    }

}
