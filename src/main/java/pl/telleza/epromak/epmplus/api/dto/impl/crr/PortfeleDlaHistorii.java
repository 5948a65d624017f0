/*
 * Serializable wrapper for a list of PortfelDTO that implements Serializable directly rather than
 * through BaseDTO; the list is null until setPortfele stores the caller's reference.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.crr;

import java.io.Serializable;
import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.PortfelDTO;

public class PortfeleDlaHistorii implements Serializable {
    private static final long serialVersionUID = -4600866201745842038L;
    
    private List<PortfelDTO> portfele;

    public List<PortfelDTO> getPortfele() {
        return portfele;
    }

    public void setPortfele(List<PortfelDTO> portfele) {
        this.portfele = portfele;
    }
}
