/*
 * Drives a login from the dialog: the button action blocks the dialog and starts a LoginWorker,
 * which calls login off the event thread. login creates a fresh LoginSession, authenticates,
 * registers a LoginCallback and then waits on a one-count latch that the callback releases. On
 * success the callback calls startSync, which wires an XdpConnector into the shared bridge, and
 * refreshAccounts, which reloads the account combo on the event thread.
 */
package pl.telleza.epromak.professional.client.xdp.login;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.CountDownLatch;

import javax.swing.SwingUtilities;

import pl.telleza.epromak.epmpluspush.connector.exceptions.LoginException;
import pl.telleza.epromak.professional.client.gui.BuiltInLoginProvider;
import pl.telleza.epromak.professional.client.gui.LoginDialog;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.utils.ComponentBlocker;
import pl.telleza.epromak.professional.client.xdp.EpmPlusConnector;
import pl.telleza.epromak.professional.client.xdp.HeadlessBridge;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.extra.LoginAndPassword;
import pl.telleza.epromak.professional.util.Logf;

public class LoginHandler implements ActionListener {
    
    final static Logf LOG = new Logf(LoginHandler.class);

    LoginDialog window;
    boolean mocked;
    HeadlessBridge bridge;
    BuiltInLoginProvider errorHandler;
    private EpmPlusConnector session;

    public LoginHandler(LoginDialog login, boolean mocked,
            HeadlessBridge bridge, BuiltInLoginProvider errorHandler) {
        this.window = login;
        this.mocked = mocked;
        this.bridge = bridge;
        this.errorHandler = errorHandler;
        // The window manager may not exist yet; in that case the dialog is not registered.
        if (WindowManager.getInstance() != null) {
            WindowManager.getInstance().setLoginDialog(login);
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The overlay stays until LoginWorker unblocks the dialog on failure or disposes of it on
        // success.
        ComponentBlocker.blockContainer(window.getContentPane(), window.getLayeredPane(), window.getContentPane().getSize());
        new LoginWorker(this).execute();
    }

    /**
     * Blocks the calling thread until LoginCallback counts the latch down. With incomplete
     * credentials, or when session.login returns false, no callback is registered and this throws
     * InterruptedException at once instead of waiting.
     */
    void login(LoginAndPassword user, boolean mocked) throws InterruptedException, LoginException {
        CountDownLatch cdl = new CountDownLatch(1);
        // Each call replaces session, so a later startSync works with the session of the latest
        // attempt.
        this.session = new LoginSession(this, WindowManager.getInstance().getContext(), mocked);
        WindowManager.getInstance().setXdpController(session);
        StringBuffer txt = new StringBuffer();
        boolean callbackRegistered = false;
        if (user != null && user.login != null && user.password != null) {
            // Without an EpmPlusUrl property, the local default address is used.
            if (session.login(AppProperties.getWithDefault("EpmPlusUrl",
                    "http://localhost:7001/epmplus/"), "login", 
                    user.login, user.password)) {
                session.initContextCallback(new LoginCallback(this, cdl));
                callbackRegistered = true;
            }
        }
        if (!callbackRegistered) {
            throw new InterruptedException("Login not accepted");
        }
        // Blocks until either branch of LoginCallback counts the latch down.
        cdl.await();
    }
    
    final void refreshAccounts(HeadlessBridge bridge) {
        // The loader touches Swing components, so it is queued on the event thread instead of
        // running here.
        SwingUtilities.invokeLater(new AccountListLoader(this));
    }

    /**
     * Opens the packet connection and dispatcher for this session, then registers them in bridge.
     */
    protected void startSync(final HeadlessBridge bridge, LoginAndPassword login) {
        XdpConnector xdpConnector = new XdpConnector();
        xdpConnector.connect(WindowManager.getInstance().getMemDb(), login, session, mocked);
        xdpConnector.attachTo(bridge);
    }


}
