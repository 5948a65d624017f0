/*
 * Builds a window that shows details of one instrument, keyed by currencyCode, as three tables
 * stacked in one vertical box inside a scroll pane: an info table without a header, then a footer
 * label, then an offers table and a transactions table. Each table view is kept next to the model
 * it shows. Settings methods push one value into all three models. The font and column-width
 * getters read the views back, so a saved layout can be passed to the constructor again. When no
 * saved bounds exist, layoutWithin sizes the columns to their content and centres the window.
 * frameClosedPerformCleanup detaches all three models.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import pl.telleza.epromak.professional.client.context.Edition;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.zlecenia.QuotesPopupTable;
import pl.telleza.epromak.professional.common.memdb.OfferPermissions;
import pl.telleza.epromak.professional.common.memdb.OrderBook;

public class DetailsFrame extends BaseFrame
    implements ComponentListener
{

    /**
     * Parameters l and i go only to BaseFrame. A null tableWidths, offerTableWidths,
     * transactionTableWidths, preferredViewSize or bounds means that part falls back to the
     * default sizing below instead of a saved value.
     */
    public DetailsFrame(long l, int i, String currencyCode, TableModelDetailsInfo detailsInfo, TableModelDetailsOferty detailsOferty, TableModelDetailsTransakcje detailsTransakcje, QuotesTablePopupMenu quotesTablePopupMenu, 
            Rectangle bounds, Dimension preferredViewSize, int tableWidths[], int offerTableWidths[], int transactionTableWidths[], String fontName, int fontSize, boolean isFontBold, 
            DetailsInfoLabel detailsInfoLabel, String title)
    {
        super(l, i, "", false);
        DetailsPanel detailsPanel = new DetailsPanel();
        this.bounds = bounds;
        footer = detailsInfoLabel;
        // Style 0 is Font.PLAIN, so the footer starts non-bold even when isFontBold is true;
        // setTableFont later gives it the full font.
        footer.setFont(new Font(fontName, 0, fontSize));
        setMaximizable(false);
        infoModel = detailsInfo;
        this.currencyCode = currencyCode;
        offerModel = detailsOferty;
        transactionModel = detailsTransakcje;
        // This runs only after infoModel and currencyCode are assigned, because the overridden
        // setTitle reads both of them.
        setTitle(title);
        mainTable = new QuotesPopupTable(quotesTablePopupMenu, detailsInfo, fontName, fontSize, isFontBold, true, null, detailsPanel, TableKind.DETAILS);
        // The footer listens to the info model so its text can follow data updates in that table.
        infoModel.addTableModelListener(footer);
        if(tableWidths != null)
            mainTable.restoreColumnWidths(tableWidths);
        mainTable.setColumnSelectionAllowed(false);
        mainTable.setRowSelectionAllowed(false);
        mainTable.getTableHeader().setReorderingAllowed(false);
        // With the header removed, TableWithHeaderPanel adds only the table body for the info
        // section; the reordering flag above is set on the header before it is dropped.
        mainTable.setTableHeader(null);
        mainTable.setOpaque(true);
        mainTable.setBackground(footer.getColor());
        offerTable = new QuotesPopupTable(quotesTablePopupMenu, detailsOferty, fontName, fontSize, isFontBold, true, null, detailsPanel, TableKind.DETAILS);
        if(offerTableWidths != null)
            offerTable.restoreColumnWidths(offerTableWidths);
        offerTable.setColumnSelectionAllowed(false);
        offerTable.setRowSelectionAllowed(false);
        offerTable.getTableHeader().setReorderingAllowed(false);
        offerTable.setOpaque(true);
        offerTable.setBackground(footer.getColor());
        // The offers table is registered as a listener of its own mouse events.
        offerTable.addMouseListener(offerTable);
        transactionTable = new QuotesPopupTable(quotesTablePopupMenu, detailsTransakcje, fontName, fontSize, isFontBold, true, null, detailsPanel, TableKind.DETAILS);
        if(transactionTableWidths != null)
            transactionTable.restoreColumnWidths(transactionTableWidths);
        transactionTable.setColumnSelectionAllowed(false);
        transactionTable.setRowSelectionAllowed(false);
        transactionTable.getTableHeader().setReorderingAllowed(false);
        JPanel tablesPanel = new JPanel();
        // Axis 1 is BoxLayout.Y_AXIS, so the children stack top to bottom in the order they are
        // added: info, footer, offers, transactions.
        tablesPanel.setLayout(new BoxLayout(tablesPanel, 1));
        mainPanel = new TableWithHeaderPanel(mainTable);
        // All stacked panels use alignmentX 0 so BoxLayout lines up their left edges; mixing
        // alignment values would shift the panels sideways against each other.
        mainPanel.setAlignmentX(0.0F);
        mainPanel.setOpaque(true);
        mainPanel.setBackground(footer.getColor());
        tablesPanel.add(mainPanel);
        tablesPanel.add(footer);
        tablesPanel.setOpaque(true);
        tablesPanel.setBackground(footer.getColor());
        offerPanel = new TableWithHeaderPanel(offerTable);
        offerPanel.setAlignmentX(0.0F);
        tablesPanel.add(offerPanel);
        transactionPanel = new TableWithHeaderPanel(transactionTable);
        transactionPanel.setAlignmentX(0.0F);
        tablesPanel.add(transactionPanel);
        transactionTable.setOpaque(true);
        transactionTable.setBackground(footer.getColor());
        scrollPane = new JScrollPane(tablesPanel);
        // The footer also listens to size changes of the scroll pane.
        scrollPane.addComponentListener(footer);
        if(preferredViewSize != null)
            scrollPane.setPreferredSize(preferredViewSize);
        scrollPane.setOpaque(true);
        // The frame listens to itself; only componentShown does anything, re-sizing the info table
        // columns each time the window appears.
        addComponentListener(this);
        getContentPane().add(scrollPane);
        // Saved bounds also pin the preferred size; otherwise a 200x300 CenteredRectangle is used
        // until layoutWithin computes the real size.
        if(bounds != null)
        {
            setBounds(bounds);
            setPreferredSize(new Dimension(this.bounds.width, this.bounds.height));
        } else
        {
            setBounds(new CenteredRectangle(new Dimension(200, 300), 50));
        }
        attachToolbar();
        // On each "ZmianaRachunku" property change reported by the window manager, the title is
        // rebuilt from the info model's fallback name.
        WindowManager.getInstance().getPropertySupport().addPropertyChangeListener("ZmianaRachunku", new TitleRefreshListener(this, infoModel));
    }

    /**
     * Sets the scroll pane's preferred size from the content and packs the frame. The width is the
     * widest of the three tables and the footer, raised to at least 220, plus 20. The height is
     * the sum of the table heights plus twice the footer height. Example: widths 180, 150, 200 and
     * footer 210 give 210, raised to 220, so the width is 240. Heights 60, 100 and 80 with a
     * footer 15 high give 270.
     */
    private void resizeToContent()
    {
        int extraWidth = 20;
        int mainWidth = mainTable.computeTotalWidth();
        int mainHeight = mainTable.getTotalHeight();
        int offerWidth = offerTable.computeTotalWidth();
        int offerHeight = offerTable.getTotalHeight();
        int transactionWidth = transactionTable.computeTotalWidth();
        int transactionHeight = transactionTable.getTotalHeight();
        int footerWidth = footer.getHeight() * 2;
        int footerInfoWidth = footer.getSize().width;
        int maxWidth = Math.max(Math.max(Math.max(mainWidth, offerWidth), transactionWidth), footerInfoWidth);
        if(maxWidth < 220)
            maxWidth = 220;
        Dimension newSize = new Dimension(maxWidth + extraWidth, mainHeight + offerHeight + transactionHeight + footerWidth);
        scrollPane.setPreferredSize(newSize);
        pack();
    }

    /**
     * The base text is the argument, or the info model's fallback name when the argument is null
     * or the edition is Lite. A localized "Common.kursyZamk" suffix is appended when the memory
     * database lists the instrument as main type. A missing database or instrument counts as not
     * main type.
     */
    public void setTitle(String titleToSet)
    {
        String title = infoModel.getInstrument(currencyCode).marketCode;
        boolean isPublic = false;
        if(WindowManager.getInstance().getMemDb() != null && WindowManager.getInstance().getMemDb().getInstruments().getInstrument(currencyCode) != null)
            isPublic = WindowManager.getInstance().getMemDb().getInstruments().getInstrument(currencyCode).isMainType();
        if(titleToSet == null || Edition.isLite())
        {
            if(isPublic)
                super.setTitle(infoModel.getFallbackName(0) + " " + I18n.getMessage("Common.kursyZamk"));
            else
                super.setTitle(infoModel.getFallbackName(0));
        } else
        if(isPublic)
            super.setTitle(titleToSet + " " + I18n.getMessage("Common.kursyZamk"));
        else
            super.setTitle(titleToSet);
    }

    /**
     * Only the width and height of the given area are used, so centring is relative to its origin.
     * Example: with an 800x600 area and a packed size of 240x900, the size is clamped to 240x600
     * and placed at (280, 0). Saved bounds skip all sizing.
     */
    public void layoutWithin(Rectangle bounds)
    {
        if(this.bounds == null)
        {
            mainTable.autoSizeColumns();
            offerTable.autoSizeColumns();
            transactionTable.autoSizeColumns();
            resizeToContent();
            Dimension d = getSize();
            if(d.width > bounds.width)
                d.width = bounds.width;
            if(d.height > bounds.height)
                d.height = bounds.height;
            setBounds(new Rectangle((bounds.width - d.width) / 2, (bounds.height - d.height) / 2, d.width, d.height));
        } else
        {
            setBounds(this.bounds);
        }
    }

    public String getPseudoIsin()
    {
        // Returns the first subscription of the info model; an empty array would throw
        // ArrayIndexOutOfBoundsException.
        return infoModel.getSubscriptions()[0];
    }

    public boolean isHighlightChanges()
    {
        // setHighlightChanges sets all three models alike, so the info model alone answers for the
        // frame.
        return infoModel.isCacheEnabled();
    }

    public int getRefreshSeconds()
    {
        // The cast applies before the division, and integer division truncates: a stored value of
        // 2500 reports 2.
        return (int)infoModel.cacheExpiry.getValue() / 1000;
    }

    public String getFontName()
    {
        // Only the info table is read, because the constructor and setTableFont give all three
        // tables the same font.
        return mainTable.getFont().getName();
    }

    public int getFontSize()
    {
        return mainTable.getFont().getSize();
    }

    public boolean isFontBold()
    {
        return mainTable.getFont().isBold();
    }

    public ColumnConfigTable getMainTable()
    {
        return mainTable;
    }

    public Dimension getPreferredViewSize()
    {
        return scrollPane.getPreferredSize();
    }

    public int[] getMainColumnWidths()
    {
        return mainTable.getColumnWidths();
    }

    public int[] getOfferColumnWidths()
    {
        return offerTable.getColumnWidths();
    }

    public int[] getTransactionColumnWidths()
    {
        return transactionTable.getColumnWidths();
    }

    /**
     * Each table resets its default row height before the new font is applied and its columns are
     * auto-sized after it. The info table's header is skipped because it was removed in the
     * constructor. resizeToContent then refits the window to the new sizes.
     */
    public void setTableFont(Font theFont)
    {
        mainTable.setDefaultRowHeight();
        mainTable.setFont(theFont);
        mainTable.autoSizeColumns();
        offerTable.setDefaultRowHeight();
        offerTable.getTableHeader().setFont(theFont);
        offerTable.setFont(theFont);
        offerTable.autoSizeColumns();
        transactionTable.setDefaultRowHeight();
        transactionTable.getTableHeader().setFont(theFont);
        transactionTable.setFont(theFont);
        footer.setFont(theFont);
        transactionTable.autoSizeColumns();
        resizeToContent();
    }

    /**
     * The value is stored as given in all three models; getRefreshSeconds divides it by 1000 when
     * reading it back.
     */
    public void setRefreshInterval(long interval)
    {
        infoModel.cacheExpiry.setValue(interval);
        offerModel.cacheExpiry.setValue(interval);
        transactionModel.cacheExpiry.setValue(interval);
    }

    public void setHighlightChanges(boolean enabled)
    {
        infoModel.setCacheEnabled(enabled);
        offerModel.setCacheEnabled(enabled);
        transactionModel.setCacheEnabled(enabled);
    }

    /**
     * A null code is ignored. Otherwise the info and offer models are subscribed to the new code,
     * the offer depth is chosen, and the transactions model is subscribed. The title, the info
     * columns and the footer text are then refreshed.
     */
    public void setCurrency(String theCurrency)
    {
        if(theCurrency == null)
            return;
        String additions[] = {
            theCurrency
        };
        // An empty deletion list means this call removes no earlier subscription.
        String deletions[] = new String[0];
        currencyCode = theCurrency;
        infoModel.setSubscriptionsAndSources(additions, deletions);
        offerModel.setSubscriptionsAndSources(additions, deletions);
        // The offer depth is chosen in three cases. If the data source knows the instrument,
        // definitions exist and checkAccess is positive, that value becomes the level. If the
        // instrument is known and checkAccess is -1, the level is bestOffersCount. Any other
        // result with a known instrument, such as 0, leaves the level unchanged. A missing source,
        // instrument list or instrument, or no definitions, also gives bestOffersCount.
        if(offerModel.getDataSource() != null && offerModel.getDataSource().getInstruments() != null && offerModel.getDataSource().getInstruments().getInstrument(theCurrency) != null && 
           offerModel.getDataSource().checkAccess(theCurrency, offerModel.getDataSource().getInstruments().getInstrument(theCurrency).marketCode) > 0 && OfferPermissions.hasDefinitions)
            offerModel.setLevel(offerModel.getDataSource().checkAccess(theCurrency, offerModel.getDataSource().getInstruments().getInstrument(theCurrency).marketCode));
        else
        if(offerModel.getDataSource() != null && offerModel.getDataSource().getInstruments() != null && offerModel.getDataSource().getInstruments().getInstrument(theCurrency) != null && OfferPermissions.hasDefinitions)
        {
            if(offerModel.getDataSource().checkAccess(theCurrency, offerModel.getDataSource().getInstruments().getInstrument(theCurrency).marketCode) == -1 && OfferPermissions.hasDefinitions)
                offerModel.setLevel(OrderBook.bestOffersCount);
        } else
        {
            offerModel.setLevel(OrderBook.bestOffersCount);
        }
        transactionModel.setSubscriptionsAndSources(additions, deletions);
        // Only the transactions model is told here that its data changed.
        transactionModel.fireTableDataChanged();
        // Passes the fallback name as the explicit title, so setTitle uses it in every edition.
        setTitle(infoModel.getFallbackName(0));
        refreshTables();
        footer.setDetailsText(theCurrency);
    }

    public void refreshTables()
    {
        // Only the info table is re-sized; the offers and transactions tables keep their widths.
        mainTable.autoSizeColumns();
    }

    public void frameClosedPerformCleanup()
    {
        // All three models are detached when the frame closes.
        infoModel.detach();
        offerModel.detach();
        transactionModel.detach();
    }

    public ColumnConfigTable[] getMainTables()
    {
        // Only the info table is exposed here; getTablesEpm returns the same single-element array.
        return (new ColumnConfigTable[] {
            getMainTable()
        });
    }

    public void componentResized(ComponentEvent componentevent)
    {
    }

    public void componentMoved(ComponentEvent componentevent)
    {
    }

    /**
     * Re-sizes the info columns each time the frame becomes visible.
     */
    public void componentShown(ComponentEvent componentevent)
    {
        refreshTables();
    }

    public void componentHidden(ComponentEvent componentevent)
    {
    }

    public QuotesPopupTable getMainTableView()
    {
        return mainTable;
    }

    public QuotesPopupTable getOfferTableView()
    {
        return offerTable;
    }

    public QuotesPopupTable getTransactionTableView()
    {
        return transactionTable;
    }

    public JTable[] getTablesEpm()
    {
        return getMainTables();
    }

    /**
     * Saved bounds from the constructor; null makes layoutWithin compute size and position from
     * the content.
     */
    private Rectangle bounds;
    private QuotesPopupTable mainTable;
    private TableModelDetailsInfo infoModel;
    private String currencyCode;
    private QuotesPopupTable offerTable;
    private TableModelDetailsOferty offerModel;
    private QuotesPopupTable transactionTable;
    private TableModelDetailsTransakcje transactionModel;
    private final DetailsInfoLabel footer;
    private final JScrollPane scrollPane;
    private final TableWithHeaderPanel mainPanel;
    private final TableWithHeaderPanel offerPanel;
    private final TableWithHeaderPanel transactionPanel;

}
