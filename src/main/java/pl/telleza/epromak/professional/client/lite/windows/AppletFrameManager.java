/*
 * Shows one BaseFrame either embedded in the applet's container or in its own undecorated JFrame,
 * whose width comes from saved or preferred column widths. add is the entry point. It swaps the
 * content, wires per-type focus and column listeners, then opens the frame or embeds the content
 * pane and registers the manager with LiteControllerApplet. Helper classes in this package hold
 * the manager and read settings, frame, container and the wait-window fields directly, so these
 * form shared state. Closing and wait-window removal are queued to the event dispatch thread.
 * Window linking finds other managers through ConnectionRegistry.
 */
package pl.telleza.epromak.professional.client.lite.windows;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Collection;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

import pl.telleza.epromak.professional.client.extra.IFrameManager;
import pl.telleza.epromak.professional.client.gui.BaseFrame;
import pl.telleza.epromak.professional.client.gui.ChartFrame;
import pl.telleza.epromak.professional.client.gui.ChartStyles;
import pl.telleza.epromak.professional.client.gui.ColumnConfigTable;
import pl.telleza.epromak.professional.client.gui.DetailsFrame;
import pl.telleza.epromak.professional.client.gui.DetailsWindow;
import pl.telleza.epromak.professional.client.gui.QuotesTableModel;
import pl.telleza.epromak.professional.client.gui.QuotesTablePanel;
import pl.telleza.epromak.professional.client.gui.WaitForDataOrExitFrameLite;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.components.WindowDecorationUtil;
import pl.telleza.epromak.professional.client.lite.applets.LiteControllerApplet;
import pl.telleza.epromak.professional.client.lite.applets.LiteViewApplet;
import pl.telleza.epromak.professional.client.lite.config.PropertyUtils;
import pl.telleza.epromak.professional.client.lite.connection.ConnectionController;
import pl.telleza.epromak.professional.client.lite.connection.ConnectionState;
import pl.telleza.epromak.professional.client.lite.actions.WindowDragListener;
import pl.telleza.epromak.professional.client.lite.actions.WindowParamsUpdater;
import pl.telleza.epromak.professional.client.lite.actions.WindowResizeListener;
import pl.telleza.epromak.professional.client.lite.frames.ConnectionRegistry;
import pl.telleza.epromak.professional.client.utils.AppletJs;
import pl.telleza.epromak.professional.client.utils.IconCache;
import pl.telleza.epromak.professional.client.zlecenia.QuotesFrame;
import pl.telleza.epromak.professional.client.zlecenia.QuotesPopupTable;
import pl.telleza.epromak.professional.client.zlecenia.TransakcjeCustomFrame;
import pl.telleza.epromak.professional.client.zlecenia.ZleceniaCustomFrame;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.extra.DataContextFactory;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Holds one BaseFrame. When detached it opens the frame in its own undecorated JFrame and listens
 * to that window; otherwise it puts the frame's content pane into the applet container.
 */
public class AppletFrameManager implements WindowListener, IFrameManager {

	/**
	 * Public and read directly by the listener and task classes; detached, windowId, keepBounds
	 * and the settings string drive most branches below.
	 */
	public WindowOptions settings = new WindowOptions();

	/**
	 * Host for embedded mode; null until setContainer, and add skips removing the previous pane
	 * while it is null.
	 */
	protected Container container;
	public Applet applet;
	protected BaseFrame content;
	/**
	 * Created only by openFrame, so it stays null for embedded windows; each detached add builds a
	 * new JFrame.
	 */
	protected JFrame frame;
	/**
	 * waitPane and waitFrame are filled by showWaitWindow and consumed by CloseWaitTask; they stay
	 * null if the connection was still INITIATED.
	 */
	Container waitPane;
	/**
	 * Set only by add for a QuotesTablePanel whose first table is a history or session-time table;
	 * other frame types leave the previous value.
	 */
	private boolean sessionTimeMode = false;
	WaitForDataOrExitFrameLite waitFrame;
	/**
	 * Read once in the constructor from the AttachAppletOnClose property (default false), so later
	 * property changes do not affect an existing manager; when true, windowClosing leaves the
	 * manager open.
	 */
	private boolean attachOnClose;

