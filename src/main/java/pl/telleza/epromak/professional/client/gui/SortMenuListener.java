/*
 * Reads the key of the row the popup was opened on from the table's model, which must be a
 * QuotesTableModel. It passes that key to the stored function, then hides the popup and signals
 * cancellation.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Przekazuje element klikniętego wiersza do funkcji i zamyka menu.
 */
class SortMenuListener  implements ActionListener {
	final AsyncFunction function;
	final QuotesTablePopupMenu popup;
    SortMenuListener(QuotesTablePopupMenu menu, AsyncFunction sorter) {
        this.popup = menu;
        function = sorter;
    }
    public void actionPerformed(ActionEvent e) {
        QuotesTableModel model = (QuotesTableModel)popup.quotesTable.getModel();

        function.invoke(model.getRowKey(popup.selectedRow));
        popup.setVisible(false);
        popup.firePopupMenuCanceled();
    }
}
