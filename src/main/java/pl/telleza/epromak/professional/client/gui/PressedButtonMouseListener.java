/*
 * Watches presses on the trade buttons of a TradeButtonsCellEditor. When a button is pressed with
 * Ctrl held on the selected row being edited, it replaces the selection background set by
 * getTableCellEditorComponent with the table's normal background.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JTable;

class PressedButtonMouseListener extends MouseAdapter {

    final TradeButtonsCellEditor editor;

    final JTable table;

    PressedButtonMouseListener(TradeButtonsCellEditor editor, JTable table) {
        this.editor = editor;
        this.table = table;

    }
    @Override
    public void mousePressed(MouseEvent e) {
        if (((JButton) e.getSource()).getModel().isPressed() && table.isRowSelected(table.getEditingRow())) {
            if (e.isControlDown()) {
                editor.setBackground(table.getBackground());
            }
        }
    }

}
