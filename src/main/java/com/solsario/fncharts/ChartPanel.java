/*
 * Builds a Swing chart panel that ties a data provider, an indicator model and a chart view to two
 * toolbars, a favourites list and two symbol entry fields, and keeps those controls and the model
 * in step. Both constructors create the model and view first, lay out the status bar (south), the
 * toolbars (north), the symbol panel (west) and the chart host (center), apply the configuration,
 * then either start a configuration load or fill the favourites list. User settings travel as a
 * Hashtable of string keys: buildUserConfig snapshots the controls and applyUserConfig reads the
 * same keys back, while studies reuse the same indicator strings through StudiesConfig. Long work
 * goes through runBusyTask, which raises a glass pane counted by busyDepth; a symbol chosen while
 * busy is parked in pendingSymbol under symbolLock. The static methods at the end give the
 * listener and task classes access to the private state and helpers.
 */
package com.solsario.fncharts;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.image.BufferedImage;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
 * The panel listens to its own component and ancestor events so the glass pane can be shown once a
 * root pane exists, and buildToolbars registers it as the wheel listener of the chart layer, so
 * mouseWheelMoved zooms the view.
 */
public class ChartPanel extends JPanel implements ComponentListener, MouseWheelListener, AncestorListener
{

    /**
     * Read once by readMaxSymbolLength and kept in the range 4 to 60; it sets the width of both
     * symbol fields and is the hard cap on how many accepted characters normalizeSymbol keeps.
     */
    private final int        maxSymbolLength;

    /**
     * Holds a symbol already passed through normalizeSymbol, or null. selectSymbol compares
     * against it to skip reloading the same symbol, and loadStudies and saveStudies do nothing
     * while it is null.
     */
    private String             primarySymbol   = null;                          // persistent primary source code
    private String             secondarySymbol = null;                          // persistent secondary source code

    /**
     * The five scale toggles share one ButtonGroup built in buildToolbars, so at most one is
     * selected; currentScale turns the selection into a code 1 to 5 and applyScale turns a code
     * back into a selection.
     */
    private ToggleIconButton   scaleLogCorButton;
    private ToggleIconButton   scaleLogUncorButton;
    private ToggleIconButton   scaleLinCorButton;
    private ToggleIconButton   scaleLinUncorButton;
    private ToggleIconButton   scalePercentButton;

    /**
     * Its selected state mirrors symbolEntryVisible; handleToolbarButton, showSymbolEntryForm and
     * hideSymbolEntryForm all copy the button state into that flag before showing or hiding the
     * symbol panel.
     */
    private ToggleIconButton   stockListButton;
    private IconButton         chartPropertiesButton;
    private ToggleIconButton   autoRefreshBeepButton;
    private ToggleIconButton   autoRefreshButton;
    /**
     * The items are localized labels, not codes; currentPeriod, setPeriod and buildUserConfig
     * convert by comparing an item with settings.lookup of each period key, so the labels must be
     * the exact strings the lookup returns.
     */
    private JComboBox          periodComboBox;
    private ToggleIconButton   lineButton;
    private ToggleIconButton   ohlcButton;
    private ToggleIconButton   candleButton;
    /**
     * Parallel to indicatorParamFields by index and sized in buildToolbars from
     * chartModel.getIndicatorNames(); each button reports its indicator through getIndicatorName,
     * which refreshIndicatorValues and applyIndicatorParams use to find the model entry for the
     * same index.
     */
    private ToggleIconButton[] indicatorButtons;

    /**
     * Both buttons act through handleToolbarButton: load starts loadConfigAsync with the busy UI,
     * save runs saveConfigAsync, each as a ChartTask on its own thread.
     */
    private IconButton         saveConfigButton;
    private IconButton         loadConfigButton;
    private ToggleIconButton   maximizeButton;

    /**
     * These three are created only when the data provider reports that saving studies is enabled,
     * so they stay null otherwise; every use in this class checks for null first.
     */
    private IconButton         saveStudiesButton;
    private IconButton         loadStudiesButton;
    private ToggleIconButton   autoLoadStudiesButton;

    private IconButton         printButton;

    /**
     * Written through setStatusText, for example by loadStudies, saveStudies and editIndicator to
     * report progress and errors.
     */
    private JLabel             statusLabel;
    private JToolBar           topToolBar;
    private JToolBar           indicatorToolBar;

    /**
     * Shows the favourite symbols; its model is cast to FavoritesListModel wherever symbols are
     * added or read, and its selection mode switches between single and multiple with the scale.
     */
    private FavoritesList      favoritesList;
    /**
     * The primary field starts with the localized placeholder strEnterSymbolHere; buildUserConfig
     * treats that exact text as an empty symbol so the placeholder is never saved as ActiveStock.
     */
    private IntegerField       primarySymbolField;
    private IntegerField       secondarySymbolField;

    /** Popup menu listy ulubionych */
    private JMenuItem          clearSelectionItem;
    /**
     * The three items share one ToolbarActionListener2 and live in popupMenu; the listener classes
     * reach them through the static getters near the end of the class.
     */
    private JMenuItem          removeFavoriteItem;
    private JMenuItem          clearFavoritesItem;
    private JPopupMenu         popupMenu;

    /**
     * One instance serves twice: it is handed to the FavoritesList constructor and also added to
     * the list as its mouse listener.
     */
    private ChartMouseListener favoritesMouseHandler;

    /** The further symbols chosen with the primary one (percent scale), as last notified. */
    String[]                   arraySymbols = new String[0];

    /** The chart element dragged with the mouse (the time axis). */
    ChartView.Selection        selection;

    /** Last pointer position over the chart, and where a drawing tool was last dragged. */
    int                        mouseX;
    int                        mouseY;
    int                        dragX;
    int                        dragY;

    /**
     * Placed at BorderLayout.WEST; it holds the favourites list, both symbol fields and, when a
     * buy/sell listener is given, the buy and sell buttons.
     */
    private JPanel             symbolPanel;

    /**
     * Holds both toolbars in a GridBagLayout; maximizeChart hides it together with the symbol
     * panel.
     */
    private JPanel             toolbarPanel;

    /**
     * Remembers whether the user wants the symbol panel, independent of maximizing, so
     * maximizeChart(false) can restore the panel only if it was shown before.
     */
    private boolean            symbolEntryVisible = true;

    /**
     * The range buttons are swapped by name: rangeDecreaseButton gets the zoom-in tooltip and is
     * returned by getNoDrawZoomInButton, rangeIncreaseButton the zoom-out one.
     */
    private IconButton         refreshButton;
    private IconButton         rangeIncreaseButton;
    private IconButton         rangeDecreaseButton;

    private IconButton         moveLeftButton;
    private IconButton         moveRightButton;

    /**
     * Its items mirror chartView.getDisplayRange(); updateRangeSelection selects the matching item
     * and RangeItemListener reacts to user choices.
     */
    private JComboBox          rangeComboBox;

    /**
     * Created only when a BuySellButtonListener is passed to the constructor; otherwise both stay
     * null and the north box of the symbol panel has a single row.
     */
    private JButton            buyButton;
    private JButton            sellButton;

    /**
     * An entry is null for every indicator that reports no values, so each loop over this array
     * checks for null before touching a field.
     */
    private IntegerField[]     indicatorParamFields;
    private IconButton         addIndicatorButton;

    /**
     * Centre region of the panel that holds the chart layer; it carries the etched border around
     * the chart.
     */
    private JPanel             chartHost;

    // -------------------------------------------------------------------
    // Wiring / state
    // -------------------------------------------------------------------

    // --- Services & listeners ---
    private BuySellButtonListener buySellListener        = null;
    /**
     * May be null; notifySymbolSelection checks it before reporting the chosen symbols.
     */
    private SymbolSelectionListener symbolSelectionListener = null;

    /** Widok wykresu. */
    protected final ChartView          chartView;
    /**
     * Built from the localized settings and the data provider; its getData() object carries the
     * period, symbols, time offset and date format used throughout this class.
     */
    protected final IndicatorManager chartModel;

    /**
     * Never null: both constructors throw IllegalArgumentException before storing a null provider.
     */
    protected final DataProvider       dataProvider;

    /**
     * Inserted between "/images/" and every icon name; while empty, each resource path is just
     * "/images/" plus the file name.
     */
    private String              imageSubfolder         = "";

    // --- Flags & caches ---
    boolean                     beepEnabled            = true;
    /**
     * Acts as the auto-refresh switch: dataChanged registers the panel with DataRefreshThread only
     * while it is true. It is read and written only through the synchronized accessors below,
     * which share the panel's monitor.
     */
    private boolean               dataChangeEnabled      = true;

    /**
     * Maps each component to its localized tooltip text; registerTooltips fills it and then
     * attaches one shared TooltipMouseHandler to every JComponent key.
     */
    private NonNullHashtable      tooltipRegistry        = new NonNullHashtable();

    /**
     * Eighteen type names; buildUserConfig and applyUserConfig append five factory names and
     * "Indicator" to them to form the 24 names whose Color and LineWidth keys are saved and
     * restored. refreshIndicatorValues and applyIndicatorParams declare locals of the same name
     * that hide this field.
     */
    private final String[]        indicatorNames         = { "Price", "BullishCandle", "BearishCandle",
            "BgPrice", "ParabolicSAR", "DMA", "BOL", "WMA", "EMA1", "EMA2", "EMA3",
            "SMA1", "SMA2", "SMA3", "SMA4", "TrendLine", "Grid", "Crosshair" };

    /**
     * True while the constructor builds the panel; it is cleared right after the configuration
     * load is started, not when that load finishes, and the static accessors let other classes
     * read and set it.
     */
    private boolean               initializing;

    // --- Threading / lifecycle ---
    private final Object          symbolLock             = new Object();
    /**
     * Only the newest symbol is kept: selectSymbol overwrites it whenever a loader thread already
     * exists, so a burst of selections collapses into the last one.
     */
    private String               pendingSymbol          = null;
    /**
     * Non-null while a PendingCommandThread started by selectSymbol exists; clearSymbolLoader is
     * the only other writer, which lets a later selection start a new loader.
     */
    private Thread               symbolLoader           = null;

    /**
     * Counts nested busy periods: beginBusy raises it, endBusy lowers it but never below zero, and
     * the glass pane stays up while it is above zero.
     */
    private int                 busyDepth              = 0;
    /**
     * Guarded by glassPaneLock because selectSymbol reads it to decide between loading directly
     * and queueing the symbol.
     */
    private boolean               glassPaneActive        = false;
    private final Object          glassPaneLock          = new Object();
    /**
     * Added to the glass pane while busy and removed when the last busy period ends.
     */
    private final MouseAdapter    glassPaneListener      = new BeepOnClickListener(this);

    /**
     * Synchronized together with the setter so a change made by a toolbar click is seen by every
     * later dataChanged call.
     */
    private synchronized boolean isDataChangeEnabled() {
        return dataChangeEnabled;
    }

    private synchronized void setDataChangeEnabled(boolean enable) {
        dataChangeEnabled = enable;
    }

    // -------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------

    public ChartPanel(Properties configuration, DataProvider dataProvider, BuySellButtonListener buySellButtonListener, SymbolSelectionListener symbolSelectionListener, String primarySource, String secondarySource, boolean autoLoadActiveStock, boolean async)
    {
        // The refresh thread is started before anything else, so a dataChanged call made later can
        // register this panel with it.
        DataRefreshThread.ensureStarted();

        // Checked before the field is assigned, so a panel never exists with a null provider.
        if (dataProvider == null) {
            throw new IllegalArgumentException("FnChartsDataProvider must not be null!");
        }
        this.dataProvider = dataProvider;

        this.buySellListener = buySellButtonListener;
        this.symbolSelectionListener = symbolSelectionListener;

        // Created first because readMaxSymbolLength reads MaxSymbolLength from it before the
        // symbol fields are built; applySettings is called only after the toolbars and tooltips
        // exist.
        final ChartConfig chartConfig = new ChartConfig(this, configuration);

        // 1) Tłumaczenia
        final LocalizedStrings settings = new LocalizedStrings(configuration);

        // 2) Model danych/wskaźników
        this.chartModel = new IndicatorManager(settings, dataProvider,
                !Boolean.valueOf(configuration.getProperty("UseOldTimeCompressionMethod", "false")).booleanValue());

        // 3) Widok wykresu
        this.chartView = new ChartView(chartModel);
        // The selection object is taken from the view once and kept, so isSelectionActive always
        // asks the same instance.
        this.selection = chartView.getSelection();
        // Pointer motion over the chart goes to ChartMouseMotionListener, which uses the axis,
        // plot and crosshair helpers defined further down.
        chartView.getLayer().addMouseMotionListener(new ChartMouseMotionListener(this));

        // 4) Layout kontenera (BorderLayout)
        setLayout(new BorderLayout());

        // 5) Flaga: trwa inicjalizacja GUI
        initializing = true;

        // 6) Pasek stanu + przyciski
        final JPanel topBarWrapper = new JPanel(new BorderLayout(5, 0));
        // Thin padding of 1 pixel top and bottom and 2 pixels left and right around the status
        // bar.
        topBarWrapper.setBorder(new EmptyBorder(1, 2, 1, 2));
        // Starts empty; setStatusText fills it later.
        statusLabel = new JLabel("", SwingConstants.LEFT);
        topBarWrapper.add(statusLabel, BorderLayout.CENTER);

        // 6a) Listener przycisków okna (maximize, print, studies)
        final ChartActionListener buttonListener = new ChartActionListener(this);

        // 6b) Przyciski lewe na pasku
        final JPanel leftTopButtons = new JPanel(new FlowLayout(FlowLayout.CENTER, 2, 0));

        // Maximize
        maximizeButton = new ToggleIconButton("/images/" + imageSubfolder + "maximizechart.gif",
                "btnMaximizeChart", false, 4);
        // The maximize toggle starts unselected; ChartActionListener handles it and maximizeChart
        // does the hiding.
        maximizeButton.addActionListener(buttonListener);
        leftTopButtons.add(maximizeButton);

        // Print
        printButton = new IconButton("/images/" + imageSubfolder + "printchart.gif",
                "btnPrintChart", 4);
        printButton.addActionListener(buttonListener);
        leftTopButtons.add(printButton);

        // Save/Load Studies (tylko jeśli provider wspiera)
        if (this.dataProvider.isSavingStudiesEnabled()) {
            // The studies buttons exist only inside this branch, so with a provider that does not
            // enable saving studies they remain null and are never laid out.
            saveStudiesButton = new IconButton("/images/" + imageSubfolder + "savestudies.gif",
                    "btnSaveStudies", 4);
            saveStudiesButton.addActionListener(buttonListener);
            leftTopButtons.add(saveStudiesButton);

            loadStudiesButton = new IconButton("/images/" + imageSubfolder + "loadstudies.gif",
                    "btnLoadStudies", 4);
            loadStudiesButton.addActionListener(buttonListener);
            leftTopButtons.add(loadStudiesButton);

            // The auto-load toggle needs no listener: isAutoLoadStudiesSelected only reads its
            // state when studies are to be loaded.
            autoLoadStudiesButton = new ToggleIconButton("/images/" + imageSubfolder + "autoloadstudies.gif",
                    "btnAutoLoadStudies", false, 4);
            // bez listenera – liczy się tylko stan przycisku
            leftTopButtons.add(autoLoadStudiesButton);
        }

        topBarWrapper.add(leftTopButtons, BorderLayout.WEST);
        // The status bar with its button row sits at the bottom of the panel, although its
        // variable name says top.
        add(topBarWrapper, BorderLayout.SOUTH);

        // 7) Toolbary (N)
        topToolBar = new JToolBar();
        // Non-floatable toolbars stay fixed in the north panel, which maximizeChart can hide as a
        // unit.
        topToolBar.setFloatable(false);

        indicatorToolBar = new JToolBar();
        indicatorToolBar.setFloatable(false);

        // 7a) Panel z GridBag na toolbary (góra: przyciski; pod spodem: wskaźniki)
        toolbarPanel = new JPanel(new GridBagLayout());

        // Top toolbar – pełna szerokość
        final GridBagConstraints tbTop = new GridBagConstraints();
        // Row 0 spans every column, so the main toolbar takes the full width and sits left-aligned
        // above the indicator bar.
        tbTop.gridx = 0;
        tbTop.gridy = 0;
        tbTop.weightx = 1;
        tbTop.weighty = 1;
        tbTop.gridheight = 1;
        tbTop.gridwidth = GridBagConstraints.REMAINDER;
        tbTop.anchor = GridBagConstraints.WEST;
        toolbarPanel.add(topToolBar, tbTop);

        // Indicator toolbar – poniżej
        final GridBagConstraints tbBottom = new GridBagConstraints();
        tbBottom.gridx = 0;
        // RELATIVE places the indicator bar in the row after the last one added, and REMAINDER
        // height makes it the final row of the panel.
        tbBottom.gridy = GridBagConstraints.RELATIVE;
        tbBottom.weightx = 1;
        tbBottom.weighty = 1;
        tbBottom.gridwidth = GridBagConstraints.REMAINDER;
        tbBottom.gridheight = GridBagConstraints.REMAINDER;
        tbBottom.anchor = GridBagConstraints.WEST;
        toolbarPanel.add(indicatorToolBar, tbBottom);

        add(toolbarPanel, BorderLayout.NORTH);

        // 8) Lista ulubionych
        favoritesMouseHandler = new ChartMouseListener(this);
        // Single selection is the starting mode; applyScale switches to multiple interval
        // selection for the percent scale (code 5) and back to single for the others.
        favoritesList = new FavoritesList(favoritesMouseHandler);
        favoritesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // 8a) Popup menu nad listą
        popupMenu = new JPopupMenu();
        // One ToolbarActionListener2 serves all three popup items and tells them apart by source.
        ToolbarActionListener2 popupMenuListener = new ToolbarActionListener2(this);

        // Each item text comes from the model settings, so it follows the same language as the
        // rest of the panel.
        clearSelectionItem = new JMenuItem(chartModel.getSettings().lookup("menuClearSymbolSelection"));
        clearSelectionItem.addActionListener(popupMenuListener);
        popupMenu.add(clearSelectionItem);

        popupMenu.addSeparator();

        removeFavoriteItem = new JMenuItem(chartModel.getSettings().lookup("menuRemoveFromFavorites"));
        removeFavoriteItem.addActionListener(popupMenuListener);
        popupMenu.add(removeFavoriteItem);

        clearFavoritesItem = new JMenuItem(chartModel.getSettings().lookup("menuClearFavorites"));
        clearFavoritesItem.addActionListener(popupMenuListener);
        popupMenu.add(clearFavoritesItem);

        // The mouse listener is added after the menu is complete, so the handler can show a fully
        // built popup.
        favoritesList.addMouseListener(favoritesMouseHandler);

        // 9) Pola symboli
        final SymbolFieldListener symbolFieldListener = new SymbolFieldListener(this);

        // Must run before the fields are created: the length is both the field width and a final
        // field assigned once.
        maxSymbolLength = readMaxSymbolLength(chartConfig);

        // Primary
        primarySymbolField = new IntegerField(maxSymbolLength, false);
        // The placeholder stays only until step 14, which replaces it with the normalized start
        // symbol or an empty string.
        primarySymbolField.setText(chartModel.getSettings().lookup("strEnterSymbolHere")); // placeholder
        primarySymbolField.addKeyListener(symbolFieldListener);
        primarySymbolField.addFocusListener(symbolFieldListener);

        // Secondary
        secondarySymbolField = new IntegerField(maxSymbolLength, false);
        // The secondary field gets the same listener as the primary one, so typing and focus
        // changes are handled in one place.
        secondarySymbolField.addKeyListener(symbolFieldListener);
        secondarySymbolField.addFocusListener(symbolFieldListener);

        // 9a) Panel boczny (lista + pola + buttony Buy/Sell)
        symbolPanel = new JPanel(new BorderLayout(1, 1));
        symbolPanel.setBorder(new EtchedBorder());

        final JScrollPane favoritesScroll = new JScrollPane(favoritesList);
        symbolPanel.add(favoritesScroll, BorderLayout.CENTER);
        symbolPanel.add(secondarySymbolField, BorderLayout.SOUTH);

        JPanel northBox; // dla primaryField + Buy/Sell
        // With buy and sell buttons the north box has two rows, the field on top and the button
        // pair below; without them it has one row.
        if (buySellButtonListener != null) {
            northBox = new JPanel(new GridLayout(2, 1, 1, 1)); // 1) primary, 2) buy/sell
                                                                // row
        }
        else {
            northBox = new JPanel(new GridLayout(1, 1, 1, 1)); // tylko primary
        }
        northBox.add(primarySymbolField);

        if (buySellButtonListener != null) {
            final JPanel buyRow = new JPanel(new GridLayout(1, 2, 0, 0));
            buyButton = new JButton(settings.lookup("btnBuy"));
            sellButton = new JButton(settings.lookup("btnSell"));
            buyRow.add(buyButton);
            buyRow.add(sellButton);
            northBox.add(buyRow);
        }
        symbolPanel.add(northBox, BorderLayout.NORTH);
        add(symbolPanel, BorderLayout.WEST);
        // Visibility is set again after the configuration has been applied in step 13, so the
        // panel ends up matching symbolEntryVisible at that time.
        symbolPanel.setVisible(symbolEntryVisible);

        // 10) Kontener wykresu + skrót do kopiowania
        chartHost = new JPanel(new BorderLayout());
        chartHost.setBorder(new EtchedBorder());
        add(chartHost, BorderLayout.CENTER);

        // The default "control 0" is used when the property is absent; the value "none" skips
        // setCopyKey, and any other text is handed to the chart layer unchanged.
        final String copyKey = configuration.getProperty("CopyChartToClipboardKey", "control 0");
        if (!"none".equals(copyKey)) {
            chartView.getLayer().setCopyKey(copyKey);
        }
        chartHost.add(chartView.getLayer(), BorderLayout.CENTER);

        // 11) Toolbary – budowa kontrolek
        buildToolbars();

        // 12) Tooltipy + aplikacja konfiguracji
        registerTooltips();
        // registerTooltips and applySettings both come after buildToolbars, because the tooltip
        // registry reads every toolbar field, including indicatorButtons and indicatorParamFields,
        // which buildToolbars creates.
        chartConfig.applySettings();

        // 13) Ustawienie okresu modelu i UI
        chartModel.getData().setPeriod(currentPeriod());
        // The model period was just set from the combo's current item, which is Daily unless the
        // applied configuration changed the selection.
        symbolPanel.setVisible(symbolEntryVisible);

        // 14) Startowe symbole
        primarySymbol = normalizeSymbol(primarySource);
        // An empty or fully rejected start symbol leaves primarySymbol null and the field empty,
        // which overwrites the placeholder text.
        primarySymbolField.setText(primarySymbol != null ? primarySymbol : "");
        secondarySymbol = normalizeSymbol(secondarySource);
        secondarySymbolField.setText(secondarySymbol != null ? secondarySymbol : "");

        // 15) Listenery warstwy wykresu
        final RowMoveListener rowMoveListener = new RowMoveListener(this);
        // The first constructor attaches RowMoveListener and ScaleChangeListener; the second uses
        // RowInsertListener and ScaleChangeAltListener in the same slots.
        chartView.getLayer().addRowMoveListener(rowMoveListener);

        final ScaleChangeListener scaleListener = new ScaleChangeListener(this);
        chartView.getLayer().addScaleChangeListener(scaleListener);

        // 16) Root-owe listenery kontenera
        addAncestorListener(this);
        // componentShown and ancestorAdded both call updateGlassPane, which shows the glass pane
        // for a busy period that began before a root pane existed.
        addComponentListener(this);

        // 17) Start asynchronicznego ładowania albo natychmiastowy load ulubionych
        if (autoLoadActiveStock) {
            // runBusyTask is called here from the constructor, when getRootPane can still return
            // null; beginBusy then raises busyDepth without showing the glass pane, and
            // ancestorAdded catches up once the panel is placed in a window.
            loadConfigAsync(async);
            // The flag is cleared as soon as the task is started, while the load itself may still
            // be running on its thread.
            initializing = false;
        }
        else {
            // Without auto-load the list is filled at once with the start symbol and no further
            // symbols.
            initializing = false;
            favoritesList.loadSymbols(primarySymbol, new String[0]);
        }
    }

