/*
 * Handles the right advanced button of the receivables dialog. It closes that dialog, then opens a
 * blocked-funds window built on the same FundsController. A WindowCloseCallback refocuses the
 * selection when that window completes.
 */
package pl.telleza.epromak.professional.client.gui.naleznosci_szczegoly;

import java.awt.event.ActionEvent;

import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.blokady.BlockedFundsController;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.SimpleActionListener;

public class DetailsAction extends SimpleActionListener<NaleznSzczegolyController, NaleznSzczegolyData>
{
    public DetailsAction(NaleznSzczegolyController controller)
    {
        super(controller);
    }
    
    @Override
    protected void handleAction(NaleznSzczegolyData data, ActionEvent event)
    {
        NaleznSzczegolyDialog panel = (NaleznSzczegolyDialog) controller.getView();
        // The dialog is closed before the next window is bound, so the two are not open together.
        panel.closeSilently();
        BlockedFundsController blockedFundsController = new BlockedFundsController(controller.getModel());
        // The callback gets this action, through which it reaches the controller and its
        // FundsController.
        WindowManager.getInstance().bindView(blockedFundsController, null, new WindowCloseCallback(this));
    }
 
}
