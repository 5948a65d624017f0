package pl.telleza.epromak.professional.client.gui;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ComponentListener;
import java.awt.event.WindowListener;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.event.InternalFrameListener;
import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.context.Edition;
import pl.telleza.epromak.professional.client.extra.IFrameManager;
import pl.telleza.epromak.professional.client.gui.notowania_posiadanych.QuotesTableModelOwn;
import pl.telleza.epromak.professional.client.gui.notowania_posiadanych.QuotesWindow;
import pl.telleza.epromak.professional.client.gui.statystyki.StatystykiSesjiController;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.zlecenia.OrderStateCellRenderer;
import pl.telleza.epromak.professional.client.zlecenia.PowiadomieniaTableModel;
import pl.telleza.epromak.professional.client.zlecenia.SelectDataColumnsPanel;
import pl.telleza.epromak.professional.client.zlecenia.SelectStaticColumnsPanel;
import pl.telleza.epromak.professional.client.zlecenia.TransakcjeCustomFrame;
import pl.telleza.epromak.professional.client.zlecenia.TransakcjeModel;
import pl.telleza.epromak.professional.client.zlecenia.ZleceniaCustomFrame;
import pl.telleza.epromak.professional.client.zlecenia.ZleceniaModel;
import pl.telleza.epromak.professional.common.PendingChanges;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.common.util.gui.WizardPanel;
import pl.telleza.epromak.professional.common.memdb.Listener;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Registers itself as component listener on the frames it opens, and also implements the window,
 * internal-frame and memory-database listener interfaces.
 */
public final class WindowManager implements ComponentListener, WindowListener, InternalFrameListener, Listener {
	public static String activeKey;

	public String mode = I18n.getMessage("WindowManager.mode");
	static Logf log = new Logf(WindowManager.class);
	final String defaultTitle;
	private IFrameManager frameManager;
	private final Map desktopConfig;
	int currentDesktop = 0;
	private static WindowManager instance;
	/**
	 * Concurrent map keyed by frame id (creation time in milliseconds), written from several open
	 * paths.
	 */
	private final Map framesById = new ConcurrentHashMap<>();
	public final MemDatabase memDb;
	final RegisteredFrameManager frameContext;
	JFrame mainFrame;
	private JDesktopPane desktopPane;
	private final HashMap tableDefinitions;
	public ClientContext context;
	private JScrollPane scrollPane;
	private List pendingFrames = new ArrayList<>();
	private PendingChanges columnsSaver;
	public Boolean cachedVisible = null;
	public List items = new ArrayList<>();
	private List frameList;
	boolean initialized;
	private boolean autoPosition = true;
	public static boolean browserIeMode;
	Object lock;

	public void showTableByKey(String str) {
		// Does nothing for a null key or a key whose configured set is missing or empty.
		if (str != null && desktopConfig.get(str) != null && !((Set) desktopConfig.get(str)).isEmpty()) {
			Set set = (Set) desktopConfig.get(str);
			String[] strArr = new String[set.size()];
			int i = 0;
			// Keys are copied in the set's iteration order, which becomes the order of the
			// instruments.
			for (String str2 : (Set<String>) set) {
				strArr[i++] = str2;
			}
			// The column order is fixed: columns 0 and 1 in the first group, 2 to 18 in the
			// second.
			openTableFrame(str, TableModelDefaultEmptyTable.class, null, null, strArr, null, NameLookupMode.BY_NAME, 1, null, null, true, 5, false, System.currentTimeMillis(), currentDesktop, null, null, null, null, "Dialog", 12, false, 0L, 0, 0, false, new int[][]{new int[]{0, 1}, new int[]{2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18}}, null, TableKind.QUOTES_TABLE);
		}
	}

