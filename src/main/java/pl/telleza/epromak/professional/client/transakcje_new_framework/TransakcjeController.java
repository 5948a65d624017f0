/*
 * Drives the current-transactions window by implementing the Object-typed hooks of
 * RecordChangeHandler. Each hook casts to TransakcjeWindow and TransakcjeTableHolder and forwards
 * to a typed method that creates the window or data holder, wires listeners, loads records or
 * pushes them to the panel. Loading reads the selected account's transactions from the client
 * context into the holder, then dispatches the holder to the window; an empty result or a
 * NullPointerException falls back to showing the table alone. The view and data fields used
 * throughout are inherited, so most methods assume the window and holder already exist.
 */
package pl.telleza.epromak.professional.client.transakcje_new_framework;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.awt.Container;
import java.util.Properties;

import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.context.Transakcje;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.components.columnmenu.ColumnMenuManager;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.RecordChangeHandler;
import pl.telleza.epromak.professional.client.gui.mvc.framework.collapsible.CollapsiblePanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.columns.ColumnSelectionListener;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.BaseTableModel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.ConfigurableTable;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.zlecenia_new_framework.ZleceniaRecordTable;
import pl.telleza.epromak.professional.common.memdb.Listener;
import pl.telleza.epromak.professional.util.Logf;

public class TransakcjeController extends RecordChangeHandler implements Listener {

	static Logf log = new Logf(ZleceniaRecordTable.class);

	private ClientContext context;

	public TransakcjeController(ClientContext anContext) {
		super(anContext);
		context = anContext;
		blockingEnabled = false;
	}

	/**
	 * Registers one TransakcjeDetailsAction on both the details button and the popup menu's
	 * details item, plus a TransakcjeSelectionListener on the table. It also adds a
	 * ColumnSelectionListener built from the column filter, details panel and collapsible bar, but
	 * only when both the column filter and the details panel are non-null.
	 */
	public void attachListeners(TransakcjeWindow window) {
		TransakcjeDetailsAction action = new TransakcjeDetailsAction(this);
		((TransakcjePanel) ((TransakcjeWindow) getViewFrame()).getPanel()).getDetailsButton().addActionListener(action);
		((TransakcjePanel) ((TransakcjeWindow) getViewFrame()).getPanel()).getPopupMenu().addDetailsListener(action);
		((TransakcjePanel) ((TransakcjeWindow) getViewFrame()).getPanel()).getTable().getSelectionModel().addListSelectionListener(new TransakcjeSelectionListener(this));		
		ColumnMenuManager columnFilter = ((ConfigurableTable) ((TransakcjePanel) ((TransakcjeWindow) getViewFrame()).getPanel()).getTable())
				.getColumnFilter();
		TransakcjeDetailsPanel panel = (TransakcjeDetailsPanel) ((TransakcjePanel) ((TransakcjeWindow) getViewFrame()).getPanel()).getDetailPanel();
		CollapsiblePanel collapsiblePanel = ((TransakcjePanel) ((TransakcjeWindow) getViewFrame()).getPanel()).getDetailBar();
		if (columnFilter != null && panel != null) {
			((TransakcjePanel) ((TransakcjeWindow) getViewFrame()).getPanel())
					.addColumnListener(new ColumnSelectionListener(columnFilter, panel, collapsiblePanel));
		}
	}

	public TransakcjeWindow createTransakcjeWindow(long id, int stackIndex, Properties parameters) {
		// The window gets a RefreshAdapter, so a portfolio refresh reloads this controller.
		return new TransakcjeWindow(id, stackIndex, I18n.getMessage("WindowManager.transactionsTitleOnline"), parameters, true,
				new RefreshAdapter(this));
	}

	public TransakcjeTableHolder createModel() {
		return new TransakcjeTableHolder();
	}

	public void showData(TransakcjeWindow window, TransakcjeTableHolder data) {
		((TransakcjePanel) ((TransakcjeWindow) view).getPanel()).setData(data);
	}

