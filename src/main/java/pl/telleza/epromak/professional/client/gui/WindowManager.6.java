package pl.telleza.epromak.professional.client.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ComponentListener;
import java.awt.event.WindowListener;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameListener;
import javax.swing.table.TableColumn;
import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.context.Edition;
import pl.telleza.epromak.professional.client.extra.IFrameManager;
import pl.telleza.epromak.professional.client.gui.daytrader.DayTraderConfigFrame;
import pl.telleza.epromak.professional.client.gui.daytrader.DayTraderFrame;
import pl.telleza.epromak.professional.client.gui.daytrader.DayTraderPresenter;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;
import pl.telleza.epromak.professional.client.gui.mvc.order.OrderEntryController;
import pl.telleza.epromak.professional.client.gui.mvc.order.OrderFrame;
import pl.telleza.epromak.professional.client.lite.applets.LiteViewApplet;
import pl.telleza.epromak.professional.client.lite.windows.AppletFrameManager;
import pl.telleza.epromak.professional.client.lite.windows.WindowOptions;
import pl.telleza.epromak.professional.client.lite.desktop.LiteWindowRegistry;
import pl.telleza.epromak.professional.client.lite.frames.TitlePaneInstaller;
import pl.telleza.epromak.professional.client.lite.frames.ToolbarButtonBinder;
import pl.telleza.epromak.professional.client.utils.AppletJs;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.zlecenia.QuotesFrame;
import pl.telleza.epromak.professional.client.zlecenia.QuotesPopupTable;
import pl.telleza.epromak.professional.common.ColumnsSaver;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.util.Logf;

public final class WindowManager implements ComponentListener, WindowListener, InternalFrameListener, pl.telleza.epromak.professional.common.memdb.Listener 
{
	public static String globalName;
	public static String globalValue;

	static Logf log = new Logf(WindowManager.class);
	
	private IFrameManager frameManager;
	public List frameList = new ArrayList();		

	public final MemDatabase memDb;
	/**
	 * Maps the Long window code to its frame. Being concurrent, it rejects null keys and values.
	 */
	private final Map framesById = new ConcurrentHashMap();

	private JDesktopPane desktopPane;
	private boolean offline;
	public ClientContext context;
	private JScrollPane scrollPane;

	private HashMap dayTraderForms = new HashMap();

	private ColumnsSaver columnsSaver;

	private Map attributes;

    private boolean dirtyFlag;
    private List closedFrames2;
    boolean layoutPending;
    private boolean autoPosition = true;
    public static boolean browserIeMode;
    
