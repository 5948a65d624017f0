package pl.telleza.epromak.professional.client.gui.mvc.framework.binding;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.FormView;

class TemplateWorker extends SwingWorker {
	
	final ActionTemplate owner;
	final ActionEvent event;


	TemplateWorker(ActionTemplate owner, ActionEvent event) {
		super();
		this.owner = owner;
		this.event = event;
	}

	
	/**
	 * beginAction runs on the GUI thread, and this worker thread waits for it before handleAction.
	 */
	@Override
	protected Object doInBackground() throws Exception {
		

			// przygotuj okno do rozpoczêcia akcji
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					((FormView) owner.controller.getView()).beginAction(owner.controller.getData());
				}
			});

			// wykonaj akcjê
			
			owner.handleAction(owner.controller.getData(), event);
			
			return null;
	}		


	/**
	 * Runs even when beginAction or handleAction threw: endAction still runs, and then that
	 * exception goes to onError instead of afterAction.
	 */
	@Override
	protected void done() {
			// zkoñcz operacjê
		((FormView) owner.controller.getView()).endAction(owner.controller.getData());

		try {
			get();
		} catch (Exception ex) {
			Throwable error = ex instanceof ExecutionException ? ex.getCause() : ex;
			if (error instanceof InvocationTargetException) {
				error = error.getCause();
			}
			error.printStackTrace();
			owner.onError((FormView) owner.controller.getView(), owner.controller.getData(), error);
			return;
		}

		// przygotuj etap po akcji
			owner.afterAction((FormView) owner.controller.getView(), owner.controller.getData());
	}

}
