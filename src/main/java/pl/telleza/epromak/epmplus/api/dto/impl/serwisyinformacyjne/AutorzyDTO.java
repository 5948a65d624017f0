package pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne;

import java.io.Serializable;

/**
 * The authors of an article (ArtykulDTO.authors). The client reads none of its contents.
 */
public class AutorzyDTO implements Serializable {

}
