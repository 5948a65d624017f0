package pl.telleza.epromak.professional.client.xdp;

import java.awt.event.ActionListener;

import pl.telleza.epromak.professional.client.gui.BuiltInLoginProvider;
import pl.telleza.epromak.professional.client.gui.LoginDialog;
import pl.telleza.epromak.professional.client.xdp.login.ExitAction;
import pl.telleza.epromak.professional.client.xdp.login.LoginHandler;

/**
 * A login dialog: OK runs a LoginHandler built from this dialog, the mocked flag, run and
 * run.loginProvider. Cancel runs ExitAction.
 */
class AccountWindowFactory extends LoginDialog {
	final Run2 run;
	final boolean mocked;
	AccountWindowFactory( Run2 run, BuiltInLoginProvider builtInLoginProvider, boolean modal, boolean mocked) {
		super( builtInLoginProvider, modal );
		this.run = run;
		this.mocked = mocked;
	}
	

	@Override
	protected ActionListener getOkListener() {
		// LoginDialog's constructor asks for this listener before run and mocked are set, so the
		// handler is created on each click.
		return e -> new LoginHandler(this, mocked, run, run.loginProvider).actionPerformed(e);
	}

	@Override
	protected ActionListener getCancelListener() {
		return new ExitAction();
	}
}