	/**
	 * padding and minWidth are public statics, so changing them affects every manager's
	 * computeBounds; with padding 60 the margins are 23 or 8 for quotes, 22 for orders and
	 * transactions, and 60 for details.
	 */
	public static int padding = 60;
	
	public static int minWidth= 800;

	/**
	 * Shared with FrameResizeListener and TitleChangeListener, which call it with this manager's
	 * settings, applet and frame.
	 */
	final WindowParamsUpdater windowPositioner = new WindowParamsUpdater();
	/**
	 * Only stored and returned through getBounds and setBounds; openFrame and computeBounds do not
	 * read it.
	 */
	private Rectangle bounds;

	/**
	 * One-shot flag: windowDeactivated clears it after starting the first ToFrontThread.
	 */
	private boolean toFrontPending = true;
	
	/**
	 * Also used for logging by CloseAppletTask and CloseWaitTask.
	 */
	static Logf logger = new Logf(AppletFrameManager.class);

	/**
	 * Leaves settings as a blank WindowOptions and applet null; detached is false, so add would
	 * take the embedded path.
	 */
	public AppletFrameManager() {
		
	}
	

	/**
	 * The container is not set here. setContainer must run before the non-detached paths of add,
	 * showWaitWindow and the close tasks.
	 */
	public AppletFrameManager(boolean detached, String windowId, String settings, Applet applet,Long parentId) {
		// The settings string is kept raw and reparsed by computeBounds and applyDependency on
		// each call.
		this.settings.setWindowId(windowId);
		this.settings.setDetached(detached);
		this.settings.setSettings(settings);
		this.applet = applet;
		this.settings.setParentId(parentId);
		attachOnClose = AppProperties.getBoolean("AttachAppletOnClose", false);
	}


	@Override
	public void add(BaseFrame newFrame) {

		// Removes the previous content's pane before swapping, so repeated add calls do not stack
		// panes in the container.
		if (content != null ) {
			if(content.getContentPane() != null && container != null){
				container.remove(content.getContentPane());
			}
		}
		
		content = newFrame;

		// Each call adds a fresh listener to the new frame; the listener reads the detached flag
		// only when the title changes.
		content.addPropertyChangeListener("title", new TitleChangeListener(this,newFrame));

		// Branches are tested in order, so a frame matching an earlier type never gets later
		// wiring; only the final else puts the applet focus listener on the frame itself.
		if (newFrame instanceof ChartFrame) {
			// panel wykresu jest z definicji Container wiec nie ma potrzeby tworzenia listy kontenerow
			addAppletFocusListener(((ChartFrame) newFrame).getChartPanel());
		} else if(newFrame instanceof DetailsFrame){
			// Focus on any of the three tables makes this manager the current session, and each
			// table gets column listeners bound to this window's settings and applet.
			addFocusGrabListener(((DetailsFrame) newFrame).getMainTableView());
			addFocusGrabListener(((DetailsFrame) newFrame).getOfferTableView());
			addFocusGrabListener(((DetailsFrame) newFrame).getTransactionTableView());

			windowPositioner.attachColumnListeners(((DetailsFrame) newFrame).getMainTableView(), settings,
					applet);
			windowPositioner.attachColumnListeners(((DetailsFrame) newFrame).getOfferTableView(), settings,
					applet);
			windowPositioner.attachColumnListeners(((DetailsFrame) newFrame).getTransactionTableView(), settings,
					applet);
			
		} else if (newFrame instanceof QuotesTablePanel) {

			QuotesTablePanel quotesPanel = (QuotesTablePanel) newFrame;
			// Both tables receive the applet and the window id as title; the left table may be
			// null, hence the check.
			quotesPanel.getRightTable().setApplet(applet);
			quotesPanel.getRightTable().setTitle(settings.getWindowId());
			if (quotesPanel.getLeftTable() != null){
				quotesPanel.getLeftTable().setApplet(applet);
				quotesPanel.getLeftTable().setTitle(settings.getWindowId());
				
			}
				
			addFocusGrabListener(quotesPanel.getRightTable());
			windowPositioner.attachColumnListeners(quotesPanel.getRightTable(), settings, applet);

			// getTables must hold at least one table; QUOTES_TABLE also wires the left table's
			// columns, while history and session-time tables set sessionTimeMode to false or true.
			switch (newFrame.getTables()[0].getTableType()) {
			case QUOTES_TABLE:
				windowPositioner.attachColumnListeners(quotesPanel.getLeftTable(), settings, applet);
				break;
			case HIST_TRANSAKCJI:
				sessionTimeMode = false;
				break;
			case SESSION_TIME_TABLE:
				sessionTimeMode = true;
				break;

			default:
				break;
			}

		} else if (newFrame instanceof ZleceniaCustomFrame) {
			ZleceniaCustomFrame ordersFrame = (ZleceniaCustomFrame) newFrame;
			ordersFrame.setAppletLite(applet);

			// Null entries in getTablesEpm are skipped.
			for (ColumnConfigTable t : ordersFrame.getTablesEpm()) {
				if (t != null) {
					t.setApplet(applet);
					t.setTitle(settings.getWindowId());
					addAppletFocusListener(t);
				}
			}
		}else{
			addAppletFocusListener(newFrame);
		}

		newFrame.getContentPane().setFocusable(true);
		newFrame.getContentPane().requestFocusInWindow();
		
		// Both paths register the manager with LiteControllerApplet only after the frame is opened
		// or the pane embedded.
		if (settings.isDetached()) {
			openFrame(newFrame);
			LiteControllerApplet.rejestrujOknoAppletu(this);
		} else {
			// The content pane takes the BorderLayout CENTER slot, the same one showWaitWindow
			// fills in embedded mode.
			container.add(newFrame.getContentPane(), BorderLayout.CENTER);
			LiteControllerApplet.rejestrujOknoAppletu(this);
		}

	}

