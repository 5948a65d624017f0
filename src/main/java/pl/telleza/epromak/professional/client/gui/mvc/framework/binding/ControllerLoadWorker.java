package pl.telleza.epromak.professional.client.gui.mvc.framework.binding;

import javax.swing.SwingWorker;

/**
 * Wczytuje dane kontrolera w tle i przekazuje je do okna.
 */
class ControllerLoadWorker extends SwingWorker {
	
	final BaseController owner;
	
	

	ControllerLoadWorker(BaseController owner) {
		super();
		this.owner = owner;
	}


	@Override
	protected Object doInBackground() {
		owner.loadData(owner.data);
		return null;
	}


	@Override
	protected void done() {
		
		// Runs on the GUI thread even if loadData threw. The order is beginAction, display,
		// endAction, all with the same data object.
		owner.view.beginAction(owner.data);
		
		// ustawienie nowych danych do okna
		owner.view.dispatch(owner.data);
		
		// poinformowanie okna
		owner.view.endAction(owner.data);

	}
	
}
