/*
 * Serializable result bean combining a BigDecimal total, a list of HistoriaCRRDTO rows, a
 * string-keyed map of HistoriaWykresCRRDTO lists and a currency string. It only holds data;
 * nothing here computes the total from the rows or the map from the list.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.crr;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class HistoriaCRRCommonDTO extends BaseDTO {

    private static final long serialVersionUID = 8454218872105472397L;
    private BigDecimal zyskStrataRazem;
    private List<HistoriaCRRDTO> historiaCrrList;
    private Map<String, List<HistoriaWykresCRRDTO>> daneWykresu;
    private String waluta;

    public BigDecimal getZyskStrataRazem() {
        return zyskStrataRazem;
    }

    public void setZyskStrataRazem(BigDecimal zyskStrataRazem) {
        this.zyskStrataRazem = zyskStrataRazem;
    }

    public List<HistoriaCRRDTO> getHistoriaCrrList() {
        return historiaCrrList;
    }

    public void setHistoriaCrrList(List<HistoriaCRRDTO> historiaCrrList) {
        this.historiaCrrList = historiaCrrList;
    }

    /**
     * The accessor names add a CRR suffix, so bean-based mappers see the property as
     * daneWykresuCRR, not daneWykresu.
     */
    public Map<String, List<HistoriaWykresCRRDTO>> getDaneWykresuCRR() {
        return daneWykresu;
    }

    public void setDaneWykresuCRR(Map<String, List<HistoriaWykresCRRDTO>> daneWykresu) {
        this.daneWykresu = daneWykresu;
    }

    public String getWaluta() {
        return waluta;
    }

    public void setWaluta(String waluta) {
        this.waluta = waluta;
    }

}
