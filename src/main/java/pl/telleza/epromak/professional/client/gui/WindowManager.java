package pl.telleza.epromak.professional.client.gui;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ComponentListener;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.event.InternalFrameListener;
import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.context.Edition;
import pl.telleza.epromak.professional.client.context.TagDocument;
import pl.telleza.epromak.professional.client.extra.CustomInitializer;
import pl.telleza.epromak.professional.client.extra.IFrameManager;
import pl.telleza.epromak.professional.client.gui.components.IconArrangingDesktopPane;
import pl.telleza.epromak.professional.client.gui.components.scrolled_text.ScrollText;
import pl.telleza.epromak.professional.client.gui.nimbus.NimbusDefaults;
import pl.telleza.epromak.professional.client.gui.serwisy_inf.ticker.KomunikatyPresenter;
import pl.telleza.epromak.professional.client.utils.ComponentBlocker;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.IconCache;
import pl.telleza.epromak.professional.client.utils.TaskScheduler;
import pl.telleza.epromak.professional.client.xdp.EpmPlusConnector;
import pl.telleza.epromak.professional.client.xdp.EpmPlusSyncManager;
import pl.telleza.epromak.professional.common.PendingChanges;
import pl.telleza.epromak.professional.common.HistoricalDataSource;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.common.util.CompletionCallback;
import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.common.common.util.gui.LookAndFeelUtil;
import pl.telleza.epromak.professional.common.common.util.gui.SnappingDesktopManager;
import pl.telleza.epromak.professional.common.extra.ProgramExitListener;
import pl.telleza.epromak.professional.common.memdb.ChangeEvent;
import pl.telleza.epromak.professional.common.memdb.Listener;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.ObjectEvent;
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

	final HistoricalDataSource commonContext;

	final HashMap dataCache = new HashMap<>();

	private final Runnable exitAction;

	final RegisteredFrameManager frameContext;

	private final Map frameParams;

	private final ArrayList closedFrames = new ArrayList<>();

	volatile boolean closing = false;

	private QuotesTablePopupMenu desktopLayout;

	MainMenuBar dataSource;

	JFrame mainFrame;

	private JDesktopPane desktopPane;

	private String lastDesktopName = null;

	private final HashMap tableDefinitions;

	private AlertPopupListener desktopModel;

	private final AlertSoundListener frameCallback = new AlertSoundListener(this);

	private final ContextChangeListener transactionListener = new ContextChangeListener(this);

	volatile boolean ready = false;

	private boolean transactionalMode;

	private boolean offline;

	public ClientContext context;

	private JScrollPane scrollPane;

	private HashMap dayTraderForms = new HashMap<>();

	private EpmPlusConnector xdpController;

	private List pendingFrames = new ArrayList<>();

	private static boolean initialFlag;

	private static boolean active;

	private Boolean cachedFlag = null;

	private PendingChanges columnsSaver;

	private HashSet openFrameNames = new HashSet<>();

	private boolean frameOpening;

	public Boolean cachedVisible = null;

	private EpmPlusSyncManager xdpFormat;

	private Map attributes;

	private List accountList;

	private String dataPath;

	private Properties layoutProperties;

	private KomunikatyPresenter pendingLoader;

	private boolean dirtyFlag;

	public List frameList = new ArrayList<>();

	LoginDialog frameHandler;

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

	Object lock;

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
		dataSource.updateDesktopMenu();
	}

	public boolean isReady() {
		return ready;
	}

	public void setReady(boolean ready) {
		this.ready = ready;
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
		commonContext = commonCtx;
		this.exitAction = exitAction;

		frameContext = new RegisteredFrameManager(this);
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
		ProgramExitListener[] arr1;

		synchronized (closedFrames) {
			// Takes a snapshot so listeners can add or remove themselves during notification
			// without disturbing the list.
			arr1 = (ProgramExitListener[]) closedFrames
					.toArray(new ProgramExitListener[closedFrames.size()]);
		}
		return arr1;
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
				commonContext != null && commonContext.isReady(), true);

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
				commonContext != null && commonContext.isReady(), flag, isLiteMode());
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
			ComponentBlocker.blockFrames2(mainFrame);
		} else {
			bl.restoreEnabledState(savedStates);
			ComponentBlocker.unblockFrames2(mainFrame);
		}
	}

	public void buildWindow(CompletionCallback callback) {
		desktopLayout = new QuotesTablePopupMenu(frameContext.registeredFrames,
				commonContext != null && commonContext.isReady(), true);

		mainFrame.addWindowListener(this);
		mainFrame.addComponentListener(this);

		dataSource = new MainMenuBar(frameContext.registeredFrames,
				transactionalMode);

		if (transactionalMode) {
			if (context != null) {
				dataSource.onStatusChanged(context.getConnectionState(),
						context.getConnectionMessage());
			}

			applyPaperTypeLabels();
		}

		mainFrame.setJMenuBar(dataSource);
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
		if (cachedFlag != null) {
			dataSource.setFormsBlocked(cachedFlag.booleanValue());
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
			ScrollText text = pendingLoader.getViewModel().createScrollText(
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
			loadDesktopWithCallback(null, s, callback);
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
				commonContext != null && commonContext.isReady(), true);

		mainFrame = new JFrame(defaultTitle);
		mainFrame.addWindowListener(this);
		mainFrame.addComponentListener(this);

		dataSource = new MainMenuBar(frameContext.registeredFrames,
				transactionalMode);

		if (transactionalMode) {
			if (context != null) {
				dataSource.onStatusChanged(context.getConnectionState(),
						context.getConnectionMessage());
			}

			applyPaperTypeLabels();
		}

		mainFrame.setJMenuBar(dataSource);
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
			openDesktopFile(null, desktop);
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
		return dataSource;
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
		// The time comes from the newest event time first, then from the database end date if it
		// is positive, and otherwise from the wall clock.
		if (startTime != null)
			return startTime;
		else if (memDb != null && memDb.getEndDate() > 0L)
			return new DateTime(memDb.getEndDate());
		else
			return new DateTime(new Date().getTime());
	}


	@Override
	public void onItems(ChangeEvent[] events) {
		// connected is reset for every batch and becomes true only if some event in the batch
		// advanced latestTime.
		connected = false;

		for (ChangeEvent event : events) {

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
}
