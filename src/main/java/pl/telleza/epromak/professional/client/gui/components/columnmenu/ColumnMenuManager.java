/*
 * Builds and holds the column visibility menu for one table, or for a pair of tables that split
 * their columns into static and dynamic parts. The constructor wraps each column in a
 * ColumnMenuItem and marks key columns by checking cell text against TableTreeNode codes. It can
 * also hook a HeaderMouseListener onto both headers. That listener calls createVisibilityMenu and
 * createSortListener on every popup, so the menu always shows the current visible flags.
 * hideColumns and getHiddenColumnIndices apply and read hidden columns by model index.
 */
package pl.telleza.epromak.professional.client.gui.components.columnmenu;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.plaf.MenuItemUI;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import pl.telleza.epromak.professional.client.gui.QuotesTableModel;
import pl.telleza.epromak.professional.client.gui.TableTreeNode;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.zlecenia.TransakcjeModel;
import pl.telleza.epromak.professional.client.zlecenia.ZleceniaModel;

public class ColumnMenuManager {

    /**
     * Holds ColumnMenuItem objects in the order of the primary table's columns at construction.
     * This order sets the menu order and the reinsertion positions.
     */
    List columns    = new ArrayList();
    /**
     * Filled by the ColumnMenuItem constructor, not by this class.
     */
    List keyColumns = new ArrayList();
    JTable primaryTable;
    JTable secondaryTable;
    private HeaderMouseListener headerListener;
    /**
     * The item whose header matches the GIELDA_RZ display name, kept so that removeKeyColumn can
     * drop it from the menu.
     */
    private ColumnMenuItem keyColumnItem = null;

    /**
     * Initializes column visibility menu
     * @param quotesTable The table
     */
    public ColumnMenuManager(JTable quotesTable) {
        this(quotesTable, null, true);
    }

    /**
     * Initializes column visibility menu
     * @param primaryTable The table
     * @param secondaryTable The second table
     */
    public ColumnMenuManager(JTable primaryTable, JTable secondaryTable) {
        this(primaryTable, secondaryTable, true);
    }

    /**
     * Initializes column visibility menu
     * @param primaryTable The table
     * @param secondaryTable The second table
     * @param standardListener Indicates, if the standard header mouse listener is installed
     */
    public ColumnMenuManager(JTable primaryTable, JTable secondaryTable, boolean standardListener) {
        super();
        this.primaryTable = primaryTable;
        this.secondaryTable = secondaryTable;
        if (standardListener) {
            headerListener = new HeaderMouseListener(this);
            primaryTable.getTableHeader().addMouseListener(headerListener);
            if (secondaryTable != null)
                secondaryTable.getTableHeader().addMouseListener(headerListener);
        }
        // The list is always empty at this point. Only columns currently in the primary table's
        // column model are wrapped; columns already in the secondary table get no item.
        if (columns.size() == 0) {
            TableColumnModel tcm = primaryTable.getColumnModel();
            TableModel dm = primaryTable.getModel();
            for (int i = 0; i < tcm.getColumnCount(); i++) {
                TableColumn tc = tcm.getColumn(i);
                boolean isKeyColumn = false;
                if (dm instanceof QuotesTableModel) {
                    // For quotes models, up to five cell texts (second argument 0 to 4) are
                    // checked. The first that isPaperColumn accepts marks the column, and later
                    // checks are skipped.
                    for (int j = 0; j < 5; j++) {
                        if (!isKeyColumn) {
                            String code = ((QuotesTableModel) dm).getCellText(tc.getModelIndex(), j);
                            isKeyColumn = this.isPaperColumn(code);
                        }
                    }
                } else if (dm instanceof ZleceniaModel) {
                    // Order and transaction models check only the text at index 0, against the
                    // order-id or transaction-number code.
                    String code = ((ZleceniaModel) dm).getCellText(tc.getModelIndex(), 0);
                    isKeyColumn = this.isOrderIdColumn(code);
                } else if (dm instanceof TransakcjeModel) {
                    String code = ((TransakcjeModel) dm).getCellText(tc.getModelIndex(), 0);
                    isKeyColumn = this.isTransactionNumberColumn(code);
                }

                ColumnMenuItem cmi = new ColumnMenuItem(this, tc, primaryTable, isKeyColumn);
                if (tc.getHeaderValue().equals(TableTreeNode.GIELDA_RZ.getDisplayName())) {
                    keyColumnItem = cmi;
                }
                columns.add(cmi);
            }
        }
    }

