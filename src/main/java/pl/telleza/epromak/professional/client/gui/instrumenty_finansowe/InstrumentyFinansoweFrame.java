/*
 * Hosts the financial instruments panel in a form window and saves its state as Properties.
 * buildProperties writes the bounds, the rows of each active tab under a type prefix, the hidden
 * column indices, the table font and the selected tab, and loadProperties reads them back. Rows
 * read back are kept in three maps keyed by tab name, which createPanel2 passes to the panel
 * constructor. Portfolio snapshots that arrive through update reach the panel via applyData. The
 * refresh button runs the PortfolioRefreshable callback through RefreshActionListener.
 */
package pl.telleza.epromak.professional.client.gui.instrumenty_finansowe;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JPanel;

import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.components.columnmenu.ColumnMenuManager;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.obligacje_superike.ObligacjeSuperikePanel;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.rynek_kasowy.CashMarketPanel;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.rynek_terminowy.RynekTerminowyPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormWindow;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.BaseTableModel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.ConfigurableTable;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.SettingKey;

public class InstrumentyFinansoweFrame extends AbstractFormWindow {

	/**
	 * RefreshActionListener calls this when the refresh button is pressed, and reaches it through
	 * package access. When it is null, pressing the button only hides and shows the button.
	 */
	PortfolioRefreshable callback;

	/**
	 * Maps each tab name to its saved rows, one map per tab type. Only loadProperties fills them.
	 * While all three are null, createPanel2 builds the panel with just its default tabs.
	 */
	private Map spotTabRows;
	private Map termTabRows;
	private Map superIkeTabRows;

	/**
	 * Tab names in their saved order, which sets the order in which tabs are re-added.
	 */
	private List tabNames;

	
	/**
	 * Lower bounds applied by the constructor through setMinimumSize, giving 200 wide by 330 high.
	 */
	private static int MIN_HEIGHT = 330;
	private static int MIN_WIDTH = 200;
	 
	/**
	 * Property key for the tabbed pane's selected index. loadProperties uses "0" when it is
	 * missing.
	 */
	private static String SELECTED_TAB_KEY = "selectedTab";


	public InstrumentyFinansoweFrame(long id, int type, String title, Properties props, boolean reloadVisible, PortfolioRefreshable portfolioRefreshable) {
		super(id, type, title, props, reloadVisible);
		this.callback = portfolioRefreshable;
		setRefreshable(true);
		setMaximizable(true);
		
		setMinimumSize(new Dimension(MIN_WIDTH,
				MIN_HEIGHT));
	}

