/*
 * Receives the outcome of every initialisation or calculation request made by CalculatorController
 * and hands it back to that controller; after a reply or a failure it always calls
 * setWindowVisible(false) on the controller.
 */
package pl.telleza.epromak.professional.client.gui.calculator;

import com.google.gwt.user.client.rpc.AsyncCallback;

import pl.telleza.epromak.epmplus.api.dto.exceptions.RPCBusinessException;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;
import pl.telleza.epromak.professional.client.utils.I18n;

class CalculationCallback
implements AsyncCallback {
	final CalculatorController controller;

	CalculationCallback(CalculatorController controller) {
		this.controller = controller;
	}

	@Override
	public void onSuccess(Object result) {
		if (result != null) {
			this.controller.onCalculationResult(result);
		}
		this.controller.setWindowVisible(false);
	}

	public void onFailure(Throwable throwable) {
		throwable.printStackTrace();
		// Business exceptions carry a message meant for the user, so it is shown as is; any other
		// failure shows one generic localised error.
		ViewHelper.showError(throwable instanceof RPCBusinessException ? throwable.getMessage() : I18n.getMessage("AAsyncActionListener.error"), this.controller.window);
		this.controller.setWindowVisible(false);
	}
}
