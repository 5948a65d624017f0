/*
 * Completes RecordChangeHandler.reload: a non-null result refreshes the window, a failure shows
 * the generic error, and both paths hide the blocking layer that reload showed.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.binding;

import com.google.gwt.user.client.rpc.AsyncCallback;

import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;
import pl.telleza.epromak.professional.client.utils.I18n;

class ReloadCallback implements AsyncCallback {
	
	final RecordChangeHandler owner;
	
	ReloadCallback(RecordChangeHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object result) {
		// A null result leaves the window's data unchanged.
		if (result != null) {
			
			owner.refreshRecord(result);
			
		}
		
		owner.setLayerVisible(false);
	}


	public void onFailure(Throwable exception) {
		exception.printStackTrace();
		ViewHelper.showError(I18n.getMessage("AAsyncActionListener.error"), owner.view);
		
		owner.setLayerVisible(false);
	}
}
