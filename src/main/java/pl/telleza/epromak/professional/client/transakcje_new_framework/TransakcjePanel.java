/*
 * Master-detail panel for current transactions, built from a configurable table, a frozen
 * row-header table and a TransakcjeDetailsPanel. Both tables share one selection model and one
 * OfertaCellRenderer. A DetailsSelectionListener on that selection model shows the selected row's
 * holder in the details panel. setData binds a TransakcjeTableHolder by installing its table model
 * and keeping a reference to its details map.
 */
package pl.telleza.epromak.professional.client.transakcje_new_framework;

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

public class TransakcjePanel extends MasterDetailPanel {

  private String title;
  ConfigurableTable table;
  TransakcjeDetailsPanel detailsPanel;
  /**
   * The holder's own map, not a copy, so records the holder adds later can be found by
   * DetailsSelectionListener.
   */
  Map detailsMap;
  private TransakcjePopupMenu popupMenu;
  private OfertaCellRenderer cellRenderer;

  public TransakcjePanel(Properties properties) {
    super(null, properties);
  }

  @Override
  protected JTable createTable() {
    // createTable sets popupMenu, table and cellRenderer, which createRowHeaderTable reuses, so it
    // must run first.
    popupMenu = new TransakcjePopupMenu();
    table = new ConfigurableTable(title, popupMenu, properties, false);
    table.setCellSelectionEnabled(false);
    table.setColumnSelectionAllowed(false);
    table.setRowSelectionAllowed(true);
    cellRenderer = new OfertaCellRenderer();
    table.setDefaultRenderer2(cellRenderer);
    table.setTableName(I18n.getMessage("MainMenuBar.currentTransactionsOnline"));
    table.addPendingKey(TableTreeNode.OFERTA.getDisplayName());
    
    table.getSelectionModel().addListSelectionListener(new DetailsSelectionListener(this));
    return table;
  }

  @Override
  public ConfigurableTable createRowHeaderTable() {
    ConfigurableTable rowTable = new ConfigurableTable(I18n
        .getMessage("MainMenuBar.currentOrdersOnline"), popupMenu, properties, false, true);
    rowTable.setCellSelectionEnabled(false);
    rowTable.setColumnSelectionAllowed(false);
    rowTable.setRowSelectionAllowed(true);
    // Sharing the renderer means setCellFont changes the order-side font in both tables.
    rowTable.setDefaultRenderer2(cellRenderer);
    rowTable.setAutoCreateColumnsFromModel(false);
    // Sharing the main table's selection model keeps the row selection of both tables in step.
    rowTable.setSelectionModel(table.getSelectionModel());
    rowTable.addPendingKey(TableTreeNode.OFERTA.getDisplayName());
    rowTable.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, Color.LIGHT_GRAY));
    return rowTable;
  }

  public void setData(TransakcjeTableHolder data) {
    if (data != null && table != null) {
      table.setModel(data.getTableModel());
      detailsMap = data.getDetailsMap();
      // Column state is restored from the model's sort column indexes only when the table has a
      // column filter.
      if (table.getColumnFilter() != null) {
        applyColumnState(data.getTableModel().getSortColumnIndexes());
      }
    }
  }

  @Override
  protected JPanel createFilterPanel() {
    return null;
  }

  @Override
  protected AbstractLayoutPanel createDetailPanel() {
    detailsPanel = new TransakcjeDetailsPanel(this);
    return detailsPanel;
  }

  @Override
  protected String getTitle() {
    return title;
  }

  @Override
  protected List createButtons() {
    // The details button is stored in the inherited detailsButton field and is the only entry in
    // the returned list.
    this.detailsButton = new JButton(I18n.getMessage("HistRachunkuPanelZlecenia.details"));
    List buttons = new ArrayList();
    buttons.add(detailsButton);
    return buttons;
  }

  /** The scrolling transactions table. */
  public ConfigurableTable getDynamicTable() {
    return table;
  }

  /** The frozen row-header table beside it. */
  public ConfigurableTable getStaticTable() {
    return rowHeaderTable;
  }

  public TransakcjeDetailsPanel getDetailsView() {
    return detailsPanel;
  }

  public TransakcjePopupMenu getPopupMenu() {
    return popupMenu;
  }

  public void setCellFont(Font font) {
    // A call made before createTable has set cellRenderer throws NullPointerException.
    cellRenderer.setCellFont(font);
  }

}
