package pl.telleza.epromak.professional.client.gui;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ComponentListener;
import java.awt.event.WindowListener;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Properties;
import javax.swing.event.InternalFrameListener;
import javax.swing.table.TableModel;
import pl.telleza.epromak.professional.client.extra.IFrameManager;
import pl.telleza.epromak.professional.client.gui.mvc.OrderFormView;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.Controller;
import pl.telleza.epromak.professional.client.gui.mvc.order.OrderEntryView;
import pl.telleza.epromak.professional.client.gui.notowania_posiadanych.QuotesTableModelOwn;
import pl.telleza.epromak.professional.client.gui.statystyki.StatystykiSesjiWindow;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Keeps track of the application's frames across desktops and rebuilds saved windows from their
 * Properties.
 */
public final class WindowManager implements ComponentListener, WindowListener, InternalFrameListener, pl.telleza.epromak.professional.common.memdb.Listener {

    public static String appTitle;
    static Logf log = new Logf(WindowManager.class);
    /**
     * Valid desktop indexes run from 0 to desktopCount - 1.
     */
    public final int desktopCount;
    int currentDesktop = 0;
    public static String activeKey;
    public final pl.telleza.epromak.professional.common.memdb.MemDatabase memDb;
    private boolean fullMode;
    /**
     * Null means the visibility has not been cached yet.
     */
    public Boolean cachedVisible = null;

    public List frameList = new ArrayList();
    Object lock;
    private List customFrames = new ArrayList();