	public void closeFrame() {
		// Deferred to the event dispatch thread, so this returns before the window is actually
		// closed.
		SwingUtilities.invokeLater(new CloseAppletTask(this));
	}

	public void forceCloseApplet() {
		// Only a LiteViewApplet is force-closed; for any other applet this does nothing.
		if (applet instanceof LiteViewApplet) {
			((LiteViewApplet) applet).forceClose();
		}
	}

	public void showWaitWindow() {
		ConnectionState state = ConnectionController.getInstance().getStateHolder().getState();
		// No wait window while the connection is INITIATED; waitFrame and waitPane then keep their
		// previous values.
		if (state == ConnectionState.INITIATED) {
			return;
		}

		waitFrame = new WaitForDataOrExitFrameLite();
		waitPane = waitFrame.getContentPane();
		// Detached mode shows the wait frame as its own window; embedded mode borrows only its
		// content pane, so the frame itself is never shown.
		if (settings.isDetached()) {
			waitFrame.setVisible(true);
		} else {
			container.add(waitPane, BorderLayout.CENTER);
		}
		logger.info("Utworzono okno oczekiwania");
	}
	
	public void hideWaitWindow() {
		// Queued like closeFrame; CloseWaitTask handles both modes and a null waitFrame.
		SwingUtilities.invokeLater(new CloseWaitTask(this));
	}
	
