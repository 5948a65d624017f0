/*
 * Event-thread task that reacts to a failed order submission. It sends session-date errors to the
 * controller, shows a message dialog for business errors, and then re-enables the submit button.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import java.awt.Component;

import pl.telleza.epromak.epmplus.api.dto.exceptions.RPCBusinessException;
import pl.telleza.epromak.epmplus.api.dto.exceptions.RPCBusinessSessionDateException;
import pl.telleza.epromak.professional.client.gui.components.Dialogs;
import pl.telleza.epromak.professional.client.utils.I18n;

class SubmitFailureTask implements Runnable {
	final Throwable error;
	final OrderSubmitCallback2 callback;
	SubmitFailureTask(OrderSubmitCallback2 callback, Throwable e){
		this.callback = callback;
		error = e;
	}
	public void run() {
		if ((Object) error instanceof RPCBusinessSessionDateException){
			RPCBusinessSessionDateException blEx = (RPCBusinessSessionDateException) (Object) error;
			callback.controller.onBusinessSessionDateError(blEx);
		}
		// The two checks are independent, so an error of both types gets both handlers. Other
		// errors get neither, only the button reset below.
		if (error instanceof RPCBusinessException) {
			Dialogs.showMessage((Component) callback.controller.view,I18n.getMessage("EpmZlecenieController.message1")+error.getLocalizedMessage(), I18n.getMessage("EpmZlecenieController.error"), 0);
		}
		
		
		
		callback.controller.view.getSubmitButton().setEnabled(true);
		
	}

}
