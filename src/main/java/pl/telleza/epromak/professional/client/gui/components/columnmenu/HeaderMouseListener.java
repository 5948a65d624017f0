/*
 * Opens the header popup on the primary or secondary table header. It combines the manager's
 * visibility menu with sort items for the column under the mouse. The popup trigger is checked on
 * both press and release, because Swing platforms differ in which of the two events is the
 * trigger. The other mouse callbacks do nothing.
 */
package pl.telleza.epromak.professional.client.gui.components.columnmenu;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

import pl.telleza.epromak.professional.client.utils.I18n;

class HeaderMouseListener implements MouseListener {
    final ColumnMenuManager owner;

    HeaderMouseListener(ColumnMenuManager owner) {
        super();
        this.owner = owner;
    }

    public void mouseClicked(MouseEvent arg0) {
    }

    public void mouseEntered(MouseEvent arg0) {
    }

    public void mouseExited(MouseEvent arg0) {
    }

    public void mousePressed(MouseEvent ev) {
        if (ev.isPopupTrigger()) {
            showPopup(ev);
        }
    }

    public void mouseReleased(MouseEvent ev) {
        if (ev.isPopupTrigger()) {
            showPopup(ev);
        }
    }

    private void showPopup(MouseEvent ev) {
        // Tu musimy rozpoznac jaka to tabela - moze byc i statyczna i dynamiczna
        JTable table = null;
        // The table is taken from the header that raised the event, so sorting acts on the clicked
        // table, whether static or dynamic.
        if (ev.getSource() instanceof JTableHeader)
            table = ((JTableHeader) ev.getSource()).getTable();
        if (table != null) {
            JTable sourceTable = table;
            // columnAtPoint returns -1 outside any column; then only the visibility menu and a
            // separator are shown.
            int columnIndex = table.getTableHeader().columnAtPoint(ev.getPoint());
            JPopupMenu columnMenu = owner.createVisibilityMenu();
            ArrayList columnList = new ArrayList(owner.columns);
            if (columnIndex >= 0) {
                JMenuItem[] sortAscending = new JMenuItem[columnList.size()];
                // Both sort labels append the view column name, and each item gets its own
                // ColumnSortAction fixed to this table, column and direction.
                sortAscending[columnIndex] = new JMenuItem(I18n.getMessage("QuotesTable.ascendingSort") + " - " + sourceTable.getColumnName(columnIndex));
                sortAscending[columnIndex].addActionListener(owner.createSortListener(sourceTable, columnIndex, true));
                columnMenu.add(sortAscending[columnIndex]);
                JMenuItem[] sortDescending = new JMenuItem[columnList.size()];
                sortDescending[columnIndex] = new JMenuItem(I18n.getMessage("QuotesTable.descendingSort") + " - " + sourceTable.getColumnName(columnIndex));
                sortDescending[columnIndex].addActionListener(owner.createSortListener(sourceTable, columnIndex, false));
                columnMenu.add(sortDescending[columnIndex]);
            }
            columnMenu.addSeparator();
            // The popup opens at the mouse position, relative to the component that received the
            // event.
            columnMenu.show(ev.getComponent(), ev.getX(), ev.getY());
        }
    }
}
