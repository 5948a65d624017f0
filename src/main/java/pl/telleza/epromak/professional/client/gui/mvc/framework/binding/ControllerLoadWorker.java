package pl.telleza.epromak.professional.client.gui.mvc.framework.binding;

import javax.swing.SwingWorker;

import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;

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
		
		// Runs on the GUI thread. If loadData threw, the error is shown as createController shows
		// its own and the window is left as it was; otherwise the order is beginAction, display,
		// endAction, all with the same data object.
		try {
			get();
		} catch (Exception ex) {
			Throwable error = ex.getCause() != null ? ex.getCause() : ex;
			error.printStackTrace();
			ViewHelper.showError(error.getLocalizedMessage(), owner.view);
			return;
		}
		owner.view.beginAction(owner.data);
		
		// ustawienie nowych danych do okna
		owner.view.dispatch(owner.data);
		
		// poinformowanie okna
		owner.view.endAction(owner.data);

	}
	
}
