/*
 * Starts WsServerStarter's WSS server on a free local port and drives it with Page clients, which
 * accept any server certificate. The server's keystore is made by keytool in a temporary
 * directory. The test checks five things in turn: the welcome frame, the session held by
 * EpmPlusCliWSConnection, the refusal of a second page, EXIT calling the exit action given to
 * WindowManager.initialize, and the clearing of the session on close. The keystore property must
 * be set before the starter thread runs. WindowManager must be initialized before EXIT arrives, so
 * that the latch's countDown is the action EXIT calls.
 */
package pl.telleza.epromak.professional.client.xdp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.net.URI;
import java.nio.file.Path;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.eclipse.jetty.websocket.api.Session;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.professional.epmpluspush.common.ws.professional.EpmPlusCliWSConnection;

/**
 * The browser-driven start: WsServerStarter's own WSS server on 127.0.0.1 (its keystore given by
 * -Dkeystorewss, made here with the JDK's keytool and the password the code holds), driven by a
 * trust-all client the way the epmPlus page drives it. The effects are read from
 * EpmPlusCliWSConnection and WindowManager.
 */
class EpmPlusCliWSHandlerTest {

    /**
     * JUnit makes a fresh directory for the test and removes it afterwards; it holds the generated
     * keystore.
     */
    @TempDir
    Path dir;

    /** The page's side of the connection: every text frame and the close go into one queue. */
    static final class Page extends WebSocketClient {
        /**
         * onMessage and onClose both feed this queue, so a poll returns frames and the "closed"
         * marker in the order they happened.
         */
        final BlockingQueue<String> received = new LinkedBlockingQueue<>();

        Page(int port) throws Exception {
            // The path comes from WsServerStarter.contextPath, so client and server always agree
            // on it.
            super(new URI("wss://127.0.0.1:" + port + "/" + WsServerStarter.contextPath + "/"));
            SSLContext tls = SSLContext.getInstance("TLS");
            // The only trust manager accepts every chain, so the self-signed key pair that keytool
            // just made passes the handshake.
            tls.init(null, new TrustManager[] { new X509TrustManager() {
                public void checkClientTrusted(X509Certificate[] chain, String type) {
                }

                public void checkServerTrusted(X509Certificate[] chain, String type) {
                }

                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            } }, null);
            // Set before any connect call, so the handshake runs over a socket from the accept-all
            // context above.
            setSocket(tls.getSocketFactory().createSocket());
        }

        public void onOpen(ServerHandshake handshake) {
        }

        public void onMessage(String message) {
            received.add(message);
        }

        public void onClose(int code, String reason, boolean remote) {
            received.add("closed");
        }

        /**
         * Errors are not recorded; a failed connect shows up only as connectBlocking returning
         * false.
         */
        public void onError(Exception ex) {
        }
    }

    @Test
    void pageConnectsAndDrivesTheClient() throws Exception {
        Path keyStore = dir.resolve(WsServerStarter.keyStoreFile);
        // Runs the keytool of the JDK running the test. Store and key share
        // WsServerStarter.keyStorePassword, so the server can open both with the one password it
        // holds.
        Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair",
                "-alias", "epmprofwss", "-keyalg", "RSA", "-dname", "CN=localhost", "-validity", "2", "-storetype", "JKS",
                "-keystore", keyStore.toString(), "-storepass", WsServerStarter.keyStorePassword, "-keypass",
                WsServerStarter.keyStorePassword).inheritIO().start();
        // A non-zero exit code means no keystore was written, and nothing after this could work.
        assertEquals(0, keytool.waitFor());
        // Must come before the starter thread starts, since the server reads the keystore path
        // from this property.
        System.setProperty(WsServerStarter.keyStoreProperty, keyStore.toString());

        CountDownLatch exited = new CountDownLatch(1);
        // exited::countDown is handed over as the exit action, so the latch reaching zero proves
        // EXIT called it.
        WindowManager.initialize(new MemDatabase(true), new ClientContext(), null, exited::countDown, null, false, true);
        int port;
        // Port 0 makes the OS pick a free port; the probe closes at the end of the try, so the
        // server can bind that port.
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        // Daemon thread, so a server that never stops cannot keep the test JVM alive.
        Thread starter = new Thread(new WsServerStarter(Collections.singletonList(port)));
        starter.setDaemon(true);
        starter.start();

        Page page = new Page(port);
        long end = System.currentTimeMillis() + 20000;
        // Retries for up to 20 s while the server is still coming up, every 200 ms with a new
        // Page, since a client whose connect failed is not reused.
        while (!page.connectBlocking() && System.currentTimeMillis() < end) {
            Thread.sleep(200);
            page = new Page(port);
        }
        // The welcome must be the first thing the page receives, within 10 s.
        assertEquals("PROFESSIONAL_WELCOME", page.received.poll(10, TimeUnit.SECONDS));
        // The session is stored asynchronously after the welcome, so it is polled for rather than
        // read at once.
        await(() -> EpmPlusCliWSConnection.getInstance().getSession() != null);
        Session held = EpmPlusCliWSConnection.getInstance().getSession();

        // a second page is closed without a welcome, and the first keeps its place
        Page second = new Page(port);
        // The result is ignored; the proof is a "closed" marker with no welcome before it in the
        // second page's queue.
        second.connectBlocking();
        assertEquals("closed", second.received.poll(10, TimeUnit.SECONDS));
        assertSame(held, EpmPlusCliWSConnection.getInstance().getSession());

        // a frame that is no JsonMessage is dropped; EXIT ends the program through its exit action
        page.send("{");
        page.send("{\"messageType\":\"EXIT\",\"attributesMap\":{}}");
        assertTrue(exited.await(10, TimeUnit.SECONDS));
        // After EXIT the window manager reports no created window.
        assertFalse(WindowManager.isCreated());

        // the page going away clears the held session
        page.closeBlocking();
        await(() -> EpmPlusCliWSConnection.getInstance().getSession() == null);
    }

    /**
     * Polls every 50 ms for up to 10 s; the final assertTrue re-evaluates the condition, so a
     * timeout fails the test.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