	public boolean editTableColumns(final JInternalFrame firstTableFrame, final DataTable[] tables)
	{
		boolean changed = false;
		QuotesTableModel quotesTableModel = (QuotesTableModel) tables[0].getModel();
		QuotesTableModel quotesTableModel2 = null;
		if(tables.length >= 2 && tables[1] != null)
		{
			quotesTableModel2 = (QuotesTableModel) tables[1].getModel();
		}
		boolean grouped = ((QuotesTableModel) tables[1].getModel()).isGrouped();
		final InstrumentTablePanel panel = new InstrumentTablePanel(memDb);
		panel.setSortSelected(grouped);
		// The level keys are read before the dialog opens. When grouping is off, reorderRows
		// restores the rows to this order.
		final Set mapKeys = quotesTableModel.getLevels().keySet();
		String[] noGroupKeys = null;
		if(mapKeys != null)
		{
			noGroupKeys = (String[]) mapKeys.toArray(new String[mapKeys.size()]);
		}
		panel.applyInstruments(quotesTableModel.getSortMode(), noGroupKeys, quotesTableModel.getSourceNames());
		String title = firstTableFrame.getTitle();
		if(firstTableFrame instanceof QuotesTablePanel) 
		{
			title = ((QuotesTablePanel) firstTableFrame).getTitleWithPlaceholders();
		}
		String titleConstant = I18n.getMessage("WindowManager.tableEdit");
		if(Edition.isLite())
			titleConstant = I18n.getMessage("WindowManager.tableEditLite");
		EditDialog dialog = new EditDialog(getParentFrame(firstTableFrame), titleConstant + title, panel, true);
		dialog.setVisible(true);
		if( frameManager != null )
			frameManager.add(dialog);
		// Everything in this block runs only when installWindowListener returns true. The trailing
		// syncRowHeights runs either way.
		if (dialog.installWindowListener())
		{
			if(tables[0].getModel().getRowCount() == 0)
			{
				tables[0].setPreferredSize(null);
			}
			if (quotesTableModel.isCellChanged(panel.getSelectedInstruments(), panel.getExpandedInstruments()))
				changed = true;
			// setColumnWidth is tried only when isCellChanged reported nothing, so a cell change
			// skips the width update.
			if(!changed)
			{
		    	if (quotesTableModel.setColumnWidth(panel.getSelectedInstruments(), panel.getExpandedInstruments()))
		    		changed = true;
			}
	    	quotesTableModel.fireRowsInserted(panel.getSelectedInstruments(), panel.getExpandedInstruments());
			if(!panel.isSortSelected())
			{
				quotesTableModel.reorderRows(mapKeys);
			}
			TableColumn ksColumn = tables[0].findKsColumn();
			if(ksColumn != null)
			{
				// Equal min and max pin the KS column at 40 px. The renderer flag is true for the
				// first table and false for the second.
				ksColumn.setMinWidth(40);
				ksColumn.setMaxWidth(40);
				ksColumn.setCellEditor(new TradeButtonsCellEditor(tables[0]));
				ksColumn.setCellRenderer(new RowColorCellRenderer(true));
			}
			if(quotesTableModel2 != null)
			{
				if(tables[1].getModel().getRowCount() == 0)
					tables[1].setPreferredSize(null);
				quotesTableModel2.fireRowsInserted(panel.getSelectedInstruments(), panel.getExpandedInstruments());
				if(!panel.isSortSelected())
				{
					quotesTableModel2.reorderRows(mapKeys);
				}
				ksColumn = tables[1].findKsColumn();
				if(ksColumn != null)
				{
					ksColumn.setMinWidth(40);
					ksColumn.setMaxWidth(40);
					ksColumn.setCellEditor(new TradeButtonsCellEditor(tables[1]));
					ksColumn.setCellRenderer(new RowColorCellRenderer(false));
				}
			}
			((QuotesTableModel) tables[0].getModel()).setGrouped(panel.isSortSelected());
			((QuotesTableModel) tables[1].getModel()).setGrouped(panel.isSortSelected());
			if(panel.isSortSelected())
			{
				// Grouping moves the selection to the first cell.
				if(firstTableFrame instanceof QuotesTablePanel) ((QuotesTablePanel) firstTableFrame).setCellSelection(0, 0, true);
			}
			if(columnsSaver != null)
			{
				String[] statusColumns = quotesTableModel.getColumnNames();
	    		String[] noGroupNames = quotesTableModel.getSourceNames();
	    		List noGroupList = null;
	    		List dictionaryList = null;
	    		List instrumentsList = null;
	    		// Empty or null arrays are passed to register as null lists, not as empty ones.
	    		if((statusColumns != null) && (statusColumns.length > 0))
	    			dictionaryList = Arrays.asList(statusColumns);
	    		if((noGroupNames != null) && (noGroupNames.length > 0))
	    		{
	    			noGroupList = Arrays.asList(noGroupNames);
	    			instrumentsList = memDb.getInstruments().toList(noGroupNames);
	    		}
	    		columnsSaver.register(((QuotesPopupTable)tables[0]).sumRowHeights(), dictionaryList, noGroupList, instrumentsList);
	    		columnsSaver.sendPending();
			}
		}
		// Runs whether or not the dialog was confirmed.
		if(firstTableFrame instanceof QuotesTablePanel)
			((QuotesTablePanel) firstTableFrame).syncRowHeights();
		return changed;
	}

	
	/**
	 * Returns null when the dialog is not confirmed. Otherwise the result holds the selected
	 * instruments, the groups and the basket name, plus the previous name when editing in Lite.
	 */
	public Properties createBasket(boolean editLite, String oldBasketName, String oldSelectedArray, String oldExpandedArray)
	{
		log.info("createBasket");
		Properties result = null;		
	    final InstrumentTablePanel panel = new InstrumentTablePanel(memDb, true);
		String[] oldSelectedItems = parseStringArray(oldSelectedArray);
		String[] oldExpandedItems = parseStringArrayOrEmpty(oldExpandedArray);
		panel.applyInstruments(SortMode.BY_NAME, oldSelectedItems, oldExpandedItems);
		panel.setBasketName(oldBasketName);
		String theTitle = I18n.getMessage("WindowManager.createBasket");
		if(editLite)
		{
			// A null name becomes "" so the title does not read "null". It also keeps the later
			// put non-null, since Properties rejects null values.
			if(oldBasketName == null)
				oldBasketName = "";
			theTitle = I18n.getMessage("WindowManager.basketEditLite") + " " + oldBasketName;
		}		
		final EditDialog dialog = new EditDialog(null, theTitle, panel);
		dialog.setVisible(true);
		if( frameManager != null )
			frameManager.add(dialog);
		if (dialog.installWindowListener())
		{
			result = new Properties();
			result.put(WindowOptions.PSEUDO_ISIN_KEY, stringArrayToString(panel.getSelectedInstruments()));
			result.put(WindowOptions.GROUP_KEY, stringArrayToString(panel.getExpandedInstruments()));
			result.put(WindowOptions.BASKET_NAME_KEY, panel.getBasketName());
			if(editLite)
				result.put(WindowOptions.BASKET_NAME_BEFORE_KEY, oldBasketName);
		}
		return result;
	}
	
