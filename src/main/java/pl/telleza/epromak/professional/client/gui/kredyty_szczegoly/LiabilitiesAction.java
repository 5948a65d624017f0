/*
 * Switches from the loans dialog to the liabilities view. It closes the current window first, then
 * binds a LiabilitiesController for the same FundsController. A ReloadCallback refocuses that
 * controller's selection when the view completes.
 */
package pl.telleza.epromak.professional.client.gui.kredyty_szczegoly;

import java.awt.event.ActionEvent;

import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.liabilities.LiabilitiesController;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.SimpleActionListener;

public class LiabilitiesAction extends SimpleActionListener<LoansController, LoanRecord>
{
    public LiabilitiesAction(LoansController controller)
    {
        super(controller);
    }

    
    @Override
    protected void handleAction(LoanRecord model, ActionEvent e)
    {
        controller.getWindow().closeSilently();
        
        LiabilitiesController liabilitiesController = new LiabilitiesController(controller.getController());
        WindowManager.getInstance().bindView(liabilitiesController, null, new ReloadCallback(this)); 
    }
}