	/**
	 * Reads what buildProperties writes. The three font keys are required. Saved tabs
	 * are appended through addTabWithRows with no column map. The key prefix picks the type: a
	 * SuperikeTab entry is added as a non-cash tab.
	 */
	@Override
	public void loadProperties(Properties properties) {
		// Bounds are applied only when present and parsable. The location is set directly, but
		// width and height become the preferred size, not the current size.
		String bounds = properties.getProperty("Bounds");
		Rectangle rectangle = null;
		if (bounds != null)
			rectangle = WindowManager.getInstance().parseBounds(bounds);
		if (rectangle != null) {
			setLocation(new Point(rectangle.x, rectangle.y));
			setPreferredSize(new Dimension(rectangle.width, rectangle.height));
		}

		tabNames = WindowManager.getInstance().parseStringList(
				properties.getProperty("TabNames"));
		if (tabNames != null) {
			spotTabRows = new HashMap();
			termTabRows = new HashMap();
			superIkeTabRows = new HashMap();
			Iterator it = tabNames.iterator();

			while (it.hasNext()) {
				String tabName = (String) it.next();
				List rows;

				// The prefix a tab's rows were stored under decides its type. A name listed in
				// TabNames with none of the three prefixes is skipped.
				if (properties.getProperty("KasowyTab:" + tabName) != null) {
					rows = WindowManager.getInstance().parseStringList(
							properties.getProperty("KasowyTab:" + tabName));
					spotTabRows.put(tabName, rows);
					((InstrumentyFinansowePanel)panel).addTabWithRows(true, rows, tabName, -1, null);
				} else if(properties.getProperty("TerminowyTab:" + tabName) != null)
				{
					rows= WindowManager.getInstance().parseStringList(
							properties.getProperty("TerminowyTab:" + tabName));
					termTabRows.put(tabName, rows);
					((InstrumentyFinansowePanel)panel).addTabWithRows(false, rows, tabName, -1, null);
				} else if(properties.getProperty("SuperikeTab:" + tabName) != null)
				{
					rows= WindowManager.getInstance().parseStringList(
							properties.getProperty("SuperikeTab:" + tabName));
					superIkeTabRows.put(tabName, rows);
					((InstrumentyFinansowePanel)panel).addTabWithRows(false, rows, tabName, -1, null);
				}
			}
		}
		
		// The index is applied after saved tabs are re-added, so it can point at one of them.
		String value = properties.getProperty(SELECTED_TAB_KEY, "0");
		((InstrumentyFinansowePanel)panel).getTabbedPane().setSelectedIndex(Integer.valueOf(value));
		// Bold is accepted as "1" or "true". buildProperties writes String.valueOf(isBold()), so
		// the stored value is "true" or "false".
		String bold = properties.getProperty(SettingKey.FONT_IS_BOLD.getKey());
		Font font = new Font(properties.getProperty(SettingKey.FONT_NAME.getKey()), 
				bold.equals(String.valueOf(1)) || bold.equals(String.valueOf(true)) ? Font.BOLD : Font.PLAIN, 
				Integer.parseInt(properties.getProperty(SettingKey.FONT_SIZE.getKey())));
		// Only InstrumentTablePanel components get the font. Row height is the font size plus 7,
		// so size 12 gives rows 19 high.
		for (Component next : ((InstrumentyFinansowePanel)getPanel()).getTabbedPane().getComponents()) {
			if (next instanceof InstrumentTablePanel) {
				InstrumentTablePanel instrumentTablePanel = (InstrumentTablePanel) next;
				((ConfigurableTable)instrumentTablePanel.getTable()).setFont(font);
				((ConfigurableTable)instrumentTablePanel.getTable()).setRowHeight(font.getSize()+7);
			}
		}

	}

	/**
	 * Writes the format that loadProperties and the panel constructors parse. Type, locationX and
	 * locationY are written too, but loadProperties reads only Bounds.
	 */
	@Override
	public Properties buildProperties() {
		InstrumentyFinansowePanel ifPanel = (InstrumentyFinansowePanel) getPanel();
		Properties p = new Properties();
		p.setProperty("Type", "InstrumentyFinansowe");
		p.setProperty("locationY", String.valueOf(getY()));
		p.setProperty("locationX", String.valueOf(getX()));
		Point point = getLocation();
		Rectangle rectangle = getBounds();
		p.setProperty("Bounds", WindowManager.getInstance()
				.rectangleToString(
						new Rectangle(point.x, point.y,
								rectangle.getSize().width,
								rectangle.getSize().height)));


		// Stays null when no tab is active, and then TabNames is not written at all.
		String tabNamesString = null;
		
		// Collects hidden columns as name:[i, j] entries joined by '|', for example Spot:[2,
		// 5]|Term:[]. This is the format InstrumentyFinansowePanel.parseInvisibleColumns reads.
		StringBuffer sb = new StringBuffer();
		
		for (Component tabObject : ifPanel.getTabbedPane().getComponents()) {
			if (tabObject instanceof InstrumentTablePanel) {
				InstrumentTablePanel tabName = (InstrumentTablePanel) tabObject;
				// Only active tabs save their name and rows. Hidden columns and font are recorded
				// for every table panel.
				if (tabName.isActive()) {
					// 1. build comma-separated list of tab names
					if (tabNamesString != null)
						tabNamesString += "," + tabName.getName();
					else
						tabNamesString = tabName.getName();
					// 2. save the rows of each tab in a separate property
					if (tabObject instanceof CashMarketPanel)
						p.setProperty("KasowyTab:" + tabName.getName(), WindowManager
								.getInstance().listToString(
										((BaseTableModel) tabName.getTable()
												.getModel()).getRows()));
					else if (tabObject instanceof RynekTerminowyPanel)
						p.setProperty("TerminowyTab:" + tabName.getName(), WindowManager
								.getInstance().listToString(
										((BaseTableModel) tabName.getTable()
												.getModel()).getRows()));
					else if (tabObject instanceof ObligacjeSuperikePanel)
						p.setProperty("SuperikeTab:" + tabName.getName(), WindowManager
								.getInstance().listToString(
										((BaseTableModel) tabName.getTable()
												.getModel()).getRows()));
					
				}
				
				ColumnMenuManager manager = ((ConfigurableTable)tabName.getTable()).getColumnFilter();
				if (manager != null) {
					sb.append(tabName.getName() + ":");
					sb.append(Arrays.toString(manager.getHiddenColumnIndices()) + "|");
				}
				
				// Each font key holds a single value that every tab overwrites, so the font of the
				// last table panel is the one saved.
				p.setProperty(SettingKey.FONT_NAME.getKey(), ((ConfigurableTable)tabName.getTable()).getFont().getFontName());
				p.setProperty(SettingKey.FONT_SIZE.getKey(), String.valueOf(((ConfigurableTable)tabName.getTable()).getFont().getSize()));
				p.setProperty(SettingKey.FONT_IS_BOLD.getKey(), String.valueOf(((ConfigurableTable)tabName.getTable()).getFont().isBold()));
			}
		}
		
		// Removes the '|' left after the last entry.
		if (sb.length() > 0)
			sb.deleteCharAt(sb.length()-1);
		p.setProperty("InvisibleColumns", sb.toString());
		
		
		if (tabNamesString != null)
			p.setProperty("TabNames", tabNamesString);
		

		p.setProperty(SELECTED_TAB_KEY, String.valueOf(ifPanel.getTabbedPane().getSelectedIndex()));
		return p;
	}