    /**
     * Rebuilds one saved window from its Properties and returns the frame, or null when nothing
     * could be restored. Null comes back when window is null, when it has no Type, when Desktop is
     * out of range, when a module controller cannot be restored, when a type is gated off by
     * fullMode or EnablePAPMessages, or when the model class is not found. ClassNotFoundException
     * escapes only from the CustomFrame path, where the Frame class is loaded.
     */
    public BaseFrame restoreFrame(long windowId, Properties window, boolean selectAllStocks, List restoredAssociatedWindowsFrames, IFrameManager mediator) throws ClassNotFoundException {
        BaseFrame baseFrame = null;

        if (window != null) {

            String type = window.getProperty("Type");
            if (type != null) {

                int desktop = 0;
                try {
                    // A missing or non-numeric Desktop keeps desktop 0, since parseInt(null) also
                    // throws NumberFormatException. An out-of-range index aborts before any frame
                    // is created. For example, with desktopCount 3 only 0, 1 and 2 are accepted.
                    desktop = Integer.parseInt(window.getProperty("Desktop"));
                    if (desktop < 0 || desktop > desktopCount - 1) {
                        return null;
                    }
                } catch (NumberFormatException nfe) {
                }

                if (type.equals("Chart")) {
                    Rectangle bounds = parseBounds(window.getProperty("Bounds"));
                    String ws = window.getProperty("WindowState");
                    String stockID = window.getProperty("StockID");
                    NameLookupMode lookupMode = parseSearchMode(window.getProperty("StockIDType"));
                    int chartType = 0;
                    try {
                        chartType = Integer.parseInt(window.getProperty("ChartType"));
                        // Chart types outside 0..5 fall back to 0. CategoriesChart below uses 4 as
                        // its fallback instead.
                        if (chartType < 0 || chartType > 5) {
                            chartType = 0;
                        }
                    } catch (NumberFormatException nfe) {
                    }
                    String chartTitle = window.getProperty("ChartTitle", "");
                    boolean maximize = Boolean.valueOf(window.getProperty("MaximizeChart")).booleanValue();
                    String s = window.getProperty("WindowIdLite");
                    Long windowIdLite = null;
                    if (s != null && !s.isEmpty()) {
                        // A non-empty WindowIdLite must be numeric. The NumberFormatException from
                        // parseLong is not caught here and leaves restoreFrame.
                        windowIdLite = Long.parseLong(s);
                    }
                    boolean isinStock = Boolean.valueOf(window.getProperty("isIsinStockId")).booleanValue();

                    // A Chart without a stock id is not restored.
                    if (stockID != null && stockID.length() > 0) {
                        // A saved WindowIdLite, when present, replaces the windowId passed in as
                        // the frame's id.
                        baseFrame = createChartFrameWithKey(chartTitle, stockID, lookupMode, chartType, (windowIdLite != null ? windowIdLite.longValue() : windowId), desktop, bounds, ws, maximize, selectAllStocks, mediator, isinStock, window.getProperty("PSEUDO_ISIN"));
                    }
                } else if (type.equals("CategoriesChart")) {
                    Rectangle bounds = parseBounds(window.getProperty("Bounds"));
                    String ws = window.getProperty("WindowState");

                    String categoryStockIDs = null;
                    // An empty StockID is treated like an absent one and passed on as null.
                    if (window.getProperty("StockID") != null && !window.getProperty("StockID").equals("")) {
                        categoryStockIDs = window.getProperty("StockID");
                    }
                    boolean showSymbolEntryForm = Boolean.parseBoolean(window.getProperty("ShowSymbolEntryForm"));
                    NameLookupMode lookupMode = parseSearchMode(window.getProperty("StockIDType"));
                    int chartType = 4;
                    try {
                        chartType = Integer.parseInt(window.getProperty("ChartType"));
                        if (chartType < 0 || chartType > 5) {
                            chartType = 4;
                        }
                    } catch (NumberFormatException nfe) {
                    }
                    String s = window.getProperty("WindowIdLite");
                    Long windowIdLite = null;
                    if (s != null && !s.isEmpty()) {
                        windowIdLite = Long.parseLong(s);
                    }
                    String chartTitle = window.getProperty("ChartTitle", "");
                    boolean maximize = Boolean.valueOf(window.getProperty("MaximizeChart")).booleanValue();

                    baseFrame = createTransactionFrame(chartTitle, lookupMode, chartType, (windowIdLite != null ? windowIdLite.longValue() : windowId), desktop, bounds, ws, maximize,
                            selectAllStocks, mediator, showSymbolEntryForm, categoryStockIDs);
                } else if (type.equals("Details")) {
                    Rectangle bounds = parseBounds(window.getProperty("Bounds"));
                    Dimension mainSize = parseDimension(window.getProperty("MainSize"));
                    int[] leftColumnSizes = parseIntArrayWithDefault(window.getProperty("InfoColumnSizes"));
                    int[] rightColumnSizes = parseIntArrayWithDefault(window.getProperty("OfertyColumnSizes"));
                    int[] transactionsColumnSizes = parseIntArrayWithDefault(window.getProperty("TransakcjeColumnSizes"));
                    String ws = window.getProperty("WindowState");
                    String pid = window.getProperty("PSEUDO_ISIN");
                    // PSEUDO_ISIN is preferred, and ISIN is read only when PSEUDO_ISIN is absent.
                    if (pid == null) {
                        pid = window.getProperty("ISIN");
                    }
                    boolean highlightEnabled = Boolean.valueOf(window.getProperty("HighlightChanges")).booleanValue();

                    int highlightPeriod = 5;
                    try {
                        highlightPeriod = Integer.parseInt(window.getProperty("HighlightTime"));
                        boolean found = false;
                        // HighlightTime is kept only when it equals one of
                        // MainMenuBar.refreshPeriodsShort. Any other value, a missing key or a
                        // non-number falls back to 5.
                        for (int i = 0; i < MainMenuBar.refreshPeriodsShort.length; ++i) {
                            if (highlightPeriod == MainMenuBar.refreshPeriodsShort[i]) {
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            highlightPeriod = 5;
                        }
                    } catch (NumberFormatException nfe) {
                    }

                    String fontName = window.getProperty("FontName", "Dialog");

                    int fontSize = 12;
                    try {
                        fontSize = Integer.parseInt(window.getProperty("FontSize"));
                        // Font sizes outside 8..36 fall back to 12. For example, a saved 40
                        // becomes 12, while 8 and 36 are kept.
                        if (fontSize < 8 || fontSize > 36) {
                            fontSize = 12;
                        }
                    } catch (NumberFormatException nfe) {
                    }

                    // FontBold defaults to true only when the key is absent. Any saved value other
                    // than "true", ignoring case, gives false.
                    boolean fontBold = true;
                    if (window.getProperty("FontBold") != null) {
                        fontBold = Boolean.valueOf(window.getProperty("FontBold")).booleanValue();
                    }
                    String tableName = null;
                    if (window.getProperty("TableName") != null) {
                        tableName = window.getProperty("TableName");
                    }
                    baseFrame = createDetailsFrameWithTitle(pid, highlightEnabled, highlightPeriod, windowId, desktop, bounds, mainSize, leftColumnSizes, rightColumnSizes, transactionsColumnSizes, ws, fontName, fontSize, fontBold, selectAllStocks, null, mediator, tableName);

                } else if (type.equals("Details2")) {
                    Rectangle bounds = parseBounds(window.getProperty("Bounds"));
                    Dimension mainSize = parseDimension(window.getProperty("MainSize"));
                    int[] leftColumnSizes = parseIntArrayWithDefault(window.getProperty("InfoColumnSizes"));
                    int[] rightColumnSizes = parseIntArrayWithDefault(window.getProperty("OfertyColumnSizes"));
                    int[] transactionsColumnSizes = parseIntArrayWithDefault(window.getProperty("TransakcjeColumnSizes"));
                    String ws = window.getProperty("WindowState");
                    String pid = window.getProperty("PSEUDO_ISIN");
                    if (pid == null) {
                        pid = window.getProperty("ISIN");
                    }
                    boolean highlightEnabled = Boolean.valueOf(window.getProperty("HighlightChanges")).booleanValue();

                    int highlightPeriod = 5;
                    try {
                        highlightPeriod = Integer.parseInt(window.getProperty("HighlightTime"));
                        boolean found = false;
                        for (int i = 0; i < MainMenuBar.refreshPeriodsShort.length; ++i) {
                            if (highlightPeriod == MainMenuBar.refreshPeriodsShort[i]) {
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            highlightPeriod = 5;
                        }
                    } catch (NumberFormatException nfe) {
                    }

                    String fontName = window.getProperty("FontName", "Dialog");

                    int fontSize = 12;
                    try {
                        fontSize = Integer.parseInt(window.getProperty("FontSize"));
                        if (fontSize < 8 || fontSize > 36) {
                            fontSize = 12;
                        }
                    } catch (NumberFormatException nfe) {
                    }

                    boolean fontBold = true;
                    if (window.getProperty("FontBold") != null) {
                        fontBold = Boolean.valueOf(window.getProperty("FontBold")).booleanValue();
                    }
                    String tableName = null;
                    if (window.getProperty("TableName") != null) {
                        tableName = window.getProperty("TableName");
                    }
                    baseFrame = createDetails2FrameWithTitle(pid, highlightEnabled, highlightPeriod, windowId, desktop, bounds, mainSize, leftColumnSizes, rightColumnSizes, transactionsColumnSizes, ws, fontName, fontSize, fontBold, selectAllStocks, null, mediator, tableName);

                } else if ("StanFinansowy".equals(type) || "HistoriaRachunku".equals(type) || "InstrumentyFinansowe".equals(type) || "Powiadomienia".equals(type) || "SerwisInformacyjny".equals(type) || "Zlecenia".equals(type) || "Transakcje".equals(type) || "ZlecenieIPO".equals(type)) {
                    // these module windows are restored through their controllers
                    if (fullMode) {
                        // A null controller returns at once, so ZOrder, visibility and WindowState
                        // are not applied. Outside fullMode these module types leave baseFrame
                        // null.
                        Controller controller = restoreModuleController(type, window);
                        if (controller == null) {
                            return null;
                        }
                        baseFrame = (BaseFrame) controller.getView();
                    }
                } else if ("NotowaniaWlasne".equals(type)) {
                    if (fullMode) {
                        baseFrame = restoreOwnQuotesFrame(window);
                    }

                } else if (type.equals("OrderBook")) {
                    Rectangle bounds = parseBounds(window.getProperty("Bounds"));
                    int dividerPos = -1;
                    try {
                        // DividerLocation defaults to -1 when absent or non-numeric.
                        dividerPos = Integer.parseInt(window.getProperty("DividerLocation", "-1"));
                    } catch (NumberFormatException nfe) {
                    }
                    int[] sellColumnOrder = parseIntArrayWithDefault(window.getProperty("SellColumnOrder"));
                    int[] sellColumnSizes = parseIntArrayWithDefault(window.getProperty("SellColumnSizes"));
                    int[] buyColumnOrder = parseIntArrayWithDefault(window.getProperty("BuyColumnOrder"));
                    int[] buyColumnSizes = parseIntArrayWithDefault(window.getProperty("BuyColumnSizes"));
                    String ws = window.getProperty("WindowState");
                    String pid = window.getProperty("PSEUDO_ISIN");
                    if (pid == null) {
                        pid = window.getProperty("ISIN");
                    }
                    boolean highlightEnabled = Boolean.valueOf(window.getProperty("HighlightChanges")).booleanValue();

                    int highlightPeriod = 5;
                    try {
                        highlightPeriod = Integer.parseInt(window.getProperty("HighlightTime"));
                        boolean found = false;
                        for (int i = 0; i < MainMenuBar.refreshPeriodsShort.length; ++i) {
                            if (highlightPeriod == MainMenuBar.refreshPeriodsShort[i]) {
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            highlightPeriod = 5;
                        }
                    } catch (NumberFormatException nfe) {
                    }

                    String fontName = window.getProperty("FontName", "Dialog");

                    int fontSize = 12;
                    try {
                        fontSize = Integer.parseInt(window.getProperty("FontSize"));
                        if (fontSize < 8 || fontSize > 36) {
                            fontSize = 12;
                        }
                    } catch (NumberFormatException nfe) {
                    }

                    boolean fontBold = true;
                    if (window.getProperty("FontBold") != null) {
                        fontBold = Boolean.valueOf(window.getProperty("FontBold")).booleanValue();
                    }
                    String title = window.getProperty("Title", "" + pid + "Arkusz zleceń");
                    boolean autoTableWidth = true;
                    if (window.getProperty("AutoTableWidth") != null) {
                        autoTableWidth = Boolean.valueOf(window.getProperty("AutoTableWidth")).booleanValue();
                    }
                    baseFrame = createOrderSheetFrame(title, pid, highlightEnabled, highlightPeriod, windowId, desktop, bounds, dividerPos, sellColumnOrder, sellColumnSizes, buyColumnOrder, buyColumnSizes, ws, fontName, fontSize, fontBold, autoTableWidth, selectAllStocks);

                } else if (type.equals("PAP")) {
                    // PAP windows are restored only when EnablePAPMessages is on. Otherwise the
                    // saved window yields null.
                    if (AppProperties.getBoolean("EnablePAPMessages", false)) {
                        String title = window.getProperty("Title", "Wiadomości");
                        Rectangle bounds = parseBounds(window.getProperty("Bounds"));
                        Dimension mainSize = parseDimension(window.getProperty("MainSize"));
                        int[] columnOrder = parseIntArray(window.getProperty("ColumnOrder"));
                        int[] columnSizes = parseIntArrayWithDefault(window.getProperty("ColumnSizes"));
                        String ws = window.getProperty("WindowState");
                        String fontName = window.getProperty("FontName", "Monospaced");

                        int fontSize = 12;
                        try {
                            fontSize = Integer.parseInt(window.getProperty("FontSize"));
                            if (fontSize < 8 || fontSize > 36) {
                                fontSize = 12;
                            }
                        } catch (NumberFormatException nfe) {
                        }
                        boolean fontBold = true;
                        if (window.getProperty("FontBold") != null) {
                            fontBold = Boolean.valueOf(window.getProperty("FontBold")).booleanValue();
                        }
                        // Auto table width is always on for this window. No saved value is read.
                        boolean autoTableWidth = true;

                        baseFrame = createPapMessagesFrame(title, windowId, desktop, bounds, mainSize, columnOrder, columnSizes, ws, fontName, fontSize, fontBold, autoTableWidth,
                                selectAllStocks);
                    }

                } else if (fullMode && "Powiadomienia".equals(type)) {
                    // Desktop is read again here without the range check above. It must be
                    // numeric, or Integer.valueOf throws.
                    Integer desktopwaznanotification = Integer.valueOf(window.getProperty("Desktop"));
                    HashMap params = new HashMap();
                    Rectangle bounds = parseBounds(window.getProperty("Bounds"));
                    String ws = window.getProperty("WindowState");
                    params.put("locationY", window.getProperty("locationY"));
                    params.put("locationX", window.getProperty("locationX"));
                    params.put("AutoTableWidth", window.getProperty("AutoTableWidth"));
                    baseFrame = createNotificationsFrame(selectAllStocks, params, bounds, ws, desktopwaznanotification.intValue());

                } else if (fullMode && "Zlecenie".equals(type)) {
                    Integer desktopwaznanotification = Integer.valueOf(window.getProperty("Desktop"));

                    boolean numberFieldEnabled = Boolean.valueOf(window.getProperty("associated")).booleanValue();

                    HashMap params = new HashMap();
                    params.put("locationY", window.getProperty("locationY"));
                    params.put("locationX", window.getProperty("locationX"));
                    params.put("WalorComboValue", window.getProperty("WalorComboValue"));
                    baseFrame = openNewOrderDefault(windowId, window.getProperty("pseudoiIsin"), params, desktopwaznanotification.intValue(), numberFieldEnabled, selectAllStocks);

                    ((OrderFormView) baseFrame).setFormEnabled(Boolean.valueOf(window.getProperty("Zaawansowane")).booleanValue());

                    // Saved bounds are applied after the order window is opened, and only when
                    // Bounds was saved.
                    String s = window.getProperty("Bounds");
                    if (s != null) {
                        ((OrderEntryView) baseFrame).setBounds(parseBounds(s));
                    }
                } else if (type.equals(StatystykiSesjiWindow.typeName)) {
                    // Session statistics are restored regardless of fullMode. locationX and
                    // locationY must both be present and numeric.
                    baseFrame = openSessionStatsFrame();
                    baseFrame.setLocation(Integer.valueOf(window.getProperty("locationX")).intValue(), Integer.valueOf(window.getProperty("locationY")).intValue());
                } else if (fullMode && "DayTrader".equals(type)) {
                    String pseudoiIsin = window.getProperty("pseudoiIsin");
                    Integer desktopwaznanotification = Integer.valueOf(window.getProperty("Desktop"));
                    boolean numberFieldEnabled = Boolean.valueOf(window.getProperty("associated")).booleanValue();
                    HashMap params = new HashMap();
                    params.put("amountField", window.getProperty("amountField"));
                    params.put("limitBuyCombo", window.getProperty("limitBuyCombo"));
                    params.put("actLimitSellCombo", window.getProperty("actLimitSellCombo"));
                    params.put("priceLimitCombo", window.getProperty("priceLimitCombo"));
                    params.put("PKC", window.getProperty("PKC"));
                    params.put("limitField", window.getProperty("limitField"));
                    params.put("OTP", window.getProperty("OTP"));
                    params.put("OTP_ENABLED", window.getProperty("OTP_ENABLED"));
                    params.put("actLimitBuyCombo", window.getProperty("actLimitBuyCombo"));
                    params.put("limitSellCombo", window.getProperty("limitSellCombo"));
                    params.put("actSellField", window.getProperty("actSellField"));
                    params.put("ZOrder", window.getProperty("ZOrder"));
                    params.put("Desktop", window.getProperty("Desktop"));
                    params.put("amountCombo", window.getProperty("amountCombo"));
                    params.put("actBuyField", window.getProperty("actBuyField"));
                    params.put("BottomButonsHide", window.getProperty("BottomButonsHide"));
                    params.put("Tytul", window.getProperty("Tytul"));
                    params.put("locationY", window.getProperty("locationY"));
                    params.put("locationX", window.getProperty("locationX"));
                    params.put("DataSesji", window.getProperty("DataSesji"));
                    // Every other key is put even when its value is null. Bounds is put only when
                    // saved, so an absent Bounds leaves no key in params.
                    String s = window.getProperty("Bounds");
                    if (s != null) {
                        params.put("Bounds", s);
                    }
                    baseFrame = openDayTrader(windowId, pseudoiIsin, params, desktopwaznanotification.intValue(), numberFieldEnabled, selectAllStocks);

                } else {
                    // Any other Type is taken as a fully qualified table model class name. An
                    // unknown name is logged and leaves baseFrame null rather than throwing.
                    Class modelClass = null;
                    try {
                        modelClass = Class.forName(type);
                    } catch (ClassNotFoundException cnfe) {
                        log.error(cnfe);
                    }
                    if (modelClass != null) {

                        String colHeaders = window.getProperty("Headers", "");
                        String colFormats = window.getProperty("Fields", "");
                        String h = window.getProperty("Frame", "");
                        String tn = window.getProperty("TableName", "");
                        Rectangle bounds = parseBounds(window.getProperty("Bounds"));
                        String ws = window.getProperty("WindowState");
                        int[] columnOrder = parseIntArray(window.getProperty("ColumnOrder"));
                        int[][] columnsOrder = null;
                        if (window.getProperty("StaticColumnsOrder") == null) {
                            if (window.getProperty("ColumnOrder") != null && !window.getProperty("ColumnOrder").isEmpty()) {
                                // old single ColumnOrder: its first entry becomes the static column, the rest the dynamic ones
                                columnsOrder = new int[2][];
                                columnsOrder[0] = new int[1];
                                columnsOrder[1] = parseIntArray(window.getProperty("ColumnOrder"));
                                int[] tmp = new int[columnsOrder[1].length - 1];
                                columnsOrder[0][0] = columnsOrder[1][0];
                                for (int i = 0; i < tmp.length; i++) {
                                    tmp[i] = columnsOrder[1][i + 1];
                                }
                                columnsOrder[1] = tmp;

                            } else {
                                columnsOrder = null;
                            }
                        } else {
                            columnsOrder = new int[2][];
                            // When StaticColumnsOrder is saved, the old ColumnOrder plays no part
                            // in columnsOrder. It is still passed separately as columnOrder.
                            columnsOrder[0] = parseIntArray(window.getProperty("StaticColumnsOrder"));
                            columnsOrder[1] = parseIntArray(window.getProperty("DynamicColumnsOrder"));

                        }

                        int[] ct = null;
                        if (parseIntArrayWithDefault(window.getProperty("ColumnSizes")) != null) {
                            ct = parseIntArrayWithDefault(window.getProperty("ColumnSizes"));
                        }

                        int[][] columnsSizes = new int[2][];
                        columnsSizes[0] = parseIntArrayWithDefault(window.getProperty("StaticColumnSizes"));
                        columnsSizes[1] = parseIntArrayWithDefault(window.getProperty("DynamicColumnSizes"));

                        int[][] invisibleColumns = new int[2][];
                        invisibleColumns[0] = parseIntArray(window.getProperty("StaticColumnsInvisible"));
                        invisibleColumns[1] = parseIntArray(window.getProperty("DynamicColumnsInvisible"));

                        String[] otherPseudoIsins = parseStringArray(window.getProperty("otherPseudoIsins"));
                        String[] pseudoIsins = parseStringArray(window.getProperty("PSEUDO_ISIN"));
                        // Merged order is otherPseudoIsins first, then the PSEUDO_ISIN entries.
                        // For example, [A, B] plus [C] gives [A, B, C]. Duplicates are kept.
                        // Without PSEUDO_ISIN entries otherPseudoIsins is used as parsed, possibly
                        // null.
                        if (null != pseudoIsins && pseudoIsins.length > 0) {
                            List l = new ArrayList();
                            if (otherPseudoIsins != null) {
                                l.addAll(Arrays.asList(otherPseudoIsins));
                            }
                            l.addAll(Arrays.asList(pseudoIsins));
                            otherPseudoIsins = new String[l.size()];
                            l.toArray(otherPseudoIsins);
                        }

                        int[] separators = parseIntArray(window.getProperty("SeparatorsRows"));
                        String[] groups = parseStringArrayOrEmpty(window.getProperty("GROUP"));
                        NameLookupMode searchMode = parseSearchMode(window.getProperty("StockIDType"));
                        boolean isHighlighted = Boolean.valueOf(window.getProperty("HighlightChanges")).booleanValue();
                        int highlightTime = 5;
                        try {
                            highlightTime = Integer.parseInt(window.getProperty("HighlightTime"));
                            boolean isValid = false;
                            for (int i = 0; i < MainMenuBar.refreshPeriodsShort.length; ++i) {
                                if (highlightTime == MainMenuBar.refreshPeriodsShort[i]) {
                                    isValid = true;
                                    break;
                                }
                            }
                            if (!isValid) {
                                highlightTime = 5;
                            }
                        } catch (NumberFormatException nfe) {
                        }

                        // AutoScrollTime must equal one of refreshPeriodsLong, otherwise it is 0.
                        // AutoSortTime below is checked the same way against
                        // refreshPeriodsMinutes.
                        int autoScrollTime = 0;
                        try {
                            autoScrollTime = Integer.parseInt(window.getProperty("AutoScrollTime"));
                            boolean isValid = false;
                            for (int i = 0; i < MainMenuBar.refreshPeriodsLong.length; ++i) {
                                if (autoScrollTime == MainMenuBar.refreshPeriodsLong[i]) {
                                    isValid = true;
                                    break;
                                }
                            }
                            if (!isValid) {
                                autoScrollTime = 0;
                            }
                        } catch (NumberFormatException nfe) {
                        }

                        int autoSortTime = 0;
                        try {
                            autoSortTime = Integer.parseInt(window.getProperty("AutoSortTime"));
                            boolean isValid = false;
                            for (int i = 0; i < MainMenuBar.refreshPeriodsMinutes.length; ++i) {
                                if (autoSortTime == MainMenuBar.refreshPeriodsMinutes[i]) {
                                    isValid = true;
                                    break;
                                }
                            }
                            if (!isValid) {
                                autoSortTime = 0;
                            }
                        } catch (NumberFormatException nfe) {
                        }

                        int autoScrollStyle = 0;
                        // Only the exact value "LINE" selects style 1. Anything else, including
                        // absence, gives 0.
                        if ("LINE".equals(window.getProperty("AutoScrollType"))) {
                            autoScrollStyle = 1;
                        }

                        // LineCount is limited to 1..5, otherwise 1. Only a non-numeric value is
                        // logged. A missing key quietly keeps 1.
                        int numberOfRows = 1;
                        try {
                            if (window.getProperty("LineCount") != null) {
                                numberOfRows = Integer.parseInt(window.getProperty("LineCount"));
                                if (numberOfRows < 1 || numberOfRows > 5) {
                                    numberOfRows = 1;
                                }
                            }

                        } catch (NumberFormatException e) {
                            log.error(e);
                        }

                        LinkedHashMap groupWithLineCount = parseIntMap(window.getProperty("LineCountMap"), numberOfRows);

                        String[] hiddenIsins = parseStringArray(window.getProperty("HiddenIsins"));

                        String fontName = window.getProperty("FontName", "Dialog");
                        int fontSize = 12;
                        try {
                            fontSize = Integer.parseInt(window.getProperty("FontSize"));
                            if (fontSize < 8 || fontSize > 36) {
                                fontSize = 12;
                            }
                        } catch (NumberFormatException nfe) {
                        }
                        boolean fontBold = true;
                        if (window.getProperty("FontBold") != null) {
                            fontBold = Boolean.valueOf(window.getProperty("FontBold")).booleanValue();
                        }
                        boolean autoTableWidth = false;
                        if (window.getProperty("AutoTableWidth") != null) {
                            autoTableWidth = Boolean.valueOf(window.getProperty("AutoTableWidth")).booleanValue();
                        }
                        boolean autoSortEnabled = false;
                        if (window.getProperty("AutoSortEnabled") != null) {
                            autoSortEnabled = Boolean.valueOf(window.getProperty("AutoSortEnabled")).booleanValue();
                        }
                        // CustomFrame windows are built only in lite or full mode. Outside both
                        // modes, the else-if below also excludes them, so baseFrame stays null.
                        if ((isLiteMode() || fullMode) && window.getProperty("Module") != null && "CustomFrame".equals(window.getProperty("Module"))) {
                            // CustomFrame windows get a fresh id from System.currentTimeMillis()
                            // instead of the saved windowId, and auto-scroll is passed as 0.
                            // WindowState is not passed here but is still applied in the common
                            // block below. Class.forName(h) throws ClassNotFoundException out of
                            // this method when Frame is absent (default "") or unknown.
                            baseFrame = createFrameFromModels(tn, modelClass, Class.forName(h), colHeaders, colFormats, isHighlighted, highlightTime, autoTableWidth, System.currentTimeMillis(), desktop, bounds, fontName, fontSize, fontBold, autoScrollStyle, 0, autoSortTime, selectAllStocks, columnsOrder, invisibleColumns, columnsSizes, mediator);

                        } else if (!"CustomFrame".equals(window.getProperty("Module"))) {
                            // tableKind stays null for model classes not listed here. The checks
                            // are on distinct classes, so at most one assignment applies.
                            TableKind tableKind = null;
                            if (modelClass.equals(TableModelRecentTransactions.class)) {
                                tableKind = TableKind.ZEST_NAJNOW_TRANSAKCJI;
                            }
                            if (modelClass.equals(TableModelTransactions.class)) {
                                tableKind = TableKind.HIST_TRANSAKCJI;
                            }
                            if (modelClass.equals(TableModelAlerts.class)) {
                                tableKind = TableKind.ALERTY_TABLE;
                            }
                            if (modelClass.equals(TableModelSessionTime.class)) {
                                tableKind = TableKind.SESSION_TIME_TABLE;
                            }
                            if (QuotesTableModelOwn.class.equals(modelClass)) {
                                tableKind = TableKind.QUOTES_TABLE_OWN;
                            }
                            if (modelClass.equals(UniversalTableModel.class) || modelClass.equals(TableModelFuturesExtendedV2.class) || modelClass.equals(TableModelFuturesExtendedV1.class) || modelClass.equals(TableModelFuturesExtendedV3.class) || modelClass.equals(TableModelNotowaniaFixing.class) || modelClass.equals(TableModelFutures.class) || modelClass.equals(TableModelNotowaniaCiagle.class) || modelClass.equals(TableModelDefaultEmptyTable.class) || modelClass.equals(TableModelIndeksy.class) || modelClass.equals(TableModelCiagleExtendedV1.class) || modelClass.equals(TableModelCiagleExtendedV2.class) || modelClass.equals(TableModelCiagleExtendedV3.class) || modelClass.equals(TableModelForex.class)) {
                                tableKind = TableKind.QUOTES_TABLE;

                            }
                            boolean sortByGroup = false;
                            if (window.getProperty("SortCheckBox") != null) {
                                sortByGroup = Boolean.valueOf(window.getProperty("SortCheckBox")).booleanValue();
                            }
                            baseFrame = buildTableFrame(tn, modelClass, colHeaders, colFormats, otherPseudoIsins, groups, searchMode, numberOfRows, groupWithLineCount, hiddenIsins, isHighlighted, highlightTime, autoTableWidth, windowId, desktop, columnOrder, ct, bounds, ws, fontName, fontSize, fontBold, autoScrollTime, autoSortEnabled, autoScrollStyle, autoSortTime, selectAllStocks, columnsOrder, separators, tableKind, mediator, columnsSizes, invisibleColumns);
                            // Grouping is set on both table models, indexes 0 and 1, after the
                            // frame is built. Quote-table frames are expected to hold two tables.
                            if (TableKind.QUOTES_TABLE.equals(tableKind)) {
                                ((QuotesTableModel) baseFrame.getTablesEpm()[0].getModel()).setGrouped(sortByGroup);
                                ((QuotesTableModel) baseFrame.getTablesEpm()[1].getModel()).setGrouped(sortByGroup);
                            }
                        }
                        // The instanceof test also rules out a null frame.
                        if (baseFrame != null && baseFrame instanceof QuotesTablePanel) {
                            QuotesTablePanel baseFrameAsQuotesPanel = (QuotesTablePanel) baseFrame;

                            // Ids supplied by the caller take precedence over the saved
                            // AssociatedWindows list. Every element must be a Long, or the cast
                            // fails.
                            if (restoredAssociatedWindowsFrames != null) {
                                long[] restoredAssociatedWindowsFramesAsLong = new long[restoredAssociatedWindowsFrames.size()];
                                for (int i = 0; i < restoredAssociatedWindowsFrames.size(); i++) {
                                    restoredAssociatedWindowsFramesAsLong[i] = ((Long) restoredAssociatedWindowsFrames.get(i)).longValue();
                                }
                                baseFrameAsQuotesPanel.setWindows(restoredAssociatedWindowsFramesAsLong);
                            } else {
                                baseFrameAsQuotesPanel.setWindows(parseLongArray(window.getProperty("AssociatedWindows")));
                            }

                            TableModel t = baseFrameAsQuotesPanel.getTables4()[0].getModel();
                            // The alerts model always starts with highlighting off after restore,
                            // whatever HighlightChanges says.
                            if (t instanceof TableModelAlerts) {
                                ((TableModelAlerts) t).setHighlighted(false);
                            }

                        }
                    }
                }
            }
            // Common settings for every restored type, applied after the type-specific
            // construction.
            if (baseFrame != null) {

                if (window.getProperty("ZOrder") != null) {
                    // ZOrder and ToolBarStatus, when present, must be numeric. Their parseInt
                    // calls are not guarded.
                    baseFrame.setPreferredZOrder(Integer.parseInt(window.getProperty("ZOrder")));
                }
                // Only frames on the current desktop are shown. The rest are created hidden.
                if (currentDesktop == baseFrame.getDesktop()) {
                    baseFrame.setVisible(true);
                } else {
                    baseFrame.setVisible(false);
                }

                if (window.getProperty("ToolBarStatus") != null) {
                    baseFrame.setToolbarVisibility(Integer.parseInt(window.getProperty("ToolBarStatus")));
                }
                if (window.getProperty("WindowState") != null) {
                    String ws = window.getProperty("WindowState");
                    try {
                        // For MAXIMIZED_ICONIFIED the frame is maximized before it is iconified,
                        // so both states end up set. A veto is logged, and any state change still
                        // pending in this block is skipped.
                        if (ws.equals("MAXIMIZED_ICONIFIED")) {
                            baseFrame.setMaximum(true);
                            baseFrame.setIcon(true);
                        } else if (ws.equals("MAXIMIZED")) {
                            baseFrame.setMaximum(true);
                        } else if (ws.equals("ICONIFIED")) {
                            baseFrame.setIcon(true);
                        }

                    } catch (PropertyVetoException e) {
                        log.error("Blad podczas odczytu stanu okna", e);
                    }

                }

            }
        }
        // Null when no branch produced a frame.
        return baseFrame;
    }
}
