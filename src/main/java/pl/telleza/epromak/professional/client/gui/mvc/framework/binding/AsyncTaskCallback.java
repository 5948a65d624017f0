/*
 * Adapts a remote-call callback to an AsyncTask: it passes the result or error to the task's
 * hooks, shows any message, and counts down the latch startAndWait waits on.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.binding;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.concurrent.CountDownLatch;

import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;
import pl.telleza.epromak.professional.client.utils.I18n;

class AsyncTaskCallback implements AsyncCallback {
	
	final CountDownLatch latch;
	final AsyncTask task;
	
	AsyncTaskCallback(AsyncTask task, CountDownLatch latch) {
		
		this.task = task;
		this.latch = latch;
	}


	@Override
	public void onSuccess(Object result) {
		
		try {
			task.handleResult(result);
			
			String infoMsg = task.getInfoMessage(result);
			if (infoMsg != null) {
				ViewHelper.showInfo(infoMsg, null);
			}
			
		} catch (Throwable ex) {
			ex.printStackTrace();
			String msg = ex.getLocalizedMessage();
			if (msg == null) {
				msg = I18n.getMessage("AAsyncActionListener.error") + " ("+ex.getClass().getName()+")";
			}
			ViewHelper.showError(msg, null);
		
		} finally {
			// In finally so the latch is released even when handling the result threw.
			latch.countDown();
			
		}
	}


	public void onFailure(Throwable exception) {
		
		exception.printStackTrace();
		
		String msg = task.getErrorMessage(exception);
		
		// A null message from getErrorMessage suppresses the dialog, but the latch is still
		// counted down.
		if (msg != null) {
			ViewHelper.showError(msg, task.getParentComponent());
		}
		
		latch.countDown();

	}

}
