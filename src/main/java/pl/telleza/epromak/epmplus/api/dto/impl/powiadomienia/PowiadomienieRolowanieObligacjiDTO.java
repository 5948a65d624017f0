/*
 * Holds an id, a SecurityBaseDTO and a quantity beside the inherited header, with accessors that
 * store and return values unchanged.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia;

import pl.telleza.epromak.epmplus.api.dto.impl.common.SecurityBaseDTO;

public class PowiadomienieRolowanieObligacjiDTO extends PowiadomienieRPCDTO {
    private Integer 		idZlecenia;
    private SecurityBaseDTO walorDTO;
    private Integer 		ilosc;

    public Integer getIdZlecenia() {
        return idZlecenia;
    }

    public void setIdZlecenia(Integer idZlecenia) {
        this.idZlecenia = idZlecenia;
    }

    /**
     * These accessors expose the field walorDTO under the property name walor, the same name the
     * sibling classes use. Bean-based mapping sees walor, while field-based mapping sees walorDTO.
     */
    public SecurityBaseDTO getWalor() {
        return walorDTO;
    }

    public void setWalor(SecurityBaseDTO walor) {
        this.walorDTO = walor;
    }

    public Integer getIlosc() {
        return ilosc;
    }

    public void setIlosc(Integer ilosc) {
        this.ilosc = ilosc;
    }
}
