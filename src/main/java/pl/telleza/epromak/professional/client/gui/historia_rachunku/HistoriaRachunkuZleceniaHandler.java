/*
 * Drives the enabled state of the account-history action buttons from the selection in the order,
 * trade, financial-operation and instrument-operation tables. It reads view and data from a
 * HistoriaRachunkuPresenter whose view frame is a HistoriaRachunkuWindow. The constructor caches
 * the two main selection models and the order tab's cancel, modify, details and repeat buttons.
 * valueChanged identifies the table by event source and switches a button on only for a positive
 * id, and the id of the order picked in the order table is held in selectedOrderId for getId.
 * Every ActionTemplate hook, close included, is empty, so this handler never closes the window
 * itself.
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

public class HistoriaRachunkuZleceniaHandler extends ActionTemplate<HistoriaRachunkuWindow, HistoriaRachunkuTabs> implements ListSelectionListener, OrderHolder {

	/**
	 * These are identified by equals in valueChanged. Only these two of the four selection models
	 * are cached; the detail-table models are fetched on each event.
	 */
	ListSelectionModel zleceniaSelectionModel;
	ListSelectionModel transakcjeSelectionModel;
	JButton cancelOrderButton;
	JButton reviseOrderButton;
	JButton showOrderButton;
	JButton repeatButton;
	/**
	 * Positive order id of the selected order row, or 0; it is written only when the order table's
	 * selection changes.
	 */
	int selectedOrderId;

	@Override
	protected void beforeAction(HistoriaRachunkuWindow view, HistoriaRachunkuTabs tabs) {
	}

	@Override
	public void close() {
	}

	@Override
	protected void handleAction(HistoriaRachunkuTabs data, ActionEvent command) {
	}

	@Override
	protected void afterAction(HistoriaRachunkuWindow view, HistoriaRachunkuTabs tabs) {
	}

	@Override
	protected void onError(HistoriaRachunkuWindow view, HistoriaRachunkuTabs tabs, Throwable error) {
	}

	/**
	 * getViewFrame must already return a HistoriaRachunkuWindow with its tab panel built, as every
	 * lookup chains off it.
	 */
	public HistoriaRachunkuZleceniaHandler(HistoriaRachunkuPresenter asyncController) {
		super(asyncController);
		zleceniaSelectionModel = (((HistoriaRachunkuWindow) asyncController.getViewFrame()).getTabPanel()).getZleceniaPanel().getTable().getSelectionModel();
		transakcjeSelectionModel = (((HistoriaRachunkuWindow) asyncController.getViewFrame()).getTabPanel()).getTransakcjePanel().getTable().getSelectionModel();
		cancelOrderButton = (((HistoriaRachunkuWindow) asyncController.getViewFrame()).getTabPanel()).getZleceniaPanel().getCancelButton();
		reviseOrderButton = (((HistoriaRachunkuWindow) asyncController.getViewFrame()).getTabPanel()).getZleceniaPanel().getModifyButton();
		showOrderButton = (((HistoriaRachunkuWindow) asyncController.getViewFrame()).getTabPanel()).getZleceniaPanel().getDetailsButton();
		repeatButton = (((HistoriaRachunkuWindow) asyncController.getViewFrame()).getTabPanel()).getZleceniaPanel().getRepeatButton();
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		// Tests the four sources in a fixed order and ignores events from anything else.
		if (e.getSource().equals(zleceniaSelectionModel)) {
			ConfigurableTable table = (ConfigurableTable) (((HistoriaRachunkuWindow) ((HistoriaRachunkuPresenter) controller).getViewFrame()).getTabPanel()).getZleceniaPanel().getTable();
			HistRachunkuZleceniaTableModel zleceniaModel = ((HistoriaRachunkuTabs) ((HistoriaRachunkuPresenter) controller).getData()).getZleceniaTab().getModel();
			// Selected row of the view, passed straight to the model without index conversion.
			int row = table.getSelectedRow();
			// When the table is empty or unselected, the cancel button goes off and getId will
			// return 0, while repeat, modify and details keep whatever state they had.
			if (zleceniaModel.getRowCount() <= 0 || row < 0) {
				cancelOrderButton.setEnabled(false);
				selectedOrderId = 0;
				return;
			}
			Object rowItem = zleceniaModel.getItem(row);
			Zlecenia.Record record = ((OrderRow) rowItem).getRecord();
			Object key = zleceniaModel.getRowKeyAt(row);
			// The repeat, revise and show buttons are updated from the row key only when a row is
			// selected.
			EnumFormatter.updateButtons(key, table, repeatButton, reviseOrderButton, showOrderButton);
			// For example, an order row whose id is 17 turns cancel on and sets selectedOrderId to
			// 17; an id that is null or below 1 turns it off and stores 0.
			Integer orderId = record.idZlecenia.getValue();
			if (orderId != null && orderId > 0) {
				cancelOrderButton.setEnabled(true);
				selectedOrderId = orderId;
			} else {
				cancelOrderButton.setEnabled(false);
				selectedOrderId = 0;
			}
		} else if (e.getSource().equals(transakcjeSelectionModel)) {
			// Trade tab: looks up its own details button and enables it only if the selected
			// trade's idZlecenia is a positive Integer.
			JButton showOrderButton = (((HistoriaRachunkuWindow) ((HistoriaRachunkuPresenter) controller).getViewFrame()).getTabPanel()).getTransakcjePanel().getDetailsButton();
			int row = (((HistoriaRachunkuWindow) ((HistoriaRachunkuPresenter) controller).getViewFrame()).getTabPanel()).getTransakcjePanel().getTable().getSelectedRow();
			if (((HistoriaRachunkuTabs) ((HistoriaRachunkuPresenter) controller).getData()).getTransakcjeTab().getTableModel().getRowCount() <= 0 || row < 0) {
				showOrderButton.setEnabled(false);
				return;
			}
			Object rowItem = ((HistoriaRachunkuTabs) ((HistoriaRachunkuPresenter) controller).getData()).getTransakcjeTab().getTableModel().getItem(row);
			Transakcje.Record record = ((TransakcjeRecordHolder) rowItem).getRecord();
			Integer orderId = record.idZlecenia;
			if (orderId != null && orderId > 0) {
				showOrderButton.setEnabled(true);
			} else {
				showOrderButton.setEnabled(false);
			}
		} else if (e.getSource().equals(
				((HistRachunkuOperacjeFinDetailsPanel) (((HistoriaRachunkuWindow) ((HistoriaRachunkuPresenter) controller).getViewFrame()).getTabPanel()).getOperFinPanel().getDetailPanel()).getTable()
						.getSelectionModel())) {
			// Financial-operations tab: checks the event's first index rather than the current
			// selection, then asks the detail panel for the selected operation id.
			JButton showOrderButton = (((HistoriaRachunkuWindow) ((HistoriaRachunkuPresenter) controller).getViewFrame()).getTabPanel()).getOperFinPanel().getDetailsButton();
			if (((HistRachunkuOperacjeFinDetailsPanel) (((HistoriaRachunkuWindow) ((HistoriaRachunkuPresenter) controller).getViewFrame()).getTabPanel()).getOperFinPanel().getDetailPanel()).getTable()
					.getModel().getRowCount() <= 0 || e.getFirstIndex() <= -1) {
				showOrderButton.setEnabled(false);
				return;
			}
			Integer orderId = ((HistRachunkuOperacjeFinDetailsPanel) (((HistoriaRachunkuWindow) ((HistoriaRachunkuPresenter) controller).getViewFrame()).getTabPanel()).getOperFinPanel().getDetailPanel())
					.getSelectedOperationId();
			if (orderId != null && orderId > 0) {
				showOrderButton.setEnabled(true);
			} else {
				showOrderButton.setEnabled(false);
			}
		} else if (e.getSource().equals(
				((OperacjeInstrDetailsPanel) (((HistoriaRachunkuWindow) ((HistoriaRachunkuPresenter) controller).getViewFrame()).getTabPanel()).getOperacjeInstrPanel().getDetailPanel()).getTable()
						.getSelectionModel())) {
			// Instrument-operations tab: after the empty-model check, the decision rests on
			// getSelectedZlecenieId alone, and a null or non-positive result disables the button.
			JButton showOrderButton = (((HistoriaRachunkuWindow) ((HistoriaRachunkuPresenter) controller).getViewFrame()).getTabPanel()).getOperacjeInstrPanel().getDetailsButton();
			if (((HistoriaRachunkuTabs) ((HistoriaRachunkuPresenter) controller).getData()).getOperacjeInstrTab().getModel().getRowCount() <= 0) {
				showOrderButton.setEnabled(false);
				return;
			}
			Integer orderId = ((OperacjeInstrDetailsPanel) (((HistoriaRachunkuWindow) ((HistoriaRachunkuPresenter) controller).getViewFrame()).getTabPanel()).getOperacjeInstrPanel().getDetailPanel())
					.getSelectedZlecenieId();
			if (orderId != null && orderId > 0) {
				showOrderButton.setEnabled(true);
			} else {
				showOrderButton.setEnabled(false);
			}
		}
	}

	/**
	 * OrderHolder accessor; 0 means no order with a positive id is selected.
	 */
	@Override
	public int getId() {
		return selectedOrderId;
	}
}