	public void openFrame(BaseFrame baseFrame) {
		// A new JFrame per call whose content pane is the BaseFrame itself; the missing native
		// border and title bar are replaced by the drag, resize and corner-shape helpers below.
		frame = new JFrame();
		frame.setContentPane(baseFrame);
		frame.setUndecorated(true);
		frame.setFocusable(true);
		frame.setTitle(baseFrame.getTitle());
		frame.setResizable(true);
		frame.addWindowListener(this);
		// Preferred and maximum size equal the screen, but the setBounds call below sets the
		// actual size.
		frame.setPreferredSize(Toolkit.getDefaultToolkit().getScreenSize());
		frame.setMaximumSize(Toolkit.getDefaultToolkit().getScreenSize());

		baseFrame.setDoubleBuffered(true);

		ImageIcon icon = IconCache.getInstance().getIcon(
				"/icons/" + ChartStyles.getStyles().getProperty("IconsFolder", "") + "/favicon.png");
		// A null icon from the cache leaves the platform default icon.
		if (icon != null) {
			frame.setIconImage(icon.getImage());
		}

		frame.addWindowFocusListener(new FrameFocusListener(this));

		// keepBounds reuses the BaseFrame's current bounds as they are; otherwise the width is
		// computed from column sizes.
		if(settings.isKeepBounds()){
			frame.setBounds(baseFrame.getBounds());
		}else{
			frame.setBounds(computeBounds(baseFrame));
		}

		frame.addComponentListener(new FrameResizeListener(this, baseFrame));

		// Dragging is bound to the title pane and resizing to the whole BaseFrame, because the
		// undecorated frame has no native controls.
		WindowDragListener windowDragListener = new WindowDragListener(frame, baseFrame);
		baseFrame.getTitlePane().addMouseListener(windowDragListener);
		baseFrame.getTitlePane().addMouseMotionListener(windowDragListener);

		WindowResizeListener windowResizeListener = new WindowResizeListener(frame, baseFrame);
		baseFrame.addMouseListener(windowResizeListener);
		baseFrame.addMouseMotionListener(windowResizeListener);
		
		WindowDecorationUtil.applyCornerShape(frame);
		
		// Page-side window parameters are reported here only when the bounds were computed rather
		// than kept.
		if(!getSettings().isKeepBounds()){
			AppletJs.changeWindowParams(applet,baseFrame.getIdOknaLite());
		}
		// Shown last, so bounds, shape and listeners are all in place first.
		frame.setVisible(true);

	}

	/**
	 * Keeps x, y and height and sums per-type column widths plus a margin; saved sizes in the
	 * settings string win over the tables' preferred widths. Width stays 0 only for types no
	 * branch matches, and then the original bounds return. Otherwise width is raised to minWidth
	 * and capped at screen width: details widths 300 and 250 give 550 + 60 = 610, raised to 800.
	 */
	private Rectangle computeBounds(BaseFrame newFrame) {

		Rectangle initialRect = newFrame.getBounds();

		int width = 0;
		int screenWidth = (int) Toolkit.getDefaultToolkit().getScreenSize().getWidth();

		Properties p = PropertyUtils.parseProperties(settings.getSettings());
		if (newFrame instanceof QuotesTablePanel) {

			if (((QuotesTablePanel)newFrame).getLeftTable() != null) {
				// StaticColumnSizes overrides the left table's preferred widths, and ColumnSizes
				// does the same for the right table below.
				int[] leftTableWidths = p.getProperty("StaticColumnSizes") != null ? WindowManager
						.getInstance().parseIntArrayWithDefault(
								p.getProperty("StaticColumnSizes")) : ((QuotesTablePanel) newFrame)
						.getLeftTable().getPreferredColumnWidths();

				for (int i = 0; i < leftTableWidths.length; i++) {
					width += leftTableWidths[i];
				}
			}

			if (((QuotesTablePanel)newFrame).getRightTable() != null) {
				int[] rightTableWidths = p.getProperty("ColumnSizes") != null ? WindowManager.getInstance()
						.parseIntArrayWithDefault(p.getProperty("ColumnSizes"))
						: ((QuotesTablePanel) newFrame).getRightTable().getPreferredColumnWidths();

				for (int i = 0; i < rightTableWidths.length; i++) {
					width += rightTableWidths[i];
				}
			}

			int totalRowsOnLevel2 = 0;

			// Sums getLevel over every right-table row; if that sum times the row height exceeds
			// the frame height the larger margin applies, e.g. 30 × 20 = 600 against a 500 frame
			// adds 23, otherwise 8.
			for (int r = 0; r < ((QuotesTablePanel) newFrame).getRightTable().getRowCount(); r++) {
				totalRowsOnLevel2 += ((QuotesTableModel) ((QuotesTablePanel) newFrame).getRightTable()
						.getModel()).getLevel(r);
			}

			if (totalRowsOnLevel2 * (((QuotesTablePanel) newFrame).getRightTable()
					.getRowHeight()) > newFrame.getHeight()) {
				width += padding / 2 - 7;
			} else {
				width += padding / 2 - 22;
			}

		} else if (newFrame instanceof ZleceniaCustomFrame || newFrame instanceof TransakcjeCustomFrame) {

			// Order and transaction frames are cast to QuotesFrame for their default static and
			// dynamic widths; the margin is padding - 38, which is 22.
			int[] staticTableWidths = p.getProperty("StaticColumnSizes") != null ? WindowManager.getInstance()
					.parseIntArrayWithDefault(p.getProperty("StaticColumnSizes")) : ((QuotesFrame) newFrame)
					.getStaticColumnSizes();

			for (int i = 0; i < staticTableWidths.length; i++) {
				width += staticTableWidths[i];
			}

			int[] dynamicTableWidths = p.getProperty("DynamicColumnSizes") != null ? WindowManager.getInstance()
					.parseIntArrayWithDefault(p.getProperty("DynamicColumnSizes")) : ((QuotesFrame) newFrame)
					.getDynamicColumnSizes();

			for (int i = 0; i < dynamicTableWidths.length; i++) {
				width += dynamicTableWidths[i];
			}

			width += padding - 38;
			
		} else if (newFrame instanceof ChartFrame) {
			// Charts ignore column sizes and start at minWidth, capped only by screen width.
			width = minWidth;
		} else if (newFrame instanceof DetailsWindow) {
			// DetailsWindow is tested before DetailsFrame; both sum TransakcjeColumnSizes or their
			// own transaction widths and add the full padding.
			int[] transactionTableWidths = p.getProperty("TransakcjeColumnSizes") != null ? WindowManager.getInstance()
					.parseIntArrayWithDefault(p.getProperty("TransakcjeColumnSizes")) : ((DetailsWindow) newFrame)
					.getTransactionsColumnWidths();

			for (int i = 0; i < transactionTableWidths.length; i++) {
				width += transactionTableWidths[i];
			}
			
			width += padding ;
			
		} else if (newFrame instanceof DetailsFrame) {
			int[] transactionTableWidths = p.getProperty("TransakcjeColumnSizes") != null ? WindowManager.getInstance()
					.parseIntArrayWithDefault(p.getProperty("TransakcjeColumnSizes")) : ((DetailsFrame) newFrame)
					.getTransactionColumnWidths();

			for (int i = 0; i < transactionTableWidths.length; i++) {
				width += transactionTableWidths[i];
			}
			
			width += padding ;
		}

		if (width == 0) {
			return initialRect;
		}
		
		if (width < minWidth) {
			width = minWidth;
		}
		
		

		// Example: a summed width of 2100 on a 1920-wide screen becomes 1920.
		return new Rectangle(initialRect.x, initialRect.y, width > screenWidth ? screenWidth : width,
				initialRect.height);
	}

