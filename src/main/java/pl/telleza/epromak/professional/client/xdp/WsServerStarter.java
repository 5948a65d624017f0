/*
 * Starts a Jetty server with a TLS connector on localhost on the first port from the given list
 * that starts without error, and serves EpmPlusWebSocketHandler under /epmprofessional. After
 * that, run waits on a shared latch for up to 60 seconds. It then checks whether
 * EpmPlusCliWSConnection has a session; without one it shows an error dialog and exits the
 * process. When no port can be bound, run still waits and checks the session the same way.
 */
package pl.telleza.epromak.professional.client.xdp;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JOptionPane;

import org.eclipse.jetty.http.HttpVersion;
import org.eclipse.jetty.server.ConnectionFactory;
import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.HttpConfiguration;
import org.eclipse.jetty.server.HttpConnectionFactory;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.SslConnectionFactory;
import org.eclipse.jetty.server.handler.ContextHandler;
import org.eclipse.jetty.server.handler.HandlerCollection;
import org.eclipse.jetty.util.ssl.SslContextFactory;

import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.util.Logf;
import pl.telleza.professional.epmpluspush.common.ws.professional.EpmPlusCliWSConnection;

public class WsServerStarter implements Runnable {
   private static final Logf logger = new Logf(WsServerStarter.class);
   /**
    * Shared, single-count latch; counting it down ends the wait in run early instead of after the
    * full 60 seconds.
    */
   static CountDownLatch startLatch = new CountDownLatch(1);
   /**
    * Context path that the WebSocket handler is served under, with "/" prepended.
    */
   static String contextPath = "epmprofessional";
   static String host = "localhost";
   /**
    * Name of the system property that can give the keystore path.
    */
   static String keyStoreProperty = "keystorewss";
   static String keyStoreFile = "epmprofwss.jks";
   static String keyStorePassword = "KEYSTORE_PASSWORD";
   /**
    * Candidate ports as Integer values, tried in list order.
    */
   private List servers;

   public WsServerStarter(List servers) {
      this.servers = servers;
   }

   @Override
   public void run() {
      Iterator portIterator = this.servers.iterator();

      // Start on the first port that is free
      while(portIterator.hasNext()) {
         Integer port = (Integer)portIterator.next();
         // A new server is built for each port, so a failed attempt leaves nothing shared behind.
         Server server = createServer(port);

         try {
            server.start();
         } catch (Exception e) {
            logger.error(e);

            // A server that failed to start is stopped to release whatever it acquired, and the
            // next port is tried.
            try {
               server.stop();
            } catch (Exception stopError) {
               logger.error(stopError);
            }
            continue;
         }

         logger.debug("Utworzono WS na porcie: " + port);
         // The first server that starts ends the search; later ports are never tried.
         break;
      }

      try {
         // Waits at most 60 seconds; an interrupt is logged and the session check still runs.
         startLatch.await(60L, TimeUnit.SECONDS);
      } catch (InterruptedException e) {
         logger.error(e);
      }

      // Without an established WebSocket session the client cannot work, so it reports the error
      // and exits with status 0.
      if (EpmPlusCliWSConnection.getInstance().getSession() == null) {
         logger.error("Blad polaczenia z epmPlus (WS)");
         // The dialog uses the same message for title and text; type 0 is
         // JOptionPane.ERROR_MESSAGE.
         JOptionPane.showMessageDialog(null, I18n.getMessage("BuiltInLoginProvider.epmPlusConnError"), I18n.getMessage("BuiltInLoginProvider.epmPlusConnError"), 0);
         System.exit(0);
      }

   }

   /**
    * Builds a server that is not yet started: one connector for TLS followed by HTTP/1.1 on the
    * given port, bound to host.
    */
   private static Server createServer(int port) {
      Server server = new Server();
      String keyStorePath = System.getProperty(keyStoreProperty);
      // If the keystore property is unset or empty, the path becomes user.dir followed by \etc\
      // and keyStoreFile.
      if (keyStorePath == null || keyStorePath.isEmpty()) {
         String userDir = System.getProperty("user.dir");
         keyStorePath = userDir + "\\etc\\" + keyStoreFile;
      }

      String storePassword = keyStorePassword;
      String managerPassword = keyStorePassword;
      SslContextFactory sslContextFactory = new SslContextFactory();
      sslContextFactory.setKeyStorePath(keyStorePath);
      sslContextFactory.setKeyStorePassword(storePassword);
      sslContextFactory.setKeyManagerPassword(managerPassword);
      SslConnectionFactory sslConnectionFactory = new SslConnectionFactory(sslContextFactory, HttpVersion.HTTP_1_1.asString());
      HttpConnectionFactory httpConnectionFactory = new HttpConnectionFactory(new HttpConfiguration());
      // The SSL factory comes first so incoming connections are decrypted before the HTTP factory
      // handles them.
      ServerConnector connector = new ServerConnector(server, new ConnectionFactory[]{sslConnectionFactory, httpConnectionFactory});
      connector.setHost(host);
      connector.setPort(port);
      server.addConnector(connector);
      EpmPlusWebSocketHandler webSocketHandler = new EpmPlusWebSocketHandler();
      ContextHandler contextHandler = new ContextHandler();
      // Requests under /epmprofessional go to the WebSocket handler.
      contextHandler.setContextPath("/" + contextPath);
      contextHandler.setHandler(webSocketHandler);
      HandlerCollection handlers = new HandlerCollection();
      handlers.setHandlers(new Handler[]{contextHandler});
      server.setHandler(handlers);
      server.setHandler(handlers);
      return server;
   }
}
