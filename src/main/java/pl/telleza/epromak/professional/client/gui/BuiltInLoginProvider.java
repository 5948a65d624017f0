/*
 * Supplies login credentials through CustomLoginProvider while a Swing login dialog collects them.
 * The no-argument constructor always queues dialog creation on the Swing event thread. The
 * two-argument constructor queues it only when createNew is true, and then also disposes the
 * splash frame. getLoginAndPassword blocks the calling thread until ready becomes true and then
 * returns loginAndPassword. The error methods show a message over loginWindow and then clear and
 * refocus its fields, so loginWindow must be assigned before any of them runs.
 */
package pl.telleza.epromak.professional.client.gui;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import pl.telleza.epromak.epmpluspush.connector.exceptions.LoginException;
import pl.telleza.epromak.professional.client.gui.components.Dialogs;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.LinkUtils;
import pl.telleza.epromak.professional.common.extra.CustomLoginProvider;
import pl.telleza.epromak.professional.common.extra.LoginAndPassword;
import pl.telleza.epromak.professional.util.Logf;

public class BuiltInLoginProvider implements CustomLoginProvider {

	/**
	 * Volatile so that a write from another thread is seen by the polling loop in
	 * getLoginAndPassword, which returns only once this is true.
	 */
	volatile boolean ready = false;
	volatile LoginAndPassword loginAndPassword = null;

	private boolean loginDialogShown = false;

	boolean connected = false;

	/**
	 * Null until a queued creator runs or setLoginWindow is called; resetLoginFields reads its
	 * loginField and passwordField directly.
	 */
	LoginDialog loginWindow;

	static Logf log = new Logf(BuiltInLoginProvider.class);

	/**
	 * Shown as the link in the error pane for code 123 and reread by LoginHyperlinkListener when
	 * that link is clicked.
	 */
	String loginUrl;

	/**
	 * Tworzenie obiektu i wywolanie okna logowania.
	 */

	public BuiltInLoginProvider() {
		SwingUtilities.invokeLater(new LoginDialogCreator(this));
	}

	/**
	 * Tworzenie obiektu i wywolanie okna logowania.
	 */

	public BuiltInLoginProvider(final boolean createNew, final WaitOrExitFrame splashFrame) {
		if (createNew) {
			SwingUtilities.invokeLater(new LoginDialogReplacer(this, splashFrame));
		}
	}

	@Override
	public LoginAndPassword getLoginAndPassword() {
		// Polls every 20 ms; an interrupt is swallowed and the loop checks again, so only ready
		// ends the wait.
		while (!ready) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// No operation.
			}
		}
		return loginAndPassword;
	}

	public boolean isLoginDialogShown() {
		return loginDialogShown;
	}

	void setLoginDialogShown(boolean loginDialogShown) {
		this.loginDialogShown = loginDialogShown;
	}
	
	public void showConnectionError(String aMessage) {
		Dialogs.showMessage(loginWindow, aMessage, I18n.getMessage("BuiltInLoginProvider.epmPlusConnErrorTitle"), JOptionPane.ERROR_MESSAGE);
		resetLoginFields();
	}
	
	public void showConnectionErrorDialog(String aMessage, boolean isNavigationError) {
		Dialogs.showMessage(loginWindow, aMessage, I18n.getMessage("BuiltInLoginProvider.epmPlusConnErrorTitle"), JOptionPane.ERROR_MESSAGE, isNavigationError);
		resetLoginFields();
	}
	
	public void handleLoginException(LoginException so) {

		// Error code 123 gets an HTML pane instead of plain text, painted with the OptionPane
		// background colour and carrying loginUrl as a link that LoginHyperlinkListener opens.
		if (so.getLoginErrorCode() == 123) {

			JEditorPane epmPlusLoginErrorMessage = new JEditorPane("text/html",
					"<html><body bgcolor=" + LinkUtils.toHexColor(UIManager.getDefaults().getColor("OptionPane.background").getRGB()) + ">"
							+ I18n.getMessage("BuiltInLoginProvider.message") + "<br /><br />" + "<a href=\"" + loginUrl + "\">" + loginUrl + "</a>" + "</body></html>");

			epmPlusLoginErrorMessage.setEditable(false);
			epmPlusLoginErrorMessage.setBorder(null);
			epmPlusLoginErrorMessage.addHyperlinkListener(new LoginHyperlinkListener(this));

			JOptionPane.showMessageDialog(loginWindow, epmPlusLoginErrorMessage, I18n.getMessage("BuiltInLoginProvider.epmPlusConnErrorTitle"), JOptionPane.ERROR_MESSAGE);

		} else {

			showConnectionErrorDialog(so.getLoginError(), false);

		}
		
		// Runs after both branches; in the else branch showConnectionErrorDialog has already reset
		// the fields, so the reset runs twice there.
		resetLoginFields();
	}

	/**
	 * An alternative to the queued creators for supplying the dialog; the dialog becomes visible
	 * at once.
	 */
	public void setLoginWindow(LoginDialog loginWindow) {
		this.loginWindow = loginWindow;
		this.loginWindow.setVisible(true);
	}
	
	/**
	 * Empties both fields and puts focus back on the login field so the user can type again after
	 * a failed attempt.
	 */
	private void resetLoginFields() {
		loginWindow.loginField.setText("");
		loginWindow.passwordField.setText("");
		loginWindow.loginField.requestFocus();
	}

}
