/*
 * Replaces the lock details dialog with the receivables details window. handleAction casts the
 * model to BlockedFundsSummary and calls openReceivablesDetails. That method closes the current
 * view silently, creates a receivables controller on the same parent window, and binds it through
 * WindowManager with a ReloadAfterCloseCallback, so the parent reloads when that window completes.
 */
package pl.telleza.epromak.professional.client.gui.blokady;

import java.awt.event.ActionEvent;

import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.SimpleActionListener;
import pl.telleza.epromak.professional.client.gui.naleznosci_szczegoly.NaleznSzczegolyController;

public class ShowReceivablesDetailsAction extends SimpleActionListener {
    
    /**
     * Constructor for ShowReceivablesDetailsAction.
     * 
     * @param controller
     *            BlockedFundsController
     */
    public ShowReceivablesDetailsAction(BlockedFundsController controller) {
        super(controller);
    }
    
    /**
     * The controller's view must be a LockDetailsDialog, or the cast fails before anything opens.
     */
    protected void openReceivablesDetails(BlockedFundsSummary o, ActionEvent e) {
        ((LockDetailsDialog) ((BlockedFundsController) this.controller).getView()).closeSilently();
        
        NaleznSzczegolyController naleznoscController = new NaleznSzczegolyController(
                ((BlockedFundsController) this.controller).getParentWindow());
        WindowManager.getInstance().bindView(naleznoscController, null,
                new ReloadAfterCloseCallback(this));
    }
    
    @Override
    protected void handleAction(Object object, ActionEvent e) {
        BlockedFundsSummary model = (BlockedFundsSummary) object;
        openReceivablesDetails(model, e);
    }
    
}
