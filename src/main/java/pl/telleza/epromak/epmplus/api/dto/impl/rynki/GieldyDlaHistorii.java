/*
 * Wraps a list of GieldaDTO exchanges; GieldaDTO equality goes by identifier alone, so contains or
 * indexOf on this list match by identifier.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.rynki;

import java.io.Serializable;
import java.util.List;

public class GieldyDlaHistorii implements Serializable {
    private static final long serialVersionUID = -4600866201745842038L;

    private List<GieldaDTO> gieldy;

    public List<GieldaDTO> getGieldy() {
        return gieldy;
    }

    public void setGieldy(List<GieldaDTO> gieldy) {
        this.gieldy = gieldy;
    }

}
