/*
 * Reacts to tab changes and, when the selected tab is the TransactionsPanel, starts the action
 * inherited from AsyncActionListener through actionPerformed(null). callService answers from the
 * model when trades are already stored there, otherwise asks the state service for the trades of
 * the order range held by OrderDetailsController. handleResult stores the result in the model, so
 * later selections of the tab use it. updateBusyState switches the transactions panel between its
 * tables and the "no data" label.
 */
package pl.telleza.epromak.professional.client.gui.zlecenia.szczegoly;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import com.google.gwt.user.client.rpc.AsyncCallback;

import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.TransakcjeZleceniaDTO;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.AsyncActionListener;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.FormView;

/**
 * Loads the trades of the order when the transactions tab is selected. Trades already loaded are
 * shown again without a service call.
 */
public class TransactionsLoader extends AsyncActionListener implements ChangeListener {

	public TransactionsLoader(OrderDetailsController controller) {
		super(controller);
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		if (e.getSource() instanceof JTabbedPane) {
			JTabbedPane pane = (JTabbedPane) e.getSource();
			// getSelectedIndex is -1 when no tab is selected; the check keeps getComponentAt from
			// throwing IndexOutOfBoundsException.
			if (pane.getSelectedIndex() >= 0 && pane.getComponentAt(pane.getSelectedIndex()) instanceof TransactionsPanel) {
				actionPerformed(null);
			}
		}
	}

	@Override
	protected void callService(AsyncCallback callback, Object model) {
		TransakcjeZleceniaDTO loaded = ((OrderDetailsModel) model).getTransactions();
		// Null means not yet loaded; any stored DTO, even one with no trades, is answered from the
		// model, so each order is fetched at most once per model.
		if (loaded == null) {
			OrderDetailsController owner = (OrderDetailsController) controller;
			ServiceLocator.stanServiceFacade.transakcjeZlecenia(owner.getRange().getIdZlecenia(),
					owner.getRange().isHistoryczne(), owner.getRange().getGielda(), callback);
		} else {
			callback.onSuccess(loaded);
		}
	}

	@Override
	protected void handleResult(Object result, Object model) {
		((OrderDetailsModel) model).setTransactions((TransakcjeZleceniaDTO) result);
	}

	@Override
	protected String getInfoMessage(Object result, Object model) {
		return null;
	}

	@Override
	protected boolean validate2(Object result) {
		TransakcjeZleceniaDTO t = (TransakcjeZleceniaDTO) result;
		// True when there are no trades: a null DTO, a null list or an empty list.
		return t == null || t.getTransakcje() == null || t.getTransakcje().isEmpty();
	}

	@Override
	protected void prepare(FormView view, Object model) {
	}

	@Override
	protected void updateView(FormView view, Object model) {
	}

	@Override
	protected void onError(FormView view, Object model, Throwable error) {
	}

	/**
	 * The view must be an OrderDetailsDialog whose panel is an OrderDetailsPanel; any other view
	 * throws ClassCastException.
	 */
	@Override
	protected void updateBusyState(boolean empty, FormView view) {
		((OrderDetailsPanel) ((OrderDetailsDialog) view).getPanel()).getTransactionsPanel().showEmptyMessage(empty);
	}
}
