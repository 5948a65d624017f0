/*
 * Holds the security deposits DTO that DepozytyLoadCallback stores after a non-null server reply;
 * until then getData returns null.
 */
package pl.telleza.epromak.professional.client.gui.depozyty_szczegoly;

import pl.telleza.epromak.epmplus.api.dto.impl.stan.DepozytyZabezpieczajaceDTO;

public class DepozytyData {
    
    private DepozytyZabezpieczajaceDTO data;
    
    public DepozytyZabezpieczajaceDTO getData() {
        return data;
    }
    
    public void setData(DepozytyZabezpieczajaceDTO data) {
        this.data = data;
    }
    
}
