/*
 * Opens a loan-details view for the record's loan and passes the current DetailsPanel as its
 * window; unlike LiabilitiesAction, it leaves the loans dialog open.
 */
package pl.telleza.epromak.professional.client.gui.kredyty_szczegoly;

import java.awt.event.ActionEvent;

import pl.telleza.epromak.epmplus.api.dto.impl.stan.kredyt.UmowaKredytowaDTO;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.kredytszczegoly.LoanDetailsController;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.SimpleActionListener;

public class LoanDetailsAction extends SimpleActionListener<LoansController, LoanRecord>
{
    public LoanDetailsAction(LoansController controller)
    {
        super(controller);
    }

    
    @Override
    protected void handleAction(LoanRecord model, ActionEvent e)
    {
        // The cast holds because LoansController is a WindowController over DetailsPanel. The loan
        // comes from the record, which DetailsPanel.fillRecord fills from the table selection.
        DetailsPanel window = (DetailsPanel) controller.getWindow();
        UmowaKredytowaDTO loan = model.getLoan();
        pl.telleza.epromak.professional.client.gui.kredytszczegoly.LoanDetailsController 
        loanController = new LoanDetailsController(window, loan); 
        WindowManager.getInstance().bindView(loanController, null);
    }
}