	public boolean editFont(final JInternalFrame firstTableFrame, final DataTable[] tables)
	{
		boolean changed = false;
		final FontSelectPanel fontPanel = new FontSelectPanel();
		log.info("font.bold=" + tables[0].getFont().isBold());
		fontPanel.setTable(tables[0]);
		String title = firstTableFrame.getTitle();
		if(firstTableFrame instanceof QuotesTablePanel) 
		{
			title = ((QuotesTablePanel) firstTableFrame).getTitleWithPlaceholders();
		}
		final SelectFontDialog dialog = new SelectFontDialog(getParentFrame(firstTableFrame), I18n.getMessage("WindowManager.fontSetting") + title, fontPanel);
		dialog.setVisible(true);
		// A false return from installWindowListener applies the font here. editTableColumns and
		// createBasket act on a true return.
		if(!dialog.installWindowListener())
		{
			applyFont(fontPanel, firstTableFrame, tables);
			changed = true;
		}
		return changed;
	}

	private void applyFont(final FontSelectPanel fontPanel, final JInternalFrame firstTableFrame, final DataTable[] tables) {
		// The font is either bold or plain, never italic.
		Font font = new Font(fontPanel.getFontName(), fontPanel.isBold2() ? Font.BOLD : Font.PLAIN, fontPanel.getFontSize());
		if (firstTableFrame instanceof DetailsFrame)
		{
			((DetailsFrame) firstTableFrame).setTableFont(font);
		}
		else if (firstTableFrame instanceof DetailsWindow)
		{
			((DetailsWindow) firstTableFrame).setTableFont(font);
		}
		else if (firstTableFrame instanceof SellBuyOrderFrame)
		{
			((SellBuyOrderFrame) firstTableFrame).applyFont(font);
		}
		else if (firstTableFrame instanceof PapMessagesFrame)
		{
			// Message tables use the default row height instead of one derived from the font.
			tables[0].setDefaultRowHeight();
			tables[0].getTableHeader().setFont(font);
			tables[0].setFont(font);
			tables[0].autoSizeColumns();
			((PapMessagesFrame) firstTableFrame).applyFont(font);
		}
		else
		{
			tables[0].setRowHeightFromFont(font);
			tables[0].getTableHeader().setFont(font);
			tables[0].setFont(font);
			tables[0].autoSizeColumns();
			// The second table is optional and only gets styled when present.
			if(tables.length > 1 && tables[1] != null)
			{
				tables[1].setRowHeightFromFont(font);
				tables[1].getTableHeader().setFont(font);
				tables[1].setFont(font);
				tables[1].autoSizeColumns();
			}
		}
	}

