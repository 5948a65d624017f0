/*
 * Sets how many lines the popup's table shows, judged by the clicked item's position among the
 * popup's line-count items.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener wyboru liczby widocznych krotek.
 */  
class ColumnSelectionListener implements ActionListener{
	final QuotesTablePopupMenu popup;
    ColumnSelectionListener(QuotesTablePopupMenu popup) {
        this.popup = popup;
    }
    public void actionPerformed(ActionEvent e) {
        if (popup.quotesTable == null) {
            return;
        }

        for (int i = 0; i < popup.lineCountItems.length; i++) {
            if (e.getSource() == popup.lineCountItems[i]) {
                // Positions are zero-based while line counts start at one, so the third item sets
                // three lines.
                popup.quotesTable.setLineCount(i + 1);

                break;
            }
        }
    }
}
