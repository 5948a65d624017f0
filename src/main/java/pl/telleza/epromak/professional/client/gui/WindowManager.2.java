package pl.telleza.epromak.professional.client.gui;

import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ComponentListener;
import java.awt.event.WindowListener;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameListener;
import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.extra.CustomFrame;
import pl.telleza.epromak.professional.client.gui.components.Dialogs;
import pl.telleza.epromak.professional.client.gui.serwisy_inf.ticker.KomunikatyPresenter;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.common.PendingChanges;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.common.util.Callback;
import pl.telleza.epromak.professional.common.common.util.DelimitedList;
import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.common.memdb.Listener;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Zarządza oknami aplikacji i ich rozmieszczeniem na ekranie. Wczytuje zapisany układ pulpitu i na jego podstawie
 * odtwarza okna.
 */
public final class WindowManager implements ComponentListener, WindowListener, InternalFrameListener, Listener {

	static Logf log = new Logf(WindowManager.class);

	public String mode = I18n.getMessage("WindowManager.mode");

	public static String appTitle;

	public static String activeKey;

	// Bezpośredni dostęp do oryginalnej listy okienek
	private final Map framesById = new ConcurrentHashMap();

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

	public ClientContext context;

	// Bezpośrednie źródło wszystkich danych dla programu
	public final MemDatabase memDb;

	public static boolean browserIeMode;

	final HashMap dataCache = new HashMap();

	boolean busy;

	MainMenuBar dataSource;

	JFrame mainFrame;

	private java.util.Properties layoutProperties;

	private KomunikatyPresenter pendingLoader;

	private PendingChanges columnsSaver;

	private DateTime latestTime = null;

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

	private void loadPanelsAsync(final String databaseUrl, final String label, final Callback completion) {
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
			setReady(Boolean.valueOf(props.getProperty("BeepOnAlerts", "false")).booleanValue());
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
					memDb.eventWriter.clear();
				}
				memDb.eventWriter.add(value);
				x++;
			}
			// The alert menu is rebuilt and records are flushed only when at least one alert was
			// loaded.
			if (x > 0) {
				dataSource.rebuildAlertMenu();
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
		// This runs whether or not desktop.properties was found, and it comes after the
		// BeepOnAlerts value set above.
		setReady(Boolean.valueOf(isForexAccount()));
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

}
