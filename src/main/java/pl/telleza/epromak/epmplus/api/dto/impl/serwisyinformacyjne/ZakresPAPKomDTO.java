/*
 * Gathers the criteria of a message search: a time range, the message origin, a search phrase, a
 * message type and a list of ISIN codes. Each setter stores its argument unchanged, so null and
 * empty values reach whatever reads the criteria.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne;

import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.enums.TypKomunikatuPAPEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.TypKomunikatuZRynkuEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.common.ZakresDTO;

public class ZakresPAPKomDTO extends BaseDTO {

    private static final long serialVersionUID = -882810768129502076L;

    /**
     * The field is zakresDTO, but its accessors are getZakresCzasowy and setZakresCzasowy, so
     * bean-based mapping sees the property zakresCzasowy while field-based mapping sees zakresDTO.
     */
    private ZakresDTO zakresDTO;

    private TypKomunikatuZRynkuEnum pochodzenieKomunikatu;

    private String szukanaFraza;

    private TypKomunikatuPAPEnum typKomunikatu;

    private List<String> listaIsin;

    public ZakresDTO getZakresCzasowy() {
        return zakresDTO;
    }

    public void setZakresCzasowy(ZakresDTO zakres) {
        this.zakresDTO = zakres;
    }

    public String getSzukanaFraza() {
        return szukanaFraza;
    }

    public void setSzukanaFraza(String fraza) {
        this.szukanaFraza = fraza;
    }

    public TypKomunikatuPAPEnum getTypKomunikatu() {
        return typKomunikatu;
    }

    public void setTypKomunikatu(TypKomunikatuPAPEnum typ) {
        this.typKomunikatu = typ;
    }

    public TypKomunikatuZRynkuEnum getPochodzenieKomunikatu() {
        return pochodzenieKomunikatu;
    }

    public void setPochodzenieKomunikatu(TypKomunikatuZRynkuEnum pochodzenie) {
        this.pochodzenieKomunikatu = pochodzenie;
    }

    /**
     * @return the listaIsin
     */
    public List<String> getListaIsin() {
        return listaIsin;
    }

    /**
     * @param listaIsin
     *            the listaIsin to set
     */
    public void setListaIsin(List<String> listaIsin) {
        // The list is kept by reference, so later changes by the caller show up here.
        this.listaIsin = listaIsin;
    }

}
