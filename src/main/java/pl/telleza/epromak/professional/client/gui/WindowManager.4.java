package pl.telleza.epromak.professional.client.gui;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ComponentListener;
import java.awt.event.WindowListener;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameListener;
import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.context.ConnectionStatus;
import pl.telleza.epromak.professional.client.extra.CustomFrame;
import pl.telleza.epromak.professional.client.extra.IFrameManager;
import pl.telleza.epromak.professional.client.gui.daytrader.DayTraderFrame;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuPresenter;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.PaperPortfolioController;
import pl.telleza.epromak.professional.client.gui.ipo.IpoController;
import pl.telleza.epromak.professional.client.gui.multicurrency.MultiCurrencyFundsController;
import pl.telleza.epromak.professional.client.gui.mvc.OrderFormView;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.BaseController;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.Controller;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.WindowController;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormDialog;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormWindow;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.MasterDetailPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;
import pl.telleza.epromak.professional.client.gui.mvc.order.OrderEntryView;
import pl.telleza.epromak.professional.client.gui.powiadomienia.PowiadomieniaController;
import pl.telleza.epromak.professional.client.gui.serwisy_inf.SerwisInfoController;
import pl.telleza.epromak.professional.client.gui.stan_finansowy.FundsController;
import pl.telleza.epromak.professional.client.transakcje_new_framework.TransakcjeController;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;
import pl.telleza.epromak.professional.client.zlecenia_new_framework.OrdersController;
import pl.telleza.epromak.professional.common.PendingChanges;
import pl.telleza.epromak.professional.common.common.util.CompletionCallback;
import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.common.common.util.DelimitedList;
import pl.telleza.epromak.professional.common.memdb.Listener;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Opens, restores and links the desktop's internal frames, and rebuilds them from stored window
 * properties. It also listens to component, window, internal-frame and memory-database events.
 */