	private void addFocusGrabListener(QuotesPopupTable newTable) {
		// Focus on these tables makes this manager LiteFrameManager's current session.
		newTable.addFocusListener(new FocusGrabListener(this));
	}

	private void addAppletFocusListener(Container newTable) {
		// Focus here instead calls the page script focusOnApplet through this manager's applet.
		newTable.addFocusListener(new AppletFocusListener(this));
	}

	/**
	 * A null p is reparsed from the settings string. With isAssignedToPrevious true and
	 * previousWindowIdToAssign set, the target is looked up by name, then by code. Group and fixed
	 * are updated even if no manager is found, but linking happens only when one is. Otherwise
	 * assignWindows runs with this window's id as the group. CloseAppletTask calls this with null
	 * and false before unregistering.
	 */
	public void applyDependency(Properties p, boolean fixed) {

		if (p == null) {
			p = PropertyUtils.parseProperties(settings.getSettings());
		}

		// Boolean.valueOf treats a missing property as false.
		if (Boolean.valueOf(p.getProperty("isAssignedToPrevious"))
				&& p.getProperty("previousWindowIdToAssign") != null) {

			AppletFrameManager lfm = ConnectionRegistry.getInstance().getItemsByName()
					.get(p.getProperty("previousWindowIdToAssign")) != null ? (AppletFrameManager) ConnectionRegistry
					.getInstance().getItemsByName().get(p.getProperty("previousWindowIdToAssign"))
					: (AppletFrameManager) ConnectionRegistry.getInstance().getItemsByCode()
							.get(p.getProperty("previousWindowIdToAssign"));

			getSettings().setFixed(fixed);
			getSettings().setGroup(p.getProperty("previousWindowIdToAssign"));

			if (lfm != null) {
				WindowManager.getInstance().linkWindow(lfm.getContent(), this.content, fixed);
				logger.info("Zmiana zależnosci okna od id=" + "[" + lfm.getSettings().getWindowId() + "]"
						+ " na: " + fixed);
			}

		} else {

			assignWindows(getSettings().getWindowId(), p.getProperty("AssociatedWindows"), fixed);
		}

	}

