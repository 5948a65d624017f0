package pl.telleza.epromak.professional.client.gui.mvc.framework.binding;

import java.awt.event.ActionEvent;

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
	 * beginAction is called on the worker thread here, not on the GUI thread.
	 */
	@Override
	protected Object doInBackground() {
		

			// przygotuj okno do rozpoczêcia akcji
			((FormView) owner.controller.getView()).beginAction(owner.controller.getData());

			// wykonaj akcjê
			
			owner.handleAction(owner.controller.getData(), event);
			
			return null;
	}		


	/**
	 * Runs even when handleAction threw. That exception never reaches onError, and endAction and
	 * afterAction still run.
	 */
	@Override
	protected void done() {
			// zkoñcz operacjê
		((FormView) owner.controller.getView()).endAction(owner.controller.getData());

		// przygotuj etap po akcji
			owner.afterAction((FormView) owner.controller.getView(), owner.controller.getData());
	}

}
