/*
 * Opens the deposit top-up window when its action fires. handleAction casts the model to
 * DepozytyData and passes it to showDetails. showDetails reads the controller's view and the
 * deposit selected in that view's table, then binds a new DepositTopUpController through
 * WindowManager.
 */
package pl.telleza.epromak.professional.client.gui.depozyty_szczegoly;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import pl.telleza.epromak.epmplus.api.dto.impl.stan.DepozytZabezpieczajacyDTO;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.deposit.DepositTopUpController;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.SimpleActionListener;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;

public class DepozytDetailsAction extends SimpleActionListener {

	public DepozytDetailsAction(DepozytyController controller) {
		super(controller);
	}

	protected void showDetails(DepozytyData model, ActionEvent event) {
		DepozytySzczegPanel panel = (DepozytySzczegPanel)((DepozytyController)controller).getView();
		// The view's screen bounds go to the new controller. The table's selected object is cast
		// to DepozytZabezpieczajacyDTO, so the table must hold objects of that type. A null
		// selection is passed on to the controller as null.
		Rectangle bounds = ViewHelper.getScreenBounds((Component) panel);
		DepozytyPanel depozytyPanel = (DepozytyPanel) panel.getDialogPanel();
		DepozytZabezpieczajacyDTO depozyt = (DepozytZabezpieczajacyDTO) depozytyPanel.getDepozytyTable().getSelectedObject();
		DepositTopUpController topUpController =
			new DepositTopUpController(bounds, model.getData(), (DepozytySzczegPanel)((DepozytyController)controller).getView(), depozyt);
		WindowManager.getInstance().bindView(topUpController, null);
	}

	@Override
	protected void handleAction(Object model, ActionEvent event) {
		showDetails((DepozytyData)model, event);
	}

}
