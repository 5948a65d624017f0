/*
 * Shows the two sides of one instrument's order book in an internal frame. Each side is a
 * QuotesPopupTable, both share one popup menu, and the sell table sits above the buy table in a
 * split pane inside a scroll pane. Both models subscribe to the key held in pseudoIsin; setSymbol
 * replaces that key, resubscribes both models and rebuilds the title. Most settings are applied to
 * both sides together, while the getters for auto resize, highlight time, highlighting and font
 * read only the sell side and rely on the two being kept equal. layoutFrame places the frame once
 * it is built, and frameClosedPerformCleanup detaches both models.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;

import pl.telleza.epromak.professional.client.zlecenia.QuotesPopupTable;

/**
 * Order book (arkusz zlecen) of one instrument: the sell side on top and the buy side below, in a
 * split pane. Both tables follow the instrument chosen in a linked quotes table.
 */
public class SellBuyOrderFrame extends BaseFrame implements ComponentListener
{

    private final TableModelArkuszZlecenSprzedazy sellModel;
    private final TableModelArkuszZlecenKupna buyModel;
    private final QuotesPopupTable sellTable;
    private final QuotesPopupTable buyTable;
    private final JSplitPane splitPane;
    private final JScrollPane scrollPane;
    private final Rectangle bounds;
    /**
     * Not final because setSymbol replaces it; getTicker reports the current value.
     */
    private String pseudoIsin;

    /**
     * Column widths and orders may be null; the tables then keep their defaults. A divider
     * location below 0 leaves the split to the layout.
     */
    public SellBuyOrderFrame(String title, long windowId, int desktop, String pseudoIsin,
            TableModelArkuszZlecenSprzedazy sellModel, TableModelArkuszZlecenKupna buyModel,
            QuotesTablePopupMenu popupMenu, Rectangle bounds, int dividerLocation,
            int[] sellColumnWidths, int[] sellColumnOrder, int[] buyColumnWidths, int[] buyColumnOrder,
            String fontName, int fontSize, boolean isBold, boolean autoTableWidth)
    {
        super(windowId, desktop, title, false);
        this.sellModel = sellModel;
        this.buyModel = buyModel;
        this.pseudoIsin = pseudoIsin;
        this.bounds = bounds;

        sellTable = new QuotesPopupTable(popupMenu, sellModel, fontName, fontSize, isBold, autoTableWidth,
                sellColumnOrder, TableKind.ARKUSZ_ZLECEN_TABLE);
        buyTable = new QuotesPopupTable(popupMenu, buyModel, fontName, fontSize, isBold, autoTableWidth,
                buyColumnOrder, TableKind.ARKUSZ_ZLECEN_TABLE);
        // Saved widths are laid over each table after construction, once its column order is in
        // place.
        if (sellColumnWidths != null)
            sellTable.restoreColumnWidths(sellColumnWidths);
        if (buyColumnWidths != null)
            buyTable.restoreColumnWidths(buyColumnWidths);
        // Column selection is switched off on both tables, leaving selection by rows.
        sellTable.setColumnSelectionAllowed(false);
        buyTable.setColumnSelectionAllowed(false);

        splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, true);
        splitPane.setDividerSize(3);
        splitPane.setTopComponent(new TablePanel(sellTable));
        splitPane.setBottomComponent(new TablePanel(buyTable));
        if (dividerLocation >= 0)
            splitPane.setDividerLocation(dividerLocation);
        // The whole split pane scrolls, so a frame capped smaller than both tables still reaches
        // all rows.
        scrollPane = new JScrollPane(splitPane);
        getContentPane().add(scrollPane);

