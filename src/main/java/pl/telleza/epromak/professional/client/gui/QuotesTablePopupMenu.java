/*
 * Right-click menu for quote tables. The constructor loads localized labels into static fields and
 * builds every item once. Before each showing, updateForTable receives a table and row, stores the
 * selected instrument, and sets each item's text, visibility and enabled state. actionPerformed
 * matches the clicked item by identity and asks the WindowManager singleton to open charts,
 * transaction or order views, details, day-trader or order windows, or to edit the table's rows,
 * using the instrumentCode, securityId and selectedRow that updateForTable stored. Most window
 * openings first go through handleExternalDesktop, which opens the window on a detached desktop
 * when the table lives there. Names listed in the MenusToHide property are hidden last, after all
 * other visibility has been set.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.MenuElement;
import javax.swing.border.EmptyBorder;

import pl.telleza.epromak.professional.client.context.Edition;
import pl.telleza.epromak.professional.client.lite.applets.LiteViewApplet;
import pl.telleza.epromak.professional.client.lite.frames.LiteFrameManager;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.zlecenia.QuotesPopupTable;
import pl.telleza.epromak.professional.common.DataDir;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.common.util.DelimitedList;
import pl.telleza.epromak.professional.common.common.util.FeatureFlags;
import pl.telleza.epromak.professional.common.memdb.Instrument2;
import pl.telleza.epromak.professional.common.memdb.OfferPermissions;
import pl.telleza.epromak.professional.util.Logf;

public class QuotesTablePopupMenu extends JPopupMenu implements ActionListener
{
	protected JMenuItem chartLabelItem;
	protected JMenuItem chartLabelAssociatedItem;
	protected JMenuItem intraCurrentSimpleItem;
	protected JMenuItem intraCurrentItem;
	protected JMenuItem intraCurrentAssociatedItem;
	protected JMenuItem intraMultiItem;
	protected JMenuItem intraMultiAssociatedItem;
	protected JMenuItem dailyItem;
	protected JMenuItem dailyAssociatedItem;
	protected JPopupMenu.Separator historicalSeparator;
	protected JMenuItem transactionsItem;
	protected JMenuItem transactionsAssociatedItem;
	private JMenuItem orderBookItem;
	private JMenuItem orderBookAssociatedItem;
	private JMenuItem saveTableItem;
	private JMenuItem loadTableItem;
	private JMenuItem collapseRowItem;
	protected JPopupMenu.Separator lineCountSeparator;
	private JMenu lineCountMenu;
	/**
	 * Five exclusive radio items; the item at index i is labelled i + 1, and updateForTable
	 * selects index level - 1 for the selected row.
	 */
	JRadioButtonMenuItem lineCountItems[];
	private JMenuItem editTableInstrumentsItem;
	private JMenuItem fitColumnsItem;
	protected JMenuItem addSeparatorItem;
	protected JMenuItem removeSeparatorItem;
	protected JPopupMenu.Separator mainSeparator;
	protected JPopupMenu.Separator detailsSeparator;
	protected JPopupMenu.Separator fileSeparator;
	protected JMenuItem detailsItem;
	protected JMenuItem details2Item;
	private JMenuItem sellQuoteItem;
	private JMenuItem buyQuoteItem;
	private JMenuItem dayTraderItem;
	private JMenuItem dayTraderAssociatedItem;
	protected JPopupMenu.Separator alertSeparator;
	protected JMenuItem defineAlertItem;
	protected JMenuItem alertsMadeItem;
	protected JMenuItem enableSoundItem;
	protected JMenuItem disableSoundItem;
	public static String chartLabel;
	public static String chartLabelIntraCurrentSimple;
	public static String chartLabelIntraCurrent;
	public static String chartLabelIntraMulti;
	public static String chartLabelDaily;
	public static String transactionsLabel;
	public static String transactionsAssociatedLabel;
	public static String orderBookLabel;
	public static String orderBookAssociatedLabel;
	public static String collapseRowLabel;
	public static String detailsLabel;
	public static String details2Label;
	public static String lineCountLabel;
	public static String associatedSuffix;
	public static String editTableInstrumentsLabel;
	public static String fitColumnsLabel;
	public static String addSeparatorLabel;
	public static String removeSeparatorLabel;
	public static String saveTableLabel;
	public static String loadTableLabel;
	public static String dayTraderAssociatedLabel;
	public static String dayTraderLabel;
	public static String newOrderLabel;
	public static String defineAlertLabel;
	public static String alertsMadeLabel;
	public static String enableSoundLabel;
	public static String disableSoundLabel;
	public static String buyLabel;
	public static String sellLabel;

	/**
	 * Parallel lists: contextEntries.get(i) is the bare label of contextItems.get(i).
	 * updateForTable relabels each item from the entry at the same index, so both lists must be
	 * appended together.
	 */
	private final ArrayList contextEntries = new ArrayList();
	private final ArrayList contextItems = new ArrayList();
	/**
	 * Non-null only when one of build's two buy/sell panel paths ran. Several visibility rules in
	 * updateForTable test it.
	 */
	private JPanel buttonPanel = null;

	private JLabel instrumentLabel = null;
	protected JPopupMenu.Separator leadingSeparator;
	protected JPopupMenu.Separator buttonSeparator;
	private String instrumentCode;
	String securityId;
	private String marketCode;
	/**
	 * Index into the current table model. -1 means no row, and updateForTable then leaves
	 * instrumentCode null.
	 */
	int selectedRow = -1;
	/**
	 * Recomputed on every updateForTable call. It is overridden several times there, so its final
	 * value is not the same as the one that governed the earlier items.
	 */
	private boolean menuVisible = false;
	boolean historicalEnabled;
	QuotesPopupTable quotesTable;
	/**
	 * True when the selected row's key equals QuotesTableModel.SEPARATOR. Only then is
	 * removeSeparatorItem shown, and isActive reports true even with the rest of the menu hidden.
	 */
	boolean placeholderRow = false;
	/**
	 * Labels read from the MenusToHide property in build. isHiddenMenu matches item texts against
	 * them.
	 */
	private List hiddenMenuNames;
	/**
	 * Boxed value, null until the first updateForTable call. It is set there before any read, so
	 * the unboxing calls in that method never see null.
	 */
	private Boolean tradingDisabled;
	protected boolean contextActionsEnabled = false;

	private static Logf log = new Logf(QuotesTablePopupMenu.class);

	/**
	 * Style properties loaded in build; only the buy and sell button colours are read from them.
	 */
	private Properties properties;

	/**
	 * Builds every item in display order (build); updateForTable later only shows, hides and
	 * relabels them. Items that may never be added are still created, because updateForTable calls
	 * setVisible on them without null checks.
	 */
	protected QuotesTablePopupMenu(FrameRegistration frameRegistrations[], boolean historicalEnabled, boolean showDetailsSeparator)
	{
		super();

		// The labels live in static fields, so each new instance overwrites them with the current
		// locale's messages. build reads them, so they must be loaded before the build call below.
		chartLabel = I18n.getMessage("M_SHOW_CHART_LABEL");
		chartLabelIntraCurrentSimple = I18n.getMessage("M_SHOW_CHART_LABEL_INTRA_CURRENT_SIMPLE");
		chartLabelIntraCurrent = I18n.getMessage("M_SHOW_CHART_LABEL_INTRA_CURRENT");
		chartLabelIntraMulti = I18n.getMessage("M_SHOW_CHART_LABEL_INTRA_MULTI");
		chartLabelDaily = I18n.getMessage("M_SHOW_CHART_LABEL_DAILY");
		transactionsLabel = I18n.getMessage("M_SHOW_TRANSACTIONS");
		transactionsAssociatedLabel = I18n.getMessage("M_SHOW_TRANSACTIONS_ASSOCIATED");
		orderBookLabel = I18n.getMessage("M_SHOW_ORDER_BOOK");
		orderBookAssociatedLabel = I18n.getMessage("M_SHOW_ORDER_BOOK_ASSOCIATED");
		collapseRowLabel = I18n.getMessage("M_COLAPSE_ROW");
		detailsLabel = I18n.getMessage("M_SHOW_DETAILS");
		details2Label = I18n.getMessage("M_SHOW_DETAILS2");
		lineCountLabel = I18n.getMessage("M_LINE_COUNT_MENU");
		// The leading space lets the suffix be appended directly, e.g. chartLabel +
		// associatedSuffix.
		associatedSuffix = " " + I18n.getMessage("M_ASSOCIATED");
		editTableInstrumentsLabel = I18n.getMessage("M_EDIT_TABLE_INSTRUMENTS");
		fitColumnsLabel = I18n.getMessage("M_FIT_COLUMNS_TO_CONTENT");
		addSeparatorLabel = I18n.getMessage("M_ADD_SEPARATOR");
		removeSeparatorLabel = I18n.getMessage("M_REMOVE_SEPARATOR");
		saveTableLabel = I18n.getMessage("M_SAVE_TABLE_TO_FILE");
		loadTableLabel = I18n.getMessage("M_LOAD_TABLE_FROM_FILE");
		dayTraderAssociatedLabel = I18n.getMessage("M_DAY_TRADER_ASSOCIATED");
		dayTraderLabel = I18n.getMessage("M_DAY_TRADER");
		newOrderLabel = I18n.getMessage("M_NEW_ORDER");
		defineAlertLabel = I18n.getMessage("M_DEFINE_NEW_ALERT");
		alertsMadeLabel = I18n.getMessage("M_ALERTS_MADE");
		enableSoundLabel = I18n.getMessage("M_ALERTS_ENABLE_SOUND_NOTIFICATIONS");
		disableSoundLabel = I18n.getMessage("M_ALERTS_DISABLE_SOUND_NOTIFICATIONS");
		buyLabel = I18n.getMessage("QuotesTablePopupMenu.buy");
		sellLabel = I18n.getMessage("QuotesTablePopupMenu.sell");

		build(frameRegistrations, historicalEnabled, showDetailsSeparator);
	}

	/**
	 * Builds the items for the session state of the moment, dropping those built before.
	 * WindowManager runs it again on the shared popup at login, for a logged-in session's items.
	 */
	void build(FrameRegistration frameRegistrations[], boolean historicalEnabled, boolean showDetailsSeparator)
	{
		// Clearing the items, both context lists and buttonPanel makes a repeated build start from
		// scratch instead of duplicating entries or skipping the panel paths.
		removeAll();
		contextEntries.clear();
		contextItems.clear();
		buttonPanel = null;

		// Both separators are created before either panel path, because both paths add
		// buttonSeparator and updateForTable sets the visibility of both unconditionally.
		leadingSeparator = new JPopupMenu.Separator();
		buttonSeparator = new JPopupMenu.Separator();
		add(leadingSeparator);

		// The day-trader items are created even when they are not added below, because
		// updateForTable calls setVisible and setEnabled on them without null checks.
		dayTraderAssociatedItem = new JMenuItem(dayTraderAssociatedLabel);
		dayTraderAssociatedItem.addActionListener(this);

		dayTraderItem = new JMenuItem(dayTraderLabel);
		dayTraderItem.addActionListener(this);

		// Loaded here so that the button colours below can be read from it.
		properties = ChartStyles.getStyles();

		if(WindowManager.getInstance().isInitialized())
		{
			add(dayTraderItem);
			add(dayTraderAssociatedItem);
		}

		FrameRegistration buyFrameRegistration = null;
		FrameRegistration sellFrameRegistration = null;

		// Buy and sell registrations are recognised by their exact context-menu text. If several
		// registrations match, the loop keeps the last one for each.
		if(frameRegistrations != null && !WindowManager.getInstance().isInitialized() && !Edition.isLite())
		{
			for(int i = 0; i < frameRegistrations.length; i++)
			{
				if("Kup".equals(frameRegistrations[i].contextMenuEntry()))
				{
					buyFrameRegistration = frameRegistrations[i];
				}

				if("Sprzedaj".equals(frameRegistrations[i].contextMenuEntry()))
				{
					sellFrameRegistration = frameRegistrations[i];
				}
			}
		}

		// The panel appears only when both a buy and a sell registration exist. With only one of
		// them, that one stays a plain context item in the loop further down.
		if(buyFrameRegistration != null && sellFrameRegistration != null && !WindowManager.getInstance().isInitialized() && !Edition.isLite())
		{
			final FrameRegistration buy = buyFrameRegistration;

			// GridLayout places components in the order they are added (buy, label, sell). The
			// BorderLayout constraints passed to add do not choose the positions.
			buttonPanel = new JPanel(new GridLayout(1, 3, 10, 0));

			buttonPanel.setBorder(new EmptyBorder(1, 6, 1, 6));
			JButton button = new JButton(buy.contextMenuEntry());
			button.setFocusable(false);
			// The colour is a hex RGB string. The default "339933" parses to 0x339933, i.e. red
			// 51, green 153, blue 51. A value that is not hex makes Integer.parseInt throw, and
			// the throw ends build.
			button.setBackground(new Color(Integer.parseInt(properties.getProperty("buyButtonColor", "339933").trim(), 16)));
			button.addActionListener(new PopupHideListener(this, buy));
			buttonPanel.add(button, BorderLayout.WEST);
			// The single-space text keeps the label's height until updateForTable writes the
			// instrument code or row-0 label into it.
			instrumentLabel = new JLabel(" ", JLabel.CENTER);
			buttonPanel.add(instrumentLabel, BorderLayout.CENTER);

			final FrameRegistration sell = sellFrameRegistration;

			button = new JButton(sell.contextMenuEntry());
			button.setFocusable(false);
			button.setBackground(new Color(Integer.parseInt(properties.getProperty("sellButtonColor", "990000").trim(), 16)));
			button.addActionListener(new PopupCancelListener(this, sell));
			buttonPanel.add(button, BorderLayout.EAST);

			add(buttonPanel);

			add(buttonSeparator);
		}

		// Registration items are added only before the WindowManager is initialized. Registrations
		// already placed on the panel are skipped, and so are entries with null or empty text.
		if(frameRegistrations != null && !WindowManager.getInstance().isInitialized())
		{
			for(int i = 0; i < frameRegistrations.length; i++)
			{
				if(buttonPanel != null && (frameRegistrations[i] == buyFrameRegistration || frameRegistrations[i] == sellFrameRegistration))
					continue;

				final FrameRegistration frameReg = frameRegistrations[i];
				if(frameReg.contextMenuEntry() != null && frameReg.contextMenuEntry().length() > 0)
				{
					contextEntries.add(frameReg.contextMenuEntry());
					final JMenuItem item = new JMenuItem(frameReg.contextMenuEntry());
					item.addActionListener(new PopupCloseListener(this, frameReg));
					contextItems.add(item);
					add(item);
				}

			}
		}
		else
		{
			// In this branch, used after initialization or without registrations, plain buy and
			// sell items are created. In the other branch these fields are not assigned, which is
			// why updateForTable null-checks them.
			buyQuoteItem = new JMenuItem(buyLabel);
			buyQuoteItem.addActionListener(this);

			add(buyQuoteItem);

			sellQuoteItem = new JMenuItem(sellLabel);
			sellQuoteItem.addActionListener(this);

			add(sellQuoteItem);
		}

		mainSeparator = new JPopupMenu.Separator();
		add(mainSeparator);

		// Only a starting value; updateForTable replaces it on each call with the historical data
		// provider's readiness.
		this.historicalEnabled = historicalEnabled;

		chartLabelItem = createMenuItem(chartLabel);
		chartLabelItem.addActionListener(this);
		add(chartLabelItem);

		chartLabelAssociatedItem = createMenuItem(chartLabel + associatedSuffix);
		chartLabelAssociatedItem.addActionListener(this);
		add(chartLabelAssociatedItem);

		intraCurrentItem = createMenuItem(chartLabelIntraCurrent);
		intraCurrentItem.addActionListener(this);
		add(intraCurrentItem);

		intraCurrentAssociatedItem = createMenuItem(chartLabelIntraCurrent + associatedSuffix);
		intraCurrentAssociatedItem.addActionListener(this);
		add(intraCurrentAssociatedItem);

		intraMultiItem = createMenuItem(chartLabelIntraMulti);
		intraMultiItem.addActionListener(this);
		add(intraMultiItem);

		intraMultiAssociatedItem = createMenuItem(chartLabelIntraMulti + associatedSuffix);
		intraMultiAssociatedItem.addActionListener(this);
		add(intraMultiAssociatedItem);

		dailyItem = createMenuItem(chartLabelDaily);
		dailyItem.addActionListener(this);
		add(dailyItem);

		dailyAssociatedItem = createMenuItem(chartLabelDaily + associatedSuffix);
		dailyAssociatedItem.addActionListener(this);
		add(dailyAssociatedItem);

		historicalSeparator = new JPopupMenu.Separator();
		add(historicalSeparator);

		transactionsItem = createMenuItem(transactionsLabel);
		transactionsItem.addActionListener(this);
		add(transactionsItem);

		transactionsAssociatedItem = createMenuItem(transactionsAssociatedLabel);
		transactionsAssociatedItem.addActionListener(this);
		add(transactionsAssociatedItem);

		orderBookItem = createMenuItem(orderBookLabel);
		orderBookItem.addActionListener(this);
		add(orderBookItem);

		orderBookAssociatedItem = createMenuItem(orderBookAssociatedLabel);
		orderBookAssociatedItem.addActionListener(this);
		add(orderBookAssociatedItem);

		// Created even when not added, since updateForTable always calls setVisible on it.
		detailsSeparator = new JPopupMenu.Separator();
		if (showDetailsSeparator)
			add(detailsSeparator);

		detailsItem = createMenuItem(detailsLabel);
		detailsItem.addActionListener(this);
		add(detailsItem);

		details2Item = createMenuItem(details2Label);
		details2Item.addActionListener(this);
		add(details2Item);

		intraCurrentSimpleItem = createMenuItem(chartLabelIntraCurrentSimple);
		intraCurrentSimpleItem.addActionListener(this);
		add(intraCurrentSimpleItem);

		alertSeparator = new JPopupMenu.Separator();
		add(alertSeparator);

		defineAlertItem = createMenuItem(defineAlertLabel);
		defineAlertItem.addActionListener(this);
		add(defineAlertItem);

		alertsMadeItem = createMenuItem(alertsMadeLabel);
		alertsMadeItem.addActionListener(this);
		add(alertsMadeItem);

		enableSoundItem = createMenuItem(enableSoundLabel);
		enableSoundItem.addActionListener(this);
		add(enableSoundItem);

		disableSoundItem = createMenuItem(disableSoundLabel);
		disableSoundItem.addActionListener(this);
		add(disableSoundItem);

		lineCountSeparator = new JPopupMenu.Separator();
		add(lineCountSeparator);

		// One listener instance handles all five line-count choices.
		ColumnSelectionListener l = new ColumnSelectionListener(this);

		lineCountMenu = new JMenu(lineCountLabel);
		lineCountItems = new JRadioButtonMenuItem[5];
		// The ButtonGroup keeps at most one line count selected at a time.
		ButtonGroup btnGrp = new ButtonGroup();

		for(int i = 0; i < lineCountItems.length; i++)
		{
			lineCountItems[i] = new JRadioButtonMenuItem(String.valueOf(i + 1), false);
			btnGrp.add(lineCountItems[i]);
			lineCountItems[i].addActionListener(l);
			lineCountMenu.add(lineCountItems[i]);
		}

		add(lineCountMenu);

		// Taken from an overridable getter rather than the static field, so a subclass can supply
		// its own text.
		editTableInstrumentsItem = createMenuItem(getEditTableInstrumentsLabel());
		editTableInstrumentsItem.addActionListener(this);
		add(editTableInstrumentsItem);

		fitColumnsItem = createMenuItem(fitColumnsLabel);
		fitColumnsItem.addActionListener(this);
		add(fitColumnsItem);

		addSeparatorItem = createMenuItem(addSeparatorLabel);
		addSeparatorItem.addActionListener(this);
		add(addSeparatorItem);

		removeSeparatorItem = createMenuItem(removeSeparatorLabel);
		removeSeparatorItem.addActionListener(this);
		add(removeSeparatorItem);

		// The file items exist only when the fileSave property is true (default true); otherwise
		// their fields are not assigned here. hideTransactionItems null-checks them, and
		// updateForTable touches them only after isFileSaveEnabled.
		if (AppProperties.getBoolean("fileSave", true))
		{
			fileSeparator = new JPopupMenu.Separator();
			add(fileSeparator);

			saveTableItem = createMenuItem(saveTableLabel);
			saveTableItem.addActionListener(this);
			add(saveTableItem);

			loadTableItem = createMenuItem(loadTableLabel);
			loadTableItem.addActionListener(this);
			add(loadTableItem);
		}

		// The collapse item is always added and always labelled collapseRowLabel. updateForTable
		// shows it only for rows whose level is not 1.
		collapseRowItem = createMenuItem(collapseRowLabel);
		collapseRowItem.addActionListener(this);
		add(collapseRowItem);

		// Named actions from ActionRegistry form the second source of context items. Their buy and
		// sell actions are found by the same localized buy and sell messages used for the plain
		// items.
		final String actionList[] = ActionRegistry.getActionNames();
		// Looked up only when no panel exists yet, so at most one of the two panel paths runs.
		// This means buttonSeparator and instrumentLabel are added or set at most once.
		AsyncFunction buyAction = buttonPanel == null ? ActionRegistry.findAction(I18n.getMessage("QuotesTablePopupMenu.buy")) : null;
		AsyncFunction sellAction = buttonPanel == null ? ActionRegistry.findAction(I18n.getMessage("QuotesTablePopupMenu.sell")) : null;

		if(actionList != null && actionList.length > 0)
		{
			// In this path the panel and buttonSeparator are added after all the items above, so
			// they appear lower in the menu than the panel built from registrations.
			if(buttonPanel == null && buyAction != null && sellAction != null && !WindowManager.getInstance().isInitialized())
			{
				buttonPanel = new JPanel(new GridLayout(1, 3, 10, 0));
				buttonPanel.setBorder(new EmptyBorder(1, 6, 1, 6));

				JButton button = new JButton(buyAction.name);
				button.setFocusable(false);
				button.addActionListener(new SortMenuListener(this, buyAction));
				buttonPanel.add(button, BorderLayout.WEST);
				instrumentLabel = new JLabel(" ", JLabel.CENTER);
				buttonPanel.add(instrumentLabel, BorderLayout.CENTER);

				button = new JButton(sellAction.name);
				button.setFocusable(false);
				button.addActionListener(new ApplySortListener(this, sellAction));
				buttonPanel.add(button, BorderLayout.EAST);

				add(buttonPanel);

				add(buttonSeparator);
			}

			for(int i = 0; i < actionList.length; i++)
			{
				final String actionName = actionList[i];
				// Buy and sell actions are skipped only when both were found, and only when they
				// were found because no panel existed yet.
				if(buyAction != null && sellAction != null && (buyAction.name.equals(actionName) || sellAction.name.equals(actionName)))
					continue;

				contextEntries.add(actionName);
				final JMenuItem item = createMenuItem(actionName);
				// Each remaining action becomes a context item whose listener is given the
				// action's name.
				item.addActionListener(new ExportListener(this, actionName));
				contextItems.add(item);
				add(item);
			}
		}

		// Rebuilt on every build, so a changed MenusToHide value takes effect at the next build.
		hiddenMenuNames = new ArrayList();

		// pobierz nazwy pozycji menu do ukrycia
		if(AppProperties.getWithDefault("MenusToHide", null) != null)
		{
			// Entries are separated by newlines. Empty entries are dropped, so blank lines in the
			// property hide nothing.
			DelimitedList list = new DelimitedList("\n");
			list.parse(AppProperties.getWithDefault("MenusToHide", null));
			for(int i = 0; i < list.size(); i++)
			{
				String entry = list.get(i);
				if(entry != null && entry.length() > 0)
				{
					hiddenMenuNames.add(entry);
				}
			}
		}
	}

	/**
	 * Overridable source of the edit-instruments label, read once in build.
	 */
	protected String getEditTableInstrumentsLabel() {
		return editTableInstrumentsLabel;
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		// Nothing is handled until updateForTable has supplied a table.
		if(quotesTable == null)
			return;

		// Items are matched by identity. Each chart, transaction, order-book, details and
		// day-trader branch opens on the main desktop only when handleExternalDesktop returns
		// true, i.e. when it did not already open the window on a detached desktop.
		if(event.getSource() == chartLabelItem)
		{
			QuotesTableModel qt = (QuotesTableModel) quotesTable.getModel();
			if(handleExternalDesktop(event.getSource()))
				WindowManager.getInstance().openWindow(instrumentCode, qt.getSortMode(), 5, false, false, securityId);

			// After opening these charts, pending column settings are sent if a columns saver
			// exists.
			if (WindowManager.getInstance().getColumnsSaver() != null)
			{
				WindowManager.getInstance().getColumnsSaver().sendPending();
			}
		}
		else if(event.getSource() == chartLabelAssociatedItem)
		{
			QuotesTableModel qt = (QuotesTableModel) quotesTable.getModel();
			if(handleExternalDesktop(event.getSource()))
				WindowManager.getInstance().openWindow(instrumentCode, qt.getSortMode(), 5, false, true, securityId);

			if (WindowManager.getInstance().getColumnsSaver() != null)
			{
				WindowManager.getInstance().getColumnsSaver().sendPending();
			}
		}
		else if(event.getSource() == intraCurrentSimpleItem)
		{
			// This branch and the others below do nothing when the selected row gave no instrument
			// code. The two chart branches above have no such check.
			if(instrumentCode != null)
			{
				QuotesTableModel qt = (QuotesTableModel) quotesTable.getModel();
				if(handleExternalDesktop(event.getSource()))
					WindowManager.getInstance().openWindow(instrumentCode, qt.getSortMode(), 3, false, true);
			}
		}
		else if(event.getSource() == intraCurrentItem)
		{
			if(instrumentCode != null)
			{
				QuotesTableModel qt = (QuotesTableModel) quotesTable.getModel();
				if(handleExternalDesktop(event.getSource()))
					WindowManager.getInstance().openWindow(instrumentCode, qt.getSortMode(), 0, false, false);

				if (WindowManager.getInstance().getColumnsSaver() != null)
				{
					WindowManager.getInstance().getColumnsSaver().sendPending();
				}
			}
		}
		else if(event.getSource() == intraCurrentAssociatedItem)
		{
			if(instrumentCode != null)
			{
				QuotesTableModel qt = (QuotesTableModel) quotesTable.getModel();
				if(handleExternalDesktop(event.getSource()))
					WindowManager.getInstance().openWindow(instrumentCode, qt.getSortMode(), 0, false, true);

				if (WindowManager.getInstance().getColumnsSaver() != null)
				{
					WindowManager.getInstance().getColumnsSaver().sendPending();
				}
			}
		}
		else if(event.getSource() == intraMultiItem)
		{
			if(instrumentCode != null)
			{
				QuotesTableModel qt = (QuotesTableModel) quotesTable.getModel();
				if(handleExternalDesktop(event.getSource()))
					WindowManager.getInstance().openWindow(instrumentCode, qt.getSortMode(), 1, false, false);
			}
		}
		else if(event.getSource() == intraMultiAssociatedItem)
		{
			if(instrumentCode != null)
			{
				QuotesTableModel qt = (QuotesTableModel) quotesTable.getModel();
				if(handleExternalDesktop(event.getSource()))
					WindowManager.getInstance().openWindow(instrumentCode, qt.getSortMode(), 1, false, true);
			}
		}
		else if(event.getSource() == dailyItem)
		{
			if(instrumentCode != null)
			{
				QuotesTableModel qt = (QuotesTableModel) quotesTable.getModel();
				if(handleExternalDesktop(event.getSource()))
					WindowManager.getInstance().openWindow(instrumentCode, qt.getSortMode(), 2, false, false, securityId);
			}
		}
		else if(event.getSource() == dailyAssociatedItem)
		{
			if(instrumentCode != null)
			{
				QuotesTableModel qt = (QuotesTableModel) quotesTable.getModel();
				if(handleExternalDesktop(event.getSource()))
					WindowManager.getInstance().openWindow(instrumentCode, qt.getSortMode(), 2, false, true, securityId);
			}
		}
		else if(event.getSource() == transactionsItem)
		{
			if(instrumentCode != null)
			{
				QuotesTableModel qt = (QuotesTableModel) quotesTable.getModel();
				if(handleExternalDesktop(event.getSource()))
					WindowManager.getInstance().openTransactionHistory(instrumentCode, qt.getSortMode(), false);
			}
		}
		else if(event.getSource() == transactionsAssociatedItem)
		{
			if(instrumentCode != null)
			{
				QuotesTableModel qt = (QuotesTableModel) quotesTable.getModel();
				if(handleExternalDesktop(event.getSource()))
					WindowManager.getInstance().openTransactionHistory(instrumentCode, qt.getSortMode(), true);
			}
		}
		else if(event.getSource() == orderBookItem)
		{
			if(instrumentCode != null)
			{
				QuotesTableModel qt = (QuotesTableModel) quotesTable.getModel();
				if(handleExternalDesktop(event.getSource()))
					WindowManager.getInstance().openOrderSheet(instrumentCode, qt.getSortMode(), false);
			}
		}
		else if(event.getSource() == orderBookAssociatedItem)
		{
			if(instrumentCode != null)
			{
				QuotesTableModel qt = (QuotesTableModel) quotesTable.getModel();
				if(handleExternalDesktop(event.getSource()))
					WindowManager.getInstance().openOrderSheet(instrumentCode, qt.getSortMode(), true);
			}
		}
		else if(event.getSource() == collapseRowItem)
		{
			// Collapsing resets the selected row's level to 1, the value at which updateForTable
			// hides this item again, and then tells the table the row changed.
			if(instrumentCode != null)
			{
				((QuotesTableModel) quotesTable.getModel()).setLevelAt(selectedRow, 1);
				quotesTable.notifyRowChanged(1);
			}
		}
		else if(event.getSource() == detailsItem)
		{
			if(instrumentCode != null)
			{
				QuotesTableModel qt = (QuotesTableModel) quotesTable.getModel();
				if(handleExternalDesktop(event.getSource()))
					WindowManager.getInstance().openDetailsWindow(instrumentCode, qt.getSortMode());
			}
		}
		else if(event.getSource() == details2Item)
		{
			if(instrumentCode != null)
			{
				QuotesTableModel qt = (QuotesTableModel) quotesTable.getModel();
				if(handleExternalDesktop(event.getSource()))
					WindowManager.getInstance().openDetails2Window(instrumentCode, qt.getSortMode());
			}
		}
		else if(event.getSource() == editTableInstrumentsItem)
		{
			// Delegated so that subclasses can override how the instrument list is edited.
			handleActionEvent(event);
		}
		else if(event.getSource() == fitColumnsItem)
		{
			if(quotesTable != null)
			{
				// The target is the selected internal frame, not the frame holding this table. In
				// the Lite edition, when no frame is selected, the LiteFrameManager's current
				// frame is used instead.
				JInternalFrame activeFrame = WindowManager.getInstance().getSelectedFrame();

				if(activeFrame == null && Edition.isLite())
				{
					activeFrame = LiteFrameManager.getCurrentFrame();
				}

				log.info("activeFrame=" + activeFrame);

				if (activeFrame instanceof DetailsFrame)
				{
					((DetailsFrame) activeFrame).refreshTables();
				}
				else if (activeFrame instanceof DetailsWindow)
				{
					((DetailsWindow) activeFrame).refreshInfoTable();
				}
				else if (activeFrame instanceof SellBuyOrderFrame)
				{
					((SellBuyOrderFrame) activeFrame).refreshColumns();
				}
				else if (activeFrame instanceof QuotesTablePanel)
				{
					((QuotesTablePanel) activeFrame).getTables4()[0].autoSizeColumns();
					// A panel's second table may be absent, so it is resized only when present.
					if (((QuotesTablePanel) activeFrame).getTables4()[1] != null)
					{
						((QuotesTablePanel) activeFrame).getTables4()[1].autoSizeColumns();
					}
				}
			}
		}
		else if(event.getSource() == addSeparatorItem)
		{
			// The row is inserted at the same index in both of the panel's tables so that their
			// rows stay aligned.
			if(instrumentCode != null)
			{
				QuotesTablePanel frame = null;
				frame = findParentFrame();

				if(frame != null)
				{
					ColumnConfigTable tables[] = frame.getTables4();
					((QuotesTableModel) tables[0].getModel()).insertRow(selectedRow);
					if (tables[1] != null)
						((QuotesTableModel) tables[1].getModel()).insertRow(selectedRow);
				}
			}
		}
		else if(event.getSource() == removeSeparatorItem)
		{
			// There is no instrument check here; updateForTable shows this item only on
			// placeholder rows.
			QuotesTablePanel frame = null;
			frame = findParentFrame();

			if(frame != null)
			{
				ColumnConfigTable tables[] = frame.getTables4();
				((QuotesTableModel) tables[0].getModel()).removeRow(selectedRow);
				if (tables[1] != null)
					((QuotesTableModel) tables[1].getModel()).removeRow(selectedRow);
			}
		}
		else if(event.getSource() == saveTableItem)
		{
			if(instrumentCode != null)
			{
				QuotesTablePanel frame = findParentFrame();
				// The parent panel is saved through WindowManager, given DataDir.path.
				WindowManager.getInstance().saveTableToFile(frame, DataDir.path);
			}

		}
		else if(event.getSource() == loadTableItem)
		{
			if(instrumentCode != null)
			{
				QuotesTablePanel frame = findParentFrame();
				// When a table loads from file, the old panel is removed from the frame map by its
				// window id and disposed, so the loaded table takes its place.
				if(WindowManager.getInstance().openTableFromFile(DataDir.path, frame.getDesktop()))
				{

					WindowManager.getInstance().getFrameMap().remove(Long.valueOf(frame.getWindowID()));

					frame.dispose();
				}
			}

		}
		else if(event.getSource() == dayTraderItem)
		{
			// Day-trader windows are opened by securityId, not by the instrument code. The frame
			// lookup only gates the opening on finding a parent panel.
			if(instrumentCode != null)
			{
				QuotesTablePanel frame = null;
				frame = findParentFrame();

				if(handleExternalDesktop(event.getSource()))
				{
					if(frame != null)
					{
						ColumnConfigTable tables[] = frame.getTables4();
						WindowManager.getInstance().openDayTraderFrame(securityId, false, false);
					}
				}
			}
		}
		else if(event.getSource() == dayTraderAssociatedItem)
		{
			if(instrumentCode != null)
			{
				if(handleExternalDesktop(event.getSource()))
				{
					QuotesTablePanel frame = null;
					frame = findParentFrame();

					if(frame != null)
					{
						ColumnConfigTable tables[] = frame.getTables4();
						WindowManager.getInstance().openDayTraderFrame(securityId, false, true);
					}
				}
			}
		}
		else if(event.getSource() == buyQuoteItem)
		{
			// Order windows open directly on the main desktop with the selected securityId,
			// without going through handleExternalDesktop.
			WindowManager.getInstance().openBuyOrder(securityId, false, 0, null, 0, true);
		}
		else if(event.getSource() == sellQuoteItem)
		{
			WindowManager.getInstance().openSellOrder(securityId, false, 0, null, 0, true);
		}
	}

	/**
	 * Finds the enclosing panel and passes it, with its tables, to the WindowManager column
	 * editor.
	 */
	protected void handleActionEvent(ActionEvent event)
	{
		QuotesTablePanel parent = null;
		if(quotesTable != null)
		{
			parent = findParentFrame();
			WindowManager.getInstance().editTableColumns(parent, parent.getTables4());
		}
	}

	/**
	 * Row key of the last selection. For ARKUSZ_ZLECEN_TABLE tables, updateForTable keeps the
	 * previous value when no valid row is selected.
	 */
	public String getSecurityId()
	{
		return securityId;
	}

	/**
	 * Walks up from the table's parent. It stops at the first QuotesTablePanel, at a
	 * LiteViewApplet (taking its frame manager's content), or at any component the WindowManager
	 * maps to a frame. It returns null once the top of the hierarchy is passed without a match.
	 */
	protected QuotesTablePanel findParentFrame()
	{
		QuotesTablePanel parent = null;

		Container comp = (JComponent) quotesTable.getParent();

		do
		{
			if(comp instanceof QuotesTablePanel)
			{
				parent = (QuotesTablePanel) comp;
				break;
			}

			if(comp instanceof LiteViewApplet)
			{
				LiteViewApplet applet = (LiteViewApplet) comp;
				parent = (QuotesTablePanel) applet.getLiteFrameManager().getContent();
				break;
			}

			BaseFrame frm = WindowManager.getInstance().getFrame(comp);
			if(frm != null)
			{
				parent = (QuotesTablePanel) frm;
				break;
			}

			comp = comp.getParent();
		}
		while(comp != null);

		return parent;
	}

	public void updateForTable(QuotesPopupTable quotesTable, int selectedRow)
	{
		// Read fresh on every update, so daily and multi-day items follow the provider's current
		// readiness rather than the constructor argument.
		historicalEnabled = WindowManager.getInstance().getHistoricalDataProvider().isReady();
		log.debug("enableHistoricalCharts " + historicalEnabled);
		// Stored for actionPerformed, which works on the table and row of the last update.
		this.quotesTable = quotesTable;
		this.selectedRow = selectedRow;

		// The instrument is cleared first. A row outside 0..rowCount-1 therefore leaves every
		// instrument-dependent item hidden.
		instrumentCode = null;
		boolean realtimeNotDelayed = false;

		// For ARKUSZ_ZLECEN_TABLE tables, securityId survives from the previous selection; for
		// other tables it is cleared.
		if(!TableKind.ARKUSZ_ZLECEN_TABLE.equals(quotesTable.getTableType()))
		{
			securityId = null;
		}

		menuVisible = false;

		if(quotesTable == null)
		{
			hideMenuElement(this);
			return;
		}

		QuotesTableModel dtm = (QuotesTableModel) quotesTable.getModel();
		// The sort key serves as the instrument code shown in labels, and the row key serves as
		// the securityId passed to windows and data-source lookups.
		if(selectedRow >= 0 && selectedRow < dtm.getRowCount())
		{
			instrumentCode = dtm.getSortKey(selectedRow);
			securityId = dtm.getRowKey(selectedRow);
			if(instrumentCode != null)
			{
				marketCode =  dtm.getInstrument(securityId).groupName;
				// True when offline or when the instrument is not of the main type. Most intraday,
				// transaction, order-book and day-trader items require it.
				realtimeNotDelayed = WindowManager.getInstance().isOffline() || !WindowManager.getInstance().getMemDb().getInstruments().getInstrument(securityId)
						.isMainType();
			}
		}

		// Trading is disabled on forex accounts and for securities that are not forex-related. It
		// greys out the buy/sell and day-trader items rather than hiding them.
		tradingDisabled = Boolean.valueOf(WindowManager.getInstance().isForexAccount() || !FeatureFlags.isForexRelated(
				securityId));

		// Details and order-sheet models hide the instrument items but later force menuVisible
		// back on for the fit-columns item, the panel and the context items.
		boolean isDetailsModel = (dtm instanceof TableModelDetailsInfo) || (dtm instanceof TableModelDetails2Info) ||
				(dtm instanceof TableModelDetailsOferty) || (dtm instanceof TableModelDetails2Oferty) ||
				(dtm instanceof TableModelDetailsTransakcje);
		boolean isSellBuyOrderWindow = (dtm instanceof TableModelArkuszZlecenKupna) ||
				(dtm instanceof TableModelArkuszZlecenSprzedazy);

		if(instrumentCode != null)
		{
			// Labels become "CODE - label"; with instrument code ABC, for example, the chart item
			// reads "ABC - " followed by chartLabel. The hiding rules in isHiddenMenu rely on this
			// " - " form.
			chartLabelItem.setText(instrumentCode + " - " + chartLabel);
			chartLabelAssociatedItem.setText(instrumentCode + " - " + chartLabel + associatedSuffix);
			intraCurrentSimpleItem.setText(instrumentCode + " - " + chartLabelIntraCurrentSimple);
			intraCurrentItem.setText(instrumentCode + " - " + chartLabelIntraCurrent);
			intraCurrentAssociatedItem.setText(instrumentCode + " - " + chartLabelIntraCurrent + associatedSuffix);
			intraMultiItem.setText(instrumentCode + " - " + chartLabelIntraMulti);
			intraMultiAssociatedItem.setText(instrumentCode + " - " + chartLabelIntraMulti + associatedSuffix);
			dailyItem.setText(instrumentCode + " - " + chartLabelDaily);
			dailyAssociatedItem.setText(instrumentCode + " - " + chartLabelDaily + associatedSuffix);
			transactionsItem.setText(instrumentCode + " - " + transactionsLabel);
			transactionsAssociatedItem.setText(instrumentCode + " - " + transactionsAssociatedLabel);
			defineAlertItem.setText(instrumentCode + " - " + defineAlertLabel);
			// The order-book items are relabelled only when the instrument has orders; otherwise
			// they keep their previous text.
			if(dtm.getDataSource().getPriceLevels().hasOrders(securityId))
			{
				orderBookItem.setText(instrumentCode + " - " + orderBookLabel);
				orderBookAssociatedItem.setText(instrumentCode + " - " + orderBookAssociatedLabel);
			}
			detailsItem.setText(instrumentCode + " - " + detailsLabel);
			details2Item.setText(instrumentCode + " - " + details2Label);

			if(WindowManager.getInstance().isInitialized() && sellQuoteItem != null && buyQuoteItem != null)
			{
				sellQuoteItem.setText(instrumentCode + " - " + sellLabel);
				buyQuoteItem.setText(instrumentCode + " - " + buyLabel);
				sellQuoteItem.setEnabled(!(tradingDisabled.booleanValue()));
				buyQuoteItem.setEnabled(!(tradingDisabled.booleanValue()));
			}

			// Levels above five leave the menu text unchanged. Level L selects radio item L - 1,
			// so level 3 selects the item labelled "3". Level 0 or less selects nothing.
			if(lineCountMenu != null && dtm.getLevel(selectedRow) <= lineCountItems.length)
			{
				lineCountMenu.setText(instrumentCode + " - " + lineCountLabel);
				if(dtm.getLevel(selectedRow) - 1 >= 0) lineCountItems[dtm.getLevel(selectedRow) - 1].setSelected(true);
			}

			// The else belongs to the inner if, so instrumentLabel is touched only when the button panel
			// exists. Quote rows show the instrument code; details and order windows show the
			// label of row 0.
			if(instrumentLabel != null) if(!isDetailsModel && !isSellBuyOrderWindow)
				instrumentLabel.setText(instrumentCode);
			else
				instrumentLabel.setText(dtm.getLabel(0));

			// Details and order windows prefix the context items with the label of row 0 instead
			// of the instrument code.
			for(int i = 0; i < contextItems.size(); i++)
			{
				if(!isDetailsModel && !isSellBuyOrderWindow)
					((JMenuItem) contextItems.get(i)).setText(instrumentCode + " - " + contextEntries.get(i));
				else
					((JMenuItem) contextItems.get(i)).setText(dtm.getLabel(0) + " - " + contextEntries.get(i));
			}
			collapseRowItem.setText(collapseRowLabel);
		}
		// Overridable rule: an instrument is needed, and session-time, transaction and details
		// models are excluded. Order-sheet windows are then excluded on the next line.
		menuVisible = isMenuAvailable(dtm, isDetailsModel);
		if(isSellBuyOrderWindow) menuVisible = false;

		placeholderRow = false;
		if(quotesTable instanceof QuotesPopupTable)
		{
			QuotesPopupTable quotesTableX = quotesTable;
			QuotesTableModel ctm = (QuotesTableModel) quotesTableX.getModel();
			// A separator row hides the instrument items but sets placeholderRow, which isActive
			// and the remove-separator item depend on.
			if(QuotesTableModel.SEPARATOR.equals(ctm.getRowKey(selectedRow)))
			{
				placeholderRow = true;
				menuVisible = false;
			}
		}

		if(sellQuoteItem != null && buyQuoteItem != null)
		{
			sellQuoteItem.setVisible(menuVisible);
			buyQuoteItem.setVisible(menuVisible);
		}

		// The two general chart items are offered only in the Lite edition.
		chartLabelItem.setVisible(menuVisible && Edition.isLite());
		chartLabelAssociatedItem.setVisible(menuVisible && Edition.isLite());
		intraCurrentItem.setVisible(realtimeNotDelayed && menuVisible);
		intraCurrentAssociatedItem.setVisible(realtimeNotDelayed && menuVisible);
		// Multi-day and daily charts also need the historical provider to be ready.
		intraMultiItem.setVisible(realtimeNotDelayed && historicalEnabled && menuVisible);
		intraMultiAssociatedItem.setVisible(realtimeNotDelayed && historicalEnabled && menuVisible);
		dailyItem.setVisible(historicalEnabled && menuVisible);
		dailyAssociatedItem.setVisible(historicalEnabled && menuVisible);

		boolean isHistoricalChartAllowed = FeatureFlags.isForexRelated(securityId);
		// The historical separator and the transaction items depend only on realtimeNotDelayed and
		// the forex check, not on menuVisible.
		historicalSeparator.setVisible(realtimeNotDelayed && isHistoricalChartAllowed);

		transactionsItem.setVisible(realtimeNotDelayed && isHistoricalChartAllowed);

		transactionsAssociatedItem.setVisible(realtimeNotDelayed && isHistoricalChartAllowed);
		boolean showOrder = dtm.getDataSource().getPriceLevels().hasOrders(securityId);
		Instrument2 instrument = securityId == null ? null : dtm.getDataSource().getInstruments().getInstrument(securityId);
		// When the instrument is found, its access check does not return -1 and offer permission
		// definitions exist, the order book is hidden regardless of the other conditions.
		if(instrument != null && dtm.getDataSource().checkAccess(securityId, instrument.groupName) != -1 && OfferPermissions.hasDefinitions)
		{
			orderBookItem.setVisible(false);
			orderBookAssociatedItem.setVisible(false);
		}
		else
		{
			orderBookItem.setVisible(realtimeNotDelayed && menuVisible && showOrder && FeatureFlags.isForexRelated(securityId));
			orderBookAssociatedItem.setVisible(realtimeNotDelayed && menuVisible && showOrder && FeatureFlags.isForexRelated
					(securityId));
		}
		// Collapsing is offered only for rows expanded beyond level 1.
		if(dtm.getLevel(this.selectedRow) != 1 && menuVisible)
			collapseRowItem.setVisible(true);
		else
			collapseRowItem.setVisible(false);
		detailsSeparator.setVisible(menuVisible);
		detailsItem.setVisible(menuVisible);
		details2Item.setVisible(menuVisible);
		intraCurrentSimpleItem.setVisible(realtimeNotDelayed && menuVisible);
		// The line-count menu also needs a table that supports multi-line rows.
		lineCountMenu.setVisible(realtimeNotDelayed && menuVisible && quotesTable.supportsMultiLine());

		boolean isQuotesTable = TableKind.QUOTES_TABLE.equals(quotesTable.getTableType());
		// Alert items appear only in Lite quote tables. Exactly one of the two sound items is
		// shown, according to whether beeping on alerts is currently on.
		alertSeparator.setVisible(menuVisible && Edition.isLite() && isQuotesTable);
		defineAlertItem.setVisible(menuVisible && Edition.isLite() && isQuotesTable);
		alertsMadeItem.setVisible(menuVisible && Edition.isLite() && isQuotesTable);
		enableSoundItem.setVisible(menuVisible && Edition.isLite() && !WindowManager.getInstance().isBeepOnAlerts() && isQuotesTable);
		disableSoundItem.setVisible(menuVisible && Edition.isLite() && WindowManager.getInstance().isBeepOnAlerts() && isQuotesTable);

		// Excludes session-time, transaction, details, message, recent-transaction, alert and
		// order-sheet models. It gates the edit-instruments item and the line-count separator.
		boolean isNotSpecialTable = !(dtm instanceof TableModelSessionTime) && !(dtm
				instanceof TableModelTransactions) //
				&& !(dtm instanceof TableModelDetailsInfo) //
				&& !(dtm instanceof TableModelDetails2Info) && !(dtm instanceof TableModelDetailsOferty) //
				&& !(dtm instanceof TableModelDetails2Oferty) && !(dtm instanceof TableModelDetailsTransakcje) //
				&& !(dtm instanceof TableModelPAPMessages) && !(dtm instanceof TableModelRecentTransactions) //
				&& !(dtm instanceof TableModelAlerts) && !(dtm instanceof TableModelArkuszZlecenSprzedazy) //
				&& !(dtm instanceof TableModelArkuszZlecenKupna);

		// Shown below the rows too: it is the only way an empty table gets its instruments.
		editTableInstrumentsItem.setVisible(isNotSpecialTable && (menuVisible || instrumentCode == null));
		addSeparatorItem.setVisible(menuVisible);

		// Recent-transaction tables never show the separator or file items.
		if (quotesTable.getModel() instanceof TableModelRecentTransactions)
		{
			hideTransactionItems();
		}
		else
		{
			addSeparatorItem.setVisible(menuVisible);
			if(isFileSaveEnabled())
			{
				saveTableItem.setVisible(menuVisible);
				loadTableItem.setVisible(menuVisible);
			}
			// The file separator is hidden on placeholder rows and otherwise shown, even when the
			// file items themselves are hidden.
			if (placeholderRow)
			{
				if (fileSeparator != null)
				{
					fileSeparator.setVisible(!placeholderRow);
				}
			}
			else if (fileSeparator != null)
			{
				fileSeparator.setVisible(true);
			}
		}
		// Shown only on separator rows, which the remove branch of actionPerformed deletes.
		removeSeparatorItem.setVisible(placeholderRow);

		dayTraderItem.setVisible(realtimeNotDelayed && menuVisible);
		dayTraderAssociatedItem.setVisible(realtimeNotDelayed && menuVisible);
		// Day-trader items stay visible but are disabled when trading is disabled.
		dayTraderItem.setEnabled(realtimeNotDelayed && menuVisible && !(tradingDisabled.booleanValue()));
		dayTraderAssociatedItem.setEnabled(realtimeNotDelayed && menuVisible && !(tradingDisabled.booleanValue()));

		// From here on, details and order windows count as visible. The items below, and isActive,
		// treat them like an instrument row.
		if(isSellBuyOrderWindow || isDetailsModel)
			menuVisible = true;

		fitColumnsItem.setVisible(menuVisible || isSellBuyOrderWindow || isDetailsModel);

		lineCountSeparator.setVisible(menuVisible && (quotesTable.supportsMultiLine() || isNotSpecialTable));

		// The suspension of the row's security is checked only when a panel exists; a suspended
		// security hides the panel and both separators around it.
		boolean suspended = false;
		if(buttonPanel != null)
		{
			suspended = dtm.getDataSource().isSuspended(dtm.getRowKey(selectedRow));
		}

		// The leading separator appears only if something follows it: context items or a visible
		// panel.
		leadingSeparator.setVisible(menuVisible && (hasContextItems() || (buttonPanel != null && !suspended)));
		if(buttonPanel != null)
		{
			if((isDetailsModel || isSellBuyOrderWindow) && !suspended)
				menuVisible = true;

			buttonPanel.setVisible(menuVisible && !suspended);
		}
		// buttonSeparator divides the panel from the context items, so it needs both of them.
		buttonSeparator.setVisible(menuVisible && hasContextItems() && buttonPanel != null && !suspended);

		if(hasContextItems())
		{
			if(isDetailsModel || isSellBuyOrderWindow)
				menuVisible = true;

			for(int i = 0; i < contextItems.size(); i++)
				((JMenuItem) contextItems.get(i)).setVisible(menuVisible);
		}

		// Runs last so that configured names hide items even after the steps above made them
		// visible. The next update's setVisible calls can show them again.
		hideMenuElement(this);
	}

	/**
	 * Null checks are needed because build creates the file items and their separator only when
	 * fileSave is enabled.
	 */
	private void hideTransactionItems() {
		addSeparatorItem.setVisible(false);
		if (fileSeparator != null)
			fileSeparator.setVisible(false);
		if (saveTableItem != null)
			saveTableItem.setVisible(false);
		if (loadTableItem != null)
			loadTableItem.setVisible(false);
	}

	/**
	 * Overridable. When it returns false, most instrument items are hidden.
	 */
	protected boolean isMenuAvailable(QuotesTableModel dtm, boolean isDetailsModel) {
		return instrumentCode != null && !(dtm instanceof TableModelSessionTime) && !(dtm
				instanceof TableModelTransactions) && !isDetailsModel;
	}

	/**
	 * Reads the same property, with the same default, as build used to decide whether to create
	 * the file items.
	 */
	protected boolean isFileSaveEnabled() {
		return AppProperties.getBoolean("fileSave", true);
	}

	private boolean isHiddenMenu(String menuName)
	{
		// Components without text, such as separators and the button panel, are never matched.
		if(menuName == null)
		{
			return false;
		}
		for(Iterator iter = hiddenMenuNames.iterator(); iter.hasNext();)
		{
			String masked = (String) iter.next();

			if(masked.equals(menuName))
			{
				return true;
			}
			else if(masked.startsWith("- ") && menuName.endsWith(masked))
			{
				return true;
			}
		}
		return false;
	}

	private void hideMenuElement(MenuElement menuElement)
	{
		// Recurses depth-first, so items inside submenus such as the line-count menu are checked
		// too.
		final MenuElement subelements[] = menuElement.getSubElements();
		if(subelements != null) for(int i = 0; i < subelements.length; i++)
			hideMenuElement(subelements[i]);

		String menuName = null;

		Component c = menuElement.getComponent();
		if(c instanceof JMenu)
		{
			JMenu menu = (JMenu) c;
			menuName = menu.getText();
		}
		else if(c instanceof JMenuItem)
		{
			JMenuItem menuItem = (JMenuItem) c;
			menuName = menuItem.getText();
		}
		// This only ever hides; visibility is restored only by the setVisible calls in
		// updateForTable.
		if(isHiddenMenu(menuName))
		{
			c.setVisible(false);
		}
	}


	private boolean hasContextItems() {
		return contextItems.size() > 0;
	}

	/**
	 * True when any instrument item applies or the row is a placeholder; updateForTable computes
	 * both values.
	 */
	public boolean isActive() {
		return menuVisible || placeholderRow;
	}

	// Opens the requested window on a detached desktop; returns true when the caller should open it on the main desktop.
	private boolean handleExternalDesktop(Object source) {
		// Climbs from the table to the nearest BaseFrame ancestor; comp becomes null if there is
		// none.
		Container comp = quotesTable;
		JInternalFrame frame = null;
		QuotesTableModel qt = (QuotesTableModel) quotesTable.getModel();

		while(!(comp instanceof BaseFrame))
		{
			comp = comp.getParent();
			if(comp == null) break;
		}

		// Only frames flagged as external desktop windows divert the opening; in every other case
		// the method returns true.
		if(comp != null && comp instanceof BaseFrame && ((BaseFrame) comp).isExternalDesktopWindow())
		{
			int desktopNo = ((BaseFrame) comp).getDesktop();
			JInternalFrame selectedFrame2 = (BaseFrame) comp;
			// The detached pane is looked up by the frame's desktop number.
			JDesktopPane desktopPane = TabDetachListener.getDetachedDesktops().get(((BaseFrame) comp).getDesktop());

			try
			{
				// The source frame is deselected first. A veto is printed and ignored, and the
				// opening continues.
				selectedFrame2.setSelected(false);
			}
			catch(PropertyVetoException pve)
			{
				pve.printStackTrace();
			}

			// The details windows receive the pane as an argument. All other branches add the
			// returned frame to the pane themselves.
			if(source == detailsItem)
			{
				frame = WindowManager.getInstance().openDetailsWindowIn(instrumentCode, qt.getSortMode(), selectedFrame2, desktopNo, desktopPane);
			}
			else if(source == chartLabelItem)
			{
				frame = WindowManager.getInstance().openExternalWindow(instrumentCode, qt.getSortMode(), 5, false, false, selectedFrame2, desktopNo);
				desktopPane.add(frame);
			}
			else if(source == chartLabelAssociatedItem)
			{
				frame = WindowManager.getInstance().openExternalWindow(instrumentCode, qt.getSortMode(), 5, false, true, selectedFrame2, desktopNo);
				desktopPane.add(frame);
			}
			else if(source == intraCurrentSimpleItem)
			{
				frame = WindowManager.getInstance().openExternalWindow(instrumentCode, qt.getSortMode(), 3, true, true, selectedFrame2, desktopNo);
				desktopPane.add(frame);
			}
			else if(source == intraCurrentItem)
			{
				frame = WindowManager.getInstance().openExternalWindow(instrumentCode, qt.getSortMode(), 0, false, false, selectedFrame2, desktopNo);
				desktopPane.add(frame);
			}
			else if(source == intraCurrentAssociatedItem)
			{
				frame = WindowManager.getInstance().openExternalWindow(instrumentCode, qt.getSortMode(), 0, false, true, selectedFrame2, desktopNo);
				desktopPane.add(frame);
			}
			else if(source == intraMultiItem)
			{
				frame = WindowManager.getInstance().openExternalWindow(instrumentCode, qt.getSortMode(), 1, false, false, selectedFrame2, desktopNo);
				desktopPane.add(frame);
			}
			else if(source == intraMultiAssociatedItem)
			{
				frame = WindowManager.getInstance().openExternalWindow(instrumentCode, qt.getSortMode(), 1, false, true, selectedFrame2, desktopNo);
				desktopPane.add(frame);
			}
			else if(source == dailyItem)
			{
				frame = WindowManager.getInstance().openExternalWindow(instrumentCode, qt.getSortMode(), 2, false, false, selectedFrame2, desktopNo);
				desktopPane.add(frame);
			}
			else if(source == dailyAssociatedItem)
			{
				frame = WindowManager.getInstance().openExternalWindow(instrumentCode, qt.getSortMode(), 2, false, true, selectedFrame2, desktopNo);
				desktopPane.add(frame);
			}
			else if(source == transactionsItem)
			{
				frame = WindowManager.getInstance().openTransactionHistoryIn(instrumentCode, qt.getSortMode(), selectedFrame2, desktopNo, false);
				desktopPane.add(frame);
			}
			else if(source == transactionsAssociatedItem)
			{
				frame = WindowManager.getInstance().openTransactionHistoryIn(instrumentCode, qt.getSortMode(), selectedFrame2, desktopNo, true);
				desktopPane.add(frame);
			}
			else if(source == orderBookItem)
			{
				frame = WindowManager.getInstance().openOrderSheetIn(instrumentCode, qt.getSortMode(), selectedFrame2, desktopNo, false);
				desktopPane.add(frame);
			}
			else if(source == orderBookAssociatedItem)
			{
				frame = WindowManager.getInstance().openOrderSheetIn(instrumentCode, qt.getSortMode(), selectedFrame2, desktopNo, true);
				desktopPane.add(frame);
			}
			else if(source == details2Item)
			{
				frame = WindowManager.getInstance().openDetails2WindowIn(instrumentCode, qt.getSortMode(), selectedFrame2, desktopNo, desktopPane);
			}
			else if(source == dayTraderItem)
			{
				frame = WindowManager.getInstance().openDayTraderFrame(securityId, false, false, desktopNo, selectedFrame2);
				desktopPane.add(frame);
			}
			else if(source == dayTraderAssociatedItem)
			{
				frame = WindowManager.getInstance().openDayTraderFrame(securityId, false, true, desktopNo, selectedFrame2);
				desktopPane.add(frame);
			}

			// A source that matches no branch leaves frame null. The method still returns false,
			// so nothing opens anywhere.
			if(frame != null)
			{
				frame.moveToFront();
			}
			return false;
		}
		return true;
	}

	/**
	 * Null when the last update had no valid row or the row had no sort key.
	 */
	public String getInstrumentCode() {
		return instrumentCode;
	}

	/**
	 * Lets the menu's action listeners, which are separate classes in this package, report the
	 * menu as cancelled after hiding it.
	 */
	@Override
	protected void firePopupMenuCanceled() {
		super.firePopupMenuCanceled();
	}

	/**
	 * Sort mode of the current table's model, the same value actionPerformed passes when opening
	 * windows.
	 */
	public NameLookupMode getQuoteSource() {
		QuotesTableModel dtm = (QuotesTableModel) quotesTable.getModel();
		return dtm != null ? dtm.getSortMode() : null;
	}

	public boolean isDetailedMode()
	{
		//detailed mode is always disabled
		return false;
	}

	/**
	 * Called while build runs inside the constructor, so a subclass override of isDetailedMode
	 * runs before the subclass's own fields are set. In detailed mode each item gets a transparent
	 * 16×16 icon, reserving the icon space.
	 */
	private JMenuItem createMenuItem(String label)
	{
		JMenuItem menuItem = null;
		if(isDetailedMode())
		{
			menuItem = new JMenuItem(label, new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB)));
		}
		else
		{
			menuItem = new JMenuItem(label);
		}
		return menuItem;
	}

}