    /**
     * Creates JPopupMenu for visibility of columns.
     * @return JPopupMenu
     */
    public JPopupMenu createVisibilityMenu() {
        // A new popup is built on every call, so checkbox states come from the items' current
        // visible flags.
        JPopupMenu columnMenu = new JPopupMenu();
        JMenu visMenu = new JMenu(I18n.getMessage("EpmComponentFactory.columnVisibility"));
        for (int i = 0; i < columns.size(); i++) {
            ColumnMenuItem cmi = (ColumnMenuItem) columns.get(i);
            JCheckBoxMenuItem cmiVisible = new JCheckBoxMenuItem(columnTitle(cmi));
            try {
                // Tries to install a menu item UI class loaded by name. Any failure is ignored,
                // and the checkbox keeps its default UI.
                cmiVisible.setUI((MenuItemUI) Class.forName("a.a.a.a.a").newInstance());
            } catch (Throwable e) {
            }
            if (cmi.isVisible()) {
                cmiVisible.setSelected(true);
            }
            // The ColumnMenuItem itself handles the toggle, so a click changes the column
            // directly.
            cmiVisible.addActionListener(cmi);
            visMenu.add(cmiVisible);
            columnMenu.add(visMenu);
        }
        columnMenu.add(visMenu);
        return columnMenu;
    }

    String columnTitle(ColumnMenuItem cmi) {
        // The header value must be a String. Line breaks become spaces, so "Last\nprice" is shown
        // as "Last price".
        return ((String) cmi.column.getHeaderValue()).replaceAll("\n", " ");
    }
    final ActionListener createSortListener(JTable table, int columnIndex, boolean ascending) {
        return new ColumnSortAction(this, table, columnIndex, ascending);
    }

    /**
     * Hides columns by model index without the key-column or last-column checks that
     * actionPerformed applies. A null array does nothing, and an index with no matching item is
     * skipped.
     */
    public void hideColumns(int[] columnIds) {
        TableColumnModel staticColumnModel = null;
        TableColumnModel dynamicColumnModel = this.primaryTable.getColumnModel();
        if (this.secondaryTable != null) {
            staticColumnModel = this.secondaryTable.getColumnModel();
        }

        if (columnIds != null) {
            for (int i : columnIds) {
                for (Iterator iter = this.columns.iterator(); iter.hasNext();) {
                    ColumnMenuItem cmi = (ColumnMenuItem) iter.next();
                    if (cmi.column.getModelIndex() == i) {
                        cmi.visible = false;
                        // Static membership only counts when a secondary table exists; otherwise
                        // the column is removed from the primary model.
                        if (this.secondaryTable != null && cmi.isStaticColumn()) {
                            staticColumnModel.removeColumn(cmi.column);
                        } else {
                            dynamicColumnModel.removeColumn(cmi.column);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the model indexes of hidden items in column-list order. Passing the result to
     * hideColumns hides the same columns again.
     */
    public int[] getHiddenColumnIndices() {
        List result = new ArrayList();

        for (Iterator iter = this.columns.iterator(); iter.hasNext();) {
            ColumnMenuItem cmi = (ColumnMenuItem) iter.next();

            if (!cmi.isVisible()) {
                // The int is autoboxed into the raw list and unboxed below.
                result.add(cmi.column.getModelIndex());
            }
        }

        int[] primitives = new int[result.size()];

        for (int i = 0; i < result.size(); i++) {
            primitives[i] = ((Integer) result.get(i)).intValue();
        }

        return primitives;
    }

    /**
     * A null code is never a key column. PAPIER needs an exact match, while the other paper codes
     * only have to be contained in the text.
     */
    private boolean isPaperColumn(String code) {
        if (code == null)
            return false;
        if (code.equals(TableTreeNode.PAPIER.getCode()))
            return true;
        if (code.contains(TableTreeNode._PAPIER.getCode()))
            return true;
        if (code.contains(TableTreeNode.PAPIER_ISIN.getCode()))
            return true;
        if (code.contains(TableTreeNode.PAPIER_NAZWA.getCode()))
            return true;
        if (code.contains(TableTreeNode.PAPIER_SKROT.getCode()))
            return true;
        return false;
    }

    private boolean isOrderIdColumn(String code) {
        return code.contains(TableTreeNode.ID_ZLECECNIA.getCode());
    }

    private boolean isTransactionNumberColumn(String code) {
        return code.contains(TableTreeNode.NR_TRANSAKCJI.getCode());
    }

    /**
     * Ta metoda usuwa key column z listy kolumn.
     */
    public void removeKeyColumn () {
        // Only the list entry is removed, so the column leaves the menu and the position counting,
        // but stays in the table.
        if (keyColumnItem != null && this.columns != null && this.columns.size() > 0) {
            this.columns.remove(keyColumnItem);
        }
    }
}
