package pl.telleza.epromak.professional.client.gui.historia_rachunku;

import java.awt.Component;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import pl.telleza.epromak.professional.client.gui.historia_rachunku.transakcje.HistRachunkuTransakcjePanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.MasterDetailPanel;

/**
 * On a tab switch the transactions tab reloads its data for the view, while other master-detail
 * tabs only resize. The transactions check runs first, so it wins if that panel is also a
 * MasterDetailPanel.
 */
public class TabChangeListener implements ChangeListener {

    private HistoriaRachunkuView view;

    public TabChangeListener(HistoriaRachunkuView view) {
        this.view = view;
    }

    @Override
    public void stateChanged(ChangeEvent event) {
        Component selectedTab = view.getTabPanel().getTabbedPane().getSelectedComponent();
        if (selectedTab instanceof HistRachunkuTransakcjePanel) {
            ((HistRachunkuTransakcjePanel) selectedTab).resizeForContent(view);
        } else if (selectedTab instanceof MasterDetailPanel) {
            ((MasterDetailPanel) selectedTab).resizeForContent(view);
        }
    }

}
