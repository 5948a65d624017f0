/*
 * Cancels the trade-button cell editing whenever the mouse is pressed on the component it is
 * attached to.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CancelEditingMouseListener extends MouseAdapter {

    final TradeButtonsCellEditor editor;

    CancelEditingMouseListener(TradeButtonsCellEditor editor) {
        this.editor = editor;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        editor.cancelCellEditing();
    }
}
