/*
 * Wraps one list of OrderDTO under the property name zlecenia, storing and returning the caller's
 * list reference unchanged.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.zlecenie;

import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class ZleceniaHistoryczneDTO extends BaseDTO {

    private List<OrderDTO> zlecenia;

    public List<OrderDTO> getZlecenia() {
        return zlecenia;
    }

    public void setZlecenia(List<OrderDTO> zlecenia) {
        this.zlecenia = zlecenia;
    }
}
