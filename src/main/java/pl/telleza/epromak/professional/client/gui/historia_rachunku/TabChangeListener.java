package pl.telleza.epromak.professional.client.gui.historia_rachunku;

import java.awt.Component;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import pl.telleza.epromak.professional.client.gui.historia_rachunku.transakcje.HistRachunkuTransakcjePanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.MasterDetailPanel;

/**
 * On a tab switch the window is resized to the selected tab's content; no tab's data is reloaded
 * here (the transactions tab loads from its filter's button). The transactions panel's own
 * resizeForContent measures its split table.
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