    /**
     * Same construction as the first constructor, plus a day offset parsed from hmsDayRange, hover
     * and pressed icons for the window buttons, and the alternative row and scale listeners.
     */
    public ChartPanel(Properties configuration, DataProvider dataProvider, BuySellButtonListener buySellButtonListener, SymbolSelectionListener symbolSelectionListener, String primarySource, String secondarySource, boolean autoLoadActiveStock, boolean async, String hmsDayRange)
    {
        DataRefreshThread.ensureStarted();

        if (dataProvider == null) {
            throw new IllegalArgumentException("FnChartsDataProvider must not be null!");
        }
        this.dataProvider = dataProvider;

        this.buySellListener = buySellButtonListener;
        this.symbolSelectionListener = symbolSelectionListener;

        final ChartConfig chartConfig = new ChartConfig(this, configuration);

        // 1) Tłumaczenia
        final LocalizedStrings settings = new LocalizedStrings(configuration);

        // 2) Model danych/wskaźników
        this.chartModel = new IndicatorManager(settings, dataProvider,
                !Boolean.valueOf(configuration.getProperty("UseOldTimeCompressionMethod", "false")).booleanValue());

        // 2a) Offset czasu – parsuj "HH:MM:SS"
        if (hmsDayRange != null) {
            // The offset text is split on colons; only a result with exactly three tokens is used,
            // so "9:30" or "" leaves the model's default offset in place.
            final DelimitedLine timeParts = new DelimitedLine(":");
            timeParts.split(hmsDayRange);
            // Any token that is not an integer throws NumberFormatException, which the catch below
            // swallows, again keeping the default offset.
            if (timeParts.tokens.size() == 3) {
                try {
                    final int hours = Integer.parseInt(timeParts.tokenAt(0));
                    final int minutes = Integer.parseInt(timeParts.tokenAt(1));
                    final int seconds = Integer.parseInt(timeParts.tokenAt(2));
                    // Example: "09:30:15" gives 15 + 30*60 + 9*3600 = 34215 seconds. There is no
                    // range check, so "25:00:00" yields 90000.
                    final int offsetSeconds = seconds + minutes * 60 + hours * 60 * 60;
                    chartModel.getData().setTimeOffset(offsetSeconds);
                }
                catch (final NumberFormatException ex) {
                    // ignoruj – zachowujemy domyślny offset
                }
            }
        }

        // 3) Widok wykresu
        this.chartView = new ChartView(chartModel);
        this.selection = chartView.getSelection();
        chartView.getLayer().addMouseMotionListener(new ChartMouseMotionListener(this));

        // 4) Layout kontenera (BorderLayout)
        setLayout(new BorderLayout());

        // 5) Flaga: trwa inicjalizacja GUI
        initializing = true;

        // 6) Pasek stanu + przyciski
        final JPanel topBarWrapper = new JPanel(new BorderLayout(5, 0));
        topBarWrapper.setBorder(new EmptyBorder(1, 2, 1, 2));
        statusLabel = new JLabel("", SwingConstants.LEFT);
        topBarWrapper.add(statusLabel, BorderLayout.CENTER);

        // Listener dla przycisków okna (maximize, print, studies)
        final ChartActionListener buttonActionListener = new ChartActionListener(this);

        final JPanel leftTopButtons = new JPanel(new FlowLayout(FlowLayout.CENTER, 2, 0));

        // Maximize
        maximizeButton = new ToggleIconButton("/images/" + imageSubfolder + "maximizechart.gif",
                "btnMaximizeChart", false, 4);
        // Each "_over" image is loaded from the class path next to the normal icon and reused for
        // the rollover and pressed states.
        final ImageIcon maxIcon = new ImageIcon(
                ChartPanel.class.getResource("/images/" + imageSubfolder + "maximizechart_over.gif"));
        maximizeButton.setRolloverIcon(maxIcon);
        maximizeButton.setPressedIcon(maxIcon);
        // Only toggle buttons also get a selected icon, so the maximize button keeps the
        // highlighted image while the chart is maximized.
        maximizeButton.setSelectedIcon(maxIcon);
        maximizeButton.addActionListener(buttonActionListener);
        leftTopButtons.add(maximizeButton);

        // Print
        printButton = new IconButton("/images/" + imageSubfolder + "printchart.gif", "btnPrintChart", 4);
        final ImageIcon printIcon = new ImageIcon(
                ChartPanel.class.getResource("/images/" + imageSubfolder + "printchart_over.gif"));
        printButton.setRolloverIcon(printIcon);
        printButton.setPressedIcon(printIcon);
        printButton.addActionListener(buttonActionListener);
        leftTopButtons.add(printButton);

        // Save/Load Studies (tylko jeśli provider wspiera)
        if (this.dataProvider.isSavingStudiesEnabled()) {
            saveStudiesButton = new IconButton("/images/" + imageSubfolder + "savestudies.gif",
                    "btnSaveStudies", 4);
            final ImageIcon saveStudiesIcon = new ImageIcon(
                    ChartPanel.class.getResource("/images/" + imageSubfolder + "savestudies_over.gif"));
            saveStudiesButton.setRolloverIcon(saveStudiesIcon);
            saveStudiesButton.setPressedIcon(saveStudiesIcon);
            saveStudiesButton.addActionListener(buttonActionListener);
            leftTopButtons.add(saveStudiesButton);

            loadStudiesButton = new IconButton("/images/" + imageSubfolder + "loadstudies.gif",
                    "btnLoadStudies", 4);
            final ImageIcon loadStudiesIcon = new ImageIcon(
                    ChartPanel.class.getResource("/images/" + imageSubfolder + "loadstudies_over.gif"));
            loadStudiesButton.setRolloverIcon(loadStudiesIcon);
            loadStudiesButton.setPressedIcon(loadStudiesIcon);
            loadStudiesButton.addActionListener(buttonActionListener);
            leftTopButtons.add(loadStudiesButton);

            autoLoadStudiesButton = new ToggleIconButton("/images/" + imageSubfolder + "autoloadstudies.gif",
                    "btnAutoLoadStudies", false, 4);
            final ImageIcon autoStudiesIcon = new ImageIcon(
                    ChartPanel.class.getResource("/images/" + imageSubfolder + "autoloadstudies_over.gif"));
            autoLoadStudiesButton.setRolloverIcon(autoStudiesIcon);
            autoLoadStudiesButton.setPressedIcon(autoStudiesIcon);
            autoLoadStudiesButton.setSelectedIcon(autoStudiesIcon);
            // bez listenera – liczy się tylko stan przycisku
            leftTopButtons.add(autoLoadStudiesButton);
        }

        topBarWrapper.add(leftTopButtons, BorderLayout.WEST);
        add(topBarWrapper, BorderLayout.SOUTH);

        // 7) Toolbary (N)
        topToolBar = new JToolBar();
        topToolBar.setFloatable(false);

        indicatorToolBar = new JToolBar();
        indicatorToolBar.setFloatable(false);

        // Panel z GridBag na dwa oddzielne paski (góra: przyciski; pod spodem: wskaźniki)
        toolbarPanel = new JPanel(new GridBagLayout());

        // GridBag – górny pasek (pełna szerokość)
        final GridBagConstraints constraintsTopBar = new GridBagConstraints();
        constraintsTopBar.gridx = 0;
        constraintsTopBar.gridy = 0;
        constraintsTopBar.weightx = 1;
        constraintsTopBar.weighty = 1;
        constraintsTopBar.gridheight = 1;
        constraintsTopBar.gridwidth = GridBagConstraints.REMAINDER;
        constraintsTopBar.anchor = GridBagConstraints.WEST;
        toolbarPanel.add(topToolBar, constraintsTopBar);

        // GridBag – pasek wskaźników (pełna szerokość, poniżej)
        final GridBagConstraints constraintsIndicatorBar = new GridBagConstraints();
        constraintsIndicatorBar.gridx = 0;
        constraintsIndicatorBar.gridy = GridBagConstraints.RELATIVE;
        constraintsIndicatorBar.weightx = 1;
        constraintsIndicatorBar.weighty = 1;
        constraintsIndicatorBar.gridwidth = GridBagConstraints.REMAINDER;
        constraintsIndicatorBar.gridheight = GridBagConstraints.REMAINDER;
        constraintsIndicatorBar.anchor = GridBagConstraints.WEST;
        toolbarPanel.add(indicatorToolBar, constraintsIndicatorBar);

        add(toolbarPanel, BorderLayout.NORTH);

        // 8) Lista "Ulubione" + popup
        favoritesMouseHandler = new ChartMouseListener(this);
        favoritesList = new FavoritesList(favoritesMouseHandler);
        favoritesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        popupMenu = new JPopupMenu();
        ToolbarActionListener2 popupMenuListener2 = new ToolbarActionListener2(this);

        clearSelectionItem = new JMenuItem(chartModel.getSettings().lookup("menuClearSymbolSelection"));
        clearSelectionItem.addActionListener(popupMenuListener2);
        popupMenu.add(clearSelectionItem);

        popupMenu.addSeparator();

        removeFavoriteItem = new JMenuItem(chartModel.getSettings().lookup("menuRemoveFromFavorites"));
        removeFavoriteItem.addActionListener(popupMenuListener2);
        popupMenu.add(removeFavoriteItem);

        clearFavoritesItem = new JMenuItem(chartModel.getSettings().lookup("menuClearFavorites"));
        clearFavoritesItem.addActionListener(popupMenuListener2);
        popupMenu.add(clearFavoritesItem);

        favoritesList.addMouseListener(favoritesMouseHandler);

        // 9) Pola symboli
        final SymbolFieldListener symbolFieldListener = new SymbolFieldListener(this);

        // As in the first constructor, the length must be known before the symbol fields are
        // created.
        maxSymbolLength = readMaxSymbolLength(chartConfig);

        // Primary
        primarySymbolField = new IntegerField(maxSymbolLength, false);
        primarySymbolField.setText(chartModel.getSettings().lookup("strEnterSymbolHere"));
        primarySymbolField.addKeyListener(symbolFieldListener);
        primarySymbolField.addFocusListener(symbolFieldListener);

        // Secondary
        secondarySymbolField = new IntegerField(maxSymbolLength, false);
        secondarySymbolField.addKeyListener(symbolFieldListener);
        secondarySymbolField.addFocusListener(symbolFieldListener);

        // 9a) Panel boczny (lista + pola + buttony Buy/Sell)
        symbolPanel = new JPanel(new BorderLayout(1, 1));
        symbolPanel.setBorder(new EtchedBorder());

        final JScrollPane favoritesScroll = new JScrollPane(favoritesList);
        symbolPanel.add(favoritesScroll, BorderLayout.CENTER);
        symbolPanel.add(secondarySymbolField, BorderLayout.SOUTH);

        JPanel northBox; // dla primaryField + Buy/Sell
        if (buySellButtonListener != null) {
            northBox = new JPanel(new GridLayout(2, 1, 1, 1)); // 1) primary, 2) buy/sell
                                                                // row
        }
        else {
            northBox = new JPanel(new GridLayout(1, 1, 1, 1)); // tylko primary
        }
        northBox.add(primarySymbolField);

        if (buySellButtonListener != null) {
            final JPanel buyRow = new JPanel(new GridLayout(1, 2, 0, 0));
            buyButton = new JButton(settings.lookup("btnBuy"));
            sellButton = new JButton(settings.lookup("btnSell"));
            buyRow.add(buyButton);
            buyRow.add(sellButton);
            northBox.add(buyRow);
        }
        symbolPanel.add(northBox, BorderLayout.NORTH);
        add(symbolPanel, BorderLayout.WEST);
        symbolPanel.setVisible(symbolEntryVisible);

        // 10) Kontener wykresu + skrót kopiowania
        chartHost = new JPanel(new BorderLayout());
        chartHost.setBorder(new EtchedBorder());
        add(chartHost, BorderLayout.CENTER);

        final String copyAccelerator = configuration.getProperty("CopyChartToClipboardKey", "control 0");
        if (!"none".equals(copyAccelerator)) {
            chartView.getLayer().setCopyKey(copyAccelerator);
        }
        chartHost.add(chartView.getLayer(), BorderLayout.CENTER);

        // 11) Toolbary – budowa kontrolek/zakresów/wskaźników
        buildToolbars();

        // 12) Tooltipy + zastosowanie konfiguracji
        registerTooltips();
        chartConfig.applySettings();

        // 13) Ustawienie okresu modelu i widoczności panelu
        chartModel.getData().setPeriod(currentPeriod());
        symbolPanel.setVisible(symbolEntryVisible);

        // 14) Startowe symbole
        primarySymbol = normalizeSymbol(primarySource);
        primarySymbolField.setText(primarySymbol != null ? primarySymbol : "");
        secondarySymbol = normalizeSymbol(secondarySource);
        secondarySymbolField.setText(secondarySymbol != null ? secondarySymbol : "");

        // 15) Listenery warstwy wykresu
        final RowInsertListener rowInsertListener = new RowInsertListener(this);
        // RowInsertListener is registered through the same addRowMoveListener call that the first
        // constructor uses for RowMoveListener.
        chartView.getLayer().addRowMoveListener(rowInsertListener);

        // ScaleChangeAltListener takes the slot that ScaleChangeListener has in the first
        // constructor.
        final ScaleChangeAltListener scaleChangeListener = new ScaleChangeAltListener(this);
        chartView.getLayer().addScaleChangeListener(scaleChangeListener);

        // 16) Root-owe listenery kontenera
        addAncestorListener(this);
        addComponentListener(this);

        // 17) Start asynchronicznego ładowania lub natychmiastowe
        if (autoLoadActiveStock) {
            loadConfigAsync(async);
            initializing = false;
        }
        else {
            initializing = false;
            favoritesList.loadSymbols(primarySymbol, new String[0]);
        }
    }

