/*
 * Gives the dialog and window hosts one way to reach their tab panel.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku;

public interface HistoriaRachunkuContainer {
    HistoriaRachunkuTabPanel getTabPanel();
}
