/*
 * Serializable holder for a list of WalorTypPWDTO securities; it implements Serializable directly
 * instead of extending BaseDTO, and the list stays null until set.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.crr;

import java.io.Serializable;
import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.impl.common.WalorTypPWDTO;

public class PapieryKlientaCRR implements Serializable {

    private static final long serialVersionUID = -2491640534449258972L;

    private List<WalorTypPWDTO> listaWalorow;

    public PapieryKlientaCRR() {
    }

    public List<WalorTypPWDTO> getListaWalorow() {
        return listaWalorow;
    }

    public void setListaWalorow(List<WalorTypPWDTO> listaWalorow) {
        this.listaWalorow = listaWalorow;
    }

}
