/*
 * Aggregates the holdings report, with one list of row DTOs and one BigDecimal total for each of
 * the kasowy, terminowy and SuperIKE groups, plus an overall total. It only stores what callers
 * set and does no summing or validation. Any link between the lists and the totals is the caller's
 * to keep. Unset fields stay null rather than empty.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.stan;

import java.math.BigDecimal;
import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class StanPapierowyPortfelaDTO extends BaseDTO {

    /**
     * The setters keep the caller's List reference without copying it. Later changes to that list
     * show through the getter, and the reverse also holds.
     */
    private List<StanPWKasowyDTO> papieryRynkuKasowegoList;
    private List<StanPWTerminowyDTO> papieryRynkuTerminowegoList;
    private List<StanPWSuperikeDTO> papierySupeIKEist;
    
    /**
     * wartosPapierowRazem is not computed from the other totals here. For example, setting kasowy
     * to 100 and terminowy to 50 leaves razem null until it is set explicitly.
     */
    private BigDecimal wartoscPapierowRynekKasowy;
    private BigDecimal wartosPapierowRynekTerminowy;
    private BigDecimal wartosPapierowRazem;
    private BigDecimal wartosPapierowSuperIKE;
    
    
    public List<StanPWKasowyDTO> getPapieryRynkuKasowegoList() {
        return papieryRynkuKasowegoList;
    }
    
    public void setPapieryRynkuKasowegoList(List<StanPWKasowyDTO> papieryRynkuKasowegoList) {
        this.papieryRynkuKasowegoList = papieryRynkuKasowegoList;
    }
    
    public List<StanPWTerminowyDTO> getPapieryRynkuTerminowegoList() {
        return papieryRynkuTerminowegoList;
    }
    
    public void setPapieryRynkuTerminowegoList(List<StanPWTerminowyDTO> papieryRynkuTerminowegoList) {
        this.papieryRynkuTerminowegoList = papieryRynkuTerminowegoList;
    }
    
    public BigDecimal getWartoscPapierowRynekKasowy() {
        return wartoscPapierowRynekKasowy;
    }
    
    public void setWartoscPapierowRynekKasowy(BigDecimal wartoscPapierowRynekKasowy) {
        this.wartoscPapierowRynekKasowy = wartoscPapierowRynekKasowy;
    }
    
    public BigDecimal getWartosPapierowRynekTerminowy() {
        return wartosPapierowRynekTerminowy;
    }
    
    public void setWartosPapierowRynekTerminowy(BigDecimal wartosPapierowRynekTerminowy) {
        this.wartosPapierowRynekTerminowy = wartosPapierowRynekTerminowy;
    }
    
    public BigDecimal getWartosPapierowRazem() {
        return wartosPapierowRazem;
    }
    
    public void setWartosPapierowRazem(BigDecimal wartosPapierowRazem) {
        this.wartosPapierowRazem = wartosPapierowRazem;
    }

	/**
	 * The SuperIKE list accessors follow the same pass-through rule as the other lists and pair
	 * with wartosPapierowSuperIKE.
	 */
	public List<StanPWSuperikeDTO> getPapierySupeIKEist() {
		return papierySupeIKEist;
	}

	public void setPapierySupeIKEist(List<StanPWSuperikeDTO> papierySupeIKEist) {
		this.papierySupeIKEist = papierySupeIKEist;
	}

	public BigDecimal getWartosPapierowSuperIKE() {
		return wartosPapierowSuperIKE;
	}

	public void setWartosPapierowSuperIKE(BigDecimal wartosPapierowSuperIKE) {
		this.wartosPapierowSuperIKE = wartosPapierowSuperIKE;
	}
    
}
