/*
 * Holds one brokerage account as a single Integer number, which stays null until set;
 * ListRachunekMaklerskiPrzelewDTO wraps a list of these.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.przelewy;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

/**
 * DTO dla rachunków maklerskich użytkownika.
 *
 */

public class RachunekMaklerskiPrzelewDTO extends BaseDTO {

    private Integer rachunek;

    public Integer getRachunek() {
        return rachunek;
    }

    public void setRachunek(Integer rachunek) {
        this.rachunek = rachunek;
    }

}
