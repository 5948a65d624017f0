package pl.telleza.epromak.professional.client.gui.mvc.framework.binding;

import javax.swing.SwingWorker;

import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;

/**
 * Wczytuje dane okna w tle i przekazuje je do okna.
 */
class WindowWorker extends SwingWorker {
	
	final WindowController owner;

	WindowWorker(WindowController owner) {
		super();
		this.owner = owner;
	}


	@Override
	protected Object doInBackground() {
		
		owner.loadData(owner.data);

		return null;
	}


	/**
	 * Runs on the GUI thread even if loadData threw. It unblocks first, so display and endAction
	 * work on an unblocked window; if loadData threw, the error is shown instead of them.
	 */
	@Override
	protected void done() {

		// wy³¹czenie komunikatu
		owner.setWindowVisible(false);
		
		try {
			get();
		} catch (Exception ex) {
			Throwable error = ex.getCause() != null ? ex.getCause() : ex;
			error.printStackTrace();
			ViewHelper.showError(error.getLocalizedMessage(), owner.window);
			return;
		}

		// ustawienie nowych danych do okna
		owner.window.dispatch(owner.data);
		
		// poinformowanie okna
		owner.window.endAction(owner.data);

	}
	
}
