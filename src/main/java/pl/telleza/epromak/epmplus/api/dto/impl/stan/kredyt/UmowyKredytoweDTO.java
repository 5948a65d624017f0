/*
 * Wraps a list of UmowaKredytowaDTO entries together with one total amount, each behind a plain
 * getter and setter.
 */
package pl.telleza.epromak.epmplus.api.dto.impl.stan.kredyt;

import java.math.BigDecimal;
import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.impl.base.BaseDTO;

public class UmowyKredytoweDTO extends BaseDTO {
    private List<UmowaKredytowaDTO> umowy;
    /**
     * Not summed from the list: two agreements with kwotaKredytu 100 and 50 leave this null until
     * the caller sets it.
     */
    private BigDecimal razemKwotaKredytu;

    public List<UmowaKredytowaDTO> getUmowy() {
        return umowy;
    }

    /**
     * Keeps the given list reference itself, so later changes to that list show through getUmowy.
     */
    public void setUmowy(List<UmowaKredytowaDTO> umowyKredytowe) {
        this.umowy = umowyKredytowe;
    }

    public BigDecimal getRazemKwotaKredytu() {
        return razemKwotaKredytu;
    }

    public void setRazemKwotaKredytu(BigDecimal razemKwotaKredytu) {
        this.razemKwotaKredytu = razemKwotaKredytu;
    }

}
