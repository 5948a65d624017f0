/*
 * Extends ZakresDTO's time range with selection lists: string lists for portfele and kodyPW, a
 * TypPWEnum list, and three string lists suffixed DoRaportu. Every member is plain get/set storage
 * by reference. No member relates an enum list to its string counterpart.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.crr;

import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.enums.TypPWEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.common.ZakresDTO;

public class HistoriaCRRZakresDTO extends ZakresDTO {

    private static final long serialVersionUID = -5323773128478737729L;
    private List<String> portfele;
    /**
     * Typed as TypPWEnum, while typyPWDoRaportu holds strings; the bean does not convert between
     * them, so a caller filling one must fill the other itself.
     */
    private List<TypPWEnum> typyPW;
    private List<String> kodyPW;
    private List<String> portfeleDoRaportu;
    private List<String> typyPWDoRaportu;
    private List<String> skrotyPWDoRaportu;

    public List<TypPWEnum> getTypyPW() {
        return typyPW;
    }

    public void setTypyPW(List<TypPWEnum> typyPW) {
        this.typyPW = typyPW;
    }

    public List<String> getTypyPWDoRaportu() {
        return typyPWDoRaportu;
    }

    /**
     * The setter parameter names differ from the field names, but each setter writes only its own
     * field.
     */
    public void setTypyPWDoRaportu(List<String> typyPwListDoRaportu) {
        this.typyPWDoRaportu = typyPwListDoRaportu;
    }

    public List<String> getPortfeleDoRaportu() {
        return portfeleDoRaportu;
    }

    public void setPortfeleDoRaportu(List<String> portfeleListDoRaportu) {
        this.portfeleDoRaportu = portfeleListDoRaportu;
    }

    public List<String> getSkrotyPWDoRaportu() {
        return skrotyPWDoRaportu;
    }

    public void setSkrotyPWDoRaportu(List<String> pwListDoRaportu) {
        this.skrotyPWDoRaportu = pwListDoRaportu;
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
}
