/*
 * Serializable wrapper around one list of strings; the list stays null until set, and the setter
 * keeps the caller's reference.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.common;

import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class WalutyDTO extends BaseDTO {

    private static final long serialVersionUID = -3212156167889565289L;
    private List<String> waluty;

    public List<String> getWaluty() {
        return waluty;
    }

    public void setWaluty(List<String> waluty) {
        this.waluty = waluty;
    }
}
