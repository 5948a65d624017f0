/*
 * Lets the user show or hide one table column from a checkbox menu. The column can live in the
 * primary or the secondary table. Each item belongs to a ColumnMenuManager and keeps the same
 * TableColumn object, which it removes from or re-adds to the right column model. A visibility
 * flag follows that state. When a column is re-added it is appended to the model and then moved
 * back to its place, found by counting the visible items before it in the owner's column list.
 * Hiding is refused when it would leave a model with no columns or would hide the last visible key
 * column.
 */
package pl.telleza.epromak.professional.client.gui.components.columnmenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JTable;
import javax.swing.MenuSelectionManager;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import pl.telleza.epromak.professional.client.context.Edition;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.ColumnConfigTable;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.ConfigurableTable;
import pl.telleza.epromak.professional.client.utils.AppletJs;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.zlecenia.QuotesPopupTable;

/**
 * Class representing a column in table. It listens to a checkbox
 * menu item and adds/removes the column from table model.
 */
class ColumnMenuItem implements ActionListener {
    /**
     * The same TableColumn instance is detached and re-attached, so its width and header survive
     * while it is hidden.
     */
    protected TableColumn column;
    /**
     * True while the column sits in a column model. It is read by
     * countDynamicBefore/countStaticBefore, the key-column check and the owner's
     * getHiddenColumnIndices.
     */
    boolean visible;
    private boolean keyColumn;
    final ColumnMenuManager owner;

    /**
     * Key items are also recorded in the owner's keyColumns list, which actionPerformed scans to
     * keep at least one of them visible.
     */
    public ColumnMenuItem(ColumnMenuManager owner, TableColumn col, JTable table, boolean isKeyColumn) {
        super();
        this.owner = owner;
        column = col;
        visible = true;
        keyColumn = isKeyColumn;
        if (isKeyColumn) {
            owner.keyColumns.add(this);
        }
    }

