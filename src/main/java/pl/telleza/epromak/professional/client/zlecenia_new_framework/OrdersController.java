/*
 * Controls the online orders window. It creates the window and its ZleceniaRecordTable, wires
 * actions and listeners onto the window's panel, loads the selected account's orders from the
 * client context, and applies single record updates. The framework hooks (createWindow,
 * createData, setupView, notifyEvent, loadRecord, applyRecord, loadData, release) only cast their
 * arguments and delegate to the typed methods. Most methods dereference the inherited view and
 * data fields, so those must be set before callService, onInit or the selection helpers run. A
 * RefreshListener given to the window routes its refresh calls back to reload.
 */
package pl.telleza.epromak.professional.client.zlecenia_new_framework;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.awt.Container;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import pl.telleza.epromak.epmplus.api.dto.impl.common.SecurityBaseDTO;
import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.context.Zlecenia;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.ValueTriple;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.RecordChangeHandler;
import pl.telleza.epromak.professional.client.gui.mvc.framework.collapsible.CollapsiblePanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.columns.ColumnSelectionListener;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.BaseTableModel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.ConfigurableTable;
import pl.telleza.epromak.professional.client.gui.components.columnmenu.ColumnMenuManager;
import pl.telleza.epromak.professional.client.gui.zlecenia.actions.CancelOrdersAction;
import pl.telleza.epromak.professional.client.gui.zlecenia.actions.ModifyOrderAction;
import pl.telleza.epromak.professional.client.gui.zlecenia.actions.OpenWindowAction;
import pl.telleza.epromak.professional.client.gui.zlecenia.actions.OrderHolder;
import pl.telleza.epromak.professional.client.gui.zlecenia.actions.OrderSelection;
import pl.telleza.epromak.professional.client.utils.Entries;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.common.common.util.NumberHolder;
import pl.telleza.epromak.professional.common.memdb.Listener;
import pl.telleza.epromak.professional.util.Logf;

