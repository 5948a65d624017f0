/*
 * Menu action that shows an information dialog titled with the localized about message. Its body
 * joins the localized version prefix, the module's display version and the localized about text,
 * in that order.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.common.ModuleInfo;

class AboutAction implements ActionListener {
	final MainMenuBar outer;

	AboutAction(MainMenuBar outer) {
		this.outer = outer;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		WindowManager.getInstance().showInfo(
				I18n.getMessage("MainMenuBar.about"),

				I18n.getMessage("MainMenuBar.epmAboutVersion")
						+ ModuleInfo.DISPLAY_VERSION
						+ I18n.getMessage("MainMenuBar.epmAboutText"));
	}
}
