/*
 * Holds two order quantities as nullable Integers with plain accessors; nothing checks that
 * iloscZrealizowana stays within iloscZeZlecenia, so that range is up to the caller.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.zlecenie;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class IlosciZleceniaDTO extends BaseDTO {
    
    private Integer iloscZeZlecenia;
    
    private Integer iloscZrealizowana;

    public void setIloscZeZlecenia(Integer iloscZeZlecenia) {
        this.iloscZeZlecenia = iloscZeZlecenia;
    }

    public void setIloscZrealizowana(Integer iloscZrealizowana) {
        this.iloscZrealizowana = iloscZrealizowana;
    }

    public Integer getIloscZeZlecenia() {
        return iloscZeZlecenia;
    }

    public Integer getIloscZrealizowana() {
        return iloscZrealizowana;
    }
}
