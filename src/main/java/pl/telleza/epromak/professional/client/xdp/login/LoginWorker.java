/*
 * Runs LoginHandler.login on a SwingWorker background thread, so the wait for the server does not
 * freeze the event thread. On success it activates the main windows and marks the client
 * initialized. On any failure it shows an error and re-enables the dialog. done then reads the
 * loggedIn field to decide whether to close the dialog.
 */
package pl.telleza.epromak.professional.client.xdp.login;

import javax.swing.SwingWorker;

import pl.telleza.epromak.epmpluspush.connector.exceptions.LoginException;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.utils.ComponentBlocker;
import pl.telleza.epromak.professional.common.extra.LoginAndPassword;

@SuppressWarnings("rawtypes")
class LoginWorker extends SwingWorker {

    final LoginHandler handler;
    private boolean loggedIn;

    LoginWorker(LoginHandler handler) {
        super();
        this.handler = handler;
    }

    protected Boolean performLogin() {
        char[] passwd = handler.window.getPasswordField().getPassword();
        LoginAndPassword user = new LoginAndPassword(handler.window.getLoginField().getText(), new String(passwd));
        // Zeroes the char array taken from the password field once its contents have been copied
        // into a String.
        for (int x = 0; x < passwd.length; x++) {
            passwd[x] = 0;
        }
        try {
            // On a first attempt loggedIn is still false here, so this disables the dialog buttons
            // while the login runs.
            handler.window.setButtonsEnabled(loggedIn);
            handler.login(user, handler.mocked);
            loggedIn = true;
            WindowManager.getInstance().activateHistoricalServer();
            WindowManager.getInstance().setInitialized(loggedIn);
            // Show the frames.
            WindowManager.getInstance().setFramesHidden(false);
            WindowManager.getInstance().activateDeferred();
            WindowManager.getInstance().fireLoggedIn();
            WindowManager.getInstance().processPendingLoad();
        } catch (LoginException ex) {
            ex.printStackTrace();
            LoginHandler.LOG.error(ex.getMessage());
            handler.errorHandler.handleLoginException(ex);
            ComponentBlocker.unblockFrame2(handler.window);
            handler.window.setButtonsEnabled(!loggedIn);
        } catch (Throwable ex) {
            ex.printStackTrace();
            LoginHandler.LOG.error(ex.getLocalizedMessage());
            handler.errorHandler.showConnectionErrorDialog(ex.getLocalizedMessage(), false);
            ComponentBlocker.unblockFrame2(handler.window);
            handler.window.setButtonsEnabled(!loggedIn);
        }
        // The result is always null; done relies on loggedIn, not on get().
        return null;
    }

    @Override
    protected void done() {
        if (loggedIn) {
            if (WindowManager.getInstance() != null) {
                WindowManager.getInstance().setLoginDialog(null);
            }
            ComponentBlocker.unblockFrame2(WindowManager.getInstance().getMainFrame());
            handler.window.dispose();
        }
    }

    @Override
    protected Object doInBackground() {
        return performLogin();
    }
}
