/*
 * Keeps the action buttons of the account-history tabs in step with the selection in four tables.
 * The constructor caches the order and trade tables' selection models and the four order-tab
 * buttons. valueChanged compares each event's source with those models, or with the detail-table
 * models of the financial-operation and instrument-operation tabs, which it looks up on each call.
 * It enables the matching button only for a positive order or operation id. The order chosen in
 * the order table is kept in selectedOrderId and exposed through getId; close disposes the view,
 * and the other ActionTemplate hooks are empty.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku;

import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import pl.telleza.epromak.professional.client.context.Transakcje;
import pl.telleza.epromak.professional.client.context.Zlecenia;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.operacje_instr.OperacjeInstrDetailsPanel;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.oper_fin.HistRachunkuOperacjeFinDetailsPanel;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.transakcje.TransakcjeRecordHolder;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.zlecenia.HistRachunkuZleceniaTableModel;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.zlecenia.OrderRow;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.ActionTemplate;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.ConfigurableTable;
import pl.telleza.epromak.professional.client.gui.zlecenia.actions.OrderHolder;
import pl.telleza.epromak.professional.client.utils.EnumFormatter;

/**
 * 
 * Handler do panelu glownego w Historii rachunków
 * 
 */
public class HistoriaRachunkuWindowHandler extends ActionTemplate<HistoriaRachunkuView, HistoriaRachunkuTabs> implements ListSelectionListener, OrderHolder {

	/**
	 * valueChanged compares these with equals against each event source, so a selection model
	 * installed on the table after construction would no longer be recognised.
	 */
	ListSelectionModel zleceniaSelectionModel;
	ListSelectionModel transakcjeSelectionModel;
	/**
	 * Only the order-tab buttons are cached; the details buttons of the other three tabs are
	 * looked up on every event.
	 */
	JButton cancelOrderButton;
	JButton reviseOrderButton;
	JButton showOrderButton;
	JButton repeatButton;
	/**
	 * 0 stands for no usable selection; only the order-table branch of valueChanged writes it.
	 */
	int selectedOrderId;

	@Override
	protected void beforeAction(HistoriaRachunkuView view, HistoriaRachunkuTabs tabs) {
	}

	/**
	 * The inherited controller must be a HistoriaRachunkuAsyncController whose view is a
	 * HistoriaRachunkuView, or the casts fail.
	 */
	@Override
	public void close() {
		((HistoriaRachunkuView) ((HistoriaRachunkuAsyncController) controller).getView()).dispose();
	}

	@Override
	protected void handleAction(HistoriaRachunkuTabs data, ActionEvent command) {
	}

	@Override
	protected void afterAction(HistoriaRachunkuView view, HistoriaRachunkuTabs tabs) {
	}

	@Override
	protected void onError(HistoriaRachunkuView view, HistoriaRachunkuTabs tabs, Throwable error) {
	}

