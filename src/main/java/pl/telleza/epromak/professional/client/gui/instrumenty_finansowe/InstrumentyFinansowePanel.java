/*
 * Shows portfolio instruments in tabs: a cash market tab, optionally with a CashMarketTab
 * container beside it, a futures tab, an optional SuperIKE bonds tab, and saved extra tabs added
 * by addTabWithRows. The tabs list holds the table panels, not the container, and is what
 * applyContext, propagateValue, recalculateTotal and refreshTables iterate over. applyContext
 * stores the latest snapshot, which addTabWithRows uses to fill new tabs at once. Totals go from
 * each tab through PanelTotalsListener into recalculateTotal, and updateTotal shows them in the
 * border title.
 */
package pl.telleza.epromak.professional.client.gui.instrumenty_finansowe;

import java.awt.BorderLayout;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JTabbedPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.obligacje_superike.ObligacjeSuperikePanel;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.rynek_kasowy.CashMarketPanel;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.rynek_kasowy.CashMarketTab;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.rynek_terminowy.RynekTerminowyPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.ConfigurableTable;
import pl.telleza.epromak.professional.client.utils.DecimalUtils;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.common.memdb.ValueFormatter;

public class InstrumentyFinansowePanel extends AbstractFormPanel {
	/**
	 * Table panels the panel iterates over. addTabWithRows and applyContext keep it in step with
	 * tabbedPane.
	 */
	private List tabs = new LinkedList();
	private PortfolioSnapshot snapshot;
	/**
	 * Localized tab titles. They also serve as component names and as keys into invisibleColumns.
	 */
	private String spotTabName = I18n.getMessage("InstrumentyFinansowe.rynekKasowy");
	private String termTabName = I18n.getMessage("InstrumentyFinansowe.rynekTerm");
    private String superIkeTabName = I18n.getMessage("InstrumentyFinansowe.obligacjeSuperIKE");
	private JTabbedPane tabbedPane;
	/**
	 * Maps a tab name to an int[] of hidden column indices. Null when the properties held no
	 * InvisibleColumns value.
	 */
	private Map invisibleColumns;
	private Properties properties;
	/**
	 * Total shown in the border title by buildTitle. Starts at zero.
	 */
	private BigDecimal totalValue = new BigDecimal(0);

	/**
	 * Container for per-exchange cash tabs. Created only when the currency-tab application
	 * parameter is set.
	 */
	private CashMarketTab spotMarketPanel = null;
	CashMarketPanel spotMarketTab = null;
	RynekTerminowyPanel termMarketTab = null;
	ObligacjeSuperikePanel superIkeTab = null;
	
    /**
     * Set only by the first constructor, and passed to the CashMarketTab container.
     */
    private InstrumentyFinansoweFrame parentWindow;
	public InstrumentyFinansowePanel(Properties props, InstrumentyFinansoweFrame parentWindow)
	{
		properties = props;
        this.parentWindow = parentWindow;
		if (properties != null && properties.getProperty("InvisibleColumns") != null)
			parseInvisibleColumns(properties.getProperty("InvisibleColumns"));
		initLayout();
	}
	
	/**
	 * Re-adds saved tabs after the default tabs. tabNames must not be null. A name found in
	 * neither the spot map nor the term map is looked up in the SuperIKE map and, like term tabs,
	 * added as non-cash.
	 */
	public InstrumentyFinansowePanel(Map spotMap, Map termMap, Map superIkeMap, List tabNames, Properties props)
	{
		properties = props;
		if (props != null && props.getProperty("InvisibleColumns") != null)
			parseInvisibleColumns(props.getProperty("InvisibleColumns"));
		initLayout();
		
		Iterator it = tabNames.iterator();
		while (it.hasNext())
		{
			String tabName = (String)it.next();
			if (spotMap.containsKey(tabName))
				addTabWithRows(true, (List) spotMap.get(tabName), tabName,
						-1, invisibleColumns);
			else if (termMap.containsKey(tabName))
				addTabWithRows(false, (List) termMap.get(tabName), tabName,
						-1, invisibleColumns);
			else
				addTabWithRows(false, (List) superIkeMap.get(tabName), tabName,
					-1, invisibleColumns);
		}
	}
	
