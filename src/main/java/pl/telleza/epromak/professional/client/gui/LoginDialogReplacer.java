/*
 * Builds and shows a LoginDialog for the provider like LoginDialogCreator, and once that dialog is
 * visible disposes the splash frame; a null splash is skipped.
 */
package pl.telleza.epromak.professional.client.gui;

class LoginDialogReplacer implements Runnable{
	
	final WaitOrExitFrame splash;
	final BuiltInLoginProvider provider;
	
	LoginDialogReplacer(BuiltInLoginProvider provider, WaitOrExitFrame splash) {
		this.provider = provider;
		this.splash = splash;
	}
	
	
	@Override
	public void run() {
		provider.loginWindow = new LoginDialog(provider, true);
		provider.loginWindow.setVisible(true);
		if (splash!=null) splash.dispose();
	}

}
