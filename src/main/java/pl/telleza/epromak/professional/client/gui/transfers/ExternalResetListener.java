/*
 * Clears the external part of the shared model when its clear button fires. The ActionTemplate
 * hook overrides only cast the framework's view and data arguments to the transfer types and
 * delegate to the on... methods, and the start and failure hooks do nothing.
 */
package pl.telleza.epromak.professional.client.gui.transfers;

import java.awt.event.ActionEvent;
import java.math.BigDecimal;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pl.telleza.epromak.epmplus.api.dto.impl.przelewy.RachunekBankowyPrzelewDTO;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.ActionTemplate;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.FormView;

public class ExternalResetListener extends ActionTemplate{
	private static final Log log = LogFactory.getLog(ExternalResetListener.class);
	
	public ExternalResetListener(TransferController controller) {
		super(controller);
	}

	protected void onResetStarted(TransferView view,TransferModel model) {
	}
	
	/**
	 * Resets account, balance, available amount and title. Because the send rule needs a non-null
	 * amount, send stays disabled until the funds are loaded again, for example through
	 * TransferController.loadAvailableFunds.
	 */
	protected void clearExternalForm(TransferModel model,ActionEvent e) {
		model.getExternalTransfer().setAccount((RachunekBankowyPrzelewDTO)null);
		model.getExternalTransfer().setBalance(null);
		model.getExternalTransfer().setAmount((BigDecimal)null);
		model.getExternalTransfer().setTitle("");
	}
	
	/**
	 * Only the model was cleared; with all of it empty, the clear button itself becomes disabled
	 * when the external tab is selected.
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
		clearExternalForm((TransferModel) data, actionEvent);
	}	
	
	@Override
	protected void onError(FormView view, Object data, Throwable error) {
		onResetFailed((TransferView)view, (TransferModel)data, error);
	}
}
