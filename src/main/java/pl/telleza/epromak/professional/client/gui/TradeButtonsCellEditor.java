/*
 * A table cell editor made of a two-button panel: the first button is wired to BuyActionListener,
 * the second to SellActionListener, and both to PressedButtonMouseListener. Editing never ends
 * through stopCellEditing. It ends via cancelCellEditing, which the action listeners call before
 * opening an order window and which a press on the panel itself also triggers.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;

import pl.telleza.epromak.professional.common.memdb.universalAccess.IconButtonPanel;

public class TradeButtonsCellEditor extends IconButtonPanel implements TableCellEditor {

    private JTable table;

    protected transient ChangeEvent changeEvent = null;

    public TradeButtonsCellEditor(JTable table) {
        super(OrderButtonType.BUTTON_BUY.getText()); // domyślnie kupno
        this.table = table;

        PressedButtonMouseListener mouseListener = new PressedButtonMouseListener(this, table);

        ((JButton) buttons.get(0)).addMouseListener(mouseListener);
        ((JButton) buttons.get(1)).addMouseListener(mouseListener);

        ((JButton) buttons.get(0)).addActionListener(new BuyActionListener(this, table));
        ((JButton) buttons.get(1)).addActionListener(new SellActionListener(this, table));
        addMouseListener(new CancelEditingMouseListener(this));
    }

    /**
     * Every edited cell shows the table's selection background until PressedButtonMouseListener
     * changes it.
     */
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        setBackground(table.getSelectionBackground());
        return this;
    }

    public Object getCellEditorValue() {
        return "";
    }

    public boolean isCellEditable(EventObject anEvent) {
        return true;
    }

    public boolean shouldSelectCell(EventObject anEvent) {
        return false;
    }

    public boolean stopCellEditing() {
        return false;
    }

    public void cancelCellEditing() {
        // Calls the table directly, because cell editor listeners passed to this editor are
        // ignored and none are notified.
        table.editingCanceled(null);
    }

    @Override
    public void addCellEditorListener(CellEditorListener l) {
    }

    @Override
    public void removeCellEditorListener(CellEditorListener l) {
    }
}
