/*
 * Hosts the orders panel as a saveable window and maps its state to and from Properties.
 * createPanel builds the ZleceniaPanel2 and keeps it in ordersPanel; build then registers the main
 * and row-header tables and attaches the toolbar. loadProperties restores bounds, title and table
 * font, while buildProperties writes them back along with hidden columns, column order and widths.
 * Framework callbacks route data: update refreshes the detail panel from the current selection,
 * and endAction may drop the key column; both cast their argument to ZleceniaRecordTable.
 */
package pl.telleza.epromak.professional.client.zlecenia_new_framework;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Arrays;
import java.util.Properties;

import javax.swing.JPanel;
import javax.swing.table.TableColumn;

import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.context.Zlecenia;
import pl.telleza.epromak.professional.client.gui.TableTreeNode;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.components.columnmenu.ColumnMenuManager;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.PortfolioRefreshable;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormWindow;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.ConfigurableTable;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.SettingKey;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;

public class ZleceniaWindow extends AbstractFormWindow
{
    /**
     * Package-visible for RefreshListener2, which skips the refresh when this is null.
     */
    PortfolioRefreshable instruments;
    private Properties settings;
    private ZleceniaPanel2 ordersPanel;
    
    public ZleceniaWindow(final long id, final int currentPortfolio, final String name, final Properties p, final boolean add, final PortfolioRefreshable instruments) {
        super(id, currentPortfolio, name, p, add);
        this.instruments = instruments;
        this.setRefreshable(false);
        this.setMinimumSize(new Dimension(260, 30));
    }
    
    @Override
    public void loadProperties(final Properties p) {
        // Expects the three font keys to be present, and the font size to parse as an int.
        final String attrs = p.getProperty("Bounds");
        this.settings = p;
        Rectangle rect = null;
        // Without a Bounds entry, or if parsing gives null, location and preferred size are left
        // unchanged.
        if (attrs != null) {
            rect = WindowManager.getInstance().parseBounds(attrs);
        }
        if (rect != null) {
            this.setLocation(new Point(rect.x, rect.y));
            this.setPreferredSize(new Dimension(rect.width, rect.height));
        }
        this.setTitle(p.getProperty("title"));
        // the bold flag is saved as "true"/"false", older settings may hold "1"
        final String bold = p.getProperty(SettingKey.FONT_IS_BOLD.getKey());
        // Style 1 is Font.BOLD and 0 is Font.PLAIN; a bold value of "1", or "true" in any case,
        // gives bold, and anything else gives plain.
        final Font f = new Font(p.getProperty(SettingKey.FONT_NAME.getKey()), (bold.equals(String.valueOf(1)) || Boolean.parseBoolean(bold)) ? 1 : 0, Integer.parseInt(p.getProperty(SettingKey.FONT_SIZE.getKey())));
        ((ZleceniaPanel2)this.getPanel()).getTable().setFont(f);
        ((ZleceniaPanel2)this.getPanel()).getTable().setRowHeight(f.getSize() + 7);
        ((ZleceniaPanel2)this.getPanel()).getRowHeaderTable().setFont(f);
        ((ZleceniaPanel2)this.getPanel()).getRowHeaderTable().setRowHeight(f.getSize() + 7);
        // ordersPanel is set only by createOrdersPanel, so the panel must be built before
        // properties are loaded.
        this.ordersPanel.setTableFont(f);
    }
    