    /**
     * Reads MaxSymbolLength with a default of 12 and clamps it: "2" becomes 4, "100" becomes 60,
     * and a value that does not parse is reported on standard error and leaves 12.
     */
    private static int readMaxSymbolLength(ChartConfig chartConfig) {
        int length = 12;
        try {
            // The property lookup default "12" and the local default 12 agree, so a missing
            // property and a bad one both end at 12.
            length = Integer.parseInt(chartConfig.getProperty("MaxSymbolLength", "12"));
        }
        catch (NumberFormatException ex) {
            System.err.println(
                    "Invalid MaxSymbolLength:" + System.getProperty("line.separator") + ex.getMessage());
        }
        // The clamp runs after parsing, so any parsed value, including negative ones, ends between
        // 4 and 60.
        if (length < 4) length = 4;
        if (length > 60) length = 60;
        return length;
    }

    // ---------------------------------------------------------------------
    // Tooltips (mapy komponent → tekst, rejestracja mouse-listenera)
    // ---------------------------------------------------------------------
    private void registerTooltips() {
        // Skala/ustawienia
        tooltipRegistry.put(scaleLogCorButton, chartModel.getSettings().lookup("btnLogCor_Info"));
        // Every key is a control built by the constructor or buildToolbars; the studies buttons
        // and the buy and sell buttons can be null here, and how those entries are stored is up to
        // NonNullHashtable.
        tooltipRegistry.put(scaleLogUncorButton, chartModel.getSettings().lookup("btnLogUncor_Info"));
        tooltipRegistry.put(scaleLinCorButton, chartModel.getSettings().lookup("btnLinCor_Info"));
        tooltipRegistry.put(scaleLinUncorButton, chartModel.getSettings().lookup("btnLinUncor_Info"));
        tooltipRegistry.put(scalePercentButton, chartModel.getSettings().lookup("btnPercentCor_Info"));
        tooltipRegistry.put(chartPropertiesButton, chartModel.getSettings().lookup("btnChartProperties_Info"));
        tooltipRegistry.put(stockListButton, chartModel.getSettings().lookup("btnStockListVisible_Info"));
        tooltipRegistry.put(autoRefreshButton, chartModel.getSettings().lookup("btnAutoRefreshAvtive_Info"));
        tooltipRegistry.put(autoRefreshBeepButton, chartModel.getSettings().lookup("btnAutoRefreshBeep_Info"));
        tooltipRegistry.put(periodComboBox, chartModel.getSettings().lookup("selectQuotType_Info"));

        // Chart type
        tooltipRegistry.put(lineButton, chartModel.getSettings().lookup("btnLine_Info"));
        tooltipRegistry.put(ohlcButton, chartModel.getSettings().lookup("btnOhlc_Info"));
        tooltipRegistry.put(candleButton, chartModel.getSettings().lookup("btnCandle_Info"));

        // Config/studies
        tooltipRegistry.put(saveConfigButton, chartModel.getSettings().lookup("btnSaveConfig_Info"));
        tooltipRegistry.put(loadConfigButton, chartModel.getSettings().lookup("btnLoadConfig_Info"));
        // These three are null when the provider does not enable saving studies, as noted at their
        // fields.
        tooltipRegistry.put(saveStudiesButton, chartModel.getSettings().lookup("btnSaveStudies_Info"));
        tooltipRegistry.put(loadStudiesButton, chartModel.getSettings().lookup("btnLoadStudies_Info"));
        tooltipRegistry.put(autoLoadStudiesButton, chartModel.getSettings().lookup("btnAutoLoadStudies_Info"));

        // Maximize/Print
        tooltipRegistry.put(maximizeButton, chartModel.getSettings().lookup("btnMaximizeChart_Info"));
        tooltipRegistry.put(printButton, chartModel.getSettings().lookup("btnPrintChart_Info"));

        // Lists/fields
        tooltipRegistry.put(favoritesList, chartModel.getSettings().lookup("selectStock_Info"));
        tooltipRegistry.put(primarySymbolField, chartModel.getSettings().lookup("enterPrimarySymbol_Info"));
        tooltipRegistry.put(secondarySymbolField, chartModel.getSettings().lookup("enterSecondarySymbol_Info"));

        // Navigation
        tooltipRegistry.put(refreshButton, chartModel.getSettings().lookup("btnRefresh_Info"));
        tooltipRegistry.put(rangeIncreaseButton, chartModel.getSettings().lookup("btnZoomOut_Info"));
        tooltipRegistry.put(rangeDecreaseButton, chartModel.getSettings().lookup("btnZoomIn_Info"));
        tooltipRegistry.put(moveLeftButton, chartModel.getSettings().lookup("btnMoveChart_Info"));
        tooltipRegistry.put(moveRightButton, chartModel.getSettings().lookup("btnMoveChart_Info"));
        tooltipRegistry.put(rangeComboBox, chartModel.getSettings().lookup("selectRange_Info"));

        // Trading buttons (jeśli są)
        tooltipRegistry.put(buyButton, chartModel.getSettings().lookup("btnBuy_Info"));
        tooltipRegistry.put(sellButton, chartModel.getSettings().lookup("btnSell_Info"));

        // Indicators
        tooltipRegistry.put(addIndicatorButton, chartModel.getSettings().lookup("txtAddIndicator_Info"));
        // Only indicators with parameter fields get the parameter tooltip; null slots are skipped.
        for (int i = 0; i < indicatorParamFields.length; i++) {
            if (indicatorParamFields[i] != null) {
                tooltipRegistry.put(indicatorParamFields[i], chartModel.getSettings().lookup("txtIndicatorParam_Info"));
            }
        }
        for (int i = 0; i < indicatorButtons.length; i++) {
            tooltipRegistry.put(indicatorButtons[i], chartModel.getSettings().lookup("btnIndicatorOnOff_Info"));
        }

        // Sam wykres
        tooltipRegistry.put(chartView.getLayer(), chartModel.getSettings().lookup("strPopupMenu_Info"));

        // Wspólny listener do wszystkich zarejestrowanych komponentów
        final TooltipMouseHandler tooltipHandler = new TooltipMouseHandler(this);
        // After filling the registry, every key that is a JComponent gets the same
        // TooltipMouseHandler, so one handler looks up the text for whichever component the
        // pointer enters.
        final Enumeration enumerator = tooltipRegistry.keys();
        while (enumerator.hasMoreElements()) {
            final Object candidate = enumerator.nextElement();
            // The instanceof test skips any key that is not a JComponent, so a non-component key
            // gets no mouse listener.
            if (candidate instanceof JComponent) {
                ((JComponent) candidate).addMouseListener(tooltipHandler);
            }
        }
    }

    // ---------------------------------------------------------------------
    // Konfiguracja użytkownika (snapshot → Hashtable) – do zapisu
    // ---------------------------------------------------------------------
    private Hashtable buildUserConfig() {
        // Every value stored is a String, which saveUserConfiguration relies on when it casts each
        // value; the keys are the ones applyUserConfig reads back.
        final Hashtable result = new Hashtable();

        result.put("AutoRefreshActive", String.valueOf(autoRefreshButton.isSelected()));
        result.put("AutoRefreshBeep", String.valueOf(autoRefreshBeepButton.isSelected()));

        // Chart type
        if (lineButton.isSelected()) {
            // Chart type codes match applyChartType: 0 line, 1 OHLC, 2 candle. With no type button
            // selected the key is left out.
            result.put("ChartType", "0");
        }
        else if (ohlcButton.isSelected()) {
            result.put("ChartType", "1");
        }
        else if (candleButton.isSelected()) {
            result.put("ChartType", "2");
        }

        // Scale
        if (scaleLogCorButton.isSelected()) {
            // Scale codes 1 to 5 follow the button order and match applyScale and currentScale, so
            // a saved "5" restores the percent scale.
            result.put("Scale", "1");
        }
        else if (scaleLogUncorButton.isSelected()) {
            result.put("Scale", "2");
        }
        else if (scaleLinCorButton.isSelected()) {
            result.put("Scale", "3");
        }
        else if (scaleLinUncorButton.isSelected()) {
            result.put("Scale", "4");
        }
        else if (scalePercentButton.isSelected()) {
            result.put("Scale", "5");
        }

        // Okres danych z ComboBoxa (sekundy dla intraday, 100001+ dla dziennych i dłuższych)
        final String selectedPeriod = (String) periodComboBox.getSelectedItem();
        // The period starts as 100001 (Daily), which also stays when the selected label matches
        // none of the lookups; for example the label of cbIntraday5 gives 300.
        int period = 100001;

        // Labels are compared with String.equals against each lookup, in the same order as
        // currentPeriod.
        if (selectedPeriod.equals(chartModel.getSettings().lookup("cbIntraday"))) {
            period = 0;
        }
        else if (selectedPeriod.equals(chartModel.getSettings().lookup("cbIntraday1s"))) {
            period = 1;
        }
        else if (selectedPeriod.equals(chartModel.getSettings().lookup("cbIntraday2s"))) {
            period = 2;
        }
        else if (selectedPeriod.equals(chartModel.getSettings().lookup("cbIntraday3s"))) {
            period = 3;
        }
        else if (selectedPeriod.equals(chartModel.getSettings().lookup("cbIntraday4s"))) {
            period = 4;
        }
        else if (selectedPeriod.equals(chartModel.getSettings().lookup("cbIntraday5s"))) {
            period = 5;
        }
        else if (selectedPeriod.equals(chartModel.getSettings().lookup("cbIntraday10s"))) {
            period = 10;
        }
        else if (selectedPeriod.equals(chartModel.getSettings().lookup("cbIntraday15s"))) {
            period = 15;
        }
        else if (selectedPeriod.equals(chartModel.getSettings().lookup("cbIntraday20s"))) {
            period = 20;
        }
        else if (selectedPeriod.equals(chartModel.getSettings().lookup("cbIntraday30s"))) {
            period = 30;
        }
        else if (selectedPeriod.equals(chartModel.getSettings().lookup("cbIntraday1"))) {
            period = 60;
        }
        else if (selectedPeriod.equals(chartModel.getSettings().lookup("cbIntraday2"))) {
            period = 120;
        }
        else if (selectedPeriod.equals(chartModel.getSettings().lookup("cbIntraday3"))) {
            period = 180;
        }
        else if (selectedPeriod.equals(chartModel.getSettings().lookup("cbIntraday4"))) {
            period = 240;
        }
        else if (selectedPeriod.equals(chartModel.getSettings().lookup("cbIntraday5"))) {
            period = 300;
        }
        else if (selectedPeriod.equals(chartModel.getSettings().lookup("cbIntraday10"))) {
            period = 600;
        }
        else if (selectedPeriod.equals(chartModel.getSettings().lookup("cbIntraday15"))) {
            period = 900;
        }
        else if (selectedPeriod.equals(chartModel.getSettings().lookup("cbIntraday20"))) {
            period = 1200;
        }
        else if (selectedPeriod.equals(chartModel.getSettings().lookup("cbIntraday30"))) {
            period = 1800;
        }
        else if (selectedPeriod.equals(chartModel.getSettings().lookup("cbIntraday60"))) {
            period = 3600;
        }
        else if (selectedPeriod.equals(chartModel.getSettings().lookup("cbDaily"))) {
            period = 100001;
        }
        else if (selectedPeriod.equals(chartModel.getSettings().lookup("cbWeekly"))) {
            period = 100002;
        }
        else if (selectedPeriod.equals(chartModel.getSettings().lookup("cbMonthly"))) {
            period = 100003;
        }
        // Stored as text, for example "300"; applyUserConfig parses it and hands it to setPeriod.
        result.put("DataPeriod", String.valueOf(period));

        // "Widok" rysowania
        result.put("GridVisible", String.valueOf(chartView.getLayer().isGridVisible()));
        result.put("CrosshairInfoVisible", String.valueOf(chartView.getLayer().isCrosshairInfoVisible()));
        result.put("TitleVisible", String.valueOf(chartView.getLayer().isTitleVisible()));
        result.put("LegendVisible", String.valueOf(chartView.getLayer().isLegendVisible()));
        result.put("XAxisLabelsVisible", String.valueOf(chartView.getLayer().isXAxisLabelsVisible()));
        result.put("YAxisLabelsVisible", String.valueOf(chartView.getLayer().isYAxisLabelsVisible()));
        result.put("BuySellSignalsVisible", String.valueOf(chartView.getLayer().isBuySellSignalsVisible()));
        result.put("AutoLoadStudies", String.valueOf(isAutoLoadStudiesSelected()));

        // Parametry wskaźników z paska
        final String[] allIndicatorNames = chartModel.getIndicatorNames();
        // One entry per toolbar indicator, keyed by its toString() and holding valuesToString();
        // applyUserConfig passes each value back to setValues after the indicators are rebuilt.
        for (int i = 0; i < allIndicatorNames.length; i++) {
            final Indicator indicator = chartModel.getIndicator(allIndicatorNames[i]);
            if (indicator != null) {
                result.put(indicator.toString(), indicator.valuesToString());
            }
        }

        final Indicator[] allIndicators = chartModel.getIndicators();
        // Builds "Name(params);Name2": the parentheses appear only when valuesToString is
        // non-empty, so indicators "A" with "14" and "B" with "" give "A(14);B", the format
        // applyIndicators parses.
        final StringBuffer indicatorsSummary = new StringBuffer();
        if (allIndicators != null) {
            for (int i = 0; i < allIndicators.length; i++) {
                String params = allIndicators[i].valuesToString();
                // Parentheses are added only around a non-empty parameter string, so a
                // parameterless indicator is written by name alone.
                if (!"".equals(params)) params = "(" + params + ")";
                indicatorsSummary.append(allIndicators[i].toString() + params);
                if (i < allIndicators.length - 1) {
                    indicatorsSummary.append(";");
                }
            }
        }
        result.put("Indicators", indicatorsSummary.toString());

        // Kolory i grubości wskaźników
        final StringBuffer colorsSummary = new StringBuffer();
        if (allIndicators != null) {
            for (int i = 0; i < allIndicators.length; i++) {
                colorsSummary.append(allIndicators[i].colorsToString());
                if (i < allIndicators.length - 1) colorsSummary.append(";");
            }
        }
        result.put("IndicatorsColors", colorsSummary.toString());

        final StringBuffer lineWidthSummary = new StringBuffer();
        if (allIndicators != null) {
            for (int i = 0; i < allIndicators.length; i++) {
                lineWidthSummary.append(allIndicators[i].levelsToString());
                if (i < allIndicators.length - 1) lineWidthSummary.append(";");
            }
        }
        result.put("IndicatorsLineWidths", lineWidthSummary.toString());

        // Nakladkowe (price indicators)
        final StringBuffer pricesSummary = new StringBuffer();
        // Only the names of enabled price indicators, joined with commas and no parameters;
        // applyUserConfig turns the commas into semicolons and the parameters come from the
        // per-indicator keys written above.
        final Indicator[] priceIndicators = chartModel.getEnabledIndicators();
        if (priceIndicators != null) {
            for (int i = 0; i < priceIndicators.length; i++) {
                pricesSummary.append(priceIndicators[i].toString());
                if (i < priceIndicators.length - 1) pricesSummary.append(",");
            }
        }
        result.put("PriceIndicators", pricesSummary.toString());

        // Kolory/LineWidth dla wszystkich typow wskaźników
        final String[] factoryNames = { "PivotPoints", "R1", "S1", "R2", "S2" };
        // 18 names plus 5 factory names plus one slot gives 24 entries.
        final String[] allIndicatorTypes = new String[indicatorNames.length + factoryNames.length + 1];
        for (int i = 0; i < indicatorNames.length; i++) {
            allIndicatorTypes[i] = indicatorNames[i];
        }
        for (int i = 0; i < factoryNames.length; i++) {
            allIndicatorTypes[indicatorNames.length + i] = factoryNames[i];
        }
        // "Indicator" is always the last entry; on load its colours and widths are also copied to
        // every factory name.
        allIndicatorTypes[allIndicatorTypes.length - 1] = "Indicator";

        for (int i = 0; i < allIndicatorTypes.length; i++) {
            final String indicatorName = allIndicatorTypes[i];

            // Kolory
            final StringBuffer colorsCsv = new StringBuffer();
            // When getColors returns null the Color key is left out and applyUserConfig leaves
            // that type untouched.
            final Color[] colors = chartModel.getColors(indicatorName);
            if (colors != null) {
                for (int j = 0; j < colors.length; j++) {
                    final Color color = colors[j];
                    // The alpha byte is masked off and the hex is not padded, so pure red is
                    // written "0xFF0000," and pure blue "0xFF,"; Color.decode reads "0xFF" back as
                    // 255, which is the same blue.
                    colorsCsv.append("0x" + Integer.toHexString(color.getRGB() & 0x00ffffff).toUpperCase()).append(",");
                }
                result.put(indicatorName + "Color", colorsCsv.toString());
            }

            // LineWidth
            final StringBuffer widthsCsv = new StringBuffer();
            // Widths use the same comma-per-entry layout, for example 1 and 2 give "1,2,".
            final int[] widths = chartModel.getLineWidths(indicatorName);
            if (widths != null) {
                for (int j = 0; j < widths.length; j++) {
                    final int width = widths[j];
                    widthsCsv.append(String.valueOf(width)).append(",");
                }
                result.put(indicatorName + "LineWidth", widthsCsv.toString());
            }
        }

        // Extra price series
        final String SERIES_NAME = "ExtraPrice";
        // The extra price series is stored with the same encoding under ExtraPriceColor and
        // ExtraPriceLineWidth.
        final StringBuffer extraColors = new StringBuffer();
        final Color[] extraColorArr = chartModel.getColors(SERIES_NAME);
        if (extraColorArr != null) {
            for (int j = 0; j < extraColorArr.length; j++) {
                final Color color = extraColorArr[j];
                extraColors.append("0x" + Integer.toHexString(color.getRGB() & 0x00ffffff).toUpperCase()).append(",");
            }
            result.put(SERIES_NAME + "Color", extraColors.toString());
        }

        final StringBuffer extraWidths = new StringBuffer();
        final int[] extraWidthArr = chartModel.getLineWidths(SERIES_NAME);
        if (extraWidthArr != null) {
            for (int j = 0; j < extraWidthArr.length; j++) {
                extraWidths.append(String.valueOf(extraWidthArr[j])).append(",");
            }
            result.put(SERIES_NAME + "LineWidth", extraWidths.toString());
        }

        // Aktywne symbole
        String primary = primarySymbolField.getText().trim();
        // A field still showing the placeholder is saved as an empty symbol.
        if (primary.equals(chartModel.getSettings().lookup("strEnterSymbolHere"))) primary = "";
        result.put("ActiveStock", primary);

        String secondary = secondarySymbolField.getText().trim();
        if (secondary.equals(chartModel.getSettings().lookup("strEnterSymbolHere"))) secondary = "";
        result.put("ActiveBgStock", secondary);

        // Lista ulubionych
        final StringBuffer favoritesSummary = new StringBuffer();
        // Every favourite is followed by a comma, so "AAA" and "BBB" are stored as "AAA,BBB,".
        final String[] favorites = ((FavoritesListModel) favoritesList.getModel()).getSymbols();
        for (int i = 0; i < favorites.length; i++) {
            favoritesSummary.append(favorites[i]).append(',');
        }
        result.put("Favorites", favoritesSummary.toString());

        // DisplayRange
        result.put("DisplayRange", String.valueOf(chartView.getDisplayRange()));

        // The caller gets a new Hashtable on each call.
        return result;
    }

