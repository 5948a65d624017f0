/*
 * Wraps a list of message headers; because InfoKomunikatDTO extends the header type, full messages
 * can be placed in it too.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne;

import java.io.Serializable;
import java.util.List;

public class ListInfoKomunikatHeaderDTO implements Serializable {

    private List<InfoKomunikatHeaderDTO> lista;

    /**
     * @return the lista
     */
    public List<InfoKomunikatHeaderDTO> getLista() {
        return lista;
    }

    /**
     * @param lista the lista to set
     */
    public void setLista(List<InfoKomunikatHeaderDTO> lista) {
        // The list is stored as given, not copied.
        this.lista = lista;
    }

}
