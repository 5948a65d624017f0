/*
 * Abstract base that adds agreement, credit-type and security-code fields to PotwDyspDTO; it
 * cannot be instantiated itself, so a concrete subclass supplies instances.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.zlecenie;

import pl.telleza.epromak.epmplus.api.dto.enums.TypKredytuEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspDTO;

public abstract class BasePotwDyspKredytDTO extends PotwDyspDTO {

    private String oznaczenieUmowy;
    /**
     * typKredytu and typKredytuSlownie are set independently and neither setter updates the other,
     * so the caller must keep the enum and its text form in step.
     */
    private TypKredytuEnum typKredytu;
    private String typKredytuSlownie;
    private String kodEmisjiLubSkrotPW;
    

    public String getKodEmisjiLubSkrotPW() {
        return kodEmisjiLubSkrotPW;
    }

    public void setKodEmisjiLubSkrotPW(String kodEmisjiLubSkrotPW) {
        this.kodEmisjiLubSkrotPW = kodEmisjiLubSkrotPW;
    }

    public String getOznaczenieUmowy() {
        return oznaczenieUmowy;
    }

    public void setOznaczenieUmowy(String oznaczenieUmowy) {
        this.oznaczenieUmowy = oznaczenieUmowy;
    }

    public TypKredytuEnum getTypKredytu() {
        return typKredytu;
    }

    public void setTypKredytu(TypKredytuEnum typKredytu) {
        this.typKredytu = typKredytu;
    }
    
    public String getTypKredytuSlownie() {
        return typKredytuSlownie;
    }

    public void setTypKredytuSlownie(String typKredytuSlownie) {
        this.typKredytuSlownie = typKredytuSlownie;
    }
}