	/**
	 * The view's tab panel and order panel must already exist, since each lookup is chained and a
	 * null anywhere throws NullPointerException.
	 */
	public HistoriaRachunkuWindowHandler(HistoriaRachunkuAsyncController asyncController) {
		super(asyncController);
		zleceniaSelectionModel = (((HistoriaRachunkuView) asyncController.getView()).getTabPanel()).getZleceniaPanel().getTable().getSelectionModel();
		transakcjeSelectionModel = (((HistoriaRachunkuView) asyncController.getView()).getTabPanel()).getTransakcjePanel().getTable().getSelectionModel();
		cancelOrderButton = (((HistoriaRachunkuView) asyncController.getView()).getTabPanel()).getZleceniaPanel().getCancelButton();
		reviseOrderButton = (((HistoriaRachunkuView) asyncController.getView()).getTabPanel()).getZleceniaPanel().getModifyButton();
		showOrderButton = (((HistoriaRachunkuView) asyncController.getView()).getTabPanel()).getZleceniaPanel().getDetailsButton();
		repeatButton = (((HistoriaRachunkuView) asyncController.getView()).getTabPanel()).getZleceniaPanel().getRepeatButton();
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		if (e.getSource().equals(zleceniaSelectionModel)) {
			ConfigurableTable table = (ConfigurableTable) (((HistoriaRachunkuView) ((HistoriaRachunkuAsyncController) controller).getView()).getTabPanel()).getZleceniaPanel().getTable();
			HistRachunkuZleceniaTableModel zleceniaModel = ((HistoriaRachunkuTabs) ((HistoriaRachunkuAsyncController) controller).getData()).getZleceniaTab().getModel();
			// The view row index is used on the model unconverted, so table and model are assumed
			// to list rows in the same order.
			int row = table.getSelectedRow();
			// An empty model or no selection (row -1) disables only the cancel button and resets
			// selectedOrderId; the other three order buttons keep their last state.
			if (zleceniaModel.getRowCount() <= 0 || row < 0) {
				cancelOrderButton.setEnabled(false);
				selectedOrderId = 0;
				return;
			}
			Object rowItem = zleceniaModel.getItem(row);
			Zlecenia.Record record = ((OrderRow) rowItem).getRecord();
			Object key = zleceniaModel.getRowKeyAt(row);
			// The repeat, revise and show buttons are set from the row key, and only when a row is
			// actually selected.
			EnumFormatter.updateButtons(key, table, repeatButton, reviseOrderButton, showOrderButton);
			// Example: idZlecenia holding 42 enables cancel and makes getId return 42, while null,
			// 0 or -5 disables it and stores 0. idZlecenia itself must be non-null, because
			// getValue is called on it.
			Integer orderId = record.idZlecenia.getValue();
			if (orderId != null && orderId > 0) {
				cancelOrderButton.setEnabled(true);
				selectedOrderId = orderId;
			} else {
				cancelOrderButton.setEnabled(false);
				selectedOrderId = 0;
			}
		} else if (e.getSource().equals(transakcjeSelectionModel)) {
			// Trade tab: the details button needs a selected trade whose own idZlecenia is
			// positive, and the table items must be TransakcjeRecordHolder instances.
			JButton showOrderButton = (((HistoriaRachunkuView) ((HistoriaRachunkuAsyncController) controller).getView()).getTabPanel()).getTransakcjePanel().getDetailsButton();
			int row = (((HistoriaRachunkuView) ((HistoriaRachunkuAsyncController) controller).getView()).getTabPanel()).getTransakcjePanel().getTable().getSelectedRow();
			if (((HistoriaRachunkuTabs) ((HistoriaRachunkuAsyncController) controller).getData()).getTransakcjeTab().getTableModel().getRowCount() <= 0 || row < 0) {
				showOrderButton.setEnabled(false);
				return;
			}
			Object rowItem = ((HistoriaRachunkuTabs) ((HistoriaRachunkuAsyncController) controller).getData()).getTransakcjeTab().getTableModel().getItem(row);
			Transakcje.Record record = ((TransakcjeRecordHolder) rowItem).getRecord();
			Integer orderId = record.idZlecenia;
			if (orderId != null && orderId > 0) {
				showOrderButton.setEnabled(true);
			} else {
				showOrderButton.setEnabled(false);
			}
		} else if (e.getSource().equals(
				((HistRachunkuOperacjeFinDetailsPanel) (((HistoriaRachunkuView) ((HistoriaRachunkuAsyncController) controller).getView()).getTabPanel()).getOperFinPanel().getDetailPanel()).getTable()
						.getSelectionModel())) {
			// Financial-operations tab: this branch checks the event's first index instead of the
			// table's selected row. A change that ends with nothing selected therefore still calls
			// getSelectedOperationId, and its result decides the button.
			JButton showOrderButton = (((HistoriaRachunkuView) ((HistoriaRachunkuAsyncController) controller).getView()).getTabPanel()).getOperFinPanel().getDetailsButton();
			if (((HistRachunkuOperacjeFinDetailsPanel) (((HistoriaRachunkuView) ((HistoriaRachunkuAsyncController) controller).getView()).getTabPanel()).getOperFinPanel().getDetailPanel()).getTable()
					.getModel().getRowCount() <= 0 || e.getFirstIndex() <= -1) {
				showOrderButton.setEnabled(false);
				return;
			}
			Integer orderId = ((HistRachunkuOperacjeFinDetailsPanel) (((HistoriaRachunkuView) ((HistoriaRachunkuAsyncController) controller).getView()).getTabPanel()).getOperFinPanel().getDetailPanel())
					.getSelectedOperationId();
			if (orderId != null && orderId > 0) {
				showOrderButton.setEnabled(true);
			} else {
				showOrderButton.setEnabled(false);
			}
		} else if (e.getSource().equals(
				((OperacjeInstrDetailsPanel) (((HistoriaRachunkuView) ((HistoriaRachunkuAsyncController) controller).getView()).getTabPanel()).getOperacjeInstrPanel().getDetailPanel()).getTable()
						.getSelectionModel())) {
			// Instrument-operations tab: only an empty model is checked, so whether a row is
			// selected is left entirely to getSelectedZlecenieId.
			JButton showOrderButton = (((HistoriaRachunkuView) ((HistoriaRachunkuAsyncController) controller).getView()).getTabPanel()).getOperacjeInstrPanel().getDetailsButton();
			if (((HistoriaRachunkuTabs) ((HistoriaRachunkuAsyncController) controller).getData()).getOperacjeInstrTab().getModel().getRowCount() <= 0) {
				showOrderButton.setEnabled(false);
				return;
			}
			Integer orderId = ((OperacjeInstrDetailsPanel) (((HistoriaRachunkuView) ((HistoriaRachunkuAsyncController) controller).getView()).getTabPanel()).getOperacjeInstrPanel().getDetailPanel())
					.getSelectedZlecenieId();
			if (orderId != null && orderId > 0) {
				showOrderButton.setEnabled(true);
			} else {
				showOrderButton.setEnabled(false);
			}
		}
	}

	/**
	 * Part of OrderHolder: the positive order id of the current order-table selection, or 0.
	 */
	@Override
	public int getId() {
		return selectedOrderId;
	}
}
