package pl.telleza.epromak.professional.client.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.xdp.HeadlessBridge;

class LanguagePlAction implements ActionListener {
	final MainMenuBar outer;

	LanguagePlAction(MainMenuBar outer) {
		this.outer = outer;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Does nothing if Polish is already active or the payload is not a HeadlessBridge; the
		// switch goes through restartInLanguage("pl").
		if (!I18n.getLanguage2().equals("pl")) {
			Object payload = WindowManager.getInstance().getPayload();
			if (payload instanceof HeadlessBridge) {
				((HeadlessBridge) payload).restartInLanguage("pl");
			}
		}
	}
}
