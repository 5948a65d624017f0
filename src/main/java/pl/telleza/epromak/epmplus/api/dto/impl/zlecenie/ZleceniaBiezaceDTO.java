/*
 * Wraps one list of OrderDTO under the property name wszystkieZlecenia; the setter's parameter is
 * named zlecenia, and it stores the caller's list reference.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.zlecenie;

import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class ZleceniaBiezaceDTO extends BaseDTO {

    private List<OrderDTO> wszystkieZlecenia;

    public List<OrderDTO> getWszystkieZlecenia() {
        return wszystkieZlecenia;
    }

    public void setWszystkieZlecenia(List<OrderDTO> zlecenia) {
        this.wszystkieZlecenia = zlecenia;
    }

}