    public DayTraderFrame openDayTrader(long windowCode, String isin, HashMap hashMap, 
    		int style, boolean permanentBookings, boolean blocked)
    {
    	return openDayTrader(windowCode, isin, hashMap, style, permanentBookings, blocked, null);
    }

    public DayTraderFrame openDayTrader(long windowCode, String isin, HashMap hashMap, 
    		int style, boolean permanentBookings, boolean blocked, String attachSide)
    {
        new FrameTitleRegistry(this);
        DayTraderFrame tDayTraderFrame;
        // Creation, registration and placement all happen under the context monitor.
        // createNewOrderWindow takes the same lock to read personalization.
        synchronized(context)
        {
            tDayTraderFrame = new DayTraderFrame(windowCode, style, I18n.getMessage("WindowManager.dayTraderTitle"),
                                                    permanentBookings);
            DayTraderPresenter dayTraderPresenter = new DayTraderPresenter(memDb, context, tDayTraderFrame, isin, hashMap, offline, attachSide);
            // Both maps are keyed by Long(windowCode). The autoboxed long used in
            // showDayTraderConfirm is equal to these keys.
            dayTraderForms.put(new Long(windowCode), dayTraderPresenter);
            framesById.put(new Long(windowCode), tDayTraderFrame);
            // A blocked frame is left out of the frame list, but it is still tracked by id and
            // still listened to.
            if (!blocked) addFrame(tDayTraderFrame);
            tDayTraderFrame.addComponentListener(this);
        	tDayTraderFrame.setVisible(true);
        	// Saved settings must hold locationX and locationY as integer strings. A missing or
        	// non-numeric value makes Integer.valueOf throw NumberFormatException. When Bounds is
        	// present, it overrides that location.
        	if (hashMap != null)
        	{
        		tDayTraderFrame.setLocation(
        			Integer.valueOf((String) hashMap.get("locationX")).intValue(), 
        			Integer.valueOf((String) hashMap.get("locationY")).intValue());
        	    String boundsProperty = (String) hashMap.get("Bounds");
        	    if (boundsProperty != null)
        	    {
        	        tDayTraderFrame.setBounds(parseBounds(boundsProperty));
        	    }
        	}
			else
			{
				// Center on the desktop with fixed offsets. For example, a 1280x800 desktop puts
				// the frame at (500, 250).
				tDayTraderFrame.setLocation(getDesktopSize().width / 2 - 140, getDesktopSize().height / 2 - 150);
			}
			try {
				// A veto is only printed, and the frame stays open and unselected.
				tDayTraderFrame.setSelected(true);
			} catch (PropertyVetoException e) {
				e.printStackTrace();
			}

        }
    	return tDayTraderFrame;
    }

    public OrderFrame openNewOrderDefault(long windowCode, String isin, HashMap hashMap, int style, boolean permanentBookings, boolean noFramePoolRegister)
	{
		return openNewOrder(windowCode, isin, hashMap, style, permanentBookings, noFramePoolRegister, null);
	}
    
	public OrderFrame createNewOrderWindow(long windowCode, String isin, boolean embedded, HashMap hashMap, int style, boolean permanentBookings, boolean noFramePoolRegister, String attachSide, String titleText)
	{
		final FrameTitleRegistry titleRegistry = new FrameTitleRegistry(this);
		OrderEntryController controller = new OrderEntryController(windowCode, style, I18n.getMessage("WindowManager.newOrderTitle"), permanentBookings, titleRegistry.getAllKeys(), isin, embedded, offline, attachSide, titleText);
		OrderFrame orderView = controller.getView();
		// The personalization default applies only to windows without saved settings. Any null
		// along the getter chain lands in the catch and counts as not set.
		if( hashMap == null )
		{
			Boolean posted = null;
			synchronized(context)
			{
				try {
					posted = context.getContext().getUserContext().getWybranyRachunek().getDaneRachunku().getPersonalizacjaRachunkuDTO().getUstawieniaRachunku().getDomyslnieRozwinietaFormatkaZlecenia();
				} catch (NullPointerException e) {
					log.warn("Nieudana proba pobrania parametru personalizacji ",e);
				}
			}
			if (posted != null && posted.booleanValue())
			{
				orderView.setAdvancedExpanded(true);
			}
		}
		
		framesById.put(new Long(windowCode), orderView);
		if( !noFramePoolRegister )
			addFrame(orderView);
		orderView.addComponentListener(this);
		// Restore the saved position and paper type. Without settings, pozycjonujWidok places the
		// view relative to desktopPane.
		if(hashMap != null)
		{
			orderView.setLocation(
				Integer.valueOf((String) hashMap.get("locationX")).intValue(),
				Integer.valueOf((String) hashMap.get("locationY")).intValue());
			controller.selectPaperType((String) hashMap.get("WalorComboValue"));
		}
		else
		{
			orderView.pozycjonujWidok(desktopPane);
		} 
		orderView.setVisible(true);
		try {
			orderView.setSelected(true);
		} catch (PropertyVetoException e) {
			e.printStackTrace();
		}
		return orderView;
	}

