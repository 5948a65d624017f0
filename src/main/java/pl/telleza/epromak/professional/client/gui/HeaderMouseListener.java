/*
 * Listens on a ColumnConfigTable header: a click repaints the header, and a popup trigger opens a
 * SortPopupMenu for the column under the pointer. The view column is mapped to its model index,
 * and the model's getCellRefs supplies the sort choices. Nothing is shown when the pointer is off
 * every column, when the model is not a QuotesTableBaseModel, or when there are no choices.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.table.TableColumnModel;

public class HeaderMouseListener implements MouseListener {
    
    public HeaderMouseListener (final ColumnConfigTable table) {
        this.table = table;
    }
    
    final ColumnConfigTable table;
    
    public void mouseClicked(final MouseEvent e) {
        table.getTableHeader().repaint();
    }

    public void mouseEntered(MouseEvent e) {}
    public void mouseExited(MouseEvent e) {}
    
    /**
     * Both press and release are checked because platforms differ in which of the two events
     * carries the popup trigger.
     */
    public void mousePressed(MouseEvent e) {
        if (e.isPopupTrigger()) {
            this.showSortMenu(e);
        }
    }
    
    public void mouseReleased(MouseEvent e) {
        if (e.isPopupTrigger()) {
            this.showSortMenu(e);
        }
    }
    
    private void showSortMenu(final MouseEvent e) {
        final int col = table.getTableHeader().columnAtPoint(e.getPoint());
        if (col < 0 || col >= table.getColumnCount())
            return;

        final TableColumnModel colModel = table.getColumnModel();
        final int sortRow = colModel.getColumn(col).getModelIndex();

        if (table.getModel() instanceof QuotesTableBaseModel) {
            final QuotesTableBaseModel model = (QuotesTableBaseModel) table.getModel();
            final ColumnRef[] sortItems = model.getCellRefs(sortRow);

            if (sortItems.length > 0) {
                new SortPopupMenu(table, sortItems, table.handler).show(
                        e.getComponent(), e.getX(), e.getY());
            }
        }
    }
    
}
