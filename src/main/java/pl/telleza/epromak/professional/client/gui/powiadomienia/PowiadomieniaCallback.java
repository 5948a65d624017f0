/*
 * Receives the result of the notifications service call made by
 * PowiadomieniaController.callService and pushes it into the controller's data and view. The
 * controller's loading layer is hidden on failure and at the end of handleResult, including when
 * the result is null.
 */
package pl.telleza.epromak.professional.client.gui.powiadomienia;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;

import pl.telleza.epromak.professional.client.context.NotificationParams;
import pl.telleza.epromak.professional.client.gui.WindowManager;

class PowiadomieniaCallback implements AsyncCallback {
	
	final PowiadomieniaController controller;

	PowiadomieniaCallback(PowiadomieniaController controller) {
		this.controller = controller;
	}
	

	public void onFailure(Throwable t) {
		t.printStackTrace();
		controller.setLayerVisible(false);
	}

	public void handleResult(List result) {
		// While online, the result replaces the stored notifications for the context's account;
		// offline, the stored set is left as it is. In both cases the notifications of the account
		// selected in WindowManager are then read.
		if (result != null) {
			if (!WindowManager.getInstance().isOffline()) {
				controller.context
						.getRpcNotifications()
						.replaceNotifications(controller.context.getAccountNumber(),
								result);
			}

			int item = WindowManager.getInstance()
					.getSelectedAccountId();

			NotificationParams[] params = controller.context
					.getRpcNotifications().getNotifications(item);

			if (controller.handleSelection(params)) {
				controller.clearDetails();
			} else {

				((NotificationsData) controller.data)
						.addAll(params);

				((PowiadomieniaWindow) controller.view)
						.dispatch(controller.data);
			}

		}
		controller.setLayerVisible(false);
	}

	@Override
	public void onSuccess(Object object) {
		handleResult((List) object);
    }
}
