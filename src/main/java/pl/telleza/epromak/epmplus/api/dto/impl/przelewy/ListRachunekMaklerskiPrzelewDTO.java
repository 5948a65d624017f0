package pl.telleza.epromak.epmplus.api.dto.impl.przelewy;

import java.io.Serializable;
import java.util.List;

/**
 * Lista rachunków maklerskich dla zlecenia przelewu.
 *
 */

public class ListRachunekMaklerskiPrzelewDTO implements Serializable {

    /**
     * The list is stored and returned by reference, so later changes by a caller show through, and
     * null stays null.
     */
    private List<RachunekMaklerskiPrzelewDTO> lista;

    /**
     * @return the lista
     */
    public List<RachunekMaklerskiPrzelewDTO> getLista() {
        return lista;
    }

    /**
     * @param lista the lista to set
     */
    public void setLista(List<RachunekMaklerskiPrzelewDTO> lista) {
        this.lista = lista;
    }

}
