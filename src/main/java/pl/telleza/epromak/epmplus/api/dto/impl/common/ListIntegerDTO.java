/*
 * Bean with a single list field, null until setLista; getLista returns the stored reference, so
 * changes to that list show through the DTO.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.common;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable wrapper around a list of integer ids (e.g. orders to pay with OTP), sent as one
 * RPC parameter.
 */
public class ListIntegerDTO implements Serializable {

    private List<Integer> lista;

    public List<Integer> getLista() {
        return lista;
    }

    public void setLista(List<Integer> lista) {
        this.lista = lista;
    }

}
