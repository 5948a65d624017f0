/*
 * Handles the advanced left button of the deposits window. It closes that window without notice
 * and opens the blocked funds window for the same FundsController. When that window completes,
 * focus returns to the parent's selection.
 */
package pl.telleza.epromak.professional.client.gui.depozyty_szczegoly;

import java.awt.event.ActionEvent;

import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.blokady.BlockedFundsController;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.SimpleActionListener;

/**
 * Listener for the "go to blocks details" button.
 * 
 */
public class OpenFundsListener extends
        SimpleActionListener<DepozytyController, DepozytyData> {
	
	 public OpenFundsListener(DepozytyController controller) {
	    super(controller);
	}
    
    @Override
    protected void handleAction(DepozytyData data, ActionEvent event) {
    	// The deposits window is closed before the blocked funds window is bound; the data
    	// argument is not used.
    	controller.getWindow().closeSilently();
        BlockedFundsController blokady = new BlockedFundsController(controller.getParentWindow());
        WindowManager.getInstance().bindView(blokady, null, new DepozytyReloadCallback(this));
        
    }
}
