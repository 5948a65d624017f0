/*
 * Mutable bean bundling filter criteria: a ZakresDTO time range, two lists of string codes, a list
 * of TypPWEnum values, an OrderSideEnum and a nullable Boolean. Each field is a plain get/set pair
 * with no validation or defaults, so every field starts null. Lists and the range are stored by
 * reference rather than copied.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.common;

import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.TypPWEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class ParametryFiltrowaniaDTO extends BaseDTO {

    private ZakresDTO zakresCzasowy;
    private List<String> kodyPwList;
    private OrderSideEnum ofertaEnum;
    /**
     * Boxed Boolean, so it has three states: true, false, or null when never set.
     */
    private Boolean otp;
    private List<String> portfeleList;
    private List<TypPWEnum> typPWEnumList;

    public ZakresDTO getZakresCzasowy() {
        return zakresCzasowy;
    }

    /**
     * Stores the ZakresDTO reference as given, so later changes to that object show through this
     * filter too.
     */
    public void setZakresCzasowy(ZakresDTO zakres) {
        this.zakresCzasowy = zakres;
    }

    public List<String> getKodyPwList() {
        return kodyPwList;
    }

    public void setKodyPwList(List<String> kodyPwList) {
        this.kodyPwList = kodyPwList;
    }

    public OrderSideEnum getOfertaEnum() {
        return ofertaEnum;
    }

    public void setOfertaEnum(OrderSideEnum ofertaEnum) {
        this.ofertaEnum = ofertaEnum;
    }

    public Boolean getOtp() {
        return otp;
    }

    public void setOtp(Boolean otp) {
        this.otp = otp;
    }

    public List<String> getPortfeleList() {
        return portfeleList;
    }

    public void setPortfeleList(List<String> portfeleList) {
        this.portfeleList = portfeleList;
    }

    public List<TypPWEnum> getTypPWEnumList() {
        return typPWEnumList;
    }

    public void setTypPWEnumList(List<TypPWEnum> typPW) {
        this.typPWEnumList = typPW;
    }

}
