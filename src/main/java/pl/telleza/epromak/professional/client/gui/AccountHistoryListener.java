/*
 * Opens the account history view on each menu click, reading an application property at every
 * click to pick one of two controllers.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuAsyncController;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.HistoriaRachunkuPresenter;
import pl.telleza.epromak.professional.common.common.util.AppProperties;

class AccountHistoryListener implements ActionListener {
    MainMenuBar owner;

    AccountHistoryListener(MainMenuBar owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		// The property defaults to true, so an unset property binds the asynchronous controller to
		// the desktop pane. Only an explicit false opens the presenter through openController.
		if (AppProperties.getBoolean("HistRachunkuOknoModalne", true)) {
			HistoriaRachunkuAsyncController controller = new HistoriaRachunkuAsyncController();
			WindowManager.getInstance().bindView(controller,
					WindowManager.getInstance().getDesktopPane());
		} else {
			HistoriaRachunkuPresenter controller = new HistoriaRachunkuPresenter(
					WindowManager.getInstance().getContext());
			WindowManager.getInstance().openController(controller, false);
		}
	}
}
