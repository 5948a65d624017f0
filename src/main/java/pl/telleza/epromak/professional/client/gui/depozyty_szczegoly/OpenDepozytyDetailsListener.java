/*
 * Handles the advanced right button of the deposits window. It closes that window without notice
 * and opens the liabilities window for the same FundsController. When that window completes, focus
 * returns to the parent's selection.
 */
package pl.telleza.epromak.professional.client.gui.depozyty_szczegoly;

import java.awt.event.ActionEvent;

import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.liabilities.LiabilitiesController;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.SimpleActionListener;

/**
 * Listener for the "go to liabilities details" button.
 * 
 */
public class OpenDepozytyDetailsListener extends
        SimpleActionListener<DepozytyController, DepozytyData> {
    
	 public OpenDepozytyDetailsListener(DepozytyController controller) {
	    super(controller);
	}
    
    @Override
    protected void handleAction(DepozytyData data, ActionEvent event) {
        // The deposits window is closed first, and only then is the liabilities window bound; the
        // data argument is not used.
        controller.getWindow().closeSilently();
        LiabilitiesController depozyty = new LiabilitiesController(controller.getParentWindow());
        WindowManager.getInstance().bindView(depozyty, null, new ReloadAfterCloseCallback(this));
    }
}
