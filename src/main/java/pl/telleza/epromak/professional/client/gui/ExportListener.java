/*
 * Looks up the registered action by its stored name on each click and invokes it with the key of
 * the row the popup was opened on. Unlike the sort listeners, it leaves the popup open.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Wywołuje akcję o podanej nazwie dla elementu klikniętego wiersza.
 */  
class ExportListener implements ActionListener {
	final String actionName;
	final QuotesTablePopupMenu popup;
    ExportListener(QuotesTablePopupMenu popup, String actionName) {
        this.popup = popup;
        this.actionName = actionName;
    }
    public void actionPerformed(ActionEvent e) {
        QuotesTableModel model = (QuotesTableModel)popup.quotesTable.getModel();

        ActionRegistry.findAction(actionName).invoke(model.getRowKey(popup.selectedRow));
    }
}
