/*
 * Runs when a sort item is clicked. It reads the key of the row the popup was opened on from the
 * table's model, hands that key to the stored function, then hides the popup and reports it as
 * cancelled.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Przekazuje element klikniętego wiersza do funkcji i zamyka menu.
 */
class ApplySortListener implements ActionListener {
	final QuotesTablePopupMenu popup;
	final AsyncFunction function;
    ApplySortListener(QuotesTablePopupMenu popup, AsyncFunction sorter) {
        this.popup = popup;
        function = sorter;
    }
    public void actionPerformed(ActionEvent e) {
        QuotesTableModel model = (QuotesTableModel)popup.quotesTable.getModel();

        function.invoke(model.getRowKey(popup.selectedRow));
        popup.setVisible(false);
        popup.firePopupMenuCanceled();
    }
}
