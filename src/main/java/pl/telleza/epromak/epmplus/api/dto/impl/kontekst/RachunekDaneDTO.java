/*
 * Holds per-account data as plain fields with getters and setters: a list of PortfelDTO, a rights
 * object, a personalization object and a list of AggregateDTO. Nothing is validated or copied, so
 * getters return exactly the lists and objects that were set, or null.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.kontekst;

import java.util.List;
import java.util.Map;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.personalizacja.PersonalizacjaKlientaDlaRachunkuDTO;

public class RachunekDaneDTO extends BaseDTO {

    private List<PortfelDTO> portfele;
    /**
     * Rights object with the nullable Boolean flags and the foreign-market data for this account.
     */
    private UprawnieniaRachunkuDTO uprawnieniaRachunku;
    private Map<String,Integer> papieryKlienta;
    private PersonalizacjaKlientaDlaRachunkuDTO personalizacjnaRachunkuDTO;
    private String nik;
    private List<AggregateDTO> targetMarket;
    
    public List<PortfelDTO> getPortfele() {
        return portfele;
    }

    public void setPortfele(List<PortfelDTO> portfele) {
        this.portfele = portfele;
    }

    public UprawnieniaRachunkuDTO getUprawnieniaRachunku() {
        return uprawnieniaRachunku;
    }

    public void setUprawnieniaRachunku(UprawnieniaRachunkuDTO uprawnieniaRachunku) {
        this.uprawnieniaRachunku = uprawnieniaRachunku;
    }
    
    /**
     * The accessors are named PersonalizacjaRachunkuDTO, so bean-based tools see the property
     * under that name rather than the field's spelling.
     */
    public PersonalizacjaKlientaDlaRachunkuDTO getPersonalizacjaRachunkuDTO() {
        return personalizacjnaRachunkuDTO;
    }
    
    public void setPersonalizacjaRachunkuDTO(PersonalizacjaKlientaDlaRachunkuDTO personalizacjnaRachunkuDTO) {
        this.personalizacjnaRachunkuDTO = personalizacjnaRachunkuDTO;
    }
    
    public List<AggregateDTO> getTargetMarket() {
        return targetMarket;
    }
    
    public void setTargetMarket(List<AggregateDTO> targetMarket) {
        this.targetMarket = targetMarket;
    }
    
}
