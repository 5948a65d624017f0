/*
 * Runs the controller's calculation request on a later turn of the Swing event queue, after the
 * recalc click handler returns.
 */
package pl.telleza.epromak.professional.client.gui.calculator;

class RecalculateTask
implements Runnable {
	final CalculatorController controller;

	RecalculateTask(CalculatorController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		this.controller.requestCalculation();
	}
}
