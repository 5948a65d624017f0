/*
 * Pairs one WalorFullDTO with a list of DokladnoscLimituDTO entries, set through the two-argument
 * constructor or the setters; the no-argument constructor leaves both null.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.zlecenie;

import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.DokladnoscLimituDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.WalorFullDTO;

public class PapierZDokladnosciamiDTO extends BaseDTO {
    private WalorFullDTO walor;
    private List<DokladnoscLimituDTO> dokladnosci;

    public PapierZDokladnosciamiDTO() {}

    public WalorFullDTO getWalor() {
        return walor;
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes by the caller show through
     * getDokladnosci().
     */
    public PapierZDokladnosciamiDTO(WalorFullDTO walor, List<DokladnoscLimituDTO> dokladnosci) {
        this.walor = walor;
        this.dokladnosci = dokladnosci;
    }

    public void setWalor(WalorFullDTO walor) {
        this.walor = walor;
    }

    public List<DokladnoscLimituDTO> getDokladnosci() {
        return dokladnosci;
    }

    public void setDokladnosci(List<DokladnoscLimituDTO> dokladnosci) {
        this.dokladnosci = dokladnosci;
    }
}
