package pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne;

import java.io.Serializable;
import java.util.List;

/**
 * Wraps the list of an article's authors, the way ZalacznikDTO wraps its attachments.
 */
public class AutorzyDTO implements Serializable {

    private List<String> autorzy;

    public List<String> getAutorzy() {
        return autorzy;
    }

    public void setAutorzy(List<String> autorzy) {
        this.autorzy = autorzy;
    }

}
