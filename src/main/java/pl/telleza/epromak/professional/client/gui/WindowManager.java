package pl.telleza.epromak.professional.client.gui;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.security.AccessControlException;
import java.security.AccessController;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import pl.telleza.epromak.epmplus.api.dto.enums.PriceTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.TypPapieruViewEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.RachunekDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.RachunekPokDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.rynki.GieldaDTO;
import pl.telleza.epromak.epmpluspush.connector.exceptions.LogoutException;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.epmpluspush.connector.utils.LoginUtils;
import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.context.ConnectionStatus;
import pl.telleza.epromak.professional.client.context.Edition;
import pl.telleza.epromak.professional.client.context.TagDocument;
import pl.telleza.epromak.professional.client.extra.CustomFrame;
import pl.telleza.epromak.professional.client.extra.CustomFrameManager;
import pl.telleza.epromak.professional.client.extra.CustomInitializer;
import pl.telleza.epromak.professional.client.extra.IFrameManager;
import pl.telleza.epromak.professional.client.gui.components.Dialogs;
import pl.telleza.epromak.professional.client.gui.components.IconArrangingDesktopPane;
import pl.telleza.epromak.professional.client.gui.components.MessageDialog;
import pl.telleza.epromak.professional.client.gui.components.WindowDecorationUtil;
import pl.telleza.epromak.professional.client.gui.components.scrolled_text.ScrollText;
import pl.telleza.epromak.professional.client.gui.daytrader.DayTraderConfigFrame;
import pl.telleza.epromak.professional.client.gui.daytrader.DayTraderFrame;
import pl.telleza.epromak.professional.client.gui.daytrader.DayTraderPresenter;
import pl.telleza.epromak.professional.client.gui.daytrader.OrderData;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuPresenter;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.PaperPortfolioController;
import pl.telleza.epromak.professional.client.gui.ipo.IpoController;
import pl.telleza.epromak.professional.client.gui.mvc.OrderFormView;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.BaseController;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.Controller;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.RecordChangeHandler;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.WindowController;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormDialog;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormWindow;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.MasterDetailPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.ConfigurableTable;
import pl.telleza.epromak.professional.client.gui.mvc.order.OrderEntryController;
import pl.telleza.epromak.professional.client.gui.mvc.order.OrderEntryView;
import pl.telleza.epromak.professional.client.gui.nimbus.NimbusDefaults;
import pl.telleza.epromak.professional.client.gui.notowania_posiadanych.QuotesTableModelOwn;
import pl.telleza.epromak.professional.client.gui.notowania_posiadanych.QuotesWindow;
import pl.telleza.epromak.professional.client.gui.powiadomienia.PowiadomieniaController;
import pl.telleza.epromak.professional.client.gui.serwisy_inf.SerwisInfoController;
import pl.telleza.epromak.professional.client.gui.serwisy_inf.ticker.KomunikatyPresenter;
import pl.telleza.epromak.professional.client.gui.stan_finansowy.FinancialStatusController;
import pl.telleza.epromak.professional.client.gui.stan_finansowy.FinancialStatusWindow;
import pl.telleza.epromak.professional.client.gui.stan_finansowy.FundsController;
import pl.telleza.epromak.professional.client.gui.stan_finansowy.FundsWindow;
import pl.telleza.epromak.professional.client.gui.statystyki.StatystykiSesjiController;
import pl.telleza.epromak.professional.client.gui.statystyki.StatystykiSesjiWindow;
import pl.telleza.epromak.professional.client.lite.actions2.ContextSettings;
import pl.telleza.epromak.professional.client.lite.applets.LiteViewApplet;
import pl.telleza.epromak.professional.client.lite.choice.RadioChoiceDialog;
import pl.telleza.epromak.professional.client.lite.config.WindowPropertiesFactory;
import pl.telleza.epromak.professional.client.lite.frames.ConnectionRegistry;
import pl.telleza.epromak.professional.client.lite.frames.TitlePaneInstaller;
import pl.telleza.epromak.professional.client.lite.frames.ToolbarButtonBinder;
import pl.telleza.epromak.professional.client.lite.windows.AppletFrameManager;
import pl.telleza.epromak.professional.client.lite.windows.WindowOptions;
import pl.telleza.epromak.professional.client.utils.AppletJs;
import pl.telleza.epromak.professional.client.utils.ColumnSettings;
import pl.telleza.epromak.professional.client.utils.ComponentBlocker;
import pl.telleza.epromak.professional.client.utils.FormUtils;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.IconCache;
import pl.telleza.epromak.professional.client.utils.InternalFrameLayout;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;
import pl.telleza.epromak.professional.client.utils.TaskScheduler;
import pl.telleza.epromak.professional.client.utils.UtStringHelper;
import pl.telleza.epromak.professional.client.xdp.EpmPlusConnector;
import pl.telleza.epromak.professional.client.xdp.EpmPlusSyncManager;
import pl.telleza.epromak.professional.client.zlecenia.CustomBaseModel;
import pl.telleza.epromak.professional.client.zlecenia.OrderStateCellRenderer;
import pl.telleza.epromak.professional.client.zlecenia.PowiadomieniaTableModel;
import pl.telleza.epromak.professional.client.zlecenia.QuotesFrame;
import pl.telleza.epromak.professional.client.zlecenia.QuotesPopupTable;
import pl.telleza.epromak.professional.client.zlecenia.SelectDataColumnsPanel;
import pl.telleza.epromak.professional.client.zlecenia.SelectStaticColumnsPanel;
import pl.telleza.epromak.professional.client.zlecenia.TransakcjeCustomFrame;
import pl.telleza.epromak.professional.client.zlecenia.TransakcjeModel;
import pl.telleza.epromak.professional.client.zlecenia.ZleceniaCustomFrame;
import pl.telleza.epromak.professional.client.zlecenia.ZleceniaModel;
import pl.telleza.epromak.professional.client.zlecenia_new_framework.OrdersController;
import pl.telleza.epromak.professional.common.DataDir;
import pl.telleza.epromak.professional.common.PendingChanges;
import pl.telleza.epromak.professional.common.HistoricalDataSource;
import pl.telleza.epromak.professional.common.RotatingList;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.common.util.CompletionCallback;
import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.common.common.util.DelimitedList;
import pl.telleza.epromak.professional.common.common.util.InstrumentKeys;
import pl.telleza.epromak.professional.common.common.util.SecurityNameFactory;
import pl.telleza.epromak.professional.common.common.util.gui.LookAndFeelUtil;
import pl.telleza.epromak.professional.common.common.util.gui.SnappingDesktopManager;
import pl.telleza.epromak.professional.common.common.util.gui.WizardPanel;
import pl.telleza.epromak.professional.common.extra.DataContextFactory;
import pl.telleza.epromak.professional.common.extra.ProgramExitListener;
import pl.telleza.epromak.professional.common.extra.QuickOrderListener;
import pl.telleza.epromak.professional.common.memdb.AlertDefinition;
import pl.telleza.epromak.professional.common.memdb.BookEntry;
import pl.telleza.epromak.professional.common.memdb.ChangeEvent2;
import pl.telleza.epromak.professional.common.memdb.FieldEntry;
import pl.telleza.epromak.professional.common.memdb.Instrument2;
import pl.telleza.epromak.professional.common.memdb.Listener;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.ObjectEvent;
import pl.telleza.epromak.professional.common.memdb.OrderBookSnapshot;
import pl.telleza.epromak.professional.common.memdb.QuoteCache;
import pl.telleza.epromak.professional.common.memdb.QuoteData;
import pl.telleza.epromak.professional.common.memdb.QuoteKey;
import pl.telleza.epromak.professional.common.memdb.universalAccess.QuoteAccess;
import pl.telleza.epromak.professional.util.Logf;

/**
 * <p>
 * Tworzy i zarz¹dza g³ównymi oknami programu
 */
