/*
 * Mouse handler for a quotes popup table, optionally paired with a second table. When
 * selectOnClick is set, a left click pushes row levels from the table's QuotesTableModel to the
 * table's listener and asks it to restore its selection. In the lite edition it also sends the
 * table's window parameters through AppletJs. Every click then requests focus for the table and
 * afterwards for the other one, and a popup trigger over the header shows a menu of the clicked
 * column's cell references.
 */
package pl.telleza.epromak.professional.client.zlecenia;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.SwingUtilities;

import pl.telleza.epromak.professional.client.context.Edition;
import pl.telleza.epromak.professional.client.gui.ColumnRef;
import pl.telleza.epromak.professional.client.gui.QuotesTableBaseModel;
import pl.telleza.epromak.professional.client.gui.QuotesTableModel;
import pl.telleza.epromak.professional.client.utils.AppletJs;

public class TableClickListener implements MouseListener {

    final QuotesPopupTable table;

    QuotesPopupTable otherTable;

    boolean selectOnClick;

    /**
     * otherTable may be null. With selectOnClick false, a click only makes the focus requests.
     */
    TableClickListener(QuotesPopupTable table,
                              QuotesPopupTable otherTable, boolean selectOnClick) {
        super();
        this.table = table;
        this.otherTable = otherTable;
        this.selectOnClick = selectOnClick;
    }

    public void mouseClicked(MouseEvent evt) {

        if (SwingUtilities.isLeftMouseButton(evt) && selectOnClick) {
            QuotesTableModel qtm = (QuotesTableModel) table.getModel();
            // If no row qualifies, selectedRow stays 0, so the first row's level is still passed
            // to setLevel.
            int selectedRow = 0;
            // A row qualifies only when the model has variable row heights and its key is not the
            // SEPARATOR marker. Without variable heights no row qualifies, and the second loop
            // sets nothing.
            for (int i = 0; i < qtm.getRowCount(); i++) {
                if (qtm.hasVariableRowHeights()
                        && !(QuotesTableModel.SEPARATOR.equals(qtm.getRowKey(i)))) {
                    selectedRow = i;
                    break;
                }
            }
            table.listener.setLevel(qtm.getLevel(selectedRow));

            // Every row with a non-empty key is handed to setLevelAt, not only the first one found
            // above.
            for (int i = 0; i < qtm.getRowCount(); i++) {
                if (qtm.hasVariableRowHeights()
                        && !(QuotesTableModel.SEPARATOR.equals(qtm.getRowKey(i)))) {
                    table.listener.setLevelAt(i, QuotesPopupTable
                            .getRowLevel(i, qtm));
                }
            }
            if (table.listener != null)
                table.listener.restoreSelection();

            if (Edition.isLite()) {
                AppletJs.changeWindowParams(table.applet,
                        table.windowParams);
            }
        }
        table.requestFocus();
        if (otherTable != null)
            otherTable.requestFocus();
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    /**
     * The popup check runs on both press and release because platforms differ in which of the two
     * events reports isPopupTrigger.
     */
    public void mousePressed(MouseEvent e) {
        if ( e.isPopupTrigger() ) {
            showColumnPopup(e);
        }
    }

    public void mouseReleased(MouseEvent e) {
        if ( e.isPopupTrigger() ) {
            showColumnPopup(e);
        }
    }
    
    /**
     * columnAtPoint gives -1 outside any column, which the range test rejects. The view column is
     * converted to its model index before the model is asked for references, so reordered columns
     * still resolve. An empty reference array shows no menu.
     */
    private void showColumnPopup(MouseEvent evt) {
        int col = table.getTableHeader().columnAtPoint(evt.getPoint());
        QuotesTableBaseModel qtbm = (QuotesTableBaseModel) table.getModel();
        if ( col >= 0 && col < table.getColumnCount()) {
            ColumnRef[] refs = qtbm.getCellRefs(table.getColumnModel().getColumn(col).getModelIndex());
            if (refs.length > 0 ) {
                table.showContextMenu(refs, table.listener, evt);
            }
        }
    }
}