    // ---------------------------------------------------------------------
    // Pomocnicze utilsy do panelu (tryb rysowania, sync z inputami)
    // ---------------------------------------------------------------------

    private void setAutoRefreshActive(boolean active) {
        // The toggle and the refresh flag change together here, while a toolbar click changes only
        // the flag because the button already shows the new state.
        autoRefreshButton.setSelected(active);
        setDataChangeEnabled(active);
    }

    /**
     * The field and the toggle are kept equal so the beep state shows on the toolbar.
     */
    private void setBeepEnabled(boolean enabled) {
        this.beepEnabled = enabled;
        autoRefreshBeepButton.setSelected(enabled);
    }


    // --- UI: scale ---------------------------------------------------------

    private void applyScale(int scaleConstant, boolean updateButtons) {
        // The view gets the scale first; with updateButtons true the matching toggle is selected
        // as well, which restores the toolbar after a configuration or studies load. A toolbar
        // click passes false because the clicked button is already selected.
        chartView.setScale(scaleConstant);

        if (updateButtons) {
            if (scaleConstant == 1) {
                scaleLogCorButton.setSelected(true);
            }
            else if (scaleConstant == 2) {
                scaleLogUncorButton.setSelected(true);
            }
            else if (scaleConstant == 3) {
                scaleLinCorButton.setSelected(true);
            }
            else if (scaleConstant == 4) {
                scaleLinUncorButton.setSelected(true);
            }
            else if (scaleConstant == 5) {
                scalePercentButton.setSelected(true);
            }
        }

        // In the percent scale (code 5) the favourites list allows several symbols to be selected
        // together with the primary one; every other scale restores single selection.
        if (scaleConstant == 5) {
            favoritesList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        }
        else {
            favoritesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }

        // Wskaźniki blokowane w skali procentowej
        setIndicatorButtonsEnabled(scaleConstant != 5);

        // Studies: niedostępne w skali procentowej
        if (saveStudiesButton != null) saveStudiesButton.setEnabled(scaleConstant != 5);
        // The load and auto-load buttons follow currentScale(), which reads the selected toggle,
        // while the save button follows scaleConstant; when updateButtons is true both refer to
        // the same scale.
        if (loadStudiesButton != null) loadStudiesButton.setEnabled(currentScale() != 5);
        if (autoLoadStudiesButton != null) autoLoadStudiesButton.setEnabled(currentScale() != 5);
    }

    // --- UI: chart type ----------------------------------------------------

    private void applyChartType(int chartType) {
        // The view takes any value, but only 0, 1 and 2 also select a toolbar button.
        chartView.setChartType(chartType);
        if (chartType == 0) {
            lineButton.setSelected(true);
        }
        else if (chartType == 1) {
            ohlcButton.setSelected(true);
        }
        else if (chartType == 2) {
            candleButton.setSelected(true);
        }
    }

    // --- Helpers: scale ----------------------------------------------------

    private int currentScale() {
        // Returns the first selected toggle in button order; when none of the first four is
        // selected the result is 5, the percent scale.
        if (scaleLogCorButton.isSelected()) return 1;
        if (scaleLogUncorButton.isSelected()) return 2;
        if (scaleLinCorButton.isSelected()) return 3;
        if (scaleLinUncorButton.isSelected()) return 4;
        if (scaleLogCorButton.isSelected()) return 1;
        return 5;
    }

    // --- Indicators config -------------------------------------------------

    /**
     * Buduje listę wskaźników na podstawie trzech stringów oddzielanych ';' Format nazw:
     * "Name" lub "Name(params)"; colors/widths analogicznie z tymi samymi indeksami.
     */
    private void applyIndicators(String indicatorNames, String indicatorColors, String indicatorLineWidths) {
        // Rebuilds the panel indicators from scratch: everything is removed first, then each
        // "Name" or "Name(params)" token is added with the colour and width tokens at the same
        // index.
        chartModel.removeAllIndicators();

        final DelimitedLine names = new DelimitedLine(";");
        // A null argument leaves its DelimitedLine unsplit, so a null names string adds nothing
        // and a null colours string passes whatever tokenAt returns for missing tokens.
        if (indicatorNames != null) names.split(indicatorNames);

        final DelimitedLine colors = new DelimitedLine(";");
        if (indicatorColors != null) colors.split(indicatorColors);

        final DelimitedLine widths = new DelimitedLine(";");
        if (indicatorLineWidths != null) widths.split(indicatorLineWidths);

        // The loop index also selects the colour and width tokens, so skipping an empty name keeps
        // the remaining tokens aligned with their names.
        for (int i = 0; i < names.tokens.size(); i++) {
            String nameToken = names.tokenAt(i);
            // Empty tokens, such as the one after a trailing ";", are skipped.
            if (nameToken == null || nameToken.length() == 0) continue;

            String params = "";

            // "X(14,3)" splits into name "X" and params "14,3"; without a closing bracket, "X(14"
            // still gives params "14".
            if (nameToken.indexOf("(") != -1) {
                params = nameToken.substring(nameToken.indexOf("(") + 1);
                if (params.indexOf(")") != -1) params = params.substring(0, params.indexOf(")"));
                nameToken = nameToken.substring(0, nameToken.indexOf("("));
            }

            // An indicator is added only while the count is below the layer's maximum minus one,
            // so tokens beyond that limit are dropped silently.
            if (chartModel.getIndicators().length < chartView.getLayer().getMaxIndicatorCount() - 1) {
                chartModel.addNamedIndicator(nameToken, params, colors.tokenAt(i), widths.tokenAt(i));
            }
        }
    }

    /** Włącza/wyłącza price-indikatory wg listy "Name(params);Name2..." */
    private void applyIndicatorSelection(String indicatorNames) {
        // All price indicators are cleared first, so any name missing from the list ends disabled.
        chartModel.clearEnabled();

        final DelimitedLine names = new DelimitedLine(";");
        if (indicatorNames != null) names.split(indicatorNames);

        // Maps each name to its parameter text; a name listed twice keeps the parameters of its
        // last occurrence.
        final Hashtable byName = new Hashtable();

        for (int i = 0; i < names.tokens.size(); i++) {
            String nameToken = names.tokenAt(i);
            if (nameToken == null || nameToken.length() == 0) continue;

            String params = "";

            if (nameToken.indexOf("(") != -1) {
                params = nameToken.substring(nameToken.indexOf("(") + 1);
                if (params.indexOf(")") != -1) params = params.substring(0, params.indexOf(")"));
                nameToken = nameToken.substring(0, nameToken.indexOf("("));
            }
            byName.put(nameToken, params);
        }

        // The toolbar buttons decide which indicators can be enabled; a listed name that has no
        // button is ignored.
        final String[] allIndicators = new String[indicatorButtons.length];
        for (int i = 0; i < allIndicators.length; i++) {
            allIndicators[i] = indicatorButtons[i].getIndicatorName();
        }

        for (int i = 0; i < allIndicators.length; i++) {
            // The button state follows the list, so a loaded configuration also updates the
            // toolbar toggles.
            indicatorButtons[i].setSelected(byName.containsKey(allIndicators[i]));
            if (byName.containsKey(allIndicators[i])) {
                chartModel.enableIndicator(allIndicators[i]);
                final Indicator indicator = chartModel.getIndicator(allIndicators[i]);
                if (indicator != null) {
                    indicator.setValues((String) byName.get(allIndicators[i]));
                }
            }
            else {
                chartModel.disableIndicator(allIndicators[i]);
            }
        }

        // The parameter fields are refreshed afterwards so they show the values just set.
        refreshIndicatorValues();
    }

    /** Ustawia tekst na pasku stanu. */
    final void setStatusText(String text) {
        // Package-visible so the listener and task classes can report progress on the status bar.
        statusLabel.setText(text);
    }

    /**
     * A null array is ignored, and each symbol passes through normalizeSymbol, so entries with no
     * accepted characters are dropped.
     */
    private void addFavoriteEntries(String[] symbols) {
        if (symbols != null) {
            for (int i = 0; i < symbols.length; i++) {
                final String normalized = normalizeSymbol(symbols[i]);
                if (normalized != null) {
                    ((FavoritesListModel) favoritesList.getModel()).addSymbol(normalized);
                }
            }
        }
    }

    /**
     * Keeps only characters that SymbolCharFilter accepts, stops once maxSymbolLength characters
     * are kept, then trims and upper-cases; with length 12, a 20-character symbol keeps its first
     * 12 accepted characters, and a result with nothing left becomes null.
     */
    private String normalizeSymbol(String rawSymbol) {
        if (rawSymbol == null) return null;

        final StringBuffer sb = new StringBuffer(24);
        for (int i = 0; i < rawSymbol.length(); i++) {
            final char c = rawSymbol.charAt(i);
            if (SymbolCharFilter.accept(c)) {
                sb.append(rawSymbol.charAt(i));
            }
            // The length test follows the append, so the loop stops as soon as the limit is
            // reached.
            if (sb.length() >= maxSymbolLength) break;
        }

        // Upper-casing comes last, so "abc" and "ABC" normalize to the same value and selectSymbol
        // treats them as one symbol.
        String cleaned = sb.toString().trim().toUpperCase();
        if (cleaned.length() == 0) cleaned = null;
        return cleaned;
    }

    public void addFavoriteSymbols(String[] symbols) {
        // The list is hidden while the entries are added and shown again afterwards.
        favoritesList.setVisible(false);
        addFavoriteEntries(symbols);
        favoritesList.setVisible(true);
    }

    // --- UI <-> model sync helpers ----------------------------------------

    /** Zwraca stałą okresu danych odpowiadającą zaznaczonej pozycji ComboBoxa. */
    private int currentPeriod() {
        // Same label-to-code mapping as in buildUserConfig, with 100001 when nothing matches; the
        // constructor uses it to set the model period after the configuration is applied.
        Object selected = periodComboBox.getSelectedItem();
        int period = 100001;
        if (selected.equals(chartModel.getSettings().lookup("cbIntraday"))) period = 0;
        else if (selected.equals(chartModel.getSettings().lookup("cbIntraday1s"))) period = 1;
        else if (selected.equals(chartModel.getSettings().lookup("cbIntraday2s"))) period = 2;
        else if (selected.equals(chartModel.getSettings().lookup("cbIntraday3s"))) period = 3;
        else if (selected.equals(chartModel.getSettings().lookup("cbIntraday4s"))) period = 4;
        else if (selected.equals(chartModel.getSettings().lookup("cbIntraday5s"))) period = 5;
        else if (selected.equals(chartModel.getSettings().lookup("cbIntraday10s"))) period = 10;
        else if (selected.equals(chartModel.getSettings().lookup("cbIntraday15s"))) period = 15;
        else if (selected.equals(chartModel.getSettings().lookup("cbIntraday20s"))) period = 20;
        else if (selected.equals(chartModel.getSettings().lookup("cbIntraday30s"))) period = 30;
        else if (selected.equals(chartModel.getSettings().lookup("cbIntraday1"))) period = 60;
        else if (selected.equals(chartModel.getSettings().lookup("cbIntraday2"))) period = 120;
        else if (selected.equals(chartModel.getSettings().lookup("cbIntraday3"))) period = 180;
        else if (selected.equals(chartModel.getSettings().lookup("cbIntraday4"))) period = 240;
        else if (selected.equals(chartModel.getSettings().lookup("cbIntraday5"))) period = 300;
        else if (selected.equals(chartModel.getSettings().lookup("cbIntraday10"))) period = 600;
        else if (selected.equals(chartModel.getSettings().lookup("cbIntraday15"))) period = 900;
        else if (selected.equals(chartModel.getSettings().lookup("cbIntraday20"))) period = 1200;
        else if (selected.equals(chartModel.getSettings().lookup("cbIntraday30"))) period = 1800;
        else if (selected.equals(chartModel.getSettings().lookup("cbIntraday60"))) period = 3600;
        else if (selected.equals(chartModel.getSettings().lookup("cbDaily"))) period = 100001;
        else if (selected.equals(chartModel.getSettings().lookup("cbWeekly"))) period = 100002;
        else if (selected.equals(chartModel.getSettings().lookup("cbMonthly"))) period = 100003;
        return period;
    }

    // -------------------------------------------------------------------
    // GUI helpers (parent frame, period sync)
    // -------------------------------------------------------------------

    /** Szuka nadrzędnego JFrame dla dialogów modalnych itp. */
    private JFrame parentFrame() {
        // Walks up the parent chain; when the panel is not inside a JFrame the result is null, and
        // IndicatorDialog then receives a null owner.
        Container p = getParent();
        while (p != null && !(p instanceof JFrame)) {
            p = p.getParent();
        }
        if (p instanceof JFrame) return (JFrame) p;
        return null;
    }

    /** Ustaw wybrany okres w combo na podstawie stałej. */
    private void setPeriod(int period) {
        // The reverse of currentPeriod: a known code selects its label, for example 900 selects
        // cbIntraday15. Any other code leaves the selection as it was. A changed selection fires
        // the combo's item listener.
        if (period == 0) {
            periodComboBox.setSelectedItem(chartModel.getSettings().lookup("cbIntraday"));
        }
        else if (period == 1) {
            periodComboBox.setSelectedItem(chartModel.getSettings().lookup("cbIntraday1s"));
        }
        else if (period == 2) {
            periodComboBox.setSelectedItem(chartModel.getSettings().lookup("cbIntraday2s"));
        }
        else if (period == 3) {
            periodComboBox.setSelectedItem(chartModel.getSettings().lookup("cbIntraday3s"));
        }
        else if (period == 4) {
            periodComboBox.setSelectedItem(chartModel.getSettings().lookup("cbIntraday4s"));
        }
        else if (period == 5) {
            periodComboBox.setSelectedItem(chartModel.getSettings().lookup("cbIntraday5s"));
        }
        else if (period == 10) {
            periodComboBox.setSelectedItem(chartModel.getSettings().lookup("cbIntraday10s"));
        }
        else if (period == 15) {
            periodComboBox.setSelectedItem(chartModel.getSettings().lookup("cbIntraday15s"));
        }
        else if (period == 20) {
            periodComboBox.setSelectedItem(chartModel.getSettings().lookup("cbIntraday20s"));
        }
        else if (period == 30) {
            periodComboBox.setSelectedItem(chartModel.getSettings().lookup("cbIntraday30s"));
        }
        else if (period == 60) {
            periodComboBox.setSelectedItem(chartModel.getSettings().lookup("cbIntraday1"));
        }
        else if (period == 120) {
            periodComboBox.setSelectedItem(chartModel.getSettings().lookup("cbIntraday2"));
        }
        else if (period == 180) {
            periodComboBox.setSelectedItem(chartModel.getSettings().lookup("cbIntraday3"));
        }
        else if (period == 240) {
            periodComboBox.setSelectedItem(chartModel.getSettings().lookup("cbIntraday4"));
        }
        else if (period == 300) {
            periodComboBox.setSelectedItem(chartModel.getSettings().lookup("cbIntraday5"));
        }
        else if (period == 600) {
            periodComboBox.setSelectedItem(chartModel.getSettings().lookup("cbIntraday10"));
        }
        else if (period == 900) {
            periodComboBox.setSelectedItem(chartModel.getSettings().lookup("cbIntraday15"));
        }
        else if (period == 1200) {
            periodComboBox.setSelectedItem(chartModel.getSettings().lookup("cbIntraday20"));
        }
        else if (period == 1800) {
            periodComboBox.setSelectedItem(chartModel.getSettings().lookup("cbIntraday30"));
        }
        else if (period == 3600) {
            periodComboBox.setSelectedItem(chartModel.getSettings().lookup("cbIntraday60"));
        }
        else if (period == 100001) {
            periodComboBox.setSelectedItem(chartModel.getSettings().lookup("cbDaily"));
        }
        else if (period == 100002) {
            periodComboBox.setSelectedItem(chartModel.getSettings().lookup("cbWeekly"));
        }
        else if (period == 100003) {
            periodComboBox.setSelectedItem(chartModel.getSettings().lookup("cbMonthly"));
        }
    }

    // -------------------------------------------------------------------
    // Toolbars
    // -------------------------------------------------------------------