    public OrderFrame openNewOrder(long windowCode, String isin, HashMap hashMap, int style, boolean permanentBookings, boolean noFramePoolRegister, String attachSide)
	{
		return createNewOrderWindow(windowCode, isin, true, hashMap, style, permanentBookings, noFramePoolRegister, attachSide, null);
    }

	/**
	 * Does nothing when no presenter is stored for windowCode.
	 */
	public void showDayTraderConfirm(long clientOptionsOrAccountCode, long windowCode) {
		if (dayTraderForms.get(windowCode) instanceof DayTraderPresenter)
		{
			new DayTraderConfigFrame((DayTraderPresenter) dayTraderForms.get(windowCode), clientOptionsOrAccountCode, 0,
								 I18n.getMessage("WindowManager.dayTraderConfTitle"), (DayTraderPresenter) dayTraderForms.get(windowCode));
			return;
		}
	}

	/**
	 * Rebuilds the window through recreateWindow and swaps it into the applet manager. Nothing
	 * happens when recreateWindow returns null.
	 */
	public void applyWindowParameters(BaseFrame frame, DataTable[] data, AppletFrameManager manager)
	{
		BaseFrame frame2 = recreateWindow(frame, data);
		if(frame2 != null)
		{
			boolean embedded = manager.getSettings().isEmbedded();
			String key = manager.getSettings().getWindowId();
			if(embedded)
			{
				// In embedded mode the old frame is disposed, and a LiteViewApplet is destroyed,
				// before the new frame is added.
				manager.getFrame().dispose();
				if(manager.getApplet() instanceof LiteViewApplet)
					manager.getApplet().destroy();
			}
			manager.add(frame2);
			// The stored settings are replaced with the new frame's properties, so later restores
			// recreate the new layout.
			manager.getSettings().setSettings(getInstance().getFrameProperties(frame2, Long.valueOf(frame2.getWindowID()), false).toString());
			AppletJs.callJsSafe(manager.getApplet(), "zmianaParametrowOkna", key);
			AppletJs.callJsSafe(manager.getApplet(), "zmianaNazwyOkna", key, frame2.getTitle());
			if(embedded)
			{
				LiteWindowRegistry.getInstance().getItemsByCode().remove(key);
				LiteWindowRegistry.getInstance().getItemsByCode().put(key, manager);
				manager.getSettings().setEmbedded(true);
				new TitlePaneInstaller().installTitlePaneButtons(frame2, manager);
			}
			else
			{
				LiteWindowRegistry.getInstance().getItemsByName().remove(key);
				LiteWindowRegistry.getInstance().getItemsByName().put(key, manager);
			}
			new ToolbarButtonBinder().bindIconButtons(frame2, manager, data[0].getTableType());
			// Hiding and showing the applet again makes it lay out and repaint with the new frame.
			manager.getApplet().setVisible(false);
			manager.getApplet().setVisible(true);
		}
	}
	
