/*
 * Base class that every class in this package extends. It adds one PowiadomienieNaglowekDTO header
 * to BaseDTO and exposes it through two getter and setter pairs over the same field.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class PowiadomienieRPCDTO extends BaseDTO {
	private PowiadomienieNaglowekDTO naglowek;

    public PowiadomienieNaglowekDTO getPowiadomienieNaglowekDTO() {
        return naglowek;
    }
    public void setPowiadomienieNaglowekDTO(PowiadomienieNaglowekDTO powiadomienieNaglowekDTO) {
        this.naglowek = powiadomienieNaglowekDTO;
    }

    /**
     * getNaglowek and setNaglowek reach the same naglowek field as the methods above, so a header
     * set through one pair is read back through the other.
     */
    public PowiadomienieNaglowekDTO getNaglowek() {
        return naglowek;
    }
    public void setNaglowek(PowiadomienieNaglowekDTO naglowek) {
        this.naglowek = naglowek;
    }
}
