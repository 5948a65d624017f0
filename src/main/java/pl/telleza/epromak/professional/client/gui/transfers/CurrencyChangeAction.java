/*
 * Handles a currency change on the external-transfer form. It regenerates the transfer title from
 * the controller, asks the controller to load the funds available in the account's currency, and
 * then refreshes the view's buttons. The Object-typed overrides only cast to TransferView and
 * TransferModel and delegate.
 */
package pl.telleza.epromak.professional.client.gui.transfers;

import java.awt.event.ActionEvent;

import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.ActionTemplate;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.FormView;

public class CurrencyChangeAction extends ActionTemplate {
	
	public CurrencyChangeAction(TransferController controller) {
		super(controller);
	}

	protected void handleAction(TransferModel cm, ActionEvent e) {
		// The title is set first, and the available funds are then loaded for the currency read
		// from the external transfer's account, which must be non-null.
		cm.getExternalTransfer().setTitle(((TransferController) controller).externalDescription(cm));
		((TransferController) controller).loadAvailableFunds(cm.getExternalTransfer().getAccount().getWaluta());
	}

	protected void afterAction(TransferView view, TransferModel cm) {
		// Buttons are refreshed from the model after both the title and the funds request have
		// been issued.
		view.updateButtons(cm);
	}

    /**
     * No preparation and no error handling are done for this action.
     */
    protected void beforeAction(TransferView view, TransferModel cm) {
    }

    protected void onError(TransferView view, TransferModel cm, Throwable caught) {
    }

    @Override
    protected void onError(FormView view, Object model, Throwable caught) {
        onError((TransferView) view, (TransferModel) model, caught);
    }

    @Override
    protected void afterAction(FormView view, Object model) {
        afterAction((TransferView) view, (TransferModel) model);
    }

    @Override
    protected void handleAction(Object model, ActionEvent e) {
        handleAction((TransferModel) model, e);
    }

    @Override
    protected void beforeAction(FormView view, Object model) {
        beforeAction((TransferView) view, (TransferModel) model);
    }
}
