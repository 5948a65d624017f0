package pl.telleza.epromak.professional.client.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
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
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.RachunekDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.RachunekPokDTO;
import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.context.Edition;
import pl.telleza.epromak.professional.client.extra.CustomFrame;
import pl.telleza.epromak.professional.client.extra.IFrameManager;
import pl.telleza.epromak.professional.client.gui.daytrader.DayTraderFrame;
import pl.telleza.epromak.professional.client.gui.mvc.order.OrderEntryView;
import pl.telleza.epromak.professional.client.gui.serwisy_inf.ticker.KomunikatyPresenter;
import pl.telleza.epromak.professional.client.xdp.EpmPlusConnector;
import pl.telleza.epromak.professional.client.xdp.EpmPlusSyncManager;
import pl.telleza.epromak.professional.client.zlecenia.CustomBaseModel;
import pl.telleza.epromak.professional.client.zlecenia.PowiadomieniaTableModel;
import pl.telleza.epromak.professional.client.zlecenia.TransakcjeCustomFrame;
import pl.telleza.epromak.professional.client.zlecenia.ZleceniaCustomFrame;
import pl.telleza.epromak.professional.common.extra.QuickOrderListener;
import pl.telleza.epromak.professional.common.memdb.Listener;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.universalAccess.EpmDataModelQuoteAccess;
import pl.telleza.epromak.professional.util.Logf;

public final class WindowManager implements ComponentListener, WindowListener, InternalFrameListener, Listener {

	public static String appTitle;
	public static String activeKey;

	static Logf log = new Logf(WindowManager.class);

	int maxWidth = 0, maxHeight = 0;

	public final int desktopCount;

	private IFrameManager frameManager;

	private Map contentPaneFrames;

	int currentDesktop = 0;

	private final Map framesById = new ConcurrentHashMap();

	public final MemDatabase memDb;

	final HashMap dataCache = new HashMap();

	private final Runnable updateTask;

	MainMenuBar dataSource;

	JFrame mainFrame;

	private JDesktopPane desktopPane;

	private final ContextChangeListener transactionListener = new ContextChangeListener(this);

	volatile boolean beepOnAlerts = false;

	private boolean initialized, offline;

	public ClientContext context;

	private JScrollPane scrollPane;

	private HashMap dayTraderForms = new HashMap();

	private EpmPlusConnector xdpController;

	private List pendingFrames = new ArrayList();

	private static boolean initialFlag;

	private static boolean active;

	private Boolean cachedFlag = null;

	private boolean frameOpening;

	private EpmPlusSyncManager xdpFormat;

	private Map attributes;

	private List accountList;

	private String dataPath;

	private Properties layoutProperties;

	private KomunikatyPresenter pendingLoader;

	private boolean dirtyFlag;

	LoginDialog frameHandler;

	private List closedFrames2;

	private List customFrames = new ArrayList();


	/** Listener lista dla QuickOrderListener */
	private final List listenerList = new ArrayList();

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public boolean saveAnalysisEntry(String key, final int type, final String payload, final long timestamp) {
		final String entryKey = analysisEntryName(key, type);
		final String path = resolveConfigPath("analizy.zip");
		ZipOutputStream out = null;
		ZipInputStream in = null;

		try {
			DataOutputStream changedFile;

			// The new archive is built in a temporary file and only then moved over the target, so
			// the old archive stays intact until the rebuild succeeds.
			File newZip = File.createTempFile("analizy_zip", null);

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
		if (dataSource != null) {
			dataSource.setCurrentFrame(internalFrame);
		}
	}

	public void updateStatusPanel() {
		if (dataSource != null) {
			dataSource.refreshState();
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
				activeDesktopPane = (JDesktopPane) TabDetachListener.getDesktopPanes().get(baseFrame.getDesktop());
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

				activeDesktopPane = (JDesktopPane) TabDetachListener.getDesktopPanes().get(baseFrame.getDesktop());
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
	 * Zwraca updateTask
	 * @return updateTask
	 */
	public final Runnable getUpdateTask() {
		return updateTask;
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
		EpmDataModelQuoteAccess q;
		q = new EpmDataModelQuoteAccess();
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
		final MainMenuBar bar = dataSource;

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
			frame = (JInternalFrame) f;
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
					((CustomBaseModel) frame.getTablesEpm()[0].getModel()).refresh();
					((CustomBaseModel) frame.getTablesEpm()[1].getModel()).refresh();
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
				accountList = null;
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

}
