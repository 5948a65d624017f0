/*
 * Wraps a list of table-of-contents entries, which may include ArtykulDTO articles, since they
 * extend the entry type.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne;

import java.io.Serializable;
import java.util.List;

public class ListSpisTresciElementDTO implements Serializable {

    private List<SpisTresciElementDTO> lista;

    public List<SpisTresciElementDTO> getLista() {
        return lista;
    }

    public void setLista(List<SpisTresciElementDTO> lista) {
        this.lista = lista;
    }

}