        addComponentListener(this);
        if (bounds != null)
        {
            setBounds(bounds);
            setPreferredSize(new Dimension(bounds.width, bounds.height));
        } else
        {
            // Default size of 300 by 400 when no bounds were saved; layoutFrame later sizes the
            // frame to the tables.
            setBounds(new CenteredRectangle(new Dimension(300, 400), 50));
        }
        attachToolbar();
    }

    /**
     * Switches both sides to another instrument. The title is rebuilt from the label the linked
     * quotes table shows for it (or the key when there is none) and the order book label.
     */
    public void setSymbol(String key, QuotesTablePanel quotes)
    {
        // A null key leaves the window unchanged.
        if (key == null)
            return;
        pseudoIsin = key;
        String[] symbols = { key };
        // Subscribes the single key with an empty source array.
        String[] sources = new String[0];
        sellModel.setSubscriptionsAndSources(symbols, sources);
        buyModel.setSubscriptionsAndSources(symbols, sources);
        String label = null;
        if (quotes != null)
            label = ((QuotesTableModel) quotes.getTables()[0].getModel()).getCellValues(key)[0].second;
        if (label == null)
            label = key;
        // The title is the label followed directly by WindowManager.activeKey.
        setTitle(label + WindowManager.activeKey);
        refreshColumns();
    }

    public void refreshColumns()
    {
        sellTable.autoSizeColumns();
        buyTable.autoSizeColumns();
    }

    public void setAutoResizeMode(int mode)
    {
        sellTable.setAutoResizeMode(mode);
        buyTable.setAutoResizeMode(mode);
    }

    public boolean isAutoResize()
    {
        // Reads the sell table only; setAutoResizeMode sets both tables alike.
        return sellTable.getAutoResizeMode() != JTable.AUTO_RESIZE_OFF;
    }

    /**
     * Highlight time of changed offers in milliseconds, the same for both sides.
     */
    public void setRefreshInterval(int millis)
    {
        sellModel.cacheExpiry.setValue(millis);
        buyModel.cacheExpiry.setValue(millis);
    }

    public int getRefreshIntervalSeconds()
    {
        // Converts milliseconds to whole seconds by truncating, so 2500 gives 2 and anything under
        // 1000 gives 0. Only the sell side is read.
        return (int) (sellModel.cacheExpiry.getValue() / 1000);
    }

    /**
     * Switches the highlighting of changed offers on both sides.
     */
    public void setSelectionEnabled(boolean enabled)
    {
        sellModel.setCacheEnabled(enabled);
        buyModel.setCacheEnabled(enabled);
    }

    public boolean isEnabledFlag()
    {
        return sellModel.isCacheEnabled();
    }

    public void applyFont(Font font)
    {
        // Row height is derived from the new font first, then the header and cells take the font,
        // and widths are recomputed because the text width changed.
        sellTable.setRowHeightFromFont(font);
        sellTable.getTableHeader().setFont(font);
        sellTable.setFont(font);
        buyTable.setRowHeightFromFont(font);
        buyTable.getTableHeader().setFont(font);
        buyTable.setFont(font);
        refreshColumns();
    }

    /**
     * Saved bounds win. Otherwise the frame is sized to both tables, capped to the given area and
     * centred in it.
     */
    public void layoutFrame(Rectangle area)
    {
        if (bounds == null)
        {
            refreshColumns();
            // Width fits the wider table plus 20 and height fits both tables plus 20; table widths
            // of 280 and 310 give 330.
            int width = Math.max(sellTable.computeTotalWidth(), buyTable.computeTotalWidth()) + 20;
            int height = sellTable.getTotalHeight() + buyTable.getTotalHeight() + 20;
            // The preferred size goes on the scroll pane and pack sizes the frame around it; the
            // result is then capped to the area.
            scrollPane.setPreferredSize(new Dimension(width, height));
            pack();
            Dimension d = getSize();
            if (d.width > area.width)
                d.width = area.width;
            if (d.height > area.height)
                d.height = area.height;
            // Centres using only the area's width and height: an area of 1200 by 800 and a frame
            // of 330 by 500 give x 435 and y 150.
            setBounds(new Rectangle((area.width - d.width) / 2, (area.height - d.height) / 2, d.width, d.height));
        } else
        {
            setBounds(bounds);
        }
    }

    public ColumnConfigTable getTopTable()
    {
        return sellTable;
    }

    public String getTicker()
    {
        return pseudoIsin;
    }

    public int getDividerLocation()
    {
        // Current divider position, matching the dividerLocation constructor parameter.
        return splitPane.getDividerLocation();
    }

    public int[] getSellColumnWidths()
    {
        return sellTable.getColumnWidths();
    }

    public int[] getSellColumnOrder()
    {
        return sellTable.getVisibleColumns();
    }

    public int[] getBuyColumnWidths()
    {
        return buyTable.getColumnWidths();
    }

    public int[] getBuyColumnOrder()
    {
        return buyTable.getVisibleColumns();
    }

    public String getFontName()
    {
        return sellTable.getFont().getName();
    }

    public int getFontSize()
    {
        return sellTable.getFont().getSize();
    }

    public boolean isFontBold()
    {
        return sellTable.getFont().isBold();
    }

    /**
     * Both models stop listening to the database when the window closes.
     */
    public void frameClosedPerformCleanup()
    {
        sellModel.detach();
        buyModel.detach();
    }

    public JTable[] getTablesEpm()
    {
        // Both tables, sell first.
        return new ColumnConfigTable[] { sellTable, buyTable };
    }

    public void componentResized(ComponentEvent e)
    {
    }

    public void componentMoved(ComponentEvent e)
    {
    }

    /**
     * Column widths are recomputed each time the frame is shown.
     */
    public void componentShown(ComponentEvent e)
    {
        refreshColumns();
    }

    public void componentHidden(ComponentEvent e)
    {
    }
}
