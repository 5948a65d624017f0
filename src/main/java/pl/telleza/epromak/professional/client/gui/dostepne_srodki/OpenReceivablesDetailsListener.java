/*
 * Handles the advanced right button of the available funds window. It closes that window without
 * notice and opens the receivables details window for the same FundsController. When that window
 * completes, focus returns to the parent's selection.
 */
package pl.telleza.epromak.professional.client.gui.dostepne_srodki;

import java.awt.event.ActionEvent;

import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.SimpleActionListener;
import pl.telleza.epromak.professional.client.gui.naleznosci_szczegoly.NaleznSzczegolyController;

/**
 * Listener for the "go to receivables details" button.
 * 
 */
public class OpenReceivablesDetailsListener extends
        SimpleActionListener<DostepneSrodkiController, SrodkiData> {

    public OpenReceivablesDetailsListener(DostepneSrodkiController controller) {
        super(controller);
    }
    
    @Override
    protected void handleAction(SrodkiData data, ActionEvent event) {
        // The funds window is closed before the receivables window is bound; the data argument is
        // not used.
        controller.getWindow().closeSilently();
        NaleznSzczegolyController naleznosci = new NaleznSzczegolyController(controller.getParentWindow());
        WindowManager.getInstance().bindView(naleznosci, null, new ReloadAfterCloseCallback(this));
    }
}
