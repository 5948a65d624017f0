/*
 * Action for the pay-off button. It gets the controller's view and current data, takes the view's
 * screen bounds, and builds a repayment controller from those bounds, the agreement and the detail
 * view. That controller is then handed to the window manager.
 */
package pl.telleza.epromak.professional.client.gui.kredytszczegoly;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.loan.LoanRepaymentController;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.SimpleActionListener;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;

public class LoanViewAction extends SimpleActionListener {

	public LoanViewAction(LoanDetailsController controller) {
		super(controller);
	}

	protected void openRepayment(final LoanDetailsModel model,
			final ActionEvent e) {

		final KredytDetailsView view = (KredytDetailsView) ((LoanDetailsController) controller)
				.getView();

		// Casting the view to Component means it must be an AWT component as well as a
		// KredytDetailsView.
		final Rectangle rect = ViewHelper.getScreenBounds((Component) view);

		// The agreement comes from the model that getData returns, not from the model
		// argument, which this method never reads.
		final LoanRepaymentController lc = new LoanRepaymentController(rect,
				((LoanDetailsModel) ((LoanDetailsController) controller).getData())
						.getAgreement(), view);

		final WindowManager manager = WindowManager.getInstance();
		manager.bindView(lc, null);
	}

	@Override
	protected void handleAction(final Object obj, final ActionEvent e) {
		// The cast still throws ClassCastException for an object that is not a model, even though
		// openRepayment takes the agreement from the controller.
		openRepayment((LoanDetailsModel) obj, e);
	}

}
