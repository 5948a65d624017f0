/*
 * Wraps a list of PapierIpoDTO; Java serialization succeeds only if the list's class and its
 * elements are serializable.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.zlecenie;

import java.io.Serializable;
import java.util.List;

public class ListPapierIpoDTO implements Serializable{

    private List<PapierIpoDTO> lista;

    public List<PapierIpoDTO> getLista() {
        return lista;
    }

    public void setLista(List<PapierIpoDTO> lista) {
        this.lista = lista;
    }
    
}
