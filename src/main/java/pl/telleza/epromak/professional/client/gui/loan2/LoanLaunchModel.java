/*
 * Holds the dialog's state: the credit agreement being launched and the tranche amount. The amount
 * is null until set, or after Clear, and is read by the confirm check and the service call.
 */
package pl.telleza.epromak.professional.client.gui.loan2;

import java.math.BigDecimal;

import pl.telleza.epromak.epmplus.api.dto.impl.stan.kredyt.UmowaKredytowaDTO;

public class LoanLaunchModel {

    private UmowaKredytowaDTO agreement;

    private BigDecimal amount;

    public UmowaKredytowaDTO getAgreement() {
        return agreement;
    }

    public void setAgreement(UmowaKredytowaDTO agreement) {
        this.agreement = agreement;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

}
