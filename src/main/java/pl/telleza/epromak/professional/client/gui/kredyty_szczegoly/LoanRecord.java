/*
 * Mutable holder for the single loan that the dialog and its actions work on; getLoan returns null
 * until setLoan is called.
 */
package pl.telleza.epromak.professional.client.gui.kredyty_szczegoly;

import pl.telleza.epromak.epmplus.api.dto.impl.stan.kredyt.UmowaKredytowaDTO;

public class LoanRecord
{
    private UmowaKredytowaDTO loan;

    
    public UmowaKredytowaDTO getLoan()
    {
        return loan;
    }

    
    public void setLoan(UmowaKredytowaDTO loan)
    {
        this.loan = loan;
    }
}
