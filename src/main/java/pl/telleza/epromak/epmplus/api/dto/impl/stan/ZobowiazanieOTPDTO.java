/*
 * Holds a single nullable Integer idZlecenia on top of BaseDTO; ZobowiazaniaOTPNaDzienDTO keeps
 * lists of these.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.stan;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class ZobowiazanieOTPDTO extends BaseDTO {

    private Integer idZlecenia;

    public Integer getIdZlecenia() {
        return idZlecenia;
    }

    public void setIdZlecenia(Integer idZlecenia) {
        this.idZlecenia = idZlecenia;
    }
}