	@Override
	public Dimension preferredSize() {
		// Fixed size that does not depend on the saved bounds.
		return new Dimension(800, 660);
	}

	/**
	 * With no maps from loadProperties, uses the default-tab constructor, which also gets this
	 * window as parent. Otherwise uses the constructor that re-adds saved tabs by name.
	 */
	protected InstrumentyFinansowePanel createPanel2() {
		InstrumentyFinansowePanel ifPanel;
		if (spotTabRows == null && termTabRows == null && superIkeTabRows == null)
			ifPanel = new InstrumentyFinansowePanel(properties, this);
		else
			ifPanel = new InstrumentyFinansowePanel(spotTabRows, termTabRows, superIkeTabRows, tabNames, properties);

		ifPanel.setPreferredSize(new Dimension(750,250));

		return ifPanel;
	}

	

	/**
	 * Loads the snapshot into every tab through the panel, then takes the window title from the
	 * snapshot.
	 */
	protected void applyData(PortfolioSnapshot portfolio) {
		((InstrumentyFinansowePanel) getPanel()).applyContext(portfolio);
		setTitle(portfolio.getTitle());
	}

	/**
	 * Empty hook, reached through beginAction.
	 */
	public void onRefreshed(PortfolioSnapshot portfolioSnapshot) {
	}

	/**
	 * Empty hook, reached through endAction.
	 */
	public void onLoaded(PortfolioSnapshot portfolioSnapshot) {
	}

	@Override
	protected void addActionListenerRefreshButton() {
		refreshButton.addActionListener(new RefreshActionListener(this));
	}
	
	/**
	 * Collects the tables of all tabs and passes them to the toolbar controller.
	 */
	@Override
	public void build() {
		// The tables array matches the panel's current tab list, so build must run again after
		// tabs are added or removed.
		List tabs = ((InstrumentyFinansowePanel)getPanel()).getTabs();
		tables = new ConfigurableTable[tabs.size()];
		for (int i=0; i<tabs.size(); i++)
			tables[i] =  ((InstrumentTablePanel)tabs.get(i)).getTable();
		
		// Attaches a toolbar if there is none. Otherwise gives the new table array to the
		// toolbar's controller, if it has one.
		if (getToolbarPanel() == null)
			attachToolbar(); 
		else if (getToolbarPanel().getController() != null)
			getToolbarPanel().getController().setTables((ConfigurableTable[]) tables);
	}

	@Override
	public void beginAction(Object object) {
		// The argument must be a PortfolioSnapshot or the cast throws ClassCastException. update
		// and endAction have the same rule.
		onRefreshed((PortfolioSnapshot) object);
	}

	@Override
	protected void update(Object object) {
		applyData((PortfolioSnapshot) object);
	}

	@Override
	protected JPanel createPanel() {
		return createPanel2();
	}

	@Override
	public void endAction(Object object) {
		onLoaded((PortfolioSnapshot) object);
	}

	
}
