/*
 * Completion callback for a login. On success it starts services on the target Run. When createGUI
 * is set it also initializes and activates windows, fires logged-in, processes pending loads and
 * attaches an account-change listener. Last it stores the new login and password on the target. On
 * error it shows a dialog, prints to stderr and exits.
 */
package pl.telleza.epromak.professional.client.xdp;

import javax.swing.JOptionPane;

import pl.telleza.epromak.professional.client.gui.ComboBoxChangeListener;
import pl.telleza.epromak.professional.client.gui.SortableQuoteRow;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.common.common.util.CompletionCallback;
import pl.telleza.epromak.professional.common.extra.LoginAndPassword;

class LoginCallback implements CompletionCallback {
	final Run source;
	final LoginAndPassword loginAndPassword;
	final Run target;
	final boolean createGUI;
	/**
	 * The first argument becomes target and the second source.
	 */
	LoginCallback(Run run, Run run2, boolean createGUI, LoginAndPassword lp) {
		this.target = run;
		this.source = run2;
		this.createGUI = createGUI;
		this.loginAndPassword = lp;
	}

	@Override
	public void onComplete() {
			// startServices receives the target's earlier loginAndPassword, because the new pair
			// is assigned only at the end.
			target.startServices(source, target.loginAndPassword, createGUI);
			if (createGUI) {
				WindowManager.getInstance().setInitialized(true);
				WindowManager.getInstance().activateDeferred();
				WindowManager.getInstance().fireLoggedIn();
				WindowManager.getInstance().processPendingLoad();
				// The menu bar selected the account; the listener comes after, as in SelectAccountTask.
				WindowManager.getInstance().getMenuBar().getAccountCombo().addActionListener(new ComboBoxChangeListener(
						(SortableQuoteRow) WindowManager.getInstance().getMenuBar().getAccountCombo().getSelectedEntry()));
			}
			// Assigned last, so every step above still sees the previous value.
			target.loginAndPassword = loginAndPassword;
	}



	@Override
	public void onError() {
        JOptionPane.showMessageDialog( null, I18n.getMessage( "Run.errorMessage" ), I18n.getMessage( "Run.errorMessage" ), JOptionPane.ERROR_MESSAGE );
		System.err.println("Brak rachunków obslugiwanych przez system");
		// Exit status 0 is used on this path too.
		System.exit(0);
		
	}

	
}
