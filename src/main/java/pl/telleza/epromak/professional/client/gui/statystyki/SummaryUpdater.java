/*
 * Runnable that the controller posts to the Swing event thread. It passes the sizes of the
 * declining, unchanged and rising lists and their total to the summary panel, for example 3, 1, 6
 * and 10.
 */
package pl.telleza.epromak.professional.client.gui.statystyki;

class SummaryUpdater implements Runnable {

	final StatystykiSesjiController controller;

	SummaryUpdater(StatystykiSesjiController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		StatystykiSesjiWindow w = (StatystykiSesjiWindow) controller.windowDescriptor;
		w.getSummaryPanel().updateValues(controller.decliningNames.size(), controller.unchangedNames.size(),
				controller.risingNames.size(), controller.decliningNames.size() + controller.unchangedNames.size()
						+ controller.risingNames.size());
	}
}
