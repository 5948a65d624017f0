/*
 * Holds an id, a quantity and a SecurityBaseDTO beside the inherited header, in plain getter and
 * setter pairs.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia;

import pl.telleza.epromak.epmplus.api.dto.impl.common.SecurityBaseDTO;

public class PowiadomienieZapisNaPrawoPoboruDTO extends PowiadomienieRPCDTO {
    private Integer idZlecenia;
    /**
     * The quantity is named iloscZapisu rather than ilosc as in the sibling classes, so code that
     * reads a property called ilosc will not find it here.
     */
    private Integer iloscZapisu;
    private SecurityBaseDTO walor;

    public Integer getIdZlecenia() {
        return idZlecenia;
    }
    public void setIdZlecenia(Integer idZlecenia) {
        this.idZlecenia = idZlecenia;
    }
    public Integer getIloscZapisu() {
        return iloscZapisu;
    }
    public void setIloscZapisu(Integer iloscZapisu) {
        this.iloscZapisu = iloscZapisu;
    }
    public SecurityBaseDTO getWalor() {
        return walor;
    }
    public void setWalor(SecurityBaseDTO walor) {
        this.walor = walor;
    }
}