    private void buildToolbars() {

        // One ToolbarActionListener serves all top-toolbar buttons and the buy and sell buttons;
        // handleToolbarButton tells them apart by identity.
        final ToolbarActionListener listener = new ToolbarActionListener(this);

        // The buy and sell buttons were created in the constructor before this method runs, and
        // they are null when no buy/sell listener was given.
        if (buyButton != null) buyButton.addActionListener(listener);
        if (sellButton != null) sellButton.addActionListener(listener);

        //
        // Top toolbar
        //

        // Load config
        loadConfigButton = new IconButton("/images/" + imageSubfolder + "loadconfig.png",
                "btnLoadConfig");
        // Each icon button gets an "_over" image from the same folder, used for both rollover and
        // pressed states.
        final ImageIcon loadConfigIcon = new ImageIcon(
                ChartPanel.class.getResource("/images/" + imageSubfolder + "loadconfig_over.png"));
        loadConfigButton.setRolloverIcon(loadConfigIcon);
        loadConfigButton.setPressedIcon(loadConfigIcon);
        loadConfigButton.addActionListener(listener);
        topToolBar.add(loadConfigButton);

        // Save config
        saveConfigButton = new IconButton("/images/" + imageSubfolder + "saveconfig.png",
                "btnSaveConfig");
        final ImageIcon saveConfigIcon = new ImageIcon(
                ChartPanel.class.getResource("/images/" + imageSubfolder + "saveconfig_over.png"));
        saveConfigButton.setRolloverIcon(saveConfigIcon);
        saveConfigButton.setPressedIcon(saveConfigIcon);
        saveConfigButton.addActionListener(listener);
        topToolBar.add(saveConfigButton);

        topToolBar.addSeparator();

        // Auto-refresh toggle
        autoRefreshButton = new ToggleIconButton("/images/" + imageSubfolder + "autorefresh.png",
                "bAutoRefreshActive", true);
        final ImageIcon autoRefreshIcon = new ImageIcon(
                ChartPanel.class.getResource("/images/" + imageSubfolder + "autorefresh_over.png"));
        autoRefreshButton.setRolloverIcon(autoRefreshIcon);
        autoRefreshButton.setPressedIcon(autoRefreshIcon);
        autoRefreshButton.setSelectedIcon(autoRefreshIcon);
        autoRefreshButton.addActionListener(listener);
        topToolBar.add(autoRefreshButton);

        // Beep on auto-refresh toggle
        autoRefreshBeepButton = new ToggleIconButton("/images/" + imageSubfolder + "refreshbeep.png",
                "bAutoRefreshBeep", true);
        final ImageIcon autoBeepIcon = new ImageIcon(
                ChartPanel.class.getResource("/images/" + imageSubfolder + "refreshbeep_over.png"));
        autoRefreshBeepButton.setRolloverIcon(autoBeepIcon);
        autoRefreshBeepButton.setPressedIcon(autoBeepIcon);
        autoRefreshBeepButton.setSelectedIcon(autoBeepIcon);
        autoRefreshBeepButton.addActionListener(listener);
        topToolBar.add(autoRefreshBeepButton);

        // Manual refresh
        refreshButton = new IconButton("/images/" + imageSubfolder + "refresh.png",
                "btnRefresh");
        // handleToolbarButton has no branch for the refresh and navigation buttons; the listener
        // classes reach them through the static getters such as getRefreshButton.
        final ImageIcon refreshIcon = new ImageIcon(
                ChartPanel.class.getResource("/images/" + imageSubfolder + "refresh_over.png"));
        refreshButton.setRolloverIcon(refreshIcon);
        refreshButton.setPressedIcon(refreshIcon);
        refreshButton.addActionListener(listener);
        topToolBar.add(refreshButton);

        topToolBar.addSeparator();

        // Pan/zoom buttons
        moveLeftButton = new IconButton("/images/" + imageSubfolder + "moveleft.png",
                "btnLeft");
        // The left and right buttons share the btnMoveChart_Info tooltip.
        final ImageIcon left = new ImageIcon(
                ChartPanel.class.getResource("/images/" + imageSubfolder + "moveleft_over.png"));
        moveLeftButton.setRolloverIcon(left);
        moveLeftButton.setPressedIcon(left);
        moveLeftButton.addActionListener(listener);
        topToolBar.add(moveLeftButton);

        rangeDecreaseButton = new IconButton("/images/" + imageSubfolder + "decreaserange.png",
                "btnLess");
        final ImageIcon decreasePressed = new ImageIcon(
                ChartPanel.class.getResource("/images/" + imageSubfolder + "decreaserange_over.png"));
        rangeDecreaseButton.setRolloverIcon(decreasePressed);
        rangeDecreaseButton.setPressedIcon(decreasePressed);
        rangeDecreaseButton.addActionListener(listener);
        topToolBar.add(rangeDecreaseButton);

        rangeIncreaseButton = new IconButton("/images/" + imageSubfolder + "increaserange.png",
                "btnMore");
        final ImageIcon increasePressed = new ImageIcon(
                ChartPanel.class.getResource("/images/" + imageSubfolder + "increaserange_over.png"));
        rangeIncreaseButton.setRolloverIcon(increasePressed);
        rangeIncreaseButton.setPressedIcon(increasePressed);
        rangeIncreaseButton.addActionListener(listener);
        topToolBar.add(rangeIncreaseButton);

        moveRightButton = new IconButton("/images/" + imageSubfolder + "moveright.png",
                "btnRight");
        final ImageIcon right = new ImageIcon(
                ChartPanel.class.getResource("/images/" + imageSubfolder + "moveright_over.png"));
        moveRightButton.setRolloverIcon(right);
        moveRightButton.setPressedIcon(right);
        moveRightButton.addActionListener(listener);
        topToolBar.add(moveRightButton);

        // Mouse wheel zoom passthrough
        this.chartView.getLayer().addMouseWheelListener(this);

        // Range combo
        rangeComboBox = new JComboBox();
        // Non-focusable combos keep keyboard focus away from the toolbar.
        rangeComboBox.setFocusable(false);
        rangeComboBox.addItem(chartModel.getSettings().lookup("cbRange_free"));
        rangeComboBox.addItem(chartModel.getSettings().lookup("cbRange_1month"));
        rangeComboBox.addItem(chartModel.getSettings().lookup("cbRange_3months"));
        rangeComboBox.addItem(chartModel.getSettings().lookup("cbRange_6months"));
        rangeComboBox.addItem(chartModel.getSettings().lookup("cbRange_1year"));
        rangeComboBox.addItem(chartModel.getSettings().lookup("cbRange_2years"));
        rangeComboBox.addItem(chartModel.getSettings().lookup("cbRange_3years"));
        rangeComboBox.addItem(chartModel.getSettings().lookup("cbRange_5years"));
        rangeComboBox.addItem(chartModel.getSettings().lookup("cbRange_10years"));
        rangeComboBox.addItem(chartModel.getSettings().lookup("cbRange_all"));
        // The initial range is selected before RangeItemListener is attached, so building the
        // combo does not fire a range change.
        updateRangeSelection();
        rangeComboBox.addItemListener(new RangeItemListener(this));
        topToolBar.add(rangeComboBox);

        topToolBar.addSeparator();

        // Chart types (radio group)
        final ButtonGroup chartTypeGroup = new ButtonGroup();

        // The line type starts selected; the three chart-type toggles share one ButtonGroup, so
        // selecting one deselects the others.
        lineButton = new ToggleIconButton("/images/" + imageSubfolder + "line.png",
                "btnLine", true);
        final ImageIcon linePressed = new ImageIcon(
                ChartPanel.class.getResource("/images/" + imageSubfolder + "line_over.png"));
        lineButton.setRolloverIcon(linePressed);
        lineButton.setPressedIcon(linePressed);
        lineButton.setSelectedIcon(linePressed);
        chartTypeGroup.add(lineButton);
        lineButton.addActionListener(listener);
        topToolBar.add(lineButton);

        ohlcButton = new ToggleIconButton("/images/" + imageSubfolder + "ohlc.png",
                "btnOhlc", false);
        final ImageIcon ohlcPressed = new ImageIcon(
                ChartPanel.class.getResource("/images/" + imageSubfolder + "ohlc_over.png"));
        ohlcButton.setRolloverIcon(ohlcPressed);
        ohlcButton.setPressedIcon(ohlcPressed);
        ohlcButton.setSelectedIcon(ohlcPressed);
        chartTypeGroup.add(ohlcButton);
        ohlcButton.addActionListener(listener);
        topToolBar.add(ohlcButton);

        candleButton = new ToggleIconButton("/images/" + imageSubfolder + "candle.png",
                "btnCandle", false);
        final ImageIcon candlePressed = new ImageIcon(
                ChartPanel.class.getResource("/images/" + imageSubfolder + "candle_over.png"));
        candleButton.setRolloverIcon(candlePressed);
        candleButton.setPressedIcon(candlePressed);
        candleButton.setSelectedIcon(candlePressed);
        chartTypeGroup.add(candleButton);
        candleButton.addActionListener(listener);
        topToolBar.add(candleButton);

        topToolBar.addSeparator();

        // Scale type (radio group)
        final ButtonGroup scaleGroup = new ButtonGroup();

        // The first scale toggle starts selected, so currentScale returns 1 on a freshly built
        // panel.
        scaleLogCorButton = new ToggleIconButton("/images/" + imageSubfolder + "scalelogcor.png",
                "btnLogCor", true);
        final ImageIcon scaleLogCorPressed = new ImageIcon(
                ChartPanel.class.getResource("/images/" + imageSubfolder + "scalelogcor_over.png"));
        scaleLogCorButton.setRolloverIcon(scaleLogCorPressed);
        scaleLogCorButton.setPressedIcon(scaleLogCorPressed);
        scaleLogCorButton.setSelectedIcon(scaleLogCorPressed);
        scaleGroup.add(scaleLogCorButton);
        scaleLogCorButton.addActionListener(listener);
        topToolBar.add(scaleLogCorButton);

        scaleLogUncorButton = new ToggleIconButton("/images/" + imageSubfolder + "scaleloguncor.png",
                "btnLogUncor", false);
        final ImageIcon scaleLogUncorPressed = new ImageIcon(
                ChartPanel.class.getResource("/images/" + imageSubfolder + "scaleloguncor_over.png"));
        scaleLogUncorButton.setRolloverIcon(scaleLogUncorPressed);
        scaleLogUncorButton.setPressedIcon(scaleLogUncorPressed);
        scaleLogUncorButton.setSelectedIcon(scaleLogUncorPressed);
        scaleGroup.add(scaleLogUncorButton);
        scaleLogUncorButton.addActionListener(listener);
        topToolBar.add(scaleLogUncorButton);

        scaleLinCorButton = new ToggleIconButton("/images/" + imageSubfolder + "scalelincor.png",
                "btnLinCor", false);
        final ImageIcon scaleLinCorPressed = new ImageIcon(
                ChartPanel.class.getResource("/images/" + imageSubfolder + "scalelincor_over.png"));
        scaleLinCorButton.setRolloverIcon(scaleLinCorPressed);
        scaleLinCorButton.setPressedIcon(scaleLinCorPressed);
        scaleLinCorButton.setSelectedIcon(scaleLinCorPressed);
        scaleGroup.add(scaleLinCorButton);
        scaleLinCorButton.addActionListener(listener);
        topToolBar.add(scaleLinCorButton);

        scaleLinUncorButton = new ToggleIconButton("/images/" + imageSubfolder + "scalelinuncor.png",
                "btnLinUncor", false);
        final ImageIcon scaleLinUncorPressed = new ImageIcon(
                ChartPanel.class.getResource("/images/" + imageSubfolder + "scalelinuncor_over.png"));
        scaleLinUncorButton.setRolloverIcon(scaleLinUncorPressed);
        scaleLinUncorButton.setPressedIcon(scaleLinUncorPressed);
        scaleLinUncorButton.setSelectedIcon(scaleLinUncorPressed);
        scaleGroup.add(scaleLinUncorButton);
        scaleLinUncorButton.addActionListener(listener);
        topToolBar.add(scaleLinUncorButton);

        scalePercentButton = new ToggleIconButton("/images/" + imageSubfolder + "scalepercent.png",
                "btnScalePercent", false);
        final ImageIcon scalePercentPressed = new ImageIcon(
                ChartPanel.class.getResource("/images/" + imageSubfolder + "scalepercent_over.png"));
        scalePercentButton.setRolloverIcon(scalePercentPressed);
        scalePercentButton.setPressedIcon(scalePercentPressed);
        scalePercentButton.setSelectedIcon(scalePercentPressed);
        scaleGroup.add(scalePercentButton);
        scalePercentButton.addActionListener(listener);
        topToolBar.add(scalePercentButton);

        topToolBar.addSeparator();

        // Period combo
        final ComboSelectionListener comboListener = new ComboSelectionListener(this);

        // Daily is added first and selected before ComboSelectionListener is attached, so the
        // first currentPeriod call returns 100001.
        periodComboBox = new JComboBox();
        periodComboBox.setFocusable(false);
        periodComboBox.addItem(chartModel.getSettings().lookup("cbDaily"));
        periodComboBox.addItem(chartModel.getSettings().lookup("cbWeekly"));
        periodComboBox.addItem(chartModel.getSettings().lookup("cbMonthly"));
        periodComboBox.addItem(chartModel.getSettings().lookup("cbIntraday"));
        periodComboBox.addItem(chartModel.getSettings().lookup("cbIntraday1s"));
        periodComboBox.addItem(chartModel.getSettings().lookup("cbIntraday2s"));
        periodComboBox.addItem(chartModel.getSettings().lookup("cbIntraday3s"));
        periodComboBox.addItem(chartModel.getSettings().lookup("cbIntraday4s"));
        periodComboBox.addItem(chartModel.getSettings().lookup("cbIntraday5s"));
        periodComboBox.addItem(chartModel.getSettings().lookup("cbIntraday10s"));
        periodComboBox.addItem(chartModel.getSettings().lookup("cbIntraday15s"));
        periodComboBox.addItem(chartModel.getSettings().lookup("cbIntraday20s"));
        periodComboBox.addItem(chartModel.getSettings().lookup("cbIntraday30s"));
        periodComboBox.addItem(chartModel.getSettings().lookup("cbIntraday1"));
        periodComboBox.addItem(chartModel.getSettings().lookup("cbIntraday2"));
        periodComboBox.addItem(chartModel.getSettings().lookup("cbIntraday3"));
        periodComboBox.addItem(chartModel.getSettings().lookup("cbIntraday4"));
        periodComboBox.addItem(chartModel.getSettings().lookup("cbIntraday5"));
        periodComboBox.addItem(chartModel.getSettings().lookup("cbIntraday10"));
        periodComboBox.addItem(chartModel.getSettings().lookup("cbIntraday15"));
        periodComboBox.addItem(chartModel.getSettings().lookup("cbIntraday20"));
        periodComboBox.addItem(chartModel.getSettings().lookup("cbIntraday30"));
        periodComboBox.addItem(chartModel.getSettings().lookup("cbIntraday60"));
        // Selecting Daily before the listener exists avoids a period change event during
        // construction.
        periodComboBox.setSelectedItem(chartModel.getSettings().lookup("cbDaily"));
        periodComboBox.addItemListener(comboListener);
        topToolBar.add(periodComboBox);

        topToolBar.addSeparator();

        // Chart properties dialog
        chartPropertiesButton = new IconButton("/images/" + imageSubfolder + "chartproperties.png",
                "bChartProperties");
        final ImageIcon propsIcon = new ImageIcon(
                ChartPanel.class.getResource("/images/" + imageSubfolder + "chartproperties_over.png"));
        chartPropertiesButton.setRolloverIcon(propsIcon);
        chartPropertiesButton.setPressedIcon(propsIcon);
        chartPropertiesButton.addActionListener(listener);
        topToolBar.add(chartPropertiesButton);

        stockListButton = new ToggleIconButton("/images/" + imageSubfolder + "stocklist.png",
                "bStockListVisible", symbolEntryVisible);
        final ImageIcon stockListIcon = new ImageIcon(
                ChartPanel.class.getResource("/images/" + imageSubfolder + "stocklist_over.png"));
        stockListButton.setRolloverIcon(stockListIcon);
        stockListButton.setPressedIcon(stockListIcon);
        stockListButton.setSelectedIcon(stockListIcon);
        stockListButton.addActionListener(listener);
        topToolBar.add(stockListButton);

        topToolBar.addSeparator();

        //
        // Indicators toolbar
        //

        // Add indicator button
        addIndicatorButton = new IconButton("/images/" + imageSubfolder + "addindicator.png",
                "bAddIndicator");
        final ImageIcon addIcon = new ImageIcon(
                ChartPanel.class.getResource("/images/" + imageSubfolder + "addindicator_over.png"));
        addIndicatorButton.setRolloverIcon(addIcon);
        addIndicatorButton.setPressedIcon(addIcon);
        // Non-focusable like the combos, so clicking it does not take focus from the parameter
        // fields.
        addIndicatorButton.setFocusable(false);
        addIndicatorButton.addActionListener(listener);
        indicatorToolBar.add(addIndicatorButton);

        indicatorToolBar.addSeparator();

        // One toggle and one parameter slot per indicator name from the model; index i of the
        // buttons, the fields and this array refer to the same indicator.
        final String[] buttonNames = chartModel.getIndicatorNames();
        indicatorButtons = new ToggleIconButton[buttonNames.length];
        indicatorParamFields = new IntegerField[buttonNames.length];

        final IndicatorToggleListener toggleListener = new IndicatorToggleListener(this);
        final IndicatorKeyListener paramListener = new IndicatorKeyListener(this);

        for (int i = 0; i < buttonNames.length; i++) {
            // Each toggle's icon file is the lower-cased indicator name plus ".png"; the first
            // three indicators get 6 as the last constructor argument and the rest 0.
            indicatorToolBar.add(indicatorButtons[i] = new ToggleIconButton(
                    "/images/" + imageSubfolder + buttonNames[i].toLowerCase() + ".png", buttonNames[i], false,
                    i > 2 ? 0 : 6));

            final String base = buttonNames[i].toLowerCase();
            // Four extra images per indicator: "_wyszarzona" for the disabled state and "_over"
            // shared by rollover, pressed and selected.
            indicatorButtons[i].setDisabledIcon(new ImageIcon(
                    this.getClass().getResource("/images/" + imageSubfolder + base + "_wyszarzona.png")));
            indicatorButtons[i].setRolloverIcon(new ImageIcon(
                    this.getClass().getResource("/images/" + imageSubfolder + base + "_over.png")));
            indicatorButtons[i].setPressedIcon(new ImageIcon(
                    this.getClass().getResource("/images/" + imageSubfolder + base + "_over.png")));
            indicatorButtons[i].setSelectedIcon(new ImageIcon(
                    this.getClass().getResource("/images/" + imageSubfolder + base + "_over.png")));

            indicatorButtons[i].addActionListener(toggleListener);

            indicatorParamFields[i] = null;

            // Every name from getIndicatorNames must resolve to an indicator here, because
            // getValueCount is called without a null check.
            final Indicator indicator = chartModel.getIndicator(buttonNames[i]);

            if (indicator.getValueCount() > 0) {
                // A parameter field is created only for indicators with at least one value; the
                // others keep a null slot and get no field on the toolbar.
                indicatorParamFields[i] = new IntegerField(3, true, -1, true);
                indicatorParamFields[i].setBorder(BorderFactory.createEmptyBorder());
                indicatorToolBar.add(indicatorParamFields[i]);
                indicatorParamFields[i].addKeyListener(paramListener);
                indicatorParamFields[i].addFocusListener(paramListener);
            }

            indicatorToolBar.addSeparator();
        }

        // Fills the new fields with each indicator's first value.
        refreshIndicatorValues();
    }