	/**
	 * Parses entries such as "Spot:[2, 5]|Term:[]", which gives Spot mapped to {2, 5}. An entry
	 * whose bracket part is "[]" (length 2) is skipped.
	 */
	private void parseInvisibleColumns(String input)
	{
		if (input != null)
		{
			invisibleColumns = new HashMap();
			String[] tabs = input.split("\\|");
			for (String tab: tabs) {
				String[] parsed = tab.split(":");
				
				if (parsed[1].length() > 2) {
					String[] values = parsed[1].substring(1, parsed[1].length()-1).split(",");
					int[] columns = new int[values.length];
					for (int i=0; i<values.length; i++)
						columns[i] = Integer.parseInt(values[i].trim());
					invisibleColumns.put(parsed[0], columns);
				}
			}
		}
	}

	private void initLayout() {
		setLayout(new BorderLayout());

		createTabs();

		setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED), "", TitledBorder.LEFT, TitledBorder.CENTER));
	}

	public void propagateValue(String identifier, double value) {
		Iterator it = this.tabs.iterator();
		while(it.hasNext())
		{
		    InstrumentTablePanel tablePanel = (InstrumentTablePanel)it.next();
		    tablePanel.getTableModel().updateRate(identifier, value);
		}
	}
	
	/**
	 * Each built-in tab gets its own Properties with its hidden columns, looked up by its
	 * localized title.
	 */
	private void createTabs() {
		tabbedPane = new JTabbedPane();
		Properties spotTabProps = null;
		Properties termTabProps = null;
		Properties superikeTabProps = null;
		spotTabProps = new Properties();
		termTabProps = new Properties();
        superikeTabProps = new Properties();
		if (invisibleColumns != null)
		{
			int[] spot = (int[]) invisibleColumns.get(spotTabName);
			if (spot != null) 
				spotTabProps.put("InvisibleColumns", Arrays.toString(spot));
			
			int[] term = (int[]) invisibleColumns.get(termTabName);
			if (term != null) 
				termTabProps.put("InvisibleColumns", Arrays.toString(term));
			
			int[] superike = (int[]) invisibleColumns.get(superIkeTabName);
			if(superike!=null)
				superikeTabProps.put("InvisibleColumns", Arrays.toString(superike));
		}

		WindowManager windowManager = WindowManager.getInstance();
		ClientContext ctx =	windowManager.getContext();
		boolean useCashTab = false;
		if(ctx.getContext().getSystemContext().getParametryAplikacji()!=null)
		{
			useCashTab = ctx.getContext().getSystemContext().getParametryAplikacji().isZakladkiWalutyRNZ();
		}
		
		// The container is added first, then the flat cash panel is inserted at index 0, so it
		// comes before the container under the same title.
		if (useCashTab) {
			spotMarketPanel = new CashMarketTab(parentWindow);
			spotMarketPanel.setName(spotTabName);
			spotMarketPanel.setPreferredSize(getPreferredSize());
			tabbedPane.addTab(spotTabName, spotMarketPanel);
			
			spotMarketTab = new CashMarketPanel(spotTabName, false, spotTabProps);
			spotMarketTab.setName(spotTabName);

			tabs.add(spotMarketTab);
			
			tabbedPane.add(spotMarketTab,spotTabName  , 0);
		}
		else
		{
			spotMarketTab = new CashMarketPanel(spotTabName, false, spotTabProps);
			spotMarketTab.setName(spotTabName);
			tabs.add(spotMarketTab);
			
			tabbedPane
			.addTab(spotTabName, spotMarketTab);
		}
			

		termMarketTab = new RynekTerminowyPanel(termTabName, false, termTabProps);
		termMarketTab.setName(termTabName);
		tabs.add(termMarketTab);
		tabbedPane.addTab(termTabName, termMarketTab);
		// The SuperIKE tab needs both the application parameter and the selected account's
		// permission.
		if(ctx.getContext().getSystemContext().getParametryAplikacji() != null && ctx.getContext().getSystemContext().getParametryAplikacji().isSuperIKE() && ctx.getContext().getUserContext().getWybranyRachunek().getDaneRachunku().getUprawnieniaRachunku().isSuperIKE()){
			superIkeTab = new ObligacjeSuperikePanel(superIkeTabName, false, superikeTabProps);
			tabs.add(superIkeTab);
			tabbedPane.addTab(superIkeTabName, superIkeTab);
		}

		add(tabbedPane, BorderLayout.CENTER);

	}

	/**
	 * Does nothing when rows is null or empty. cash false builds a RynekTerminowyPanel. An index
	 * of 0 or more replaces the tab at that position in both tabbedPane and tabs, and -1 appends.
	 * If a snapshot is already known, the new tab is filled from it, selected, and its first row
	 * selected.
	 */
	public void addTabWithRows(boolean cash, List rows, String name, int index, Map invisibleColumns) {
		if (rows != null && rows.size() > 0) {
			InstrumentTablePanel tab = null;
			Properties props = new Properties();
			if (invisibleColumns != null)
				props.put("InvisibleColumns", Arrays.toString((int[])invisibleColumns.get(name)));
			
			if (cash) {
				tab = new CashMarketPanel(name, true, rows, props);
				if (snapshot != null)
					tab.loadData(snapshot);
			}
			else {
				tab = new RynekTerminowyPanel(name, true, rows, props);
				if (snapshot != null)
					tab.loadData(snapshot);
			}

			if (snapshot != null) {
				setTotalValue(snapshot.getTotalValue());
			}
			tab.setReady(cash);

			String tabName = name;
			tab.setName(tabName);

			if (index > -1) {

				// The old component is removed from tabs by identity, then the new tab takes the
				// same index in both.
				tabs.remove(tabbedPane.getComponentAt(index));
				tabbedPane.remove(index);
				tabbedPane.add(tab, tabName, index);
				tabs.add(index, tab);

			} else {
				tabbedPane.add(tab, tabName);
				tabs.add(tab);
			}
			
			if (snapshot != null) {
				propagateTotal(snapshot.getTotalValue());

				((ConfigurableTable)tab.getTable()).autoSizeColumns();
				tabbedPane.setSelectedComponent(tab);
				// select only the first row
				tab.getTable().getSelectionModel()
					.clearSelection();
				tab.getTable().getSelectionModel()
					.setSelectionInterval(0, 0);
			}

			tab.switchMode(true, null);
			tab.setFocusBorder();
		}
	}

	/**
	 * Stores the snapshot for later addTabWithRows calls, rearranges the cash tabs, then clears
	 * and reloads every tab and restores the user's tab selection.
	 */
	public void applyContext(PortfolioSnapshot portfolio) {
		this.snapshot = portfolio;

		PanelTotalsListener listener = new PanelTotalsListener(this);
		
		int activeTabs = 0; 

		boolean useCashTab = false;
		WindowManager windowManager = WindowManager.getInstance();
		ClientContext ctx =	windowManager.getContext();
		if(ctx.getContext().getSystemContext().getParametryAplikacji()!=null)
		{
			useCashTab = ctx.getContext().getSystemContext().getParametryAplikacji().isZakladkiWalutyRNZ();
		}
		
		if (useCashTab && spotMarketPanel != null) {
			
			// Captured before buildTabs so the earlier state decides the last branch.
			boolean visible = spotMarketPanel.isMultipleExchanges();
			spotMarketPanel.buildTabs(portfolio, tabs);
			
			// An empty container is removed. If the container has created its own tabs, the flat
			// cash panel leaves both the pane and the list. Otherwise, if several exchanges were
			// shown before, the container is removed.
			if (spotMarketPanel.isEmpty()) {
				tabbedPane.remove(spotMarketPanel);
			} else if (spotMarketPanel.isTabsCreated()){

					tabbedPane.remove(spotMarketTab);
					tabs.remove(spotMarketTab);
					
				}
			else if (visible)
			{
					tabbedPane.remove(spotMarketPanel);
				}
			}
			
		InstrumentTablePanel tab;
		// Both the outer and the inner selection are saved, because the loop below selects each
		// tab in turn.
		int selectedIndex = tabbedPane.getSelectedIndex();
		int selectedIndex2 = 0;
		if (spotMarketPanel != null) {
			JTabbedPane onCash = spotMarketPanel.getTabbedPane();
			if (onCash != null)
				selectedIndex2 = onCash.getSelectedIndex();
		}


		if (tabs.size() > 0) {
			Iterator it = tabs.iterator();
			while (it.hasNext()) {
				tab = (InstrumentTablePanel) it.next();
				if (tab.getTableModel().getRowCount() > 0)
					tab.getTableModel().clearRows();
				tab.loadData(portfolio);
				
				setTotalValue(portfolio.getTotalValue());
				// Gives each tab a listener that recalculates the panel total when notified.
				tab.setSelectedItem(listener);
				
				((ConfigurableTable)tab.getTable()).autoSizeColumns();
	
				// A tab of none of the three known types is in the container's inner pane, so it
				// is selected there and counted in activeTabs.
				if (!(tab instanceof RynekTerminowyPanel) && !(tab instanceof CashMarketPanel) && !(tab instanceof ObligacjeSuperikePanel)) {
					spotMarketPanel.getTabbedPane().setSelectedComponent(tab);
					activeTabs++;
				}
				else
					tabbedPane.setSelectedComponent(tab);

			}
			// Both selections are restored only if inner-pane tabs were visited. Otherwise only
			// the outer selection is restored.
			if (activeTabs > 0) {
				// restore the previous selection
				JTabbedPane onSpot = spotMarketPanel.getTabbedPane();
				tabbedPane.setSelectedIndex(selectedIndex);
				onSpot.setSelectedIndex(selectedIndex2);
			}
			else
				tabbedPane.setSelectedIndex(selectedIndex);
		}
	}

	/**
	 * Sets the panel's title total to the same value once for each tab. With no tabs, the title
	 * stays unchanged.
	 */
	public void propagateTotal(BigDecimal totalValue) {
		Iterator it = this.tabs.iterator();
		while(it.hasNext())
		{
		    InstrumentTablePanel tablePanel = (InstrumentTablePanel)it.next();
		    updateTotal(totalValue);
		}
	}

	/**
	 * Shows the default currency and the formatted total. Uses the plain title when totalValue is
	 * null.
	 */
	protected String buildTitle() {

		String waluta = WindowManager.getInstance().getContext().getContext()
				.getSystemContext().getDomyslnaWaluta();
		if (totalValue != null)
			return I18n.getMessage("InstrumentyFinansowe.titleWycena") + " [" + waluta + "]: "
				+ ValueFormatter.format2(DecimalUtils.normalize(totalValue));
		else
			return I18n.getMessage("InstrumentyFinansowe.title");
	}

	/**
	 * If buildTitle returns null, the border title is left empty.
	 */
	public void updateTotal(BigDecimal totalValue) {
		this.totalValue = totalValue;
		String title = buildTitle();
		if (title == null)
			title = "";
		setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED), title, TitledBorder.LEFT, TitledBorder.CENTER));
	}

	/**
	 * Adds up the model totals only of tabs whose isActive() is false, skipping null models and
	 * totals. For example, inactive tabs worth 100 and 50 plus one active tab give 150. Needs
	 * snapshot to be set by applyContext, and stores the new total in it.
	 */
	public void recalculateTotal() {
		Iterator it = this.tabs.iterator();
		BigDecimal newTotal = new BigDecimal(0);
		while(it.hasNext())
		{
			InstrumentTablePanel tablePanel = (InstrumentTablePanel)it.next();
			if (tablePanel.isActive() == false) {
				if (tablePanel.getTableModel() != null && tablePanel.getTableModel().getTotalValue() != null)
					newTotal = newTotal.add(tablePanel.getTableModel().getTotalValue());
			}
		}

		propagateTotal(newTotal);
		snapshot.setTotalValue(newTotal);
	}

	/**
	 * Empties every tab's rows without reloading them.
	 */
	public void refreshTables() {
		if (tabs.size() > 0) {
			Iterator it = tabs.iterator();
			while (it.hasNext()) {
				InstrumentTablePanel tab = (InstrumentTablePanel) it.next();
				tab.getTableModel().clearRows();
			}
		}
	}

	/**
	 * Returns the panel's own list, so changes made by callers affect the panel.
	 */
	public java.util.List getTabs() {
		return tabs;
	}

	public JTabbedPane getTabbedPane() {
		return tabbedPane;
	}

	/**
	 * Stores the value without redrawing the border. updateTotal does both.
	 */
	public void setTotalValue(BigDecimal totalValue) {
		this.totalValue = totalValue;
	}
}
