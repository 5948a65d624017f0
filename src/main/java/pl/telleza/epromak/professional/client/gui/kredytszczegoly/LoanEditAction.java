/*
 * Action for the run-tranche button. It gets the controller's view and current data, takes the
 * view's screen bounds, and builds a launch controller from those bounds, the agreement and the
 * detail view. That controller is then handed to the window manager.
 */
package pl.telleza.epromak.professional.client.gui.kredytszczegoly;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.loan2.LoanLaunchController;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.SimpleActionListener;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;

public class LoanEditAction extends SimpleActionListener {

	public LoanEditAction(LoanDetailsController controller) {
		super(controller);
	}

	protected void openLaunch(final LoanDetailsModel model, final ActionEvent e) {

		final KredytDetailsView view = (KredytDetailsView) ((LoanDetailsController) controller)
				.getView();

		// Casting the view to Component means it must be an AWT component as well as a
		// KredytDetailsView.
		final Rectangle rect = ViewHelper.getScreenBounds((Component) view);

		// The agreement comes from the model that getData returns, not from the model
		// argument, which this method never reads.
		LoanLaunchController tl = new LoanLaunchController(rect,
				((LoanDetailsModel) ((LoanDetailsController) controller).getData())
						.getAgreement(), view);

		final WindowManager manager = WindowManager.getInstance();
		manager.bindView(tl, null);
	}

	@Override
	protected void handleAction(final Object obj, final ActionEvent e) {
		// The cast still throws ClassCastException for an object that is not a model, even though
		// openLaunch takes the agreement from the controller.
		openLaunch((LoanDetailsModel) obj, e);
	}

}
