/*
 * An EpmPlusConnector that keeps a reference to the LoginHandler that created it;
 * LoginHandler.login builds one per attempt. Its updateConnectionState only calls the inherited
 * version.
 */
package pl.telleza.epromak.professional.client.xdp.login;

import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.xdp.EpmPlusConnector;

class LoginSession extends EpmPlusConnector {
    
    final LoginHandler loginHandler;

    LoginSession(LoginHandler loginHandler, ClientContext clientContext, boolean mocked) {
        super(clientContext, mocked);
        this.loginHandler = loginHandler;
    }

    @Override
    protected void updateConnectionState() {
        super.updateConnectionState();
    }
    
}