    /** Update range combo to reflect the current display range of the chart view. */
    private void updateRangeSelection() {
        // Display range codes map to the range labels: -1 free, 10 to 17 one month up to ten
        // years, 0 all. Any other code leaves the combo unchanged.
        switch (chartView.getDisplayRange()) {
            case -1:
                rangeComboBox.setSelectedItem(chartModel.getSettings().lookup("cbRange_free"));
                break;
            case 10:
                rangeComboBox.setSelectedItem(chartModel.getSettings().lookup("cbRange_1month"));
                break;
            case 11:
                rangeComboBox.setSelectedItem(chartModel.getSettings().lookup("cbRange_3months"));
                break;
            case 12:
                rangeComboBox.setSelectedItem(chartModel.getSettings().lookup("cbRange_6months"));
                break;
            case 13:
                rangeComboBox.setSelectedItem(chartModel.getSettings().lookup("cbRange_1year"));
                break;
            case 14:
                rangeComboBox.setSelectedItem(chartModel.getSettings().lookup("cbRange_2years"));
                break;
            case 15:
                rangeComboBox.setSelectedItem(chartModel.getSettings().lookup("cbRange_3years"));
                break;
            case 16:
                rangeComboBox.setSelectedItem(chartModel.getSettings().lookup("cbRange_5years"));
                break;
            case 17:
                rangeComboBox.setSelectedItem(chartModel.getSettings().lookup("cbRange_10years"));
                break;
            case 0:
                rangeComboBox.setSelectedItem(chartModel.getSettings().lookup("cbRange_all"));
                break;
        }
    }

    /** Set the display range and reflect it in UI. */
    public void setDisplayRange(int range) {
        // The view is updated first, then the combo is set to match it.
        chartView.setDisplayRange(range);
        updateRangeSelection();
    }

    /** Enable/disable all indicator buttons and their parameter fields. */
    private void setIndicatorButtonsEnabled(boolean enable) {
        // Called by applyScale and applyUserConfig with false for the percent scale, which locks
        // every indicator toggle and parameter field.
        for (int i = 0; i < indicatorButtons.length; i++) {
            indicatorButtons[i].setEnabled(enable);
        }
        for (int i = 0; i < indicatorParamFields.length; i++) {
            if (indicatorParamFields[i] != null) {
                indicatorParamFields[i].setEnabled(enable);
            }
        }
    }

    /** Refresh parameter boxes under indicators based on current chartModel values. */
    private void refreshIndicatorValues() {
        // For each toolbar indicator with values the field shows the first value and is enabled;
        // indicators without values get an empty, disabled field.
        final String[] indicatorNames = new String[indicatorButtons.length];
        for (int i = 0; i < indicatorNames.length; i++) {
            indicatorNames[i] = indicatorButtons[i].getIndicatorName();
        }

        // The loop uses the button names by index, so the fields and buttons must stay parallel.
        for (int i = 0; i < indicatorParamFields.length; i++) {
            final Indicator ind = chartModel.getIndicator(indicatorNames[i]);
            if (ind != null) {
                if (ind.getValueCount() > 0) {
                    if (indicatorParamFields[i] != null) {
                        indicatorParamFields[i].setText(String.valueOf(ind.getFirstValue(0)));
                        indicatorParamFields[i].setEnabled(true);
                    }
                }
                else {
                    if (indicatorParamFields[i] != null) {
                        indicatorParamFields[i].setText("");
                        indicatorParamFields[i].setEnabled(false);
                    }
                }
            }
        }
    }

    /**
     * Przekazuje panel do DataRefreshThread, o ile auto-odświeżanie jest włączone.
     */
    public void dataChanged() {
        // While auto-refresh is off, data change notices are dropped instead of queued.
        if (isDataChangeEnabled()) {
            DataRefreshThread.register(this);
        }
    }

    // -------------------------------------------------------------------
    // Selection form toggles
    // -------------------------------------------------------------------

    /** Pokaż panel symboli. */
    public void showSymbolEntryForm() {
        // Returns at once when the panel is already shown; otherwise the toggle, the flag and the
        // panel change together and the chart layer recomputes its layout and bounds before Swing
        // lays the panel out again.
        if (stockListButton.isSelected())
            return; // już widoczny

        stockListButton.setSelected(true);
        symbolEntryVisible = stockListButton.isSelected();
        symbolPanel.setVisible(symbolEntryVisible);
        // The layer recomputes its own layout and bounds first, then invalidate and validate
        // re-lay the whole panel.
        chartView.getLayer().updateLayout();
        chartView.getLayer().updateBounds();
        this.invalidate();
        this.validate();
    }

    /** Ukryj panel symboli. */
    public void hideSymbolEntryForm() {
        if (!stockListButton.isSelected())
            return; // już ukryty

        stockListButton.setSelected(false);
        symbolEntryVisible = stockListButton.isSelected();
        symbolPanel.setVisible(symbolEntryVisible);
        chartView.getLayer().updateLayout();
        chartView.getLayer().updateBounds();
        this.invalidate();
        this.validate();
    }

    /** Ukrywa (lub przywraca) paski narzędzi i panel boczny. */
    public void maximizeChart(boolean maximize) {
        // Returns when the requested state is already set. Maximizing hides both the toolbar panel
        // and the symbol panel; restoring shows the toolbars and brings the symbol panel back only
        // if symbolEntryVisible is true.
        if (maximizeButton.isSelected() == maximize)
            return; // już ustawione
        maximizeButton.setSelected(maximize);
        if (maximizeButton.isSelected()) {
            toolbarPanel.setVisible(false);
            symbolPanel.setVisible(false);
            chartView.getLayer().updateLayout();
            chartView.getLayer().updateBounds();
            this.invalidate();
            this.validate();
        }
        else {
            toolbarPanel.setVisible(true);
            // Restores the user's own choice instead of always showing the symbol panel.
            symbolPanel.setVisible(symbolEntryVisible);
            chartView.getLayer().updateLayout();
            chartView.getLayer().updateBounds();
            this.invalidate();
            this.validate();
        }
    }

    /**
     * Reads the maximize toggle, which maximizeChart keeps in step with the hidden panels.
     */
    public boolean isChartMaximized() {
        return maximizeButton.isSelected();
    }

    /**
     * Wybiera symbol jako primary i ładuje go od razu albo kolejkuje, gdy UI jest zajęte.
     */
    public void selectSymbol(String symbol) {
        // Invalid symbols and the current primary symbol are ignored.
        final String normalized = normalizeSymbol(symbol);
        if (normalized == null || normalized.equals(primarySymbol)) return;

        synchronized (symbolLock) {
            // A repeated request for the symbol already waiting is dropped.
            if (normalized.equals(pendingSymbol)) return; // duplikat kolejki
            // While a loader thread exists, only pendingSymbol changes: calls for "AAA" then "BBB"
            // leave "BBB" waiting.
            if (symbolLoader != null) {
                pendingSymbol = normalized;
                return; // zachowaj tylko ostatni
            }
        }

        // When no busy period is active, the symbol is loaded into the favourites list at once;
        // during a busy period it is queued and one PendingCommandThread is started.
        if (!isGlassPaneActive()) {
            favoritesList.loadSymbols(normalized, new String[0]);
        }
        else {
            // The loader is started only when none exists, still under symbolLock, so two threads
            // cannot each start one.
            synchronized (symbolLock) {
                pendingSymbol = normalized;
                if (symbolLoader == null) {
                    symbolLoader = new PendingCommandThread(this); // wystartuj raz
                    symbolLoader.start();
                }
            }
        }
    }