public final class WindowManager implements ComponentListener, WindowListener,
		InternalFrameListener, Listener {

	public static String activeKey;

	public static String historiaTransakcjiLabel;

	public static String newTransactionSetLabel;

	public static String detailsRecordKey;

	public static String appTitle;

	public String lastInfo = I18n.getMessage("WindowManager.lastInfo");

	public String mode = I18n.getMessage("WindowManager.mode");

	static Logf log = new Logf(WindowManager.class);

	int maxWidth = 0;

	int maxHeight = 0;

	boolean busy;

	final String defaultTitle;

	public final int desktopCount;

	public final String[] desktopNames;

	private IFrameManager frameManager;

	private Map contentPaneFrames;

	private final Map desktopConfig;

	int currentDesktop = 0;

	private static WindowManager instance;

	private final Map framesById = new ConcurrentHashMap<>();

	public final MemDatabase memDb;

	final HistoricalDataSource historicalDataSource;

	final HashMap dataCache = new HashMap<>();

	private final Runnable exitAction;

	final RegisteredFrameManager frameContext;

	private final Map frameParams;

	private final ArrayList closedFrames = new ArrayList<>();

	volatile boolean closing = false;

	private QuotesTablePopupMenu desktopLayout;

	MainMenuBar mainMenuBar;

	JFrame mainFrame;

	private JDesktopPane desktopPane;

	private String lastDesktopName = null;

	private final HashMap tableDefinitions;

	private AlertPopupListener desktopModel;

	private final AlertSoundListener frameCallback = new AlertSoundListener(this);

	private final ContextChangeListener transactionListener = new ContextChangeListener(this);

	volatile boolean beepOnAlerts = false;

	private boolean transactionalMode;

	private boolean offline;

	public ClientContext context;

	private JScrollPane scrollPane;

	private HashMap dayTraderForms = new HashMap<>();

	private EpmPlusConnector xdpController;

	private List pendingFrames = new ArrayList<>();

	private static boolean initialFlag;

	private static boolean active;

	private Boolean formsBlocked = null;

	private PendingChanges columnsSaver;

	private HashSet openFrameNames = new HashSet<>();

	private boolean liteMode;

	public Boolean cachedVisible = null;

	private EpmPlusSyncManager syncManager;

	private Map attributes;

	private List exchanges;

	private String defaultExchange;

	private Properties layoutProperties;

	private KomunikatyPresenter pendingLoader;

	private boolean dirtyFlag;

	public List frameList = new ArrayList<>();

	LoginDialog loginDialog;

	private boolean initialized;

	private List savedStates;

	boolean alternateAlertSound;

	private boolean autoPosition = true;

	public static boolean browserIeMode;

	AudioClip alertSound;

	private boolean blocking = false;

	private List deferredStanFinansowy = new ArrayList<>();

	private List customFrames = new ArrayList<>();

	private DateTime startTime = null;

	private DateTime latestTime = null;

	boolean connected;

	private final List listenerList = new ArrayList<>();

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	Object payload;

	public String[] getDesktopNames() {
		return desktopNames;
	}

	/**
	 * Ustawia nazwy pulpitów; brakuj¹ce lub puste nazwy zastêpuje numerem
	 * pulpitu.
	 */
	public void setDesktopNames(String[] names) {

		// Entries missing, null or empty in names get their 1-based number, and names beyond
		// desktopCount are ignored. With 6 desktops, {"A", "", null} gives A, 2, 3, 4, 5, 6.
		for (int i1 = 0; i1 < desktopNames.length; i1++) {
			if (names != null && i1 < names.length) {
				if (names[i1] != null && names[i1].length() > 0)
					desktopNames[i1] = names[i1];
				else
					desktopNames[i1] = String.valueOf(i1 + 1);

			} else {
				desktopNames[i1] = String.valueOf(i1 + 1);
			}
		}

		// Needs the menu bar, so this must not be called before buildWindow or createAndShowFrame.
		mainMenuBar.updateTabTitles();
	}

	public boolean isBeepOnAlerts() {
		return beepOnAlerts;
	}

	public void setBeepOnAlerts(boolean beepOnAlerts) {
		this.beepOnAlerts = beepOnAlerts;
	}

	private WindowManager(MemDatabase db, ClientContext ctx,
			HistoricalDataSource commonCtx, Runnable exitAction,
			String configFileName) {
		// Sets a JVM-wide switch so Arrays and Collections sorting use the legacy merge sort,
		// which does not throw on comparators that break the contract. It only takes effect if set
		// before the JVM first reads it, so it must run before any sort elsewhere in the process.
		System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");

		browserIeMode = AppProperties.getBoolean("browserIE", false);

		int count = AppProperties.getInt("MaxVirtualDesktopCount", 6);

		// Desktop counts outside 1..9 fall back to 6, for example 0 or 12 both become 6.
		if (count < 1 || count > 9) {
			count = 6;
		}

		desktopCount = count;
		desktopNames = new String[desktopCount];

		for (int i1 = 0; i1 < desktopNames.length; i1++)
			desktopNames[i1] = String.valueOf(i1 + 1);

		memDb = db;
		context = ctx;
		historicalDataSource = commonCtx;
		this.exitAction = exitAction;

		frameContext = new RegisteredFrameManager(this);
		// The shared quotes popup is built with the main frame, before login: rebuilt at login.
		changeSupport.addPropertyChangeListener("Zalogowany", e -> desktopLayout.build(frameContext.registeredFrames,
				historicalDataSource != null && historicalDataSource.isReady(), true));
		// Synchronized because the same map is handed to custom initializers and to exit
		// listeners.
		frameParams = Collections.synchronizedMap(new HashMap<>());

		tableDefinitions = new HashMap<>();
		// Maps each table id to its model class and an Integer. hasTable only checks the keys.
		tableDefinitions.put("table_ind", new Object[] {
				TableModelIndeksy.class, new Integer(1) });
		tableDefinitions.put("table_1", new Object[] {
				TableModelCiagleExtendedV3.class, new Integer(1) });
		tableDefinitions.put("table_2", new Object[] {
				TableModelCiagleExtendedV1.class, new Integer(2) });
		tableDefinitions.put("table_3", new Object[] {
				TableModelCiagleExtendedV2.class, new Integer(3) });
		tableDefinitions.put("table_fut1", new Object[] {
				TableModelFuturesExtendedV3.class, new Integer(1) });
		tableDefinitions.put("table_fut2", new Object[] {
				TableModelFuturesExtendedV1.class, new Integer(2) });
		tableDefinitions.put("table_fut3", new Object[] {
				TableModelFuturesExtendedV2.class, new Integer(3) });
		tableDefinitions.put("table_fix", new Object[] {
				TableModelNotowaniaFixing.class, new Integer(1) });
		tableDefinitions.put("table_forex", new Object[] {
				TableModelForex.class, new Integer(1) });
		tableDefinitions.put("table_simple", new Object[] {
				TableModelNotowaniaCiagle.class, new Integer(1) });

		String s = AppProperties.getWithDefault("TitleExtension", "");
		String s1 = AppProperties.getTrimmed("StyleFile");

		// The DB style file takes precedence over TitleExtension, and in that case the extension
		// is not appended.
		if (s1 != null && s1.equals("fnStyleDB.cfg"))
			defaultTitle = I18n.getMessage("WindowManager.MAIN_WINDOW_TITLE_DB");
		else if (s != null && s.length() > 0)
			defaultTitle = I18n.getMessage("WindowManager.MAIN_WINDOW_TITLE")
					+ s;
		else
			defaultTitle = I18n.getMessage("WindowManager.MAIN_WINDOW_TITLE");

		transactionalMode = AppProperties.getBoolean("TransactionalMode", false);

		offline = AppProperties.getBoolean("FakeTransactionalMode", false);

		db.addListener(frameCallback);

		// The popup listener and the alert sound exist only in the Lite edition. Elsewhere
		// alertSound stays null, and shutdown removes the popup listener only if it was created.
		if (Edition.isLite()) {
			desktopModel = new AlertPopupListener(this);

			db.addListener(desktopModel);
			alternateAlertSound = AppProperties
					.getBoolean("AlternatywnyDzwiekAlertow", false);

			if (alternateAlertSound) {
				alertSound = Applet.newAudioClip(WindowManager.class
						.getResource("/sounds/ringin.wav"));
			}
		} else {
			alternateAlertSound = false;
		}

		if (context != null) {
			context.addListener(transactionListener);
		}

		// Without a config file desktopConfig is null, so getSettings may return null.
		if (configFileName != null) {
			desktopConfig = new TagDocument(configFileName).getBasketIsins();
		} else
			desktopConfig = null;
	}

	public Map getSettings() {

		return desktopConfig;
	}

	public boolean hasTable(String id) {
		return tableDefinitions.containsKey(id);
	}

	/**
	 * Metoda do rejestrowania akcji do wykonania przy zamykaniu programu.
	 */
	public void addExitListener(ProgramExitListener listener) {
		// Null is ignored, registering after shutdown has begun throws, and a listener already
		// present (by equals) is not added twice.
		if (listener == null)
			return;

		// closing is volatile and is read outside the lock, so a registration racing with shutdown
		// can still slip in.
		if (closing)
			throw new IllegalStateException("Program exiting!");

		synchronized (closedFrames) {
			if (!closedFrames.contains(listener)) {
				closedFrames.add(listener);
			}
		}
	}

	/**
	 * Metoda usuwaj¹ca akcjê wykonywan¹ przy zamykaniu programu.
	 */
	public void removeExitListener(ProgramExitListener listener) {
		if (listener == null)
			return;
		synchronized (closedFrames) {
			closedFrames.remove(listener);
		}
	}

	/**
	 * Metoda zwracaj¹ca wszystkie akcje wykonywane w chwili zamkniêcia
	 * programu.
	 */
	public ProgramExitListener[] getExitListeners() {
		ProgramExitListener[] listeners;

		synchronized (closedFrames) {
			// Takes a snapshot so listeners can add or remove themselves during notification
			// without disturbing the list.
			listeners = (ProgramExitListener[]) closedFrames
					.toArray(new ProgramExitListener[closedFrames.size()]);
		}
		return listeners;
	}

	private void notifyExitListeners() {
		ProgramExitListener[] arr = getExitListeners();

		// A listener that throws is logged, and the remaining listeners still run.
		for (int i = 0; i < arr.length; i++) {
			try {
				arr[i].programExiting(frameParams);
			} catch (Exception ex) {
				log.error(ex);
			}
		}
	}

	/**
	 * Inicjalizuje WindowManager
	 * 
	 * @param db
	 *            baza danych
	 */
	public static synchronized void initialize(MemDatabase db,
			HistoricalDataSource commonCtx) {
		initialize(db, null, commonCtx, null, null, false, false);
	}

	/**
	 * Inicjalizuje WindowManager
	 * 
	 * @param db
	 *            baza danych
	 */
	public static synchronized void initialize(MemDatabase db,
			HistoricalDataSource commonCtx, boolean flag) {
		initialize(db, null, commonCtx, null, null, flag, false);
	}

	/**
	 * Inicjalizuje WindowManager
	 * 
	 * @param db
	 *            baza danych
	 * @param ctx
	 *            kontekst klienta
	 */
	public static synchronized void initialize(MemDatabase db,
			ClientContext ctx, HistoricalDataSource commonCtx, boolean flag) {
		initialize(db, ctx, commonCtx, null, null, flag, false);
	}

	/**
	 * Inicjalizuje WindowManager
	 * 
	 * @param db
	 *            baza danych
	 * @param ctx
	 *            kontekst klienta
	 */
	public static synchronized void initialize(MemDatabase db,
			ClientContext ctx, HistoricalDataSource commonCtx, boolean flag,
			boolean flag1) {
		initialize(db, ctx, commonCtx, null, null, flag, flag1);
	}

	/**
	 * Inicjalizuje WindowManager
	 * 
	 * @param db
	 *            baza danych
	 * @param ctx
	 *            kontekst klienta
	 */
	public static synchronized void initialize(MemDatabase db,
			ClientContext ctx, HistoricalDataSource commonCtx,
			String configFileName, boolean flag) {
		initialize(db, ctx, commonCtx, null, configFileName, flag, false);
	}

	/**
	 * Inicjalizuje WindowManager
	 * 
	 * @param db
	 *            baza danych
	 * @param ctx
	 *            kontekst klienta
	 */
	public static synchronized void initialize(MemDatabase db,
			ClientContext ctx, HistoricalDataSource commonCtx,
			Runnable exitAction, String configFileName, boolean flag,
			boolean flag1) {
		// Every overload ends here. UI defaults are set before the instance is built, and a repeat
		// call replaces the singleton with a new instance. Look-and-feel errors are only logged,
		// so construction still proceeds.
		System.setProperty("sun.swing.enableImprovedDragGesture", "true");

		WindowManager.activeKey = I18n
				.getMessage("WindowManager.ARKUSZ_ZLECEN_LABEL");

		WindowManager.historiaTransakcjiLabel = I18n
				.getMessage("WindowManager.HISTORIA_TRANSAKCJI_LABEL");

		WindowManager.newTransactionSetLabel = I18n
				.getMessage("MainMenuBar.newTransactionSet");

		WindowManager.detailsRecordKey = I18n
				.getMessage("M_SHOW_DETAILS_LITE");

		WindowManager.appTitle = I18n.getMessage("M_SHOW_DETAILS2_LITE");

		initialFlag = flag;
		active = flag1;
		try {
			if (AppProperties.getBoolean("UseSystemLookAndFeel", false)) {
				// Switches to the system look-and-feel only when it differs from the one already
				// active.
				String s1 = UIManager.getSystemLookAndFeelClassName();

				if ((s1 != null)
						&& (!s1.equals(UIManager.getLookAndFeel().getClass()
								.getName()))) {
					UIManager.setLookAndFeel(s1);
				}
				UIManager.put("InternalFrame.border", new EtchedBorder(
						EtchedBorder.RAISED));
			} else {
				String s = AppProperties
						.getWithDefault("LookAndFeelClass", null);

				if (s != null) {
					s = s.trim();
				}

				if ((s != null) && (s.length() > 0)) {
					UIManager.LookAndFeelInfo[] arr = UIManager
							.getInstalledLookAndFeels();

					String s2 = null;

					// The Nimbus class name is mapped to the name "Nimbus" and resolved among the
					// installed look-and-feels.
					if ("javax.swing.plaf.nimbus.NimbusLookAndFeel".equals(s)) {
						s = "Nimbus";
					}

					if ("Nimbus".equals(s)) {
						for (int i1 = 0; i1 < arr.length; i1++) {
							if ("Nimbus".equals(arr[i1].getName())) {
								s2 = arr[i1].getClassName();
								break;
							}
						}

					}

					// A synthetica class is used as given, without checking that it is installed.
					if (s.contains("synthetica")) {
						s2 = s;
					}

					// Any other value must match an installed class name exactly, otherwise the
					// current look-and-feel is kept.
					if (s2 == null) {
						for (int i1 = 0; i1 < arr.length; i1++) {
							if (s.equals(arr[i1].getClassName())) {
								s2 = arr[i1].getClassName();
								break;
							}
						}
					}

					if (s2 != null) {
						UIManager.setLookAndFeel(s2);
					}
				}

				UIManager.put("Desktop.background", Color.LIGHT_GRAY);
				UIManager.put("InternalFrame.border", new EtchedBorder(
						EtchedBorder.RAISED));

				Font l1 = UIManager.getFont("Menu.font");

				if (l1 == null) {
					l1 = UIManager.getFont("MenuBar.font");
				}

				// Bold menu fonts are replaced by plain ones. If neither Menu.font nor
				// MenuBar.font is set, nothing changes.
				if (l1 != null && l1.isBold()) {
					Font l2 = l1
							.deriveFont(java.awt.Font.PLAIN);

					UIManager.put("Menu.font", l2);
					UIManager.put("MenuItem.font", l2);
					UIManager.put("CheckBoxMenuItem.font", l2);
					UIManager.put("RadioButtonMenuItem.font", l2);
				}
			}

			if (LookAndFeelUtil.isNimbusLookAndFeel()) {
				NimbusDefaults.installDefaults(UIManager
						.getLookAndFeelDefaults());
			} else {
				Font font = UIManager.getFont("InternalFrame.titleFont");

				if (font != null) {
					// Shrinks the title font by 4 points but never below 9, for example 14 becomes
					// 10 and 12 becomes 9.
					UIManager
							.put("InternalFrame.titleFont", font
									.deriveFont(
											Math.max(font.getSize() - 4, 9.0F)));
				}
			}

			UIManager.put("Table.gridColor", new java.awt.Color(180, 180, 180));

		} catch (Exception ex) {
			log.error(ex);
		}

		instance = new WindowManager(db, ctx, commonCtx, exitAction, configFileName);
		
		log.info("WindowManager initialized");
	}

	/**
	 * Zwraca obiekt tej klasy.
	 * 
	 * @return obiekt tej klasy WindowManager
	 */
	public static synchronized WindowManager getInstance() {
		// Throws both before initialize and after shutdown.
		if (instance == null)
			throw new IllegalStateException("WindowManager not initialized");
		return instance;
	}

	private static synchronized void destroy2() {
		if (instance == null)
			throw new IllegalStateException("WindowManager not initialized");
		instance = null;
		log.info("WindowManager destroyed");
	}

	/**
	 * The order matters. closing is set first so addExitListener rejects late registrations.
	 * Frames are closed and listeners removed before the window is disposed. Exit listeners see
	 * frameParams before it is cleared. destroy2 runs last, after which getInstance throws.
	 */
	private void shutdown() {
		closing = true;

		closeAllFrames();
		
		memDb.removeListener(this);
		memDb.removeListener(frameCallback);

		if (desktopModel != null)
			memDb.removeListener(desktopModel);

		if (mainFrame != null)
			mainFrame.dispose();

		notifyExitListeners();
		frameParams.clear();

		if (xdpController != null) {
			TaskScheduler.getInstance().shutdown();
			xdpController.stopConnector();
		}

		destroy2();
	}

	/**
	 * Poczatkowa inicjalizacja WindowManager
	 */
	public void start2(IFrameManager fm) {
		contentPaneFrames = new HashMap<>();

		desktopLayout = new QuotesTablePopupMenu(frameContext.registeredFrames,
				historicalDataSource != null && historicalDataSource.isReady(), true);

		memDb.addListener(this);

		this.frameManager = fm;
		fm.programStarted(memDb);

		loadCustomInitializer();
	}

	/**
	 * Tworzy nowe menu kontekstowe notowañ.
	 */
	public QuotesPopupMenu createLayout(boolean flag) {
		return new QuotesPopupMenu(frameContext.registeredFrames,
				historicalDataSource != null && historicalDataSource.isReady(), flag, isLiteMode());
	}

	/**
	 * Tworzy g³ówne okno programu
	 */
	public void createMainFrame(boolean flag, CompletionCallback callback) {
		// The frame stays hidden here. buildWindow fills it but does not show it.
		mainFrame = new JFrame(defaultTitle);
		mainFrame.addWindowFocusListener(new FocusRestoreListener(this));
		mainFrame.setVisible(false);
		buildWindow(callback);
	}

	/**
	 * Blokuje lub odblokowuje komponenty g³ównego okna.
	 */
	public void setFramesHidden(boolean flag) {
		// savedStates is filled only by the blocking branch, so unblocking restores whatever the
		// last blocking call saved.
		ComponentBlocker bl = new ComponentBlocker();

		if (flag) {
			savedStates = bl.saveEnabledState((Container) mainFrame);
			ComponentBlocker.blockFrame2(mainFrame);
		} else {
			bl.restoreEnabledState(savedStates);
			ComponentBlocker.unblockFrame2(mainFrame);
		}
	}

	public void buildWindow(CompletionCallback callback) {
		desktopLayout = new QuotesTablePopupMenu(frameContext.registeredFrames,
				historicalDataSource != null && historicalDataSource.isReady(), true);

		mainFrame.addWindowListener(this);
		mainFrame.addComponentListener(this);

		mainMenuBar = new MainMenuBar(frameContext.registeredFrames,
				transactionalMode);

		if (transactionalMode) {
			if (context != null) {
				mainMenuBar.onStatusChanged(context.getConnectionState(),
						context.getConnectionMessage());
			}

			applyPaperTypeLabels();
		}

		mainFrame.setJMenuBar(mainMenuBar);
		mainFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

		desktopPane = new IconArrangingDesktopPane();
		desktopPane.setDesktopManager(new SnappingDesktopManager());

		// Both scrollbars appear only as needed (vertical 20, horizontal 30).
		scrollPane = new JScrollPane(20, 30);
		scrollPane.addComponentListener(this);
		scrollPane.setSize(desktopPane.getSize());
		scrollPane.add(desktopPane);
		scrollPane.setViewportView(desktopPane);
		scrollPane.getVerticalScrollBar().setUnitIncrement(15);

		mainFrame.setLayout(new BorderLayout());
		mainFrame.add(scrollPane, BorderLayout.CENTER);

		// Applies a blocking state that was requested before this menu bar existed.
		if (formsBlocked != null) {
			mainMenuBar.setFormsBlocked(formsBlocked.booleanValue());
		}

		refreshLayout(callback);
		addServiceBar(callback);
	}

	/**
	 * Dodaje pasek serwisów informacyjnych, jeœli w³¹czono go w
	 * konfiguracji.
	 */
	public void addServiceBar(CompletionCallback callback) {
		// The bar is created only when enabled in the configuration. Otherwise pendingLoader stays
		// null.
		if (AppProperties.getBoolean("serwisyInformacyjnePasek", false)) {
			pendingLoader = new KomunikatyPresenter(context);
			ScrollText text = pendingLoader.getViewModel().getOrCreateScrollText(
					mainFrame);

			mainFrame.add(text, BorderLayout.SOUTH);
			if (dirtyFlag)
				pendingLoader.refreshStrip();
		}
	}

	public void refreshLayout(CompletionCallback callback) {
		String s = defaultDesktopFileName();

		// Default bounds are used only when no saved desktop properties are cached. Here the check
		// runs before the desktop is loaded.
		if (dataCache.get("desktop.properties") == null) {
			mainFrame.setBounds(new CenteredRectangle(1));
		}

		memDb.addListener(this);
		mainFrame.invalidate();
		mainFrame.getContentPane().invalidate();
		desktopPane.invalidate();

		// desktopExists reports true if any of several sources exists, so the load may come from a
		// file, a resource or a predefined desktop.
		if (desktopExists(s)) {
			loadPanelsAsync(null, s, callback);
			mainFrame.invalidate();
			mainFrame.getContentPane().invalidate();
			desktopPane.invalidate();
			mainFrame.validate();

			ImageIcon icon = IconCache.getInstance().getIcon(
					"/icons/"
							+ ChartStyles.getStyles().getProperty(
									"IconsFolder", "") + "/favicon.png"); // NOI18N

			if (icon != null)
				mainFrame.setIconImage(icon.getImage());
		}

		loadCustomInitializer();

	}

	public void createAndShowFrame() {
		desktopLayout = new QuotesTablePopupMenu(frameContext.registeredFrames,
				historicalDataSource != null && historicalDataSource.isReady(), true);

		mainFrame = new JFrame(defaultTitle);
		mainFrame.addWindowListener(this);
		mainFrame.addComponentListener(this);

		mainMenuBar = new MainMenuBar(frameContext.registeredFrames,
				transactionalMode);

		if (transactionalMode) {
			if (context != null) {
				mainMenuBar.onStatusChanged(context.getConnectionState(),
						context.getConnectionMessage());
			}

			applyPaperTypeLabels();
		}

		mainFrame.setJMenuBar(mainMenuBar);
		mainFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

		desktopPane = new IconArrangingDesktopPane();
		desktopPane.setDesktopManager(new SnappingDesktopManager());		

		scrollPane = new JScrollPane(20, 30);
		scrollPane.addComponentListener(this);
		scrollPane.setSize(desktopPane.getSize());
		scrollPane.add(desktopPane);
		scrollPane.setViewportView(desktopPane);
		scrollPane.getVerticalScrollBar().setUnitIncrement(15);

		mainFrame.setLayout(new BorderLayout());
		mainFrame.add(scrollPane, BorderLayout.CENTER);

		// The service bar is added before pack so that pack includes it in the frame size.
		addServiceBar((CompletionCallback) null);
		mainFrame.pack();

		String desktop = defaultDesktopFileName();

		if (desktopExists(desktop)) {
			loadDataCache(null, desktop);
		}

		// Unlike refreshLayout, this check runs after the desktop file has been opened.
		if (dataCache.get("desktop.properties") == null) {
			mainFrame.setBounds(new CenteredRectangle(40));
		}

		memDb.addListener(this);
		mainFrame.invalidate();
		mainFrame.getContentPane().invalidate();
		desktopPane.invalidate();
		mainFrame.setVisible(true);
		mainFrame.invalidate();
		mainFrame.getContentPane().invalidate();
		desktopPane.invalidate();
		mainFrame.validate();

		ImageIcon icon = IconCache.getInstance().getIcon(
				"/icons/"
						+ ChartStyles.getStyles().getProperty(
								"IconsFolder", "") + "/favicon.png"); // NOI18N

		if (icon != null)
			mainFrame.setIconImage(icon.getImage());

		// Forms start blocked when the account is a forex account.
		setFormsBlocked(Boolean.valueOf(isForexAccount()));
		loadCustomInitializer();

		// chwilowa maksymalizacja wymusza poprawne rozmieszczenie okna
		mainFrame.setVisible(false);

		// Keeps the original state so it can be restored after the temporary maximize.
		int i1 = mainFrame.getExtendedState();

		mainFrame.setExtendedState(mainFrame.getExtendedState()
				| JFrame.MAXIMIZED_BOTH);
		mainFrame.setVisible(true);
		mainFrame.setExtendedState(i1);
	}

	/**
	 * Udostepnienie Menu
	 * 
	 * @return MainMenuBar
	 */
	public MainMenuBar getMenuBar() {
		return mainMenuBar;
	}

	/**
	 * Tworzy i uruchamia inicjalizator wskazany w CustomInitializerClass.
	 */
	public void loadCustomInitializer() {
		// The class must implement CustomInitializer and have a public no-argument constructor,
		// and any failure is only logged. start2, refreshLayout and createAndShowFrame each call
		// this, so a new initializer instance runs on every call.
		String s = AppProperties.getWithDefault("CustomInitializerClass", null);

		if (s != null) {
			try {
				runInitializer((CustomInitializer) Class.forName(s)
						.newInstance());
			} catch (Exception ex) {
				log.error(ex);
			}
		}
	}

	public void runInitializer(CustomInitializer ci) {
		ci.programStarted(memDb, frameContext, frameParams);
	}

	/**
	 * Polls every 10 ms until the system event queue is empty and swallows interrupts. If events
	 * keep arriving it keeps waiting. On the event dispatch thread the queue would never drain, so
	 * callers must be on another thread.
	 */
	private void waitForEventQueue() {
		EventQueue eventQueue = Toolkit.getDefaultToolkit()
				.getSystemEventQueue();

		while (eventQueue.peekEvent() != null) {
			try {
				Thread.sleep(10L);
			} catch (InterruptedException ex) {
			}

		}
	}

	/**
	 * Wylicza czas
	 */
	public DateTime getCurrentTime() {
		// The time comes from the newest event time first, then from the database's last event time if it
		// is positive, and otherwise from the wall clock.
		if (startTime != null)
			return startTime;
		else if (memDb != null && memDb.getLastEventTime() > 0L)
			return new DateTime(memDb.getLastEventTime());
		else
			return new DateTime(new Date().getTime());
	}


	@Override
	public void onItems(ChangeEvent2[] events) {
		// connected is reset for every batch and becomes true only if some event in the batch
		// advanced latestTime.
		connected = false;

		for (ChangeEvent2 event : events) {

			if (event instanceof ObjectEvent) {
				ObjectEvent objectEvent = (ObjectEvent) event;

				// An event of this type clears latestTime and ends the scan, so later events in
				// the same batch are ignored. startTime keeps its last value.
				if (objectEvent.type == 32) {
					latestTime = null;

					break;
				}

				// Events with no key or payload are skipped. The time only moves forward: it is
				// taken only when compareWith returns -1 against the current latest time.
				if ((objectEvent.primaryKey != null) && (objectEvent.payload != null) && ((latestTime == null) || (latestTime.compareWith(objectEvent.payload) == -1)))
				{
					connected = true;
					latestTime = objectEvent.payload;
					startTime = latestTime;
				}
			}
		}

		// onItems therefore must not be called on the event dispatch thread; invokeAndWait also
		// refuses to run there.
		try {
			waitForEventQueue();
			// Blocks until TitleUpdater has run. Interruption and exceptions thrown inside it are
			// swallowed, so a failed title update never reaches the caller.
			SwingUtilities.invokeAndWait(new TitleUpdater(this));
		} catch (InterruptedException ex) {
			// ignored
		} catch (InvocationTargetException ex2) {
			// ignored
		}
	}

	private boolean desktopExists(String fileName) {
		File fl1 = new File(resolveConfigPath(fileName));

		if (fl1.exists() && fl1.canRead())
			return true;
		if (WindowManager.class.getResource("/" + fileName) != null)
			return true;

		// Only checks that the URL setting is non-empty, not that it can be reached.
		if (AppProperties.getWithDefault("PredefinedDesktopURL", "").length() > 0)
			return true;

		if (WindowManager.class.getResource("/PredefinedDesktop.zip") != null)
			return true;
		return false;
	}

	/**
	 * With no directory the name goes through resolveConfigPath. Otherwise a separator is added
	 * only if dir lacks one, for example "cfg" and "a.txt" give "cfg" + separator + "a.txt".
	 */
	private boolean isFileReadable(String dir, String fileName) {
		String s;

		if (dir == null) {
			s = resolveConfigPath(fileName);
		} else {
			s = dir
					+ (dir.endsWith(File.separator) ? "" : File.separator) + fileName;
		}

		File fl1 = new File(s);

		if (fl1.exists() && fl1.canRead())
			return true;
		return false;
	}


	/**
	 * The dialog task is queued on the event thread for both true and false, so it runs after the
	 * flag has been set.
	 */
	public void setBusy(boolean busy) {
		this.busy = busy;
		SwingUtilities.invokeLater(new OpenDialogTask(this));
	}

	public void clearBusy() {
		setBusy(false);
	}

	private int countQuotesTables() {
		int result = 0;
		for (Iterator ite = framesById.values().iterator(); ite.hasNext();) {
			Object fr = ite.next();
			if (fr instanceof QuotesTablePanel) {
				result++;
			}
		}
		return result;
	}

	/**
	 * Iterating the ConcurrentHashMap never throws ConcurrentModificationException. The returned
	 * array is a separate snapshot of the frames.
	 */
	final CustomFrame[] getCustomFrames() {
		ArrayList als = new ArrayList();
		for (Iterator ite = framesById.values().iterator(); ite.hasNext();) {
			Object fr = ite.next();
			if (fr instanceof CustomFrame) {
				als.add(fr);
			}
		}
		CustomFrame[] result = new CustomFrame[als.size()];
		result = (CustomFrame[]) als.toArray(result);
		return result;
	}

	/**
	 * An empty PredefinedDesktopURL skips the download. A null result from the URL falls back to
	 * the bundled zip.
	 */
	private HashMap readPredefinedDesktop() {
		HashMap layout = null;
		String url = AppProperties.getWithDefault("PredefinedDesktopURL", "");
		if (url != null && url.length() > 0) {
			layout = WaitDialog.showProgress(mainFrame, I18n.getMessage("WindowManager.confRead"),
					I18n.getMessage("WindowManager.confReadMsg"), url);
		}
		if (layout == null) {
			layout = loadZipLayout(null, "PredefinedDesktop.zip");
		}
		return layout;
	}

	/**
	 * The cache is cleared first, so entries from the previous layout never survive. The sources
	 * are tried in order: the zip for tos/label, then PredefinedDesktopURL, then the bundled
	 * PredefinedDesktop.zip. Properties are applied even if every source fails.
	 */
	private void loadDataCache(final String tos, final String label) {
		dataCache.clear();
		HashMap layout = loadZipLayout(tos, label);
		if (layout != null) {
			dataCache.putAll(layout);
		} else {
			String url = AppProperties.getWithDefault("PredefinedDesktopURL", "");
			if (url != null && url.length() > 0) {
				layout = WaitDialog.showProgress(mainFrame, I18n.getMessage("WindowManager.confRead"),
						I18n.getMessage("WindowManager.confReadMsg"), url);
			}
			if (layout == null) {
				layout = loadZipLayout(null, "PredefinedDesktop.zip");
			}
			if (layout != null) {
				dataCache.putAll(layout);
			}
		}
		applyLoadedProperties();
	}

	private void loadPanelsAsync(final String databaseUrl, final String label, final CompletionCallback completion) {
		// The main frame is shown behind the wait frame while DesktopLoader runs.
		mainFrame.setVisible(true);
		mainFrame.toBack();
		final WaitOrExitFrame wait = new WaitOrExitFrame(I18n.getMessage("Run2.initProgramu"),
				"Proszę czekać na zainicjowanie modelu widoku...");
		wait.setVisible(true);
		wait.toFront();
		wait.repaint();
		new DesktopLoader(this, databaseUrl, label, wait, completion).execute();
	}

	final void applyLoadedProperties() {
		Properties props = (Properties) dataCache.get("desktop.properties");
		if (props != null) {
			setBeepOnAlerts(Boolean.valueOf(props.getProperty("BeepOnAlerts", "false")).booleanValue());
		}

		boolean newscrl = AppProperties.getBoolean("serwisyInformacyjnePasek", false);
		if (newscrl) {
			// When the ticker flag is on, a missing scrolltext.properties is replaced by an empty
			// Properties, so the presenter always receives a non-null object.
			layoutProperties = (Properties) dataCache.get("scrolltext.properties");
			if (layoutProperties == null) {
				layoutProperties = new Properties();
				if (pendingLoader != null) {
					pendingLoader.setProperties(layoutProperties);
				}
			} else {
				if (pendingLoader != null) {
					pendingLoader.setProperties(layoutProperties);
				}
			}
		}
		Properties alarms = (Properties) dataCache.get("alert.properties");
		if (alarms != null) {
			int x = 0;
			String key;
			String value;
			while (true) {
				key = "Alert" + x;
				value = alarms.getProperty(key);
				if (value == null) {
					break;
				}
				// The list is cleared only once Alert0 exists, so an alert file without Alert0
				// leaves the current alerts unchanged. Keys are read in unbroken order: with
				// Alert0, Alert1 and Alert3, only two alerts load.
				if (x == 0) {
					memDb.eventWriter.clearSubscriptions();
				}
				memDb.eventWriter.subscribe(value);
				x++;
			}
			// The alert menu is rebuilt and records are flushed only when at least one alert was
			// loaded.
			if (x > 0) {
				mainMenuBar.rebuildAlertMenu();
				memDb.flushRecords(null, true);
			}
		}
		if (props != null) {
			String[] names = splitStringArrayOrEmpty(props.getProperty("VirtualDesktopNames"));
			setDesktopNames(names);
			Rectangle bounds = parseBounds(props.getProperty("Bounds"));
			if (bounds == null) {
				// Nie ma ustawień - domyślny rozmiar względem ekranu
				bounds = new CenteredRectangle(Toolkit.getDefaultToolkit().getScreenSize(), 40);
			} else {
				// Ograniczony rozmiar jest niezbędny, w razie gdyby w poprzednim
				// rozkładzie używano innej rozdzielczości
				Dimension maxSize = Toolkit.getDefaultToolkit().getScreenSize();
				// Only the origin is clamped to 0 and the size to the screen. Example: saved
				// 2000,100,1920x1200 on a 1920x1080 screen becomes 2000,100,1920x1080, so the
				// frame can still extend past the right edge.
				if (bounds.x < 0) {
					bounds.x = 0;
				}
				if (bounds.y < 0) {
					bounds.y = 0;
				}
				if (bounds.width > maxSize.width) {
					bounds.width = maxSize.width;
				}
				if (bounds.height > maxSize.height) {
					bounds.height = maxSize.height;
				}
			}
			int state = parseWindowState(props.getProperty("WindowState"));

			// Najpierw przywracamy normalny stan okna, potem ustawiamy pozycję
			// i dopiero na końcu zapisany stan okna
			try {
				// Failures from setExtendedState are ignored so that the bounds and window list
				// are still restored.
				mainFrame.setExtendedState(Frame.NORMAL);
			} catch (Exception e) {
			}
			mainFrame.setBounds(bounds);
			try {
				mainFrame.setExtendedState(state);
			} catch (Exception e) {
			}

			String identifiers = props.getProperty("WindowIdentifiers");
			if (identifiers != null) {
				DelimitedList lista = new DelimitedList(",");
				lista.parse(identifiers);
				// Otwieramy po kolei okienko dla każdego identyfikatora z listy
				for (int x = 0; x < lista.size(); x++) {
					String id = lista.get(x);
					if (id != null && id.length() > 0) {
						try {
							createFrameWithZOrder(Long.parseLong(id));
						} catch (NumberFormatException e) {
							log.error(e);
						} catch (ClassNotFoundException e) {
							log.error(e);
						} catch (Throwable t) {
							log.error(t);
						}
					}
				}
				// Pending changes are sent once, after every saved window has been created.
				if (columnsSaver != null) {
					columnsSaver.sendPending();
				}
				// A missing or non-numeric ActiveDesktop falls back to desktop 0. A desktop is
				// shown only when WindowIdentifiers is present.
				int activeDesktop = 0;
				try {
					activeDesktop = Integer.parseInt(props.getProperty("ActiveDesktop"));
				} catch (NumberFormatException e) {
				}
				showDesktop(activeDesktop, false);
			}
		}
		// This runs whether or not desktop.properties was found: forms start blocked when the
		// account is a forex account.
		setFormsBlocked(Boolean.valueOf(isForexAccount()));
	}

	/**
	 * Pozwala wybrać plik z konfiguracją tabeli i otwiera na jego podstawie nowe okno tabeli.
	 * 
	 * @param selectedWindow Katalog początkowy okna wyboru pliku.
	 * @param tableMode Tryb otwieranej tabeli.
	 * @return <B>true</B>, jeśli okno zostało otwarte.
	 */
	public boolean openTableFromFile(String selectedWindow, int tableMode) {
		FileDialog fd = new FileDialog(mainFrame, I18n.getMessage("WindowManager.openTableDialog"), FileDialog.LOAD);
		fd.setDirectory(selectedWindow);
		fd.setVisible(true);
		String name = fd.getFile();
		String catalog = fd.getDirectory();
		boolean ok = true;
		if (catalog != null) {
			File catalogFile = new File(catalog);
			if (!catalogFile.isDirectory() || !catalogFile.exists()) {
				ok = false;
				Dialogs.showMessage(mainFrame, I18n.getMessage("WindowManager.catalogError"),
						I18n.getMessage("WindowManager.readErrorTitle"), 0);
			}
		}
		// A cancelled dialog or an invalid directory gives an empty catalog. When the directory is
		// invalid, ok is false and nothing is opened.
		if (catalog == null || !ok) {
			catalog = "";
		} else {
			// The separator is appended so that catalog + name forms a path.
			if (!catalog.endsWith(File.separator)) {
				catalog += File.separator;
			}
		}
		if (ok && name != null) {
			File f = new File(catalog + name);
			if (!f.canRead()) {
				Dialogs.showMessage(mainFrame, I18n.getMessage("WindowManager.confError"),
						I18n.getMessage("WindowManager.readErrorTitle"), 0);
				return false;
			}
			// The new window id is the current time in milliseconds.
			long uid = System.currentTimeMillis();
			if (!openFrameFromConfig(uid, catalog, name, tableMode)) {
				Dialogs.showMessage(mainFrame, I18n.getMessage("WindowManager.tableSettingsError"),
						I18n.getMessage("WindowManager.readErrorTitle"), 0);
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * Pozwala wybrać plik z konfiguracją pulpitu i wczytuje z niego układ okien.
	 * 
	 * @see #loadDesktop
	 */
	public void openDesktopFile() {
		FileDialog fd = new FileDialog(mainFrame, I18n.getMessage("WindowManager.openFileDialog"), FileDialog.LOAD);
		fd.setVisible(true);
		String name = fd.getFile();
		String catalog = fd.getDirectory();
		boolean ok = true;
		if (catalog != null) {
			File catalogFile = new File(catalog);
			if (!catalogFile.isDirectory() || !catalogFile.exists()) {
				ok = false;
				Dialogs.showMessage(mainFrame, I18n.getMessage("WindowManager.catalogError"),
						I18n.getMessage("WindowManager.readErrorTitle"), 0);
			}
		}
		if (catalog == null || !ok) {
			catalog = "";
		} else {
			if (!catalog.endsWith(File.separator)) {
				catalog += File.separator;
			}
		}
		if (ok && name != null) {
			File f = new File(catalog + name);
			if (!f.canRead()) {
				Dialogs.showMessage(mainFrame, I18n.getMessage("WindowManager.desktopConfReadError"),
						I18n.getMessage("WindowManager.readErrorTitle"), 0);
			} else {
				loadDesktop(catalog, name);
			}
		}
	}

    /**
     * Rebuilds one saved window from its Properties and returns the frame, or null when nothing
     * could be restored. Null comes back when window is null, when it has no Type, when Desktop is
     * out of range, when a module controller cannot be restored, when a type is gated off by
     * transactionalMode or EnablePAPMessages, or when the model class is not found. ClassNotFoundException
     * escapes only from the CustomFrame path, where the Frame class is loaded.
     */
    public BaseFrame restoreFrame(long windowId, Properties window, boolean isExternal, List restoredAssociatedWindowsFrames, IFrameManager mediator) throws ClassNotFoundException {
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
                        baseFrame = createChartFrameWithKey(chartTitle, stockID, lookupMode, chartType, (windowIdLite != null ? windowIdLite.longValue() : windowId), desktop, bounds, ws, maximize, isExternal, mediator, isinStock, window.getProperty("PSEUDO_ISIN"));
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
                            isExternal, mediator, showSymbolEntryForm, categoryStockIDs);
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
                    baseFrame = createDetailsFrameWithTitle(pid, highlightEnabled, highlightPeriod, windowId, desktop, bounds, mainSize, leftColumnSizes, rightColumnSizes, transactionsColumnSizes, ws, fontName, fontSize, fontBold, isExternal, null, mediator, tableName);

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
                    baseFrame = createDetails2FrameWithTitle(pid, highlightEnabled, highlightPeriod, windowId, desktop, bounds, mainSize, leftColumnSizes, rightColumnSizes, transactionsColumnSizes, ws, fontName, fontSize, fontBold, isExternal, null, mediator, tableName);

                } else if ("StanFinansowy".equals(type) || "HistoriaRachunku".equals(type) || "InstrumentyFinansowe".equals(type) || "Powiadomienia".equals(type) || "SerwisInformacyjny".equals(type) || "Zlecenia".equals(type) || "Transakcje".equals(type) || "ZlecenieIPO".equals(type)) {
                    // these module windows are restored through their controllers
                    if (transactionalMode) {
                        // A null controller returns at once, so ZOrder, visibility and WindowState
                        // are not applied. Outside transactionalMode these module types leave baseFrame
                        // null.
                        Controller controller = createFrameByType(type, window);
                        if (controller == null) {
                            return null;
                        }
                        baseFrame = (BaseFrame) controller.getView();
                    }
                } else if ("NotowaniaWlasne".equals(type)) {
                    if (transactionalMode) {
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
                    baseFrame = createOrderSheetFrame(title, pid, highlightEnabled, highlightPeriod, windowId, desktop, bounds, dividerPos, sellColumnOrder, sellColumnSizes, buyColumnOrder, buyColumnSizes, ws, fontName, fontSize, fontBold, autoTableWidth, isExternal);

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
                                isExternal);
                    }

                } else if (transactionalMode && "Powiadomienia".equals(type)) {
                    // Desktop is read again here without the range check above. It must be
                    // numeric, or Integer.valueOf throws.
                    Integer desktopwaznanotification = Integer.valueOf(window.getProperty("Desktop"));
                    HashMap params = new HashMap();
                    Rectangle bounds = parseBounds(window.getProperty("Bounds"));
                    String ws = window.getProperty("WindowState");
                    params.put("locationY", window.getProperty("locationY"));
                    params.put("locationX", window.getProperty("locationX"));
                    params.put("AutoTableWidth", window.getProperty("AutoTableWidth"));
                    baseFrame = createNotificationsFrame(isExternal, params, bounds, ws, desktopwaznanotification.intValue());

                } else if (transactionalMode && "Zlecenie".equals(type)) {
                    Integer desktopwaznanotification = Integer.valueOf(window.getProperty("Desktop"));

                    boolean numberFieldEnabled = Boolean.valueOf(window.getProperty("associated")).booleanValue();

                    HashMap params = new HashMap();
                    params.put("locationY", window.getProperty("locationY"));
                    params.put("locationX", window.getProperty("locationX"));
                    params.put("WalorComboValue", window.getProperty("WalorComboValue"));
                    baseFrame = openNewOrderDefault(windowId, window.getProperty("pseudoiIsin"), params, desktopwaznanotification.intValue(), numberFieldEnabled, isExternal);

                    ((OrderFormView) baseFrame).setAdvancedVisible(Boolean.valueOf(window.getProperty("Zaawansowane")).booleanValue());

                    // Saved bounds are applied after the order window is opened, and only when
                    // Bounds was saved.
                    String s = window.getProperty("Bounds");
                    if (s != null) {
                        ((OrderEntryView) baseFrame).setBounds(parseBounds(s));
                    }
                } else if (type.equals(StatystykiSesjiWindow.typeName)) {
                    // Session statistics are restored regardless of transactionalMode. locationX and
                    // locationY must both be present and numeric.
                    baseFrame = openSessionStatsFrame();
                    baseFrame.setLocation(Integer.valueOf(window.getProperty("locationX")).intValue(), Integer.valueOf(window.getProperty("locationY")).intValue());
                } else if (transactionalMode && "DayTrader".equals(type)) {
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
                    baseFrame = openDayTrader(windowId, pseudoiIsin, params, desktopwaznanotification.intValue(), numberFieldEnabled, isExternal);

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
                        if ((isLiteMode() || transactionalMode) && window.getProperty("Module") != null && "CustomFrame".equals(window.getProperty("Module"))) {
                            // CustomFrame windows get a fresh id from System.currentTimeMillis()
                            // instead of the saved windowId, and auto-scroll is passed as 0.
                            // WindowState is not passed here but is still applied in the common
                            // block below. Class.forName(h) throws ClassNotFoundException out of
                            // this method when Frame is absent (default "") or unknown.
                            baseFrame = createFrameFromModels(tn, modelClass, Class.forName(h), colHeaders, colFormats, isHighlighted, highlightTime, autoTableWidth, System.currentTimeMillis(), desktop, bounds, fontName, fontSize, fontBold, autoScrollStyle, 0, autoSortTime, isExternal, columnsOrder, invisibleColumns, columnsSizes, mediator);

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
                            baseFrame = buildTableFrame(tn, modelClass, colHeaders, colFormats, otherPseudoIsins, groups, searchMode, numberOfRows, groupWithLineCount, hiddenIsins, isHighlighted, highlightTime, autoTableWidth, windowId, desktop, columnOrder, ct, bounds, ws, fontName, fontSize, fontBold, autoScrollTime, autoSortEnabled, autoScrollStyle, autoSortTime, isExternal, columnsOrder, separators, tableKind, mediator, columnsSizes, invisibleColumns);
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
                            // The alerts model always starts with auto-scroll off after restore,
                            // whatever HighlightChanges says.
                            if (t instanceof TableModelAlerts) {
                                ((TableModelAlerts) t).setAutoScrollToLatest(false);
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


    /**
     * Installs quotesPopup2set as the popup only while restoreFrame runs. The finally block puts
     * the previous popup back even when restoreFrame throws, so the swap never outlives this call.
     */
    public synchronized BaseFrame createFrame(final long id, Properties props, final boolean isExternal, final List filteredQuotesIsins, final IFrameManager framemanager2use, QuotesTablePopupMenu quotesPopup2set) throws ClassNotFoundException {
        QuotesTablePopupMenu quotesPopup2restore;
        quotesPopup2restore = this.desktopLayout;
        this.desktopLayout = quotesPopup2set;
        final BaseFrame retval;
        try
        {
            retval = restoreFrame(id, props, isExternal, filteredQuotesIsins, framemanager2use);
        }
        finally
        {
            this.desktopLayout = quotesPopup2restore;
        }
        // Any frame that is not a CustomFrame sends the instrument keys its tables registered.
        if (this.columnsSaver != null) {
            if (!(retval instanceof CustomFrame)) {
                this.columnsSaver.sendPending();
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
    public BaseFrame createFrame(final long id, Properties props, final boolean isExternal, final List filteredQuotesIsins) throws ClassNotFoundException {
        return restoreFrame(id, props, isExternal, filteredQuotesIsins, this.frameManager);
    }

    void setConnectionState(final ConnectionStatus status, final String message) {
        log.info("ZMIANA STANU POLACZENIA " + status);
        mainMenuBar.onStatusChanged(status, message);
    }

    private void createFrameWithZOrder(final long navTreeItemId) throws ClassNotFoundException {
        final String key = propertiesFileName(navTreeItemId);
        final Properties p = (Properties) dataCache.get(key);
        final BaseFrame f = createFrame(navTreeItemId, p, false, null);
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
        final int sizeBefore = framesById.size();
        try {
            final Properties p = loadPropertiesFile(source, frameTypeError);
            if (p != null && !p.isEmpty()) {
                BaseFrame f = createFrame(navTreeItemId, p, false, null);
                if (f != null) {
                    f.setDesktop(desktopId);
                    if (TabDetachListener.isDetached(desktopId)) {
                        f.setExternalDesktopWindow(true);
                        TabDetachListener.getDetachedDesktops().get(desktopId).add(f);
                    }
                    f.setVisible(true);
                    if (this.columnsSaver != null) {
                        this.columnsSaver.sendPending();
                    }
                    f.blokujFormatke(isForexAccount());
                    return true;
                }
            }
        } catch (Exception e) {
            log.error(e);
        }
        // a changed frame count means a frame was created despite a failure
        return sizeBefore != framesById.size();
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
        if (dl.size() != 4) {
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
        if (dl.size() != 2) {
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
        final int[] items = new int[dl.size()];
        for (int i = 0; i < dl.size(); i++) {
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
        final int[] items = new int[dl.size()];
        for (int i = 0; i < dl.size(); i++) {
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
        final long[] items = new long[dlIds.size()];
        for (int i = 0; i < dlIds.size(); i++) {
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
        final String[] items = new String[dlIds.size()];
        for (int i = 0; i < dlIds.size(); i++) {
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
        for (int i = 0; i < dlIds.size(); i++) {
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
        final String[] items = new String[dlIds.size()];
        for (int i = 0; i < dlIds.size(); i++) {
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
        final String[] items = new String[dlIds.size()];
        for (int i = 0; i < dlIds.size(); i++) {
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
        final LinkedHashMap map = new LinkedHashMap(dlItems.size());
        for (int i = 0; i < dlItems.size(); i++) {
            DelimitedList dlItem = new DelimitedList(",");
            dlItem.parse(dlItems.get(i));
            if (dlItem.size() == 2) {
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


    public BaseFrame openWindow(final String uniqueInstrumentId, NameLookupMode mode, int chartPeriodIndex, boolean replace, boolean link) {
        return openWindow(uniqueInstrumentId, mode, chartPeriodIndex, replace, link, null);
    }

    public BaseFrame openWindow(final String uniqueInstrumentId, NameLookupMode mode, int chartPeriodIndex, boolean replace, boolean link, String quoteCode) {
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
        final BaseFrame f = createChartFrameWithKey(null, uniqueInstrumentId, mode, chartPeriodIndex, System.currentTimeMillis(), currentDesktop, new CenteredRectangle(getDesktopBounds(), dim, 20), null, replace, false, frameManager, false, quoteCode);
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
     * and shown. The dialog is queued to show, with the callback run once it closes, before loading starts.
     */
    public void bindView(WindowController controller, JComponent view, CompletionCallback callback) {
        AbstractFormDialog form = controller.newWindow(getCurrentDesktop(), null, view);

        Object model = controller.createData();
        controller.attachWindow(form, model);
        controller.onEvent(form, model);

        if (form.getDialogPanel() instanceof MasterDetailPanel)
            if (((MasterDetailPanel) form.getDialogPanel()).getRowHeaderTable() != null)
                controller.release(model);
        form.loadData(model);
        form.endAction(model);

        controller.setupView(form);
        controller.onOpen(form);
        form.showThenRun(callback);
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
    public AbstractFormWindow createController(Controller controller, Properties properties) {
        return createController(controller, properties, null);
    }

    public AbstractFormWindow createController(Controller controller, Properties properties, Object model) {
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
                model = controller.createData();
            f = (AbstractFormWindow) controller.createWindow(id, desktop, properties);
            f.setViewModel(controller);
            controller.bind(f, model);
            controller.notifyEvent(f, model);
            if (f.getPanel() instanceof MasterDetailPanel)
                if (((MasterDetailPanel) f.getPanel()).getRowHeaderTable() != null)
                    controller.release(model);
            controller.setupView(f);
            controller.open(f);
            // Only a new window, one without stored properties, is positioned and selected. A
            // restored window keeps its stored placement.
            if (properties == null) ((AbstractFormWindow) controller.getView()).pozycjonujWidok(desktopPane);
            f.onDesktopShown(desktopPane);
            addFrame(f);
            f.endAction(model);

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
                    controller = new FinancialStatusController(context);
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
                controller = new pl.telleza.epromak.professional.client.transakcje_new_framework.TransakcjeController(context);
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
     * Every BaseFrame is revalidated against the current client context. Other frame kinds are
     * skipped.
     */
    protected void revalidateAll() {
        if (mainMenuBar != null)
            mainMenuBar.checkSystemContext();

        final java.util.Map frs = this.getFrameMap();
        java.util.Iterator it;
        java.util.Set desktopSet = frs.entrySet();
        for (it = desktopSet.iterator(); it.hasNext(); ) {
            java.util.Map.Entry frameKeyValuePair = (java.util.Map.Entry) it.next();
            JInternalFrame frame = (JInternalFrame) frameKeyValuePair.getValue();
            final ClientContext ctx = WindowManager.getInstance().getContext();
            if (frame instanceof BaseFrame) ((BaseFrame) frame).revalidateWgKontekstu(ctx);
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
        final DayTraderFrame f = openDayTrader(System.currentTimeMillis(), title, null, getCurrentDesktop(), link, false, key);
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
        final DayTraderFrame f = openDayTrader(System.currentTimeMillis(), title, null, desktop, link, true);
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
        final BaseFrame f = createChartFrame(null, uniqueInstrumentId, mode, chartPeriodIndex, System.currentTimeMillis(), desktop, new CenteredRectangle(getDesktopBounds(), dim, 20), null, replace, true, frameManager, false);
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

    // fills price and quantity of an order form, either from the order book or from the last quote
    private void initOrderForm(String pseudoIsin, OrderFormView form, boolean useLastPrice, int depth, String orderType,
            boolean secondSide, int quantity, boolean fromBook) {
        // The direction is set first, so it applies even when neither price nor quantity can be
        // filled below.
        form.getDirectionModel().setSelected(secondSide);
        if (fromBook) {
            // The quote, the book levels and the snapshots are all read while holding the memDb
            // monitor, the same lock the other lookups in this class take.
            synchronized (memDb) {
                QuoteData quote = memDb.getOrders().getQuote(new QuoteKey(pseudoIsin, memDb.getSessionDay()));
                BookEntry[] levels = memDb.getPriceLevels().bestLevels(pseudoIsin, depth);
                int volume = 0;
                // The last price takes precedence over the book. In this branch the quantity and
                // the order type are left untouched.
                if (useLastPrice) {
                    // A zero last price counts as "no trade", and the form falls back to a market
                    // order (MO).
                    if (quote != null && quote.ask != 0.0) {
                        form.getPriceLimitCombo().setSelectedItem(String.valueOf(quote.ask));
                    } else {
                        form.getPriceLimitCombo().setSelectedItem(PriceTypeEnum.MO);
                    }
                } else if (levels != null) {
                    if (secondSide) {
                        // The second side takes its price from levels[1] and the first side from
                        // levels[0]. A missing entry or a zero price selects MO.
                        if (levels.length >= 2 && levels[1] != null && levels[1].price != 0.0) {
                            form.getPriceLimitCombo().setSelectedItem(String.valueOf(levels[1].price));
                        } else {
                            form.getPriceLimitCombo().setSelectedItem(PriceTypeEnum.MO);
                        }
                        // Walks from depth down to 0 inclusive, so depth+1 levels are summed. For
                        // example, depth 2 with volumes 100, 50 and 25 gives 175. The volume is
                        // narrowed to int after each addition.
                        for (int level = depth; level >= 0; level--) {
                            OrderBookSnapshot snapshot = memDb.getPriceLevels().snapshot(pseudoIsin);
                            if (snapshot != null) {
                                BookEntry entry = snapshot.getLevelS(level);
                                if (entry != null) {
                                    volume = (int) (volume + entry.getVolume());
                                }
                                if (volume == 0) {
                                    form.getQuantityField().setValue(null);
                                } else {
                                    form.getQuantityField().setValue(Integer.valueOf(volume));
                                }
                            }
                        }
                    } else {
                        if (levels.length > 0 && levels[0] != null && levels[0].price != 0.0) {
                            form.getPriceLimitCombo().setSelectedItem(String.valueOf(levels[0].price));
                        } else {
                            form.getPriceLimitCombo().setSelectedItem(PriceTypeEnum.MO);
                        }
                        // Same summing over the first side. The quantity is written once after the
                        // loop, and a total of 0 clears the field (null) rather than showing 0.
                        for (int level = depth; level >= 0; level--) {
                            OrderBookSnapshot snapshot = memDb.getPriceLevels().snapshot(pseudoIsin);
                            if (snapshot != null) {
                                BookEntry entry = snapshot.getLevelK(level);
                                if (entry != null) {
                                    volume = (int) (volume + entry.getVolume());
                                }
                            }
                        }
                        if (volume == 0) {
                            form.getQuantityField().setValue(null);
                        } else {
                            form.getQuantityField().setValue(Integer.valueOf(volume));
                        }
                    }
                    // The order type is applied only when book levels exist. A null or empty
                    // orderType leaves the combo as it was.
                    if (orderType != null && !orderType.isEmpty()) {
                        form.getValidityTypeCombo().setSelectedItem(orderType);
                    }
                }
            }
        } else {
            // Without the book, the price comes only from the last quote, with no MO fallback.
            // With no cache, no quote or a zero price, the combo keeps its current value.
            synchronized (memDb) {
                QuoteCache quotes;
                if ((quotes = memDb.getOrders()) != null) {
                    QuoteData quote = quotes.getQuote(new QuoteKey(pseudoIsin, memDb.getSessionDay()));
                    if (quote != null && quote.ask != 0.0) {
                        form.getPriceLimitCombo().setSelectedItem(String.valueOf(quote.ask));
                    }
                }
            }
            // The quantity is filled only for the first side. A quantity of 0 clears the field
            // instead of showing 0.
            if (!secondSide) {
                if (quantity == 0) {
                    form.getQuantityField().setValue(null);
                } else {
                    form.getQuantityField().setValue(Integer.valueOf(quantity));
                }
            }
        }
    }
  	
  	/**
  	 * The lookup runs under the memDb monitor, so the instrument data cannot change through the
  	 * lock while it runs.
  	 */
  	public ContextSettings findLiteItem(String name, String exportCode, int openState) {
  		synchronized (memDb) {
  			return FormUtils.findItem(name, exportCode, openState, memDb);
  		}
  	}
  	public ContextSettings findLiteItemByKey(String name, String key, int openState) {
  		synchronized (memDb) {
  			return FormUtils.findItemByKey(name, key, openState, memDb);
  		}
  	}

    /**
     * Returns the instrument key for nameCode, or null. BY_PSEUDO_ISIN passes the text through
     * unchanged. The other modes scan every instrument, compare nameCode with a built display
     * name, and stop at the first match.
     */
    public String resolveSecurityKey(String nameCode, NameLookupMode mode) {
        if(nameCode == null) return null;
        String key = null;
        if(mode == NameLookupMode.BY_PSEUDO_ISIN)
            key = nameCode;
        else {
          synchronized (memDb) {
            List keys = memDb.getInstruments().filterKeysByNames((String[]) null);
            keys.get(0);
            if(mode == NameLookupMode.BY_NAME) {
                for(int i = 0; i < keys.size(); i++) {
                    Instrument2 instrument = memDb.getInstruments().getInstrument((String)keys.get(i));
                    if(instrument != null && nameCode.equals(SecurityNameFactory.buildName(instrument.marketCode, instrument.shortName, instrument.symbol, instrument.groupName, instrument.displayName, instrument.currency))) {
                        key = (String)keys.get(i);
                        break;
                    }
                }
            } else
            if(mode == NameLookupMode.BY_ISIN) {
                for(int i = 0; i < keys.size(); i++) {
                    Instrument2 instrument = memDb.getInstruments().getInstrument((String)keys.get(i));
                    // BY_ISIN builds the name with shortName in the first position, where BY_NAME
                    // uses marketCode.
                    if(instrument != null && nameCode.equals(SecurityNameFactory.buildName(instrument.shortName, instrument.shortName, instrument.symbol, instrument.groupName, instrument.displayName, instrument.currency))) {
                        key = (String)keys.get(i);
                        break;
                    }
                }
            } else
            if(mode == NameLookupMode.BY_TICKER) {
                for(int i = 0; i < keys.size(); i++) {
                    Instrument2 instrument = memDb.getInstruments().getInstrument((String)keys.get(i));
                    // BY_TICKER uses exchangeCode when it is non-empty and falls back to
                    // marketCode otherwise.
                    if(instrument != null && nameCode.equals(SecurityNameFactory.buildName(instrument.exchangeCode != null && instrument.exchangeCode.length() > 0 ? instrument.exchangeCode : instrument.marketCode, instrument.shortName, instrument.symbol, instrument.groupName, instrument.displayName, instrument.currency))) {
                        key = (String)keys.get(i);
                        break;
                    }
                }
            }
          }
        }
        // When no name matches but the text itself is a valid instrument key, the text is used as
        // the key.
        if(key == null && InstrumentKeys.isValidKey(nameCode, false))
            key = nameCode;
        return key;
    }

    //===========================================================================
    // otwarcie historii transakcji walora wybranego (na bazie nazwy, isin lub tickera)
    //===========================================================================
    public BaseFrame openTransactionHistory(String text, NameLookupMode mode, boolean main) {
    	
        String key = resolveSecurityKey(text, mode);
        BaseFrame tf = null;
        // The selected frame is captured before the new frame is created, because newly created
        // frames are selected and the link must go to the previous one.
        JInternalFrame quotes = getSelectedFrame();
        if(key != null) {
            tf = openTableFrame(text + historiaTransakcjiLabel, TableModelTransactions.class, null, null, new String[] { key }, new String[0],
            		mode, 1, null, null, false, 5, true, System.currentTimeMillis(), currentDesktop, null, null, null, null, AppProperties.getString("DefaultTableFontName", "Dialog"), AppProperties.getInt("DefaultTableFontSize", 12), AppProperties
                            .getBoolean("DefaultTableFontIsBold", false), 0L, 0, 0, false, (int[][]) null, null, TableKind.HIST_TRANSAKCJI);
        }
        // The link is attempted even when no frame was opened. linkWindow does nothing for a null
        // frame.
        if(main) linkWindow(quotes, tf, true);
        return tf;
    }

    public JInternalFrame openTransactionHistoryIn(String text, NameLookupMode mode, JInternalFrame mainTab, int desktop, boolean main) {
    	
        String key = resolveSecurityKey(text, mode);
        BaseFrame tf = null;
        if(key != null) {
            tf = openTableFrame(text + historiaTransakcjiLabel, TableModelTransactions.class, null, null, new String[] { key }, new String[0],
            		mode, 1, null, null, false, 5, true, System.currentTimeMillis(), desktop, null, null, null, null, AppProperties.getString("DefaultTableFontName", "Dialog"), AppProperties.getInt("DefaultTableFontSize", 12), AppProperties
                            .getBoolean("DefaultTableFontIsBold", false), 0L, 0, 0, true, (int[][]) null, null, TableKind.HIST_TRANSAKCJI);
        
        }
        // Marked as external so it is treated as living outside the main desktop.
        if(tf != null) tf.setExternalDesktopWindow(true);
        if(main) linkWindow(mainTab, tf, true);
        return tf;
    }

    public void openOrderSheet(String text, NameLookupMode mode, boolean main) {
         String key = resolveSecurityKey(text, mode);
         if(key != null) {
        	 JInternalFrame quotes = WindowManager.getInstance().getSelectedFrame();
             SellBuyOrderFrame sb = createOrderSheetFrame(text + activeKey, key, true, 5, System.currentTimeMillis(), currentDesktop, null, -1, null, null, null, null, null, "Dialog", 12, AppProperties.getBoolean("DefaultTableFontIsBold", false), true, false);
             if(main) linkWindow(quotes, sb, true);
         }
    }

    public JInternalFrame openOrderSheetIn(String text, NameLookupMode mode, JInternalFrame mainTab, int desktop, boolean main) {
        String key = resolveSecurityKey(text, mode);
        BaseFrame sb = null;
        if(key != null) {
            // The last argument is isExternal=true, so the frame is not added to the desktop and
            // is not maximized here.
            sb = createOrderSheetFrame(text + activeKey, key, true, 5, System.currentTimeMillis(), desktop, null, -1,    null, null, null, null, null,
                    					"Dialog", 12, AppProperties.getBoolean("DefaultTableFontIsBold", false), true, true);
        }
        if(sb != null) sb.setExternalDesktopWindow(true);
        if(main) linkWindow(mainTab, sb, true);
        return sb;
    }

    //======================================================================================================= 
    // otwarcie okna ze szczegolami do walora znalezionego po nazwie or isin (pseudo isin)
    //======================================================================================================= 
    public BaseFrame openDetails2Window(String text, NameLookupMode mode) {
        String key = resolveSecurityKey(text, mode);
        if(key != null) {
            // Captured before creation, because createDetails2FrameWithTitle selects the new
            // window.
            JInternalFrame quotes = getSelectedFrame();
            DetailsWindow ds = createDetails2Frame(key, true, 5, System.currentTimeMillis(), currentDesktop, null, null, null, null, null, null, "Dialog", 12, AppProperties.getBoolean("DefaultTableFontIsBold", false), false, null, frameManager);
            linkWindow(quotes, ds, true);
            return ds;
        }
        return null;
    }

   
    public JInternalFrame openDetails2WindowIn(String text, NameLookupMode mode,JInternalFrame mainTab, int desktop, JDesktopPane pane) {
        String key = resolveSecurityKey(text, mode);
        if(key != null) {
            // The frame manager is passed as null, but it is only used for non-external frames,
            // and this one is external.
            BaseFrame ds = createDetails2Frame(key, true, 5, System.currentTimeMillis(),desktop,   null, null, null, null,  null, null, "Dialog", 12, AppProperties.getBoolean("DefaultTableFontIsBold", false), true, pane, null);
            linkWindow(mainTab, ds, true);
            ds.setExternalDesktopWindow(true);
            return ds;
        }
        return null;
    }

    public BaseFrame openDetailsWindow(String text, NameLookupMode mode) {
        String key = resolveSecurityKey(text, mode);
        if(key != null) {
            // Captured before creation, because createDetailsFrameWithTitle selects the new frame.
            JInternalFrame quotes = getSelectedFrame();
            DetailsFrame ds = createDetailsFrame(key, true, 5, System.currentTimeMillis(), currentDesktop, null, null, null, null, null, null, "Dialog", 12, 
            AppProperties.getBoolean("DefaultTableFontIsBold", false), false, null, frameManager);
            linkWindow(quotes, ds, true);
            return ds;
        }
        return null;
    }

    public JInternalFrame openDetailsWindowIn(String text, NameLookupMode mode,JInternalFrame mainTab,int desktop, JDesktopPane pane) {
            String key = resolveSecurityKey(text, mode);
            if(key != null) {
                DetailsFrame ds = createDetailsFrame(key, true, 5, System.currentTimeMillis(),desktop, null, null, null, null, null, null, "Dialog", 12, AppProperties.getBoolean("DefaultTableFontIsBold", false), true, pane, frameManager);
                // createDetailsFrameWithTitle leaves the frame selected; this reverses that for
                // the external copy.
                try {
					ds.setSelected(false);
				} catch (PropertyVetoException e) {
					e.printStackTrace();
				}
                linkWindow(mainTab, ds, true);
                ds.setExternalDesktopWindow(true);

                return ds;
            }
            return null;
    }
    
    
    //-----------------------------------------------------------------------------------------------------
    //creates a link between a quotes QuotesTablePanel internal frame and another internal frame
    //the details of "coordination" between the quotes QuotesTablePanel and the other frame
    //(e.g. how the frames change when a row in the quotes QuotesTablePanel gets selected)
    //are handled in the quotes QuotesTablePanel.
    //-----------------------------------------------------------------------------------------------------
    public void linkWindow(JInternalFrame linking, JInternalFrame linked, boolean addAndRemove)
    {
        // Acts only when the linking frame is a QuotesTablePanel and the linked frame is one of
        // the listed types; any other pair, or a null, is ignored. The link is stored by the
        // linked frame's window ID.
        if(
				linking != null && linked != null
				&& (linking instanceof QuotesTablePanel)
				&& ((linked instanceof ChartFrame)
				|| (linked instanceof DetailsFrame)
				|| (linked instanceof DetailsWindow) || (linked instanceof DayTraderFrame)
						|| (linked instanceof SellBuyOrderFrame) || (linked instanceof QuotesTableWindow))) {
            if(addAndRemove)
                ((QuotesTablePanel)linking).addWindow(((BaseFrame)linked).getWindowID());
            else
                ((QuotesTablePanel)linking).removeWindow(((BaseFrame)linked).getWindowID());
        }
    }


    //----------------------------------------------------------------------------------------------------
    //clears the windows linked to a quotes QuotesTablePanel
    //----------------------------------------------------------------------------------------------------
    public void notifyFrame(JInternalFrame closed)
    {
        // Only a closing QuotesTablePanel has links to drop. Other frames and null are ignored.
        if(closed != null && (closed instanceof QuotesTablePanel))
            ((QuotesTablePanel)closed).clearWindows();
    }

    

    /**
     * Delegates with a null key.
     */
    private DetailsFrame createDetailsFrame(String pseudoIsin, boolean defaultLayout, int mode, long winID, int desktop, Rectangle bounds, Dimension maximizedBounds, int columnOrder[], int columnWidth[], int columnIsVisible[], String state, String fontName, int fontSize, boolean isBold, boolean isExternal, JDesktopPane holder, IFrameManager frameManager)
    {
        return createDetailsFrameWithTitle(pseudoIsin, defaultLayout, mode, winID, desktop, bounds, maximizedBounds, columnOrder, columnWidth, columnIsVisible, state, fontName, fontSize, isBold, isExternal, holder, frameManager, null);
    }

    private DetailsFrame createDetailsFrameWithTitle(String pseudoIsin, boolean defaultLayout, int mode, long winID, int desktop, Rectangle bounds, Dimension maximizedBounds, int columnOrder[], int columnWidth[], int columnIsVisible[], String state, String fontName, int fontSize, boolean isBold, boolean isExternal, JDesktopPane holder, IFrameManager frameManager, String key)
    {
        TableModelDetailsInfo dIModel = new TableModelDetailsInfo(memDb, pseudoIsin, defaultLayout, AppProperties.getBoolean("showExtendedTitleDetials", false));
        TableModelDetailsOferty offersModel = new TableModelDetailsOferty(memDb, pseudoIsin, defaultLayout);
        TableModelDetailsTransakcje transactionsModel = new TableModelDetailsTransakcje(memDb, pseudoIsin, defaultLayout);

        DetailsInfoLabel label = new DetailsInfoLabel(memDb, pseudoIsin);
        // Mode is a refresh interval in seconds, converted to milliseconds. The callers here pass
        // 5, giving 5000 ms.
        dIModel.cacheExpiry.setValue(mode * 1000);
        offersModel.cacheExpiry.setValue(mode * 1000);
        transactionsModel.cacheExpiry.setValue(mode * 1000);
        DetailsFrame df = new DetailsFrame(winID, desktop, pseudoIsin, dIModel, offersModel, transactionsModel, desktopLayout, bounds, maximizedBounds, columnOrder, columnWidth, columnIsVisible, fontName, fontSize, isBold, label, key);
        // The frame is registered before it is shown, so it is already in framesById when the
        // listener events start.
        framesById.put(new Long(winID), df);
        if(bounds != null)
            df.setNormalBounds(bounds);
        // Internal frames go through the frame manager. External frames are added to the holder if
        // one is given; otherwise they are given no parent here.
        if(!isExternal) addFrameTo(df, frameManager); else if(holder != null) holder.add(df);
        df.setVisible(true);
        df.addComponentListener(this);

        // Tables are refreshed at once only when there is an explicit holder.
        if(holder != null) {
          df.refreshTables();
        }
        // Selection happens before maximize or iconify. A vetoed change is ignored, and the frame
        // stays as it is.
        try { df.setSelected(true); } catch(PropertyVetoException e) {};

        // The state is matched against "MAXIMIZED" and "ICONIFIED". Null or any other value leaves
        // the normal bounds.
        try {       if("MAXIMIZED".equals(state)) df.setMaximum(true); } catch(PropertyVetoException e) {};
        try {       if("ICONIFIED".equals(state)) df.setIcon(true); } catch(PropertyVetoException ce) {}
        return df;
    }


    private SellBuyOrderFrame createOrderSheetFrame(String title, String pseudoIsin, boolean defaultLayout, int mode, long winID, int desktop, Rectangle bounds, int dividerLocation, int columnWidth[], int columnIsVisible[], int buyColumn[], int sellColumn[], String state, String fontName, int fontSize, boolean isBold, boolean layoutChangeMask, boolean isExternal )
    {
        TableModelArkuszZlecenSprzedazy sellTableModel = new TableModelArkuszZlecenSprzedazy(memDb, new String[] { pseudoIsin }, defaultLayout);
        TableModelArkuszZlecenKupna buyTableModel = new TableModelArkuszZlecenKupna(memDb, new String[] { pseudoIsin }, defaultLayout);
        sellTableModel.cacheExpiry.setValue(mode * 1000);
        buyTableModel.cacheExpiry.setValue(mode * 1000);
        SellBuyOrderFrame sellBuyOrderFrame = new SellBuyOrderFrame(title, winID, desktop, pseudoIsin, sellTableModel, buyTableModel, desktopLayout, bounds, dividerLocation, columnWidth, columnIsVisible, buyColumn, sellColumn, fontName, fontSize, isBold, layoutChangeMask);
        framesById.put(new Long(winID), sellBuyOrderFrame);
        if(bounds != null)  sellBuyOrderFrame.setNormalBounds(bounds);
        // The order sheet is added and maximized only when it is internal. Iconifying below
        // applies to external sheets too.
        if(!isExternal)  {
          addFrame(sellBuyOrderFrame);        
          try {
       	      		 if("MAXIMIZED".equals(state)) sellBuyOrderFrame.setMaximum(true);
          } catch(PropertyVetoException e) {};
        } 
        sellBuyOrderFrame.setVisible(true);
        sellBuyOrderFrame.addComponentListener(this);
        try { sellBuyOrderFrame.setSelected(true); } catch(PropertyVetoException e) {};
        try {       if("ICONIFIED".equals(state)) sellBuyOrderFrame.setIcon(true); } catch(PropertyVetoException e) {};
        
        return sellBuyOrderFrame;
    }


    
    private DetailsWindow createDetails2Frame(String pseudoIsin, boolean defaultLayout, int mode, long winID, int desktop,Rectangle bounds,
                                              Dimension maximizedBounds, int columnOrder[],
                                              int columnWidth[], int columnIsVisible[],
                                              String state,String fontName, int fontSize, boolean isBold, boolean isExternal,
                                              JDesktopPane holder, IFrameManager frameManager)
    {
        return createDetails2FrameWithTitle(pseudoIsin, defaultLayout, mode, winID, desktop,
                                            bounds, maximizedBounds, columnOrder,
                                            columnWidth, columnIsVisible,
                                            state, fontName,fontSize, isBold, isExternal, holder, frameManager, null);
    }

    private DetailsWindow createDetails2FrameWithTitle(String pseudoIsin, boolean defaultLayout, int mode, long winID, int desktop,
                                                       Rectangle bounds, Dimension maximizedBounds, int columnOrder[],
                                                       int columnWidth[], int columnIsVisible[],
                                                       String state,String fontName, int fontSize, boolean isBold, boolean isExternal,
                                                       JDesktopPane holder, IFrameManager frameManager, String key)
    {

        TableModelDetails2Info dIModel =
                new TableModelDetails2Info(memDb, pseudoIsin, defaultLayout, AppProperties.getBoolean("showExtendedTitleDetials", false));
        TableModelDetails2Oferty offersModel =
                new TableModelDetails2Oferty(memDb, pseudoIsin, defaultLayout);
        TableModelDetailsTransakcje transactionsModel =
                new TableModelDetailsTransakcje(memDb, pseudoIsin, defaultLayout);

        dIModel.cacheExpiry.setValue(mode * 1000);
        offersModel.cacheExpiry.setValue(mode * 1000);
        transactionsModel.cacheExpiry.setValue(mode * 1000);

        DetailsWindow dw = new DetailsWindow(winID, desktop, pseudoIsin, dIModel, offersModel,
                                             transactionsModel, desktopLayout, bounds,maximizedBounds,
                                             columnOrder, columnWidth,
                                              columnIsVisible, fontName,fontSize, isBold, key);

        framesById.put(new Long(winID), dw);
        if(bounds != null)
            dw.setNormalBounds(bounds);
        // Only internal windows can be maximized here. An external window with no holder is left
        // without a parent.
        if(!isExternal) {
          addFrameTo(dw, frameManager);
          try {
        	      if("MAXIMIZED".equals(state)) dw.setMaximum(true);
          	     } catch(PropertyVetoException e) {e.printStackTrace();}
        } else if(holder != null) holder.add(dw);
        
        dw.setVisible(true);
        dw.addComponentListener(this);
        // The info table is refreshed only for internal windows. This is the opposite condition
        // from DetailsFrame, which refreshes when a holder is given.
        if(!isExternal)  dw.refreshInfoTable();
        
        try { dw.setSelected(true);    } catch(PropertyVetoException e) { e.printStackTrace(); };
        try { if("ICONIFIED".equals(state)) dw.setIcon(true); } catch(PropertyVetoException e) {  e.printStackTrace(); }
        // The window menu is cleared after each new DetailsWindow so it does not list a stale set
        // of windows.
        if(mainMenuBar != null) mainMenuBar.clearWindowMenu();
        return dw;
    }

    private BaseFrame createChartFrame(String title, String pseudoIsin, NameLookupMode mode, int modeFetch, long windowID, int desktop, Rectangle bounds, String fontName, boolean isBold, boolean isExternal, IFrameManager frameManager, boolean convertKey ) {
    	log.info("Chart - instantiateChartWindow without pseudoIsin");
        return createChartFrameWithKey(title, pseudoIsin, mode, modeFetch, windowID, desktop, bounds, fontName, isBold, isExternal, frameManager, convertKey, null);
    }

    private BaseFrame createChartFrameWithKey(String title, String pseudoIsin, NameLookupMode mode, int modeFetch, long windowID, int desktop, Rectangle bounds, String fontName, boolean isBold, boolean isExternal, IFrameManager frameManager, boolean convertKey , String key) {

        // The chart restrictions are taken from the preset for modeFetch.
        Properties restrictions = ChartStyles.applyPreset(modeFetch);
        // In the Lite edition with convertKey set, the key is swapped for the instrument's
        // marketCode (BY_NAME) or exchangeCode (BY_TICKER). Other modes keep the key.
        if (Edition.isLite() && convertKey) {
			switch (mode) {
			case BY_NAME:
				pseudoIsin = memDb
						.getInstruments().getInstrument(pseudoIsin).marketCode;
				break;
			case BY_TICKER:
				pseudoIsin = memDb
						.getInstruments().getInstrument(pseudoIsin).exchangeCode;
				break;
			default:
				break;
			}
		}
        ChartFrame cf = new ChartFrame(title, windowID, desktop,memDb, historicalDataSource, pseudoIsin, mode, modeFetch, restrictions, bounds, isBold, AppProperties.getString("FirstTransactionTime", null),  key);

        if(cf != null) {
            // Registered by window ID like every other frame, then added to the frame manager
            // unless it is external.
            framesById.put(new Long(windowID), cf);
            if(!isExternal) addFrameTo(cf, frameManager);
            cf.addComponentListener(this);
            cf.setVisible(true);
            // applyStock is called only outside Lite. It uses the instrument's marketCode when
            // the key is known and the raw key otherwise.
            if(!Edition.isLite())
            cf.applyStock(
            		(memDb.getInstruments().getInstrument(pseudoIsin) == null) 
            		? pseudoIsin
            		: memDb.getInstruments().getInstrument(pseudoIsin).marketCode, key);
            try { cf.setSelected(true); } catch(PropertyVetoException e) {};
       }
       return cf;
    }

    
    /**
     * Builds a ChartFrame without a pseudoIsin and, unlike createChartFrameWithKey, never calls
     * applyStock. The key conversion is passed into the frame through convertKey.
     */
    private BaseFrame createTransactionFrame(String title, NameLookupMode mode, int modeFetch, long windowID, int desktop, Rectangle bounds, String fontName, boolean isBold, boolean isExternal, IFrameManager frameManager, boolean convertKey , String key) {

        Properties restrictions = ChartStyles.applyPreset(modeFetch);

        ChartFrame cf = new ChartFrame(title, windowID, desktop,memDb,historicalDataSource, mode, modeFetch, restrictions, bounds, isBold, AppProperties.getString("FirstTransactionTime", null), convertKey, key);

        if(cf != null) {
            framesById.put(new Long(windowID), cf);
            if(!isExternal) addFrameTo(cf, frameManager);
            cf.addComponentListener(this);
            cf.setVisible(true);
            try { cf.setSelected(true); } catch(PropertyVetoException e) {};
       }
       return cf;
    }
    
	public boolean editTableColumns(final JInternalFrame firstTableFrame, final ColumnConfigTable[] tables)
	{
		boolean changed = false;
		QuotesTableModel quotesTableModel = (QuotesTableModel) tables[0].getModel();
		QuotesTableModel quotesTableModel2 = null;
		if(tables.length >= 2 && tables[1] != null)
		{
			quotesTableModel2 = (QuotesTableModel) tables[1].getModel();
		}
		boolean grouped = ((QuotesTableModel) tables[1].getModel()).isGrouped();
		final InstrumentTablePanel panel = new InstrumentTablePanel(memDb);
		panel.setSortSelected(grouped);
		// The level keys are read before the dialog opens. When grouping is off, expandKeys
		// restores the rows to this order.
		final Set mapKeys = quotesTableModel.getLevels().keySet();
		String[] noGroupKeys = null;
		if(mapKeys != null)
		{
			noGroupKeys = (String[]) mapKeys.toArray(new String[mapKeys.size()]);
		}
		panel.applyInstruments(quotesTableModel.getSortMode(), noGroupKeys, quotesTableModel.getSourceNames());
		String title = firstTableFrame.getTitle();
		if(firstTableFrame instanceof QuotesTablePanel) 
		{
			title = ((QuotesTablePanel) firstTableFrame).getTitleWithPlaceholders();
		}
		String titleConstant = I18n.getMessage("WindowManager.tableEdit");
		if(Edition.isLite())
			titleConstant = I18n.getMessage("WindowManager.tableEditLite");
		EditDialog dialog = new EditDialog(getParentFrame(firstTableFrame), titleConstant + title, panel, true);
		dialog.setVisible(true);
		if( frameManager != null )
			frameManager.add(dialog);
		// Everything in this block runs only when isConfirmed returns true. The trailing
		// syncRowHeights runs either way.
		if (dialog.isConfirmed())
		{
			if(tables[0].getModel().getRowCount() == 0)
			{
				tables[0].setPreferredSize(null);
			}
			if (quotesTableModel.hasFewerColumns(panel.getSelectedInstruments(), panel.getExpandedInstruments()))
				changed = true;
			// hasMoreColumns is tried only when hasFewerColumns reported nothing; either one marks
			// the table as changed.
			if(!changed)
			{
		    	if (quotesTableModel.hasMoreColumns(panel.getSelectedInstruments(), panel.getExpandedInstruments()))
		    		changed = true;
			}
	    	quotesTableModel.setSubscriptionsAndSources(panel.getSelectedInstruments(), panel.getExpandedInstruments());
			if(!panel.isSortSelected())
			{
				quotesTableModel.expandKeys(mapKeys);
			}
			TableColumn ksColumn = tables[0].findKsColumn();
			if(ksColumn != null)
			{
				// Equal min and max pin the KS column at 40 px. The renderer flag is true for the
				// first table and false for the second.
				ksColumn.setMinWidth(40);
				ksColumn.setMaxWidth(40);
				ksColumn.setCellEditor(new TradeButtonsCellEditor(tables[0]));
				ksColumn.setCellRenderer(new RowColorCellRenderer(true));
			}
			if(quotesTableModel2 != null)
			{
				if(tables[1].getModel().getRowCount() == 0)
					tables[1].setPreferredSize(null);
				quotesTableModel2.setSubscriptionsAndSources(panel.getSelectedInstruments(), panel.getExpandedInstruments());
				if(!panel.isSortSelected())
				{
					quotesTableModel2.expandKeys(mapKeys);
				}
				ksColumn = tables[1].findKsColumn();
				if(ksColumn != null)
				{
					ksColumn.setMinWidth(40);
					ksColumn.setMaxWidth(40);
					ksColumn.setCellEditor(new TradeButtonsCellEditor(tables[1]));
					ksColumn.setCellRenderer(new RowColorCellRenderer(false));
				}
			}
			((QuotesTableModel) tables[0].getModel()).setGrouped(panel.isSortSelected());
			((QuotesTableModel) tables[1].getModel()).setGrouped(panel.isSortSelected());
			if(panel.isSortSelected())
			{
				// Grouping sorts ascending by the first column's first value.
				if(firstTableFrame instanceof QuotesTablePanel) ((QuotesTablePanel) firstTableFrame).setSortAndGrouping(0, 0, true);
			}
			if(columnsSaver != null)
			{
				String[] statusColumns = quotesTableModel.getSubscriptions();
	    		String[] noGroupNames = quotesTableModel.getSourceNames();
	    		List noGroupList = null;
	    		List dictionaryList = null;
	    		List instrumentsList = null;
	    		// Empty or null arrays are passed to register as null lists, not as empty ones.
	    		if((statusColumns != null) && (statusColumns.length > 0))
	    			dictionaryList = Arrays.asList(statusColumns);
	    		if((noGroupNames != null) && (noGroupNames.length > 0))
	    		{
	    			noGroupList = Arrays.asList(noGroupNames);
	    			instrumentsList = memDb.getInstruments().filterKeysByNames(noGroupNames);
	    		}
	    		columnsSaver.register(((QuotesPopupTable)tables[0]).getSessionId(), dictionaryList, noGroupList, instrumentsList);
	    		columnsSaver.sendPending();
			}
		}
		// Runs whether or not the dialog was confirmed.
		if(firstTableFrame instanceof QuotesTablePanel)
			((QuotesTablePanel) firstTableFrame).syncRowHeights();
		return changed;
	}

	
	/**
	 * Returns null when the dialog is not confirmed. Otherwise the result holds the selected
	 * instruments, the groups and the basket name, plus the previous name when editing in Lite.
	 */
	public Properties createBasket(boolean editLite, String oldBasketName, String oldSelectedArray, String oldExpandedArray)
	{
		log.info("createBasket");
		Properties result = null;		
	    final InstrumentTablePanel panel = new InstrumentTablePanel(memDb, true);
		String[] oldSelectedItems = parseStringArray(oldSelectedArray);
		String[] oldExpandedItems = parseStringArrayOrEmpty(oldExpandedArray);
		panel.applyInstruments(NameLookupMode.BY_NAME, oldSelectedItems, oldExpandedItems);
		panel.setBasketName(oldBasketName);
		String theTitle = I18n.getMessage("WindowManager.createBasket");
		if(editLite)
		{
			// A null name becomes "" so the title does not read "null". It also keeps the later
			// put non-null, since Properties rejects null values.
			if(oldBasketName == null)
				oldBasketName = "";
			theTitle = I18n.getMessage("WindowManager.basketEditLite") + " " + oldBasketName;
		}		
		final EditDialog dialog = new EditDialog(null, theTitle, panel);
		dialog.setVisible(true);
		if( frameManager != null )
			frameManager.add(dialog);
		if (dialog.isConfirmed())
		{
			result = new Properties();
			result.put(WindowOptions.PSEUDO_ISIN_KEY, stringArrayToString(panel.getSelectedInstruments()));
			result.put(WindowOptions.GROUP_KEY, stringArrayToString(panel.getExpandedInstruments()));
			result.put(WindowOptions.BASKET_NAME_KEY, panel.getBasketName());
			if(editLite)
				result.put(WindowOptions.BASKET_NAME_BEFORE_KEY, oldBasketName);
		}
		return result;
	}

	/**
	 * New transaction set: the instruments picked in the basket dialog open in a new quotes table
	 * named after the basket, or with the empty quotes table's title when the dialog asks no
	 * name (outside Lite). A cancelled dialog opens nothing.
	 */
	public void createBasket()
	{
		Properties basket = createBasket(false, null, null, null);
		if (basket != null)
		{
			openQuotesTables(parseStringArray(basket.getProperty(WindowOptions.PSEUDO_ISIN_KEY)),
					basket.getProperty(WindowOptions.BASKET_NAME_KEY).isEmpty() ? I18n.getMessage("WindowManager.quotesTitle") : basket.getProperty(WindowOptions.BASKET_NAME_KEY));
		}
	}
	
	public boolean editFont(final JInternalFrame firstTableFrame, final ColumnConfigTable[] tables)
	{
		boolean changed = false;
		final FontSelectPanel fontPanel = new FontSelectPanel();
		log.info("font.bold=" + tables[0].getFont().isBold());
		fontPanel.setTable(tables[0]);
		String title = firstTableFrame.getTitle();
		if(firstTableFrame instanceof QuotesTablePanel) 
		{
			title = ((QuotesTablePanel) firstTableFrame).getTitleWithPlaceholders();
		}
		final FontSettingsDialog dialog = new FontSettingsDialog(getParentFrame(firstTableFrame), I18n.getMessage("WindowManager.fontSetting") + title, fontPanel);
		dialog.setVisible(true);
		// A true return from isConfirmed applies the font here, as in editTableColumns and
		// createBasket.
		if(dialog.isConfirmed())
		{
			applyFont(fontPanel, firstTableFrame, tables);
			changed = true;
		}
		return changed;
	}

	private void applyFont(final FontSelectPanel fontPanel, final JInternalFrame firstTableFrame, final ColumnConfigTable[] tables) {
		// The font is either bold or plain, never italic.
		Font font = new Font(fontPanel.getFontName(), fontPanel.isBold2() ? Font.BOLD : Font.PLAIN, fontPanel.getFontSize());
		if (firstTableFrame instanceof DetailsFrame)
		{
			((DetailsFrame) firstTableFrame).setTableFont(font);
		}
		else if (firstTableFrame instanceof DetailsWindow)
		{
			((DetailsWindow) firstTableFrame).setTableFont(font);
		}
		else if (firstTableFrame instanceof SellBuyOrderFrame)
		{
			((SellBuyOrderFrame) firstTableFrame).applyFont(font);
		}
		else if (firstTableFrame instanceof PapMessagesFrame)
		{
			// Message tables use the default row height instead of one derived from the font.
			tables[0].setDefaultRowHeight();
			tables[0].getTableHeader().setFont(font);
			tables[0].setFont(font);
			tables[0].autoSizeColumns();
			((PapMessagesFrame) firstTableFrame).applyFont(font);
		}
		else
		{
			tables[0].setRowHeightFromFont(font);
			tables[0].getTableHeader().setFont(font);
			tables[0].setFont(font);
			tables[0].autoSizeColumns();
			// The second table is optional and only gets styled when present.
			if(tables.length > 1 && tables[1] != null)
			{
				tables[1].setRowHeightFromFont(font);
				tables[1].getTableHeader().setFont(font);
				tables[1].setFont(font);
				tables[1].autoSizeColumns();
			}
		}
	}

    public DayTraderFrame openDayTrader(long windowCode, String isin, HashMap hashMap, 
    		int style, boolean permanentBookings, boolean blocked)
    {
    	return openDayTrader(windowCode, isin, hashMap, style, permanentBookings, blocked, null);
    }

    public DayTraderFrame openDayTrader(long windowCode, String isin, HashMap hashMap, 
    		int style, boolean permanentBookings, boolean blocked, String attachSide)
    {
        new FrameTitleRegistry(this);
        DayTraderFrame tDayTraderFrame;
        // Creation, registration and placement all happen under the context monitor.
        // createNewOrderWindow takes the same lock to read personalization.
        synchronized(context)
        {
            tDayTraderFrame = new DayTraderFrame(windowCode, style, I18n.getMessage("WindowManager.dayTraderTitle"),
                                                    permanentBookings);
            DayTraderPresenter dayTraderPresenter = new DayTraderPresenter(memDb, context, tDayTraderFrame, isin, hashMap, offline, attachSide);
            // Both maps are keyed by Long(windowCode). The autoboxed long used in
            // showDayTraderConfirm is equal to these keys.
            dayTraderForms.put(new Long(windowCode), dayTraderPresenter);
            framesById.put(new Long(windowCode), tDayTraderFrame);
            // A blocked frame is left out of the frame list, but it is still tracked by id and
            // still listened to.
            if (!blocked) addFrame(tDayTraderFrame);
            tDayTraderFrame.addComponentListener(this);
        	tDayTraderFrame.setVisible(true);
        	// Saved settings must hold locationX and locationY as integer strings. A missing or
        	// non-numeric value makes Integer.valueOf throw NumberFormatException. When Bounds is
        	// present, it overrides that location.
        	if (hashMap != null)
        	{
        		tDayTraderFrame.setLocation(
        			Integer.valueOf((String) hashMap.get("locationX")).intValue(), 
        			Integer.valueOf((String) hashMap.get("locationY")).intValue());
        	    String boundsProperty = (String) hashMap.get("Bounds");
        	    if (boundsProperty != null)
        	    {
        	        tDayTraderFrame.setBounds(parseBounds(boundsProperty));
        	    }
        	}
			else
			{
				// Center on the desktop with fixed offsets. For example, a 1280x800 desktop puts
				// the frame at (500, 250).
				tDayTraderFrame.setLocation(getDesktopSize().width / 2 - 140, getDesktopSize().height / 2 - 150);
			}
			try {
				// A veto is only printed, and the frame stays open and unselected.
				tDayTraderFrame.setSelected(true);
			} catch (PropertyVetoException e) {
				e.printStackTrace();
			}

        }
    	return tDayTraderFrame;
    }

    public OrderEntryView openNewOrderDefault(long windowCode, String isin, HashMap hashMap, int style, boolean permanentBookings, boolean noFramePoolRegister)
	{
		return openNewOrder(windowCode, isin, hashMap, style, permanentBookings, noFramePoolRegister, null);
	}
    
	public OrderEntryView createNewOrderWindow(long windowCode, String isin, boolean embedded, HashMap hashMap, int style, boolean permanentBookings, boolean noFramePoolRegister, String attachSide, String titleText)
	{
		final FrameTitleRegistry titleRegistry = new FrameTitleRegistry(this);
		OrderEntryController controller = new OrderEntryController(windowCode, style, I18n.getMessage("WindowManager.newOrderTitle"), permanentBookings, titleRegistry.getAllKeys(), isin, embedded, offline, attachSide, titleText);
		OrderEntryView orderView = controller.getView();
		// The personalization default applies only to windows without saved settings. Any null
		// along the getter chain lands in the catch and counts as not set.
		if( hashMap == null )
		{
			Boolean posted = null;
			synchronized(context)
			{
				try {
					posted = context.getContext().getUserContext().getWybranyRachunek().getDaneRachunku().getPersonalizacjaRachunkuDTO().getUstawieniaRachunku().getDomyslnieRozwinietaFormatkaZlecenia();
				} catch (NullPointerException e) {
					log.warn("Nieudana proba pobrania parametru personalizacji ",e);
				}
			}
			if (posted != null && posted.booleanValue())
			{
				orderView.setAdvancedVisible(true);
			}
		}
		
		framesById.put(new Long(windowCode), orderView);
		if( !noFramePoolRegister )
			addFrame(orderView);
		orderView.addComponentListener(this);
		// Restore the saved position and paper type. Without settings, pozycjonujWidok places the
		// view relative to desktopPane.
		if(hashMap != null)
		{
			orderView.setLocation(
				Integer.valueOf((String) hashMap.get("locationX")).intValue(),
				Integer.valueOf((String) hashMap.get("locationY")).intValue());
			controller.selectPaperType((String) hashMap.get("WalorComboValue"));
		}
		else
		{
			orderView.pozycjonujWidok(desktopPane);
		} 
		orderView.setVisible(true);
		try {
			orderView.setSelected(true);
		} catch (PropertyVetoException e) {
			e.printStackTrace();
		}
		return orderView;
	}

    public OrderEntryView openNewOrder(long windowCode, String isin, HashMap hashMap, int style, boolean permanentBookings, boolean noFramePoolRegister, String attachSide)
	{
		return createNewOrderWindow(windowCode, isin, true, hashMap, style, permanentBookings, noFramePoolRegister, attachSide, null);
    }

	/**
	 * Does nothing when no presenter is stored for windowCode.
	 */
	public void showDayTraderConfirm(long clientOptionsOrAccountCode, long windowCode) {
		if (dayTraderForms.get(windowCode) instanceof DayTraderPresenter)
		{
			new DayTraderConfigFrame((DayTraderPresenter) dayTraderForms.get(windowCode), clientOptionsOrAccountCode, 0,
								 I18n.getMessage("WindowManager.dayTraderConfTitle"), (DayTraderPresenter) dayTraderForms.get(windowCode));
			return;
		}
	}

	/**
	 * Rebuilds the window through recreateWindow and swaps it into the applet manager. Nothing
	 * happens when recreateWindow returns null.
	 */
	public void applyWindowParameters(BaseFrame frame, ColumnConfigTable[] data, AppletFrameManager manager)
	{
		BaseFrame frame2 = recreateWindow(frame, data);
		if(frame2 != null)
		{
			boolean detached = manager.getSettings().isDetached();
			String key = manager.getSettings().getWindowId();
			if(detached)
			{
				// In detached mode the old frame is disposed, and a LiteViewApplet is destroyed,
				// before the new frame is added.
				manager.getFrame().dispose();
				if(manager.getApplet() instanceof LiteViewApplet)
					manager.getApplet().destroy();
			}
			manager.add(frame2);
			// The stored settings are replaced with the new frame's properties, so later restores
			// recreate the new layout.
			manager.getSettings().setSettings(getInstance().getFrameProperties(frame2, Long.valueOf(frame2.getWindowID()), false).toString());
			AppletJs.callJsSafe(manager.getApplet(), "zmianaParametrowOkna", key);
			AppletJs.callJsSafe(manager.getApplet(), "zmianaNazwyOkna", key, frame2.getTitle());
			if(detached)
			{
				ConnectionRegistry.getInstance().getItemsByCode().remove(key);
				ConnectionRegistry.getInstance().getItemsByCode().put(key, manager);
				manager.getSettings().setDetached(true);
				new TitlePaneInstaller().installTitlePaneButtons(frame2, manager);
			}
			else
			{
				ConnectionRegistry.getInstance().getItemsByName().remove(key);
				ConnectionRegistry.getInstance().getItemsByName().put(key, manager);
			}
			new ToolbarButtonBinder().bindIconButtons(frame2, manager, data[0].getTableType());
			// Hiding and showing the applet again makes it lay out and repaint with the new frame.
			manager.getApplet().setVisible(false);
			manager.getApplet().setVisible(true);
		}
	}
	
	/**
	 * data must hold at least two tables. rows[0] comes from data[1] and rows[1] from data[0].
	 */
	public BaseFrame recreateWindow(BaseFrame frame, ColumnConfigTable[] data)
	{
		BaseFrame frame2 = null;
		boolean simpleMode = false;
		Set mapKeys = null;
		int[] removedRows = null;
		int[][] rows = new int[2][];
		Point oldLocation = frame.getLocation();
		Dimension oldSize = frame.getSize();
		rows[0] = data[1].getVisibleColumns();
		rows[1] = data[0].getVisibleColumns();
		List predefinedTables = null;
		Map rootNodes = null;
		Map parentNodes = null;
		Map leafIndexes = null;
		TableKind kind = data[0].getTableType();
		// Transaction and order tables use simple mode with their own column trees. All other
		// kinds use the full tree.
		if(TableKind.TRANSAKCJE_TABLE.equals(data[0].getTableType()) || TableKind.ZLECENIA_TABLE.equals(data[0].getTableType()))
		{
			simpleMode = true;
			if(TableKind.TRANSAKCJE_TABLE.equals(data[0].getTableType()))
			{
				rootNodes = TableTreeNode.getTransactionColumns();
				predefinedTables = PredefinedTable.getTransactionTables();
			}
			else
			{
				rootNodes = TableTreeNode.getOrderColumns();
				predefinedTables = PredefinedTable.getOrderTables();
			}
		}
		else
		{
			rootNodes = TableTreeNode.rootNodes;
			parentNodes = TableTreeNode.parentNodes;
			leafIndexes = TableTreeNode.leafIndexes;
			predefinedTables = PredefinedTable.getMainTables();
		}
		
		TableBuilder builder = new TableBuilder(
			memDb,
			context,
			simpleMode,
			kind, "");
		WizardController controller = null;
		if(TableKind.QUOTES_TABLE.equals(data[0].getTableType()))
		{
			controller = new WizardTableController(
		        		builder.getView(),
		        		context,
		        		memDb,
		    			predefinedTables, rootNodes, parentNodes, leafIndexes);
		    controller.setSortSelected(((QuotesTableModel) data[1].getModel()).isGrouped());
		}
		else if(TableKind.TRANSAKCJE_TABLE.equals(data[0].getTableType()))
		{
			controller = new TransakcjeController(
	        		builder.getView(),
	        		context,
	        		memDb,
	    			predefinedTables, rootNodes, null, null);
		}
		else
		{
			controller = new ZleceniaController(
	        		builder.getView(),
	        		context,
	        		memDb,
	    			predefinedTables, rootNodes, null, null);
		}
		QuotesTableBaseModel model1 = (QuotesTableBaseModel) data[0].getModel();
		builder.setContent(controller);
		// The old table's font name, size and bold flag are handed to setName, setCount and
		// setAutoStart.
		builder.setFontName(data[0].getFont().getName());
		builder.setFontSize(data[0].getFont().getSize());
		builder.setBold(data[0].getFont().isBold());
		builder.setFrameClass(model1.getClass());
		builder.setKreatorName(PredefinedTable.removeExchangeColumn(model1.toColumnNamesString()));
		builder.setTableName(PredefinedTable.removeGieldaColumn(model1.toKeyString()));
		builder.setSectionName(frame.getBaseTitle());
		builder.setStep(data[1].getVisibleColumns().length);
		builder.setRows(rows);
		builder.getView().setTitle(I18n.getMessage("WindowManager.editVisibleColumnsTitle") + frame.getBaseTitle());
		builder.setRefreshMillis(model1.lastUpdate.getValue());
		builder.setRefreshMode(model1.counter.getValue());
		if(model1 instanceof QuotesTableModel)
		{
			QuotesTableModel model2 = (QuotesTableModel) model1;
			builder.setIndex(model1.getDefaultLevel());
			builder.setNameLookupMode(model2.getSortMode());
			mapKeys = model2.getLevels().keySet();
			removedRows = model2.getSeparatorIndexes();
			String[] noGroupNames = null;
			if(mapKeys != null)
			{
				noGroupNames = (String[]) mapKeys.toArray(new String[mapKeys.size()]);
			}
			String[] sourceNames = model2.getSourceNames();
			builder.configure(model2.getSortMode(), noGroupNames, sourceNames);
		}
		builder.setColumnMapping(data[1].getColumnSelection(), data[0].getColumnSelection());
		
		frame2 = createTableFrame(builder);
		if(frame2 != null)
		{
			// On "no" the new frame takes the old frame's size. On "yes" it keeps its own size.
			boolean copyVisibleColumns = ViewHelper.askYesNo(I18n.getMessage("WindowManager.changeWindowSize"));
			if(!copyVisibleColumns)
			{
				frame2.setSize(frame.getSize());
			}
			if(frame2 instanceof QuotesTablePanel)
			{
				final int tbvh = builder.getFontSize();
				final boolean impreparation = builder.isSortSelected();
				// Copying is queued on the event thread, so it runs after this method returns and
				// the new frame has been added.
				SwingUtilities.invokeLater(new FrameSettingsCopier(this, frame, frame2, copyVisibleColumns, removedRows, mapKeys, impreparation, tbvh));
			}
			else if(frame2 instanceof QuotesFrame)
			{
				SwingUtilities.invokeLater(new FrameSyncTask(this, frame, frame2, copyVisibleColumns));
			}
			Component parent = data[0].getParent();
			// Preferred size and location are always taken from the old frame, whatever the answer
			// above.
			frame2.setPreferredSize(oldSize);
			frame2.setLocation(oldLocation);
			// id of the window that holds the old table
			long windowId = 0L;
			// Walk up from the old table to the nearest enclosing BaseFrame to find its window id.
			// If no BaseFrame is found, windowId stays 0. The do-while reads parent before testing
			// it, so data[0] must already have a parent.
			do
			{
				if(parent instanceof BaseFrame)
				{
					windowId = ((BaseFrame) parent).getWindowID();
					break;
				}
				parent = parent.getParent();
			}
			while(parent != null);
			// Remove the old window's taskbar button. The get with a long autoboxes to Long, so it
			// matches the stored keys.
			if(getInstance().getFrame(Long.valueOf(windowId)) != null && getInstance().getWindowBar() != null
					&& getInstance().getWindowBarButtons() != null && getInstance().getWindowBarButtons().get(windowId) != null)
			{
				getInstance().getWindowBar().remove((Component) getInstance().getWindowBarButtons().get(Long.valueOf(windowId)));
				getInstance().getWindowBarButtons().remove(Long.valueOf(windowId));
				desktopPane.repaint();
			}
			return frame2;
		} 	
		return null;
	}

	/**
	 * Lite only. The blueprint's outer window takes the size and position of frame's outer window.
	 */
	protected void syncFrameSize(JInternalFrame frame, JInternalFrame blueprint)
	{
		JFrame f1 = getParentFrame(frame);
		JFrame f2 = getParentFrame(blueprint);
		if(Edition.isLite())
		{
			f2.setSize(f1.getSize());
			f2.setLocation(f1.getLocation());
		}
	}
	
	/**
	 * Fit the frame to both tables side by side and clamp the result to the enclosing window. For
	 * example, tables of 600 and 400 plus a 17 px scroll bar give 1017. A parent 900 wide clamps
	 * this to 875, and the frame gets 880. In Lite the parent is resized to 880 and the frame to
	 * 863.
	 */
	protected void fitFrameToTable(QuotesTablePanel frame, QuotesTablePanel frame2)
	{
		frame.getRightTable().autoSizeColumns();
		frame.getLeftTable().autoSizeColumns();
		int width = frame.getRightTable().getPreferredTotalWidth() + frame.getLeftTable().getPreferredTotalWidth();
		int height = (int) frame.getPreferredSize().getHeight();
		frame.setSize(width, height);
		width = width + frame.getScrollBarWidth();
		JFrame parent = getParentFrame(frame);
		if(parent != null && width > parent.getSize().getWidth())
		{
			width = (int) parent.getSize().getWidth() - 25;
			// If the parent is narrower than 25 px, the subtraction goes negative, so fall back to
			// 100.
			if(width < 0) width = 100;
		}
		frame.setSize(width + 5,
					  height);
		if(Edition.isLite())
		{
			log.info("LITE: width=" + width);
			if(parent != null)
			{
				int parentWidth = width + 5;
				parent.setSize(parentWidth,
						(int) parent.getSize().getHeight());
				frame.setSize(parentWidth - frame.getScrollBarWidth(), height);
				JFrame parent2 = getParentFrame(frame2);
				if(parent2 != null)
				{
					parent.setLocation(parent2.getLocation());
				}
			}
		}
	}
	
	/**
	 * Same fitting as fitFrameToTable. In Lite the parent is resized, but the frame is not shrunk
	 * again by the scroll-bar width.
	 */
	protected void fitOrderFrameToTable(QuotesFrame frame, QuotesFrame frame2)
	{
		frame.getQuotesTable().autoSizeColumns();
		frame.getQuotesTable1().autoSizeColumns();
		int width = frame.getQuotesTable().getPreferredTotalWidth() + frame.getQuotesTable1().getPreferredTotalWidth();
		int height = (int) frame.getPreferredSize().getHeight();
		frame.setSize(width, height);
		width = width + frame.getVerticalScrollBarWidth();
		JFrame parent = getParentFrame(frame);
		if(parent != null && width > parent.getSize().getWidth())
		{
			width = (int) parent.getSize().getWidth() - 25;
			if(width < 0) width = 100;
		}
		frame.setSize(width + 5,
					  height);
		if(Edition.isLite())
		{
			log.info("LITE: width=" + width);
			if(parent != null)
			{
				JFrame parent2 = getParentFrame(frame2);
				parent.setSize(width + 5,
						(int) parent.getSize().getHeight());
				if(parent2 != null)
					parent.setLocation(parent2.getLocation());
			}
		}
	}

	protected void copyPanelState(ToolBarScrollPanel frame1, ToolBarScrollPanel frame2)
	{
		frame2.getDetailsProvider().setSelected(frame1.getDetailsProvider().isSelected());
		frame2.getFilter().setSelected(frame1.getFilter().isSelected());
		copyComboState(frame1.getPrimaryCombo(), frame2.getPrimaryCombo());
		copyComboState(frame1.getThirdCombo(), frame2.getThirdCombo());
		copyButtonState(frame1.getPrimaryModel(), frame2.getPrimaryModel());
		copyButtonState(frame1.getThirdModel(), frame2.getThirdModel());
		copyButtonState(frame1.getSecondaryModel(), frame2.getSecondaryModel());
		copyComboState(frame1.getSecondaryCombo(), frame2.getSecondaryCombo());				
	}
	
	private void copyComboState(JComboBox frame1, JComboBox frame2)
	{
		frame2.setEnabled(frame1.isEnabled());
		// The index must lie within the target combo's item count, or setSelectedIndex throws
		// IllegalArgumentException. An index of -1 clears the selection. Changing the selection
		// fires the target's action listeners.
		frame2.setSelectedIndex(frame1.getSelectedIndex());
	}
	
	private void copyButtonState(ToggleActionButton frame1, ToggleActionButton frame2)
	{
		frame2.setSelected(frame1.isSelected());
		frame2.setIcon(frame1.getIcon());
		frame2.setAction(frame1.getAction());
		frame2.setToolTipText(frame1.getToolTipText());
	}
	
	/**
	 * Widths are matched by trimmed column name, not by position, so columns that are reordered or
	 * present in only one table are handled. Columns of table2 with no match keep their width. If
	 * two columns in table1 trim to the same name, the later one wins.
	 */
	protected void copyColumnWidths(ColumnConfigTable table1, ColumnConfigTable table2)
	{
		Map widths = new HashMap();
		int colCount1 = table1.getColumnModel().getColumnCount();
		for(int i = 0; i < colCount1; i++)
		{
			int modelIndex = table1.getColumnModel().getColumn(i).getModelIndex();
			widths.put(table1.getModel().getColumnName(modelIndex).trim(), table1.getColumnModel().getColumn(i).getWidth());
		}
		int colCount2 = table2.getColumnCount();
		for(int i = 0; i < colCount2; i++)
		{
			int modelIndex = table2.getColumnModel().getColumn(i).getModelIndex();
			Integer columnWidth = (Integer) widths.get(table2.getModel().getColumnName(modelIndex).trim());
			if(columnWidth != null)
			{
				// Both width and preferred width are set, because the table layout recomputes
				// columns from the preferred width.
				table2.getColumnModel().getColumn(i).setWidth(columnWidth.intValue());
				table2.getColumnModel().getColumn(i).setPreferredWidth(columnWidth.intValue());
			}
		}
	}

	public void showTableByKey(String key) {
		// Does nothing for a null key or a key whose configured set is missing or empty.
		if (key != null && desktopConfig.get(key) != null && !((Set) desktopConfig.get(key)).isEmpty()) {
			Set set = (Set) desktopConfig.get(key);
			String[] symbols = new String[set.size()];
			int i = 0;
			// Keys are copied in the set's iteration order, which becomes the order of the
			// instruments.
			for (String symbol : (Set<String>) set) {
				symbols[i++] = symbol;
			}
			// The column order is fixed: columns 0 and 1 in the first group, 2 to 18 in the
			// second.
			openTableFrame(key, TableModelDefaultEmptyTable.class, null, null, symbols, null, NameLookupMode.BY_NAME, 1, null, null, true, 5, false, System.currentTimeMillis(), currentDesktop, null, null, null, null, "Dialog", 12, false, 0L, 0, 0, false, new int[][]{new int[]{0, 1}, new int[]{2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18}}, null, TableKind.QUOTES_TABLE);
		}
	}

	public BaseFrame createQuotesMenuTable() {
		TableBuilder tableBuilder = new TableBuilder(memDb, context, false, TableKind.QUOTES_TABLE, I18n.getMessage("MainMenuBar.quotesTableCreator"));
		tableBuilder.setContent(new WizardTableController(tableBuilder.getView(), context, memDb, PredefinedTable.getMainTables(), TableTreeNode.getRootNodes(), TableTreeNode.getParentNodes(), TableTreeNode.getLeafIndexes()));
		tableBuilder.setNameLookupMode(NameLookupMode.BY_NAME);
		tableBuilder.setStep(1);
		return createTableFrame(tableBuilder);
	}

	public void openTransactionsTable() {
		TableBuilder tableBuilder = new TableBuilder(memDb, context, true, TableKind.TRANSAKCJE_TABLE, I18n.getMessage("MainMenuBar.transactionsTableCreator"));
		tableBuilder.setContent(new TransakcjeController(tableBuilder.getView(), context, memDb, PredefinedTable.getTransactionTables(), TableTreeNode.getTransactionColumns(), null, null));
		createTableFrame(tableBuilder);
	}

	public void openOrdersTable() {
		TableBuilder tableBuilder = new TableBuilder(memDb, context, true, TableKind.ZLECENIA_TABLE, I18n.getMessage("MainMenuBar.ordersTableCreator"));
		tableBuilder.getView().getTable().setCellRenderer2(new OrderStateCellRenderer());
		tableBuilder.setContent(new ZleceniaController(tableBuilder.getView(), context, memDb, PredefinedTable.getOrderTables(), TableTreeNode.getOrderColumns(), null, null));
		createTableFrame(tableBuilder);
	}

	/**
	 * The creation time in milliseconds serves as the frame id and is also remembered in
	 * pendingFrames. When savedSettings is given, it carries strings. "AutoTableWidth" is
	 * true only for "true" in any case, and "locationX"/"locationY" must parse as integers or a
	 * NumberFormatException is thrown.
	 */
	public BaseFrame createNotificationsFrame(boolean detached, HashMap savedSettings, Rectangle bounds, String state, int desktopNumber) {
		long currentTimeMillis = System.currentTimeMillis();
		Map frameAttributes = new HashMap();
		int[][] columnsOrder = new int[2][];
		columnsOrder[0] = new int[0];
		columnsOrder[1] = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17};
		PowiadomieniaTableModel powiadomieniaTableModel = new PowiadomieniaTableModel(PredefinedTable.POWIADOMIENIA_TABLE.getColumns(), context, false);
		frameAttributes.put("desktopNumber", new Integer(desktopNumber));
		frameAttributes.put("fontName", "Dialog");
		frameAttributes.put("fontSize", new Integer(12));
		frameAttributes.put("boldFont", new Boolean(false));
		frameAttributes.put("columnsOrder", columnsOrder);
		frameAttributes.put("model", powiadomieniaTableModel);
		if (savedSettings != null) {
			frameAttributes.put("autoTableWidth", new Boolean((String) savedSettings.get("AutoTableWidth")));
		} else {
			frameAttributes.put("autoTableWidth", new Boolean(true));
		}
		// With no saved bounds the window gets 640x480 at the origin.
		if (bounds == null) {
			bounds = new Rectangle(new Dimension(640, 480));
		}
		BaseFrame frame = frameContext.openFrameInternal(PowiadomieniaCustomFrame.class, new Long(currentTimeMillis), I18n.getMessage("WindowManager.notificationsTitle"), bounds, null, null, null, context.getAccountNumber(), frameAttributes, detached, TableKind.POWIADOMIENIA_TABLE, null);
		if (savedSettings != null) {
			frame.setLocation(Integer.valueOf((String) savedSettings.get("locationX")).intValue(), Integer.valueOf((String) savedSettings.get("locationY")).intValue());
		}
		if (frame != null) {
			pendingFrames.add(new Long(currentTimeMillis));
		}
		// State changes run as maximize, select, then iconify. A veto of any step is ignored, so
		// the frame still opens in whatever state was reached.
		try {
			if ("MAXIMIZED".equals(state)) {
				frame.setMaximum(true);
			}
		} catch (PropertyVetoException e) {
		}
		try {
			frame.setSelected(true);
		} catch (PropertyVetoException e2) {
		}
		try {
			if ("ICONIFIED".equals(state)) {
				frame.setIcon(true);
			}
		} catch (PropertyVetoException e3) {
		}
		return frame;
	}

	/**
	 * Two creator flows, chosen by the "NewTableCretor" property, which defaults to true. Both
	 * feed the same local settings used after the branch. If no model class results, no window is
	 * opened and null is returned.
	 */
	public BaseFrame createTableFrame(TableBuilder tableBuilder) {
		String selectedHeaders = null;
		String selectedFields = null;
		String title = null;
		int[][] columnsOrder = new int[2][];
		Class modelClass = null;
		int lineCount = 0;
		NameLookupMode nameLookupMode = null;
		String[] selectedKeys = null;
		String[] selectedNames = null;
		String fontName = null;
		int fontSize = 12;
		boolean bold = false;
		Class frameClass = null;
		// Default column order: column 0 alone, then 1 to 17.
		columnsOrder[0] = new int[]{0};
		columnsOrder[1] = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17};
		BaseFrame window = null;
		boolean grouped = false;
		long refreshSeconds = 0L;
		int refreshMode = 0;
		if (AppProperties.getBoolean("NewTableCretor", true)) {
			tableBuilder.getView().setVisible(true);
			if (frameManager != null) {
				frameManager.add(tableBuilder.getView());
			}
			if (tableBuilder.isFinished()) {
				selectedHeaders = tableBuilder.getKreatorName();
				selectedFields = tableBuilder.getSectionName();
				title = tableBuilder.getCaption();
				modelClass = tableBuilder.getFrameClass();
				lineCount = tableBuilder.getStep();
				nameLookupMode = tableBuilder.getNameLookupMode();
				fontName = tableBuilder.getFontName();
				fontSize = tableBuilder.getFontSize();
				bold = tableBuilder.isBold();
				frameClass = tableBuilder.getFrameClassByType();
				columnsOrder = tableBuilder.getRanges(selectedFields);
				// Milliseconds are truncated to whole seconds, so 1500 ms becomes 1.
				refreshSeconds = tableBuilder.getRefreshMillis() / 1000L;
				refreshMode = tableBuilder.getRefreshMode();
			}
		} else {
			// getPanel indices below depend on this array order: 0 table type, 1 line count, 2
			// data columns, 3 stocks, 4 identifier type, 5 font, 6 static columns. Reordering the
			// array breaks the casts.
			WizardPanel[] wizardPanelArr = new WizardPanel[]{new SelectTableTypePanel(tableBuilder.getTableType()), new SelectLineCountPanel(), new SelectDataColumnsPanel(), new SelectStocksToDisplayPanel(memDb), new SelectStockIdentifierTypePanel(), new FontSelectPanel(), new SelectStaticColumnsPanel()};
			WizardDialog wizardDialog = new WizardDialog(mainFrame, I18n.getMessage("WindowManager.tableCreatorTitle"), wizardPanelArr, 0);
			wizardDialog.setVisible(true);
			if (frameManager != null) {
				frameManager.add(wizardDialog);
			}
			if (!wizardDialog.isCancelled()) {
				selectedHeaders = null;
				selectedFields = null;
				frameClass = null;
				modelClass = ((SelectTableTypePanel) wizardDialog.getPanel(0)).getModelClass();
				if (modelClass.equals(UniversalTableModel.class)) {
					selectedHeaders = ((SelectTableTypePanel) wizardDialog.getPanel(0)).getSelectedHeaders();
					selectedFields = ((SelectTableTypePanel) wizardDialog.getPanel(0)).getSelectedFields();
				} else if (modelClass.equals(ZleceniaModel.class) || modelClass.equals(TransakcjeModel.class)) {
					modelClass = ((SelectTableTypePanel) wizardDialog.getPanel(0)).getOrderModelClass();
					frameClass = ((SelectTableTypePanel) wizardDialog.getPanel(0)).getCustomFrameClass();
					selectedHeaders = ((SelectDataColumnsPanel) wizardDialog.getPanel(2)).getSelectedColumns();
					selectedFields = ((SelectDataColumnsPanel) wizardDialog.getPanel(2)).getSelectedFieldNames();
				}
				title = ((SelectTableTypePanel) wizardDialog.getPanel(0)).getTableName();
				lineCount = ((SelectLineCountPanel) wizardDialog.getPanel(1)).selectedCount();
				selectedKeys = ((SelectStocksToDisplayPanel) wizardDialog.getPanel(3)).getSelectedKeys();
				selectedNames = ((SelectStocksToDisplayPanel) wizardDialog.getPanel(3)).getSelectedNames();
				nameLookupMode = ((SelectStockIdentifierTypePanel) wizardDialog.getPanel(4)).selectedType();
				fontName = ((FontSelectPanel) wizardDialog.getPanel(5)).getFontName();
				fontSize = ((FontSelectPanel) wizardDialog.getPanel(5)).getFontSize();
				bold = ((FontSelectPanel) wizardDialog.getPanel(5)).isBold2();
				columnsOrder = ((SelectStaticColumnsPanel) wizardDialog.getPanel(6)).getColumnIndices();
			}
		}
		try {
			if (modelClass != null) {
				// Order and transaction models go to createFrameFromModels. Every other model
				// opens as a quotes table. A ClassNotFoundException is swallowed, leaving the
				// result null.
				if (!modelClass.equals(Class.forName("pl.telleza.epromak.professional.client.zlecenia.ZleceniaModel")) && !modelClass.equals(Class.forName("pl.telleza.epromak.professional.client.zlecenia.TransakcjeModel"))) {
					if (AppProperties.getBoolean("NewTableCretor", true)) {
						// In the new creator flow the instruments and grouping come from the
						// builder, replacing the values taken from the wizard.
						selectedKeys = tableBuilder.getSelectedInstruments();
						selectedNames = tableBuilder.getExpandedInstruments();
						grouped = tableBuilder.isSortSelected();
					}
					window = openTableFrame(title, modelClass, selectedHeaders, selectedFields, selectedKeys, selectedNames, nameLookupMode, lineCount, null, null, true, 5, false, System.currentTimeMillis(), currentDesktop, null, null, new Rectangle(new Dimension(640, 480)), null, fontName, fontSize, bold, refreshSeconds, refreshMode, 0, Edition.isLite(), columnsOrder, null, TableKind.QUOTES_TABLE);
					((QuotesTableModel) window.getTablesEpm()[0].getModel()).setGrouped(grouped);
					((QuotesTableModel) window.getTablesEpm()[1].getModel()).setGrouped(grouped);
					// Pending column settings are sent only after the quotes window exists.
					if (columnsSaver != null) {
						columnsSaver.sendPending();
					}
				} else {
					window = createFrameFromModels(title, modelClass, frameClass, selectedHeaders, selectedFields, true, 5, false, System.currentTimeMillis(), currentDesktop, new Rectangle(new Dimension(640, 480)), fontName, fontSize, bold, 0, 0, 0, Edition.isLite(), columnsOrder, (int[][]) null, (int[][]) null, null);
				}
			}
		} catch (ClassNotFoundException e) {
		}
		return window;
	}

	public void openQuotesTable() {
		BaseFrame openTableFrame = openTableFrame(I18n.getMessage("WindowManager.quotesTitle"), TableModelDefaultEmptyTable.class, null, null, null, null, NameLookupMode.BY_NAME, 1, null, null, true, 5, false, System.currentTimeMillis(), currentDesktop, null, null, null, null, "Dialog", 12, false, 0L, 0, 0, false, new int[][]{new int[]{0, 1}, new int[]{2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18}}, null, TableKind.QUOTES_TABLE);
		if (openTableFrame != null) {
			((QuotesTableModel) openTableFrame.getTablesEpm()[0].getModel()).setGrouped(true);
			((QuotesTableModel) openTableFrame.getTablesEpm()[1].getModel()).setGrouped(true);
		}
	}

	/**
	 * The window id is the creation time in milliseconds, the key used in framesById.
	 */
	public BaseFrame openSessionStatsFrame() {
		long currentTimeMillis = System.currentTimeMillis();
		BaseFrame window = new StatystykiSesjiController(currentTimeMillis, currentDesktop, I18n.getMessage("StatystykiSesji.tytul"), memDb, memDb.getStorageBuffer()).getWindow();
		window.setPreferredSize(new Dimension(460, 372));
		if (window != null) {
			framesById.put(new Long(currentTimeMillis), window);
			window.setBounds(new Rectangle(new Dimension(460, 372)));
			window.addComponentListener(this);
			window.setVisible(true);
			addFrameTo(window, frameManager);
			// Centred horizontally (460 / 2 = 230). The vertical offset of 200 exceeds half of 372
			// (186), so the window sits 14 px above the true centre.
			window.setLocation((getDesktopSize().width / 2) - 230, (getDesktopSize().height / 2) - 200);
			try {
				window.setSelected(true);
			} catch (PropertyVetoException e) {
				e.printStackTrace();
			}
		}
		window.show();
		window.setVisible(true);
		return window;
	}

	public BaseFrame restoreOwnQuotesFrame(Properties properties) {
		int[][] iArr = new int[][]{new int[]{0, 1}, new int[]{2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18}};
		String[] papieryPosiadane = getOwnQuotesIsins();
		String message = I18n.getMessage("WindowManager.ownQuotes");
		if (properties != null) {
			message = properties.getProperty("TableName", message);
		}
		// Saved bounds win. With no "Bounds" property, the window positions itself inside the
		// desktop pane below.
		Rectangle readBounds = readBounds(properties);
		QuotesWindow openTableFrame = (QuotesWindow) openTableFrame(message, QuotesTableModelOwn.class, null, null, papieryPosiadane, null, NameLookupMode.BY_NAME, 1, null, null, true, 5, false, System.currentTimeMillis(), currentDesktop, null, null, readBounds, null, "Dialog", 12, false, 0L, 0, 0, false, iArr, null, TableKind.QUOTES_TABLE);
		if (readBounds == null) {
			openTableFrame.pozycjonujWidok(desktopPane);
		}
		// The owned ISINs are read again after the frame is built. A change in holdings while the
		// window was opening is pushed into it rather than lost.
		String[] papieryPosiadane2 = getOwnQuotesIsins();
		if (isDifferent(papieryPosiadane, papieryPosiadane2)) {
			log.debug("Zmienily sie papiery od momentu pobrania papierow");
			openTableFrame.refreshOwnPapers(papieryPosiadane2);
		}
		if (properties != null) {
			// The "AssociatedWindows" property is parsed into window ids and linked to this quotes
			// window.
			openTableFrame.setWindows(parseLongArray(properties.getProperty("AssociatedWindows")));
		}
		return openTableFrame;
	}

	/**
	 * Order-sensitive comparison: the same ISINs in a different order count as different. A null
	 * array counts as length 0, so null and an empty array compare equal. The same reference is
	 * never different. Elements of the first array must be non-null.
	 */
	private boolean isDifferent(String[] first, String[] second) {
		boolean different = false;
		if (first != second) {
			int secondLength = 0;
			int firstLength = first == null ? 0 : first.length;
			if (second != null) {
				secondLength = second.length;
			}
			if (firstLength != secondLength) {
				return true;
			}
			for (int i = 0; i < firstLength; i++) {
				if (!first[i].equals(second[i])) {
					return true;
				}
			}
		}
		return different;
	}

	/**
	 * Returns null, never an empty array, when the context has no rows. Each row is cast to
	 * String.
	 */
	public String[] getOwnQuotesIsins() {
		String[] strArr = null;
		List rows = context.getRows();
		if (rows != null && rows.size() > 0) {
			int size = rows.size();
			strArr = new String[size];
			for (int i = 0; i < size; i++) {
				strArr[i] = (String) rows.get(i);
			}
		}
		log.debug("papieryPosiadane: isins=" + strArr + "; size=" + (strArr != null ? strArr.length : 0));
		return strArr;
	}

	public Rectangle readBounds(Properties properties) {
		Rectangle rectangle = null;
		if (properties != null) {
			rectangle = parseBounds(properties.getProperty("Bounds"));
		}
		return rectangle;
	}

	public void openTransactionsExtendedTable() {
		openTable(I18n.getMessage("WindowManager.transactionsTitle"), TransakcjeModel.class, TransakcjeCustomFrame.class, PredefinedTable.TRANSAKCJE_ROZSERZONE.getColumns(), PredefinedTable.TRANSAKCJE_ROZSERZONE.getExtraColumns());
	}

	public void openTransactionsStandardTable() {
		openTable(I18n.getMessage("WindowManager.transactionsTitle"), TransakcjeModel.class, TransakcjeCustomFrame.class, PredefinedTable.STANDARD_TABLE_TRANSAKCJE.getColumns(), PredefinedTable.STANDARD_TABLE_TRANSAKCJE.getExtraColumns());
	}

	public void openOrdersExtendedTable() {
		openTable(I18n.getMessage("WindowManager.ordersTitle"), ZleceniaModel.class, ZleceniaCustomFrame.class, PredefinedTable.ZLECENIA_ROZSZERZONE.getColumns(), PredefinedTable.ZLECENIA_ROZSZERZONE.getExtraColumns());
	}

	public void openOrdersStandardTable() {
		openTable(I18n.getMessage("WindowManager.ordersTitle"), ZleceniaModel.class, ZleceniaCustomFrame.class, PredefinedTable.STANDARD_TABLE_ZLECENIA.getColumns(), PredefinedTable.STANDARD_TABLE_ZLECENIA.getExtraColumns());
	}

	/**
	 * Opens an orders or transactions window at the default 640x480 size. The second group lists
	 * columns 1 to 20. A ClassNotFoundException is only printed.
	 */
	public void openTable(String title, Class modelClass, Class frameClass, String headers, String config) {
		try {
			if (false) {
				throw (ClassNotFoundException) null;
			}
			createFrameFromModels(title, modelClass, frameClass, headers, config, true, 5, false, System.currentTimeMillis(), currentDesktop, new Rectangle(new Dimension(640, 480)), "Dialog", 12, false, 0, 0, 0, false, new int[][]{new int[]{0}, new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20}}, (int[][]) null, (int[][]) null, null);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void openTableByKeyAndIsins(String title, String definitionKey, String[] isins) {
		openTableByKeyWithManager(title, definitionKey, isins, frameManager);
	}

	public void openTableByKeyWithManager(String title, String definitionKey, String[] isins, IFrameManager frameManager) {
		// Each tableDefinitions entry is an Object[]: [0] is the model class and [1] an Integer
		// line count used below.
		Class modelClass = (Class) ((Object[]) tableDefinitions.get(definitionKey))[0];
		// Column order has two groups. The first holds only column 0, and the second is sized per
		// model class. For TableModelForex it is {1, 2, 3, 4, 5}.
		int[][] columnsOrder = new int[][]{new int[1], null};
		columnsOrder[0][0] = 0;
		if (modelClass.equals(TableModelIndeksy.class)) {
			columnsOrder[1] = new int[8];
		} else if (modelClass.equals(TableModelCiagleExtendedV3.class)) {
			columnsOrder[1] = new int[24];
		} else if (modelClass.equals(TableModelCiagleExtendedV1.class) || modelClass.equals(TableModelFuturesExtendedV2.class)) {
			columnsOrder[1] = new int[20];
		} else if (modelClass.equals(TableModelCiagleExtendedV2.class)) {
			columnsOrder[1] = new int[18];
		} else if (modelClass.equals(TableModelFuturesExtendedV3.class)) {
			columnsOrder[1] = new int[25];
		} else if (modelClass.equals(TableModelFuturesExtendedV1.class)) {
			columnsOrder[1] = new int[21];
		} else if (modelClass.equals(TableModelNotowaniaFixing.class) || modelClass.equals(TableModelNotowaniaCiagle.class)) {
			columnsOrder[1] = new int[13];
		} else if (modelClass.equals(TableModelForex.class)) {
			columnsOrder[1] = new int[5];
		}
		for (int i = 0; i < columnsOrder[1].length; i++) {
			columnsOrder[1][i] = i + 1;
		}
		// The font comes from application properties, falling back to Dialog, 12, not bold.
		BaseFrame frame = buildTableFrame(title, (Class) ((Object[]) tableDefinitions.get(definitionKey))[0], null, null, null, isins, NameLookupMode.BY_NAME, ((Integer) ((Object[]) tableDefinitions.get(definitionKey))[1]).intValue(), null, null, true, 5, false, System.currentTimeMillis(), currentDesktop, null, null, null, null, AppProperties.getWithDefault("DefaultTableFontName", "Dialog"), AppProperties.getInt("DefaultTableFontSize", 12), AppProperties.getBoolean("DefaultTableFontIsBold", false), 0L, false, 0, 0, false, columnsOrder, null, TableKind.QUOTES_TABLE, frameManager, (int[][]) null, (int[][]) null);
		if (frame != null) {
			((QuotesTableModel) frame.getTablesEpm()[0].getModel()).setGrouped(true);
			((QuotesTableModel) frame.getTablesEpm()[1].getModel()).setGrouped(true);
		}
	}

	public void openSessionTimeTable() {
		// This table defaults to font size 14, unlike the 12 used by other tables, and passes no
		// name lookup mode.
		openTableFrame(I18n.getMessage("WindowManager.timeTitle"), TableModelSessionTime.class, null, null, null, null, null, 1, null, null, true, 5, true, System.currentTimeMillis(), currentDesktop, null, null, null, null, AppProperties.getWithDefault("DefaultTableFontName", "Dialog"), AppProperties.getInt("DefaultTableFontSize", 14), AppProperties.getBoolean("DefaultTableFontIsBold", false), 0L, 0, 0, false, (int[][]) null, null, TableKind.SESSION_TIME_TABLE);
	}

	public void openRecentTransactionsTable() {
		openTableFrame(I18n.getMessage("WindowManager.lastedTransTitle"), TableModelRecentTransactions.class, null, null, null, null, NameLookupMode.BY_NAME, 1, null, null, true, 5, true, System.currentTimeMillis(), currentDesktop, null, null, null, null, AppProperties.getWithDefault("DefaultTableFontName", "Dialog"), AppProperties.getInt("DefaultTableFontSize", 12), AppProperties.getBoolean("DefaultTableFontIsBold", false), 0L, 0, 0, false, (int[][]) null, null, TableKind.ZEST_NAJNOW_TRANSAKCJI);
	}

	/**
	 * The register flag puts the frame in framesById under windowId. The isExternal flag marks it
	 * as an external desktop window, and then it is not added to the desktop pane.
	 */
	private PapMessagesFrame createPapMessagesFrame(String title, long windowId, int desktop, Rectangle bounds, Dimension mainSize, int[] columnOrder, int[] columnWidths, String state, String fontName, int fontSize, boolean isBold, boolean register, boolean isExternal) {
		TableModelPAPMessages tableModelPAPMessages = new TableModelPAPMessages(memDb);
		PapMessagesFrame papMessagesFrame = new PapMessagesFrame(title, windowId, desktop, tableModelPAPMessages, bounds, mainSize, columnOrder, columnWidths, fontName, fontSize, isBold);
		papMessagesFrame.setExternalDesktopWindow(isExternal);
		if (register) {
			framesById.put(new Long(windowId), papMessagesFrame);
		}
		// Normal bounds are what the frame returns to when restored from maximized or iconified.
		if (bounds != null) {
			papMessagesFrame.setNormalBounds(bounds);
		}
		if (!isExternal) {
			addFrame(papMessagesFrame);
		}
		papMessagesFrame.addComponentListener(this);
		papMessagesFrame.setVisible(true);
		// Selection happens before maximize and iconify, and each veto is ignored independently.
		try {
			papMessagesFrame.setSelected(true);
		} catch (PropertyVetoException e) {
		}
		try {
			if ("MAXIMIZED".equals(state)) {
				papMessagesFrame.setMaximum(true);
			}
		} catch (PropertyVetoException e2) {
		}
		try {
			if ("ICONIFIED".equals(state)) {
				papMessagesFrame.setIcon(true);
			}
		} catch (PropertyVetoException e3) {
		}
		return papMessagesFrame;
	}
    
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
    
    CustomFrame createFrame(final Class clazz, final long frameId, final int desktopNumber, final String title, final Rectangle rectangle, final byte[] customData, final String headers, final String frameKey, final String prefix, final Map frameAttributes, final boolean detached, final TableKind tableKind) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        final CustomFrame existingFrame = this.findExistingFrame(clazz, desktopNumber, headers, frameKey, null, title);
        if (existingFrame != null) {
            return existingFrame;
        }
        CustomFrame customFrame;
        if (tableKind != null) {
            // When frameAttributes is given, its "desktopNumber" entry overrides desktopNumber. It must
            // be an Integer, or unboxing fails. The frame class must declare a public constructor
            // with exactly this parameter list: twelve parameters ending in TableKind here, or the
            // eleven-parameter form below. Otherwise NoSuchMethodException is thrown.
            customFrame = (CustomFrame) clazz.getConstructor(Long.TYPE, Integer.TYPE, String.class, Rectangle.class, byte[].class, String.class, String.class, DataContextFactory.class, CustomFrameManager.class, Map.class, Map.class, TableKind.class).newInstance(new Long(frameId), new Integer(frameAttributes != null ? ((Integer) frameAttributes.get("desktopNumber")).intValue() : desktopNumber), title, rectangle, customData, headers, frameKey, this.memDb, this.frameContext, this.frameParams, frameAttributes, tableKind);
        }
        else {
            customFrame = (CustomFrame) clazz.getConstructor(Long.TYPE, Integer.TYPE, String.class, Rectangle.class, byte[].class, String.class, String.class, DataContextFactory.class, CustomFrameManager.class, Map.class, Map.class).newInstance(new Long(frameId), new Integer(frameAttributes != null ? ((Integer) frameAttributes.get("desktopNumber")).intValue() : desktopNumber), title, rectangle, customData, headers, frameKey, this.memDb, this.frameContext, this.frameParams, frameAttributes);
        }
        // Unlike createTableFrame, a newly built frame is returned without initFrame. The caller
        // must register, add and show it.
        return customFrame;
    }
    
    CustomFrame createTableFrame(final Class clazz, final long frameId, final String title, final Rectangle rectangle, final byte[] customData, final String headers, final Integer itemId, final String state, final Map frameAttributes, final boolean detached, final TableKind tableKind, final IFrameManager frameManager) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        CustomFrame customFrame = null;
        // Existing frames are looked up on the current desktop, and itemId is used as the
        // reinitialization key.
        final CustomFrame existingFrame = this.findExistingFrame(clazz, this.getCurrentDesktop(), headers, null, itemId, title);
        if (existingFrame != null) {
            return existingFrame;
        }
        if (tableKind != null && (TableKind.ZLECENIA_TABLE.equals(tableKind) || TableKind.TRANSAKCJE_TABLE.equals(tableKind))) {
            // frameAttributes is required here and must hold an Integer "desktopNumber"; there is no
            // fallback to the current desktop. Order and transaction frames receive the
            // ClientContext in the DataContextFactory slot, while alert frames receive memDb.
            customFrame = (CustomFrame) clazz.getConstructor(Long.TYPE, Integer.TYPE, String.class, Rectangle.class, byte[].class, String.class, Integer.class, DataContextFactory.class, CustomFrameManager.class, Map.class, Map.class, TableKind.class).newInstance(frameId, (Integer) frameAttributes.get("desktopNumber"), title, rectangle, customData, headers, itemId, this.context, this.frameContext, this.frameParams, frameAttributes, tableKind);
        }
        else if (tableKind != null && (TableKind.POWIADOMIENIA_TABLE.equals(tableKind) || TableKind.POWIADOMIENIA_SZCZEGOLY.equals(tableKind))) {
            customFrame = (CustomFrame) clazz.getConstructor(Long.TYPE, Integer.TYPE, String.class, Rectangle.class, Integer.class, Map.class, DataContextFactory.class, CustomFrameManager.class, Map.class, TableKind.class).newInstance(new Long(frameId), (Integer) frameAttributes.get("desktopNumber"), title, rectangle, itemId, frameAttributes, this.memDb, this.frameContext, this.frameParams, tableKind);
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
    
    public BaseFrame openAlerts() {
        // Event names are collected from the event writer, one per entry. A count of zero gives an
        // empty array.
        final int count = this.memDb.eventWriter.alertCount();
        final String[] array = new String[count];
        for (int i = 0; i < count; ++i) {
            array[i] = this.memDb.eventWriter.getAlert(i).message;
        }
        // The window id is the current time in milliseconds. Font settings fall back to Dialog,
        // size 12, not bold.
        return this.openTableFrame(Edition.isLite() ? I18n.getMessage("TableModelAlerts.titleLite") : I18n.getMessage("TableModelAlerts.titleLite"), TableModelAlerts.class, null, null, null, null, NameLookupMode.BY_NAME, 1, null, null, true, 5, true, System.currentTimeMillis(), this.currentDesktop, null, null, null, null, AppProperties.getWithDefault("DefaultTableFontName", "Dialog"), AppProperties.getInt("DefaultTableFontSize", 12), AppProperties.getBoolean("DefaultTableFontIsBold", false), 0L, 0, 0, false, (int[][])null, null, TableKind.ALERTY_TABLE);
    }
    
    /**
     * This swaps the frameManager field so that openAlerts, through openTableFrame, hands the
     * temporary manager to addFrameTo. The finally block restores the previous manager even if
     * opening throws. Only other synchronized callers are kept out while the swap is in place.
     */
    public synchronized BaseFrame openAlertsWithManager(final IFrameManager frameManager) {
        final IFrameManager previousManager = this.frameManager;
        BaseFrame openAlerts = null;
        try {
            this.frameManager = frameManager;
            openAlerts = this.openAlerts();
        }
        finally {
            this.frameManager = previousManager;
        }
        return openAlerts;
    }
    
    public static QuotesTableBaseModel createTableModel(final MemDatabase memDatabase, final String headers, final String config, final Class clazz, final String[] pseudoIsins, final String[] groups, final NameLookupMode sortMode, final int variant, final HashMap levelMap, final String[] hiddenIsins, final boolean highlight, final ClientContext clientContext) {
        QuotesTableBaseModel model = null;
        // Dispatch is by exact class identity, so a subclass of a listed model does not match. Any
        // class not listed yields null.
        if (clazz == TableModelNotowaniaCiagle.class) {
            model = new TableModelNotowaniaCiagle(memDatabase, pseudoIsins, groups, sortMode, levelMap, hiddenIsins, highlight);
        }
        else if (clazz == TableModelNotowaniaFixing.class) {
            model = new TableModelNotowaniaFixing(memDatabase, pseudoIsins, groups, sortMode, levelMap, hiddenIsins, highlight);
        }
        else if (clazz == TableModelIndeksy.class) {
            model = new TableModelIndeksy(memDatabase, pseudoIsins, groups, sortMode, hiddenIsins, highlight);
        }
        else if (clazz == TableModelOferty.class) {
            model = new TableModelOferty(memDatabase, pseudoIsins, groups, sortMode, variant, levelMap, hiddenIsins, highlight);
        }
        else if (clazz == TableModelFutures.class) {
            model = new TableModelFutures(memDatabase, pseudoIsins, groups, sortMode, hiddenIsins, highlight);
        }
        else if (clazz == TableModelKursIZmiana.class) {
            model = new TableModelKursIZmiana(memDatabase, pseudoIsins, groups, sortMode, hiddenIsins, highlight);
        }
        else if (clazz == TableModelCiagleExtendedV1.class) {
            model = new TableModelCiagleExtendedV1(memDatabase, pseudoIsins, groups, sortMode, variant, levelMap, hiddenIsins, highlight);
        }
        else if (clazz == TableModelCiagleExtendedV2.class) {
            model = new TableModelCiagleExtendedV2(memDatabase, pseudoIsins, groups, sortMode, variant, levelMap, hiddenIsins, highlight);
        }
        else if (clazz == TableModelCiagleExtendedV3.class) {
            model = new TableModelCiagleExtendedV3(memDatabase, pseudoIsins, groups, sortMode, variant, levelMap, hiddenIsins, highlight);
        }
        else if (clazz == TableModelFuturesExtendedV1.class) {
            model = new TableModelFuturesExtendedV1(memDatabase, pseudoIsins, groups, sortMode, variant, levelMap, hiddenIsins, highlight);
        }
        else if (clazz == TableModelFuturesExtendedV2.class) {
            model = new TableModelFuturesExtendedV2(memDatabase, pseudoIsins, groups, sortMode, variant, levelMap, hiddenIsins, highlight);
        }
        else if (clazz == TableModelFuturesExtendedV3.class) {
            model = new TableModelFuturesExtendedV3(memDatabase, pseudoIsins, groups, sortMode, variant, levelMap, hiddenIsins, highlight);
        }
        else if (clazz == TableModelDefaultEmptyTable.class) {
            // The headers and config variant is chosen only when both are non-null.
            if (headers != null && config != null) {
                model = new TableModelDefaultEmptyTable(memDatabase, pseudoIsins, groups, sortMode, variant, levelMap, hiddenIsins, highlight, headers, config);
            }
            else {
                model = new TableModelDefaultEmptyTable(memDatabase, pseudoIsins, groups, sortMode, variant, levelMap, hiddenIsins, highlight);
            }
        }
        else if (clazz == TableModelForex.class) {
            model = new TableModelForex(memDatabase, pseudoIsins, groups, sortMode, variant, levelMap, hiddenIsins, highlight);
        }
        else if (clazz == QuotesTableModelOwn.class) {
            model = new QuotesTableModelOwn(memDatabase, pseudoIsins, groups, sortMode, variant, levelMap, hiddenIsins, highlight);
        }
        else if (clazz == UniversalTableModel.class) {
            model = new UniversalTableModel(memDatabase, headers, config, pseudoIsins, groups, sortMode, variant, levelMap, hiddenIsins, highlight);
        }
        else if (clazz == TableModelTransactions.class) {
            model = new TableModelTransactions(memDatabase, pseudoIsins);
        }
        else if (clazz == TableModelRecentTransactions.class) {
            // Row keys are built before the model is returned, so the window never sees the model
            // without them.
            model = new TableModelRecentTransactions(memDatabase, sortMode, highlight, pseudoIsins, groups);
            ((TableModelRecentTransactions) model).updateRowKeys();
        }
        else if (clazz == TableModelArkuszZlecenKupna.class) {
            model = new TableModelArkuszZlecenKupna(memDatabase, pseudoIsins, highlight);
        }
        else if (clazz == TableModelArkuszZlecenSprzedazy.class) {
            model = new TableModelArkuszZlecenSprzedazy(memDatabase, pseudoIsins, highlight);
        }
        else if (clazz == TableModelPAPMessages.class) {
            model = new TableModelPAPMessages(memDatabase);
        }
        else if (clazz == TableModelAlerts.class) {
            model = new TableModelAlerts(memDatabase, sortMode, highlight, pseudoIsins);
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
    
    public QuotesTableModel createQuotesModel(final Class clazz, final String headers, final String config, final String[] pseudoIsins, final String[] groups, final NameLookupMode sortMode, final int variant, final HashMap levelMap, final String[] hiddenIsins, final boolean highlight) {
        // A null model passes through the cast unchanged, and callers must handle it.
        return (QuotesTableModel)createTableModel(this.memDb, headers, config, clazz, pseudoIsins, groups, sortMode, variant, levelMap, hiddenIsins, highlight, this.context);
    }
    
    public BaseFrame openTableFrame(final String title, final Class clazz, final String headers, final String config, final String[] pseudoIsins, final String[] groups, final NameLookupMode sortMode, final int variant, final LinkedHashMap levelMap, final String[] hiddenIsins, final boolean highlight, final int highlightTime, final boolean autoTableWidth, final long frameId, final int desktopNumber, final int[] columnsOrder, final int[] columnsInvisible, final Rectangle rectangle, final String state, final String fontName, final int fontSize, final boolean boldFont, final long autoScrollTime, final int autoScrollType, final int autoSortTime, final boolean detached, final int[][] columnsSizes, final int[] fixedColumns, final TableKind tableKind) {
        // Table windows opened this way always start with auto-sort on, use the shared
        // frameManager field and carry no saved table sizes or layouts.
        return this.buildTableFrame(title, clazz, headers, config, pseudoIsins, groups, sortMode, variant, levelMap, hiddenIsins, highlight, highlightTime, autoTableWidth, frameId, desktopNumber, columnsOrder, columnsInvisible, rectangle, state, fontName, fontSize, boldFont, autoScrollTime, true, autoScrollType, autoSortTime, detached, columnsSizes, fixedColumns, tableKind, this.frameManager, (int[][]) null, (int[][]) null);
    }
    
    private BaseFrame buildTableFrame(final String title, final Class clazz, final String headers, final String config, final String[] pseudoIsins, final String[] groups, final NameLookupMode sortMode, final int variant, final LinkedHashMap levelMap, final String[] hiddenIsins, final boolean highlight, final int highlightTime, final boolean autoTableWidth, final long frameId, final int desktopNumber, final int[] columnsOrder, final int[] columnsInvisible, final Rectangle rectangle, final String state, final String fontName, final int fontSize, final boolean boldFont, final long autoScrollTime, final boolean autoSortEnabled, final int autoScrollType, final int autoSortTime, final boolean detached, final int[][] columnsSizes, final int[] fixedColumns, final TableKind tableKind, final IFrameManager frameManager, final int[][] tableSizes, final int[][] tableSettings) {
        // Two separate models are built from identical arguments. The window receives both, and
        // only the first is left active.
        final QuotesTableModel quotesModel = this.createQuotesModel(clazz, headers, config, pseudoIsins, groups, sortMode, variant, levelMap, hiddenIsins, highlight);
        final QuotesTableModel quotesModel2 = this.createQuotesModel(clazz, headers, config, pseudoIsins, groups, sortMode, variant, levelMap, hiddenIsins, highlight);
        BaseFrame tableWindow = null;
        if (quotesModel2 != null) {
            quotesModel2.setAutoSortEnabled(autoSortEnabled);
            quotesModel2.lastUpdate.setValue(autoScrollTime * 1000L);
            quotesModel2.counter.setValue(autoScrollType);
            quotesModel2.setAutoRefresh(false);
        }
        if (quotesModel != null) {
            // The auto-sort flag, the inactive state and the highlight expiry go only to quotesModel2,
            // and the sort refresh goes only to quotesModel. Both models are built from the same
            // arguments, so they are either both null or both present. Seconds become milliseconds
            // here. A highlightTime of 3 gives 3000, but this is int arithmetic and overflows
            // above 2147483 seconds. autoScrollTime is a long, so 5 gives 5000L.
            quotesModel2.cacheExpiry.setValue(highlightTime * 1000);
            quotesModel.lastUpdate.setValue(autoScrollTime * 1000L);
            quotesModel.counter.setValue(autoScrollType);
            quotesModel.refreshTask.setSortTime(autoSortTime * 1000);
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
                    if (tableSizes.length >= 1 && quotesTablePanel.getLeftTable() != null) {
                        quotesTablePanel.getLeftTable().restoreColumnWidths(tableSizes[0]);
                    }
                    if (tableSizes.length >= 2 && quotesTablePanel.getRightTable() != null) {
                        quotesTablePanel.getRightTable().restoreColumnWidths(tableSizes[1]);
                    }
                }
                if (quotesTablePanel.getLeftTable() != null) {
                    quotesTablePanel.getLeftTable().setRowHeightFromFontSize(fontSize);
                }
                if (quotesTablePanel.getRightTable() != null) {
                    quotesTablePanel.getRightTable().setRowHeightFromFontSize(fontSize);
                }
                if (tableSettings != null) {
                    if (tableSettings.length >= 1 && quotesTablePanel.getLeftTable() != null) {
                        quotesTablePanel.getLeftTable().setColumnSelection(tableSettings[0]);
                    }
                    if (tableSettings.length >= 2 && quotesTablePanel.getRightTable() != null) {
                        quotesTablePanel.getRightTable().setColumnSelection(tableSettings[1]);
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
            if (pseudoIsins != null && pseudoIsins.length > 0) {
                asList = Arrays.asList(pseudoIsins);
            }
            if (groups != null && groups.length > 0) {
                itemNames = Arrays.asList(groups);
                symbols = this.memDb.getInstruments().filterKeysByNames(groups);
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
                final TableModel model = ((QuotesTablePanel)internalFrame).getRightTable().getModel();
                if (model instanceof QuotesTableModel) {
                    final QuotesTableModel quotesTableModel = (QuotesTableModel)model;
                    final String[] columnNames = quotesTableModel.getSubscriptions();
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
                        symbols = this.memDb.getInstruments().filterKeysByNames(sourceNames);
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
    
    private BaseFrame createFrameFromModels(final String title, final Class modelClass, final Class frameClass, final String headers, final String config, final boolean highlight, final int highlightTime, final boolean autoTableWidth, final long frameId, final int desktopNumber, final Rectangle rectangle, final String fontName, final int fontSize, final boolean boldFont, final int autoScrollTime, final int autoScrollType, final int autoSortTime, final boolean detached, final int[][] columnsOrder, final int[][] columnsInvisible, final int[][] columnsSizes, final IFrameManager frameManager) {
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
        table.refreshTask.setSortTime(autoSortTime * 1000);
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
        final BaseFrame openFrameInternal = this.frameContext.openFrameInternal(frameClass, Long.valueOf(frameId), title, rectangle, null, null, null, this.context.getAccountNumber(), params, detached, tableKind, frameManager);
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

    public void onInternalFrameClosed(JInternalFrame frame)
    {
        Long id = null;
         
        // Only BaseFrame instances carry a window id; other frames are not handled here.
        if(frame instanceof BaseFrame)
        {
            BaseFrame bf = (BaseFrame)frame;
            id = new Long(bf.getWindowID());
        }
         
        if(id != null) 
        {
            closeFrame3(frame, id);
        }
    }
    
    /**
     * Hides rather than disposes a CustomFrame whose closing is disabled, unless the whole manager
     * is closing. Hidden frames stay in framesById, so closeAllFrames leaves them alive until
     * closing is set. The content pane mapping is dropped in both cases.
     */
    void closeFrame3(JInternalFrame frame, Long id) 
    {
        if(contentPaneFrames != null) contentPaneFrames.remove(frame.getContentPane());
        boolean hideInsteadOfClose = false;

        if(!closing && frame instanceof CustomFrame) 
        {
            CustomFrame cf = (CustomFrame)frame;
            if(!cf.isFrameClosingEnabled())
            {
                    hideInsteadOfClose = true;
            }
        }
         
        if(hideInsteadOfClose) // chowaj zamiast zamykac
        {
            if(frame instanceof CustomFrame)
            {
                ((CustomFrame)frame).setStayInvisibleEnabled(true);
            } 

            if(frame instanceof BaseFrame && frame.isVisible())
            {
                BaseFrame bf = (BaseFrame)frame;
                // The z-order is read before the frame is hidden, because renumberFrames skips
                // invisible frames and needs the gap position. For example, with visible frames at
                // 1, 2 and 3, hiding the one at 1 turns 2 into 1 and 3 into 2.
                int z = this.getFrameZOrder(bf);
                bf.setVisible(false);

                renumberFrames(bf, z);
                updateZOrders();
                applyZOrders();
            }
        } 
        else 
        {
            // The desktop manager is told first, then the table and view-model registrations are
            // removed while the form's panel is still reachable. Only after that is the frame
            // disposed and its id dropped from framesById and attributes.
            if(desktopPane != null) desktopPane.getDesktopManager().closeFrame(frame);
            
            if(frame instanceof AbstractFormWindow) 
            {
                AbstractFormWindow form = (AbstractFormWindow)frame;
                if(form.getPanel() instanceof MasterDetailPanel) 
                {
                    MasterDetailPanel mdPanel = (MasterDetailPanel)form.getPanel();
                    if(mdPanel.getTable() instanceof ConfigurableTable) 
                    {
                        ((ConfigurableTable)mdPanel.getTable()).unregisterFromManager();
                    }
                }
                
                if(form.getViewModel() instanceof RecordChangeHandler) 
                {
                    ((RecordChangeHandler)form.getViewModel()).unregister();
                }
                
            }

            frame.getUI().uninstallUI(frame);
            frame.dispose();
            framesById.remove(id);
            
            if(this.attributes != null) 
            {
                this.attributes.remove(id);
            }
        }
    }

    public void closeAllFrames()
    {
        // Takes a snapshot of the ids, because closeFrame3 removes entries from framesById while
        // this loop runs.
        Long[] keys = (Long[])framesById.keySet().toArray(new Long[framesById.size()]);
        for(int i = 0; i < keys.length; i++) closeFrame3((JInternalFrame)framesById.get(keys[i]), keys[i]);
    }

    /**
     * Only visible frames are returned, in the map's iteration order.
     */
    public List getVisibleFrames() 
    {
        List result = new ArrayList(this.framesById.size());
        for(Iterator iter = this.framesById.values().iterator();iter.hasNext();) 
        {
            JInternalFrame f = (JInternalFrame)iter.next();
            if(f.isVisible()) result.add(f);
        }
        return result;
    }

    public JInternalFrame getFrame(Long frameId) 
    {
        return (JInternalFrame)framesById.get(frameId);
    }

    public JInternalFrame getSelectedFrame()
    {
        if(desktopPane != null)
        {
            return desktopPane.getSelectedFrame();
        } 
        else if(frameManager != null) 
        {
            return this.frameManager.getSelectedFrame();
        } 
        else return null;
    }

    // ====================================================
    // CONFIGURATION RELATED STUFF
    // ====================================================
    public void restoreDesktop()
    {
        Object [] options = { I18n.getMessage("WindowManager.restoreDesktopMsgYes"), I18n.getMessage("WindowManager.restoreDesktopMsgNo") };
        // No is the preselected button, so an accidental confirm does not replace the desktop.
        int ret = pl.telleza.epromak.professional.client.gui.components.Dialogs.showOptionDialog( mainFrame, I18n.getMessage("WindowManager.restoreDesktopMsg"), I18n.getMessage("WindowManager.restoreDekstopTitle"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);

        if(ret == JOptionPane.YES_OPTION) 
        {
            // Frames are closed only after a saved cache was loaded, so a failed load keeps the
            // current desktop. dataCache is a final field, so it is refilled in place.
            HashMap restoredCache = readPredefinedDesktop();
            if(restoredCache != null)
            {
                closeAllFrames();
                dataCache.clear();
                dataCache.putAll(restoredCache);
                applyLoadedProperties();
            } 
            else 
            {
                pl.telleza.epromak.professional.client.gui.components.Dialogs.showMessage( mainFrame, I18n.getMessage("WindowManager.restoreDekstopConf"), I18n.getMessage("WindowManager.restoreDekstopConfTitle"), JOptionPane.ERROR_MESSAGE );
            }
        }
    }

    // Restores the default desktop.
    public void restoreDefaultDesktop() 
    {
        String fileName = this.defaultDesktopFileName();
        if(this.desktopExists(fileName)) 
        {
            closeAllFrames();
            loadDataCache(null, fileName);
        } 
        else
        {
            pl.telleza.epromak.professional.client.gui.components.Dialogs.showMessage( mainFrame, I18n.getMessage("WindowManager.restoreDekstopDefault"), I18n.getMessage("WindowManager.restoreDekstopConfTitle"), JOptionPane.ERROR_MESSAGE );
        }
    }    
 
    public void loadDesktop(String fileName, String directory) 
    {
        if(isFileReadable(fileName, directory)) 
        {
            closeAllFrames();
            loadDataCache(fileName, directory);
        } else 
        {
                pl.telleza.epromak.professional.client.gui.components.Dialogs.showMessage(mainFrame, I18n.getMessage("WindowManager.loadDesktopError"), I18n.getMessage("WindowManager.loadDesktopErrorTitle"), JOptionPane.ERROR_MESSAGE);
        }
    }
 
    public boolean confirmDeleteAllAlerts()
    {
        Object [] options = { I18n.getMessage("WindowManager.deleteAllAlertsYes"), I18n.getMessage("WindowManager.deleteAllAlertsNo") };
        // Yes is the preselected button here. True is returned only after all alerts were deleted.
        int ret = Dialogs.showOptionDialog(mainFrame, I18n.getMessage("WindowManager.deleteAllAlertsMsg"), I18n.getMessage("WindowManager.deleteAllAlertsTitle"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
        if(ret == JOptionPane.YES_OPTION) {
            memDb.eventWriter.clearSubscriptions();
            return true;
        }
        else return false;
    }

    public AlertDefinition selectRecordByType(int events)
    {
        return selectRecord(events, null, null);
    }

    public AlertDefinition selectRecord(int events, Integer status, String alertKey)
    {
        String title = memDb.eventWriter.getSubscriptionName(events);
        AlertDefinitionDialog dialog = new AlertDefinitionDialog(mainFrame, title, new FrameTitleRegistry(this), alertKey);
        dialog.setVisible(true);
        AlertDefinition ret;
        
        // A null result from the dialog means it was cancelled, and no alert is created. A
        // non-negative events creates a typed alert with status; a negative one creates a custom
        // alert and ignores status.
        if(dialog.getResult() != null)
        {
            if(events >= 0) 
            {
                ret = memDb.eventWriter.resubscribe(events, dialog.getResult(), status);
            } 
            else 
            {
                ret = memDb.eventWriter.subscribe(dialog.getResult());
            }
            
            // Only a created alert is flushed to the database.
            if(ret != null) memDb.flushRecords(ret, true);
            return ret;
        }
        else return null;
    }

    // edit virtual desktop names
    public void addRecord()
    {
        DesktopNamesDialog dialog = new DesktopNamesDialog(mainFrame);
        dialog.setVisible(true);
        // A null names result means the dialog was cancelled, and the names are left unchanged.
        if(dialog.getNames() != null) setDesktopNames(dialog.getNames());
    }

    public void refreshServicePanel() 
    {
        if(pendingLoader != null) this.pendingLoader.reloadProperties();
    }

    /**
     * With predefinedAnswer the user is asked about saving, and Cancel or closing the dialog
     * aborts the exit. When an exitAction is set, it runs on a new thread after shutdown, and no
     * logout or System.exit happens here.
     */
    public void exitProgram(boolean predefinedAnswer) 
    {
        boolean cancel = false;
        if (predefinedAnswer) cancel = askSaveBeforeExit(false);
        if (cancel) return;
        
        if (exitAction != null) 
        {
            shutdown();
            new Thread(exitAction).start();
        } 
        else 
        {
            boolean serviceProxy = AppProperties.getBoolean("EpmPlusServiceProxy", false);
            
            // Logout is attempted only for a logged-in, online session without the service proxy.
            // A LogoutException is only logged, and the exit continues.
            if (initialized && !offline && !serviceProxy) 
            {
                try 
                {
                    String url = AppProperties.getWithDefault("EpmPlusUrl", "http://localhost:7001/epmplus/")+"logout?logoutType=afterButtonClick";
                    LoginUtils.logout(url);
                } 
                catch (LogoutException e) 
                {
                    log.error(e);
                }
            }
            
            shutdown();
            
            // When busy is set and the service proxy is off, the process is not ended here even
            // though shutdown has already run.
            if(!busy || serviceProxy)
            {
                System.exit(0);
                log.info("System.exit === WindowManager exitProgram");
            }
        }
    }

    public boolean askSaveBeforeExit(boolean saveDesktop) 
    {
        return askAndSaveSettings(saveDesktop, true, false);
    }
    
    /**
     * Returns true when the user chose Cancel or closed the dialog, which callers treat as abort.
     * The desktop is saved only on Yes; No returns false without saving.
     */
    public boolean askAndSaveSettings(boolean saveDesktop, boolean exiting, boolean defaultYes) 
    {
        String title = "";
        
        if(exiting)
        {
            title = I18n.getMessage("WindowManager.askAndSaveSettingsTitleExit");
        }
        else
        {
            title = I18n.getMessage("WindowManager.askAndSaveSettingsTitle");
        }
        
        Object[] options = { I18n.getMessage("WindowManager.askAndSaveSettingsYes"), I18n.getMessage("WindowManager.askAndSaveSettingsNo"), I18n.getMessage("WindowManager.askAndSaveSettingsCancel") };
        int ret = !defaultYes ? Dialogs.showOptionDialog(mainFrame, I18n.getMessage("WindowManager.askAndSaveSettingsMsg"), title, JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]) : Dialogs.showOptionDialog(mainFrame, I18n.getMessage("WindowManager.askAndSaveSettingsMsg"), title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);

        if(ret == JOptionPane.YES_OPTION) 
        {
            saveDesktop(saveDesktop, lastDesktopName);
        }

        return ret == JOptionPane.CANCEL_OPTION || ret == JOptionPane.CLOSED_OPTION;
    }
    
    public void saveSettings(boolean uiTweaks) 
    {
        saveDesktop(uiTweaks, lastDesktopName);
    }
    
    public String chooseStockName(BaseFrame source, List<String> forbidden) 
    {
        Point mainWindowCenter = null; 
        int mainWindowWidth = 0;
        int mainWindowHeight = 0;
        // Szukamy aktywnego okna.
        if(mainFrame != null) 
        {
            mainWindowCenter = mainFrame.getLocationOnScreen();
            mainWindowWidth = mainFrame.getWidth();
            mainWindowHeight = mainFrame.getHeight();
        } 
        else if(source.isVisible() && source.isDisplayable()) 
        {
            mainWindowCenter = source.getLocationOnScreen();
            mainWindowWidth = source.getWidth();
            mainWindowHeight = source.getHeight();
        }
        
        // Jak okno nie istnieje, ustawimy srodek monitora.
        if(mainWindowCenter == null) 
        {
            mainWindowCenter = new Point();
            Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
            if(d != null) mainWindowCenter.setLocation(d.width/2, d.height/2);
        }
        
        FrameTitleRegistry registry = new FrameTitleRegistry(this);
        String defaultExchange = WindowManager.getInstance().getDefaultExchange();
        List<String> defaultExchangeList = WindowManager.getInstance().getExchanges() != null ? WindowManager.getInstance().getExchanges() : new ArrayList<String>();
        
        String[] allNames = registry.getSortedNames();
        String [] result = new String[0];
        boolean exchangeMatched;
        List<String> selectedValues = new ArrayList();
        // Filtering happens only when forbidden has entries. A name is kept if it is not forbidden
        // and its instrument's displayName equals the default exchange or one of the listed
        // exchanges.
        if(allNames != null && allNames.length > 0 && forbidden != null && forbidden.size() > 0) 
        {
            // usuniemy z listy te instrumenty, ktore sa juz uzyte.
            for(String stock : allNames)
            {
                exchangeMatched = false;
               for (String exchange : defaultExchangeList)
               {
                   Instrument2 i = memDb.getInstruments().getInstrument(registry.translate(stock));
                   if (i.displayName.equals(defaultExchange) || i.displayName.equals(exchange))
                   {
                        exchangeMatched = true;
                        break;
                   }
               }
                if(!forbidden.contains(stock))
                {
                    if ((exchangeMatched || memDb.getInstruments().getInstrument(registry.translate(stock)).displayName.equals(defaultExchange)))
                          selectedValues.add(stock);
                }
            }
            // If filtering leaves nothing, the full list is offered, including forbidden names.
            if(selectedValues.size() > 0) 
            {
                result = selectedValues.toArray(new String[selectedValues.size()]);
            } 
            else 
            {
                // jak juz nie mamy nic do wybrania - no trudno
                result = registry.getSortedNames(); 
            }
        } 
        else
        {
            result = registry.getSortedNames();
        }
        JFrame parentFrameX = getParentFrame(source);
        EnterStockDialog dialog = new EnterStockDialog(parentFrameX, I18n.getMessage("WindowManager.enterStockDialogTitle"), I18n.getMessage("WindowManager.enterStockDialogMsg"), mainWindowCenter.x, mainWindowCenter.y, mainWindowWidth, mainWindowHeight, result);
        dialog.setVisible(true);
        String selectedName = dialog.getResult();

        if(selectedName != null) 
        {
            String foundOne = registry.translate(selectedName);
                // An untranslatable selection only beeps; the empty or null value is still
                // returned.
                if(foundOne == null || foundOne.length() == 0)
                    Toolkit.getDefaultToolkit().beep();
                return foundOne;
        }
        else return null;
    }    

    public String chooseChartOrDetails(ArrayList listnew,TableKind type) 
    {
        Point mainWindowCenter = null; 
        int mainWindowWidth = 0;
        int mainWindowHeight = 0;

        if(mainFrame != null) 
        {
            mainWindowCenter = mainFrame.getLocationOnScreen();
            mainWindowWidth = mainFrame.getWidth();
            mainWindowHeight = mainFrame.getHeight();
        } 
        
        if(mainWindowCenter == null) 
        {
            mainWindowCenter = new Point();
            Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
            if(d != null) mainWindowCenter.setLocation(d.width/2, d.height/2);
        }
        
        FrameTitleRegistry registry = new FrameTitleRegistry(this);

        RadioChoiceDialog dialog = new RadioChoiceDialog(mainFrame, I18n.getMessage("WindowManager.enterStockDialogTitle"), I18n.getMessage("WindowManager.enterStockDialogMsg"), mainWindowCenter.x, mainWindowCenter.y, mainWindowWidth, mainWindowHeight, registry.getSortedNames(),listnew);
        dialog.setVisible(true);
        String selectedName = dialog.getResult();
        // st is dereferenced whenever a name was selected. For details, 0 picks details2Settings
        // and 1 picks detailsSettings; any other value, or another TableKind, returns null.
        Integer st = dialog.getSelectedIndex();
        if(selectedName != null) 
        {
            String foundOne = registry.translate(selectedName);
            if(foundOne == null || foundOne.length() == 0)
                Toolkit.getDefaultToolkit().beep();
            String result = null;
            WindowPropertiesFactory windowPropertiesFactory = new WindowPropertiesFactory();
            if(type.equals(TableKind.CHART))
            {
                // The chart receives the name as selected, looked up by name. The details variants
                // receive the translated value instead.
                result = windowPropertiesFactory.chartSettings(selectedName,NameLookupMode.BY_NAME,st.intValue(),false,null);
            }
            else if (type.equals(TableKind.DETAILS))
            {
                if(st.intValue() == 0)
                {             
                    result = windowPropertiesFactory.details2Settings(detailsRecordKey,foundOne,false,null,registry.reverseTranslate(foundOne));
                }
                else if(st.intValue() == 1)
                {                        
                    result = windowPropertiesFactory.detailsSettings(appTitle,foundOne,false,null,registry.reverseTranslate(foundOne));
                }
            }
            
            return result;
        }
        else return null;
    }    

    // najblizsze okno JFrame zawierajace dane okno wewnetrzne, domyslnie glowne okno
    public JFrame getParentFrame(JInternalFrame frame)
    {
        if(frame != null)
        {
            Component component = frame;
            do
            {
                component = component.getParent();
                if(component == null) break;
                if(component instanceof JFrame) return (JFrame)component;
            }
            while(component.getParent() != null);
        }
        return mainFrame;
    }

    /**
     * Prompts repeatedly until a valid title is given or the dialog is cancelled. Input is
     * trimmed, and empty or over-40-character titles show an error and prompt again. Returns true
     * only when a title was applied.
     */
    public boolean changeFrameTitle(JInternalFrame bf) 
    {
        boolean ret = false;
        String currentTitle = bf.getTitle();
        String availableVars = null;
        
        if(bf instanceof QuotesTablePanel) 
        {
            currentTitle = ((QuotesTablePanel)bf).getTableName();
            availableVars = ((QuotesTablePanel)bf).getPlaceholderNames();
            
            // The Lite edition does not list the placeholder variables.
            if(Edition.isLite()) availableVars = null;
        } 
        else if(bf instanceof QuotesFrame)
        {
            currentTitle = ((QuotesFrame)bf).getTitleTemplate();
            availableVars = ((QuotesFrame)bf).getSupportedVariables();
        } 
        else if(bf instanceof DayTraderFrame) 
        {
            currentTitle = ((DayTraderFrame)bf).getTitleWithoutInstrument();
        }

        while(true) 
        {
            String name = null;
            
            if (WindowDecorationUtil.usesEpmDialogs()) {
            name = Dialogs.showInput(bf, I18n.getMessage("WindowManager.currentTitle")+currentTitle+(availableVars != null ? (I18n.getMessage("WindowManager.availableTitle")+availableVars) : "")+I18n.getMessage("WindowManager.newTitle"), I18n.getMessage("WindowManager.changeTitle"), currentTitle);
            } else {
            name = (String)JOptionPane.showInputDialog(bf, I18n.getMessage("WindowManager.currentTitle")+currentTitle+(availableVars != null ? (I18n.getMessage("WindowManager.availableTitle")+availableVars) : "")+I18n.getMessage("WindowManager.newTitle"), I18n.getMessage("WindowManager.changeTitle"), JOptionPane.PLAIN_MESSAGE, null, null, currentTitle);
            }
            
            if(name == null) break;
            name = name.trim();
            
            if(name.length() == 0) 
            {
              if (WindowDecorationUtil.usesEpmDialogs()) {
                    Dialogs.showMessage(mainFrame, I18n.getMessage("WindowManager.changeTitleMsg"), I18n.getMessage("WindowManager.changeTitleTitle"), JOptionPane.ERROR_MESSAGE);
              } else {
                   Dialogs.showMessage(mainFrame, I18n.getMessage("WindowManager.changeTitleMsg"), I18n.getMessage("WindowManager.changeTitleTitle"), JOptionPane.ERROR_MESSAGE);
              }
            }   
            else if(name.length() > 40) 
            {
                if (WindowDecorationUtil.usesEpmDialogs()) {
                    Dialogs.showMessage(mainFrame, I18n.getMessage("WindowManager.lengthError"), I18n.getMessage("WindowManager.changeTitleTitle"), JOptionPane.ERROR_MESSAGE);
                } else {
                    Dialogs.showMessage(mainFrame, I18n.getMessage("WindowManager.lengthError"), I18n.getMessage("WindowManager.changeTitleTitle"), JOptionPane.ERROR_MESSAGE);
                }  
            }  
            else 
            { 
                ret = true;
            
                // Each frame type stores its title in its own property, such as the table name,
                // the title template or the base title. Only other frames get setTitle.
                if(bf instanceof QuotesTablePanel) 
                {
                    ((QuotesTablePanel)bf).setTableName(name);
                } 
                else if(bf instanceof QuotesFrame)
                {
                    ((QuotesFrame)bf).setTitleTemplate(name);
                } 
                else if(bf instanceof DayTraderFrame) 
                {
                    ((DayTraderFrame)bf).setBaseTitle(name);
                } 
                else bf.setTitle(name);
                
                break;
            }
        }

        return ret;
    }

    /**
     * Pushes every other BaseFrame on the given desktop one step further back. Frames already at
     * Integer.MAX_VALUE are skipped so the increment cannot overflow.
     */
    private void bumpZOrder(int desktop, JInternalFrame exclude) 
    {
        for(Iterator iter = this.framesById.values().iterator(); iter.hasNext();) 
        {
            JInternalFrame f = (JInternalFrame)iter.next();
            if(f == exclude) continue;
            if(!(f instanceof BaseFrame)) continue;
            BaseFrame bf = (BaseFrame)f;
            if(bf.getDesktop() != desktop) continue; // nie naruszaj poza wskazanym pulpitem
            if(bf.getPreferredZOrder() == Integer.MAX_VALUE) continue;
            bf.setPreferredZOrder(bf.getPreferredZOrder()+1);
        }
    }
    
    /**
     * Closes the gap left when a frame leaves this desktop at newPosition. For example, leaving
     * from 2 turns 3 into 2 and 4 into 3, while frames at 0 to 2 keep their values. Other desktops
     * are not touched.
     */
    private void shiftZOrderDown(int desktop, JInternalFrame exclude, int newPosition) 
    {
        for(Iterator iter = this.framesById.values().iterator(); iter.hasNext();) 
        {
            JInternalFrame f = (JInternalFrame)iter.next();
            if(f == exclude) continue;
            if(!(f instanceof BaseFrame)) continue;
            BaseFrame bf = (BaseFrame)f;
            if(bf.getDesktop() != desktop) continue; // nie naruszaj poza wskazanym pulpitem
            if(bf.getPreferredZOrder() <= newPosition) continue;
            if(bf.getPreferredZOrder() <= 0) continue;
            bf.setPreferredZOrder(bf.getPreferredZOrder()-1);
        }
    }
    
    /**
     * Closes a gap in the z-order by moving every visible frame above threshold down by one. The
     * excluded frame, frames at or below threshold and frames at 0 or below are left alone, so no
     * result drops below 0.
     */
    private void renumberFrames(JInternalFrame toExclude, int threshold) 
    {
        ArrayList frames2 = new ArrayList();
        for(Iterator iter = this.framesById.values().iterator(); iter.hasNext();) 
        {
            JInternalFrame f = (JInternalFrame)iter.next();
            if(f == toExclude) continue;
            if(!f.isVisible()) continue;
            int z = getFrameZOrder(f);
            if(z <= threshold) continue;
            if(z <= 0) continue;
            frames2.add(new FrameOrder(z, f));
        }
        // The list is sorted by FrameOrder's own ordering and then walked in reverse before the
        // decrements are applied.
        Collections.sort(frames2);
        Collections.reverse(frames2);
        for(Iterator iter = frames2.iterator(); iter.hasNext();) 
        {
            FrameOrder fo = (FrameOrder)iter.next();
            setFrameZOrder(fo.frame, fo.order-1);
        }
    }

    public void chooseVirtualDesktop(JInternalFrame bf) 
    {
        if(!(bf instanceof BaseFrame)) 
        {
            Toolkit.getDefaultToolkit().beep();
            return;
        }
        
        BaseFrame frame = (BaseFrame)bf;
        String frameTitle = bf.getTitle();
        // Desktops without a usable name are offered as 1-based numbers. The choice is matched
        // back by label, so duplicate names resolve to the first index. currentDesktop must be
        // below desktopCount.
        String [] options = new String[desktopCount];
        
        for(int i = 0; i < options.length; i++)
        {
            if(i < desktopNames.length && desktopNames[i] != null && desktopNames.length > 0)
                options[i] = desktopNames[i];
            else
                options[i] = String.valueOf(i+1);
        }
            
        String result = (String)JOptionPane.showInputDialog( mainFrame, I18n.getMessage("WindowManager.newVirtualDesktop")+frameTitle, I18n.getMessage("WindowManager.windowDrag"), JOptionPane.PLAIN_MESSAGE, null, options, options[currentDesktop]);
        if(result != null) 
        {
            int newDesktop = currentDesktop;
            for(int i = 0; i < options.length; i++) 
            {
                if(result.equals(options[i])) 
                {
                    newDesktop = i;
                    break;
                }
            }
            // Choosing the current desktop only brings the frame to front and selects it.
            if(newDesktop == currentDesktop) moveFrameToCurrentDesktop(frame); // nie ma sie co wysilac
            else this.moveToDesktop(frame, newDesktop);
        } // wcisnal cancel
    }    

    public void bringFrameToDesktop(JInternalFrame frame) 
    {
        this.moveFrameToCurrentDesktop(frame);
    }

    private void moveFrameToCurrentDesktop(JInternalFrame frame) 
    { 
        if(!(frame instanceof BaseFrame)) return;
        BaseFrame bf = (BaseFrame)frame;
        
        if(bf.getDesktop() != currentDesktop) 
        {
            // The frame is hidden first so it does not flash while its desktop changes.
            bf.setVisible(false); // ukryj aby nie bylo widac

            // A frame on a detached desktop lives in a separate JDesktopPane, looked up by its
            // desktop index. It is moved into the main desktopPane, and no z-order renumbering is
            // done for it.
            if(bf.isExternalDesktopWindow()) 
            { // jak okno bylo na odlaczonym pulpicie, to zupelnie inne czynnosci
                JDesktopPane oldDesktop = TabDetachListener.getDetachedDesktops().get(bf.getDesktop());
                oldDesktop.remove(bf);
                bf.setExternalDesktopWindow(false);
            
                this.desktopPane.add(bf);
                bf.setDesktop(this.currentDesktop);
                bf.setVisible(true);
            } 
            else 
            {
                // The gap is closed on the old desktop before the frame's desktop index is
                // changed, since shiftZOrderDown filters by desktop.
                shiftZOrderDown(bf.getDesktop(), bf, bf.getPreferredZOrder());
            
                bf.setDesktop(this.currentDesktop);
                bf.setVisible(true);
                bf.toFront();
                // A vetoed selection is ignored; the frame is still shown and brought to front.
                try { bf.setSelected(true); } catch(PropertyVetoException pve) { }
                
                this.updateZOrders();
                applyZOrders();
            }
        } 
        else 
        {
            bf.setVisible(true);
            bf.toFront();
            try { bf.setSelected(true); } catch(PropertyVetoException pve) { }
        }
    }

	/**
	 * Moves a BaseFrame to another virtual desktop. Each side may be the main desktop pane or a
	 * detached one, which gives four cases. Other frame types and a move to the same desktop are
	 * ignored.
	 */
	private void moveToDesktop(JInternalFrame frame, int desktop) {
		TabDetachListener.getDetachedDesktops();
		if (!(frame instanceof BaseFrame)) {
			return;
		}
		BaseFrame source = (BaseFrame) frame;
		if (desktop == source.getDesktop()) {
			return;
		}
		// The z-order is read before the frame is hidden, because renumberFrames uses it later to
		// restore the frame's place.
		int z = getFrameZOrder(source);
		boolean reinsert = false;
		boolean curExternal = source.isExternalDesktopWindow();
		boolean targetExternal = TabDetachListener.isDetached(desktop);
		if (source.isVisible()) {
			// A selected frame gives up activation before it is hidden, so no invisible frame
			// stays the active one.
			if (source.isSelected())
				notifyFrameActivated((JInternalFrame) null);
			source.setVisible(false);
			reinsert = true;
		}

		if (curExternal) {
			if (targetExternal) {
				// The old pane is looked up by the frame's current desktop, so the removal has to
				// happen before setDesktop changes that number.
				JDesktopPane pane = TabDetachListener.getDetachedDesktops().get(source.getDesktop());
				pane.remove(source);

				source.setDesktop(desktop);
				pane = TabDetachListener.getDetachedDesktops().get(desktop);
				pane.add(source);

				source.setVisible(true);
				source.toFront();
			} else {
				JDesktopPane pane = TabDetachListener.getDetachedDesktops().get(source.getDesktop());
				pane.remove(source);

				source.setExternalDesktopWindow(false);

				desktopPane.add(source);

				source.setDesktop(desktop);

				source.repaint();
			}
		} else {
			if (targetExternal) {
				source.setDesktop(desktop);
				desktopPane.remove(source);
				source.setExternalDesktopWindow(true);
				JDesktopPane pane = TabDetachListener.getDetachedDesktops().get(desktop);
				pane.add(source);

				source.setVisible(true);
				source.toFront();
			} else {
				source.setDesktop(desktop);
				source.repaint();
			}
		}
		// The moved frame gets preferred z-order 0 before being bumped on the target desktop.
		source.setPreferredZOrder(0);
		bumpZOrder(desktop, source);
		// Only a frame that was visible is put back at its saved z position.
		if (reinsert) {
			renumberFrames(source, z);
		}
		updateZOrders();
		showDesktop(currentDesktop, true);
	}

	public void showError(String title, String message) {
		// Type 0 is used for errors and 1 for information, as in showInfo below.
		Dialogs.showMessage(mainFrame, message, title, 0);
	}

	public void showInfo(String title, String message) {
		Dialogs.showMessage(mainFrame, message, title, 1);
	}

	public void saveTableToFile(JInternalFrame tf, String lastTableFilePath) {
		// Mode 1 is FileDialog.SAVE.
		FileDialog fd = new FileDialog(mainFrame, I18n.getMessage("WindowManager.saveTableToFileDialogTitle"), 1);

		fd.setDirectory(lastTableFilePath);
		fd.setVisible(true);
		String filename = fd.getFile();
		String dirname = fd.getDirectory();
		java.util.Properties p = null;

		if (tf instanceof QuotesFrame) {
			p = tableFrameProperties((QuotesFrame) tf, true);
		} else if (tf instanceof QuotesTablePanel) {
			p = getTableProperties((QuotesTablePanel) tf);
		}
		boolean ok = true;
		// A cancelled dialog returns a null directory, which skips the check and the save.
		if (dirname != null) {
			File newFile = new File(dirname);
			if (!newFile.isDirectory() || !newFile.exists()) {
				ok = false;
				Dialogs.showMessage(tf, I18n.getMessage("WindowManager.saveTableToFileCatalogError"),
						I18n.getMessage("WindowManager.saveErrorTitle"), 0);
			}
		}
		if ((filename != null) && (dirname != null) && (ok)) {
			// For example, "/data/" plus "t.txt" gives "/data/t.txt", and "/data" plus "t.txt"
			// gives the same path with the separator added.
			if (dirname.endsWith(File.separator))
				filename = dirname + filename;
			else {
				filename = dirname + File.separator + filename;
			}

		}
		if ((ok) && (filename != null)) {
			if (!savePropertiesFile(filename, p)) {
				Dialogs.showMessage(tf, I18n.getMessage("WindowManager.saveTableToFileSaveError"),
						I18n.getMessage("WindowManager.saveErrorTitle"), 0);
			} else
				Dialogs.showMessage(mainFrame, I18n.getMessage("WindowManager.saveTableToFileInfoMsg"),
						I18n.getMessage("WindowManager.saveTableToFileInfo"), 1);
		}
	}

	public void saveDesktopToFile() {
		FileDialog fd = new FileDialog(mainFrame, I18n.getMessage("WindowManager.saveDesktopToFileDialogTitle"), 1);

		fd.setVisible(true);
		String filename = fd.getFile();
		String dirname = fd.getDirectory();
		boolean ok = true;
		if (dirname != null) {
			File newFile = new File(dirname);
			if (!newFile.isDirectory() || !newFile.exists()) {
				ok = false;
				Dialogs.showMessage(mainFrame, I18n.getMessage("WindowManager.saveDesktopToFileCatalogError"),
						I18n.getMessage("WindowManager.saveErrorTitle"), 0);
			}
		}
		if ((filename != null) && (dirname != null) && (ok)) {
			if (dirname.endsWith(File.separator))
				filename = dirname + filename;
			else {
				filename = dirname + File.separator + filename;
			}

		}
		if ((ok) && (filename != null))
			saveDesktop(false, filename);
	}

	public java.util.Properties buildAlertProperties() {
		java.util.Properties p = new java.util.Properties();
		String[] alertLines = memDb.eventWriter.getSubscriptionNames();
		// Alerts are stored as Alert0 to AlertN-1 in their array order; with no alerts the set is
		// empty.
		for (int i = 0; i < alertLines.length; i++) {
			p.setProperty("Alert" + i, alertLines[i]);
		}

		return p;
	}

	public void saveDesktop(boolean showInfo, String filename) {
		if ((filename == null) || (filename.isEmpty())) {
			// A null or empty name falls back to the default desktop file in the configuration
			// path.
			filename = resolveConfigPath(defaultDesktopFileName());
		}
		// The cache must be filled before saveProperties writes it.
		buildDesktopProperties(showInfo, filename, true);
		saveProperties(filename, showInfo);
	}

	public synchronized Properties getFrameProperties(JInternalFrame frame, Long id, boolean isManualSave) {
		Properties p = new Properties();

		if ((frame instanceof ChartFrame)) {
			p = getChartProperties((ChartFrame) frame);
			((ChartFrame) frame).saveConfiguration();
		} else if (frame instanceof DetailsFrame) {
			p = detailsProperties((DetailsFrame) frame);
		} else if (frame instanceof DetailsWindow) {
			p = details2Properties((DetailsWindow) frame);
		} else if (frame instanceof SellBuyOrderFrame) {
			p = orderBookProperties((SellBuyOrderFrame) frame);
		} else if (frame instanceof PapMessagesFrame) {
			p = papProperties((PapMessagesFrame) frame);
		} else if ((frame instanceof QuotesWindow)) {
			p = getTableProperties((QuotesTablePanel) frame);
			p.setProperty("Type", "NotowaniaWlasne");
		} else if ((frame instanceof QuotesTablePanel)) {
			p = getTableProperties((QuotesTablePanel) frame);
		} else if ((frame instanceof PowiadomieniaCustomFrame)) {
			p = getNotificationsProperties((PowiadomieniaCustomFrame) frame);
		} else if ((frame instanceof QuotesFrame)) {
			p = tableFrameProperties((QuotesFrame) frame, true);
		} else if ((frame instanceof DayTraderFrame)) {
			p = getDayTraderProperties((DayTraderFrame) frame);
		} else if ((frame instanceof OrderEntryView)) {
			p = getOrderProperties((OrderEntryView) frame);
		} else if ((frame instanceof StatystykiSesjiWindow)) {
			p = ((StatystykiSesjiWindow) frame).toProperties();
		} else if ((frame instanceof CustomFrame)) {
			if (((CustomFrame) frame).saveWithDesktopEnabled()) {
				p = customFrameProperties((CustomFrame) frame);
				byte[] data = ((CustomFrame) frame).getDataToSave();
				// Frame data is cached only on a manual save, and then id must be non-null.
				if ((data != null) && (isManualSave)) {
					cacheData(data, id.longValue());
				}
			}
		} else if (((frame instanceof AbstractFormWindow))) {
			Properties p2 = ((AbstractFormWindow) frame).buildProperties();
			if (p2 != null) {
				// Settings are copied into the empty set; every key and value must be a String or
				// the cast fails.
				for (Map.Entry e : p2.entrySet()) {
					p.setProperty((String) e.getKey(), (String) e.getValue());
				}
			}
		}
		// Desktop, z-order, toolbar and window state are written after the type-specific keys, so
		// they override any of the same name.
		if ((frame instanceof BaseFrame)) {
			p.setProperty("Desktop", String.valueOf(((BaseFrame) frame).getDesktop()));
			p.setProperty("ZOrder", String.valueOf(((BaseFrame) frame).getPreferredZOrder()));
			p.setProperty("ToolBarStatus", String.valueOf(((BaseFrame) frame).getToolbarStatus()));
			// A frame that is both maximized and iconified gets its own state, so restoring can
			// bring back both.
			if ((frame.isMaximum()) && (frame.isIcon())) {
				p.setProperty("WindowState", "MAXIMIZED_ICONIFIED");
			} else if (frame.isMaximum()) {
				p.setProperty("WindowState", "MAXIMIZED");
			} else if (frame.isIcon()) {
				p.setProperty("WindowState", "ICONIFIED");
			} else
				p.setProperty("WindowState", "NORMAL");
		}
		return p;
	}

	public Properties buildDesktopProperties(boolean showInfo, String filename, boolean isManualSave) {
		// Z-orders are refreshed first so the ZOrder written for each frame matches the current
		// stacking.
		updateZOrders();
		Set keys = framesById.keySet();
		Properties p = null;
		StringBuffer buf = new StringBuffer(4096);
		// The ids are joined with commas, e.g. ids 3 and 7 give "3,7".
		for (Iterator i = keys.iterator(); i.hasNext();) {
			Long key = (Long) i.next();
			buf.append(key.toString());
			if (i.hasNext())
				buf.append(',');
		}
		p = new Properties();
		p.setProperty("Bounds", rectangleToString(mainFrame.getBounds()));
		// If the extended state cannot be read, the exception is ignored and WindowState is left
		// unset.
		try {
			if (mainFrame.getExtendedState() == JFrame.MAXIMIZED_BOTH)
				p.setProperty("WindowState", "MAXIMIZED");
			else {
				p.setProperty("WindowState", "NORMAL");
			}
		} catch (Exception exception) {
		}
		p.setProperty("WindowIdentifiers", buf.toString());
		p.setProperty("ActiveDesktop", String.valueOf(currentDesktop));
		p.setProperty("VirtualDesktopNames", stringArrayToString(getDesktopNames()));
		p.setProperty("BeepOnAlerts", String.valueOf(beepOnAlerts));

		// The cache is rebuilt on each save, so entries of frames closed since the last save are
		// not written again.
		dataCache.clear();
		dataCache.put("desktop.properties", p);
		dataCache.put("scrolltext.properties", layoutProperties);
		dataCache.put("alert.properties", buildAlertProperties());

		// The key set is walked a second time, so a frame closed between the two passes is listed
		// in WindowIdentifiers but has no entry; the null check below skips it.
		for (Iterator i = keys.iterator(); i.hasNext();) {
			Long id = (Long) i.next();

			p = new Properties();
			JInternalFrame frame = (JInternalFrame) framesById.get(id);
			if (frame != null) {
				p = getFrameProperties(frame, id, isManualSave);
			}
			// Frames that produce no properties, such as a CustomFrame with saving disabled, get
			// no entry in the archive.
			if (p.size() > 0)
				dataCache.put(propertiesFileName(id.longValue()), p);
		}
		// This returns the properties of the last frame iterated, not the desktop set; the desktop
		// set is returned only when no frame is registered.
		return p;
	}

	private void saveProperties(String filename, boolean showInfo) {
		if (filename != null) {
			if (writeZipEntries(filename, dataCache)) {
				if (showInfo)
					Dialogs.showMessage(mainFrame, I18n.getMessage("WindowManager.doSaveToFile1"),
							I18n.getMessage("WindowManager.doSaveToFileInfo"), 1);
			} else {
				Dialogs.showMessage(mainFrame, I18n.getMessage("WindowManager.doSaveToFileSaveError1"),
						I18n.getMessage("WindowManager.saveErrorTitle"), 0);
			}
		} else if (saveZipLayout(defaultDesktopFileName(), dataCache)) {
			if (showInfo)
				Dialogs.showMessage(mainFrame, I18n.getMessage("WindowManager.doSaveToFile2"),
						I18n.getMessage("WindowManager.doSaveToFileInfo"), 1);
		} else
			Dialogs.showMessage(mainFrame, I18n.getMessage("WindowManager.doSaveToFileSaveError2"),
					I18n.getMessage("WindowManager.saveErrorTitle"), 0);
	}

	private Properties getChartProperties(ChartFrame frame) {
		Properties p = new Properties();

		if (frame.isSecondaryConstructed()) {
			p.setProperty("Type", "CategoriesChart");
			p.setProperty("ShowSymbolEntryForm", "true");
		} else
			p.setProperty("Type", "Chart");
		// Maximized frames store their normal bounds, so a restore gets the unmaximized size back.
		if (frame.isMaximum()) {
			p.setProperty("Bounds", rectangleToString(frame.getNormalBounds()));
		} else {
			p.setProperty("Bounds", rectangleToString(frame.getBounds()));
		}
		log.info(Boolean.valueOf("StockId bedzie ustawiane " + frame.getStockId() != null));
		// Primary charts always write StockID, so their stock id must not be null, since
		// Properties rejects null values; secondary charts write it only when present.
		if (!frame.isSecondaryConstructed()) {
			p.setProperty("StockID", frame.getStockId());
		} else if (frame.getStockId() != null) {
			p.setProperty("StockID", frame.getStockId());
		}

		NameLookupMode stockIdType = frame.getIdType();
		// Other lookup modes write no StockIDType key.
		if (stockIdType == NameLookupMode.BY_NAME) {
			p.setProperty("StockIDType", "NAME");
		} else if (stockIdType == NameLookupMode.BY_ISIN) {
			p.setProperty("StockIDType", "ISIN");
		} else if (stockIdType == NameLookupMode.BY_PSEUDO_ISIN) {
			p.setProperty("StockIDType", "PSEUDO_ISIN");
		} else if (stockIdType == NameLookupMode.BY_TICKER) {
			p.setProperty("StockIDType", "TICKER");
		}
		p.setProperty("ChartType", String.valueOf(frame.getChartMode()));
		p.setProperty("ChartTitle", frame.getTitle());
		p.setProperty("MaximizeChart", String.valueOf(frame.isChartMaximized()));
		// The lite edition also stores the chart's window id.
		if (Edition.isLite()) {
			p.setProperty("WindowIdLite", Long.toString(frame.getWindowID()));
		}
		return p;
	}

	private Properties getDayTraderProperties(DayTraderFrame frame) {
		Properties p = new Properties();
		p.setProperty("Type", "DayTrader");
		p.setProperty("locationY", String.valueOf(frame.getLocation().y));
		p.setProperty("locationX", String.valueOf(frame.getLocation().x));
		if (frame.getInstrumentCode() != null)
			p.setProperty("pseudoiIsin", frame.getInstrumentCode());
		if (frame.getLimitField().getValue() != null)
			p.setProperty("limitField", frame.getLimitField().getValue().toString());
		if (frame.getQuantityField().getValue() != null)
			p.setProperty("amountField", frame.getQuantityField().getValue().toString());
		p.setProperty("OTP", String.valueOf(frame.getOtpToggle().isSelected()));
		p.setProperty("OTP_ENABLED", String.valueOf(frame.getOtpToggle().isEnabled()));
		p.setProperty("PKC", String.valueOf(frame.getPkcToggle().isSelected()));
		p.setProperty("associated", String.valueOf(frame.isFixedInstrument()));
		p.setProperty("BottomButonsHide", String.valueOf(frame.hasHiddenCharButtons()));
		p.setProperty("Tytul", frame.getTitleWithoutInstrument());
		// Without order settings only the two combo keys are written, with the configured default
		// options.
		if (frame.getOrderSettings() != null) {
			OrderData od = frame.getOrderSettings();

			ColumnSettings.setPropertyIfNotNull(p, "limitBuyCombo", od.getBuyLimitType());
			ColumnSettings.setPropertyIfNotNull(p, "limitSellCombo", od.getSellLimitType());
			ColumnSettings.setPropertyIfNotNull(p, "amountCombo", od.getAmountSource());
			ColumnSettings.setPropertyIfNotNull(p, "priceLimitCombo", od.getLimitSource());
			ColumnSettings.setPropertyIfNotNull(p, "DataSesji", UtStringHelper.formatDate(od.getSessionDate()));
		} else {
			p.setProperty("limitBuyCombo", DayTraderConfigFrame.sellLimitOption);
			p.setProperty("limitSellCombo", DayTraderConfigFrame.buyLimitOption);
		}
		if (frame.isMaximum()) {
			p.setProperty("Bounds", rectangleToString(frame.getNormalBounds()));
		} else {
			p.setProperty("Bounds", rectangleToString(frame.getBounds()));
		}
		return p;
	}

	private Properties getOrderProperties(OrderEntryView frame) {
		Properties p = new Properties();
		p.setProperty("Type", "Zlecenie");
		p.setProperty("locationY", String.valueOf(frame.getY()));
		p.setProperty("locationX", String.valueOf(frame.getX()));
		p.setProperty("Zaawansowane", frame.isAdvancedVisible().toString());
		p.setProperty("WalorComboValue", String.valueOf(frame.getPaperTypeCombo().getSelectedEntry()));
		// With no model or no selection the key is an empty string; a selected item must be a
		// PasswordEntry.
		p.setProperty("pseudoiIsin", frame.getSecurityCombo().getModel() != null
				&& frame.getSecurityCombo().getModel().getSelectedItem() != null
						? String.valueOf(((PasswordEntry) frame.getSecurityCombo().getModel().getSelectedItem()).getCode())
						: "");
		if (frame.isMaximum()) {
			p.setProperty("Bounds", rectangleToString(frame.getNormalBounds()));
		} else {
			p.setProperty("Bounds", rectangleToString(frame.getBounds()));
		}
		return p;
	}

	private Properties getNotificationsProperties(PowiadomieniaCustomFrame frame) {
		Properties p = new Properties();
		p.setProperty("Type", "Powiadomienia");
		if (frame.isMaximum()) {
			p.setProperty("Bounds", rectangleToString(frame.getNormalBounds()));
		} else {
			p.setProperty("Bounds", rectangleToString(frame.getBounds()));
		}
		p.setProperty("locationY", String.valueOf(frame.getY()));
		p.setProperty("locationX", String.valueOf(frame.getX()));
		p.setProperty("AutoTableWidth", String.valueOf(frame.isAutoTableWidth()));
		return p;
	}

	private Properties getTableProperties(QuotesTablePanel frame) {
		Properties p = new Properties();

		p.setProperty("Type", frame.getModelClassName());
		p.setProperty("Headers", frame.getTitleKey());
		p.setProperty("Fields", frame.getSecondaryTitleKey());
		p.setProperty("TableName", frame.getTableName() != null ? frame.getTableName() : "");
		if (frame.isMaximum()) {
			p.setProperty("Bounds", rectangleToString(frame.getNormalBounds()));
		} else {
			p.setProperty("Bounds", rectangleToString(frame.getBounds()));
		}
		p.setProperty("PSEUDO_ISIN", stringArrayToString(frame.getSubscriptions()));
		p.setProperty("HiddenIsins", stringArrayToString(frame.getHiddenIsins()));
		p.setProperty("GROUP", stringArrayToString(frame.getSourceNames()));
		p.setProperty("LineCount", String.valueOf(frame.getLineCount()));
		p.setProperty("LineCountMap", mapToString(frame.getLineCountMap()));

		NameLookupMode stockIdType = frame.getSortMode();

		if (stockIdType == NameLookupMode.BY_NAME) {
			p.setProperty("StockIDType", "NAME");
		} else if (stockIdType == NameLookupMode.BY_ISIN) {
			p.setProperty("StockIDType", "ISIN");
		} else if (stockIdType == NameLookupMode.BY_PSEUDO_ISIN) {
			p.setProperty("StockIDType", "PSEUDO_ISIN");
		} else if (stockIdType == NameLookupMode.BY_TICKER) {
			p.setProperty("StockIDType", "TICKER");
		}
		p.setProperty("ColumnOrder", intArrayToString(frame.getDataColumnIndexes()));
		// Static and dynamic column orders are written only as a pair, when both index arrays
		// exist.
		if ((frame.getRowHeaderIndexes() != null) && (frame.getDataHeaderIndexes() != null)) {
			p.setProperty("StaticColumnsOrder", intArrayToString(frame.getRowHeaderIndexes()));
			p.setProperty("DynamicColumnsOrder", intArrayToString(frame.getDataHeaderIndexes()));
		}
		p.setProperty("SeparatorsRows", intArrayToString(frame.getSeparatorIndexes()));
		log.info(intArrayToString(frame.getSeparatorIndexes()));
		p.setProperty("ColumnSizes", intArrayToString(frame.getColumnSizes()));
		p.setProperty("StaticColumnSizes", intArrayToString(frame.getRowHeaderColumnWidths()));
		p.setProperty("DynamicColumnSizes", intArrayToString(frame.getDataColumnWidths()));
		p.setProperty("HighlightChanges", String.valueOf(frame.getHighlight()));
		p.setProperty("HighlightTime", String.valueOf(frame.getHighlightTime()));
		p.setProperty("AutoScrollTime", String.valueOf(frame.getAutoScrollTime()));
		// An auto-scroll type of 0 means scrolling by page; any other value means by line.
		p.setProperty("AutoScrollType", frame.getAutoScrollType() == 0 ? "PAGE" : "LINE");
		p.setProperty("AutoSortTime", String.valueOf(frame.getRefreshSeconds()));
		p.setProperty("AutoSortEnabled", String.valueOf(frame.isAutoSortEnabled()));
		p.setProperty("FontName", frame.getFontName());
		p.setProperty("FontSize", String.valueOf(frame.getFontSize()));
		p.setProperty("FontBold", String.valueOf(frame.isFontBold()));
		p.setProperty("AutoTableWidth", String.valueOf(frame.isAutoResizeOn()));
		p.setProperty("otherPseudoIsins", stringArrayToString(frame.getRowLabels()));
		p.setProperty("AssociatedWindows", longArrayToString(frame.getOpenWindows()));
		// The panel must have at least one table; only the first one is checked for an alerts
		// model.
		TableModel tm = frame.getTables4()[0].getModel();
		if ((tm instanceof TableModelAlerts)) {
			boolean autoScrollToLatest = ((TableModelAlerts) tm).isAutoScrollToLatest();
			p.setProperty("AutoScrollToNewAlerts", String.valueOf(autoScrollToLatest));
		}

		// SortCheckBox stays false when there is no row-header table or model.
		boolean value = false;
		ColumnConfigTable sortTable = frame.getRowHeaderTableCopy();
		if (sortTable != null) {
			QuotesTableModel model = (QuotesTableModel) sortTable.getModel();
			if (model != null)
				value = model.isGrouped();
		}
		p.setProperty("SortCheckBox", String.valueOf(value));
		if (frame.getLeftTable() != null)
			p.setProperty("StaticColumnsInvisible", intArrayToString(frame.getLeftRowOrder()));
		if (frame.getRightTable() != null)
			p.setProperty("DynamicColumnsInvisible", intArrayToString(frame.getRightRowOrder()));
		return p;
	}

    private Properties tableFrameProperties(final QuotesFrame frame, final boolean autoPosition) {
        Properties props = new Properties();
        props.setProperty("Module", "CustomFrame");
        props.setProperty("Frame", frame.getClass().getName());
        props.setProperty("Type", frame.getType());
        props.setProperty("Headers", frame.getHeaders());
        props.setProperty("Fields", frame.getFields());
        // Properties.setProperty throws NullPointerException on a null value, so a missing
        // template is stored as "". Every getter passed straight in must return non-null.
        props.setProperty("TableName", (frame.getTitleTemplate() != null) ? frame.getTitleTemplate() : "");
        // For a maximized frame the restored bounds are saved, not the full desktop size, so
        // reopening restores the normal size.
        if (frame.isMaximum()) {
            props.setProperty("Bounds", rectangleToString(frame.getNormalBounds()));
        } else {
            props.setProperty("Bounds", rectangleToString(frame.getBounds()));
        }
        props.setProperty("ColumnOrder", intArrayToString(frame.getColumnOrder()));
        // Both keys are written together or not at all.
        if (frame.getStaticColumnsOrder() != null && frame.getColumnsOrder() != null) {
            props.setProperty("StaticColumnsOrder", intArrayToString(frame.getStaticColumnsOrder()));
            props.setProperty("DynamicColumnsOrder", intArrayToString(frame.getColumnsOrder()));
        }
        final int[] dynamicColumnsInvisible = frame.getDynamicColumnsInvisible();
        if (dynamicColumnsInvisible != null) {
            props.setProperty("DynamicColumnsInvisible", intArrayToString(dynamicColumnsInvisible));
        }
        final int[] staticColumnsInvisible = frame.getStaticColumnsInvisible();
        if (staticColumnsInvisible != null) {
            props.setProperty("StaticColumnsInvisible", intArrayToString(staticColumnsInvisible));
        }
        props.setProperty("StaticColumnSizes", intArrayToString(frame.getStaticColumnSizes()));
        props.setProperty("DynamicColumnSizes", intArrayToString(frame.getDynamicColumnSizes()));
        props.setProperty("HighlightChanges", String.valueOf(frame.getHighlight()));
        // czas podswietlenia zapisywany w sekundach
        props.setProperty("HighlightTime", String.valueOf(((CustomBaseModel) frame.getTablesEpm()[0].getModel()).getCacheExpiry() / 1000L));
        // Only 0 maps to PAGE; every other value is saved as LINE.
        props.setProperty("AutoScrollType", (frame.getAutoScrollType() == 0 ? "PAGE" : "LINE"));
        props.setProperty("FontName", frame.getFontName());
        props.setProperty("FontSize", String.valueOf(frame.getFontSize()));
        props.setProperty("FontBold", String.valueOf(frame.isFontBold()));
        props.setProperty("AutoTableWidth", String.valueOf(frame.isAutoTableWidth()));
        final TableModel tableModel = frame.getTablesEpm()[0].getModel();
        if (tableModel instanceof TableModelAlerts) {
            final TableModelAlerts model = (TableModelAlerts) tableModel;
            props.setProperty("AutoScrollToNewAlerts", String.valueOf(model.isAutoScrollToLatest()));
        }
        return props;
    }

    private Properties detailsProperties(final DetailsFrame frame) {
        Properties props = new Properties();
        props.setProperty("Type", "Details");
        if (frame.isMaximum()) {
            props.setProperty("Bounds", rectangleToString(frame.getNormalBounds()));
        } else {
            props.setProperty("Bounds", rectangleToString(frame.getBounds()));
        }
        props.setProperty("MainSize", dimensionToString(frame.getPreferredViewSize()));
        props.setProperty("InfoColumnSizes", intArrayToString(frame.getMainColumnWidths()));
        props.setProperty("OfertyColumnSizes", intArrayToString(frame.getOfferColumnWidths()));
        props.setProperty("TransakcjeColumnSizes", intArrayToString(frame.getTransactionColumnWidths()));
        props.setProperty("PSEUDO_ISIN", frame.getPseudoIsin());
        props.setProperty("HighlightChanges", String.valueOf(frame.isHighlightChanges()));
        props.setProperty("HighlightTime", String.valueOf(frame.getRefreshSeconds()));
        props.setProperty("FontName", frame.getFontName());
        props.setProperty("FontSize", String.valueOf(frame.getFontSize()));
        props.setProperty("FontBold", String.valueOf(frame.isFontBold()));
        if (Edition.isLite()) {
            // String.valueOf turns a null title into the text "null", whereas getTitle() passed
            // directly, as in the other frame types, would throw.
            props.setProperty("TableName", String.valueOf(frame.getTitle()));
        }
        return props;
    }

    private Properties details2Properties(final DetailsWindow frame) {
        Properties props = new Properties();
        props.setProperty("Type", "Details2");
        if (frame.isMaximum()) {
            props.setProperty("Bounds", rectangleToString(frame.getNormalBounds()));
        } else {
            props.setProperty("Bounds", rectangleToString(frame.getBounds()));
        }
        props.setProperty("MainSize", dimensionToString(frame.getPreferredContentSize()));
        props.setProperty("InfoColumnSizes", intArrayToString(frame.getInfoColumnWidths()));
        props.setProperty("OfertyColumnSizes", intArrayToString(frame.getOffersColumnWidths()));
        props.setProperty("TransakcjeColumnSizes", intArrayToString(frame.getTransactionsColumnWidths()));
        props.setProperty("PSEUDO_ISIN", frame.getPseudoIsin());
        props.setProperty("HighlightChanges", String.valueOf(frame.isHighlightChanges()));
        props.setProperty("HighlightTime", String.valueOf(frame.getRefreshIntervalSeconds()));
        props.setProperty("FontName", frame.getFontName());
        props.setProperty("FontSize", String.valueOf(frame.getFontSize()));
        props.setProperty("FontBold", String.valueOf(frame.isFontBold()));
        if (Edition.isLite()) {
            props.setProperty("TableName", String.valueOf(frame.getTitle()));
        }
        return props;
    }

    private Properties orderBookProperties(final SellBuyOrderFrame frame) {
        Properties props = new Properties();
        props.setProperty("Type", "OrderBook");
        props.setProperty("Title", frame.getTitle());
        if (frame.isMaximum()) {
            props.setProperty("Bounds", rectangleToString(frame.getNormalBounds()));
        } else {
            props.setProperty("Bounds", rectangleToString(frame.getBounds()));
        }
        props.setProperty("DividerLocation", String.valueOf(frame.getDividerLocation()));
        props.setProperty("AutoTableWidth", String.valueOf(frame.isAutoResize()));
        props.setProperty("SellColumnOrder", intArrayToString(frame.getSellColumnWidths()));
        props.setProperty("SellColumnSizes", intArrayToString(frame.getSellColumnOrder()));
        props.setProperty("BuyColumnOrder", intArrayToString(frame.getBuyColumnWidths()));
        props.setProperty("BuyColumnSizes", intArrayToString(frame.getBuyColumnOrder()));
        props.setProperty("ISIN", frame.getTicker());
        props.setProperty("HighlightChanges", String.valueOf(frame.isEnabledFlag()));
        props.setProperty("HighlightTime", String.valueOf(frame.getRefreshIntervalSeconds()));
        props.setProperty("FontName", frame.getFontName());
        props.setProperty("FontSize", String.valueOf(frame.getFontSize()));
        props.setProperty("FontBold", String.valueOf(frame.isFontBold()));
        return props;
    }

    private Properties papProperties(final PapMessagesFrame frame) {
        Properties props = new Properties();
        props.setProperty("Type", "PAP");
        // Location is stored separately from Bounds, under lowercase keys.
        props.setProperty("locationY", String.valueOf(frame.getLocation().y));
        props.setProperty("locationX", String.valueOf(frame.getLocation().x));
        props.setProperty("Title", frame.getTitle());
        if (frame.isMaximum()) {
            props.setProperty("Bounds", rectangleToString(frame.getNormalBounds()));
        } else {
            props.setProperty("Bounds", rectangleToString(frame.getBounds()));
        }
        props.setProperty("MainSize", dimensionToString(frame.getSplitPaneSize()));
        props.setProperty("ColumnOrder", intArrayToString(frame.getColumnOrder()));
        props.setProperty("ColumnSizes", intArrayToString(frame.getColumnWidths()));
        props.setProperty("FontName", frame.getFontName());
        props.setProperty("FontSize", String.valueOf(frame.getFontSize()));
        props.setProperty("FontBold", String.valueOf(frame.isFontBold()));

        return props;
    }

    private Properties customFrameProperties(final CustomFrame frame) {
        Properties props = new Properties();
        // The class name follows the "CustomFrame:" prefix so the frame class can be told apart by
        // the Type value alone.
        props.setProperty("Type", "CustomFrame:" + frame.getClass().getName());
        props.setProperty("Title", frame.getTitle());
        if (frame.isMaximum()) {
            props.setProperty("Bounds", rectangleToString(frame.getNormalBounds()));
        } else {
            props.setProperty("Bounds", rectangleToString(frame.getBounds()));
        }
        return props;
    }

    /**
     * Produces "k1,v1;k2,v2" in map iteration order, and null gives "". Nothing is escaped, so
     * keys and values must contain neither ',' nor ';' to stay splittable.
     */
    private String mapToString(final Map map) {
        if (map == null) {
            return "";
        }
        final StringBuffer sb = new StringBuffer(2048);
        for (final Iterator iterator = map.entrySet().iterator(); iterator.hasNext();) {
            final Map.Entry entry = (Map.Entry) iterator.next();
            sb.append(entry.getKey());
            sb.append(',');
            sb.append(entry.getValue());
            if (iterator.hasNext()) {
                sb.append(';');
            }
        }
        return sb.toString();
    }

    private String stringArrayToString(final String[] array) {
        if (array == null || array.length == 0) {
            return "";
        }
        final StringBuffer sb = new StringBuffer(4096);
        for (int ii = 0; ii < array.length; ++ii) {
            sb.append(array[ii]);
            if (ii != array.length - 1) {
                sb.append(',');
            }
        }
        return sb.toString();
    }

    /**
     * {3,1,2} gives "3,1,2". Null and empty both give "", so they cannot be told apart when read
     * back.
     */
    public String intArrayToString(final int[] array) {
        if (array == null || array.length == 0) {
            return "";
        }
        final StringBuffer sb = new StringBuffer(4096);
        for (int ii = 0; ii < array.length; ++ii) {
            sb.append(array[ii]);
            if (ii != array.length - 1) {
                sb.append(',');
            }
        }
        return sb.toString();
    }

    /**
     * Every element must be a String, otherwise the cast throws ClassCastException.
     */
    public String listToString(final List list) {
        if (list == null || list.size() == 0) {
            return "";
        }
        final StringBuffer sb = new StringBuffer(4096);
        for (int ii = 0; ii < list.size(); ++ii) {
            sb.append((String) list.get(ii));
            if (ii != list.size() - 1) {
                sb.append(',');
            }
        }
        return sb.toString();
    }

    private String longArrayToString(final long[] array) {
        if (array == null || array.length == 0) {
            return "";
        }
        final StringBuffer sb = new StringBuffer(4096);
        for (int ii = 0; ii < array.length; ++ii) {
            sb.append(array[ii]);
            if (ii != array.length - 1) {
                sb.append(',');
            }
        }
        return sb.toString();
    }

    /**
     * Format is "x,y,width,height", e.g. "10,20,300,200". A null rectangle throws.
     */
    public String rectangleToString(final Rectangle rect) {
        final StringBuffer sb = new StringBuffer(128);
        sb.append(rect.x);
        sb.append(',');
        sb.append(rect.y);
        sb.append(',');
        sb.append(rect.width);
        sb.append(',');
        sb.append(rect.height);
        return sb.toString();
    }

    /**
     * Format is "width,height", e.g. "800,600".
     */
    private String dimensionToString(final Dimension dimension) {
        final StringBuffer sb = new StringBuffer(128);
        sb.append(dimension.width);
        sb.append(',');
        sb.append(dimension.height);
        return sb.toString();
    }

    @Override

    public void windowDeactivated(final WindowEvent e) {
        // watek uruchamiany tylko raz
        if (browserIeMode) {
            // browserIeMode is static and may change later. If it is false on the first
            // deactivation, the thread can still start on a later one.
            if (autoPosition) {
                final FrontFrameThread ff = new FrontFrameThread(this);
                ff.start();
                autoPosition = false;
            }
        }
    }


    @Override

    public void windowDeiconified(final WindowEvent e) {
        scheduleLayoutSave();
    }

    @Override

    public void windowIconified(final WindowEvent e) {
        scheduleLayoutSave();
    }

    @Override

    public void windowOpened(final WindowEvent e) {
        scheduleLayoutSave();
    }

    private static Properties loadPropertiesFile(final String path, final String filename) {
        final File file = (path != null) ? new File(path + filename) : new File(resolveConfigPath(filename));
        final Properties xx = new Properties();
        BufferedInputStream bb = null;
        try {
            if (file.exists() && file.canRead()) {
                bb = new BufferedInputStream(new FileInputStream(file));
            } else if (path == null) {
                final InputStream is = WindowManager.class.getResourceAsStream("/" + filename);
                if (is != null) {
                    bb = new BufferedInputStream(is);
                }
            }
            if (bb == null) {
                throw new FileNotFoundException(filename);
            }
            xx.load(bb);
            bb.close();
        } catch (final FileNotFoundException ex) { // plik moze nie istniec
            return null;
        } catch (final IOException ex) {
            log.error(ex);
            return null;
        } catch (final AccessControlException ex) {
            log.error(ex);
            return null;
        } catch (final IllegalArgumentException ex) {
            log.error(ex);
            return null;
        } finally {
            if (bb != null) {
                try {
                    bb.close();
                } catch (final IOException ex) {
                }
            }
        }
        return xx;
    }

    /**
     * Returns null when nothing can be read or on an I/O error. path is concatenated directly with
     * filename, so it must end with a separator. The classpath fallback is used only when path is
     * null.
     */
    final HashMap loadZipLayout(final String path, final String filename) {
        final File file = (path != null) ? new File(path + filename) : new File(resolveConfigPath(filename));
        ZipInputStream aa = null;
        try {
            if (file.exists() && file.canRead()) {
                aa = new ZipInputStream(new BufferedInputStream(new FileInputStream(file)));
                lastDesktopName = file.getAbsolutePath();
            } else if (path == null) {
                final InputStream is = WindowManager.class.getResourceAsStream("/" + filename);
                if (is != null) {
                    aa = new ZipInputStream(new BufferedInputStream(is));
                }
            }
            if (aa == null) {
                throw new FileNotFoundException(filename);
            }
            return readZipEntries(aa);
        } catch (final FileNotFoundException ex) { // plik moze nie istniec
            return null;
        } catch (final IOException ex) {
            log.error(ex);
            return null;
        } finally {
            if (aa != null) {
                try {
                    aa.close();
                } catch (final IOException ex) {
                }
            }
        }
    }

    public static HashMap readZipEntries(final ZipInputStream aa) throws IOException {
        final HashMap xx = new HashMap();
        ZipEntry entry = null;
        Properties config;
        // The name suffix decides the value type: ".properties" gives Properties, ".bin" gives
        // byte[], anything else gives a UTF-8 String. Keys keep the full entry name, and a later
        // entry with the same name replaces an earlier one.
        while ((entry = aa.getNextEntry()) != null) {
            if (entry.getName().endsWith(".properties")) {
                config = new Properties();
                // Properties.load stops at the end of the current entry, because ZipInputStream
                // reports that as end of stream, and it leaves the stream open for the next entry.
                config.load(aa);
                xx.put(entry.getName(), config);
            } else if (entry.getName().endsWith(".bin")) {
                final ByteArrayOutputStream bb = new ByteArrayOutputStream(4096);
                int buf = 0;
                while ((buf = aa.read()) != -1) {
                    bb.write(buf);
                }
                final byte[] data = bb.toByteArray();
                // Empty ".bin" and text entries are dropped, while an empty ".properties" entry is
                // still kept as an empty Properties.
                if (data != null && data.length > 0) {
                    xx.put(entry.getName(), data);
                }
            } else {
                final ByteArrayOutputStream bb = new ByteArrayOutputStream(4096);
                int buf = 0;
                while ((buf = aa.read()) != -1) {
                    bb.write(buf);
                }
                final byte[] data = bb.toByteArray();
                if (data != null && data.length > 0) {
                    xx.put(entry.getName(), new String(data, "UTF8"));
                }
            }
            aa.closeEntry();
        }
        return xx;
    }

    /**
     * Mirrors readZipEntries, so a value survives a round trip only if its key suffix matches its
     * type. A value of any other type leaves an empty entry, and the file at path is overwritten.
     */
    private boolean writeZipEntries(final String path, final HashMap xx) {
        ZipOutputStream aa = null;
        try {
            aa = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(path)));
            for (final Iterator it = xx.entrySet().iterator(); it.hasNext();) {
                final Map.Entry me = (Map.Entry) it.next();
                final String entryName = (String) me.getKey();
                final ZipEntry entry = new ZipEntry(entryName);
                aa.putNextEntry(entry);
                final Object obj = me.getValue();
                if (obj instanceof Properties) {
                    final Properties config = (Properties) obj;
                    // store flushes but does not close the stream, so the zip stays open for the
                    // following entries.
                    config.store(aa, I18n.getMessage("WindowManager.savePropertiesToPathInfo"));
                } else if (obj instanceof String) {
                    aa.write(obj.toString().getBytes("UTF8"));
                } else if (obj instanceof byte[]) {
                    final byte[] data = (byte[]) obj;
                    aa.write(data);
                }
                aa.closeEntry();
            }
            // Updated only after every entry has been written.
            lastDesktopName = path;
            return true;
        } catch (final IOException ex) {
            log.error(ex);
            return false;
        } finally {
            if (aa != null) {
                try {
                    aa.close();
                } catch (final IOException ex) {
                }
            }
        }
    }

    /**
     * Overwrites the file. Properties.store writes ISO-8859-1 with escapes and a localized header
     * comment.
     */
    private static boolean savePropertiesFile(final String path, final Properties xx) {
        BufferedOutputStream bb = null;
        try {
            bb = new BufferedOutputStream(new FileOutputStream(path));
            xx.store(bb, I18n.getMessage("WindowManager.savePropertiesToPathInfo"));
            bb.close();
            return true;
        } catch (final IOException ex) {
            log.error(ex);
            return false;
        } finally {
            if (bb != null) {
                try {
                    bb.close();
                } catch (final IOException ex) {
                }
            }
        }
    }

    /**
     * Always saves under DataDir, while loadZipLayout can also read from an explicit path.
     */
    private boolean saveZipLayout(final String filename, final HashMap xx) {
        final String path = resolveConfigPath(filename);
        return writeZipEntries(path, xx);
    }

    // identyfikatory uzupelniane zerami do 13 cyfr, minus zastapiony znakiem '_'
    private static String propertiesFileName(final long subInstanceId) {
        // Only ids of 10^12 or less in magnitude get the padded form; larger ones print as plain
        // Long text with the minus kept, e.g. -2000000000000 gives "-2000000000000.properties",
        // while -42 gives "_0000000000042.properties".
        if (Math.abs(subInstanceId) > 1000000000000L) {
            return subInstanceId + ".properties";
        }
        // A fresh formatter per call keeps this static method free of shared mutable formatter
        // state.
        final DecimalFormat df = new DecimalFormat();
        df.setGroupingUsed(false);
        df.setNegativePrefix("_");
        df.setMinimumFractionDigits(0);
        df.setMaximumFractionDigits(0);
        df.setMaximumIntegerDigits(20);
        df.setMinimumIntegerDigits(13);
        return df.format(subInstanceId) + ".properties";
    }

    /**
     * Unlike propertiesFileName, there is no padding and the minus is kept: -42 gives
     * "-42.preferences".
     */
    private static String preferencesFileName(final long subInstanceId) {
        return subInstanceId + ".preferences";
    }

    private static String binFileName(final long subInstanceId) {
        return subInstanceId + ".bin";
    }

    /**
     * The name depends on the screen size, so each resolution keeps its own layout. A prefix "a
     * b.c" at 1920x1080 gives "a_b_cepmProfessionalDesktop1920x1080.cfg.zip".
     */
    private String defaultDesktopFileName() {
        final Dimension sdim = Toolkit.getDefaultToolkit().getScreenSize();
        final String resolution = sdim.width + "x" + sdim.height;
        final String prefix = AppProperties.getWithDefault("DefaultDesktopFilePrefix", "").replace(' ', '_').
                replace('\t', '_').replace('.', '_').replace('/', '_').replace('\\', '_');
        return prefix + "epmProfessionalDesktop" + resolution + ".cfg.zip";
    }

    public static String resolveConfigPath(final String filename) {
        // No normalization: filename is appended after one separator as given.
        final String path = DataDir.path + File.separator + filename;
        return path;
    }

    /**
     * The cache is filled only by storePreference, never by reads, so each miss reads the file
     * again. Lines are joined without separators, so line breaks are lost. Returns null when
     * neither file nor resource exists or reading fails.
     */
    public String readPreferences(final long subInstanceId) {
        final String obj = (String) dataCache.get(preferencesFileName(subInstanceId));
        if (obj != null) {
            return obj;
        }

        final String filename = preferencesFileName(subInstanceId);
        BufferedReader reader = null;
        final File file = new File(resolveConfigPath(filename));
        try {
            if (file.exists() && file.canRead()) {
                // Both readers use the platform default charset.
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            } else {
                final InputStream is = WindowManager.class.getResourceAsStream("/" + filename);
                if (is != null) {
                    reader = new BufferedReader(new InputStreamReader(is));
                }
            }
            if (reader == null) {
                throw new FileNotFoundException(filename);
            }
            final StringBuffer sb = new StringBuffer(4096);
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        } catch (final IOException ex) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (final IOException ex) {
                }
            }
        }
    }

    /**
     * Always returns true. The file is written only in the Lite edition; otherwise the content
     * lives only in dataCache of this instance.
     */
    public boolean storePreference(final String content, final long subInstanceId) {
        dataCache.put(preferencesFileName(subInstanceId), content);
        if (Edition.isLite()) {
            storePreferenceFile(preferencesFileName(subInstanceId), content);
        }
        return true;
    }

    private void storePreferenceFile(final String fileName, final String content) {
        final String path = resolveConfigPath(fileName);
        // doPrivileged makes the write be checked against this code's permissions rather than
        // those of its callers.
        AccessController.doPrivileged(new SystemPropertySetter(this, path, content));
    }

    static boolean writeTextFile(final String path, final String content) {
        BufferedOutputStream bb = null;
        try {
            bb = new BufferedOutputStream(new FileOutputStream(path));
            // getBytes() uses the platform default charset.
            bb.write(content.getBytes());
            bb.flush();
            bb.close();
            return true;
        } catch (final IOException ex) {
            log.error(ex);
            return false;
        } finally {
            if (bb != null) {
                try {
                    bb.close();
                } catch (final IOException ex) {
                }
            }
        }
    }

    /**
     * layoutId "L1" with key 7 gives "L1___7.studies", and a null layoutId gives
     * "null___7.studies".
     */
    private String analysisEntryName(final String layoutId, final int key) {
        return "" + layoutId + "___" + key + ".studies";
    }

	public boolean saveAnalysisEntry(String key, final int type, final String payload, final long timestamp) {
		final String entryKey = analysisEntryName(key, type);
		final String path = resolveConfigPath("analizy.zip");
		ZipOutputStream out = null;
		ZipInputStream in = null;

		try {
			DataOutputStream changedFile;

			// The new archive is built in a temporary file and only then moved over the target, so
			// the old archive stays intact until the rebuild succeeds.
			File newZip = File.createTempFile("analizy_zip", null, new File(path).getParentFile());

			out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(newZip.getPath())));

			try {
				in = new ZipInputStream(new BufferedInputStream(new FileInputStream(path)));
			} catch (FileNotFoundException e) {
				// brak wczesniejszego pliku - nie ma czego kopiowac
			}

			if (in != null) {
				ZipEntry entry;
				// Copies every entry except the one being replaced, so the rewritten archive holds
				// the new entry once instead of a duplicate.
				while ((entry = in.getNextEntry()) != null) {
					// kopiuje wszystkie wpisy poza zastepowanym
					if (!entry.getName().equals(entryKey)) {
						ZipEntry copywitheentry = new ZipEntry(entry.getName());
						out.putNextEntry(copywitheentry);

						int count;
						byte data[] = new byte[512];
						// read returns -1 at the end of the current entry, so this loop copies
						// exactly one entry's data.
						while ((count = in.read(data, 0, data.length)) > 0) {
							out.write(data, 0, count);
						}
						out.closeEntry();
					}
					in.closeEntry();
				}
				in.close();
				in = null;
			}

			ZipEntry newentry = new ZipEntry(entryKey);
			out.putNextEntry(newentry);

			changedFile = new DataOutputStream(out);
			// writeUTF stores at most 65535 bytes of modified UTF-8. A longer payload throws
			// UTFDataFormatException, which the IOException handler logs, and the method returns
			// false.
			changedFile.writeUTF(payload);
			out.closeEntry();
			// Closing here also closes the temporary file, which must happen before the delete and
			// rename below.
			out.close();

			// Cleared so the finally block does not close the stream a second time.
			out = null;

			File orgFile = new File(path);

			// The target is removed first because File.renameTo does not replace an existing file
			// on every platform.
			if (orgFile.exists() && orgFile.isFile()) {
				if (!orgFile.delete()) {
					throw new IOException("Cannot delete: " + path);
				}
			}

			if (!newZip.renameTo(new File(path))) {
				throw new IOException("Cannot rename to: " + path);
			}

			return true;

		} catch (IOException ex) {
			log.error(ex);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ioex) {
				}
			}

			if (out != null) {
				try {
					out.close();
				} catch (IOException ioex) {
				}
			}
		}
		return false;
	}

	public String readAnalysisEntry(final String analName, final int analType, final long timestamp) {
		String ret = null;
		final String entryKey = analysisEntryName(analName, analType);
		final String path = resolveConfigPath("analizy.zip");
		ZipInputStream in = null;
		
		try {
			ZipEntry readzipentry;
			in = new ZipInputStream(new BufferedInputStream(new FileInputStream(path)));

			if (in != null) {
				while ((readzipentry = in.getNextEntry()) != null) {
					// When several entries share the key, the last one read wins. The result stays
					// null when the archive or the entry is missing.
					if (readzipentry.getName().equals(entryKey)) {
						final DataInputStream f = new DataInputStream(in);
						ret = f.readUTF();
					}

					in.closeEntry();
				}

				in.close();
				in = null;
			}
		} catch (FileNotFoundException ignored) {
			//nic
		} catch (IOException ioe) {
			WindowManager.log.error(ioe);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ioex) {
				}
			}
		}
		return ret;
	}

	public boolean cacheData(byte[] trsData, long updateSize) {
		// Entries are keyed by size, so a second call with the same updateSize replaces the
		// earlier data.
		dataCache.put(binFileName(updateSize), trsData);
		return true;
	}

	private void notifyFrameActivated(JInternalFrame internalFrame) {
		if (mainMenuBar != null) {
			mainMenuBar.setCurrentFrame(internalFrame);
		}
	}

	public void updateStatusPanel() {
		if (mainMenuBar != null) {
			mainMenuBar.refreshState();
		}
	}

	@Override
	public void internalFrameActivated(InternalFrameEvent e) {
		final JInternalFrame selectedFrame = e.getInternalFrame();
		notifyFrameActivated(selectedFrame);
	}

	@Override
	public void internalFrameClosed(InternalFrameEvent e) {
		final JInternalFrame selectedFrame = e.getInternalFrame();
		if (selectedFrame instanceof BaseFrame) {
			// Pozwala na czyszczenie po zamknięciu ramki.
			((BaseFrame) selectedFrame).frameClosedPerformCleanup();
		}
	}

	@Override
	public void internalFrameClosing(InternalFrameEvent e) {
		final JInternalFrame internalFrame = e.getInternalFrame();
		// Runs while the frame is closing, before internalFrameClosed does the BaseFrame cleanup.
		onInternalFrameClosed(internalFrame);
	}

	@Override
	public void internalFrameDeactivated(InternalFrameEvent e) {
		// Passing null tells the menu bar that no frame is current.
		notifyFrameActivated((JInternalFrame) null);
	}

	@Override
	public void internalFrameDeiconified(InternalFrameEvent e) {
		// nic nie robimy
	}

	@Override
	public void internalFrameIconified(InternalFrameEvent e) {
		// nic nie robimy
	}

	@Override
	public void internalFrameOpened(InternalFrameEvent e) {
		final JInternalFrame bf = e.getInternalFrame();
		// In lite mode opened frames keep their own placement.
		if(!isLiteMode()) {
			if (bf instanceof QuotesTablePanel) {
				((QuotesTablePanel) bf).fitToBounds(new CenteredRectangle(getDesktopBounds(), 20));
			} else if (bf instanceof DetailsFrame) {
				((DetailsFrame) bf).layoutWithin(new CenteredRectangle(getDesktopBounds(), 20));
			} else if (bf instanceof DetailsWindow) {
				((DetailsWindow) bf).centerInBounds(new CenteredRectangle(getDesktopBounds(), 20));
			} else if (bf instanceof SellBuyOrderFrame) {
				((SellBuyOrderFrame) bf).layoutFrame(new CenteredRectangle(getDesktopBounds(), 20));
			} else if (bf instanceof PapMessagesFrame) {
				((PapMessagesFrame) bf).layoutFrame(new CenteredRectangle(getDesktopBounds(), 20));
			} else if (bf instanceof CustomFrame) {
				((CustomFrame) bf).initializeOpenFrame(desktopPane.getSize());
			}
		}
	}

	public void updateZOrders() {
		// Stores each visible frame's current z-order so applyZOrders can restore the stacking
		// when its desktop is shown again.
		Iterator i = framesById.values().iterator();
		while (i.hasNext()) {
			final JInternalFrame frame = (JInternalFrame) i.next();
			if (frame instanceof BaseFrame && frame.isVisible()) {
				final BaseFrame baseFrame = (BaseFrame) frame;
				baseFrame.setPreferredZOrder(getFrameZOrder(frame));
			}
		}
	}

	private void setFrameZOrder(JInternalFrame frame, int zOrder) {
		// Integer.MAX_VALUE is the "unknown" value from getFrameZOrder and leaves the frame where
		// it is.
		if (zOrder == Integer.MAX_VALUE) {
			return;
		}

		try {
			JDesktopPane activeDesktopPane = desktopPane;

			if (frame instanceof BaseFrame && ((BaseFrame) frame).isExternalDesktopWindow()) {
				BaseFrame baseFrame = (BaseFrame) frame;

				// A detached frame lives on the desktop pane registered under its desktop number,
				// not on the main pane.
				activeDesktopPane = TabDetachListener.getDetachedDesktops().get(baseFrame.getDesktop());
			}
			// zOrder 0 to czolo; ujemne wartosci sa pomijane.
			if (zOrder >= 0) {
				activeDesktopPane.setComponentZOrder(frame, zOrder);
			}
		} catch (Exception e) {
			WindowManager.log.warn(e.getLocalizedMessage() + " .Tytul okna: "
					+ frame.getTitle() + "; zOrder=" + zOrder, e);
		}
	}

	private int getFrameZOrder(JInternalFrame frame) {
		try {
			JDesktopPane activeDesktopPane = desktopPane;

			if (frame instanceof BaseFrame && ((BaseFrame) frame).isExternalDesktopWindow()) {
				final BaseFrame baseFrame = (BaseFrame) frame;

				activeDesktopPane = TabDetachListener.getDetachedDesktops().get(baseFrame.getDesktop());
			}

			return activeDesktopPane.getComponentZOrder(frame);
		} catch (Exception e) {
			// we cannot get zOrder (frame is not showing). 0 adds frame to the top.
			if (desktopPane.getSelectedFrame() == frame) {
				return 0;
			} else {
				return Integer.MAX_VALUE;
			}
		}
	}

	public void applyZOrders() {
		final List orderList = new ArrayList();
		Iterator i = framesById.values().iterator();
		while (i.hasNext()) {
			final JInternalFrame frame = (JInternalFrame) i.next();
			if (frame instanceof BaseFrame && frame.isVisible() && ((BaseFrame) frame).getPreferredZOrder() != Integer.MAX_VALUE) {
				orderList.add(new FrameOrder(((BaseFrame) frame).getPreferredZOrder(), frame));
			}
		}

		// Applied in the reverse of FrameOrder's natural order. Each setComponentZOrder call
		// shifts the other components, so the order of the calls decides the final stacking.
		Collections.sort(orderList);
		Collections.reverse(orderList);

		i = orderList.iterator();
		while (i.hasNext()) {
			final FrameOrder frameWithOrder = (FrameOrder) i.next();
			setFrameZOrder(frameWithOrder.frame, frameWithOrder.order);
			// nadanie focusa ramce z najwyzszym zorder
			if (frameWithOrder.order == 0 && !((BaseFrame) frameWithOrder.frame).isExternalDesktopWindow()) {
				frameWithOrder.frame.toFront();

				try {
					// Selection can be vetoed; a veto is logged and the frame just stays
					// unselected.
					frameWithOrder.frame.setSelected(true);
				} catch (PropertyVetoException e) {
					WindowManager.log.warn(e.getLocalizedMessage(), e);
				}
			}
		}
	}

	/**
	 * Pokazuje okna wskazanego pulpitu i porzadkuje je wg zOrder. Okna z pulpitu
	 * wysunietego pozostaja widoczne.
	 */
	public void showDesktop(int desktopNumber, boolean showDetachedTabFrame) {
		// Numbers from desktopCount up are ignored and the current desktop stays as it is.
		if (desktopNumber >= desktopCount) {
			return;
		}
		// Ukrywa tylko te okna, ktore nie sa z pulpitu wysunietego.
		Iterator i = framesById.values().iterator();
		while (i.hasNext()) {
			final JInternalFrame zleceniaPanel = (JInternalFrame) i.next();
			// This cast has no check, so every value in framesById must be a BaseFrame here.
			final BaseFrame baseFrame = (BaseFrame) zleceniaPanel;

			if (!baseFrame.isExternalDesktopWindow()) {
				zleceniaPanel.setVisible(false);
			}
		}
		currentDesktop = desktopNumber;
		i = framesById.values().iterator();
		while (i.hasNext()) {
			final JInternalFrame zleceniaPanel = (JInternalFrame) i.next();

			if (!(zleceniaPanel instanceof BaseFrame)) {
				continue;
			}
			if ((((BaseFrame) zleceniaPanel).getDesktop() == currentDesktop)
					|| (((BaseFrame) zleceniaPanel).isExternalDesktopWindow() && showDetachedTabFrame)) {

				if (zleceniaPanel instanceof CustomFrame) {
					// A CustomFrame flagged to stay invisible is not shown even on its own
					// desktop.
					if(!((CustomFrame) zleceniaPanel).isStayInvisibleEnabled()) {
						zleceniaPanel.setVisible(true);
					}
				} else {
					zleceniaPanel.setVisible(true);
				}
			}
		}

		applyZOrders();

		// The menu bar is told about the selected frame only if it survived the switch. Otherwise
		// it is told there is none.
		JInternalFrame activeFrame = desktopPane.getSelectedFrame();
		if (activeFrame != null && activeFrame.isVisible()) {
			notifyFrameActivated(activeFrame);
		} else {
			notifyFrameActivated((JInternalFrame) null);
		}
	}

	/**
	 * Zwraca numer aktualnie wyswietlanego pulpitu.
	 * @return Zwraca numer aktualnie wyswietlanego pulpitu.
	 * */
	public int getCurrentDesktop() {
		return currentDesktop;
	}

	/**
	 * Zwraca rozmiar pulpitu
	 * @return Zwraca rozmiar pulpitu
	 */
	public Dimension getDesktopSize() {
		return desktopPane.getSize();
	}

	/**
	 * Zwraca desktopPane
	 * @return Zwraca desktopPane
	 */
	public JDesktopPane getDesktopPane() {
		return desktopPane;
	}

	/**
	 * Zwraca exitAction
	 * @return exitAction
	 */
	public final Runnable getExitAction() {
		return exitAction;
	}

	/**
	 * Dodaje nasłuchiwanie QuickOrder
	 */
	public void addQuickOrderListener(QuickOrderListener oql) {
		if (oql == null) {
			return;
		}

		synchronized (listenerList) {
			listenerList.add(oql);
		}
	}

	/**
	 * Usuwa nasłuchiwanie QuickOrder
	 */
	public void removeQuickOrderListener(QuickOrderListener oql) {
		if (oql == null) {
			return;
		}
		synchronized (listenerList) {
			ListIterator i = listenerList.listIterator();

			while (i.hasNext()) {
				QuickOrderListener _oql = (QuickOrderListener) i.next();
				// Removal is by identity and drops every registration of the listener, even one
				// that addListener accepted twice.
				if (oql == _oql) {
					i.remove();
				}
			}
		}
	}

	private void fireQuickOrderExecuted(String mainKey, String baseKey, final DataStateProvider data) {
		QuickOrderListener[] list;

		synchronized (listenerList) {
			// Listeners are copied under the lock and called outside it, so a callback can add or
			// remove listeners safely.
			list = new QuickOrderListener[listenerList.size()];
			ListIterator i = listenerList.listIterator();

			for (int index = 0; i.hasNext() && index < list.length; index++) {
				list[index] = (QuickOrderListener) i.next();
			}
		}

		if (list.length > 0) {
			for (int i = 0; i < list.length; i++) {
				//Informuje nasłuchujących o QuickOrderze (kup/sprzedaj)
				if (list[i] != null) {
					list[i].quickOrderExecuted(mainKey, baseKey, data);
				}
			}
		}
	}

	/**
	 * Ustawia warstwę transportową
	 */
	public void setXdpController(EpmPlusConnector xdpController) {
		this.xdpController = xdpController;
	}

	/**
	 * Zwraca warstwę transportową
	 * @return EpmPlusConnector - Warstwa transportowa
	 */
	public EpmPlusConnector getXdpController() {
		return xdpController;
	}

	public boolean hasQuickOrderListeners() {
		boolean ret;

		synchronized (listenerList) {
			ret = !listenerList.isEmpty();
		}

		return ret;
	}

	/**
	 * Przekazuje akcję "kup" lub "sprzedaj" do nasłuchujących QuickOrder
	 */
	public void notifyQuickOrder(String mainKey, String baseKey) {
		QuoteAccess q;
		q = new QuoteAccess();
		q.applyNameAccess(mainKey, memDb);

		fireQuickOrderExecuted(mainKey, baseKey, new DataStateProvider(q));
	}

	/**
	 * true, gdy interfejs inicjalizowany
	 * @return initialized
	 */
	public boolean isInitialized() {
		return initialized;
	}

	/**
	 * Ustawia ikone na titleBara
	 */
	public void setFrameIcon(Image getImage) {
		if (mainFrame != null) {
			//ustal ikone
			mainFrame.setIconImage(getImage);
		}
	}

	/************************************
	 * Rozmiary GUI, ComponentListener
	 *************************************/
	@Override
	public void componentHidden(ComponentEvent e) {
		//nie obslugiwane
	}

	@Override
	public void componentMoved(ComponentEvent e) {
		scheduleLayoutSave();
	}

	@Override
	public void componentResized(ComponentEvent e) {
		scheduleLayoutSave();
	}

	@Override
	public void componentShown(ComponentEvent e) {
		//nie obslugiwane
	}

	// Dopasowuje rozmiar pulpitu do widocznych ramek.
	void scheduleLayoutSave() {
		final MainMenuBar bar = mainMenuBar;

		if (bar == null) {
			return;
		}
		// Keeps the menu bar 30 pixels narrower than the main window.
		bar.setBarWidth(getMainFrame().getSize().width - 30);
		int maxX = 0, maxY = 0;
		// getSize returns a new Dimension, so changing size does not move the pane until setSize
		// is called.
		Dimension size = desktopPane.getSize();
		JInternalFrame frame = null;
		int x, y;
		for (JInternalFrame f : desktopPane.getAllFrames()) {
			frame = f;
			if (frame.isVisible()) {
				x = (int) frame.getLocation().getX() + frame.getWidth();
				y = (int) frame.getLocation().getY() + frame.getHeight();
				if (x > maxX) maxX = x;
				if (y > maxY) maxY = y;
			}
		}

		// The desktop grows when visible frames extend past both the last recorded maximum and the
		// main window. Example: window 1000 wide, a frame at x=900 with width 300 gives maxX=1200,
		// so the desktop becomes 1200 wide and the scroll pane can reach it.
		if (maxX > maxWidth && maxX > mainFrame.getWidth()) {
			maxWidth = maxX;
			size.width = maxWidth;
			desktopPane.setPreferredSize(size);
			desktopPane.setSize(size);
		}

		if (maxY > maxHeight && maxY > mainFrame.getHeight()) {
			maxHeight = maxY;
			size.height = maxHeight;
			desktopPane.setPreferredSize(size);
			desktopPane.setSize(size);
		}

		// The desktop shrinks back when frames have moved inward and the desktop is taller than
		// the window minus 70 (width: minus 20).
		if (maxY < maxHeight && mainFrame.getHeight() - 70 < size.height) {
			maxHeight = maxY;
			size.height = maxHeight;
			desktopPane.setPreferredSize(size);
			desktopPane.setSize(size);
		}

		if (maxX < maxWidth && mainFrame.getWidth() - 20 < size.width) {
			maxWidth = maxX;
			size.width = maxWidth;
			desktopPane.setPreferredSize(size);
			desktopPane.setSize(size);
		}
	}

	public Map getFrameMap() {
		return framesById;
	}

	/**
	 * This desktop has no window bar: recreateWindow finds none and so removes no bar button.
	 */
	JComponent getWindowBar() {
		return null;
	}

	/**
	 * Bar buttons by window id; empty, as there is no window bar.
	 */
	Map getWindowBarButtons() {
		return Collections.EMPTY_MAP;
	}

	/**
	 * Zwraca numer wybranego rachunku
	 * @return numer rachunku albo null, gdy nie mozna go pobrac
	 */
	public Integer getSelectedAccountId() {
		Integer wybranyRachunekDTO = null;
		try {
			// Any failure, including a null context, is logged and gives null.
			wybranyRachunekDTO = context.getAccountNumber();
		} catch (Exception e) {
			WindowManager.log.warn("getWybranyRachunek");
		}
		return wybranyRachunekDTO;
	}

	/**
	 * Funkcja pobierajaca wczesniej wypelnione listy rachunkow
	 * @return map - Mapa rachunkow uzytkownika (pusta, gdy brak kontekstu)
	 * */
	public Map getAccounts() {
		Map map = new TreeMap();
		// With no context or no user context, an empty TreeMap is returned.
		if ((context != null) && (context.getContext() != null)) {

			if (((context != null) && (context.getContext() != null) && (context.getContext().getUserContext() != null))) {
				map = context.getContext().getUserContext().getRachunki();
			}
		}
		return map;
	}

	public void refreshModelsFor(BaseFrame customFrame) {
		if (customFrame instanceof PowiadomieniaCustomFrame) {
			xdpController.loadNotifications();
		}
		if (customFrame instanceof ZleceniaCustomFrame) {
			xdpController.loadCurrentOrders();
		}
		if (customFrame instanceof TransakcjeCustomFrame) {
			xdpController.loadTransactions();
		}
	}

	/**
	 * Odswieza pasek komunikatow albo zaznacza, ze odswiezenie jest zalegle.
	 * */
	public void processPendingLoad() {
		if (pendingLoader != null) {
			pendingLoader.refreshStrip();
		} else {
			// Records that a refresh was asked for before a presenter exists.
			dirtyFlag = true;
		}
	}

	/**
	 * Odswieza modele zlecen
	 * */
	public void refreshZleceniaModel() {
		refreshModel("ZleceniaModel");
	}

	/**
	 * Odswieza modele transakcji
	 * */
	public void refreshTransakcjeModel() {
		refreshModel("TransakcjeModel");
	}

	/**
	 * Odswieza model powiadomien
	 * */
	public void refreshPowiadomieniaModel() {
		refreshModel("PowiadomieniaTableModel");
	}

	/**
	 * Odswieza modele danego okna
	 * */
	public void refreshModel(String title) {
		// Deferred to the Swing event thread.
		SwingUtilities.invokeLater(new OpenWindowTask(this, title));
	}

	/**
	 * Odswieza modele tabel ramek dla podanej nazwy modelu
	 * */
	public void refreshFramesOfModel(String title) {
		Object o;
		CustomFrame frame;
		final Map map = getFrameMap();

		// Keys of the frame map are Long.
		for (Long key : (Set<Long>) map.keySet()) {
			o = map.get(key);
			if (o instanceof CustomFrame) {
				if ("TransakcjeModel".equals(title) && o instanceof TransakcjeCustomFrame
						|| "ZleceniaModel".equals(title) && o instanceof ZleceniaCustomFrame) {
					frame = (CustomFrame) o;
					((CustomBaseModel) frame.getTablesEpm()[0].getModel()).loadRecords();
					((CustomBaseModel) frame.getTablesEpm()[1].getModel()).loadRecords();
					((CustomBaseModel) frame.getTablesEpm()[0].getModel()).fireTableDataChanged();
					((CustomBaseModel) frame.getTablesEpm()[1].getModel()).fireTableDataChanged();
					continue;
				}
				if ("PowiadomieniaTableModel".equals(title) && o instanceof PowiadomieniaCustomFrame) {
					frame = (CustomFrame) o;
					((PowiadomieniaTableModel) frame.getTablesEpm()[0].getModel()).setContext(context);
					((PowiadomieniaCustomFrame) frame).setVisibleDetails(false);
				}
			}
		}
		// Unlike showDesktop, this also hides detached frames that belong to another desktop.
		updateFrameVisibility();
	}

	public void updateFrameVisibility() {
		final Map map = getFrameMap();
		JInternalFrame frame;

		for (Long key : (Set<Long>) map.keySet()) {
			frame = (JInternalFrame) map.get(key);
			if (frame instanceof BaseFrame) {
				boolean show = ((BaseFrame) frame).getDesktop() == currentDesktop;

				frame.setVisible(show);
				//Czy w ogole okno tego typu moze sie odswiezac
				if (((BaseFrame) frame).isRefreshable()) {
					((BaseFrame) frame).setRefreshButtonVisibility(true);
				}
			}
		}
	}

	public void setMenuEnabled(boolean enabled) {
		final JMenuBar menuBar = mainFrame.getJMenuBar();

		// The menu bar must be a MainMenuBar. Only menus and toggle buttons on its upper bar
		// change.
		for (Component c : ((MainMenuBar) menuBar).getUpperBar().getComponents()) {
			if ((c instanceof JMenu) || (c instanceof JToggleButton)) {
				c.setEnabled(enabled);
			}
		}
	}

	/**
	 * Zmienia używany rachunek
	 */
	public void changeAccount(final int newAccountId, final SelectionCallback callback) {
		final JMenuBar menuBar = mainFrame.getJMenuBar();

		if (menuBar != null) {
			final Map map = getFrameMap();

			// All frames are hidden and the menus disabled while the account changes. If no
			// account matches newAccountId, they stay that way.
			for (Long key : (Set<Long>) map.keySet()) {
				((JInternalFrame) map.get(key)).setVisible(false);
			}

			setMenuEnabled(false);
			((MainMenuBar) menuBar).getUpperBar().getMenu(0).setEnabled(false);
			final Map accountsMap = getAccounts();
			final Set mySet = accountsMap.keySet();
			if (!Edition.isLite()) {
				// The lite edition keeps the current account list.
				exchanges = null;
			}
			final Iterator iterator = mySet.iterator();
			while (iterator.hasNext()) {
				RachunekPokDTO rachunekPok = (RachunekPokDTO) iterator.next();
				if (!offline) {
					// Keys are RachunekPokDTO and values RachunekDTO, matched on the account
					// number.
					if (newAccountId == ((RachunekDTO) accountsMap.get(rachunekPok)).getRachunekPok().getRachunek().intValue()) {
						// zmiana rachunku
						xdpController.changeAccount(((RachunekDTO) accountsMap.get(rachunekPok)).getRachunekPok(), callback);
						break;
					}
				} else {
					if (newAccountId == ((RachunekDTO) accountsMap.get(rachunekPok)).getRachunekPok().getRachunek().intValue()) {
						// zmiana rachunku offline
						RachunekPokDTO rachunekDTO = ((RachunekDTO) accountsMap.get(rachunekPok)).getRachunekPok();
						// Offline, the account is switched locally, the menus are re-enabled and
						// the order and transaction models are refreshed before listeners are
						// told.
						context.getContext().getUserContext().setWybranyRachunekPok(rachunekDTO);
						WindowManager.getInstance().setMenuEnabled(true);
						WindowManager.getInstance().refreshZleceniaModel();
						WindowManager.getInstance().refreshTransakcjeModel();
						callback.redo();
						RachunekDTO rachunek = context.getContext().getUserContext().getWybranyRachunek();
						WindowManager.log.info("przed zmienRachunek na: rachDto=" + rachunek);

						fireAccountChanged(rachunek);
						break;
					}
				}
			}
		}
	}

	public void fireAccountChanged(RachunekDTO rachunkuDTO) {
		// The old value is null, so PropertyChangeSupport always fires this event.
		changeSupport.firePropertyChange("ZmianaRachunku", null, rachunkuDTO);
	}

	public void fireLoggedIn() {
		changeSupport.firePropertyChange("Zalogowany", null, "xyz");
	}

	public void fireExchangeAnnexChanged() {
		// Both values are null, which PropertyChangeSupport still fires.
		changeSupport.firePropertyChange("GieldyAneksy", null, null);
	}

	public void fireSecuritiesChanged(final List items, final List codes) {
		// No event is fired when items and codes are equal and non-null.
		changeSupport.firePropertyChange("ZmianaPapierowWlasnych", items, codes);
	}

	public PropertyChangeSupport getPropertySupport() {
		return changeSupport;
	}

	public JFrame getMainFrame() {
		return mainFrame;
	}

	public void addFrame(BaseFrame frame) {
		addFrameTo(frame, frameManager);
	}

	private void addFrameTo(BaseFrame dw, IFrameManager im) {
		if (desktopPane != null) {
			// Order entry and day-trader frames go on PALETTE_LAYER, above frames on the default
			// layer.
			if(dw instanceof OrderEntryView) {
				desktopPane.add(dw, JLayeredPane.PALETTE_LAYER);
			} else if (dw instanceof DayTraderFrame) {
				desktopPane.add(dw, JLayeredPane.PALETTE_LAYER);
			} else {
				desktopPane.add(dw);
			}
		} else {
			// Without a desktop pane, the frame goes to the frame manager and is indexed by its
			// content pane so getFrame can find it.
			if (im != null) {
				if (contentPaneFrames != null) {
					contentPaneFrames.put(dw.getContentPane(), dw);
				}
				im.add(dw);
			}
		}
	}

	public Rectangle getDesktopBounds() {
		if (desktopPane != null) {
			return desktopPane.getBounds();
		}
		// Fallback when no desktop pane exists: an 800x800 rectangle at the origin.
		return new Rectangle(800, 800);
	}

	public BaseFrame getFrame(Component c) {
		if (contentPaneFrames != null) {
			// Returns null when the component is not a registered content pane or no map exists.
			return (BaseFrame) contentPaneFrames.get(c);
		} else {
			return null;
		}
	}
    
    /**
     * Tiles the frames of the main or of a detached desktop in two rows;
     * order and day trader frames are only moved back into view.
     */
    public void tileFrames(boolean detached, int idx) {
		JDesktopPane desktop;
	    List allFrames;

	    if (detached) {
	    	// On a detached desktop every frame is tiled, including hidden ones. The main desktop
	    	// tiles only its visible frames.
	    	desktop = TabDetachListener.getDetachedDesktops().get(idx);
	    	allFrames = new ArrayList();
	    	JInternalFrame[] frames = desktop.getAllFrames();
	        for (JInternalFrame frame : frames) {
	        	allFrames.add(frame);
	        }
	    } else {
	    	desktop = this.desktopPane;
	    	allFrames = getVisibleFrames();
	    }
        List allFramesForOrders = new ArrayList();
        List allFramesForPortfolio = new ArrayList();	        
        
        for (Iterator i = allFrames.iterator(); i.hasNext();) {
        	JInternalFrame frame = (JInternalFrame) i.next();
	        if (frame instanceof OrderEntryView) {
	            allFramesForOrders.add(frame);
		        continue;
	        }
	        else if (frame instanceof DayTraderFrame) {
	            allFramesForOrders.add(frame);
		        continue;
			} else {
	        	allFramesForPortfolio.add(frame);
            }
        }

        allFrames = allFramesForPortfolio;
        // The sorted title order decides the cell order: row 0 left to right, then row 1.
        Collections.sort(allFrames, new FrameTitleComparator(this));
        int n = allFrames.size();
  
        int deskWidth = desktop.getParent().getWidth();
        int deskHeight = desktop.getParent().getHeight();
        float rowCount = 2f;
        float colHeights = 2f;
        int x = (int) desktop.getParent().getParent().getBounds().getX();
        int y = (int) desktop.getParent().getParent().getBounds().getY();
        int width = (int) desktop.getParent().getParent().getBounds().getWidth();
        int height = deskHeight;
        Map colH = new TreeMap();        
        if ( n > 0 )
        {
	        // Two rows of round(n / 2) columns leave at most one empty cell, because .5 rounds up:
	        // n = 5 gives 3 columns and 6 cells, and n = 1 gives 1 column and 2 cells. The n > 0
	        // guard keeps colCount above zero for the division below.
	        int colCount = Math.round(n / rowCount);
	        // Integer division: a 1000 px parent with 3 columns gives 333 px cells, leaving 1 px
	        // unused at the right.
	        int rowWidths = deskWidth / colCount;
	        int colHeightsInt = Math.round(deskHeight / colHeights);
	        int index = 0;
	        for ( int rowNum = 0; rowNum < rowCount; rowNum++ )
	        {
	            for ( int colNum = 0; colNum < colCount; colNum++ )
	            {
	                List colHL = (List) colH.get(rowNum);
	                if ( null == colHL )
	                {
	                	colHL = new ArrayList();
	                	colH.put(rowNum, colHL);
	                }
	                if ( index < n )
	                {
	                	JInternalFrame frame = (JInternalFrame) allFrames.get(index);
	                	// Iconified frames still get bounds below, but they stay out of the row
	                	// lists and the row layout passes.
	                	if ( !frame.isIcon() )
	                	{
	                		JInternalFrame l = frame;
	                		colHL.add( l );
	                	}
	                }
		            // past the last frame: the last frame is stretched over the empty cell
		            boolean swapFlag = false;
		            // Only the cell after the last frame gets here. The last frame is placed
		            // again, and its size is doubled to cover the empty cell.
		            if ( index >= n )
		    	    {
		            	index--;
		    	        swapFlag = true;
		    	    }
	                JInternalFrame frame = (JInternalFrame) allFrames.get(index);
	                boolean resizable = frame.isResizable();
	                int x2 = colNum * rowWidths;
	                int y2 = rowNum * colHeightsInt;
	                int frameWidth = resizable ? rowWidths : frame.getWidth();
	                int frameHeight = resizable ? colHeightsInt : frame.getHeight();
		    	    if ( swapFlag )
		    	    {
		    	        // With a single frame, the empty cell sits below it, so the frame is moved
		    	        // back to row 0 at double height. Otherwise the empty cell is right of the
		    	        // last frame, so that frame moves back one column at double width. For n =
		    	        // 3 the third frame fills row 1 at x = 0 with twice the column width.
		    	        if ( index == 0 )
		    	        {
		    	            y2 = (rowNum - 1) * colHeightsInt;
		    	            if ( resizable ) frameHeight *= 2;
		    	        }
		    	        else
		    	        {
		           	        x2 = (colNum-1) * rowWidths;
				    	    if ( resizable ) frameWidth *= 2;
		    	        }
		    	    }
	                frame.setBounds( x2, y2, frameWidth, frameHeight );
	                index++;
	            }
	        }
        }
        
        // The rows are laid out horizontally first. The vertical pass then sees both rows' final
        // horizontal positions, because each frame is fitted against both lists.
        Rectangle bounds = desktop.getParent().getBounds();
        List l1 = (List) colH.get( 0 );
        List l2 = (List) colH.get( 1 );
        if ( null != l1 ) InternalFrameLayout.layoutFramesHorizontally( l1, bounds );
        if ( null != l2 ) InternalFrameLayout.layoutFramesHorizontally( l2, bounds );
        
        if ( null != l1 )
        {
	        for (Iterator iter = l1.iterator(); iter.hasNext(); )
	 	    {
	        	JInternalFrame frame = (JInternalFrame) iter.next();
	        	InternalFrameLayout.layoutFrameVertically( frame, l1, l2, bounds );
	        }
        }
        if ( null != l2 )
        {
	        for (Iterator iter = l2.iterator(); iter.hasNext(); )
	 	    {
	        	JInternalFrame frame = (JInternalFrame) iter.next();
	        	InternalFrameLayout.layoutFrameVertically( frame, l1, l2, bounds );
	 	    }
        }
        
        // Order entry and day trader frames keep their size and place. They are moved only when
        // their right edge lies past the desk width.
        for (Iterator i = allFramesForOrders.iterator(); i.hasNext();) {
        	JInternalFrame frame = (JInternalFrame) i.next();
        	int axw = (int) (frame.getBounds().getX() + frame.getBounds().getWidth());
        	if (axw > deskWidth) {
		        if (frame instanceof BaseFrame) {
		              ((BaseFrame) frame).pozycjonujWidok(desktop);
            	} else {
		        	// The frame moves to the left edge, with its y set to its own height.
		        	frame.setLocation(0, (int) frame.getBounds().getHeight());
		        }
        	}
        }
    }
    
    public Object[][] getTableData()
	{
        return mainMenuBar.getWindowEntries();
	}
    public MemDatabase getMemDb()
    {
        return memDb;
    }
    
    public PendingChanges getColumnsSaver() {
        return columnsSaver;
    }

    public void setColumnsSaver(PendingChanges columnsSaver) {
        this.columnsSaver = columnsSaver;
    }

    public ClientContext getContext() {
        return context;
    }

    public boolean isInitialized2() {
        return initialFlag;
    }

    public boolean isLiteMode() {
        return liteMode;
    }

    public void setLiteMode(boolean liteMode) {
        this.liteMode = liteMode;
    }
    
    protected void applyPaperTypeLabels()
    {
	    // These calls rename shared enum constants, so the new labels apply everywhere the enum is
	    // shown. WS uses "*" as its short code, and the rest use their own letter.
	    TypPapieruViewEnum.WS.setName(I18n.getMessage("WindowManager.all"));
	    TypPapieruViewEnum.WS.setSkrot("*");
	    TypPapieruViewEnum.X.setName(I18n.getMessage("WindowManager.X"));
	    TypPapieruViewEnum.X.setSkrot("X");
	    TypPapieruViewEnum.Y.setName(I18n.getMessage("WindowManager.Y"));
	    TypPapieruViewEnum.Y.setSkrot("Y");
	    TypPapieruViewEnum.A.setName(I18n.getMessage("WindowManager.A"));
	    TypPapieruViewEnum.A.setSkrot("A");
	    TypPapieruViewEnum.C.setName(I18n.getMessage("WindowManager.C"));
	    TypPapieruViewEnum.C.setSkrot("C");
	    TypPapieruViewEnum.F.setName(I18n.getMessage("WindowManager.F"));
	    TypPapieruViewEnum.F.setSkrot("F");
	    TypPapieruViewEnum.R.setName(I18n.getMessage("WindowManager.R"));
	    TypPapieruViewEnum.R.setSkrot("R");
	    TypPapieruViewEnum.P.setName(I18n.getMessage("WindowManager.P"));
	    TypPapieruViewEnum.P.setSkrot("P");
	    TypPapieruViewEnum.B.setName(I18n.getMessage("WindowManager.B"));
	    TypPapieruViewEnum.B.setSkrot("B");
	    TypPapieruViewEnum.W.setName(I18n.getMessage("WindowManager.W"));
	    TypPapieruViewEnum.W.setSkrot("W");
	    TypPapieruViewEnum.N.setName(I18n.getMessage("WindowManager.N"));
	    TypPapieruViewEnum.N.setSkrot("N");
    }
    
    public void setFormsBlocked(Boolean blocked) {
    	for (Long frameKey: (Set<Long>) getFrameMap().keySet()) {
    		JInternalFrame frame = null;
    		frame = (JInternalFrame) framesById.get(frameKey);
		    if (frame instanceof BaseFrame) {
		    	boolean uprfin = ((BaseFrame) frame).isTransactional();
		    	// A null argument unblocks every managed window. Otherwise only transactional
		    	// windows follow the flag, and the rest are unblocked.
		    	if (blocked != null) {
		    		((BaseFrame) frame).blokujFormatke(uprfin & blocked);
		    	} else {
		    		((BaseFrame) frame).blokujFormatke(false);
		    	}
		    }
    	}
    }
    
    public boolean isForexAccount() {
    	Boolean rachunekForex = false;
		// Offline, before initialisation, on any exception in the lookup chain, or with a null
		// flag, the account counts as non-forex.
		if (isInitialized() && !offline) {
			if (getInstance().context != null) {
				try {
					rachunekForex = getInstance().context.getContext().getUserContext().getWybranyRachunek().getDaneRachunku().getUprawnieniaRachunku().getRachunekFOREX();
				} catch (Exception e) {
					log.warn("Nie mo\u017cna okreslic czy rachunek jest forexowy");
				}
			}
	    	if ((rachunekForex) != null) {
	    		return rachunekForex;
	    	} else {
	    		return false;
	    	}
		} else {
			return false;
		}
    }
    
    public void setLoginDialog(LoginDialog loginDialog) {
        this.loginDialog = loginDialog;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }
    
    public HistoricalDataSource getHistoricalDataProvider()
    {
        return historicalDataSource;
    }

    public void setMenuFormsBlocked(Boolean formsBlocked) {
    	this.formsBlocked = formsBlocked;
    }
    
	public static boolean isCreated() {
		boolean instanceCreated = false;
		if (instance != null) {
			instanceCreated = true;
		}
		return instanceCreated;
	}
	
	public boolean isOffline() {
		return offline;
	}
	
	public void openQuotesTables(String[] tables, String name) {
		int[][] sub = new int[2][];
		sub[0] = new int[] { 0, 1 };
		sub[1] = new int[] { 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18 };
		BaseFrame swv = openTableFrame(name, TableModelDefaultEmptyTable.class, null, null, tables, null, NameLookupMode.BY_NAME, 1, null, null, true, 5
		,false, System.currentTimeMillis(), currentDesktop, null, null, null, null, "Dialog", 12, false, 0L, 0, 0, false, sub, null, TableKind.QUOTES_TABLE);
		// Both tables are switched to grouped mode, so the cast assumes the frame holds at least
		// two tables with QuotesTableModel models.
		if (swv != null) {
			((QuotesTableModel)swv.getTablesEpm()[0].getModel()).setGrouped(true);
			((QuotesTableModel)swv.getTablesEpm()[1].getModel()).setGrouped(true);
		}
	}
	
	public void setPayload(Object payload) {
		this.payload = payload;
	}	
	public Object getPayload() {
		return this.payload;
	}	
	
	public void setSyncManager(EpmPlusSyncManager syncManager) {
		this.syncManager = syncManager;
	}
	
	public void syncAll() {
		if (syncManager != null) {
			// This syncs everything but keeps the handler, so later calls sync again.
			syncManager.syncAll();
		}
	}
	
	public void showSessionEndedDialog() {
		Window activeWindow = ViewHelper.findActiveWindow();
		MessageDialog dialog = new ActionDialog(this, activeWindow,
				I18n.getMessage("WindowManager.koniecSesji"),
				UIManager.getIcon("OptionPane.errorIcon"), I18n
						.getMessage("UtViewHelper.problem"), false);
		// Closing the session dialog is handled by WindowClosedAdapter.
		dialog.addWindowListener(new WindowClosedAdapter(this));
		dialog.bringToFront();
		dialog.setVisible(true);
	}
	
	public Map getAttributes() {
        // Created on first access. The check is not synchronized.
        if (attributes == null) {
            attributes = new HashMap();
        }
        return attributes;
    }
	
	public void activateHistoricalServer() {
		activateHistoricalServer(null, null, true);
	}
	
	public void activateHistoricalServer(String adressHist, String tokenHist, boolean callTokenProvider) {
		Boolean isTokenValidation = false;
		// An explicit address and token, when both are given, switch on token mode without
		// consulting the context. Otherwise the context flag decides. A null flag or a failed
		// lookup leaves token mode off.
		if (adressHist != null && tokenHist != null) {
			isTokenValidation = true;
		} else {
			if (context != null && context.getContext() != null) {
				try {
					isTokenValidation = context.getContext().getUserContext().getDaneIdentyfikacyjneHist().getEpmProfessionalHistTokenValidation();
					if (isTokenValidation == null) {
						log.debug("isTokenValidation null");
						isTokenValidation = false;
					}
		        } catch (Exception ignored) {
		        	log.error(ignored.getMessage());
		        }
			}
		}
		log.info("activateHistoricalServerWithToken " + isTokenValidation); 
       	if (isTokenValidation) {
       		// The address and token are read from the context only when both are absent. A lone
       		// address or token is kept as given, and the server is then not configured, because
       		// the next check needs both.
       		if (adressHist == null && tokenHist == null) {
	       		try {
	       			adressHist = context.getContext().getUserContext().getDaneIdentyfikacyjneHist().getHistAdress(); 
	       			tokenHist = context.getContext().getUserContext().getDaneIdentyfikacyjneHist().getHistToken();
	       		} catch (Exception ignored) {
	       			log.error("Problem podczas pobrania z accountState");
	       		}
       		}
    		log.info("HistoricalServer: Aktywuje serwer historyczny dla adresow: " + adressHist);
       		if (tokenHist != null) {
       			log.debug("HistoricalServer: Token exist");
       		}
	    	log.info("adressHist " + adressHist);
	    	// The token value itself is never logged, only whether one is present.
	    	log.info("tokenHist " + (tokenHist != null ? "<hidden>" : "null"));
       		if (historicalDataSource != null) {
    	        log.debug("HistoricalServer: historicalDataProvider exist");
       		}
       		if (historicalDataSource != null && adressHist != null && tokenHist != null) {
				historicalDataSource.setToken(tokenHist);
	    		historicalDataSource.setServerList(new RotatingList(adressHist, AppProperties.getBoolean("RandomlySelectFirstServer", false)));
	    		// When callTokenProvider is false, the provider set by an earlier call stays in
	    		// place. Lite editions get a different callback than the full edition.
	    		if (callTokenProvider) {
    	        	log.debug("isLite() " + Edition.isLite());
		    		if (Edition.isLite()) {
		    			historicalDataSource.setTokenProvider(new LiteTokenCallback(this));
		    		} else {
		    			historicalDataSource.setTokenProvider(new ServerTokenCallback(this));
		    		}
	    		}
	    		historicalDataSource.setErrorListener(new HistErrorCallback(this));
       		}
        	} else {
        		log.info("Aktywuje serwer historyczny bez obslugi tokenow");
    	        // Without token mode the server list comes from the HistoricalDataServerURL
    	        // property, defaulting to an empty list string.
    	        String adress = AppProperties.getWithDefault("HistoricalDataServerURL", "");
    	        historicalDataSource.setServerList(new RotatingList(adress, AppProperties.getBoolean("RandomlySelectFirstServer", false)));
        	}
    }
	
    public void closeFormFrames(boolean ignoreTransactional) {
    	Set entrySet = getFrameMap().entrySet();
    	for (Iterator iterator = entrySet.iterator(); iterator.hasNext(); ) {
    		Map.Entry entry = (Map.Entry) iterator.next();
			Object value = entry.getValue();
			if (value instanceof AbstractFormWindow) {
				AbstractFormWindow frame = (AbstractFormWindow) value;
				// Transactional forms are closed unless ignoreTransactional is set. This branch is
				// taken first, so a transactional funds window is closed without being reopened.
				if (frame.isTransactional() && !ignoreTransactional) {
					closeFrame2(frame);
				} else if (frame instanceof FundsWindow || frame instanceof FinancialStatusWindow) {
						// reopen the funds view in place of a visible one
						if (!frame.isClosed() && frame.isVisible()) {
							// The replacement opens at the old window's position before the old
							// one is closed. Hidden or already closed funds windows are just
							// closed.
							AbstractFormWindow newFrame = createAccountFrame();
							newFrame.setLocation(frame.getX(), frame.getY());
						}
						closeFrame2(frame);
				}
			}
		}
    }
    
    public AbstractFormWindow createAccountFrame() {
    	boolean multi = false;
		List us = StockExchangeUtils.loadSettlementCurrencies();
		// Funds are shown per currency when there are several settlement currencies, or a single
		// one that differs from the default. An empty list gives the single-currency view.
		if (us.size() > 1) {
			multi = true;
		} else if (us.size() == 1 && (!us.get(0).equals(StockExchangeUtils.getDefaultCurrency()))) {
			multi = true;
		}
		AbstractFormWindow p;
    	if (multi) {
    		FinancialStatusController multiflagFunds = new FinancialStatusController(context);
    		getInstance().openController(multiflagFunds, false);
    		p = multiflagFunds.getViewFrame();
    	} else {
    		FundsController flagFunds = new FundsController(context, StockExchangeUtils.getDefaultCurrency());
    		getInstance().openController(flagFunds, false);
    		p = flagFunds.getViewFrame();
    	}
    	return p;
    }

	/**
	 * The frame is hidden and disposed before being marked closed. A veto is only logged, and the
	 * frame is removed from the frame map anyway.
	 */
	private void closeFrame2(AbstractFormWindow frame) {
		frame.setVisible(false);
		frame.dispose();
		try {
			frame.setClosed(true);
		} catch (PropertyVetoException e) {
			log.error(e);
		}
		getFrameMap().values().remove(frame);
	}	
    
    public List getExchanges()
    {	
	    if (exchanges == null) {
	    	if (isInitialized() && !isOffline() ) {
	    		// In lite edition, or without a server context, this returns null and caches
	    		// nothing, so the next call tries again.
	    		if (Edition.isLite() || context.getContext() == null) {
	    			return exchanges;
	    		}
	            // Loaded once from the selected account's foreign market rights, then cached until
	            // setExchanges replaces it.
	            exchanges = loadForeignExchanges();
	    	} else {
	    		exchanges = new ArrayList();
	    		List sessionList = memDb.getSessions().getOrdered();
	    		for (Iterator sub = sessionList.iterator(); sub
	    				.hasNext();) {
	    			FieldEntry id = (FieldEntry) sub.next();
	    			// 987 marks foreign exchanges
	    			if (id.getServiceId() == 987) {
	    				exchanges.add(id.getId());
	    			}
	    		}
	    	}
        }
        return exchanges;
    }

    private List loadForeignExchanges() {
        List exchange = new ArrayList();
        List frgst = context.getContext().getUserContext().getWybranyRachunek().getDaneRachunku().getUprawnieniaRachunku().getRynkiZagraniczne().getRynkiZagraniczne();
        for (Iterator fgift = frgst.iterator(); fgift.hasNext();) {
            GieldaDTO exchangeDTO = (GieldaDTO) fgift.next();
            exchange.add(exchangeDTO.getIdentyfikatorGieldy());
        }
		return exchange;
	}

	public void setExchanges(List exchanges) {
        this.exchanges = exchanges;
    }

	/**
	 * What the user may do on order forms, taken from the account's rights.
	 */
	public Permissions getPermissions() {
		return new Permissions(getExchanges());
	}

	/**
	 * Rights of the selected account as order forms see them.
	 */
	public static final class Permissions {

		private final List exchanges;

		Permissions(List exchanges) {
			this.exchanges = exchanges;
		}

		/**
		 * Another exchange can be chosen only when the account has rights on foreign markets.
		 */
		public boolean canSelectExchange() {
			return exchanges != null && !exchanges.isEmpty();
		}
	}

	/**
	 * True when the look and feel's label font is larger than the 12 points the forms are laid
	 * out for.
	 */
	public boolean isLargeFontMode() {
		Font font = UIManager.getFont("Label.font");
		return font != null && font.getSize() > 12;
	}

	/**
	 * True when the screen is scaled above the standard 96 dpi.
	 */
	public boolean isScaledMode() {
		return Toolkit.getDefaultToolkit().getScreenResolution() > 96;
	}
	
	public String getDefaultExchange() {
		// A stored default exchange always wins. In online full edition the value comes from the
		// system context on every call and is never cached.
		if (defaultExchange == null) {
			if (!Edition.isLite() && !isOffline() && isInitialized()) {
	            return getInstance().getContext().getContext().getSystemContext().getDomyslnaGielda();
	        } else {
	        	// Offline, or in full edition before initialisation, the last session entry whose
	        	// type is not 987 becomes the default, and it is kept. In lite edition while
	        	// online this stays null unless set explicitly.
	        	if ((!Edition.isLite() && !isInitialized()) || isOffline()) {
	        		List sessionList = memDb.getSessions().getOrdered();
	        		for (Iterator sub = sessionList.iterator(); sub
	        				.hasNext();) {
	        			FieldEntry id = (FieldEntry) sub.next();
	        			if (id.getServiceId() != 987) {
	        				defaultExchange = id.getId();
	        			}
	        		}
		        }
	    	}
		}
		return defaultExchange;
	}
	
	public void setDefaultExchange(String defaultExchange) {
        this.defaultExchange = defaultExchange;
    }
	
	public Set getExchangeSet() {
		Set exchanges = new HashSet();
		// The set is empty when either source is null. The default exchange is also in
		// getExchanges only once, thanks to the set.
		if (this.getDefaultExchange() == null || this.getExchanges() == null) {
			return exchanges;
		}
		exchanges.add(this.getDefaultExchange());
		exchanges.addAll(this.getExchanges());
		return exchanges;
	}
    
	public boolean isBlocking() {
		return blocking;
	}
	
	public void setBlocking(boolean blocking) {
		this.blocking = blocking;
	}

	public boolean isActive() {
		return active;
	}
	
	public boolean openTableEditor(JInternalFrame jframe, ColumnConfigTable[] tablesEpm)
    {
		boolean ret = false;
		QuotesTableModel tmodel = ((QuotesTableModel)tablesEpm[0].getModel());
		
		InstrumentTablePanel tedit = new InstrumentTablePanel(memDb);
    	tedit.hideSortControls();
    	QuotesTableModel qtm = tmodel;
    	Map source = qtm.getLevels();
        Set keySet = source.keySet();
		String[] filters = new String[0];
        if (qtm instanceof TableModelRecentTransactions) {
			List base = ((TableModelRecentTransactions) qtm).rebuildIndex();
			filters = (String[]) base.toArray(new String[base.size()]);
        }
        tedit.applyInstrumentsToWindow(qtm.getSortMode(), filters, qtm.getSourceNames());
    	String titleText = jframe.getTitle();
		if (jframe instanceof QuotesTablePanel) {
			titleText = ((QuotesTablePanel) jframe).getTitleWithPlaceholders();
		}
		String title = I18n.getMessage("WindowManager.tableEdit");
    	// The lite edition uses its own title text. For quote table panels, the title with
    	// placeholders is appended.
    	if (Edition.isLite()) {
        	title = I18n.getMessage("WindowManager.tableEditLite");
    	}
        EditDialog ead = new EditDialog(getParentFrame(jframe), title + titleText,tedit, true);
        ead.setVisible(true);
        
        // The dialog is handed to the frame manager only after setVisible returns.
        if (frameManager != null)
        	frameManager.add(ead);
        if (ead.isConfirmed())
        {
        	// An empty table drops its preferred size so it can be sized again.
        	if (tablesEpm[0].getModel().getRowCount() == 0)
            {
                tablesEpm[0].setPreferredSize(null);
            }
            // The column counts must be compared before setSubscriptionsAndSources, since afterwards old
            // and new would match. The result is true when the edit added or removed columns.
            if (tmodel.hasMoreColumns(tedit.getSelectedInstruments(), tedit.getExpandedInstruments()))
            	ret = true;
            if (!ret) {
            	if (tmodel.hasFewerColumns(tedit.getSelectedInstruments(), tedit.getExpandedInstruments()))
            		ret = true;
            }
            tmodel.setSubscriptionsAndSources(tedit.getSelectedInstruments(), tedit.getExpandedInstruments());
            TableColumn col = tablesEpm[0].findKsColumn();
            if (col != null)
            {
                // This column is fixed at 40 px and gets the trade button editor and the row color
                // renderer.
                col.setMinWidth(40);
                col.setMaxWidth(40);
                col.setCellEditor(new TradeButtonsCellEditor(tablesEpm[0]));
                col.setCellRenderer(new RowColorCellRenderer(true));
            }
            if (columnsSaver != null)
            {
                String []instruments = tmodel.getSubscriptions();
                String[] sources = tmodel.getSourceNames();
                List instrumentsStringList = null;
                List sourcesStringList = null;
                List instrumentsLongList = null;
                // Empty instrument or source arrays are saved as null lists, not empty ones.
                // Instrument ids are looked up only when sources exist.
                if (instruments != null && instruments.length > 0 )
                {
                	instrumentsStringList = Arrays.asList( instruments );
                }
                if (sources != null && sources.length > 0 )
                {
                	sourcesStringList = Arrays.asList( sources );
                	instrumentsLongList = memDb.getInstruments().filterKeysByNames(sources);
                }
                // The table at index 0 must be a QuotesPopupTable here. Its summed row heights are
                // saved with the column choice.
                columnsSaver.register( ((QuotesPopupTable)tablesEpm[0]).getSessionId(), instrumentsStringList, sourcesStringList, instrumentsLongList);
                columnsSaver.sendPending();
            }
        }
        if (jframe instanceof QuotesTablePanel) {
        	((QuotesTablePanel) jframe).syncRowHeights();
        }
        return ret;
    }
	
	public void loadMifidTranslations() {
        ServiceLocator.daneServiceFacade.getMifidTranslations(new MifidTranslationsCallback(this));
	}
}
