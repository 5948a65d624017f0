/*
 * Groups a list of order modifications with the order's original form, so a reader can compare the
 * starting state with each later change. Both values are stored by reference and stay null until
 * set.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.zlecenie;

import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class ModyfikacjeZleceniaDTO extends BaseDTO {
    
    private List<ModyfikacjaZleceniaDTO> modyfikacje;
    
    private PierwotnaPostacZleceniaDTO pierwotnaPostacZlecenia;

    public List<ModyfikacjaZleceniaDTO> getModyfikacje() {
        return modyfikacje;
    }

    public void setModyfikacje(List<ModyfikacjaZleceniaDTO> modyfikacje) {
        this.modyfikacje = modyfikacje;
    }

    public PierwotnaPostacZleceniaDTO getPierwotnaPostacZlecenia() {
        return pierwotnaPostacZlecenia;
    }

    public void setPierwotnaPostacZlecenia(PierwotnaPostacZleceniaDTO pierwotnaPostacZlecenia) {
        this.pierwotnaPostacZlecenia = pierwotnaPostacZlecenia;
    }
}
