/*
 * Adds a single czasRejestracji date, stored by reference, to every value inherited from
 * ParametryZleceniaPodlegajaceModyfikacjiDTO.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.zlecenie;

import java.util.Date;

public class PierwotnaPostacZleceniaDTO extends ParametryZleceniaPodlegajaceModyfikacjiDTO {

    private Date czasRejestracji;

    public Date getCzasRejestracji() {
        return czasRejestracji;
    }

    public void setCzasRejestracji(Date czasRejestracji) {
        this.czasRejestracji = czasRejestracji;
    }
}
