/*
 * Clears the internal part of the shared model when its clear button fires. The ActionTemplate
 * hook overrides only cast the framework's view and data arguments to the transfer types and
 * delegate, and the start and failure hooks do nothing.
 */
package pl.telleza.epromak.professional.client.gui.transfers;

import java.awt.event.ActionEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pl.telleza.epromak.epmplus.api.dto.impl.przelewy.RachunekMaklerskiPrzelewDTO;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.ActionTemplate;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.FormView;

public class InternalResetListener extends ActionTemplate{
	private static final Log log = LogFactory.getLog(InternalResetListener.class);
	
	public InternalResetListener(TransferController controller) {
		super(controller);
	}

	protected void onResetStarted(TransferView view,TransferModel model) {
	}
	
	/**
	 * Resets account, balance and title but, unlike the external reset, keeps the available
	 * amount, so after an account is chosen again the send rule can pass without reloading funds.
	 */
	protected void clearInternalForm(TransferModel model,ActionEvent e) {
		model.getInternalTransfer().setAccount((RachunekMaklerskiPrzelewDTO)null);
		model.getInternalTransfer().setBalance(null);
		model.getInternalTransfer().setTitle("");
	}
	
	/**
	 * With account, balance and title all empty, the clear button becomes disabled when the
	 * internal tab is selected.
	 */
	protected void onResetDone(TransferView view,TransferModel model) {	
		view.updateButtons(model);
	}
	
	protected void onResetFailed(TransferView view,TransferModel model,Throwable caught) {
	}

	@Override
	protected void afterAction(FormView view, Object data) {
		onResetDone((TransferView)view, (TransferModel) data);
	}

	@Override
	protected void beforeAction(FormView view, Object data) {
		onResetStarted((TransferView)view, (TransferModel) data);
	}

	@Override
	protected void handleAction(Object data, ActionEvent actionEvent) {
		clearInternalForm((TransferModel) data, actionEvent);
	}	
	
	@Override
	protected void onError(FormView view, Object data, Throwable error) {
		onResetFailed((TransferView)view, (TransferModel)data, error);
	}
}