    public void saveUserConfiguration() {
        // Serializes the snapshot as "key=value|" pairs, for example "Scale=1|ChartType=0|", in
        // Hashtable enumeration order, and passes the text to the provider; any exception from the
        // provider is printed and swallowed.
        final Hashtable config = buildUserConfig();

        final StringBuffer serialized = new StringBuffer();
        // Every key and value is cast to String, which buildUserConfig guarantees.
        final Enumeration keys = config.keys();
        while (keys.hasMoreElements()) {
            final String key = (String) keys.nextElement();
            serialized.append(key).append("=").append((String) config.get(key)).append("|");
        }

        final String payload = serialized.toString();
        if (payload != null) {
            try {
                dataProvider.saveUserPreferences(payload);
            }
            catch (final Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Ładuje konfigurację użytkownika w trybie "busy".
     */
    private void loadConfigAsync(boolean runWithBusyUi) {
        // The task is wrapped in runBusyTask, so the busy UI goes up before the task is prepared.
        final ChartTask task = new ConfigLoadTask(this, runWithBusyUi);
        runBusyTask(task);
    }

    /**
     * Ładuje studia dla (primary symbol, current period) i stosuje je natychmiast.
     */
    private boolean loadStudies() {
        boolean applied = false;

        // Returns false when the provider does not support studies, when there is no primary
        // symbol, when the payload is empty, when the stored period differs, or when applying
        // throws.
        if (!dataProvider.isSavingStudiesEnabled()) {
            return applied;
        }
        if (primarySymbol == null) {
            return applied;
        }

        setStatusText(chartModel.getSettings().lookup("msgLoadingStudies"));

        // Studies are looked up per primary symbol and current period, so switching period reads a
        // different record.
        String payload = dataProvider.getStudies(primarySymbol, chartModel.getData().getPeriod());

        if (payload == null || payload.length() == 0) {
            setStatusText(chartModel.getSettings().lookup("msgStudiesLoadError"));
            return applied;
        }

        try {
            final StudiesConfig cfg = new StudiesConfig(payload);

            // Walidacja okresu
            if (cfg.getVersion() != chartModel.getData().getPeriod()) {
                setStatusText(chartModel.getSettings().lookup("msgStudiesLoadError"));
                return applied;
            }

            try {
                // endUpdate and refreshView run in the finally block, so the view leaves update
                // mode even if one of the apply steps throws; the outer catch then reports the
                // error.
                chartView.beginUpdate();

                applyChartType(cfg.getChartType());
                applyScale(cfg.getScale(), true);
                applyIndicatorSelection(cfg.getPriceIndicators());
                applyIndicators(cfg.getIndicators(), cfg.getColors(), cfg.getLineWidths());
                setDisplayRange(cfg.getDisplayRange());

                // Layout grafu
                chartView.getLayer().setPanelLayout(cfg.getLayout());
            }
            finally {
                // The view is refreshed once after all settings are applied instead of after each
                // step.
                chartView.endUpdate();
                chartView.refreshView();
            }

            // Only a run that reaches this line reports success.
            applied = true;
            setStatusText(chartModel.getSettings().lookup("msgStudiesLoaded"));
        }
        catch (final Exception ex) {
            ex.printStackTrace();
            setStatusText(chartModel.getSettings().lookup("msgStudiesLoadError"));
        }

        return applied;
    }

    /** Zapisuje studia dla (primary symbol, current period); nie w skali procentowej. */
    public void saveUserStudies() {
        // In the percent scale nothing is saved, matching the disabled studies buttons in that
        // scale.
        if (currentScale() != 5) {
            saveStudies();
        }
    }

    /** Serializuje bieżący kontekst do StudiesConfig i wysyła do providera. */
    private void saveStudies() {
        // Same early returns as loadStudies: no studies support or no primary symbol.
        if (!dataProvider.isSavingStudiesEnabled()) {
            return;
        }
        if (primarySymbol == null) {
            return;
        }

        setStatusText(chartModel.getSettings().lookup("msgSavingStudies"));

        // 1) Model → stringi konfiguracyjne
        final StringBuffer priceSignature = new StringBuffer(128);

        // Each price indicator is written with parentheses even when its parameters are empty, as
        // "X()"; applyIndicatorSelection reads that back as name "X" with empty parameters.
        final Indicator[] activePrice = chartModel.getEnabledIndicators();
        if (activePrice != null) {
            for (int i = 0; i < activePrice.length; i++) {
                priceSignature.append(activePrice[i].toString())
                        .append("(")
                        .append(activePrice[i].valuesToString())
                        .append(")");
                if (i < activePrice.length - 1) {
                    priceSignature.append(";");
                }
            }
        }
        final String priceIndicators = priceSignature.toString();

        // The panel indicators are encoded exactly as in buildUserConfig, so applyIndicators can
        // read both formats.
        final Indicator[] allIndicators = chartModel.getIndicators();

        final StringBuffer indicatorsSignature = new StringBuffer();
        if (allIndicators != null) {
            for (int i = 0; i < allIndicators.length; i++) {
                String params = allIndicators[i].valuesToString();
                if (!"".equals(params)) {
                    params = "(" + params + ")";
                }
                indicatorsSignature.append(allIndicators[i].toString() + params);
                if (i < allIndicators.length - 1) {
                    indicatorsSignature.append(";");
                }
            }
        }
        final String indicators = indicatorsSignature.toString();

        final StringBuffer colorSignature = new StringBuffer();
        if (allIndicators != null) {
            for (int i = 0; i < allIndicators.length; i++) {
                colorSignature.append(allIndicators[i].colorsToString());
                if (i < allIndicators.length - 1) {
                    colorSignature.append(";");
                }
            }
        }
        final String indicatorColors = colorSignature.toString();

        final StringBuffer lineWidthSignature = new StringBuffer();
        if (allIndicators != null) {
            for (int i = 0; i < allIndicators.length; i++) {
                lineWidthSignature.append(allIndicators[i].levelsToString());
                if (i < allIndicators.length - 1) {
                    lineWidthSignature.append(";");
                }
            }
        }
        final String indicatorLineWidths = lineWidthSignature.toString();

        // 2) Stringi → StudiesConfig
        final StudiesConfig cfg = new StudiesConfig(
                chartView.getChartType(),
                currentScale(),
                chartView.getDisplayRange(),
                chartModel.getData().getPeriod(),
                priceIndicators,
                indicators,
                indicatorColors,
                indicatorLineWidths,
                chartView.getLayer().getRightMargin());

        // 3) Serialize + send
        final boolean ok = dataProvider.saveStudies(
                primarySymbol,
                chartModel.getData().getPeriod(),
                cfg.toString());

        // The StudiesConfig carries chart type, scale code, display range, period, the four
        // strings and the layer's right margin; the provider's boolean result picks the status
        // message.
        if (ok) {
            setStatusText(chartModel.getSettings().lookup("msgStudiesSaved"));
        }
        else {
            setStatusText(chartModel.getSettings().lookup("msgStudiesSaveError"));
        }
    }

    // -------------------------------------------------------------------
    // Threading / busy UI
    // -------------------------------------------------------------------

    /**
     * Włącza tryb "busy", przygotowuje zadanie i uruchamia je w osobnym wątku.
     */
    void runBusyTask(final ChartTask task) {
        // beginBusy runs before prepare, and the runner thread is started in the finally block
        // even when prepare throws. Nothing here calls endBusy, so busyDepth stays raised until a
        // later endBusy call.
        try {
            beginBusy();
            task.prepare();
        }
        finally {
            // The task runs on its own thread, so this method returns to the caller right after
            // starting it.
            final TaskRunnerThread runner = new TaskRunnerThread(this, task);
            runner.start();
        }
    }

    /** Glasspane aktywowane? */
    private boolean isGlassPaneActive() {
        // Reads the flag under its lock so other threads see the latest value.
        synchronized (glassPaneLock) {
            return glassPaneActive;
        }
    }

    /** Ustaw flagę glasspane i stan listy ulubionych. */
    private void setGlassPaneActive(boolean active) {
        // Only the flag is locked; the favourites list is told about the loading state outside the
        // lock.
        synchronized (glassPaneLock) {
            glassPaneActive = active;
        }
        favoritesList.setLoading(active);
    }

    /** Rozpoczyna tryb "busy": pokazuje glasspane z kursorem oczekiwania. */
    protected final void beginBusy() {
        // The first busy call shows the glass pane with a wait cursor and a click listener.
        // Without a root pane the flag stays false, and updateGlassPane shows it later when the
        // panel is shown or added.
        busyDepth++;
        if (busyDepth > 0) {
            if (!isGlassPaneActive()) {
                final JRootPane rp = getRootPane();
                if (rp != null) {
                    setGlassPaneActive(true);
                    rp.getGlassPane().addMouseListener(glassPaneListener);
                    rp.getGlassPane().setVisible(true);
                    rp.getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                }
            }
        }
    }

    /** Kończy tryb "busy": zdejmuje glasspane przy busyDepth==0. */
    protected final void endBusy() {
        // Lowering never goes below zero, so an extra endBusy leaves the count at 0; the glass
        // pane is removed each time the count is zero and a root pane exists.
        if (busyDepth > 0) busyDepth--;
        if (busyDepth == 0) {
            final JRootPane rp = getRootPane();
            if (rp != null) {
                rp.getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                rp.getGlassPane().setVisible(false);
                rp.getGlassPane().removeMouseListener(glassPaneListener);
                setGlassPaneActive(false);
            }
        }
    }

    /** Czy "Auto-load studies" jest zaznaczone? */
    private boolean isAutoLoadStudiesSelected() {
        // False when the studies buttons were never created.
        if (autoLoadStudiesButton != null) {
            return autoLoadStudiesButton.isSelected();
        }
        return false;
    }

    // -------------------------------------------------------------------
    // ComponentListener / AncestorListener
    // -------------------------------------------------------------------

    public void componentHidden(ComponentEvent e) {
    }

    public void componentMoved(ComponentEvent e) {
    }

    public void componentResized(ComponentEvent e) {
    }

    /** Dopasuj stan glass-pane do aktualnej liczby "busy" operacji. */
    private void updateGlassPane() {
        // Brings the glass pane in line with busyDepth in either direction; it only acts when the
        // flag differs from the count and a root pane exists.
        if (busyDepth > 0) {
            if (!isGlassPaneActive()) {
                final JRootPane rp = getRootPane();
                if (rp != null) {
                    setGlassPaneActive(true);
                    rp.getGlassPane().addMouseListener(glassPaneListener);
                    rp.getGlassPane().setVisible(true);
                    rp.getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                }
            }
        }
        else {
            if (isGlassPaneActive()) {
                final JRootPane rp = getRootPane();
                if (rp != null) {
                    rp.getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    rp.getGlassPane().setVisible(false);
                    rp.getGlassPane().removeMouseListener(glassPaneListener);
                    setGlassPaneActive(false);
                }
            }
        }
    }

    public void componentShown(ComponentEvent e) {
        // A shown panel may now have a root pane, so the glass pane is re-checked.
        updateGlassPane();
    }

    public void ancestorAdded(AncestorEvent event) {
        // Adding the panel to a window is when a busy period started in the constructor can
        // finally show its glass pane.
        updateGlassPane();
    }

    public void ancestorMoved(AncestorEvent event) {
    }

    public void ancestorRemoved(AncestorEvent event) {
    }

    // -------------------------------------------------------------------
    // MouseWheel zoom
    // -------------------------------------------------------------------
    public void mouseWheelMoved(MouseWheelEvent e) {
        // Unit scrolling zooms by ten percent per notch, capped at 100: rotation 2 gives 20, so
        // 0.2; rotation 15 gives 150, capped to 1.0. Block scrolling always uses 1.0. A positive
        // rotation passes 3 to zoom, any other passes 2.
        final int rotation = e.getWheelRotation();
        int zoom = 100;

        // A rotation of 0 gives zoom 0, and nothing happens.
        if (e.getScrollType() == MouseWheelEvent.WHEEL_UNIT_SCROLL) {
            zoom = Math.abs(rotation) * 10;
            if (zoom > 100) zoom = 100;
            if (zoom < 10 && zoom > 0) zoom = 10;
        }
        else {
            zoom = 100;
        }

        // The view is refreshed only after an actual zoom.
        if (zoom > 0) {
            if (rotation > 0) {
                chartView.zoom(3, zoom / 100d, false);
            }
            else {
                chartView.zoom(2, zoom / 100d, false);
            }
            chartView.refreshView();
        }
    }

    // -------------------------------------------------------------------
    // Operacje wywoływane przez listenery panelu
    // -------------------------------------------------------------------

    /** Zwraca font z podmienioną nazwą, rozmiarem i stylem; puste/ujemne wartości biorą z bazowego. */
    Font deriveFont(Font base, String name, int size, int style) {
        // A null or empty name, or the text "null", keeps the base font's name; a negative size or
        // style keeps the base value, so size -1 with style 1 keeps the base size and sets style
        // 1.
        if (name == null || name.length() == 0 || name.equals("null")) {
            name = base.getName();
        }
        if (size < 0) {
            size = base.getSize();
        }
        if (style < 0) {
            style = base.getStyle();
        }
        return new Font(name, style, size);
    }

    void setChartSymbol(String symbol) {
        // Passes the symbol straight to the view.
        chartView.setSymbol(symbol);
    }

    /** Ogranicza listę okresów w combo do podanych (lista rozdzielana przecinkami). */
    void setAvailablePeriods(String periods) {
        // Maps each comma-separated token to a period key and rebuilds the combo in the given
        // order: "day,intraday_5" leaves Daily and the cbIntraday5 label, with Daily selected.
        // Unknown tokens are dropped; a null or empty string leaves the combo unchanged.
        if (periods != null && periods.length() != 0) {
            final DelimitedLine tokens = new DelimitedLine(",");
            tokens.split(periods);
            final Vector keys = new Vector(tokens.tokens.size());
            for (int i = 0; i < tokens.tokens.size(); i++) {
                final String token = tokens.tokenAt(i);
                if (token.equals("intraday")) {
                    keys.addElement("cbIntraday");
                }
                else if (token.equals("intraday_1s")) {
                    keys.addElement("cbIntraday1s");
                }
                else if (token.equals("intraday_2s")) {
                    keys.addElement("cbIntraday2s");
                }
                else if (token.equals("intraday_3s")) {
                    keys.addElement("cbIntraday3s");
                }
                else if (token.equals("intraday_4s")) {
                    keys.addElement("cbIntraday4s");
                }
                else if (token.equals("intraday_5s")) {
                    keys.addElement("cbIntraday5s");
                }
                else if (token.equals("intraday_10s")) {
                    keys.addElement("cbIntraday10s");
                }
                else if (token.equals("intraday_15s")) {
                    keys.addElement("cbIntraday15s");
                }
                else if (token.equals("intraday_20s")) {
                    keys.addElement("cbIntraday20s");
                }
                else if (token.equals("intraday_30s")) {
                    keys.addElement("cbIntraday30s");
                }
                else if (token.equals("intraday_1")) {
                    keys.addElement("cbIntraday1");
                }
                else if (token.equals("intraday_2")) {
                    keys.addElement("cbIntraday2");
                }
                else if (token.equals("intraday_3")) {
                    keys.addElement("cbIntraday3");
                }
                else if (token.equals("intraday_4")) {
                    keys.addElement("cbIntraday4");
                }
                else if (token.equals("intraday_5")) {
                    keys.addElement("cbIntraday5");
                }
                else if (token.equals("intraday_10")) {
                    keys.addElement("cbIntraday10");
                }
                else if (token.equals("intraday_15")) {
                    keys.addElement("cbIntraday15");
                }
                else if (token.equals("intraday_20")) {
                    keys.addElement("cbIntraday20");
                }
                else if (token.equals("intraday_30")) {
                    keys.addElement("cbIntraday30");
                }
                else if (token.equals("intraday_60")) {
                    keys.addElement("cbIntraday60");
                }
                else if (token.equals("day")) {
                    keys.addElement("cbDaily");
                }
                else if (token.equals("week")) {
                    keys.addElement("cbWeekly");
                }
                else if (token.equals("month")) {
                    keys.addElement("cbMonthly");
                }
            }
            // When no token is recognized the combo falls back to Daily alone, so it is never
            // empty.
            if (keys.size() == 0) {
                keys.addElement("cbDaily");
            }
            // Clearing and refilling the combo can fire its item listener while items change.
            periodComboBox.removeAllItems();
            for (int i = 0; i < keys.size(); i++) {
                periodComboBox.addItem(chartModel.getSettings().lookup((String) keys.elementAt(i)));
            }
            periodComboBox.setSelectedIndex(0);
        }
    }

    /** Otwiera dialog edycji wskaźnika o podanym (liczonym od 1) numerze panelu. */
    void editIndicator(int index) {
        // The index counts from 1: a value up to the indicator count edits that indicator, and
        // count plus one opens the dialog for a new one, as handleToolbarButton does. An index of
        // 0 would read position -1.
        final Indicator[] indicators = chartModel.getIndicators();
        Indicator indicator = null;
        // A null indicator array or an index past the end leaves indicator null, which the dialog
        // treats as adding a new indicator.
        if (indicators != null && index - 1 < indicators.length) {
            indicator = indicators[index - 1];
        }
        final IndicatorDialog dialog = new IndicatorDialog(parentFrame(),
                chartModel.getSettings().lookup("strEditIndicatorTitle"), chartModel.getFactoryProperties(),
                chartModel, indicator);
        // The selection is read right after setVisible returns; a null selection changes nothing
        // but the view is still refreshed.
        dialog.setVisible(true);
        final IndicatorSelection selection = dialog.getSelection();
        if (selection != null) {
            setStatusText(chartModel.getSettings().lookup("msgIndicatorCalculationBegin"));
            chartModel.setIndicator(index - 1, selection);
            chartView.updateIndicators();
            // The indicator panel is reset when a new indicator is added or the class changes,
            // keeping the panel's layout when only parameters change.
            if (indicator == null || !indicator.getClass().equals(selection.getIndicatorClass())) {
                chartView.getLayer().resetIndicatorPanel(index);
            }
            chartView.endUpdate();
            setStatusText(chartModel.getSettings().lookup("msgIndicatorCalculationEnd"));
        }
        chartView.refreshView();
    }

    /** Przenosi wartości z pól parametrów do wskaźników (poza zakresem 2..999 – wartość bieżąca). */
    void applyIndicatorParams() {
        // Copies each parameter field into the first value of its indicator; text that does not
        // parse, or a value outside 2 to 999, falls back to the indicator's current value, so "1"
        // or "abc" both restore the old number.
        final String[] names = new String[indicatorButtons.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = indicatorButtons[i].getIndicatorName();
        }
        for (int i = 0; i < indicatorParamFields.length; i++) {
            if (indicatorParamFields[i] != null) {
                final Indicator indicator = chartModel.getIndicator(names[i]);
                int value;
                try {
                    value = Integer.parseInt(indicatorParamFields[i].getText().trim());
                }
                catch (NumberFormatException ex) {
                    value = indicator.getFirstValue(0);
                }
                // The field is rewritten with the value actually used, so a rejected entry
                // disappears from the toolbar.
                if (value < 2 || value > 999) {
                    value = indicator.getFirstValue(0);
                }
                indicatorParamFields[i].setText(String.valueOf(value));
                indicator.setValue(0, value);
            }
        }
    }

    void notifySymbolSelection() {
        // The selected symbols are cached in arraySymbols before the listener is told.
        arraySymbols = chartModel.getData().getSelectedSymbols();
        if (symbolSelectionListener != null) {
            // The three symbol values are read and passed while holding the data object's lock, so
            // they come from one consistent state.
            synchronized (chartModel.getData()) {
                symbolSelectionListener.currentlySelectedSymbols(chartModel.getData().getSymbol(),
                        chartModel.getData().getSecondarySymbol(), chartModel.getData().getSelectedSymbols());
            }
        }
    }

    void saveConfigAsync() {
        // Saving runs as a busy task, the same path as loading.
        runBusyTask(new ConfigSaveTask(this));
    }

    void buyPressed(String symbol) {
        // A null symbol reaches the listener as an empty string; without a listener the click does
        // nothing.
        if (buySellListener != null) {
            buySellListener.buyButtonPressed(symbol == null ? "" : symbol);
        }
    }

    void sellPressed(String symbol) {
        if (buySellListener != null) {
            buySellListener.sellButtonPressed(symbol == null ? "" : symbol);
        }
    }

    /** Stosuje zapisaną konfigurację użytkownika; symbole aktywne tylko gdy applySymbols. */
    void applyUserConfig(Hashtable config, boolean applySymbols) {
        // Boolean.valueOf of a missing key gives false, so a configuration without
        // AutoRefreshActive or AutoRefreshBeep turns both off.
        setAutoRefreshActive(Boolean.valueOf((String) config.get("AutoRefreshActive")).booleanValue());
        setBeepEnabled(Boolean.valueOf((String) config.get("AutoRefreshBeep")).booleanValue());
        // Each numeric setting sits in its own try, so a missing or bad ChartType, Scale or
        // DataPeriod is printed and the remaining settings are still applied.
        try {
            applyChartType(Integer.parseInt((String) config.get("ChartType")));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            applyScale(Integer.parseInt((String) config.get("Scale")), true);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            setPeriod(Integer.parseInt((String) config.get("DataPeriod")));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        // Visibility flags are applied only when their key exists, so older configurations keep
        // the layer defaults.
        if (config.get("GridVisible") != null) {
            chartView.getLayer().setGridVisible(Boolean.valueOf((String) config.get("GridVisible")).booleanValue());
        }
        if (config.get("CrosshairInfoVisible") != null) {
            chartView.getLayer().setCrosshairInfoVisible(
                    Boolean.valueOf((String) config.get("CrosshairInfoVisible")).booleanValue());
        }
        if (config.get("TitleVisible") != null) {
            chartView.getLayer().setTitleVisible(Boolean.valueOf((String) config.get("TitleVisible")).booleanValue());
        }
        if (config.get("LegendVisible") != null) {
            chartView.getLayer().setLegendVisible(Boolean.valueOf((String) config.get("LegendVisible")).booleanValue());
        }
        if (config.get("XAxisLabelsVisible") != null) {
            chartView.getLayer().setXAxisLabelsVisible(
                    Boolean.valueOf((String) config.get("XAxisLabelsVisible")).booleanValue());
        }
        if (config.get("YAxisLabelsVisible") != null) {
            chartView.getLayer().setYAxisLabelsVisible(
                    Boolean.valueOf((String) config.get("YAxisLabelsVisible")).booleanValue());
        }
        if (config.get("BuySellSignalsVisible") != null) {
            chartView.getLayer().setBuySellSignalsVisible(
                    Boolean.valueOf((String) config.get("BuySellSignalsVisible")).booleanValue());
        }
        if (config.get("AutoLoadStudies") != null && autoLoadStudiesButton != null) {
            autoLoadStudiesButton.setSelected(Boolean.valueOf((String) config.get("AutoLoadStudies")).booleanValue());
        }

        // Wskaźniki (ze starszego formatu, gdy brak "Indicators")
        String indicatorList = (String) config.get("Indicators");
        // Without an Indicators key the older keys are combined: VolumeVisible "true" with
        // Indicator1 "A" and Indicator2 "B" gives "VOL;A;B".
        if (indicatorList == null) {
            if (Boolean.valueOf((String) config.get("VolumeVisible")).booleanValue()) {
                indicatorList = "VOL;";
            }
            else {
                indicatorList = "";
            }
            if (config.get("Indicator1") != null) {
                indicatorList = indicatorList + (String) config.get("Indicator1") + ";";
            }
            if (config.get("Indicator2") != null) {
                indicatorList = indicatorList + (String) config.get("Indicator2");
            }
        }
        applyIndicators(indicatorList, (String) config.get("IndicatorsColors"),
                (String) config.get("IndicatorsLineWidths"));

        // Per-indicator parameters are restored after the indicators are rebuilt, using the keys
        // buildUserConfig wrote from each toString().
        final String[] allIndicatorNames = chartModel.getIndicatorNames();
        for (int i = 0; i < allIndicatorNames.length; i++) {
            final Indicator indicator = chartModel.getIndicator(allIndicatorNames[i]);
            if (indicator != null && config.get(indicator.toString()) != null) {
                indicator.setValues((String) config.get(indicator.toString()));
            }
        }

        // Saved commas become semicolons for applyIndicatorSelection; without the key the null
        // list disables every price indicator.
        if (config.get("PriceIndicators") != null) {
            applyIndicatorSelection(((String) config.get("PriceIndicators")).replace(',', ';'));
        }
        else {
            applyIndicatorSelection((String) null);
        }

        // Kolory/LineWidth dla wszystkich typow wskaźników
        final String[] factoryNames = { "PivotPoints", "R1", "S1", "R2", "S2" };
        // The same 24 type names as in buildUserConfig, so every key written there is read here.
        final String[] allIndicatorTypes = new String[indicatorNames.length + factoryNames.length + 1];
        for (int i = 0; i < indicatorNames.length; i++) {
            allIndicatorTypes[i] = indicatorNames[i];
        }
        for (int i = 0; i < factoryNames.length; i++) {
            allIndicatorTypes[indicatorNames.length + i] = factoryNames[i];
        }
        allIndicatorTypes[allIndicatorTypes.length - 1] = "Indicator";

        for (int i = 0; i < allIndicatorTypes.length; i++) {
            final String indicatorName = allIndicatorTypes[i];
            final DelimitedLine values = new DelimitedLine(",");

            // Each Color value is decoded token by token and set for that type name.
            final String colorsCsv = (String) config.get(indicatorName + "Color");
            if (colorsCsv != null) {
                values.split(colorsCsv);
                final Color[] colors = new Color[values.tokens.size()];
                // One token that Color.decode or parseInt rejects aborts the whole list for that
                // type, which then keeps its previous colours or widths.
                try {
                    for (int j = 0; j < values.tokens.size(); j++) {
                        colors[j] = Color.decode(values.tokenAt(j));
                    }
                    chartModel.setColors(indicatorName, colors);
                    // Values stored under "Indicator" are copied to every factory indicator name
                    // as well.
                    if (indicatorName.equals("Indicator")) {
                        final String[] subNames = chartModel.getFactoryNames();
                        for (int k = 0; k < subNames.length; k++) {
                            chartModel.setColors(subNames[k], colors);
                        }
                    }
                }
                catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
            }

            final String widthsCsv = (String) config.get(indicatorName + "LineWidth");
            if (widthsCsv != null) {
                values.split(widthsCsv);
                final int[] widths = new int[values.tokens.size()];
                try {
                    for (int j = 0; j < values.tokens.size(); j++) {
                        widths[j] = Integer.parseInt(values.tokenAt(j));
                    }
                    chartModel.setLineWidths(indicatorName, widths);
                    if (indicatorName.equals("Indicator")) {
                        final String[] subNames = chartModel.getFactoryNames();
                        for (int k = 0; k < subNames.length; k++) {
                            chartModel.setLineWidths(subNames[k], widths);
                        }
                    }
                }
                catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
            }
        }

        // Extra price series
        final String SERIES_NAME = "ExtraPrice";
        // The extra price series is restored the same way, one try per list.
        final String extraColorsCsv = (String) config.get(SERIES_NAME + "Color");
        if (extraColorsCsv != null) {
            final DelimitedLine values = new DelimitedLine(",");
            values.split(extraColorsCsv);
            final Color[] colors = new Color[values.tokens.size()];
            try {
                for (int j = 0; j < values.tokens.size(); j++) {
                    colors[j] = Color.decode(values.tokenAt(j));
                }
                chartModel.setColors(SERIES_NAME, colors);
            }
            catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        }

        final String extraWidthsCsv = (String) config.get(SERIES_NAME + "LineWidth");
        if (extraWidthsCsv != null) {
            final DelimitedLine values = new DelimitedLine(",");
            values.split(extraWidthsCsv);
            final int[] widths = new int[values.tokens.size()];
            try {
                for (int j = 0; j < values.tokens.size(); j++) {
                    widths[j] = Integer.parseInt(values.tokenAt(j));
                }
                chartModel.setLineWidths(SERIES_NAME, widths);
            }
            catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        }

        // Aktywne symbole
        if (applySymbols) {
            // Only when applySymbols is true are the fields and the stored symbols replaced; a
            // missing key clears them.
            final String primary = normalizeSymbol((String) config.get("ActiveStock"));
            primarySymbolField.setText(primary != null ? primary : "");
            primarySymbol = primary;
            final String secondary = normalizeSymbol((String) config.get("ActiveBgStock"));
            secondarySymbolField.setText(secondary != null ? secondary : "");
            secondarySymbol = secondary;
        }

        // Ulubione (plus aktywne symbole)
        final String favoritesCsv = (String) config.get("Favorites");
        // Favourites stay null when the key is missing or empty. Otherwise the active symbols are
        // appended: three saved favourites with both symbols set fill five slots.
        String[] favorites = null;
        if (favoritesCsv != null && favoritesCsv.length() > 0) {
            final DelimitedLine values = new DelimitedLine(",");
            values.split(favoritesCsv);
            int extra = 0;
            if (primarySymbol != null && primarySymbol.length() > 0) {
                extra++;
            }
            if (secondarySymbol != null && secondarySymbol.length() > 0) {
                extra++;
            }
            favorites = new String[values.tokens.size() + extra];
            int j = 0;
            while (j < values.tokens.size()) {
                favorites[j] = values.tokenAt(j);
                j++;
            }
            // Primary goes first and secondary after it, each only when non-empty, matching the
            // extra slots counted above.
            if (primarySymbol != null && primarySymbol.length() > 0) {
                favorites[j++] = primarySymbol;
            }
            if (secondarySymbol != null && secondarySymbol.length() > 0) {
                favorites[j] = secondarySymbol;
            }
        }

        try {
            // A bad DisplayRange is printed and the previous range is kept.
            if (config.get("DisplayRange") != null) {
                setDisplayRange(Integer.parseInt((String) config.get("DisplayRange")));
            }
        }
        catch (NumberFormatException ex) {
            ex.printStackTrace();
        }

        // The collected symbols, including the active ones, are normalized and added to the list.
        addFavoriteEntries(favorites);
        // Indicator controls are locked again if the restored scale is percent, then the whole
        // view is refreshed once.
        setIndicatorButtonsEnabled(currentScale() != 5);
        chartView.refreshAll();
    }

    // -------------------------------------------------------------------
    // Chart pointer support (ChartMouseMotionListener)
    // -------------------------------------------------------------------

    ValueAxis getXAxis() {
        // These thin wrappers let ChartMouseMotionListener reach the view's axes, plots, marker
        // and tooltip.
        return chartView.getXAxis();
    }

    Scale getYAxis(int pane) {
        return chartView.getYAxis(pane);
    }

    int getPlotCount(int pane) {
        return chartView.getPlotCount(pane);
    }

    PlotBase getPlot(int pane, int index) {
        return chartView.getPlot(pane, index);
    }

    void clearMarker() {
        chartView.clearMarker();
    }

    void hideTooltip() {
        chartView.hideTooltip();
    }

    /** The crosshair follows the pointer while its information box is shown. */
    boolean isCrosshairEnabled() {
        // Crosshair tracking follows the layer's crosshair information setting.
        return chartView.getLayer().isCrosshairInfoVisible();
    }

    // -------------------------------------------------------------------
    // This panel's toolbar buttons (ToolbarActionListener)
    // -------------------------------------------------------------------

    /**
     * Acts on the toolbar buttons built by buildToolbars; returns false for any other source.
     */
    static boolean handleToolbarButton(ChartPanel p, Object source) {
        // Compares the event source by identity with each toolbar field; a null field never
        // matches a non-null source, so absent buy or studies buttons fall through to false.
        if (source == null) return false;
        if (source == p.buyButton) {
            p.buyPressed(p.primarySymbol);
        } else if (source == p.sellButton) {
            p.sellPressed(p.primarySymbol);
        } else if (source == p.loadConfigButton) {
            p.loadConfigAsync(true);
        } else if (source == p.saveConfigButton) {
            p.saveConfigAsync();
        } else if (source == p.autoRefreshButton) {
            p.setDataChangeEnabled(p.autoRefreshButton.isSelected());
        } else if (source == p.autoRefreshBeepButton) {
            p.beepEnabled = p.autoRefreshBeepButton.isSelected();
        } else if (source == p.lineButton || source == p.ohlcButton || source == p.candleButton) {
            // Maps the clicked type toggle to 0, 1 or 2 and redraws.
            p.applyChartType(source == p.lineButton ? 0 : source == p.ohlcButton ? 1 : 2);
            p.chartView.redraw();
        } else if (source == p.scaleLogCorButton || source == p.scaleLogUncorButton || source == p.scaleLinCorButton
                || source == p.scaleLinUncorButton || source == p.scalePercentButton) {
            // The clicked toggle is already selected, so currentScale reads the new scale and the
            // buttons are not reset.
            p.applyScale(p.currentScale(), false);
            p.chartView.redraw();
        } else if (source == p.stockListButton) {
            // Same steps as showSymbolEntryForm and hideSymbolEntryForm, driven by the new toggle
            // state.
            p.symbolEntryVisible = p.stockListButton.isSelected();
            p.symbolPanel.setVisible(p.symbolEntryVisible);
            p.chartView.getLayer().updateLayout();
            p.chartView.getLayer().updateBounds();
            p.invalidate();
            p.validate();
        } else if (source == p.addIndicatorButton) {
            // Below the limit, count plus one opens the dialog for a new indicator; at the limit a
            // warning dialog is shown instead.
            if (p.chartModel.getIndicators().length < p.chartView.getLayer().getMaxIndicatorCount() - 1) {
                p.editIndicator(p.chartModel.getIndicators().length + 1);
            } else {
                JOptionPane.showMessageDialog(p, p.chartModel.getSettings().lookup("strTooManyIndicatorsMessage"),
                        p.chartModel.getSettings().lookup("strTooManyIndicatorsTitle"), JOptionPane.WARNING_MESSAGE);
            }
        } else {
            return false;
        }
        return true;
    }

    // -------------------------------------------------------------------
    // Access for the listener and task classes
    // -------------------------------------------------------------------

    static void applyChartTypeFor(ChartPanel p, int chartType) {
        // The static methods below forward to private members, so the listener and task classes
        // work on a given panel through them.
        p.applyChartType(chartType);
    }

    static void applyIndicatorsFor(ChartPanel p, String names, String colors, String widths) {
        p.applyIndicators(names, colors, widths);
    }

    static void applyPeriodList(ChartPanel p, String periods) {
        p.setAvailablePeriods(periods);
    }

    static void applyScaleFor(ChartPanel p, int scale, boolean updateButtons) {
        p.applyScale(scale, updateButtons);
    }

    static void applyUserConfig(ChartPanel p, Hashtable config, boolean applySymbols) {
        p.applyUserConfig(config, applySymbols);
    }

    static Hashtable buildUserConfigFor(ChartPanel p) {
        return p.buildUserConfig();
    }

    static void clearPendingSymbol(ChartPanel p, String symbol) {
        // Sets any value, including null, despite the name.
        p.pendingSymbol = symbol;
    }

    static void clearSymbolLoader(ChartPanel p, Thread loader) {
        p.symbolLoader = loader;
    }

    /** Removes the indicators and the drawing tools. */
    static void clearStudies(ChartPanel p) {
        // Removes the panel indicators and the view's drawing tools, then redraws.
        p.chartModel.removeAllIndicators();
        p.chartView.resetStudies();
        p.chartView.redraw();
    }

    static Font deriveFont(ChartPanel p, Font base, String name, int size, int style) {
        return p.deriveFont(base, name, size, style);
    }

    /** Asks for the seconds between two data refreshes. */
    static void editAlertSecondsThrottle(ChartPanel p) {
        // A positive number of seconds sets the refresh interval: "30" gives 30000 ms. Cancel does
        // nothing, zero or negative input is ignored, and text that does not parse beeps.
        final String s = JOptionPane.showInputDialog(p, p.chartModel.getSettings().lookup("btnAutoRefreshAvtive_Info"));
        if (s == null) return;
        try {
            final int seconds = Integer.parseInt(s.trim());
            if (seconds > 0) DataRefreshThread.setRefreshInterval(1000L * seconds);
        }
        catch (NumberFormatException ex) {
            Toolkit.getDefaultToolkit().beep();
        }
    }

    /** Asks for the number of bars shown at once. */
    static void editPageWidth(ChartPanel p) {
        // The dialog starts with the current zoom; the new zoom is applied with the current page,
        // and text that does not parse beeps.
        final String s = JOptionPane.showInputDialog(p, p.chartModel.getSettings().lookup("btnMoveChart_Info"),
                String.valueOf(p.chartView.getViewport().getZoom()));
        if (s == null) return;
        try {
            p.chartView.setZoomAndPage(Integer.parseInt(s.trim()), p.chartView.getViewport().getPage());
        }
        catch (NumberFormatException ex) {
            Toolkit.getDefaultToolkit().beep();
        }
    }

    static void editIndicator(ChartPanel p, int row) {
        p.editIndicator(row);
    }

    static int getActivePaneIndex(ChartPanel p) {
        return p.chartView.getActivePaneIndex();
    }

    static UserDrawTool getActiveTool(ChartPanel p) {
        return p.chartView.getActiveTool();
    }

    static JMenuItem getClearFavoritesItem(ChartPanel p) {
        return p.clearFavoritesItem;
    }

    static JMenuItem getClearSelectionItem(ChartPanel p) {
        return p.clearSelectionItem;
    }

    static JMenuItem getRemoveFavoriteItem(ChartPanel p) {
        return p.removeFavoriteItem;
    }

    static JPopupMenu getPopupMenu(ChartPanel p) {
        return p.popupMenu;
    }

    static int getCurrentPeriod(ChartPanel p) {
        return p.currentPeriod();
    }

    static int getCurrentScale(ChartPanel p) {
        return p.currentScale();
    }

    static FavoritesList getFavoritesList(ChartPanel p) {
        return p.favoritesList;
    }

    /** The favourite chosen in the list, or null. */
    static String getSelectedFavorite(ChartPanel p) {
        // Returns the first selected value, which is enough in single-selection mode.
        return (String) p.favoritesList.getSelectedValue();
    }

    /** The reload button reloads the data of the current period. */
    static JButton getRefreshButton(ChartPanel p) {
        // Used by the listener classes to recognize the reload button as an event source.
        return p.refreshButton;
    }

    static JButton getNoDrawPageLeftButton(ChartPanel p) {
        return p.moveLeftButton;
    }

    static JButton getNoDrawPageRightButton(ChartPanel p) {
        return p.moveRightButton;
    }

    static JButton getNoDrawZoomInButton(ChartPanel p) {
        return p.rangeDecreaseButton;
    }

    static JButton getNoDrawZoomOutButton(ChartPanel p) {
        return p.rangeIncreaseButton;
    }

    /**
     * The controls below belong to richer chart panels; this panel has none of them, so the
     * listener branches asking for them never fire.
     */
    static JButton getPrevButton(ChartPanel p) {
        return null;
    }

    static JButton getNextButton(ChartPanel p) {
        return null;
    }

    static JButton getDrawZoomInButton(ChartPanel p) {
        return null;
    }

    static JButton getDrawZoomOutButton(ChartPanel p) {
        return null;
    }

    static JButton getDrawPageLeftButton(ChartPanel p) {
        return null;
    }

    static JButton getDrawPageRightButton(ChartPanel p) {
        return null;
    }

    static JButton getDrawZoomToFitButton(ChartPanel p) {
        return null;
    }

    static JButton getAddToFavorites(ChartPanel p) {
        return null;
    }

    static JButton getRemoveFromFavorites(ChartPanel p) {
        return null;
    }

    static JButton getLoadSelectedButton(ChartPanel p) {
        return null;
    }

    static ToggleIconButton getStudiesDrawButton(ChartPanel p) {
        return null;
    }

    static JMenuItem getAlertSecondsThrottleMenuItem(ChartPanel p) {
        return null;
    }

    static JCheckBoxMenuItem getAnimateMenuItem(ChartPanel p) {
        return null;
    }

    static JMenuItem getPageWidthMenuItem(ChartPanel p) {
        return null;
    }

    static JCheckBoxMenuItem getShowFuturesChainMenuItem(ChartPanel p) {
        return null;
    }

    static JCheckBoxMenuItem getUseScientificNotationMenuItem(ChartPanel p) {
        return null;
    }

    static JMenuItem getClearStudiesMenuItem(ChartPanel p) {
        return null;
    }

    static JMenuItem getSaveImageMenuItem(ChartPanel p) {
        return null;
    }

    static JMenuItem getContentPanelMenuItem(ChartPanel p) {
        return null;
    }

    /** The toggle that loads the studies with every symbol. */
    static ToggleIconButton getAutoLoadStudiesButton(ChartPanel p) {
        return p.autoLoadStudiesButton;
    }

    static IconButton getLoadStudiesButton(ChartPanel p) {
        return p.loadStudiesButton;
    }

    static IconButton getSaveStudiesButton(ChartPanel p) {
        return p.saveStudiesButton;
    }

    static ToggleIconButton getMaximizeButton(ChartPanel p) {
        return p.maximizeButton;
    }

    static IconButton getPrintButton(ChartPanel p) {
        return p.printButton;
    }

    /**
     * The listener and loader classes share this object with selectSymbol to guard pendingSymbol
     * and symbolLoader.
     */
    static Object getLockObject(ChartPanel p) {
        return p.symbolLock;
    }

    static IndicatorManager getModel(ChartPanel p) {
        return p.chartModel;
    }

    static ChartView getView(ChartPanel p) {
        return p.chartView;
    }

    static JFrame getParentFrame(ChartPanel p) {
        return p.parentFrame();
    }

    static String getPendingSymbol(ChartPanel p) {
        return p.pendingSymbol;
    }

    static JComboBox getPeriodComboBox(ChartPanel p) {
        return p.periodComboBox;
    }

    static IntegerField getPrimaryField(ChartPanel p) {
        return p.primarySymbolField;
    }

    static IntegerField getSecondaryField(ChartPanel p) {
        return p.secondarySymbolField;
    }

    static String getPrimarySymbol(ChartPanel p) {
        return p.primarySymbol;
    }

    static void setPrimarySymbol(ChartPanel p, String symbol) {
        p.primarySymbol = symbol;
    }

    static String getSecondarySymbol(ChartPanel p) {
        return p.secondarySymbol;
    }

    static void setSecondarySymbol(ChartPanel p, String symbol) {
        p.secondarySymbol = symbol;
    }

    static JLabel getStatusLabel(ChartPanel p) {
        return p.statusLabel;
    }

    static JPanel getSymbolPanel(ChartPanel p) {
        return p.symbolPanel;
    }

    static JPanel getToolbarPanel(ChartPanel p) {
        return p.toolbarPanel;
    }

    static NonNullHashtable getTooltipRegistry(ChartPanel p) {
        return p.tooltipRegistry;
    }

    static boolean isAutoLoadStudies(ChartPanel p) {
        return p.isAutoLoadStudiesSelected();
    }

    static boolean isBusy(ChartPanel p) {
        // True while at least one busy period is open, even before a glass pane could be shown.
        return p.busyDepth > 0;
    }

    static boolean isFixedCrosshair(ChartPanel p) {
        return p.chartView.isCrosshairFixed();
    }

    static boolean isGlassPaneActiveFor(ChartPanel p) {
        return p.isGlassPaneActive();
    }

    static boolean isInitializing(ChartPanel p) {
        return p.initializing;
    }

    static void setInitializing(ChartPanel p, boolean b) {
        p.initializing = b;
    }

    /**
     * Asks the selection taken from the view in the constructor.
     */
    static boolean isSelectionActive(ChartPanel p) {
        return p.selection.isActive();
    }

    static boolean isSymbolEntryVisible(ChartPanel p) {
        return p.symbolEntryVisible;
    }

    static boolean loadStudiesFor(ChartPanel p) {
        return p.loadStudies();
    }

    static void moveCrosshair(ChartPanel p, int index, int y) {
        p.chartView.moveCrosshair(index, y);
    }

    static String normalizeSymbolFor(ChartPanel p, String symbol) {
        return p.normalizeSymbol(symbol);
    }

    static void notifySymbolsSelected(ChartPanel p) {
        p.notifySymbolSelection();
    }

    static int paneIndexAt(ChartPanel p, int x, int y) {
        return p.chartView.paneIndexAt(x, y);
    }

    /** Shows the current parameters of the toolbar indicators in their fields again. */
    static void refreshIndicatorLabelsFor(ChartPanel p) {
        p.refreshIndicatorValues();
    }

    /** Takes the parameters typed in the toolbar fields over into the indicators. */
    static void applyIndicatorParamsFor(ChartPanel p) {
        p.applyIndicatorParams();
    }

    static void runBusyTaskFor(ChartPanel p, ChartTask task) {
        p.runBusyTask(task);
    }

    static void saveStudiesNow(ChartPanel p) {
        p.saveUserStudies();
    }

    static void setAutoRefreshFor(ChartPanel p, boolean active) {
        p.setAutoRefreshActive(active);
    }

    static void setBeepFor(ChartPanel p, boolean enabled) {
        p.setBeepEnabled(enabled);
    }

    static void setPeriodFor(ChartPanel p, int period) {
        p.setPeriod(period);
    }

    /** Sets the date format of the dates shown (crosshair box, time axis). */
    static void setDateFormatFor(ChartPanel p, String dateFormat) {
        p.chartModel.getData().setDateFormat(dateFormat);
    }

    /** Saves the chart as a PNG image in a file the user picks. */
    static void showSaveChartImageDialog(ChartPanel p) {
        final JFileChooser chooser = new JFileChooser();
        if (chooser.showSaveDialog(p) != JFileChooser.APPROVE_OPTION) return;
        java.io.File file = chooser.getSelectedFile();
        // ".png" is appended unless the name already ends with it in any case: "chart" becomes
        // "chart.png" and "a.PNG" stays.
        if (!file.getName().toLowerCase().endsWith(".png")) file = new java.io.File(file.getPath() + ".png");
        // The layer renders itself to an image; a write failure is printed and beeps.
        final BufferedImage image = p.chartView.getLayer().toImage();
        try {
            ImageIO.write(image, "png", file);
        }
        catch (java.io.IOException ex) {
            ex.printStackTrace();
            Toolkit.getDefaultToolkit().beep();
        }
    }

    static void showValues(ChartPanel p, int index, double value, int pane) {
        p.chartView.showValues(index, value, pane);
    }

    /** The same values while the crosshair is fixed. */
    static void showValuesFixed(ChartPanel p, int index, double value, int pane) {
        // Calls the same view method as showValues.
        p.chartView.showValues(index, value, pane);
    }

    /** Shows or hides the symbol panel. */
    static void toggleContentPanel(ChartPanel p) {
        // Shows the symbol panel when hidden and hides it when shown, through the methods that
        // also update the toggle.
        if (p.symbolEntryVisible) {
            p.hideSymbolEntryForm();
        }
        else {
            p.showSymbolEntryForm();
        }
    }

}
