/*
 * Reacts to an amount change in the internal-transfer form by regenerating that transfer's title
 * from the controller and then refreshing the view's buttons. The typed overloads hold the logic;
 * the FormView and Object overrides only cast and delegate, so a model that is not a TransferModel
 * throws ClassCastException.
 */
package pl.telleza.epromak.professional.client.gui.transfers;

import java.awt.event.ActionEvent;

import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.ActionTemplate;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.FormView;

public class AmountChangeAction extends ActionTemplate {

	public AmountChangeAction(TransferController controller) {
		super(controller);
	}

	protected void handleAction(TransferModel cm, ActionEvent e) {
		// The title is replaced wholesale with internalDescription's result, so any text typed
		// into it earlier is overwritten.
		cm.getInternalTransfer().setTitle(((TransferController) controller).internalDescription(cm));
	}

	protected void afterAction(TransferView view, TransferModel cm) {
		// Runs after the title change, so the button state reflects the updated model.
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