	/**
	 * data must hold at least two tables. rows[0] comes from data[1] and rows[1] from data[0].
	 */
	public BaseFrame recreateWindow(BaseFrame frame, DataTable[] data)
	{
		BaseFrame frame2 = null;
		boolean simpleMode = false;
		Set mapKeys = null;
		int[] removedRows = null;
		int[][] rows = new int[2][];
		Point oldLocation = frame.getLocation();
		Dimension oldSize = frame.getSize();
		rows[0] = data[1].getVisibleColumns();
		rows[1] = data[0].getVisibleColumns();
		List predefinedTables = null;
		Map rootNodes = null;
		Map parentNodes = null;
		Map leafIndexes = null;
		TableKind kind = data[0].getTableType();
		// Transaction and order tables use simple mode with their own column trees. All other
		// kinds use the full tree.
		if(TableKind.TRANSAKCJE_TABLE.equals(data[0].getTableType()) || TableKind.ZLECENIA_TABLE.equals(data[0].getTableType()))
		{
			simpleMode = true;
			if(TableKind.TRANSAKCJE_TABLE.equals(data[0].getTableType()))
			{
				rootNodes = TableTreeNode.getTransactionColumns();
				predefinedTables = PredefinedTable.getTransactionTables();
			}
			else
			{
				rootNodes = TableTreeNode.getOrderColumns();
				predefinedTables = PredefinedTable.getOrderTables();
			}
		}
		else
		{
			rootNodes = TableTreeNode.rootNodes;
			parentNodes = TableTreeNode.parentNodes;
			leafIndexes = TableTreeNode.leafIndexes;
			predefinedTables = PredefinedTable.getMainTables();
		}
		
		TableBuilder builder = new TableBuilder(
			memDb,
			context,
			simpleMode,
			kind, "");
		WizardController controller = null;
		if(TableKind.QUOTES_TABLE.equals(data[0].getTableType()))
		{
			controller = new WizardTableController(
		        		builder.getView(),
		        		context,
		        		memDb,
		    			predefinedTables, rootNodes, parentNodes, leafIndexes);
		    controller.setSimpleMode(((QuotesTableModel) data[1].getModel()).isGrouped());
		}
		else if(TableKind.TRANSAKCJE_TABLE.equals(data[0].getTableType()))
		{
			controller = new TransakcjeController(
	        		builder.getView(),
	        		context,
	        		memDb,
	    			predefinedTables, rootNodes, null, null);
		}
		else
		{
			controller = new ZleceniaController(
	        		builder.getView(),
	        		context,
	        		memDb,
	    			predefinedTables, rootNodes, null, null);
		}
		QuotesTableBaseModel model1 = (QuotesTableBaseModel) data[0].getModel();
		builder.setContent(controller);
		// The old table's font name, size and bold flag are handed to setName, setCount and
		// setAutoStart.
		builder.setName(data[0].getFont().getName());
		builder.setCount(data[0].getFont().getSize());
		builder.setAutoStart(data[0].getFont().isBold());
		builder.setFrameClass(model1.getClass());
		builder.setKreatorName(PredefinedTable.removeExchangeColumn(model1.getKreatorName()));
		builder.setAlias(PredefinedTable.removeGieldaColumn(model1.getAlias()));
		builder.setSectionName(frame.getBaseTitle());
		builder.setStep(data[1].getVisibleColumns().length);
		builder.setRows(rows);
		builder.getView().setTitle(I18n.getMessage("WindowManager.editVisibleColumnsTitle") + frame.getBaseTitle());
		builder.setTimestamp(model1.lastUpdate.getValue());
		builder.setFlag(model1.counter.getValue());
		if(model1 instanceof QuotesTableModel)
		{
			QuotesTableModel model2 = (QuotesTableModel) model1;
			builder.setIndex(model1.getColumnTotal());
			builder.setBuilder(model2.getSortMode());
			mapKeys = model2.getLevels().keySet();
			removedRows = model2.getSeparatorIndexes();
			String[] noGroupNames = null;
			if(mapKeys != null)
			{
				noGroupNames = (String[]) mapKeys.toArray(new String[mapKeys.size()]);
			}
			String[] sourceNames = model2.getSourceNames();
			builder.configure(model2.getSortMode(), noGroupNames, sourceNames);
		}
		builder.setColumnMapping(data[1].getColumnSelection(), data[0].getColumnSelection());
		
		frame2 = createTableFrame(builder);
		if(frame2 != null)
		{
			// On "no" the new frame takes the old frame's size. On "yes" it keeps its own size.
			boolean copyVisibleColumns = ViewHelper.askYesNo(I18n.getMessage("WindowManager.changeWindowSize"));
			if(!copyVisibleColumns)
			{
				frame2.setSize(frame.getSize());
			}
			if(frame2 instanceof QuotesTablePanel)
			{
				final int tbvh = builder.getCount();
				final boolean impreparation = builder.isValid();
				// Copying is queued on the event thread, so it runs after this method returns and
				// the new frame has been added.
				SwingUtilities.invokeLater(new FrameSettingsCopier(this, frame, frame2, copyVisibleColumns, removedRows, mapKeys, impreparation, tbvh));
			}
			else if(frame2 instanceof QuotesFrame)
			{
				SwingUtilities.invokeLater(new FrameSyncTask(this, frame, frame2, copyVisibleColumns));
			}
			Component parent = data[0].getParent();
			// Preferred size and location are always taken from the old frame, whatever the answer
			// above.
			frame2.setPreferredSize(oldSize);
			frame2.setLocation(oldLocation);
			// id of the window that holds the old table
			long windowId = 0L;
			// Walk up from the old table to the nearest enclosing BaseFrame to find its window id.
			// If no BaseFrame is found, windowId stays 0. The do-while reads parent before testing
			// it, so data[0] must already have a parent.
			do
			{
				if(parent instanceof BaseFrame)
				{
					windowId = ((BaseFrame) parent).getWindowID();
					break;
				}
				parent = parent.getParent();
			}
			while(parent != null);
			// Remove the old window's taskbar button. The get with a long autoboxes to Long, so it
			// matches the stored keys.
			if(getInstance().getFrameById(Long.valueOf(windowId)) != null && getInstance().getWindowBar() != null
					&& getInstance().getWindowBarButtons() != null && getInstance().getWindowBarButtons().get(windowId) != null)
			{
				getInstance().getWindowBar().remove((Component) getInstance().getWindowBarButtons().get(Long.valueOf(windowId)));
				getInstance().getWindowBarButtons().remove(Long.valueOf(windowId));
				desktopPane.repaint();
			}
			return frame2;
		} 	
		return null;
	}