	@Override
	protected void callService(AsyncCallback callback) {
		try {
			int accountId = WindowManager.getInstance().getSelectedAccountId();
			Transakcje.Record[] records = context.getTransactions().getRecords(accountId);
			// When records are present, isEmptyResult also switches the panel out of detail mode.
			if (isEmptyResult(records)) {
				clearPanel();
			} else {
				((TransakcjeTableHolder) data).addRecords(records);
				((TransakcjeWindow) view).dispatch(data);
				((TransakcjePanel) ((TransakcjeWindow) view).getPanel()).switchMode(true, null);
			}
		} catch (NullPointerException e) {
			log.error(e);
			clearPanel();
		}
	}

	protected void applyRecord(Transakcje.Record record, TransakcjeTableHolder holder) {
		// A non-null incoming record takes the panel out of detail mode before it is added to the
		// holder.
		if (record != null && ((TransakcjePanel) ((TransakcjeWindow) view).getPanel()).isInDetailMode())
			((TransakcjePanel) ((TransakcjeWindow) view).getPanel()).switchMode(true, null);
		holder.addRecord(record);
	}

	/**
	 * The holder is ignored; refreshing always means a full inherited reload.
	 */
	public void refreshData(TransakcjeTableHolder holder) {
		reload();
	}

	@Override
	protected boolean canOpen() {
		return true;
	}

	protected void clearPanel() {
		((TransakcjePanel) ((TransakcjeWindow) view).getPanel()).showTableOnly((Container) null);
	}

	/**
	 * Returns true for null or zero-length arrays; otherwise, as a side effect, it leaves detail
	 * mode before returning false.
	 */
	protected boolean isEmptyResult(Transakcje.Record records[]) {
		if (records == null || records.length == 0) {
			return true;
		} else {
			if (((TransakcjePanel) ((TransakcjeWindow) view).getPanel()).isInDetailMode())
				((TransakcjePanel) ((TransakcjeWindow) view).getPanel()).switchMode(true, null);
			return false;
		}
	}

	/**
	 * Empties the view's table rows, the holder's rows and the details map together, so no holder
	 * is left behind for a cleared row.
	 */
	@Override
	public void onInit() {
		((BaseTableModel) ((TransakcjePanel) ((TransakcjeWindow) view).getPanel()).getTable().getModel()).clearRows();
		((TransakcjeTableHolder) data).getTableModel().clearRows();
		((TransakcjeTableHolder) data).getDetailsMap().clear();
	}

	/**
	 * Any item that is not a Transakcje.Record becomes null.
	 */
	protected Transakcje.Record toRecord(Object item) {
		Transakcje.Record record = null;
		if (item instanceof Transakcje.Record)
			record = (Transakcje.Record) item;
		return record;
	}

	public void setTableModel(TransakcjeTableHolder data) {
		((TransakcjePanel) ((TransakcjeWindow) view).getPanel()).setupModel(data.getTableModel());
	}

	@Override
	protected Object loadRecord(Object item) {
		return toRecord(item);
	}

	@Override
	protected void applyRecord(Object record, Object holder) {
		applyRecord((Transakcje.Record) record, (TransakcjeTableHolder) holder);
	}

	@Override
	public void loadData(Object data) {
		refreshData((TransakcjeTableHolder) data);
	}

	@Override
	public void release(Object data) {
		setTableModel((TransakcjeTableHolder) data);
	}

	@Override
	public void notifyEvent(Object view, Object data) {
		showData((TransakcjeWindow) view, (TransakcjeTableHolder) data);
	}

	@Override
	public Object createData() {
		return createModel();
	}

	@Override
	public Object createWindow(long id, int stackIndex, Properties parameters) {
		return createTransakcjeWindow(id, stackIndex, parameters);
	}

	@Override
	public void setupView(Object data) {
		attachListeners((TransakcjeWindow) data);
	}

}
