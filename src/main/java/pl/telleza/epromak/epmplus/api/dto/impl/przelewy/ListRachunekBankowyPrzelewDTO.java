package pl.telleza.epromak.epmplus.api.dto.impl.przelewy;

import java.io.Serializable;
import java.util.List;

/**
 * Lista rachunków bankowych dla zlecenia przelewu zewnętrznego.
 *
 */
public class ListRachunekBankowyPrzelewDTO implements Serializable {

    /**
     * The list is stored and returned by reference, so later changes by a caller show through, and
     * null stays null.
     */
    private List<RachunekBankowyPrzelewDTO> lista;

    /**
     * @return the lista
     */
    public List<RachunekBankowyPrzelewDTO> getLista() {
        return lista;
    }

    /**
     * @param lista the lista to set
     */
    public void setLista(List<RachunekBankowyPrzelewDTO> lista) {
        this.lista = lista;
    }

}
