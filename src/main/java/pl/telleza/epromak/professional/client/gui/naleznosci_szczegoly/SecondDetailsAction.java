/*
 * Handles the left advanced button of the receivables dialog. It closes that dialog, then opens an
 * available-funds window built on the same FundsController. A SecondWindowCloseCallback refocuses
 * the selection when that window completes.
 */
package pl.telleza.epromak.professional.client.gui.naleznosci_szczegoly;

import java.awt.event.ActionEvent;

import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.dostepne_srodki.DostepneSrodkiController;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.SimpleActionListener;

public class SecondDetailsAction  extends SimpleActionListener<NaleznSzczegolyController, NaleznSzczegolyData>
{
    public SecondDetailsAction(NaleznSzczegolyController controller)
    {
        super(controller);
    }
    
    @Override
    protected void handleAction(NaleznSzczegolyData data, ActionEvent event)
    {
        NaleznSzczegolyDialog panel = (NaleznSzczegolyDialog) controller.getView();
        // The dialog is closed before the next window is bound.
        panel.closeSilently();
        DostepneSrodkiController dostepneSrodkiController = new DostepneSrodkiController(controller.getModel());
        // The second argument is null, and the callback gets this action so it can reach the
        // controller later.
        WindowManager.getInstance().bindView(dostepneSrodkiController, null, new SecondWindowCloseCallback(this));    
    }
}