	/**
	 * Lite only. The blueprint's outer window takes the size and position of frame's outer window.
	 */
	protected void syncFrameSize(JInternalFrame frame, JInternalFrame blueprint)
	{
		JFrame f1 = getParentFrame(frame);
		JFrame f2 = getParentFrame(blueprint);
		if(Edition.isLite())
		{
			f2.setSize(f1.getSize());
			f2.setLocation(f1.getLocation());
		}
	}
	
	/**
	 * Fit the frame to both tables side by side and clamp the result to the enclosing window. For
	 * example, tables of 600 and 400 plus a 17 px scroll bar give 1017. A parent 900 wide clamps
	 * this to 875, and the frame gets 880. In Lite the parent is resized to 880 and the frame to
	 * 863.
	 */
	protected void fitFrameToTable(QuotesTablePanel frame, QuotesTablePanel frame2)
	{
		frame.getPrimaryRightTable().autoSizeColumns();
		frame.getPrimaryLeftTable().autoSizeColumns();
		int width = frame.getPrimaryRightTable().getPreferredTotalWidth() + frame.getPrimaryLeftTable().getPreferredTotalWidth();
		int height = (int) frame.getPreferredSize().getHeight();
		frame.setSize(width, height);
		width = width + frame.getScrollBarWidth();
		JFrame parent = getParentFrame(frame);
		if(parent != null && width > parent.getSize().getWidth())
		{
			width = (int) parent.getSize().getWidth() - 25;
			// If the parent is narrower than 25 px, the subtraction goes negative, so fall back to
			// 100.
			if(width < 0) width = 100;
		}
		frame.setSize(width + 5,
					  height);
		if(Edition.isLite())
		{
			log.info("LITE: width=" + width);
			if(parent != null)
			{
				int parentWidth = width + 5;
				parent.setSize(parentWidth,
						(int) parent.getSize().getHeight());
				frame.setSize(parentWidth - frame.getScrollBarWidth(), height);
				JFrame parent2 = getParentFrame(frame2);
				if(parent2 != null)
				{
					parent.setLocation(parent2.getLocation());
				}
			}
		}
	}
	