public final class WindowManager
        implements ComponentListener, WindowListener, InternalFrameListener, Listener {

    public static String appTitle, activeKey;
    public String lastInfoLabel = I18n.getString("WindowManager.lastInfo");
    public String modeLabel = I18n.getString("WindowManager.mode");
    static Logf log = new Logf(WindowManager.class);
    public final int desktopCount;
    int currentDesktop = 0;

    /**
     * Keyed by the frame id that createController takes from System.currentTimeMillis(). The map
     * is concurrent so it can be read while frames are being added.
     */
    private final Map framesById = new ConcurrentHashMap();

    public final MemDatabase memDb;

    final HashMap dataCache = new HashMap();

    private QuotesTablePopupMenu desktopLayout;
    MainMenuBar dataSource;
    private JDesktopPane desktopPane;
    private boolean offline;
    private IFrameManager frameManager;
    public ClientContext context;
    private PendingChanges columnsSaver;
    public Boolean cachedFlag = null;
    public List extraItems = new ArrayList();
    private boolean initialized;
    private List storedEntries;
    public static boolean startupFlag;
    // window properties queued until initialization completes
    private List deferredStanFinansowy = new ArrayList();
    /**
     * Properties of InstrumentyFinansowe windows requested before initialization, replayed by
     * activateDeferred.
     */
    private List customFrames = new ArrayList();
    private DateTime lastUpdate = null;
    Object userObject;


    /**
     * Installs quotesPopup2set as the popup only while restoreFrame runs. The finally block puts
     * the previous popup back even when restoreFrame throws, so the swap never outlives this call.
     */
    public synchronized DesktopFrame createFrame(final long id, Properties props, final boolean loadQuotesForNewFrame, final List filteredQuotesIsins, final IFrameManager framemanager2use, QuotesTablePopupMenu quotesPopup2set) throws ClassNotFoundException {
        QuotesTablePopupMenu quotesPopup2restore;
        quotesPopup2restore = this.desktopLayout;
        this.desktopLayout = quotesPopup2set;
        final DesktopFrame retval;
        try
        {
            retval = restoreFrame(id, props, loadQuotesForNewFrame, filteredQuotesIsins, framemanager2use);
        }
        finally
        {
            this.desktopLayout = quotesPopup2restore;
        }
        // Any frame that is not a CustomFrame marks the saved layout as changed.
        if (this.columnsSaver != null) {
            if (!(retval instanceof CustomFrame)) {
                this.columnsSaver.markChanged();
            }
        }
        if (retval == null) {
            log.warn("Nie utworzono okna o id=" + id);
        }
        return retval;
    }

    /**
     * Unlike the synchronized overload, this keeps the current popup and frame manager, never
     * marks changes and never logs a null result.
     */
    public DesktopFrame createFrame(final long id, Properties props, final boolean loadQuotesForNewFrame, final List filteredQuotesIsins) throws ClassNotFoundException {
        return restoreFrame(id, props, loadQuotesForNewFrame, filteredQuotesIsins, this.frameManager);
    }

    private void setConnectionState(final ConnectionStatus status, final String message) {
        log.info("ZMIANA STANU POLACZENIA " + status);
        dataSource.onStatusChanged(status, message);
    }

    private void createFrameWithZOrder(final long navTreeItemId) throws ClassNotFoundException {
        final String key = propertiesFileName(navTreeItemId);
        final Properties p = (Properties) dataCache.get(key);
        final DesktopFrame f = createFrame(navTreeItemId, p, false, null);
        if (f != null) {
            // Integer.MAX_VALUE means no preferred z-order, so a stored MAX_VALUE is treated the
            // same as a missing one.
            int z = Integer.MAX_VALUE;
            try {
                // A missing ZOrder makes parseInt(null) throw NumberFormatException, which is
                // swallowed, so the frame keeps its default order.
                final String zOrderStr = p.getProperty("ZOrder");
                z = Integer.parseInt(zOrderStr);
                if (z != Integer.MAX_VALUE) {
                    f.setPreferredZOrder(z);
                }
            } catch (NumberFormatException e) { }
        }
    }


    /**
     * Returns true once a frame built from the file is shown. On a detached desktop the frame goes
     * into that tab's own pane before it is made visible. Any exception is logged rather than
     * thrown.
     */
    private boolean openFrameFromConfig(final long navTreeItemId, final String source, final String frameTypeError, final int desktopId) {
        final int sizeBefore = countFrames();
        try {
            final Properties p = loadPropertiesFile(source, frameTypeError);
            if (p != null && !p.isEmpty()) {
                DesktopFrame f = createFrame(navTreeItemId, p, false, null);
                if (f != null) {
                    f.setDesktop(desktopId);
                    if (TabDetachListener.isDetached(desktopId)) {
                        f.setExternalDesktopWindow(true);
                        ((JDesktopPane) TabDetachListener.getDetachedDesktops().get(desktopId)).add(f);
                    }
                    f.setVisible(true);
                    if (this.columnsSaver != null) {
                        this.columnsSaver.markChanged();
                    }
                    f.blokujFormatke(isForexAccount());
                    return true;
                }
            }
        } catch (Exception e) {
            log.error(e);
        }
        // a changed frame count means a frame was created despite a failure
        return sizeBefore != countFrames();
    }

    /**
     * Expects exactly four comma-separated integers x,y,width,height. Only x and y are clamped to
     * zero; "-10,20,300,200" gives (0,20,300,200). Width and height are kept as written, negatives
     * included. A wrong count or a non-number gives null, and only a non-number is logged.
     */
    public Rectangle parseBounds(String value) {
        if (value == null || value.length() == 0) {
            return null;
        }
        final DelimitedList dl = new DelimitedList(",");
        dl.parse(value);
        if (dl.count() != 4) {
            return null;
        }
        final Rectangle r = new Rectangle();
        try {
            r.x = Math.max(Integer.parseInt(dl.get(0)), 0);
            r.y = Math.max(Integer.parseInt(dl.get(1)), 0);
            r.width = Integer.parseInt(dl.get(2));
            r.height = Integer.parseInt(dl.get(3));
        } catch (NumberFormatException e) {
            final String msg = e.getLocalizedMessage();
            log.error(msg);
            return null;
        }
        return r;
    }

    /**
     * Expects exactly "width,height". Any other count or a non-number gives null without logging.
     */
    private Dimension parseDimension(String value) {
        if (value == null || value.length() == 0) {
            return null;
        }
        final DelimitedList dl = new DelimitedList(",");
        dl.parse(value);
        if (dl.count() != 2) {
            return null;
        }
        final Dimension dim = new Dimension();
        try {
            dim.width = Integer.parseInt(dl.get(0));
            dim.height = Integer.parseInt(dl.get(1));
        } catch (NumberFormatException e) {
            return null;
        }
        return dim;
    }

    /**
     * Only the exact string "NORMAL" maps to 0. Null and every other value, including other
     * casing, map to 6.
     */
    private int parseWindowState(String value) {
        if ("NORMAL".equals(value)) {
            return 0;
        } else {
            return 6;
        }
    }

    /**
     * One bad element rejects the whole value: "10,x,30" gives null.
     */
    public int[] parseIntArray(String value) {
        if (value == null || value.length() == 0) {
            return null;
        }
        final DelimitedList dl = new DelimitedList(",");
        dl.parse(value);
        final int[] items = new int[dl.count()];
        for (int i = 0; i < dl.count(); i++) {
            try {
                items[i] = Integer.parseInt(dl.get(i));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return items;
    }

    /**
     * Each bad element becomes 50 and the length is kept: "10,x,30" gives {10,50,30}.
     */
    public int[] parseIntArrayWithDefault(String value) {
        if (value == null || value.length() == 0) {
            return null;
        }
        final DelimitedList dl = new DelimitedList(",");
        dl.parse(value);
        final int[] items = new int[dl.count()];
        for (int i = 0; i < dl.count(); i++) {
            try {
                items[i] = Integer.parseInt(dl.get(i));
            } catch (NumberFormatException e) {
                items[i] = 50;
            }
        }
        return items;
    }

    /**
     * Bad ids become 0 rather than being dropped, so positions stay aligned with the input.
     */
    private long[] parseLongArray(String value) {
        if (value == null || value.length() == 0) {
            return null;
        }
        final DelimitedList dlIds = new DelimitedList(",");
        dlIds.parse(value);
        final long[] items = new long[dlIds.count()];
        for (int i = 0; i < dlIds.count(); i++) {
            try {
                items[i] = Long.parseLong(dlIds.get(i));
            } catch (NumberFormatException e) {
                items[i] = 0;
            }
        }
        return items;
    }

    /**
     * Null or empty input gives null, not an empty array. Callers needing an array use
     * parseStringArrayOrEmpty.
     */
    public String[] parseStringArray(String value) {
        if (value == null || value.length() == 0) {
            return null;
        }
        final DelimitedList dlIds = new DelimitedList(",");
        dlIds.parse(value);
        final String[] items = new String[dlIds.count()];
        for (int i = 0; i < dlIds.count(); i++) {
            items[i] = dlIds.get(i);
        }
        return items;
    }

    public List parseStringList(String value) {
        if (value == null || value.length() == 0) {
            return null;
        }
        final DelimitedList dlIds = new DelimitedList(",");
        dlIds.parse(value);

        List result = new ArrayList();
        for (int i = 0; i < dlIds.count(); i++) {
            result.add(dlIds.get(i));
        }
        return result;
    }

    private String[] parseStringArrayOrEmpty(String value) {
        if (value == null || value.length() == 0) {
            return new String[0];
        }
        final DelimitedList dlIds = new DelimitedList(",");
        dlIds.parse(value);
        final String[] items = new String[dlIds.count()];
        for (int i = 0; i < dlIds.count(); i++) {
            items[i] = dlIds.get(i);
        }
        return items;
    }

    private String[] splitStringArrayOrEmpty(String value) {
        if (value == null || value.length() == 0) {
            return new String[0];
        }
        final DelimitedList dlIds = new DelimitedList(",");
        dlIds.parse(value);
        final String[] items = new String[dlIds.count()];
        for (int i = 0; i < dlIds.count(); i++) {
            items[i] = dlIds.get(i);
        }
        return items;
    }

    /**
     * Entries are separated by ';' and each must be "key,value". Entries without exactly two parts
     * are dropped, and a non-numeric value takes def. With def 5, "a,1;b,x;c" gives {a=1,b=5}. A
     * repeated key keeps its first position but takes the later value.
     */
    private LinkedHashMap parseIntMap(String value, int def) {
        if (value == null || value.length() == 0) {
            return null;
        }
        final DelimitedList dlItems = new DelimitedList(";");
        dlItems.parse(value);
        final LinkedHashMap map = new LinkedHashMap(dlItems.count());
        for (int i = 0; i < dlItems.count(); i++) {
            DelimitedList dlItem = new DelimitedList(",");
            dlItem.parse(dlItems.get(i));
            if (dlItem.count() == 2) {
                int n = def;
                try {
                    n = Integer.parseInt(dlItem.get(1));
                } catch (NumberFormatException e) { }
                map.put(dlItem.get(0), new Integer(n));
            }
        }
        return map;
    }

    /**
     * Matching is case-sensitive. Null, empty or unrecognised modes all fall back to BY_NAME.
     */
    private NameLookupMode parseSearchMode(String smode) {
        if (smode == null || smode.length() == 0) {
            return NameLookupMode.BY_NAME;
        } else if (smode.equals("PSEUDO_ISIN")) {
            return NameLookupMode.BY_PSEUDO_ISIN;
        } else if (smode.equals("ISIN")) {
            return NameLookupMode.BY_ISIN;
        } else if (smode.equals("TICKER")) {
            return NameLookupMode.BY_TICKER;
        } else {
            return NameLookupMode.BY_NAME;
        }
    }


    public DesktopFrame openWindow(final String uniqueInstrumentId, NameLookupMode mode, int chartPeriodIndex, boolean replace, boolean link) {
        return openWindow(uniqueInstrumentId, mode, chartPeriodIndex, replace, link, null);
    }

    public DesktopFrame openWindow(final String uniqueInstrumentId, NameLookupMode mode, int chartPeriodIndex, boolean replace, boolean link, String quoteCode) {
        // Read before the chart is created, so linking uses the frame that was selected when the
        // call started.
        final JInternalFrame focusedFrame = getSelectedFrame();
        Dimension dim = null;
        // Period index 3 gets a smaller default window. Other periods open at 850x480 here, but at
        // 720x480 in openExternalWindow.
        if (chartPeriodIndex == 3) {
            dim = new Dimension(500, 360);
        }
        else {
            dim = new Dimension(850, 480);
        }
        final DesktopFrame f = createChartFrameWithKey(null, uniqueInstrumentId, mode, chartPeriodIndex, System.currentTimeMillis(), currentDesktop, new CenteredRectangle(getDesktopBounds(), dim, 20), null, replace, false, frameManager, false, quoteCode);
        if (link) {
            linkWindow(focusedFrame, f, true);
        }
        return f;
    }

    public JInternalFrame openBrowserFrame(final String url, final boolean maximize, final boolean replace, final boolean link, String key, String iconName) {
        final JInternalFrame focusedFrame = getSelectedFrame();
        final OrderEntryView f = createNewOrderWindow(System.currentTimeMillis(), url, maximize, null, getCurrentDesktop(), link, false, key, iconName);
        if (link) {
            linkWindow(focusedFrame, f, true);
        }
        f.setExternalDesktopWindow(false);
        return f;
    }

    public JInternalFrame openFrame(final String url, final boolean maximize, final boolean link) {
        return openBrowserFrame(url, true, maximize, link, null, null);
    }

    public void bindView(WindowController controller, JComponent view) {
        bindView(controller, view, null);
    }

    /**
     * Steps run in a fixed order: the model is attached and the event fired before data is loaded
     * and shown. The completion callback is set before loading starts.
     */
    public void bindView(WindowController controller, JComponent view, CompletionCallback callback) {
        AbstractFormDialog form = controller.newWindow(getCurrentDesktop(), null, view);

        Object model = controller.createModel();
        controller.attachWindow(form, model);
        controller.onEvent(form, model);

        if (form.initDecoration() instanceof MasterDetailPanel)
            if (((MasterDetailPanel) form.initDecoration()).getRowHeaderTable() != null)
                controller.release(model);
        form.loadData(model);
        form.showData(model);

        controller.setData(form);
        controller.onOpen(form);
        form.setCompletionCallback(callback);
        controller.startLoading();
    }

    public AbstractFormWindow openController(BaseController controller, boolean linkWithCurrent) {
        JInternalFrame currentFrame = getSelectedFrame();
        AbstractFormWindow f = createController(controller, null);
        if (linkWithCurrent)
            linkWindow(currentFrame, f, true);

        return f;
    }

    /**
     * Failures are never thrown. Any Throwable is printed and shown to the user, and the result is
     * null if it happened before the window was created.
     */
    private AbstractFormWindow createController(Controller controller, Properties properties) {
        return createController(controller, properties, null);
    }

    private AbstractFormWindow createController(Controller controller, Properties properties, Object model) {
        AbstractFormWindow f = null;
        try {
            if (controller == null)
                throw new NullPointerException("Nie utworzono kontrolera");

            final long id = System.currentTimeMillis();
            int desktop = getCurrentDesktop();
            if (properties != null) {
                // A stored desktop index outside 0..desktopCount-1 falls back to 0. With
                // desktopCount 3, "5" and "-1" both give 0. A non-numeric value throws and ends in
                // the error dialog.
                final String spDesktop = properties.getProperty("Desktop");
                if (spDesktop != null) {
                    desktop = Integer.parseInt(spDesktop);
                    if (desktop < 0) desktop = 0;
                    if (desktop > (desktopCount - 1)) desktop = 0;
                }
            }
            if (model == null)
                model = controller.createModel();
            f = (AbstractFormWindow) controller.createWindow(id, desktop, properties);
            f.update(controller);
            controller.bind(f, model);
            controller.notifyEvent(f, model);
            if (f.getPanel() instanceof MasterDetailPanel)
                if (((MasterDetailPanel) f.getPanel()).getRowHeaderTable() != null)
                    controller.release(model);
            controller.setData(f);
            controller.open(f);
            // Only a new window, one without stored properties, is positioned and selected. A
            // restored window keeps its stored placement.
            if (properties == null) ((AbstractFormWindow) controller.getWindow()).pozycjonujWidok(desktopPane);
            f.onDesktopShown(desktopPane);
            onInternalFrameClosed(f);
            f.onClose(model);

            framesById.put(id, f);

            if (properties == null) {
                try {
                    f.setSelected(true);
                } catch (PropertyVetoException pve) {
                    pve.printStackTrace();
                }
            }
            // Before initialization, loading is left to activateDeferred, which starts it for
            // every open AbstractFormWindow.
            if (initialized) {
                controller.startLoading();
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
            ViewHelper.showError(ex.getLocalizedMessage(), null);
        }

        return f;
    }

    /**
     * A null or unknown type leaves controller null. createController then shows an error and
     * nothing is registered.
     */
    private Controller createFrameByType(String type, Properties properties) {
        BaseController controller = null;
        if (type != null)
            if (type.equals("StanFinansowy")) {
                // Funds windows need the settlement currencies, so before initialization only the
                // properties are queued and null is returned.
                if (!initialized) {
                    deferredStanFinansowy.add(properties);
                    return null;
                }

                boolean multicurrency = false;
                List currencies = StockExchangeUtils.loadSettlementCurrencies();
                // Multi-currency view when there is more than one settlement currency, or a single
                // one that differs from the default.
                if (currencies.size() > 1 || (currencies.size() == 1 && !((String) currencies.get(0)).equals(StockExchangeUtils.getDefaultCurrency())))
                    multicurrency = true;
                if (multicurrency)
                    controller = new MultiCurrencyFundsController(context);
                else
                    controller = new FundsController(context, StockExchangeUtils.getDefaultCurrency());

            } else if (type.equals("HistoriaRachunku"))
                controller = new HistoriaRachunkuPresenter(context);
            else if (type.equals("InstrumentyFinansowe")) {
                // Queued until initialization for the same reason as StanFinansowy.
                if (!initialized) {
                    customFrames.add(properties);
                    return null;
                }
                controller = new PaperPortfolioController(memDb, context);
            } else if (type.equals("Powiadomienia"))
                controller = new PowiadomieniaController(context);
            else if ("SerwisInformacyjny".equals(type))
                controller = new SerwisInfoController(context);
            else if ("Zlecenia".equals(type))
                controller = new OrdersController(context);
            else if ("Transakcje".equals(type))
                controller = new TransakcjeController(context);
            else if ("ZlecenieIPO".equals(type))
                controller = new IpoController();

        createController(controller, properties);

        return controller;
    }

    /**
     * Must run only after initialized is true. Otherwise createFrameByType would queue the
     * properties again into the list being iterated. Open frames start loading first. Frames
     * created afterwards start their own loading in createController, so none is started twice.
     */
    public void activateDeferred() {
        Map desktopMap = getFrameMap();
        Set desktopSet = desktopMap.entrySet();
        for (Iterator it = desktopSet.iterator(); it.hasNext(); ) {
            Map.Entry me = (Map.Entry) it.next();
            JInternalFrame frame = (JInternalFrame) me.getValue();
            if (frame instanceof AbstractFormWindow) {
                AbstractFormWindow uiFrame = (AbstractFormWindow) frame;
                uiFrame.getViewModel().startLoading();
            }
        }


        if (!deferredStanFinansowy.isEmpty()) {
            Iterator it = deferredStanFinansowy.iterator();
            while (it.hasNext()) {
                Properties properties = (Properties) it.next();
                createFrameByType("StanFinansowy", properties);
            }
        }

        if (!customFrames.isEmpty()) {
            Iterator it = customFrames.iterator();
            while (it.hasNext()) {
                Properties properties = (Properties) it.next();
                createFrameByType("InstrumentyFinansowe", properties);
            }
        }

    }

    public void reloadLater() {
        SwingUtilities.invokeLater(new WindowRefreshTask(this));
    }

    /**
     * Every DesktopFrame is revalidated against the current client context. Other frame kinds are
     * skipped.
     */
    protected void revalidateAll() {
        if (dataSource != null)
            dataSource.checkSystemContext();

        final java.util.Map frs = this.getFrameMap();
        java.util.Iterator it;
        java.util.Set desktopSet = frs.entrySet();
        for (it = desktopSet.iterator(); it.hasNext(); ) {
            java.util.Map.Entry frameKeyValuePair = (java.util.Map.Entry) it.next();
            JInternalFrame frame = (JInternalFrame) frameKeyValuePair.getValue();
            final ClientContext ctx = WindowManager.getInstance().getContext();
            if (frame instanceof DesktopFrame) ((DesktopFrame) frame).revalidateWgKontekstu(ctx);
        }


    }

    /**
     * The value is trimmed, so " 42 " gives 42. Any failure, including a non-number or null
     * properties, is logged and gives defaultValue.
     */
    public int getIntProperty(Properties properties, String name, int defaultValue) {
        int result = defaultValue;
        try {
            String sv = properties.getProperty(name);
            if (sv != null) {
                result = Integer.parseInt(sv.trim());
            }
        } catch (Throwable ex) {
            log.warn("Blad konwersji property: sPropertyName=[" + name + "], msg=" + ex.getLocalizedMessage());
        }
        return result;
    }

    public JInternalFrame openDayTraderFrame(String title, boolean maximize, boolean link) {
        return openDayTraderFrame(title, maximize, link, null);
    }

    public JInternalFrame openDayTraderFrame(String title, boolean maximize, boolean link, String key) {
        final JInternalFrame focusedFrame = getSelectedFrame();
        final DayTraderFrame f = createDayTraderFrame(System.currentTimeMillis(), title, null, getCurrentDesktop(), link, false, key);
        if (link) {
            linkWindow(focusedFrame, f, true);
        }
        f.setExternalDesktopWindow(false);
        return f;
    }

    /**
     * The external variant links to the given frame rather than the current selection, and uses
     * the given desktop.
     */
    public JInternalFrame openDayTraderFrame(String title, boolean maximize, boolean link, int desktop, JInternalFrame linkedFrame) {
        final DayTraderFrame f = createDayTraderFrame(System.currentTimeMillis(), title, null, desktop, link, true);
        if (link) {
            linkWindow(linkedFrame, f, true);
        }
        f.setExternalDesktopWindow(true);
        return f;
    }

    public JInternalFrame openExternalWindow(final String uniqueInstrumentId, NameLookupMode mode, int chartPeriodIndex, boolean replace, boolean link, JInternalFrame linkedFrame, int desktop) {
        Dimension dim;
        if (chartPeriodIndex == 3) {
            dim = new Dimension(500, 360);
        }
        else {
            dim = new Dimension(720, 480);
        }
        final DesktopFrame f = createChartFrame(null, uniqueInstrumentId, mode, chartPeriodIndex, System.currentTimeMillis(), desktop, new CenteredRectangle(getDesktopBounds(), dim, 20), null, replace, true, frameManager, false);
        if (link) {
            linkWindow(linkedFrame, f, true);
        }
        f.setExternalDesktopWindow(true);
        return f;
    }

    /**
     * The result of openBrowserFrame is cast to OrderFormView, so that call must return one. Buy
     * is selected before initOrderForm runs, which receives false here and true for a sell order.
     */
    public void openBuyOrder(String instrumentId, boolean replace, boolean maximize, int desktop, String key, String iconName, int quantity, boolean flag) {
        OrderFormView form = (OrderFormView) getInstance()
                .openBrowserFrame(instrumentId, maximize, false, false, key, iconName);
        form.getBuyButton().setSelected(true);
        initOrderForm(instrumentId, form, replace, desktop, key, false, quantity, flag);
    }

    public void openBuyOrder(String instrumentId, boolean replace, int desktop, String iconName, int quantity, boolean flag) {
        openBuyOrder(instrumentId, replace, false, desktop, null, iconName, quantity, flag);
    }

    public void openSellOrder(String instrumentId, boolean replace, boolean maximize, int desktop, String key, String iconName, int quantity, boolean flag) {
        OrderFormView form = (OrderFormView) getInstance()
                .openBrowserFrame(instrumentId, maximize, false, false, key, iconName);
        form.getSellButton().setSelected(true);
        initOrderForm(instrumentId, form, replace, desktop, key, true, quantity, flag);
    }

    public void openSellOrder(String instrumentId, boolean replace, int desktop, String iconName, int quantity, boolean flag) {
        openSellOrder(instrumentId, replace, false, desktop, null, iconName, quantity, flag);
    }

}
