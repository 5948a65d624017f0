/*
 * A preview table for the font chooser that displays a model in the font picked on the owning
 * FontSelectPanel. When the panel has a target table, the constructor copies that table's row
 * height and font into the panel's controls. Otherwise it uses 8-pixel rows and turns off
 * auto-resizing. Every cell is drawn by one shared renderer and every column header by one shared
 * header renderer, and header dragging is off. resizeRowsToContent refreshes the model, applies
 * the panel's current font, then sizes columns from measured preferred widths. columnOrder,
 * recorded on column moves or set by setVisibleColumns, decides which model columns
 * createDefaultColumnsFromModel rebuilds and in what order.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.Component;
import java.awt.Font;

import javax.swing.event.TableColumnModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import pl.telleza.epromak.professional.client.zlecenia.CustomBaseModel;

class FontPreviewTable
        extends ColumnConfigTable
{
  /**
   * Shared by every cell through getCellRenderer, so autoSizeColumns measures with the same
   * renderer that paints.
   */
  private QuotesCellRenderer cellRenderer2 = new QuotesCellRenderer();
  private final TableHeaderRenderer headerRenderer2 = new TableHeaderRenderer();

  /**
   * Model column indices in view order; null means all model columns in model order.
   */
  private int[] columnOrder;

  final FontSelectPanel owner;

  FontPreviewTable(FontSelectPanel panel, TableModel model)
  {
    // The model must be a QuotesTableModel, or the cast throws ClassCastException.
    super((QuotesTableModel)model, "Dialog", 12, false, true, null, null);

    owner = panel;

    if (panel.table != null) {
      setRowHeight(panel.table.getRowHeight());

      setCellSelectionEnabled(false);
      setColumnSelectionAllowed(false);



      Font font = panel.table.getFont();
      // Setting these boxes fires the panel's item listener, which acts on whatever preview table
      // the panel holds at that moment, not this one, because the panel assigns this table only
      // after construction finishes.
      panel.fontNameBox.setSelectedItem(font.getName());
      panel.fontSizeBox.setSelectedItem(new Integer(font.getSize()));
      panel.boldBox.setSelected(font.isBold());
      // Style 1 is Font.BOLD and 0 is Font.PLAIN; the size comes from the panel's size box, or 12
      // when nothing is selected there.
      setFont(new Font(font.getName(), (panel.boldBox.isSelected()) ? 1 : 0, panel.getFontSize()));

      getTableHeader().setDefaultRenderer(headerRenderer2);
      // Assigns headerRenderer2 to each column that exists now; autoSizeColumns relies on this,
      // because it casts each column's header renderer to TableHeaderRenderer.
      for (int i = 0; i < getModel().getColumnCount(); i++) {
        getColumnModel().getColumn(i).setHeaderRenderer(headerRenderer2);
      }
      getTableHeader().setReorderingAllowed(false);

    }
    else
    {
      setRowHeight(8);
      setCellSelectionEnabled(false);
      setColumnSelectionAllowed(false);
      // 0 is AUTO_RESIZE_OFF, so columns keep the preferred widths that autoSizeColumns sets, and
      // the table scrolls sideways instead of squeezing columns.
      setAutoResizeMode(0);
      Font font = getFont();
      setFont(new Font(font.getName(), (panel.boldBox.isSelected()) ? 1 : 0, panel.getFontSize()));

      getTableHeader().setDefaultRenderer(headerRenderer2);
      for (int i = 0; i < getModel().getColumnCount(); i++) {
        getColumnModel().getColumn(i).setHeaderRenderer(headerRenderer2);
      }
      getTableHeader().setReorderingAllowed(false);
    }
  }

  public TableCellRenderer getCellRenderer(int row, int column) {
    return cellRenderer2;
  }

  /**
   * The model is refreshed and the font is set before the columns are measured, so the widths
   * reflect the current data and the newly chosen font.
   */
  void resizeRowsToContent() {
    if ((getModel() instanceof CustomBaseModel))
      ((CustomBaseModel)getModel()).refresh();
    else {
      ((QuotesTableModel)getModel()).refresh();
    }

    setFont(new Font((String)owner.fontNameBox.getSelectedItem(), (owner.boldBox.isSelected()) ? 1 : 0, owner.getFontSize()));

    autoSizeColumns();
  }

  public void autoSizeColumns()
  {
    TableColumn column = null;
    TableHeaderRenderer columnHeaderRenderer = null;
    TableModel model = getModel();
    if (model == null)
      return;
    TableColumnModel columnModel = getColumnModel();
    JTableHeader header = null;
    int headerWidth = 0;
    int j = 0;
    TableCellRenderer defaultHeaderRenderer = null;
    header = getTableHeader();
    if (header != null) {
      defaultHeaderRenderer = header.getDefaultRenderer();
    }
    for (int k = 0; k < columnModel.getColumnCount(); k++) {
      column = columnModel.getColumn(k);
      columnHeaderRenderer = (TableHeaderRenderer)column.getHeaderRenderer();
      Component component;
      if (columnHeaderRenderer != null) {
        component = columnHeaderRenderer.getTableCellRendererComponent(this, column.getHeaderValue(), false, false, 0, 0);
        headerWidth = component.getPreferredSize().width + 2;
      }
      else if (defaultHeaderRenderer != null) {
        component = defaultHeaderRenderer.getTableCellRendererComponent(this, column.getHeaderValue(), false, false, 0, 0);
        headerWidth = component.getPreferredSize().width + 2;
      }
      int cellWidth = 0;
      for (int n = 0; n < model.getRowCount(); n++) {
        TableCellRenderer renderer = getCellRenderer(n, k);
        // Values are read by the column's model index, because view position k can point at a
        // different model column once columnOrder has reordered the columns.
        component = renderer.getTableCellRendererComponent(this, model.getValueAt(n, column.getModelIndex()), false, false, n, k);

        cellWidth = Math.max(cellWidth, component.getPreferredSize().width);
      }

      // Two pixels of padding go on each side of the comparison; for example, a header 60 wide
      // gives 62 and a widest cell of 70 gives 72, so the column is set to 72.
      column.setPreferredWidth(Math.max(headerWidth, cellWidth + 2));
    }
  }

  public void restoreColumnWidths(int[] widths)
  {
    TableColumnModel columnModel = getColumnModel();
    TableColumn column;
    // Widths are taken by view position and applied only when the array length matches the column
    // count; an entry of zero or less leaves that column unchanged.
    if ((widths != null) && (widths.length == columnModel.getColumnCount())) {
      for (int j = 0; j < columnModel.getColumnCount(); j++) {
        int i = 0;
        column = columnModel.getColumn(j);
        i = widths[j];
        if (i > 0)
          column.setPreferredWidth(i);
        i = 0;
      }
    }
    else {
      return;
    }
  }

  public void columnMoved(TableColumnModelEvent event)
  {
    super.columnMoved(event);
    TableColumnModel columnModel = getColumnModel();
    // Records model indices in the new view order; for example, moving model column 2 to the front
    // of three columns stores {2,0,1}, and later rebuilds keep that arrangement.
    int[] order = new int[columnModel.getColumnCount()];
    for (int i = 0; i < columnModel.getColumnCount(); i++) {
      order[i] = columnModel.getColumn(i).getModelIndex();
    }
    columnOrder = order;
  }

  public void createDefaultColumnsFromModel()
  {
    TableModel model = getModel();
    if (model != null)
    {
      TableColumnModel columnModel = getColumnModel();
      while (columnModel.getColumnCount() > 0) {
        columnModel.removeColumn(columnModel.getColumn(0));
      }


      // Indices outside the model's range are skipped, so a stale order after the model shrinks
      // drops those columns instead of failing.
      if (columnOrder != null) {
        for (int i = 0; i < columnOrder.length; i++) {
          int j = columnOrder[i];
          if ((j >= 0) && (j < model.getColumnCount()))
          {
            TableColumn column = new TableColumn(j);
            // Each rebuilt column gets headerRenderer2 again, which keeps the cast in
            // autoSizeColumns valid.
            column.setHeaderRenderer(headerRenderer2);
            addColumn(column);
          }
        }
      } else {
        for (int i = 0; i < model.getColumnCount(); i++) {
          TableColumn column = new TableColumn(i);
          column.setHeaderRenderer(headerRenderer2);
          addColumn(column);
        }
      }
    }
  }

  public void setVisibleColumns(int[] columns)
  {
    TableModel model = getModel();
    if ((columns != null) && (model != null)) {
      // Out-of-range indices are dropped and the rest keep their order; for example, {3,9,1}
      // against 5 model columns leaves j=2, which is trimmed to {3,1}.
      int[] valid = new int[columns.length];
      int j = 0;
      for (int i = 0; i < columns.length; i++) {
        if ((columns[i] >= 0) && (columns[i] < model.getColumnCount()))
          valid[(j++)] = columns[i];
      }
      if (j == columns.length) {
        columnOrder = valid;
      } else {
        int[] trimmed = new int[j];
        System.arraycopy(valid, 0, trimmed, 0, j);
        columnOrder = trimmed;
      }


      ((AbstractTableModel)model).fireTableStructureChanged();

      autoSizeColumns();
      setDefaultRowHeight();
    }
  }

  public void setDefaultRowHeight() {
    TableModel model = getModel();
    // Resets rows to 8 pixels, then refreshes the model when it is a QuotesTableModel.
    int i = 8;
    setRowHeight(i);
    if ((model != null) && ((model instanceof QuotesTableModel))) {
      ((QuotesTableModel)model).refresh();
    }
  }
}