	/**
	 * Same fitting as fitFrameToTable. In Lite the parent is resized, but the frame is not shrunk
	 * again by the scroll-bar width.
	 */
	protected void fitOrderFrameToTable(QuotesFrame frame, QuotesFrame frame2)
	{
		frame.getQuotesTable().autoSizeColumns();
		frame.getQuotesTable1().autoSizeColumns();
		int width = frame.getQuotesTable().getPreferredTotalWidth() + frame.getQuotesTable1().getPreferredTotalWidth();
		int height = (int) frame.getPreferredSize().getHeight();
		frame.setSize(width, height);
		width = width + frame.getVerticalScrollBarWidth();
		JFrame parent = getParentFrame(frame);
		if(parent != null && width > parent.getSize().getWidth())
		{
			width = (int) parent.getSize().getWidth() - 25;
			if(width < 0) width = 100;
		}
		frame.setSize(width + 5,
					  height);
		if(Edition.isLite())
		{
			log.info("LITE: width=" + width);
			if(parent != null)
			{
				JFrame parent2 = getParentFrame(frame2);
				parent.setSize(width + 5,
						(int) parent.getSize().getHeight());
				if(parent2 != null)
					parent.setLocation(parent2.getLocation());
			}
		}
	}

	protected void copyPanelState(ToolBarScrollPanel frame1, ToolBarScrollPanel frame2)
	{
		frame2.getDetailsProvider().setSelected(frame1.getDetailsProvider().isSelected());
		frame2.getFilter().setSelected(frame1.getFilter().isSelected());
		copyComboState(frame1.getPrimaryCombo(), frame2.getPrimaryCombo());
		copyComboState(frame1.getThirdCombo(), frame2.getThirdCombo());
		copyButtonState(frame1.getPrimaryModel(), frame2.getPrimaryModel());
		copyButtonState(frame1.getThirdModel(), frame2.getThirdModel());
		copyButtonState(frame1.getSecondaryModel(), frame2.getSecondaryModel());
		copyComboState(frame1.getSecondaryCombo(), frame2.getSecondaryCombo());				
	}
	
	private void copyComboState(JComboBox frame1, JComboBox frame2)
	{
		frame2.setEnabled(frame1.isEnabled());
		// The index must lie within the target combo's item count, or setSelectedIndex throws
		// IllegalArgumentException. An index of -1 clears the selection. Changing the selection
		// fires the target's action listeners.
		frame2.setSelectedIndex(frame1.getSelectedIndex());
	}
	
	private void copyButtonState(ToggleActionButton frame1, ToggleActionButton frame2)
	{
		frame2.setSelected(frame1.isSelected());
		frame2.setIcon(frame1.getIcon());
		frame2.setActionKey(frame1.getActionKey());
		frame2.setToolTipText(frame1.getToolTipText());
	}
	
	/**
	 * Widths are matched by trimmed column name, not by position, so columns that are reordered or
	 * present in only one table are handled. Columns of table2 with no match keep their width. If
	 * two columns in table1 trim to the same name, the later one wins.
	 */
	protected void copyColumnWidths(DataTable table1, DataTable table2)
	{
		Map widths = new HashMap();
		int colCount1 = table1.getColumnModel().getColumnCount();
		for(int i = 0; i < colCount1; i++)
		{
			int modelIndex = table1.getColumnModel().getColumn(i).getModelIndex();
			widths.put(table1.getModel().getColumnName(modelIndex).trim(), table1.getColumnModel().getColumn(i).getWidth());
		}
		int colCount2 = table2.getColumnCount();
		for(int i = 0; i < colCount2; i++)
		{
			int modelIndex = table2.getColumnModel().getColumn(i).getModelIndex();
			Integer columnWidth = (Integer) widths.get(table2.getModel().getColumnName(modelIndex).trim());
			if(columnWidth != null)
			{
				// Both width and preferred width are set, because the table layout recomputes
				// columns from the preferred width.
				table2.getColumnModel().getColumn(i).setWidth(columnWidth.intValue());
				table2.getColumnModel().getColumn(i).setPreferredWidth(columnWidth.intValue());
			}
		}
	}
}