    /**
     * Shows or hides the column according to the checkbox state
     * @param ae action
     */
    public void actionPerformed(ActionEvent ae) {
        boolean staticColumn = false;
        TableColumnModel staticColumModel = null;
        JCheckBoxMenuItem cbItem = (JCheckBoxMenuItem) ae.getSource();
        // The primary table's model is the dynamic one. When there is a secondary table, its model
        // is the static one, and isStaticColumn decides which side this column belongs to.
        TableColumnModel dynamicColumnModel = owner.primaryTable.getColumnModel();
        if (owner.secondaryTable != null) {
            staticColumModel = owner.secondaryTable.getColumnModel();
            staticColumn = isStaticColumn();
        }
        if (cbItem.isSelected()) {
            // visible is set before the position is counted, so the count includes this item and
            // the target index is count - 1.
            visible = true;
            if (staticColumn) {
                staticColumModel.addColumn(column);
            } else {
                dynamicColumnModel.addColumn(column);
            }

            if (staticColumn) {
                // addColumn appends at the end, so the new last column is moved to its place. For
                // example, with items A, B, C, where A is visible, B is hidden and C is being
                // shown, the count is 2 and C moves to index 1.
                owner.secondaryTable.moveColumn(owner.secondaryTable.getColumnCount() - 1, countStaticBefore() - 1);
            }
            else {
                owner.primaryTable.moveColumn(owner.primaryTable.getColumnCount() - 1, countDynamicBefore() - 1);
            }
            
            // In the Lite edition, any change to the columns of a ColumnConfigTable (except
            // QuotesPopupTable) is passed to AppletJs with the table's applet and title.
            if (Edition.isLite() && owner.primaryTable instanceof ColumnConfigTable && !(owner.primaryTable instanceof QuotesPopupTable)) {
                ColumnConfigTable tab = (ColumnConfigTable) owner.primaryTable;
                AppletJs.changeWindowParams(tab.getApplet(), tab.getTitle());
            }
        } else {
            boolean atLeastOneVisible = true;
            // Liczymy ile kolumn keyColumn jest visible
            if (this.keyColumn) {
                // Unchecking has not cleared this item's flag yet, so a count of 1 means this item
                // is the only visible key column.
                int visibleCount = 0;
                for (Iterator iter = owner.keyColumns.iterator(); iter.hasNext();) {
                    ColumnMenuItem item = (ColumnMenuItem) iter.next();
                    if (item.visible) {
                        visibleCount++;
                    }
                }
                if (visibleCount == 1) {
                    atLeastOneVisible = false;
                }
            }

            // The model the column would leave must keep at least one column. staticColumModel is
            // checked for null so that a static column with no secondary model never passes.
            if (((!staticColumn && dynamicColumnModel.getColumnCount() > 1) 
                    || (staticColumn && staticColumModel != null && staticColumModel.getColumnCount() > 1))
                    && atLeastOneVisible) {
                visible = false;
                if (staticColumn) {
                    owner.secondaryTable.removeColumn(column);
                } else {
                    owner.primaryTable.removeColumn(column);
                }
                if (Edition.isLite() && owner.primaryTable instanceof ColumnConfigTable && !(owner.primaryTable instanceof QuotesPopupTable)) {
                    ColumnConfigTable tab = (ColumnConfigTable) owner.primaryTable;
                    AppletJs.changeWindowParams(tab.getApplet(), tab.getTitle());
                }
            } else {
                // menu should remain active if last column
                // remove all elements from the selection path
                cbItem.setSelected(true);
                MenuSelectionManager.defaultManager().clearSelectedPath();
                // The message is chosen in this order: the key-column rule first; then a
                // single-table setup; then the static or dynamic side. Each message ends with the
                // flattened column title.
                if (!atLeastOneVisible) {
                    WindowManager.getInstance().showError("", I18n.getMessage("EpmComponentFactory.keyColumnMsg") + " " + owner.columnTitle(this));
                } else if (staticColumModel == null) {
                    WindowManager.getInstance().showError("", I18n.getMessage("EpmComponentFactory.lastColumnMsg") + " " + owner.columnTitle(this));
                } else if (staticColumn) {
                    WindowManager.getInstance().showError("", I18n.getMessage("EpmComponentFactory.lastColumnMsgStatic") + " " + owner.columnTitle(this));
                } else {
                    WindowManager.getInstance().showError("", I18n.getMessage("EpmComponentFactory.lastColumnMsgDynamic") + " " + owner.columnTitle(this));
                }
            }
        }

        // Only the primary table is repainted, even when the change was made in the secondary
        // table.
        owner.primaryTable.repaint();
    }
    
    /**
     * A column counts as static when its header value equals the display name of one of the
     * secondary table's model columns. Without a ConfigurableTable secondary table, no column is
     * static.
     */
    final boolean isStaticColumn() {
        if (owner.secondaryTable instanceof ConfigurableTable) {
            ConfigurableTable configurableTable = (ConfigurableTable) owner.secondaryTable;
            for (int i = 0; i < configurableTable.getTableModel().getColumns().length; i++) {
                if (column.getHeaderValue().equals(configurableTable.getTableModel().getColumns()[i].getDisplayName())) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Counts the visible dynamic items in the owner's columns, up to and including this one, so
     * the list order decides the position in the primary table.
     */
    private int countDynamicBefore() {
        int count = 0;

        for (Iterator iter = owner.columns.iterator(); iter.hasNext();) {
            ColumnMenuItem cmi = (ColumnMenuItem) iter.next();

            if (cmi.isVisible() && !cmi.isStaticColumn()) {
                count++;
            }

            if (cmi.equals(this)) {
                break;
            }
        }

        return count;
    }

    /**
     * Works the same as countDynamicBefore, but counts static columns for the position in the
     * secondary table.
     */
    private int countStaticBefore() {
        int count = 0;

        for (Iterator iter = owner.columns.iterator(); iter.hasNext();) {
            ColumnMenuItem cmi = (ColumnMenuItem) iter.next();

            if (cmi.isVisible() && cmi.isStaticColumn()) {
                count++;
            }

            if (cmi.equals(this)) {
                break;
            }
        }

        return count;
    }

    public boolean isVisible() {
        return visible;
    }
}
