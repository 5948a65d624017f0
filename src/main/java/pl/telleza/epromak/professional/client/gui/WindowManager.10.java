package pl.telleza.epromak.professional.client.gui;

import java.awt.FileDialog;
import java.awt.event.ComponentListener;
import java.awt.event.WindowListener;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameListener;
import javax.swing.table.TableModel;
import pl.telleza.epromak.professional.client.context.Edition;
import pl.telleza.epromak.professional.client.extra.CustomFrame;
import pl.telleza.epromak.professional.client.gui.components.Dialogs;
import pl.telleza.epromak.professional.client.gui.daytrader.DayTraderConfigFrame;
import pl.telleza.epromak.professional.client.gui.daytrader.DayTraderFrame;
import pl.telleza.epromak.professional.client.gui.daytrader.OrderData;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormWindow;
import pl.telleza.epromak.professional.client.gui.mvc.order.OrderEntryView;
import pl.telleza.epromak.professional.client.gui.notowania_posiadanych.QuotesWindow;
import pl.telleza.epromak.professional.client.gui.statystyki.StatystykiSesjiWindow;
import pl.telleza.epromak.professional.client.utils.ColumnSettings;
import pl.telleza.epromak.professional.client.utils.UtStringHelper;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.zlecenia.QuotesFrame;
import pl.telleza.epromak.professional.common.memdb.Listener;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Tracks internal frames by id across virtual desktops, reacts to window and memdb events, and
 * saves the layout as named property sets in dataCache.
 */