public class OrdersController extends RecordChangeHandler 
	implements OrderSelection, OrderHolder, Entries, Listener
{
	static Logf log;
	private ClientContext context;

	static 
	{
		log = new Logf(ZleceniaRecordTable.class);
	}

	public OrdersController(ClientContext context)
	{
		super(context);
		this.context = context;
		blockingEnabled = false;
	}

	
	public void addListeners(ZleceniaWindow view)
	{
		// One details action instance serves both the details button and the popup menu entry.
		OrderDetailsAction detailsAction = new OrderDetailsAction(this);
		((ZleceniaPanel2)((ZleceniaWindow)getViewFrame()).getPanel()).getDetailsButton().addActionListener(detailsAction);
		((ZleceniaPanel2)((ZleceniaWindow)getViewFrame()).getPanel()).getPopupMenu().addDetailsListener(detailsAction);
		((ZleceniaPanel2)((ZleceniaWindow)getViewFrame()).getPanel()).getPopupMenu().addTableListener(new OpenWindowAction(this, I18n.getMessage("WindowManager.quotesForOrdersTitle")));	
		// Registered on the selection model and on the table model, so button states are
		// recomputed when the selection moves and when rows change. The repeat button below gets
		// the OrderDetailsAction from the actions package, a different class from the one in this
		// package.
		OrderTableListener tableListener = new OrderTableListener(this);
		((ZleceniaPanel2)((ZleceniaWindow)getViewFrame()).getPanel()).getTable().getSelectionModel().addListSelectionListener(tableListener);
		((ZleceniaPanel2)((ZleceniaWindow)getViewFrame()).getPanel()).getTable().getModel().addTableModelListener(tableListener);
		((ZleceniaPanel2)view.getPanel()).getRepeatButton().addActionListener(new pl.telleza.epromak.professional.client.gui.zlecenia.actions.OrderDetailsAction(this));
		((ZleceniaPanel2)view.getPanel()).getModifyButton().addActionListener(new ModifyOrderAction(this));
		((ZleceniaPanel2)view.getPanel()).getClearButtonRef().addActionListener(new CancelOrdersAction(this));
		ColumnMenuManager columnMenu = ( (ConfigurableTable)((ZleceniaPanel2)((ZleceniaWindow)getViewFrame()).getPanel()).getTable() ).getColumnFilter();
		ZleceniaPanel detailPanel = (ZleceniaPanel)((ZleceniaPanel2)((ZleceniaWindow)getViewFrame()).getPanel()).getDetailPanel();
		CollapsiblePanel collapPanel = ((ZleceniaPanel2)((ZleceniaWindow)getViewFrame()).getPanel()).getDetailBar();
		// The column selection listener is added only when the table has a column filter menu and
		// a detail panel exists. It is attached to the main table and to the row header table, so
		// column changes in either one reach it.
		if(columnMenu != null && detailPanel != null)
		{
			ColumnSelectionListener colSel = new ColumnSelectionListener(columnMenu, detailPanel, collapPanel);
			((ZleceniaPanel2)((ZleceniaWindow)getViewFrame()).getPanel()).getTable().getColumnModel().addColumnModelListener(colSel);
			((ZleceniaPanel2)((ZleceniaWindow)getViewFrame()).getPanel()).getRowHeaderTable().getColumnModel().addColumnModelListener(colSel);
		}
	}

	
	public ZleceniaWindow createView(long id, int status, Properties properties)
	{
		// The RefreshListener lets the window call reload on this controller.
		return new ZleceniaWindow(id, status, I18n.getMessage("WindowManager.ordersTitleOnline"), properties, true, new RefreshListener(this));
	}

	
	public ZleceniaRecordTable createModel()
	{
		return new ZleceniaRecordTable();
	}

	
	public void bindModel(ZleceniaWindow view, ZleceniaRecordTable data)
	{
		((ZleceniaPanel2)((ZleceniaWindow)this.view).getPanel()).setData(data);
	}

	@SuppressWarnings("unused")
	@Override
	protected void callService(AsyncCallback callback)
	{
		try
		{
			Integer accountId;
			Zlecenia.Record records[];
			// The loop body always returns, so it runs at most once. It clears the view and stops
			// when the selected account has no orders. For a non-empty result, isEmptyResult has
			// already left detail mode.
			for(accountId = WindowManager.getInstance().getSelectedAccountId(), records = context.getOrders().getRecords(accountId); isEmptyResult(records);)
			{
				clearView();
				return;
			}
            ((ZleceniaRecordTable)data).addRecords(records);
            ((ZleceniaWindow)view).dispatch(data);
            ((ZleceniaPanel2)((ZleceniaWindow)view).getPanel()).switchMode(true, null);

		}
		catch(NullPointerException exception)
		{
			// A NullPointerException during loading is logged and the panel falls back to the
			// table-only view instead of propagating.
			log.error(exception);
			clearView();
		}
	}

	protected void updateRecord(Zlecenia.Record record, ZleceniaRecordTable recordTable)
	{
		// Detail mode is left before a non-null record is added, as the bulk load path does.
		if(record != null && ((ZleceniaPanel2)((ZleceniaWindow)view).getPanel()).isInDetailMode())
			((ZleceniaPanel2)((ZleceniaWindow)view).getPanel()).switchMode(true, null);
		recordTable.addRecord(record);
	}

	
	public void refreshView(ZleceniaRecordTable data)
	{
		// The passed table is not read; a full reload is requested instead.
		reload();
	}

	
	@Override
	protected boolean canOpen()
	{
		return true;
	}

	
	protected void clearView()
	{
		((ZleceniaPanel2)((ZleceniaWindow)view).getPanel()).showTableOnly((Container)null);
	}

	
	/**
	 * Besides the null and zero-length test, a non-empty result switches the panel out of detail
	 * mode, so callers get that switch just by checking.
	 */
	protected boolean isEmptyResult(Zlecenia.Record records[])
	{
		if(records == null || records.length == 0)
		{
			return true;
		} else
		{
			if(((ZleceniaPanel2)((ZleceniaWindow)view).getPanel()).isInDetailMode())
				((ZleceniaPanel2)((ZleceniaWindow)view).getPanel()).switchMode(true, null);
			return false;
		}
	}

	
	/**
	 * Clears the rows of the view's table model and of the data's table model, and empties the
	 * records-by-id map, so the next load starts from no rows.
	 */
	@Override
	public void onInit()
	{
		((BaseTableModel)((ZleceniaPanel2)((ZleceniaWindow)view).getPanel()).getTable().getModel()).clearRows();
		((ZleceniaRecordTable)data).getTableModel().clearRows();
		((ZleceniaRecordTable)data).getRecordsById().clear();
	}

	
	@Override
	public int getId()
	{
		// Returns the selected order's id. It returns 0 when the table is empty, nothing is
		// selected (row -1), or the record or its id is null.
		int row = ((ZleceniaPanel2)((ZleceniaWindow)getViewFrame()).getPanel()).getTable().getSelectedRow();
		if(((ZleceniaRecordTable)getData()).getTableModel().getRowCount() > 0 && row >= 0)
		{
			Zlecenia.Record record = null;
			record = (Zlecenia.Record) ((ZleceniaRecordTable)getData()).getTableModel().getItem(row);
			if(record != null && record.idZlecenia != null)
				return record.idZlecenia.intValue();
		}
		return 0;
	}

	
	@Override
	public void close()
	{
	}

	
	// ISIN codes of the listed securities, suffixed with the exchange when it is not the default one
	@Override
	public String [] getInstrumentIds()
	{
		// A set drops duplicates: two rows with the same ISIN and exchange give one entry. The
		// array order follows the HashSet, not the table. An ISIN "ABC" on a non-default exchange
		// "2" becomes "ABC_2".
		Set set = new HashSet();
		// Null rows, and rows without a security or an ISIN, are skipped.
		for(int i = 0; i < ((ZleceniaRecordTable)getData()).getTableModel().getRowCount(); i++)
			if((((ZleceniaRecordTable)getData()).getTableModel().getItem(i) != null))
			{
				SecurityBaseDTO security = ((Zlecenia.Record) ((ZleceniaRecordTable)getData()).getTableModel().getItem(i)).walorObject;
				if((security != null) && (security.getIsin() != null))
					set.add(security.getIsin()
							+ (!WindowManager.getInstance().getDefaultExchange().equals(security.getStockExchange()) ? "_" + security.getStockExchange() : ""));
			}
		return (String [])set.toArray(new String[set.size()]);
	}

	public void removeOrder(ZleceniaRecordTable data)
	{
		((ZleceniaPanel2)((ZleceniaWindow)view).getPanel()).setupModel(data.getTableModel());
	}

	
	@Override
	public List getEntries()
	{
		// Collects the order ids of all selected rows from column 0. Only a ValueTriple whose
		// value is a NumberHolder counts. The holder's text is parsed as an Integer, so text that
		// is not an integer throws NumberFormatException.
		List ids = new ArrayList();
		for(int i : ((ZleceniaPanel2)((ZleceniaWindow)view).getPanel()).getTable().getSelectedRows())
		{
			Object value = ((ZleceniaPanel2)((ZleceniaWindow)view).getPanel()).getTable().getModel().getValueAt(i, 0);
			if(value instanceof ValueTriple)
			{
                ValueTriple valueTriple = (ValueTriple) value;
                if(valueTriple.value instanceof NumberHolder)
                    ids.add(Integer.parseInt(((NumberHolder) ((ValueTriple) value).value).toString()));
			}
		}
		return ids;
	}

	
	@Override
	protected Object loadRecord(Object object)
	{
		return toRecord(object);
	}

	
	@SuppressWarnings("unchecked")
	@Override
	protected void applyRecord(Object record, Object recordTable)
	{
		updateRecord((Zlecenia.Record)record, (ZleceniaRecordTable)recordTable);
	}

	
	@Override
	public void loadData(Object object)
	{
		refreshView((ZleceniaRecordTable)object);
	}

	
	@Override
	public void release(Object recordObject)
	{
		removeOrder((ZleceniaRecordTable)recordObject);
	}

	
	@Override
	public void notifyEvent(Object window, Object recordTable)
	{
		bindModel((ZleceniaWindow)window, (ZleceniaRecordTable)recordTable);
	}

	
	@Override
	public Object createData()
	{
		return createModel();
	}

	
	@Override
	public Object createWindow(long windowId, int modelId, Properties properties)
	{
		return createView(windowId, modelId, properties);
	}

	
	@Override
	public void setupView(Object object)
	{
		addListeners((ZleceniaWindow)object);
	}

	
	/**
	 * Returns null for anything that is not a Zlecenia.Record, and applyRecord then passes that
	 * null on to updateRecord.
	 */
	protected Zlecenia.Record toRecord(Object obj)
	{
        Zlecenia.Record record = null;
        if(obj instanceof Zlecenia.Record)
            record = (Zlecenia.Record)obj;
        return record;
	}

}
