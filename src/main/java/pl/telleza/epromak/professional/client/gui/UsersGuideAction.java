/*
 * Users' guide menu action with two paths. If the menu bar already holds a guide frame, it is
 * shown and restored from the minimized state. Otherwise the URL is read from the
 * EpmProfessionalUsersGuideURL property and passed to the menu bar's openBrowser.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.common.common.util.AppProperties;

class UsersGuideAction implements ActionListener {
	final MainMenuBar outer;

	UsersGuideAction(MainMenuBar outer) {
		this.outer = outer;
	};

	@Override
	public void actionPerformed(ActionEvent e) {

		if (outer.mainFrame != null) {
			outer.mainFrame.setVisible(true);

			try {
				// Any exception from restoring the frame state is ignored, so the frame stays
				// shown.
				outer.mainFrame.setExtendedState(Frame.NORMAL);
			} catch (Exception exc) {
			}

		} else {
			// Any failure (a missing property, a malformed URL or an openBrowser error) shows the
			// exception text in an error dialog. It then disposes any frame left in mainFrame and
			// clears it, so the next click retries the browser path.
			try {
				String url = AppProperties.getWithDefault("EpmProfessionalUsersGuideURL", null);

				if (url == null) {
					throw new NullPointerException("Nie zdefiniowany parametr EpmProfessionalUsersGuideURL");
				}

				URL usersGuideURL = new URL(url);

				outer.openBrowser(usersGuideURL);
			} catch (Exception exc) {
				WindowManager.getInstance().showError(
						I18n.getMessage("MainMenuBar.errorTitle"),
						exc.toString());

				if (outer.mainFrame != null) {
					outer.mainFrame.dispose();
				}
				outer.mainFrame = null;
			}
		}
	}
}
