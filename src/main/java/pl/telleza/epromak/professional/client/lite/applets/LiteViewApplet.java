/*
 * Embedded applet that builds one WindowManager frame inside a desktop pane. init reads the window
 * id and settings parameters, takes any parent frame manager that ConnectionRegistry holds under
 * that id, builds an AppletFrameManager and calls otworzOkno. otworzOkno translates header labels
 * in the window settings, shows a wait window and connects through the shared
 * ConnectionController. createFrame then runs either from the listener's onConnected or directly
 * when connect returns INITIATED. createFrame wires menus, toolbar and title-pane buttons, then
 * registers the window with LiteControllerApplet.
 */
package pl.telleza.epromak.professional.client.lite.applets;

import java.awt.BorderLayout;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JApplet;
import javax.swing.JDesktopPane;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import pl.telleza.epromak.professional.client.gui.BaseFrame;
import pl.telleza.epromak.professional.client.gui.ColumnConfigTable;
import pl.telleza.epromak.professional.client.gui.DetailsFrame;
import pl.telleza.epromak.professional.client.gui.DetailsWindow;
import pl.telleza.epromak.professional.client.gui.QuotesPopupMenu;
import pl.telleza.epromak.professional.client.gui.QuotesTablePanel;
import pl.telleza.epromak.professional.client.gui.TableKind;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.lite.config.AppletPropertiesLoader;
import pl.telleza.epromak.professional.client.lite.config.LiteParameter;
import pl.telleza.epromak.professional.client.lite.config.PropertyUtils;
import pl.telleza.epromak.professional.client.lite.connection.ConnectionController;
import pl.telleza.epromak.professional.client.lite.connection.ConnectionState;
import pl.telleza.epromak.professional.client.lite.frames.ConnectionListener;
import pl.telleza.epromak.professional.client.lite.frames.ConnectionRegistry;
import pl.telleza.epromak.professional.client.lite.frames.MenuBuilder;
import pl.telleza.epromak.professional.client.lite.frames.TitlePaneInstaller;
import pl.telleza.epromak.professional.client.lite.frames.ToolbarButtonBinder;
import pl.telleza.epromak.professional.client.lite.windows.AppletFrameManager;
import pl.telleza.epromak.professional.client.lite.windows.WindowOptions;
import pl.telleza.epromak.professional.client.utils.ComponentBlocker;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.zlecenia.TransakcjeCustomFrame;
import pl.telleza.epromak.professional.client.zlecenia.ZleceniaCustomFrame;
import pl.telleza.epromak.professional.util.Logf;

public class LiteViewApplet extends JApplet {

	/**
	 * Set by createFrame to the frame it built, and null until a frame has been built.
	 */
	protected BaseFrame currentFrame;

	/**
	 * Created in init, so pasekNarzedziowy, detachApplet and getLiteFrameManager find null if they
	 * are called before init.
	 */
	private AppletFrameManager liteFrameManager;

	/**
	 * Any value passed to a constructor is replaced in init by AppletPropertiesLoader. createFrame
	 * reads its feature flags from here.
	 */
	protected Properties settings;

	/**
	 * The constructor value is overwritten in init by the applet parameter. createFrame copies
	 * this id into quotes-type frames.
	 */
	private String windowId;

	static {
		// Static initializers run in textual order, so the server logger is disabled before the
		// logger field below is constructed.
		Logf.disableServerLogger();
	}

	static Logf logger = new Logf(LiteViewApplet.class);

	public LiteViewApplet() {

	}

	public LiteViewApplet(Properties settings) {
		super();
		this.settings = settings;
	}

	public LiteViewApplet(Properties settings, String windowId) {
		this(settings);
		this.windowId = windowId;
	}

	@Override
	public void init() {
		this.setLayout(new BorderLayout());
		this.setContentPane(new JDesktopPane());
		this.getContentPane().setLayout(new BorderLayout());

		windowId = getParameter(WindowOptions.WINDOW_ID_KEY);
		// The manager stored under this window id is taken and then removed, so a second init with
		// the same id finds null and gets no parent id.
		AppletFrameManager frameParams = (AppletFrameManager) ConnectionRegistry.getInstance()
				.getItemsByCode().get(windowId);
		ConnectionRegistry.getInstance().getItemsByCode().remove(windowId);

		Long parentId = null;
		if (frameParams != null) {
			parentId = frameParams.getContent().getWindowID();
		}

		String liteWindowSettings = getParameter(WindowOptions.WINDOW_SETTINGS_KEY);
		// A missing parameter, or any value other than true or false, keeps the default of true.
		boolean czyOknoWyskakujace = getParameterBoolean("czyOknoWyskakujace",
				true);
		liteFrameManager = new AppletFrameManager(czyOknoWyskakujace, windowId,
				liteWindowSettings, this, parentId);
		liteFrameManager.setContainer(getContentPane());

		// Settings must be loaded before otworzOkno, because connect and createFrame both read
		// them.
		settings = AppletPropertiesLoader.loadProperties(this);
		this.otworzOkno(liteFrameManager);

		logger.info("LiteViewApplet.init() - okno wbudowane, id=[" + windowId
				+ "]" + ", ustawienia=[" + liteWindowSettings + "]");
	}

