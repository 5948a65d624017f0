package pl.telleza.epromak.professional.client.gui;

import java.awt.Rectangle;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyVetoException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameListener;
import javax.swing.table.TableModel;
import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.context.Edition;
import pl.telleza.epromak.professional.client.extra.CustomFrame;
import pl.telleza.epromak.professional.client.extra.CustomFrameManager;
import pl.telleza.epromak.professional.client.extra.IFrameManager;
import pl.telleza.epromak.professional.client.gui.notowania_posiadanych.QuotesTableModelOwn;
import pl.telleza.epromak.professional.client.gui.notowania_posiadanych.QuotesWindow;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.zlecenia.TransakcjeCustomFrame;
import pl.telleza.epromak.professional.client.zlecenia.TransakcjeModel;
import pl.telleza.epromak.professional.client.zlecenia.ZleceniaCustomFrame;
import pl.telleza.epromak.professional.client.zlecenia.ZleceniaModel;
import pl.telleza.epromak.professional.common.HistoricalDataSource;
import pl.telleza.epromak.professional.common.PendingChanges;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.extra.DataContextFactory;
import pl.telleza.epromak.professional.common.memdb.Listener;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.util.Logf;

// This file is one section of the WindowManager class. It covers finding, creating and opening
// table, chart and alert windows on the desktop. Members declared elsewhere in the class that
// this section uses:
//   final CustomFrame[] getCustomFrames()
//   private void moveFrameToCurrentDesktop(JInternalFrame frame)
//   private void notifyFrameActivated(JInternalFrame frame)
//   public void exitProgram(boolean exit)
//   public int getCurrentDesktop()
//   public Map getFrameMap()
//   public boolean isLiteMode()
public final class WindowManager
implements ComponentListener, WindowListener, InternalFrameListener, Listener {
    public static String activeKey;
    public static String appTitle;
    public String mode = I18n.getMessage("WindowManager.mode");
    static Logf log = new Logf(WindowManager.class);
    private IFrameManager frameManager;
    int currentDesktop = 0;
    /**
     * This map is keyed by the Long frame id. Registering an id again replaces the earlier window.
     */
    private final Map framesById = new ConcurrentHashMap<>();
    public final MemDatabase memDb;
    final HistoricalDataSource commonContext;
    final HashMap dataCache = new HashMap<>();
    private final Runnable exitAction;
    final RegisteredFrameManager frameContext;
    private final Map frameParams;
    private DesktopLayout desktopLayout;
    private JDesktopPane desktopPane;
    private boolean offline;
    public ClientContext context;
    private List pendingFrames = new ArrayList<>();
    private PendingChanges columnsSaver;
    private List registeredEntries = new ArrayList<>();
    
    private CustomFrame findExistingFrame(final Class frameClass, final int desktopNumber, final String headers, final String frameKey, final Integer frameId, final String title) {
        // Only classes known to frameContext, plus the four built-in order, transaction, alert and
        // standalone frame classes, may be looked up. Any other class is rejected before the
        // search.
        if (!this.frameContext.hasFrameClass(frameClass) && !frameClass.equals(TransakcjeCustomFrame.class) && !frameClass.equals(ZleceniaCustomFrame.class) && !frameClass.equals(PowiadomieniaCustomFrame.class) && !frameClass.equals(StandaloneCustomFrame.class)) {
            throw new IllegalArgumentException("Frame class not registered: " + frameClass.getName());
        }
        final CustomFrame[] customFrames = this.getCustomFrames();
        for (int i = 0; i < customFrames.length; ++i) {
            // Only single-instance frames are reused. Frames that allow multiple instances are
            // skipped, so the caller always gets null for them and creates a new one.
            if (frameClass.isInstance(customFrames[i]) && !customFrames[i].multipleInstancesEnabled()) {
                // A hidden frame is moved to the current desktop and de-iconified, not to
                // desktopNumber. It is not made visible here, and a stay-invisible frame is left
                // where it is.
                if (!customFrames[i].isVisible()) {
                    if (!customFrames[i].isStayInvisibleEnabled()) {
                        this.moveFrameToCurrentDesktop(customFrames[i]);
                        try {
                            customFrames[i].setIcon(false);
                        }
                        catch (PropertyVetoException ex2) {}
                    }
                }
                else {
                    customFrames[i].setDesktop(desktopNumber);
                    try {
                        customFrames[i].setIcon(false);
                    }
                    catch (PropertyVetoException ex3) {}
                    customFrames[i].setVisible(true);
                    customFrames[i].toFront();
                    try {
                        customFrames[i].setSelected(true);
                    }
                    catch (PropertyVetoException ex4) {}
                    this.notifyFrameActivated(customFrames[i]);
                }
                customFrames[i].setTitle(title);
                // The key passed on reinitialization is frameKey when present, otherwise frameId.
                // Either may be null.
                customFrames[i].frameReinitialized(this.desktopPane.getSize(), headers, (frameKey != null) ? frameKey : frameId);
                return customFrames[i];
            }
        }
        return null;
    }
    
    private void initFrame(final CustomFrame customFrame, final boolean detached, final Rectangle normalBounds, final long frameId, final String state, final IFrameManager frameManager) {
        // This replaces any window already registered under the same id.
        this.framesById.put(new Long(frameId), customFrame);
        if (normalBounds != null) {
            customFrame.setNormalBounds(normalBounds);
        }
        // In lite mode a frame is attached only when a frame manager is given. A detached frame,
        // or a lite-mode frame without a manager, is registered and shown but never added to the
        // desktop.
        if (this.isLiteMode() && frameManager != null) {
            this.addFrameTo(customFrame, frameManager);
        }
        else if (!detached && !this.isLiteMode()) {
            this.addFrame(customFrame);
            try {
                // Maximizing is only attempted after the frame has been added. A veto leaves the
                // frame at its normal bounds.
                if ("MAXIMIZED".equals(state)) {
                    customFrame.setMaximum(true);
                }
            }
            catch (PropertyVetoException ex2) {}
        }
        customFrame.addComponentListener(this);
        // Stay-invisible frames are never shown, selected or iconified, so a saved ICONIFIED state
        // is ignored for them.
        if (!customFrame.isStayInvisibleEnabled()) {
            customFrame.setVisible(true);
            customFrame.toFront();
            try {
                customFrame.setSelected(true);
            }
            catch (PropertyVetoException ex3) {}
            try {
                if ("ICONIFIED".equals(state)) {
                    customFrame.setIcon(true);
                }
            }
            catch (PropertyVetoException ex4) {}
        }
    }
    
    private CustomFrame createFrame(final Class clazz, final long frameId, final int desktopNumber, final String title, final Rectangle rectangle, final byte[] array, final String headers, final String frameKey, final String prefix, final Map rowStyle, final boolean detached, final TableKind tableKind) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        final CustomFrame existingFrame = this.findExistingFrame(clazz, desktopNumber, headers, frameKey, null, title);
        if (existingFrame != null) {
            return existingFrame;
        }
        CustomFrame customFrame;
        if (tableKind != null) {
            // When rowStyle is given, its "desktopNumber" entry overrides desktopNumber. It must
            // be an Integer, or unboxing fails. The frame class must declare a public constructor
            // with exactly this parameter list: twelve parameters ending in TableKind here, or the
            // eleven-parameter form below. Otherwise NoSuchMethodException is thrown.
            customFrame = (CustomFrame) clazz.getConstructor(Long.TYPE, Integer.TYPE, String.class, Rectangle.class, byte[].class, String.class, String.class, DataContextFactory.class, CustomFrameManager.class, Map.class, Map.class, TableKind.class).newInstance(new Long(frameId), new Integer(rowStyle != null ? ((Integer) rowStyle.get("desktopNumber")).intValue() : desktopNumber), title, rectangle, array, headers, frameKey, this.memDb, this.frameContext, this.frameParams, rowStyle, tableKind);
        }
        else {
            customFrame = (CustomFrame) clazz.getConstructor(Long.TYPE, Integer.TYPE, String.class, Rectangle.class, byte[].class, String.class, String.class, DataContextFactory.class, CustomFrameManager.class, Map.class, Map.class).newInstance(new Long(frameId), new Integer(rowStyle != null ? ((Integer) rowStyle.get("desktopNumber")).intValue() : desktopNumber), title, rectangle, array, headers, frameKey, this.memDb, this.frameContext, this.frameParams, rowStyle);
        }
        // Unlike createTableFrame, a newly built frame is returned without initFrame. The caller
        // must register, add and show it.
        return customFrame;
    }
    
    private CustomFrame createTableFrame(final Class clazz, final long frameId, final String title, final Rectangle rectangle, final byte[] array, final String headers, final Integer itemId, final String state, final Map rowStyle, final boolean detached, final TableKind tableKind, final IFrameManager frameManager) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        CustomFrame customFrame = null;
        // Existing frames are looked up on the current desktop, and itemId is used as the
        // reinitialization key.
        final CustomFrame existingFrame = this.findExistingFrame(clazz, this.getCurrentDesktop(), headers, null, itemId, title);
        if (existingFrame != null) {
            return existingFrame;
        }
        if (tableKind != null && (TableKind.ZLECENIA_TABLE.equals(tableKind) || TableKind.TRANSAKCJE_TABLE.equals(tableKind))) {
            // rowStyle is required here and must hold an Integer "desktopNumber"; there is no
            // fallback to the current desktop. Order and transaction frames receive the
            // ClientContext in the DataContextFactory slot, while alert frames receive memDb.
            customFrame = (CustomFrame) clazz.getConstructor(Long.TYPE, Integer.TYPE, String.class, Rectangle.class, byte[].class, String.class, Integer.class, DataContextFactory.class, CustomFrameManager.class, Map.class, Map.class, TableKind.class).newInstance(frameId, (Integer) rowStyle.get("desktopNumber"), title, rectangle, array, headers, itemId, this.context, this.frameContext, this.frameParams, rowStyle, tableKind);
        }
        else if (tableKind != null && (TableKind.POWIADOMIENIA_TABLE.equals(tableKind) || TableKind.POWIADOMIENIA_SZCZEGOLY.equals(tableKind))) {
            customFrame = (CustomFrame) clazz.getConstructor(Long.TYPE, Integer.TYPE, String.class, Rectangle.class, Integer.class, Map.class, DataContextFactory.class, CustomFrameManager.class, Map.class, TableKind.class).newInstance(new Long(frameId), (Integer) rowStyle.get("desktopNumber"), title, rectangle, itemId, rowStyle, this.memDb, this.frameContext, this.frameParams, tableKind);
        }
        this.initFrame(customFrame, detached, rectangle, frameId, state, frameManager);
        return customFrame;
    }
    
    public void openPapNews() {
        // A new window id is taken from the current time in milliseconds. The window opens on the
        // current desktop in 12-point Monospaced.
        this.createPapMessagesFrame(I18n.getMessage("WindowManager.papNewsTitle"), System.currentTimeMillis(), this.currentDesktop, null, null, null, null, null, "Monospaced", 12, false, true, false);
    }
    
    public void reopenAlerts() {
        this.openAlerts();
    }
    
    public ManagedWindow openAlerts() {
        // Event names are collected from the event writer, one per entry. A count of zero gives an
        // empty array.
        final int count = this.memDb.eventWriter.getCount();
        final String[] array = new String[count];
        for (int i = 0; i < count; ++i) {
            array[i] = this.memDb.eventWriter.getEntry(i).name;
        }
        // The window id is the current time in milliseconds. Font settings fall back to Dialog,
        // size 12, not bold.
        return this.openTableFrame(Edition.isLite() ? I18n.getMessage("TableModelAlerts.titleLite") : I18n.getMessage("TableModelAlerts.titleLite"), TableModelAlerts.class, null, null, null, null, SortMode.BY_NAME, 1, null, null, true, 5, true, System.currentTimeMillis(), this.currentDesktop, null, null, null, null, AppProperties.getWithDefault("DefaultTableFontName", "Dialog"), AppProperties.getInt("DefaultTableFontSize", 12), AppProperties.getBoolean("DefaultTableFontIsBold", false), 0L, 0, 0, false, (int[][])null, null, TableKind.ALERTY_TABLE);
    }
    
    /**
     * This swaps the frameManager field so that openAlerts, through openTableFrame, hands the
     * temporary manager to addFrameTo. The finally block restores the previous manager even if
     * opening throws. Only other synchronized callers are kept out while the swap is in place.
     */
    public synchronized ManagedWindow openAlertsWithManager(final IFrameManager frameManager) {
        final IFrameManager previousManager = this.frameManager;
        ManagedWindow openAlerts = null;
        try {
            this.frameManager = frameManager;
            openAlerts = this.openAlerts();
        }
        finally {
            this.frameManager = previousManager;
        }
        return openAlerts;
    }
    
    public static QuotesTableBaseModel createTableModel(final MemDatabase memDatabase, final String headers, final String config, final Class clazz, final String[] array, final String[] array2, final SortMode sortMode, final int variant, final HashMap hashMap, final String[] array3, final boolean highlight, final ClientContext clientContext) {
        QuotesTableBaseModel model = null;
        // Dispatch is by exact class identity, so a subclass of a listed model does not match. Any
        // class not listed yields null.
        if (clazz == TableModelNotowaniaCiagle.class) {
            model = new TableModelNotowaniaCiagle(memDatabase, array, array2, sortMode, hashMap, array3, highlight);
        }
        else if (clazz == TableModelNotowaniaFixing.class) {
            model = new TableModelNotowaniaFixing(memDatabase, array, array2, sortMode, hashMap, array3, highlight);
        }
        else if (clazz == TableModelIndeksy.class) {
            model = new TableModelIndeksy(memDatabase, array, array2, sortMode, array3, highlight);
        }
        else if (clazz == TableModelOferty.class) {
            model = new TableModelOferty(memDatabase, array, array2, sortMode, variant, hashMap, array3, highlight);
        }
        else if (clazz == TableModelFutures.class) {
            model = new TableModelFutures(memDatabase, array, array2, sortMode, array3, highlight);
        }
        else if (clazz == TableModelKursIZmiana.class) {
            model = new TableModelKursIZmiana(memDatabase, array, array2, sortMode, array3, highlight);
        }
        else if (clazz == TableModelCiagleExtendedV1.class) {
            model = new TableModelCiagleExtendedV1(memDatabase, array, array2, sortMode, variant, hashMap, array3, highlight);
        }
        else if (clazz == TableModelCiagleExtendedV2.class) {
            model = new TableModelCiagleExtendedV2(memDatabase, array, array2, sortMode, variant, hashMap, array3, highlight);
        }
        else if (clazz == TableModelCiagleExtendedV3.class) {
            model = new TableModelCiagleExtendedV3(memDatabase, array, array2, sortMode, variant, hashMap, array3, highlight);
        }
        else if (clazz == TableModelFuturesExtendedV1.class) {
            model = new TableModelFuturesExtendedV1(memDatabase, array, array2, sortMode, variant, hashMap, array3, highlight);
        }
        else if (clazz == TableModelFuturesExtendedV2.class) {
            model = new TableModelFuturesExtendedV2(memDatabase, array, array2, sortMode, variant, hashMap, array3, highlight);
        }
        else if (clazz == TableModelFuturesExtendedV3.class) {
            model = new TableModelFuturesExtendedV3(memDatabase, array, array2, sortMode, variant, hashMap, array3, highlight);
        }
        else if (clazz == TableModelDefaultEmptyTable.class) {
            // The headers and config variant is chosen only when both are non-null.
            if (headers != null && config != null) {
                model = new TableModelDefaultEmptyTable(memDatabase, array, array2, sortMode, variant, hashMap, array3, highlight, headers, config);
            }
            else {
                model = new TableModelDefaultEmptyTable(memDatabase, array, array2, sortMode, variant, hashMap, array3, highlight);
            }
        }
        else if (clazz == TableModelForex.class) {
            model = new TableModelForex(memDatabase, array, array2, sortMode, variant, hashMap, array3, highlight);
        }
        else if (clazz == QuotesTableModelOwn.class) {
            model = new QuotesTableModelOwn(memDatabase, array, array2, sortMode, variant, hashMap, array3, highlight);
        }
        else if (clazz == UniversalTableModel.class) {
            model = new UniversalTableModel(memDatabase, headers, config, array, array2, sortMode, variant, hashMap, array3, highlight);
        }
        else if (clazz == TableModelTransactions.class) {
            model = new TableModelTransactions(memDatabase, array);
        }
        else if (clazz == TableModelRecentTransactions.class) {
            // Row keys are built before the model is returned, so the window never sees the model
            // without them.
            model = new TableModelRecentTransactions(memDatabase, sortMode, highlight, array, array2);
            ((TableModelRecentTransactions) model).updateRowKeys();
        }
        else if (clazz == TableModelArkuszZlecenKupna.class) {
            model = new TableModelArkuszZlecenKupna(memDatabase, array, highlight);
        }
        else if (clazz == TableModelArkuszZlecenSprzedazy.class) {
            model = new TableModelArkuszZlecenSprzedazy(memDatabase, array, highlight);
        }
        else if (clazz == TableModelPAPMessages.class) {
            model = new TableModelPAPMessages(memDatabase);
        }
        else if (clazz == TableModelAlerts.class) {
            model = new TableModelAlerts(memDatabase, sortMode, highlight, array);
        }
        else if (clazz == TableModelSessionTime.class) {
            model = new TableModelSessionTime(memDatabase, highlight);
        }
        else if (clazz == ZleceniaModel.class) {
            model = new ZleceniaModel(clientContext, headers, config, highlight, variant);
        }
        else if (clazz == TransakcjeModel.class) {
            model = new TransakcjeModel(clientContext, headers, config, highlight, variant);
        }
        return model;
    }
    
    public QuotesTableModel createQuotesModel(final Class clazz, final String headers, final String config, final String[] array, final String[] array2, final SortMode sortMode, final int variant, final HashMap hashMap, final String[] array3, final boolean highlight) {
        // A null model passes through the cast unchanged, and callers must handle it.
        return (QuotesTableModel)createTableModel(this.memDb, headers, config, clazz, array, array2, sortMode, variant, hashMap, array3, highlight, this.context);
    }
    
    public ManagedWindow openTableFrame(final String title, final Class clazz, final String headers, final String config, final String[] array, final String[] array2, final SortMode sortMode, final int variant, final LinkedHashMap linkedHashMap, final String[] array3, final boolean highlight, final int highlightTime, final boolean autoTableWidth, final long frameId, final int desktopNumber, final int[] columnsOrder, final int[] columnsInvisible, final Rectangle rectangle, final String state, final String fontName, final int fontSize, final boolean boldFont, final long autoScrollTime, final int autoScrollType, final int autoSortTime, final boolean detached, final int[][] columnsSizes, final int[] fixedColumns, final TableKind tableKind) {
        final int[][] tableSizes = (int[][]) null;
        // Table windows opened this way always start dirty, use the shared frameManager field and
        // carry no saved table sizes or layouts.
        return this.buildTableFrame(title, clazz, headers, config, array, array2, sortMode, variant, linkedHashMap, array3, highlight, highlightTime, autoTableWidth, frameId, desktopNumber, columnsOrder, columnsInvisible, rectangle, state, fontName, fontSize, boldFont, autoScrollTime, true, autoScrollType, autoSortTime, detached, columnsSizes, fixedColumns, tableKind, this.frameManager, tableSizes, (int[][]) null);
    }
    
    private ManagedWindow buildTableFrame(final String title, final Class clazz, final String headers, final String config, final String[] array, final String[] array2, final SortMode sortMode, final int variant, final LinkedHashMap linkedHashMap, final String[] array3, final boolean highlight, final int highlightTime, final boolean autoTableWidth, final long frameId, final int desktopNumber, final int[] columnsOrder, final int[] columnsInvisible, final Rectangle rectangle, final String state, final String fontName, final int fontSize, final boolean boldFont, final long autoScrollTime, final boolean dirty, final int autoScrollType, final int autoSortTime, final boolean detached, final int[][] columnsSizes, final int[] fixedColumns, final TableKind tableKind, final IFrameManager frameManager, final int[][] tableSizes, final int[][] tableSettings) {
        // Two separate models are built from identical arguments. The window receives both, and
        // only the first is left active.
        final QuotesTableModel quotesModel = this.createQuotesModel(clazz, headers, config, array, array2, sortMode, variant, linkedHashMap, array3, highlight);
        final QuotesTableModel quotesModel2 = this.createQuotesModel(clazz, headers, config, array, array2, sortMode, variant, linkedHashMap, array3, highlight);
        ManagedWindow tableWindow = null;
        if (quotesModel2 != null) {
            quotesModel2.setDirty(dirty);
            quotesModel2.lastUpdate.setValue(autoScrollTime * 1000L);
            quotesModel2.counter.setValue(autoScrollType);
            quotesModel2.setActive(false);
        }
        if (quotesModel != null) {
            // The dirty flag, the inactive state and the highlight expiry go only to quotesModel2,
            // and the sort refresh goes only to quotesModel. Both models are built from the same
            // arguments, so they are either both null or both present. Seconds become milliseconds
            // here. A highlightTime of 3 gives 3000, but this is int arithmetic and overflows
            // above 2147483 seconds. autoScrollTime is a long, so 5 gives 5000L.
            quotesModel2.cacheExpiry.setValue(highlightTime * 1000);
            quotesModel.lastUpdate.setValue(autoScrollTime * 1000L);
            quotesModel.counter.setValue(autoScrollType);
            quotesModel.refreshTask.setValue(autoSortTime * 1000);
            if (clazz == TableModelTransactions.class) {
                tableWindow = new QuotesTableWindow(frameId, desktopNumber, title, this.desktopLayout, quotesModel, quotesModel2, columnsOrder, columnsInvisible, rectangle, fontName, fontSize, boldFont, autoTableWidth, columnsSizes, fixedColumns, tableKind);
            }
            else if (clazz == QuotesTableModelOwn.class) {
                tableWindow = new QuotesWindow(frameId, desktopNumber, title, this.desktopLayout, quotesModel, quotesModel2, columnsOrder, columnsInvisible, rectangle, fontName, fontSize, boldFont, autoTableWidth, columnsSizes, fixedColumns, tableKind);
            }
            else {
                final QuotesTablePanel quotesTablePanel;
                tableWindow = (quotesTablePanel = new QuotesTablePanel(frameId, desktopNumber, title, this.desktopLayout, quotesModel, quotesModel2, columnsOrder, columnsInvisible, rectangle, fontName, fontSize, boldFont, autoTableWidth, columnsSizes, fixedColumns, tableKind, false));
                // Index 0 holds the left table's column widths and index 1 the right table's. A
                // shorter array, or a missing table, just skips that side. The widths are applied
                // before the font size and before the column layouts from tableSettings.
                if (tableSizes != null) {
                    if (tableSizes.length >= 1 && quotesTablePanel.getPrimaryLeftTable() != null) {
                        quotesTablePanel.getPrimaryLeftTable().setColumnWidths(tableSizes[0]);
                    }
                    if (tableSizes.length >= 2 && quotesTablePanel.getPrimaryRightTable() != null) {
                        quotesTablePanel.getPrimaryRightTable().setColumnWidths(tableSizes[1]);
                    }
                }
                if (quotesTablePanel.getPrimaryLeftTable() != null) {
                    quotesTablePanel.getPrimaryLeftTable().setFontSize(fontSize);
                }
                if (quotesTablePanel.getPrimaryRightTable() != null) {
                    quotesTablePanel.getPrimaryRightTable().setFontSize(fontSize);
                }
                if (tableSettings != null) {
                    if (tableSettings.length >= 1 && quotesTablePanel.getPrimaryLeftTable() != null) {
                        quotesTablePanel.getPrimaryLeftTable().setColumnLayout(tableSettings[0]);
                    }
                    if (tableSettings.length >= 2 && quotesTablePanel.getPrimaryRightTable() != null) {
                        quotesTablePanel.getPrimaryRightTable().setColumnLayout(tableSettings[1]);
                    }
                }
                tableWindow.revalidate();
                tableWindow.repaint();
            }
        }
        if (tableWindow != null) {
            this.framesById.put(new Long(frameId), tableWindow);
            if (rectangle != null) {
                tableWindow.setNormalBounds(rectangle);
            }
            tableWindow.addComponentListener(this);
            // Unlike initFrame, the window is made visible before being added, and selection and
            // iconify also run for detached windows, which are never added here.
            tableWindow.setVisible(true);
            if (!detached) {
                this.addFrameTo(tableWindow, frameManager);
                try {
                    if ("MAXIMIZED".equals(state)) {
                        tableWindow.setMaximum(true);
                    }
                }
                catch (PropertyVetoException ex3) {}
            }
            try {
                tableWindow.setSelected(true);
            }
            catch (PropertyVetoException ex4) {}
            try {
                if ("ICONIFIED".equals(state)) {
                    tableWindow.setIcon(true);
                }
            }
            catch (PropertyVetoException ex5) {}
        }
        // Columns are registered even when no window was created. Null or empty arrays are passed
        // as null lists rather than empty ones.
        if (this.columnsSaver != null) {
            List asList = null;
            List itemNames = null;
            List symbols = null;
            if (array != null && array.length > 0) {
                asList = Arrays.asList(array);
            }
            if (array2 != null && array2.length > 0) {
                itemNames = Arrays.asList(array2);
                symbols = this.memDb.getInstruments().getSymbols(array2);
            }
            this.columnsSaver.register(frameId, asList, itemNames, symbols);
        }
        return tableWindow;
    }
    
    public void updateQuotesState() {
        // This requires columnsSaver to be set and every QuotesTablePanel to have a right table;
        // neither is checked here. Each frame's columns are registered and sent at once, one send
        // per frame.
        for (final Map.Entry entry : (Set<Map.Entry>) this.getFrameMap().entrySet()) {
            final long longValue = (Long) entry.getKey();
            final JInternalFrame internalFrame = (JInternalFrame)entry.getValue();
            if (internalFrame instanceof QuotesTablePanel) {
                final TableModel model = ((QuotesTablePanel)internalFrame).getPrimaryRightTable().getModel();
                if (model instanceof QuotesTableModel) {
                    final QuotesTableModel quotesTableModel = (QuotesTableModel)model;
                    final String[] columnNames = quotesTableModel.getColumnNames();
                    final String[] sourceNames = quotesTableModel.getSourceNames();
                    List columns = new ArrayList();
                    if (columnNames != null) {
                        columns = Arrays.asList(columnNames);
                    }
                    // Empty lists are sent instead of null when a model has no column or source
                    // names.
                    List sources = new ArrayList();
                    List symbols = new ArrayList();
                    if (sourceNames != null && sourceNames.length > 0) {
                        sources = Arrays.asList(sourceNames);
                        symbols = this.memDb.getInstruments().getSymbols(sourceNames);
                    }
                    this.columnsSaver.register(longValue, columns, sources, symbols);
                    this.columnsSaver.sendPending();
                }
                else {
                    // Models that are not QuotesTableModel are only logged and never registered.
                    WindowManager.log.info("Inny model=" + model.getClass().getName());
                }
            }
        }
        this.desktopPane.repaint();
    }

    public void refreshAllPanels() {
        for (final Map.Entry entry : (Set<Map.Entry>) this.getFrameMap().entrySet()) {
            ((Long) entry.getKey()).longValue();
            final JInternalFrame internalFrame = (JInternalFrame)entry.getValue();
            // Only charts fed by a QuoteChartDataProvider reload their symbols; other charts and
            // tables are left alone.
            if (internalFrame instanceof ChartFrame) {
                final ChartFrame chartFrame = (ChartFrame)internalFrame;
                final ChartController dataHandler = chartFrame.getDataHandler();
                if (dataHandler instanceof QuoteChartDataProvider) {
                    final QuoteChartDataProvider quoteChartDataProvider = (QuoteChartDataProvider)dataHandler;
                    quoteChartDataProvider.loadSymbols();
                }
            }
        }
    }
    
    private ManagedWindow createModelFrame(final String title, final Class modelClass, final Class frameClass, final String headers, final String config, final boolean highlight, final int highlightTime, final boolean autoTableWidth, final long frameId, final int desktopNumber, final Rectangle rectangle, final String fontName, final int fontSize, final boolean boldFont, final int autoScrollTime, final int autoScrollType, final int autoSortTime, final boolean detached, final int[][] columnsOrder, final int[][] columnsInvisible, final int[][] columnsSizes, final IFrameManager frameManager) {
        TableKind tableKind = null;
        // Without a model class no frame is opened, and null is returned.
        if (modelClass == null) {
            return null;
        }
        // Only order and transaction models get a TableKind. For all others it stays null.
        if (modelClass.equals(ZleceniaModel.class)) {
            tableKind = TableKind.ZLECENIA_TABLE;
        }
        if (modelClass.equals(TransakcjeModel.class)) {
            tableKind = TableKind.TRANSAKCJE_TABLE;
        }
        // Both models are built with no instruments, no sort mode and variant 0. Only the first
        // gets the timing settings, and the frame receives both through the "model" and "model1"
        // keys.
        final QuotesTableBaseModel table = createTableModel(this.memDb, headers, config, modelClass, null, null, null, 0, null, null, highlight, this.context);
        final QuotesTableBaseModel table2 = createTableModel(this.memDb, headers, config, modelClass, null, null, null, 0, null, null, highlight, this.context);
        // All timing values are ints converted from seconds to milliseconds. For example, an
        // autoSortTime of 10 gives 10000.
        table.cacheExpiry.setValue(highlightTime * 1000);
        table.lastUpdate.setValue(autoScrollTime * 1000);
        table.counter.setValue(autoScrollType);
        table.refreshTask.setValue(autoSortTime * 1000);
        final HashMap params = new HashMap();
        params.put("highlightTime", highlightTime);
        params.put("model", table);
        params.put("model1", table2);
        params.put("autoScrollTime", autoScrollTime);
        params.put("autoScrollType", autoScrollType);
        params.put("autoSortTime", autoSortTime);
        params.put("accountState", this.context);
        params.put("headers", headers);
        params.put("highlight", highlight);
        params.put("fontName", fontName);
        params.put("fontSize", fontSize);
        params.put("boldFont", boldFont);
        params.put("autoScrollTime", autoScrollTime);
        params.put("autoScrollType", autoScrollType);
        params.put("autoSortTime", autoSortTime);
        params.put("columnsOrder", columnsOrder);
        params.put("columnsInvisible", columnsInvisible);
        params.put("autoTableWidth", autoTableWidth);
        // columnsSizes must have at least two rows when present: row 0 holds the static sizes and
        // row 1 the dynamic sizes.
        if (columnsSizes != null) {
            params.put("staticColumnsSizes", columnsSizes[0]);
            params.put("dynamicColumnsSizes", columnsSizes[1]);
        }
        // The desktop number travels only inside params, not as a direct argument of
        // openFrameInternal.
        params.put("desktopNumber", desktopNumber);
        final ManagedWindow openFrameInternal = this.frameContext.openFrameInternal(frameClass, Long.valueOf(frameId), title, rectangle, null, null, null, this.context.getAccountNumber(), params, detached, tableKind, frameManager);
        if (openFrameInternal != null) {
            // An id is queued in pendingFrames only when a frame was actually opened.
            this.pendingFrames.add(Long.valueOf(frameId));
        }
        return openFrameInternal;
    }
    
    @Override
    public void windowActivated(final WindowEvent windowEvent) {
    }
    
    @Override
    public void windowClosed(final WindowEvent windowEvent) {
    }
    
    @Override
    public void windowClosing(final WindowEvent windowEvent) {
        // Closing the main window ends the whole program.
        this.exitProgram(true);
    }
}
