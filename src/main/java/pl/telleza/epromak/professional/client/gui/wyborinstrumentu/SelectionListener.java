/*
 * An item listener on the currency, offer and exchange boxes. Only SELECTED events rebuild the
 * instrument list, so the DESELECTED half of a change triggers no second refresh.
 */
package pl.telleza.epromak.professional.client.gui.wyborinstrumentu;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class SelectionListener implements ItemListener {
    final InstrumentSelectionController controller;

    SelectionListener(InstrumentSelectionController controller) {
        this.controller = controller;
    }

    @Override
    public void itemStateChanged(ItemEvent event) {
        if (event.getStateChange() == ItemEvent.SELECTED) {
            controller.refreshInstruments();
        }
    }
}
