/*
 * On each menu click, builds a new PaperPortfolioController from the window manager's memory
 * database and client context, and opens it through openController with false.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.PaperPortfolioController;

class FinancialInstrumentsListener implements ActionListener {
    MainMenuBar owner;

    FinancialInstrumentsListener(MainMenuBar owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		PaperPortfolioController controller = new PaperPortfolioController(
				WindowManager.getInstance().getMemDb(),
				WindowManager.getInstance().getContext());
		WindowManager.getInstance().openController(controller, false);
	}
}