	public void pasekNarzedziowy() {
		liteFrameManager.getContent().toolbarToggleVisibleLite();
	}

	public void showMessage(Throwable t) {
		JOptionPane.showMessageDialog(LiteViewApplet.this,
				t.getLocalizedMessage(),
				I18n.getMessage("LiteViewApplet.warning"),
				JOptionPane.WARNING_MESSAGE);
	}

	/**
	 * Comparison ignores case, so "FALSE" gives false. Any other value, such as "yes", keeps
	 * defaultValue.
	 */
	public boolean getParameterBoolean(String sNazwaParametru,
			boolean defaultValue) {
		boolean parValue = defaultValue;
		String sValue = this.getParameter(sNazwaParametru);

		if (sValue != null) {
			if ("true".equalsIgnoreCase(sValue)) {
				parValue = true;
			} else if ("false".equalsIgnoreCase(sValue)) {
				parValue = false;
			}
		}
		logger.info("sNazwaParametru=[" + sNazwaParametru + "]"
				+ "; sValue=[" + sValue + "]" + "; parValue=" + parValue);
		return parValue;
	}

	public void otworzOkno(final AppletFrameManager frameManager) {
		// Shown before connecting. onConnected, onStop and the INITIATED branch all hide it again.
		frameManager.showWaitWindow();

		final Properties properties = PropertyUtils.parseProperties(frameManager.getSettings().getSettings());
		String headersFields = (String) properties.get("HeadersFields");
		
		// The translated headers replace Headers and are written back into the settings string,
		// because createFrame parses the settings again and must see the translated labels.
		String headers = translateHeaders(headersFields);
		if (headers != null && headers.length() > 0) {
			properties.remove("Headers");
			properties.put("Headers", translateHeaders(headersFields));
			frameManager.getSettings().setSettings(PropertyUtils.toPropertyString(properties));
		}
		
		ConnectionController connectionController = ConnectionController
				.getInstance();
		ConnectionListener connectionListener = new ConnectionListener() {

			@Override
			public void onConnected() {
				frameManager.hideWaitWindow();
				createFrame(frameManager);
			}

			@Override
			public void onStop() {
				frameManager.hideWaitWindow();
			}

			@Override
			public void onStart() {

			}

		};

		// Two paths build the frame: the listener's onConnected later, or the INITIATED branch
		// below right away. The wait window is hidden on each path.
		ConnectionState connectionState = connectionController.connect(
				connectionListener, settings);
		// Detached windows use invokeLater so this caller does not wait. Others use invokeAndWait
		// and block until the frame exists.
		if (connectionState == ConnectionState.INITIATED) {
			frameManager.hideWaitWindow();
			try {
				if (frameManager.getSettings() != null
						&& frameManager.getSettings().isDetached()) {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							createFrame(frameManager);
						}
					});
				} else {
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							createFrame(frameManager);
						}
					});
				}
			} catch (InvocationTargetException e) {
				// Failures are only printed, and otworzOkno returns normally with no frame built.
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	private BaseFrame createFrame(final AppletFrameManager frameManager) {
		long parentId;
		// With no parent id in the settings, the current time in milliseconds becomes the parent
		// id.
		if (frameManager.getSettings().getParentId() != null) {
			parentId = frameManager.getSettings().getParentId();
		} else {
			parentId = System.currentTimeMillis();
		}
		Properties properties = PropertyUtils.parseProperties(frameManager
				.getSettings().getSettings());
		boolean czyDzieckoAplikacji = false;
		List<String> tabeleStandardowe = null;
		BaseFrame res = null;
		try {
			// Boolean.valueOf gives false for a missing property or any text other than "true" in
			// any case.
			boolean czyWykresyFN = Boolean.valueOf(settings
					.getProperty(LiteParameter.ENABLED_FNCHARTS.getName()));
			boolean czyOknaPowiazane = Boolean
					.valueOf(settings
							.getProperty(LiteParameter.ASSOCIATED_WINDOWS_ENABLED
									.getName()));
			

			QuotesPopupMenu menu = WindowManager.getInstance().createLayout(
					czyWykresyFN);
			
			MenuBuilder menuBuilder = new MenuBuilder();
			// The view menu is first bound as a quotes table because no frame exists yet.
			// Quotes-type frames rebind it below with their real table kind.
			menuBuilder.bindViewMenu(menu, frameManager, TableKind.QUOTES_TABLE, czyWykresyFN);
			
			currentFrame = WindowManager.getInstance().createFrame(parentId,
					properties, czyDzieckoAplikacji, tabeleStandardowe,
					frameManager, menu);
			menuBuilder.bindToolbarButton(menu, currentFrame, frameManager);
			
			ToolbarButtonBinder binder = new ToolbarButtonBinder();
			TitlePaneInstaller installer = new TitlePaneInstaller();
			installer.installTitlePaneButtons(currentFrame, frameManager);

			// Only these three frame types receive the applet, the window id and icon buttons. The
			// cast expects their first table to be a ColumnConfigTable.
			if (currentFrame instanceof QuotesTablePanel
					|| currentFrame instanceof ZleceniaCustomFrame
					|| currentFrame instanceof TransakcjeCustomFrame) {
				BaseFrame quotes = currentFrame;
				quotes.setAppletLite(frameManager.getApplet());
				quotes.setIdOknaLite(windowId);
				TableKind tableType = ((ColumnConfigTable) currentFrame
						.getTablesEpm()[0]).getTableType();
				boolean visible = czyWykresyFN;
				menuBuilder.bindViewMenu(menu, frameManager, tableType, visible);

				binder.bindIconButtons(currentFrame, frameManager, tableType);
			}
			if (currentFrame instanceof DetailsFrame
					|| currentFrame instanceof DetailsWindow) {
				menu.rebuildMenu();
			}

			// A details or chart frame that has a PSEUDO_ISIN property registers it with the
			// columns saver under the frame's window id and sends it at once. This happens only
			// when a columns saver exists.
			if (currentFrame.getTablesEpm() != null
					&& currentFrame.getTablesEpm()[0] != null
					&& (((ColumnConfigTable) currentFrame.getTablesEpm()[0])
							.getTableType().equals(TableKind.DETAILS) || ((ColumnConfigTable) currentFrame
							.getTablesEpm()[0]).getTableType().equals(
							TableKind.CHART))) {
				String pseudoIsin = properties
						.getProperty("PSEUDO_ISIN");
				List<Object> kolumnRPseudoIsin = new ArrayList<Object>();
				if (pseudoIsin != null
						&& WindowManager.getInstance().getColumnsSaver() != null) {
					kolumnRPseudoIsin.add(pseudoIsin);
					WindowManager.getInstance().getColumnsSaver()
							.register(currentFrame.getWindowID(),
									kolumnRPseudoIsin, null, null);
					WindowManager.getInstance().getColumnsSaver().sendPending();
				}
			}
			res = currentFrame;
			// Dependencies are applied and the window is registered only if every step above
			// succeeded.
			frameManager.applyDependency(properties, true);

			LiteControllerApplet.rejestrujOknoAppletu(frameManager);
		} catch (Throwable t) {
			// Any Throwable is logged, the method returns null and the window is not registered
			// with the controller.
			logger.info("WARN:" + t.getLocalizedMessage());
			t.printStackTrace();
		}
		return res;
	}

	public void detachApplet() {
		liteFrameManager.applyDependency(null, true);

	}

	public AppletFrameManager getLiteFrameManager() {
		return liteFrameManager;
	}

	/**
	 * blokujApplet
	 */
	public void blokujApplet() {
		logger.info("blokujApplet(): idOkna=" + windowId);
		ComponentBlocker.blockApplet(this);
	}

	public void odBlokujApplet() {
		logger.info("odBlokujApplet(): idOkna=" + windowId);
		ComponentBlocker.unblockApplet(this);
	}

	public void forceClose() {
		// System.exit stops the whole Java process hosting the applet with status 2, not only this
		// applet.
		System.exit(2);
	}
	
	/**
	 * Splits on "|" (escaped because split takes a regex), then on ";", and looks up each name as
	 * "LiteViewApplet." plus the name. The raw name is kept when the lookup returns null. For
	 * "Name;Price|Vol" the result is msg(Name);msg(Price)|msg(Vol). A null input gives an empty
	 * string.
	 */
	private String translateHeaders(String headersFields) {
		StringBuilder headers = new StringBuilder();
		if (headersFields != null && headersFields != "") {
			String[] headersTabsArr = headersFields.split("\\|");
			for (int i = 0; i < headersTabsArr.length; i++) {
				String headersTab = headersTabsArr[i];
				String[] headersArray = headersTab.split(";");
				
				for (int j = 0; j < headersArray.length; j++) {
					String header = headersArray[j];
					if (header != "") {
						String newHeader = I18n.getMessage("LiteViewApplet." + header);
						if (newHeader != null && newHeader != "") {
							headers.append(newHeader);
						} else {
							headers.append(header);
						}
						
						if (j < headersArray.length-1) {
							headers.append(";");
						}
					}
				}
				
				if (i < headersTabsArr.length - 1) {
					headers.append("|");
				}
			}
		}
		
		return headers.toString();
	}

}