public final class WindowManager implements ComponentListener, WindowListener, InternalFrameListener,
		Listener {

	static Logf log = new Logf(WindowManager.class);
	int currentDesktop = 0;
	/**
	 * Keys are Long window ids. The map is concurrent because it is walked while frames may be
	 * added or removed.
	 */
	private final Map framesById = new ConcurrentHashMap();
	public final MemDatabase memDb;
	final HashMap dataCache = new HashMap();

	JFrame mainFrame;
	private DesktopComponent desktopPane;

	private AlertPopupListener desktopModel;
	private final AlertSoundListener frameCallback = new AlertSoundListener(this);

	/**
	 * Volatile because it may be read from a thread other than the one that sets it; saved as
	 * BeepOnAlerts.
	 */
	volatile boolean beepOnAlerts = false;

	private boolean desktopFlag;

	public static String activeKey;

	private java.util.Properties layoutProperties;

	private java.util.List customFrames = new ArrayList();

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
				JDesktopPane pane = (JDesktopPane) TabDetachListener.getDetachedDesktops().get(source.getDesktop());
				pane.remove(source);

				source.setDesktop(desktop);
				pane = (JDesktopPane) TabDetachListener.getDetachedDesktops().get(desktop);
				pane.add(source);

				source.setVisible(true);
				source.toFront();
			} else {
				JDesktopPane pane = (JDesktopPane) TabDetachListener.getDetachedDesktops().get(source.getDesktop());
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
				JDesktopPane pane = (JDesktopPane) TabDetachListener.getDetachedDesktops().get(desktop);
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
		refreshDesktops();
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
		String[] alertLines = memDb.eventWriter.getAlerts();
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
			Properties p2 = ((AbstractFormWindow) frame).getSettings();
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
		if (frame.getSellAmountField().getValue() != null)
			p.setProperty("limitField", frame.getSellAmountField().getValue().toString());
		if (frame.getBuyAmountField().getNumericValue() != null)
			p.setProperty("amountField", frame.getBuyAmountField().getNumericValue().toString());
		p.setProperty("OTP", String.valueOf(frame.getOtpToggle().isSelected()));
		p.setProperty("OTP_ENABLED", String.valueOf(frame.getOtpToggle().isEnabled()));
		p.setProperty("PKC", String.valueOf(frame.getPkcToggle().isSelected()));
		p.setProperty("associated", String.valueOf(frame.isFixedInstrument()));
		p.setProperty("BottomButonsHide", String.valueOf(frame.hasHiddenCharButtons()));
		p.setProperty("Tytul", frame.getBaseTitle2());
		// Without a handler only the two combo keys are written, with the configured default
		// options.
		if (frame.getHandler() != null) {
			OrderData od = frame.getHandler();

			ColumnSettings.setPropertyIfNotNull(p, "limitBuyCombo", od.getPortfolioName());
			ColumnSettings.setPropertyIfNotNull(p, "limitSellCombo", od.getInstrumentCode());
			ColumnSettings.setPropertyIfNotNull(p, "amountCombo", od.getStatus());
			ColumnSettings.setPropertyIfNotNull(p, "priceLimitCombo", od.getInstrumentName());
			ColumnSettings.setPropertyIfNotNull(p, "DataSesji", UtStringHelper.formatDate(od.getCreatedAt()));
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
		p.setProperty("WalorComboValue", String.valueOf(frame.getSubmitCombo().getValue()));
		// With no model or no selection the key is an empty string; a selected item must be a
		// PasswordEntry.
		p.setProperty("pseudoiIsin", frame.getSellPortfolio().getModel() != null
				&& frame.getSellPortfolio().getModel().getSelectedItem() != null
						? String.valueOf(((PasswordEntry) frame.getSellPortfolio().getModel().getSelectedItem()).getCode())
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
		p.setProperty("PSEUDO_ISIN", stringArrayToString(frame.getColumnNames()));
		p.setProperty("HiddenIsins", stringArrayToString(frame.getColumnValues()));
		p.setProperty("GROUP", stringArrayToString(frame.getColumnTypes()));
		p.setProperty("LineCount", String.valueOf(frame.getRowCountValue()));
		p.setProperty("LineCountMap", mapToString(frame.getRowMap()));

		NameLookupMode stockIdType = frame.getTableInfo();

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
		p.setProperty("SeparatorsRows", intArrayToString(frame.getSortedColumns()));
		log.info(intArrayToString(frame.getSortedColumns()));
		p.setProperty("ColumnSizes", intArrayToString(frame.getDataRowIndexes()));
		p.setProperty("StaticColumnSizes", intArrayToString(frame.getLeftSelectedRows()));
		p.setProperty("DynamicColumnSizes", intArrayToString(frame.getRightSelectedRows()));
		p.setProperty("HighlightChanges", String.valueOf(frame.isAutoScrollEnabled()));
		p.setProperty("HighlightTime", String.valueOf(frame.getScrollDelaySeconds()));
		p.setProperty("AutoScrollTime", String.valueOf(frame.getAutoScrollTimeMillis()));
		// A visible-row limit of 0 means scrolling by page; any other value means by line.
		p.setProperty("AutoScrollType", frame.getVisibleRowLimit() == 0 ? "PAGE" : "LINE");
		p.setProperty("AutoSortTime", String.valueOf(frame.getRefreshSeconds()));
		p.setProperty("AutoSortEnabled", String.valueOf(frame.isDataLoaded()));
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
			boolean autoScrollToLatest = ((TableModelAlerts) tm).updateRowKeys();
			p.setProperty("AutoScrollToNewAlerts", String.valueOf(autoScrollToLatest));
		}

		// SortCheckBox stays false when there is no row-header table or model.
		boolean value = false;
		ConfigTable sortTable = frame.getRowHeaderTableCopy();
		if (sortTable != null) {
			QuotesTableModel model = (QuotesTableModel) sortTable.getModel();
			if (model != null)
				value = model.isGrouped();
		}
		p.setProperty("SortCheckBox", String.valueOf(value));
		if (frame.getPrimaryLeftTable() != null)
			p.setProperty("StaticColumnsInvisible", intArrayToString(frame.getLeftRowOrder()));
		if (frame.getPrimaryRightTable() != null)
			p.setProperty("DynamicColumnsInvisible", intArrayToString(frame.getRightRowOrder()));
		return p;
	}
}
