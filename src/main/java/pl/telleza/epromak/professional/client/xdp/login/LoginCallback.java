/*
 * Completes a login started by LoginHandler.login. On success it publishes the bridge's store and
 * context, starts packet sync and reloads the accounts. On failure it reports the error and exits.
 * Both branches count down the latch that login waits on.
 */
package pl.telleza.epromak.professional.client.xdp.login;

import java.util.concurrent.CountDownLatch;

import javax.swing.JOptionPane;

import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.SecurityNames;
import pl.telleza.epromak.professional.common.common.util.CompletionCallback;

class LoginCallback implements CompletionCallback {
    
    final LoginHandler loginHandler;
    final CountDownLatch latch;

    LoginCallback(LoginHandler loginHandler, CountDownLatch cdl) {
        this.loginHandler = loginHandler;
        this.latch = cdl;    
    }

    @Override
    public void onSuccess() {
        // Set before startSync and refreshAccounts, which work from the same bridge.
        SecurityNames.setMemDb(loginHandler.bridge.getStore());
        SecurityNames.setContext(loginHandler.bridge.getContext());
        loginHandler.startSync(loginHandler.bridge, null);
        loginHandler.refreshAccounts(loginHandler.bridge);
        
        // Counted down last, so the waiting login thread resumes only after startSync has returned
        // and the account reload has been queued.
        latch.countDown();
    }

    @Override
    public void onFailure() {
        // The modal dialog blocks this thread until it is dismissed; the same message key serves
        // as both title and text.
        JOptionPane.showMessageDialog(null,
                I18n.getMessage("Run.errorMessage"),
                I18n.getMessage("Run.errorMessage"),
                JOptionPane.ERROR_MESSAGE);
        LoginHandler.LOG.error("Brak rachunków obslugiwanych przez system");
        latch.countDown();
        System.exit(0);
    }
}
