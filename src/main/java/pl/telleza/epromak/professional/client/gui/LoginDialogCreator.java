/*
 * Runs on the Swing thread to build a LoginDialog for the provider, store it as the provider's
 * loginWindow and show it.
 */
package pl.telleza.epromak.professional.client.gui;

class LoginDialogCreator implements Runnable{
		
		final BuiltInLoginProvider provider;
		
		LoginDialogCreator(BuiltInLoginProvider provider) {
			this.provider = provider;
		}
		
		@Override
		public void run() {
			provider.loginWindow = new LoginDialog(provider, true);
			provider.loginWindow.setVisible(true);
		}
	}