	/**
	 * Links this content to every registered manager whose group equals the given one, scanning
	 * the by-code map and then the by-name map, so a manager in both is linked twice. group must
	 * be non-null because equals is called on it. A non-null assignedWindows first triggers
	 * notifyFrame with the content cast to JInternalFrame.
	 */
	public void assignWindows(String group, String assignedWindows, boolean fixed) {
		if (assignedWindows != null) {
			WindowManager.getInstance().notifyFrame((JInternalFrame) this.content);
		}

		for (AppletFrameManager lfm : (Collection<AppletFrameManager>) ConnectionRegistry.getInstance().getItemsByCode().values()) {
			if (group.equals(lfm.getSettings().getGroup())) {
				WindowManager.getInstance().linkWindow(this.content, lfm.getContent(), fixed);
			}
		}
		
		for (AppletFrameManager lfm : (Collection<AppletFrameManager>) ConnectionRegistry.getInstance().getItemsByName().values()) {
			if (group.equals(lfm.getSettings().getGroup())) {
				WindowManager.getInstance().linkWindow(this.content, lfm.getContent(), fixed);
			}
		}

	}

	// setters and getters

	public WindowOptions getSettings() {
		return settings;
	}

	public Applet getApplet() {
		return applet;
	}

	public JFrame getFrame() {
		return frame;
	}

	public BaseFrame getContent() {
		return content;
	}

	public void setContainer(Container container) {
		this.container = container;
	}


	@Override
	public void add(JDialog dialog) {
		logger.info("pl.telleza.epromak.professional.client.lite.base.LiteFrameManagerBase.add(JDialog dialog);");		
	}


	@Override
	public BaseFrame getSelectedFrame() {
		logger.info("pl.telleza.epromak.professional.client.lite.base.LiteFrameManagerBase.getSelectedFrame();");
		return null;
	}


	@Override
	public void programStarted(DataContextFactory dataContextFactory) {
		logger.info("pl.telleza.epromak.professional.client.lite.base.LiteFrameManagerBase.programStarted();");
	}


	@Override
	public void offline() {
		logger.info("pl.telleza.epromak.professional.client.lite.base.LiteFrameManagerBase.offline();");
	}


	/**
	 * True only after add received a session-time table.
	 */
	public boolean isSessionTimeMode() {
		return sessionTimeMode;
	}
	
	public Rectangle getBounds() {
		return bounds;
	}

	public void setBounds(Rectangle bounds) {
		this.bounds = bounds;
	}


	public boolean isAttachOnClose() {
		return attachOnClose;
	}
	

	// listeners implementation

	@Override
	public void windowOpened(WindowEvent e) {
	}

	@Override
	public void windowClosing(WindowEvent e) {
		// Without attachOnClose the close request queues CloseAppletTask; with it nothing runs
		// here, and the JFrame's default close operation just hides the window.
		if(!isAttachOnClose()){
			closeFrame();	
		}else{
			// zostaw okno osadzone na stronie
		}
		
	}

	@Override
	public void windowClosed(WindowEvent e) {
	}

	@Override
	public void windowIconified(WindowEvent e) {
	}

	@Override
	public void windowDeiconified(WindowEvent e) {
	}

	@Override
	public void windowActivated(WindowEvent e) {
	}

	/**
	 * Only applies with browserIeMode and a detached frame. The first deactivation starts a
	 * thread that brings the frame to front; later ones do nothing.
	 */
	@Override
	public void windowDeactivated(WindowEvent e) {
		
		if (WindowManager.browserIeMode && settings.isDetached()) {
			if(toFrontPending ){
				new ToFrontThread(this).start();
				toFrontPending  = false;
			}
		}
	}



}