    @Override
    public Properties buildProperties() {
        final Properties p = new Properties();
        final ConfigurableTable dynamicTable = (ConfigurableTable)((ZleceniaPanel2)this.getPanel()).getTable();
        final ConfigurableTable staticTable = ((ZleceniaPanel2)this.getPanel()).getRowHeaderTable();
        p.setProperty("Type", "Zlecenia");
        p.setProperty("title", this.getBaseTitle());
        // locationX and locationY are written alongside Bounds, which also holds the location;
        // loadProperties reads only Bounds.
        p.setProperty("locationY", String.valueOf(this.getY()));
        p.setProperty("locationX", String.valueOf(this.getX()));
        final Point location = this.getLocation();
        final Rectangle bounds = this.getBounds();
        p.setProperty("Bounds", WindowManager.getInstance().rectangleToString(new Rectangle(location.x, location.y, bounds.getSize().width, bounds.getSize().height)));
        final StringBuffer sb = new StringBuffer();
        final ColumnMenuManager columnFilter = ((ConfigurableTable)((ZleceniaPanel2)this.getPanel()).getTable()).getColumnFilter();
        if (columnFilter != null) {
            // With hidden indices 1 and 4, this appends "[1, 4]|", and the trailing bar is then
            // removed to give "[1, 4]"; with no column filter, the value is an empty string.
            sb.append(Arrays.toString(columnFilter.getHiddenColumnIndices()) + "|");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        p.setProperty("InvisibleColumns", sb.toString());
        // Column order and widths are saved for the main table every time, and for the row-header
        // table only when it exists.
        p.setProperty(SettingKey.DYNAMIC_COLUMUN_ORDER.getKey(), WindowManager.getInstance().intArrayToString(dynamicTable.getColumnOrder()));
        if (staticTable != null) {
            p.setProperty(SettingKey.STATIC_COLUMN_ORDER.getKey(), WindowManager.getInstance().intArrayToString(staticTable.getColumnOrder()));
        }
        p.setProperty(SettingKey.DYNAMIC_COLUMUN_SIZES.getKey(), WindowManager.getInstance().intArrayToString(dynamicTable.getCurrentWidths()));
        if (staticTable != null) {
            p.setProperty(SettingKey.STATIC_COLUMN_SIZES.getKey(), WindowManager.getInstance().intArrayToString(staticTable.getCurrentWidths()));
        }
        p.setProperty(SettingKey.AUTO_TABLE_WIDTH.getKey(), String.valueOf(dynamicTable.isAutoResize()));
        // The font is taken from the main table only; bold is saved as "true" or "false", which
        // loadProperties accepts.
        p.setProperty(SettingKey.FONT_NAME.getKey(), dynamicTable.getFont().getFontName());
        p.setProperty(SettingKey.FONT_SIZE.getKey(), String.valueOf(dynamicTable.getFont().getSize()));
        p.setProperty(SettingKey.FONT_IS_BOLD.getKey(), String.valueOf(dynamicTable.getFont().isBold()));
        return p;
    }
    
    @Override
    public Dimension preferredSize() {
        // Fixed default of 810 by 660, independent of saved bounds.
        return new Dimension(810, 660);
    }
    
    protected ZleceniaPanel2 createOrdersPanel() {
        return this.ordersPanel = new ZleceniaPanel2(this.properties);
    }
    
    @Override
    public void build() {
        // Index 0 is the main orders table and index 1 is the row-header table.
        this.tables = new ConfigurableTable[2];
        this.tables[0] = ((ZleceniaPanel2)this.getPanel()).getTable();
        this.tables[1] = ((ZleceniaPanel2)this.getPanel()).getRowHeaderTable();
        this.attachToolbar();
    }
    
    @Override
    protected void addActionListenerRefreshButton() {
        this.refreshButton.addActionListener(new RefreshListener2(this));
    }
    
    public void refreshTable(final ZleceniaRecordTable rbc) {
        // When foreign exchanges are off, the main table's column filter drops its key column
        // after each data pass.
        if (!StockExchangeUtils.isForeignExchangesEnabled()) {
            ((ConfigurableTable)((ZleceniaPanel2)this.getPanel()).getTable()).getColumnFilter().removeKeyColumn();
        }
    }
    
    protected void updateSelection(final ZleceniaRecordTable model) {
        // With no selection the detail panel is cleared. Otherwise it is filled from the record
        // found by the row key.
        if (((ZleceniaPanel2)this.getPanel()).getTable().getSelectedRow() > -1) {
            // The selected view row is used directly as an index into the record table's model,
            // and the record is looked up in the id map by that item's row key.
            final Zlecenia.Record item = (Zlecenia.Record)model.getTableModel().getItem(((ZleceniaPanel2)this.getPanel()).getTable().getSelectedRow());
            // The detail panel is left as it is when the row has no item or its key has no record.
            if (item != null && model.getRecordsById().get(model.getTableModel().getRowKey(item)) != null) {
                ((ZleceniaPanel2)this.getPanel()).getDetailPanel().onSelect(model.getRecordsById().get(model.getTableModel().getRowKey(item)));
            }
        }
        else {
            ((ZleceniaPanel2)this.getPanel()).getDetailPanel().onClear();
        }
    }
    
    /**
     * Intentionally empty: refresh data stops here. beginAction(Object) throws ClassCastException for
     * anything but ZleceniaRecordTable.
     */
    public void beginAction(final ZleceniaRecordTable rbc) {
    }
    
    @Override
    public void beginAction(final Object rbc) {
        this.beginAction((ZleceniaRecordTable)rbc);
    }
    
    @Override
    protected void update(final Object model) {
        // Called with the refreshed data; the cast requires a ZleceniaRecordTable.
        this.updateSelection((ZleceniaRecordTable)model);
    }
    
    @Override
    protected JPanel createPanel() {
        return this.createOrdersPanel();
    }
    
    @Override
    public void endAction(final Object data) {
        this.refreshTable((ZleceniaRecordTable)data);
    }
    
    @Override
    public void revalidateWgKontekstu(final ClientContext context) {
        final boolean isExgange = StockExchangeUtils.isForeignExchangesEnabled();
        TableColumn iColumn = null;
        // Scans the visible columns for the one whose header equals the exchange column's display
        // name; iColumn stays null if none match.
        for (int i = 0; i < ((ZleceniaPanel2)this.getPanel()).getTable().getColumnModel().getColumnCount(); ++i) {
            final TableColumn aColumn = ((ZleceniaPanel2)this.getPanel()).getTable().getColumnModel().getColumn(i);
            if (TableTreeNode.GIELDA_RZ.getDisplayName().equals(aColumn.getHeaderValue())) {
                iColumn = aColumn;
                break;
            }
        }
        // With foreign exchanges off, that column is removed from the column model, and the
        // filter's key column is dropped as well.
        if (!isExgange) {
            if (iColumn != null) {
                ((ZleceniaPanel2)this.getPanel()).getTable().getColumnModel().removeColumn(iColumn);
            }
            ((ConfigurableTable)((ZleceniaPanel2)this.getPanel()).getTable()).getColumnFilter().removeKeyColumn();
        }
        // The detail panel is then given the current hidden column indices.
        if (((ConfigurableTable)((ZleceniaPanel2)this.getPanel()).getTable()).getColumnFilter() != null) {
            final int[] hiddenColumnIndices = ((ConfigurableTable)((ZleceniaPanel2)this.getPanel()).getTable()).getColumnFilter().getHiddenColumnIndices();
            ((ZleceniaPanel2)this.getPanel()).getDetailPanel().onSelectionChanged(hiddenColumnIndices);
        }
    }
}