	public ManagedWindow createQuotesMenuTable() {
		TableBuilder tableBuilder = new TableBuilder(memDb, context, false, TableKind.QUOTES_TABLE, I18n.getMessage("MainMenuBar.quotesTableCreator"));
		tableBuilder.setContent(new WizardTableController(tableBuilder.getView(), context, memDb, PredefinedTable.getMainTables(), TableTreeNode.getRootNodes(), TableTreeNode.getParentNodes(), TableTreeNode.getLeafIndexes()));
		tableBuilder.setBuilder(NameLookupMode.BY_NAME);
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
		tableBuilder.getView().getTable().setRenderer(new OrderStateCellRenderer());
		tableBuilder.setContent(new ZleceniaController(tableBuilder.getView(), context, memDb, PredefinedTable.getOrderTables(), TableTreeNode.getOrderColumns(), null, null));
		createTableFrame(tableBuilder);
	}

	/**
	 * The creation time in milliseconds serves as the frame id and is also remembered in
	 * pendingFrames. When hashMap holds saved settings, it carries strings. "AutoTableWidth" is
	 * true only for "true" in any case, and "locationX"/"locationY" must parse as integers or a
	 * NumberFormatException is thrown.
	 */
	public ManagedWindow createNotificationsFrame(boolean z, HashMap hashMap, Rectangle rectangle, String str, int i) {
		long currentTimeMillis = System.currentTimeMillis();
		Map hashMap2 = new HashMap();
		int[][] iArr = new int[2][];
		iArr[0] = new int[0];
		iArr[1] = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17};
		PowiadomieniaTableModel powiadomieniaTableModel = new PowiadomieniaTableModel(PredefinedTable.POWIADOMIENIA_TABLE.getColumns(), context, false);
		hashMap2.put("desktopNumber", new Integer(i));
		hashMap2.put("fontName", "Dialog");
		hashMap2.put("fontSize", new Integer(12));
		hashMap2.put("boldFont", new Boolean(false));
		hashMap2.put("columnsOrder", iArr);
		hashMap2.put("model", powiadomieniaTableModel);
		if (hashMap != null) {
			hashMap2.put("autoTableWidth", new Boolean((String) hashMap.get("AutoTableWidth")));
		} else {
			hashMap2.put("autoTableWidth", new Boolean(true));
		}
		// With no saved bounds the window gets 640x480 at the origin.
		if (rectangle == null) {
			rectangle = new Rectangle(new Dimension(640, 480));
		}
		ManagedWindow openFrameInternal = frameContext.openFrameInternal(PowiadomieniaCustomFrame.class, new Long(currentTimeMillis), I18n.getMessage("WindowManager.notificationsTitle"), rectangle, null, null, null, context.getAccountNumber(), hashMap2, z, TableKind.POWIADOMIENIA_TABLE, null);
		if (hashMap != null) {
			openFrameInternal.setLocation(Integer.valueOf((String) hashMap.get("locationX")).intValue(), Integer.valueOf((String) hashMap.get("locationY")).intValue());
		}
		if (openFrameInternal != null) {
			pendingFrames.add(new Long(currentTimeMillis));
		}
		// State changes run as maximize, select, then iconify. A veto of any step is ignored, so
		// the frame still opens in whatever state was reached.
		try {
			if ("MAXIMIZED".equals(str)) {
				openFrameInternal.setMaximum(true);
			}
		} catch (PropertyVetoException e) {
		}
		try {
			openFrameInternal.setSelected(true);
		} catch (PropertyVetoException e2) {
		}
		try {
			if ("ICONIFIED".equals(str)) {
				openFrameInternal.setIcon(true);
			}
		} catch (PropertyVetoException e3) {
		}
		return openFrameInternal;
	}

	/**
	 * Two creator flows, chosen by the "NewTableCretor" property, which defaults to true. Both
	 * feed the same local settings used after the branch. If no model class results, no window is
	 * opened and null is returned.
	 */
	public ManagedWindow createTableFrame(TableBuilder tableBuilder) {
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
		ManagedWindow window = null;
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
				nameLookupMode = tableBuilder.getBuilder();
				fontName = tableBuilder.getFontName();
				fontSize = tableBuilder.getCode();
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
			WizardPanel[] wizardPanelArr = new WizardPanel[]{new SelectTableTypePanel(tableBuilder.getTableTypes()), new SelectLineCountPanel(), new SelectDataColumnsPanel(), new SelectStocksToDisplayPanel(memDb), new SelectStockIdentifierTypePanel(), new FontSelectPanel(), new SelectStaticColumnsPanel()};
			WizardDialog wizardDialog = new WizardDialog(mainFrame, I18n.getMessage("WindowManager.tableCreatorTitle"), wizardPanelArr, 0);
			wizardDialog.setVisible(true);
			if (frameManager != null) {
				frameManager.add(wizardDialog);
			}
			if (!wizardDialog.isFinished()) {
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
						selectedKeys = tableBuilder.getHeaders();
						selectedNames = tableBuilder.getValueNames();
						grouped = tableBuilder.isValid();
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
		ManagedWindow openTableFrame = openTableFrame(I18n.getMessage("WindowManager.quotesTitle"), TableModelDefaultEmptyTable.class, null, null, null, null, NameLookupMode.BY_NAME, 1, null, null, true, 5, false, System.currentTimeMillis(), currentDesktop, null, null, null, null, "Dialog", 12, false, 0L, 0, 0, false, new int[][]{new int[]{0, 1}, new int[]{2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18}}, null, TableKind.QUOTES_TABLE);
		if (openTableFrame != null) {
			((QuotesTableModel) openTableFrame.getTablesEpm()[0].getModel()).setGrouped(true);
			((QuotesTableModel) openTableFrame.getTablesEpm()[1].getModel()).setGrouped(true);
		}
	}

	/**
	 * The window id is the creation time in milliseconds, the key used in framesById.
	 */
	public ManagedWindow openSessionStatsFrame() {
		long currentTimeMillis = System.currentTimeMillis();
		ManagedWindow window = new StatystykiSesjiController(currentTimeMillis, currentDesktop, I18n.getMessage("StatystykiSesji.tytul"), memDb, memDb.getStorageBuffer()).getWindow();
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

	public ManagedWindow restoreOwnQuotesFrame(Properties properties) {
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
			openTableFrame.setAssociatedWindows(parseLongArray(properties.getProperty("AssociatedWindows")));
		}
		return openTableFrame;
	}

	/**
	 * Order-sensitive comparison: the same ISINs in a different order count as different. A null
	 * array counts as length 0, so null and an empty array compare equal. The same reference is
	 * never different. Elements of the first array must be non-null.
	 */
	private boolean isDifferent(String[] strArr, String[] strArr2) {
		boolean z = false;
		if (strArr != strArr2) {
			int i = 0;
			int length = strArr == null ? 0 : strArr.length;
			if (strArr2 != null) {
				i = strArr2.length;
			}
			if (length != i) {
				return true;
			}
			for (int i2 = 0; i2 < length; i2++) {
				if (!strArr[i2].equals(strArr2[i2])) {
					return true;
				}
			}
		}
		return z;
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
	public void openTable(String str, Class cls, Class cls2, String str2, String str3) {
		try {
			if (false) {
				throw (ClassNotFoundException) null;
			}
			createFrameFromModels(str, cls, cls2, str2, str3, true, 5, false, System.currentTimeMillis(), currentDesktop, new Rectangle(new Dimension(640, 480)), "Dialog", 12, false, 0, 0, 0, false, new int[][]{new int[]{0}, new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20}}, (int[][]) null, (int[][]) null, null);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void openTableByKeyAndIsins(String str, String str2, String[] strArr) {
		openTableByKeyWithManager(str, str2, strArr, frameManager);
	}

	public void openTableByKeyWithManager(String str, String str2, String[] strArr, IFrameManager iFrameManager) {
		// Each tableDefinitions entry is an Object[]: [0] is the model class and [1] an Integer
		// line count used below.
		Class cls = (Class) ((Object[]) tableDefinitions.get(str2))[0];
		// Column order has two groups. The first holds only column 0, and the second is sized per
		// model class. For TableModelForex it is {1, 2, 3, 4, 5}.
		int[][] iArr = new int[][]{new int[1], null};
		iArr[0][0] = 0;
		if (cls.equals(TableModelIndeksy.class)) {
			iArr[1] = new int[8];
		} else if (cls.equals(TableModelCiagleExtendedV3.class)) {
			iArr[1] = new int[24];
		} else if (cls.equals(TableModelCiagleExtendedV1.class) || cls.equals(TableModelFuturesExtendedV2.class)) {
			iArr[1] = new int[20];
		} else if (cls.equals(TableModelCiagleExtendedV2.class)) {
			iArr[1] = new int[18];
		} else if (cls.equals(TableModelFuturesExtendedV3.class)) {
			iArr[1] = new int[25];
		} else if (cls.equals(TableModelFuturesExtendedV1.class)) {
			iArr[1] = new int[21];
		} else if (cls.equals(TableModelNotowaniaFixing.class) || cls.equals(TableModelNotowaniaCiagle.class)) {
			iArr[1] = new int[13];
		} else if (cls.equals(TableModelForex.class)) {
			iArr[1] = new int[5];
		}
		for (int i = 0; i < iArr[1].length; i++) {
			iArr[1][i] = i + 1;
		}
		// The font comes from application properties, falling back to Dialog, 12, not bold.
		ManagedWindow createTableFrame = buildTableFrame(str, (Class) ((Object[]) tableDefinitions.get(str2))[0], null, null, null, strArr, NameLookupMode.BY_NAME, ((Integer) ((Object[]) tableDefinitions.get(str2))[1]).intValue(), null, null, true, 5, false, System.currentTimeMillis(), currentDesktop, null, null, null, null, AppProperties.getWithDefault("DefaultTableFontName", "Dialog"), AppProperties.getInt("DefaultTableFontSize", 12), AppProperties.getBoolean("DefaultTableFontIsBold", false), 0L, false, 0, 0, false, iArr, null, TableKind.QUOTES_TABLE, iFrameManager, (int[][]) null, (int[][]) null);
		if (createTableFrame != null) {
			((QuotesTableModel) createTableFrame.getTablesEpm()[0].getModel()).setGrouped(true);
			((QuotesTableModel) createTableFrame.getTablesEpm()[1].getModel()).setGrouped(true);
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
	 * The z2 flag registers the frame in framesById under id j. The z3 flag marks it as an
	 * external desktop window, and then it is not added to the desktop pane.
	 */
	private PapMessagesFrame createPapMessagesFrame(String str, long j, int i, Rectangle rectangle, Dimension dimension, int[] iArr, int[] iArr2, String str2, String str3, int i2, boolean z, boolean z2, boolean z3) {
		TableModelPAPMessages tableModelPAPMessages = new TableModelPAPMessages(memDb);
		PapMessagesFrame papMessagesFrame = new PapMessagesFrame(str, j, i, tableModelPAPMessages, rectangle, dimension, iArr, iArr2, str3, i2, z);
		papMessagesFrame.setExternalDesktopWindow(z3);
		if (z2) {
			framesById.put(new Long(j), papMessagesFrame);
		}
		// Normal bounds are what the frame returns to when restored from maximized or iconified.
		if (rectangle != null) {
			papMessagesFrame.setNormalBounds(rectangle);
		}
		if (!z3) {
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
			if ("MAXIMIZED".equals(str2)) {
				papMessagesFrame.setMaximum(true);
			}
		} catch (PropertyVetoException e2) {
		}
		try {
			if ("ICONIFIED".equals(str2)) {
				papMessagesFrame.setIcon(true);
			}
		} catch (PropertyVetoException e3) {
		}
		return papMessagesFrame;
	}

}
