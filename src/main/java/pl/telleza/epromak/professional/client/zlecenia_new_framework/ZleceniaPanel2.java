/*
 * Builds the orders master-detail panel: a main orders table and a row-header table that share one
 * selection model, a detail panel, and four action buttons. createTable makes the popup menu, the
 * cell renderer and the main table, and attaches a RowSelectionListener; createRowHeaderTable
 * reuses those objects, so it must run after it. setData swaps in the table model and the
 * id-to-record map that the listener reads when a row is selected.
 */
package pl.telleza.epromak.professional.client.zlecenia_new_framework;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;

import pl.telleza.epromak.professional.client.gui.TableTreeNode;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractLayoutPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.MasterDetailPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.ConfigurableTable;
import pl.telleza.epromak.professional.client.utils.I18n;

public class ZleceniaPanel2 extends MasterDetailPanel
{
    private String title;
    /**
     * Package-visible so RowSelectionListener can read the selection and the model; null until
     * createTable runs.
     */
    ConfigurableTable ordersTable;
    ZleceniaPanel detailsPresenter;
    /**
     * Maps row key to order record and is replaced by each setData call; RowSelectionListener
     * reads it and casts entries to OrderRow.
     */
    Map historyItems;
    private JButton repeatButton;
    private JButton modifyButton;
    private JButton cancelButton;
    private List buttons;
    private ZleceniaPopupMenu popupMenu;
    private ZleceniaCellRenderer fontStyler;
    
    public ZleceniaPanel2(final Properties properties) {
        super(null, properties, true);
    }
    
    @Override
    protected JTable createTable() {
        // The menu is made first because the table takes it in its constructor; setTable then
        // links back so the menu can read the table's selected rows.
        popupMenu = new ZleceniaPopupMenu();
        ordersTable = new ConfigurableTable(title, popupMenu, properties, false);
        popupMenu.setTable(ordersTable);
        ordersTable.setCellSelectionEnabled(false);
        ordersTable.setColumnSelectionAllowed(false);
        ordersTable.setRowSelectionAllowed(true);
        ordersTable.setTableName(I18n.getMessage("MainMenuBar.currentOrdersOnline"));
        fontStyler = new ZleceniaCellRenderer();
        ordersTable.setDefaultRenderer2(fontStyler);
        ordersTable.addPendingKey(TableTreeNode.OFERTA.getDisplayName());
        ordersTable.getSelectionModel().addListSelectionListener(new RowSelectionListener(this));
        return ordersTable;
    }
    
    /**
     * Uses popupMenu, fontStyler and ordersTable, so createTable must have run first; otherwise
     * this setup sees nulls.
     */
    @Override
    public ConfigurableTable createRowHeaderTable() {
        (rowHeaderTable = new ConfigurableTable(I18n.getMessage("MainMenuBar.currentOrdersOnline"), popupMenu, properties, false, true)).setCellSelectionEnabled(false);
        rowHeaderTable.setColumnSelectionAllowed(false);
        rowHeaderTable.setRowSelectionAllowed(true);
        rowHeaderTable.setDefaultRenderer2(fontStyler);
        rowHeaderTable.setAutoCreateColumnsFromModel(false);
        // Both tables share one selection model. A click in either highlights the same rows and
        // fires the listener added in createTable.
        rowHeaderTable.setSelectionModel(ordersTable.getSelectionModel());
        rowHeaderTable.addPendingKey(TableTreeNode.OFERTA.getDisplayName());
        rowHeaderTable.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, Color.LIGHT_GRAY));
        // 2 is ListSelectionModel.MULTIPLE_INTERVAL_SELECTION; because the selection model is
        // shared, this also lets the main table select several ranges at once.
        rowHeaderTable.setSelectionMode(2);
        return rowHeaderTable;
    }
    
    public void setData(final ZleceniaRecordTable historyRecordTable) {
        // Does nothing when the record table is null or the main table is not built yet, leaving
        // the previous model and map in place.
        if (historyRecordTable != null && ordersTable != null) {
            ordersTable.setModel(historyRecordTable.getTableModel());
            historyItems = historyRecordTable.getRecordsById();
        }
    }
    
    @Override
    protected JPanel createFilterPanel() {
        return null;
    }
    
    @Override
    protected AbstractLayoutPanel createDetailPanel() {
        // The detail panel is also kept as detailsPresenter, which RowSelectionListener fills with
        // the selected order.
        return detailsPresenter = new ZleceniaPanel(this);
    }
    
    @Override
    protected String getTitle() {
        return title;
    }
    
    @Override
    protected List createButtons() {
        detailsButton = new JButton(I18n.getMessage("HistRachunkuPanelZlecenia.details"));
        repeatButton = new JButton(I18n.getMessage("HistRachunkuPanelZlecenia.repeat"));
        repeatButton.setEnabled(false);
        cancelButton = new JButton(I18n.getMessage("HistRachunkuPanelZlecenia.cancel"));
        cancelButton.setEnabled(false);
        modifyButton = new JButton(I18n.getMessage("HistRachunkuPanelZlecenia.modify"));
        modifyButton.setEnabled(false);
        (buttons = new ArrayList()).add(repeatButton);
        buttons.add(modifyButton);
        buttons.add(cancelButton);
        buttons.add(detailsButton);
        return buttons;
    }
    
    public JButton getRepeatButton() {
        return repeatButton;
    }
    
    public JButton getModifyButton() {
        return modifyButton;
    }
    
    @Override
    public JButton getClearButtonRef() {
        // The base class's clear-button slot is served by the cancel button.
        return cancelButton;
    }
    
    public ZleceniaPopupMenu getPopupMenu() {
        return popupMenu;
    }
    
    /**
     * Needs createTable to have run, because fontStyler is only set there.
     */
    public void setTableFont(final Font font2) {
        fontStyler.setFont2(font2);
    }
}
