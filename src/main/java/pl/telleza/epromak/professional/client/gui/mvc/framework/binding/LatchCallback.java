/*
 * Receives the remote result for AsyncActionListener.executeSync, which waits on the latch in a
 * worker thread; every path counts the latch down so the wait ends and the worker can unblock the
 * window.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.binding;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.awt.Component;
import java.util.concurrent.CountDownLatch;

import javax.swing.SwingUtilities;

import pl.telleza.epromak.epmplus.api.dto.exceptions.RPCBusinessException;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.FormView;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;

class LatchCallback implements AsyncCallback {
	

	final CountDownLatch latch;
	
	final AsyncActionListener owner;
	
	LatchCallback(AsyncActionListener owner, CountDownLatch latch) {
		
		this.owner = owner;
		this.latch = latch;
	}


	@Override
	public void onSuccess(Object result) {
		
		// A null result skips handleResult, endAction, messages and view updates; it only releases
		// the latch.
		if (result == null) {
			latch.countDown();
			return;
		}
		
		try {
			
			owner.handleResult(result, owner.controller.getData());
			((FormView) owner.controller.getView()).endAction(owner.controller.getData());
			
			String infoMsg = owner.getInfoMessage(result, owner.controller.getData());
			if (infoMsg != null) {
			    // The wait overlay is hidden before the info dialog appears; the dialog is
			    // parented to the main frame when the WindowManager exists, otherwise to the view.
			    owner.setOverlayVisible(false);
			    if (WindowManager.isCreated()) {
			    	ViewHelper.showInfoWithFlag(infoMsg, WindowManager.getInstance().getMainFrame(), true);
			    } else {
			    	ViewHelper.showInfoWithFlag(infoMsg, (Component) owner.controller.getView(), false);			    	
			    }
			}
			AsyncActionListener.log.info("Po komunikacie");
			// updateView and the busy state are deferred to the GUI thread through
			// SuccessRunnable.
			SwingUtilities.invokeLater(new SuccessRunnable(this, result));
			
		} catch (Throwable ex) {
			ex.printStackTrace();
			String msg = ex.getLocalizedMessage();
			if (msg == null) {
				msg = owner.errorMessage + " ("+ex.getClass().getName()+")";
			}
			ViewHelper.showError(msg, (Component) owner.controller.getView());
		
		} finally {
			latch.countDown();
			
		}
	}


	public void onFailure(Throwable exception) {
		
		try {
			exception.printStackTrace();
			
			String msg = owner.getErrorMessage(exception, owner.controller.getData());
			// A business exception always shows its own localized text; otherwise getErrorMessage
			// is used, with the generic message when that returns null.
			if (msg == null && !(exception instanceof RPCBusinessException)) {
				msg = owner.errorMessage;
			} else if (exception instanceof RPCBusinessException) {
				msg = exception.getLocalizedMessage();
			}
			
			ViewHelper.showError(msg, (Component) owner.controller.getView());
			owner.onError((FormView) owner.controller.getView(), owner.controller.getData(), exception);
			
		} finally {
			latch.countDown();
			
		}

	}

}
