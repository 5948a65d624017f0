/*
 * Builds the context menu for the orders table and serves as the order holder for the actions it
 * triggers. The table reports the clicked row key through handleEvent, which records it as the
 * selected id and lets EnumFormatter set the state of the repeat, modify and cancel items. Actions
 * then read getId for one order, or getEntries for the ids of every selected row, which needs
 * setTable to have been called.
 */
package pl.telleza.epromak.professional.client.zlecenia_new_framework;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import pl.telleza.epromak.professional.client.gui.zlecenia.actions.CancelOrdersAction;
import pl.telleza.epromak.professional.client.gui.zlecenia.actions.ModifyOrderAction;
import pl.telleza.epromak.professional.client.gui.zlecenia.actions.OpenWindowAction;
import pl.telleza.epromak.professional.client.gui.zlecenia.actions.OrderHolder;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.BaseTableModel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.ConfigurableTable;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.TableModelCallback;
import pl.telleza.epromak.professional.client.utils.Entries;
import pl.telleza.epromak.professional.client.utils.EnumFormatter;
import pl.telleza.epromak.professional.client.utils.I18n;

public class ZleceniaPopupMenu extends JPopupMenu implements TableModelCallback, OrderHolder, Entries
{
    private JMenuItem repeatItem;
    private JMenuItem modifyItem;
    private JMenuItem cancelItem;
    private JMenuItem detailsItem;
    private JMenuItem tableItem;
    private BaseTableModel model;
    private Integer selectedId;
    private ConfigurableTable table;
    /**
     * Labels are static but are loaded both in the static initializer and again in every
     * constructor call.
     */
    private static String repeatLabel;
    private static String modifyLabel;
    private static String cancelLabel;
    private static String detailsLabel;
    private static String tableLabel;
    
    public ZleceniaPopupMenu() {
        super();
        ZleceniaPopupMenu.repeatLabel = I18n.getMessage("ZleceniaPopupMenu.REPAEAT");
        ZleceniaPopupMenu.modifyLabel = I18n.getMessage("ZleceniaPopupMenu.MODYF");
        ZleceniaPopupMenu.cancelLabel = I18n.getMessage("ZleceniaPopupMenu.CANCEL");
        ZleceniaPopupMenu.detailsLabel = I18n.getMessage("ZleceniaPopupMenu.SZCZEG");
        ZleceniaPopupMenu.tableLabel = I18n.getMessage("ZleceniaPopupMenu.TABLE");
        this.add(this.repeatItem = new JMenuItem(ZleceniaPopupMenu.repeatLabel));
        // The repeat item is wired to the actions-package OrderDetailsAction; the unqualified
        // OrderDetailsAction taken by addDetailsListener is a different class from this package.
        this.repeatItem.addActionListener(new pl.telleza.epromak.professional.client.gui.zlecenia.actions.OrderDetailsAction(this));
        this.add(this.modifyItem = new JMenuItem(ZleceniaPopupMenu.modifyLabel));
        this.modifyItem.addActionListener(new ModifyOrderAction(this));
        this.add(this.cancelItem = new JMenuItem(ZleceniaPopupMenu.cancelLabel));
        this.cancelItem.addActionListener(new CancelOrdersAction(this));
        this.add(new Separator());
        // The details and table items get no listener here; owners attach them through
        // addDetailsListener and addTableListener.
        this.add(this.detailsItem = new JMenuItem(ZleceniaPopupMenu.detailsLabel));
        this.add(new Separator());
        this.add(this.tableItem = new JMenuItem(ZleceniaPopupMenu.tableLabel));
    }
    
    @Override
    public void handleEvent(final Object key, final ConfigurableTable table) {
        // The key must be an Integer or null; anything else makes this cast throw
        // ClassCastException.
        this.selectedId = (Integer)key;
        EnumFormatter.applyState(key, table, this.repeatItem, this.modifyItem, this.cancelItem);
    }
    
    @Override
    public void bindModel(final BaseTableModel model) {
        this.model = model;
    }
    
    @Override
    public int getId() {
        // With no key reported yet, 0 is returned in place of an id.
        if (this.selectedId != null) {
            return this.selectedId;
        }
        return 0;
    }
    
    @Override
    public void close() {
    }
    
    public void addDetailsListener(final OrderDetailsAction al) {
        this.detailsItem.addActionListener(al);
    }
    
    public void addTableListener(final OpenWindowAction al) {
        this.tableItem.addActionListener(al);
    }
    
    @Override
    public List getEntries() {
        final List ids = new ArrayList();
        // Throws NullPointerException if setTable was never called. Row keys that are not Integers
        // are skipped, so selecting rows keyed 15 and "x" gives [15].
        final int[] selectedRows = this.table.getSelectedRows();
        for (int i = 0; i < selectedRows.length; ++i) {
            final Object item = this.table.getTableModel().getRowKeyAt(selectedRows[i]);
            if (item instanceof Integer) {
                ids.add(item);
            }
        }
        return ids;
    }
    
    public void setTable(final ConfigurableTable table) {
        this.table = table;
    }
    
    static {
        // Runs once at class load, so the labels are set even before any menu is built.
        ZleceniaPopupMenu.repeatLabel = I18n.getMessage("ZleceniaPopupMenu.REPAEAT");
        ZleceniaPopupMenu.modifyLabel = I18n.getMessage("ZleceniaPopupMenu.MODYF");
        ZleceniaPopupMenu.cancelLabel = I18n.getMessage("ZleceniaPopupMenu.CANCEL");
        ZleceniaPopupMenu.detailsLabel = I18n.getMessage("ZleceniaPopupMenu.SZCZEG");
        ZleceniaPopupMenu.tableLabel = I18n.getMessage("ZleceniaPopupMenu.TABLE");
    }
}
