/*
 * Starts Run2 from a config file written to the temporary directory and waits for its LoginDialog.
 * It then fills the dialog and presses the default button on the Swing event thread, and waits for
 * WindowManager's historical data provider to turn ready. The provider is checked to be not ready
 * before the login, so its readiness can only come from the login. The config system property must
 * be set before Run2.start reads it.
 */
package pl.telleza.epromak.professional.client.xdp;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import epmplusstandin.EpmPlusStandIn;
import pl.telleza.epromak.professional.client.gui.LoginDialog;
import pl.telleza.epromak.professional.client.gui.WindowManager;

/**
 * Run2's transactional start as the user meets it: its login dialog, answered with 61 / 128 against
 * the epmPlus stand-in. Run2 builds the history client without an address in this mode; the login
 * gives it the address the account context names, so the charts get their past sessions. Needs a
 * display (.ci/run runs the build in Xvfb); skipped headless.
 */
class Run2LoginTest {

    static {
        // The static block runs before any test code touches AWT, so the headless setting is
        // already in place when GraphicsEnvironment is first asked.
        if (System.getenv("DISPLAY") != null) {
            System.setProperty("java.awt.headless", "false");
        }
    }

    @TempDir
    Path dir;

    /**
     * Checks every 100 ms; after 20 s the assertTrue fails with the awaited thing's name.
     */
    static void await(BooleanSupplier condition, String what) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end, "timed out waiting for " + what);
            Thread.sleep(100);
        }
    }

    @Test
    @Timeout(60)
    void theLoginGivesTheHistoryClientTheAddressOfTheContext() throws Exception {
        // With no display the test is skipped, not failed.
        assumeFalse(GraphicsEnvironment.isHeadless(), "the login dialog needs a display");
        // This test uses its own EpmPlusStandIn, started here and stopped in finally, built with
        // the history address the account context is to name.
        EpmPlusStandIn standIn = new EpmPlusStandIn(0, 0, "http://127.0.0.1:1/hist");
        standIn.start();
        try {
            // TransactionalMode makes Run2 ask for a login; EpmPlusUrl points it at the server
            // started above; the log goes to the temporary directory.
            Path config = Files.writeString(dir.resolve("client.cfg"), "TransactionalMode=true\nEpmPlusUrl=" + standIn.url()
                    + "\nPacketServerURL=http://127.0.0.1:1\nLogFile=" + dir.resolve("client.log") + "\n");
            System.setProperty("config", config.toString());
            new Run2().start();
            // Window.getWindows lists every window of the JVM, so the dialog is found without a
            // reference from Run2.
            await(() -> Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof LoginDialog && w.isShowing()), "the login dialog");
            LoginDialog login = (LoginDialog) Arrays.stream(Window.getWindows()).filter(w -> w instanceof LoginDialog).findFirst().get();
            // Not ready before the login, so a ready provider later can only come from the login.
            assertFalse(WindowManager.getInstance().getHistoricalDataProvider().isReady());
            // The fields and the button are touched on the event thread; doClick on the default
            // button submits as Enter would.
            SwingUtilities.invokeAndWait(() -> {
                login.getLoginField().setText("61");
                login.getPasswordField().setText("128");
                login.getRootPane().getDefaultButton().doClick();
            });
            await(() -> WindowManager.getInstance().getHistoricalDataProvider().isReady(), "the history server's address");
        } finally {
            standIn.stop();
        }
    }
}
