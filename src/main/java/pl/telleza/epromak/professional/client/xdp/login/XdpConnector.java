/*
 * Builds the packet pipeline for a session: a SyncStatusConnection writing into a MessageQueue, a
 * MessageDispatcher on that queue with handlers over the MemDatabase, and optionally a push
 * connector and a PAP message source on the same queue. connect must run before attachTo, which
 * hands these parts to a HeadlessBridge; until connect runs, the getters return null. connect also
 * starts background threads that wait for the first instrument before refreshing windows.
 */
package pl.telleza.epromak.professional.client.xdp.login;

import pl.telleza.epromak.epmpluspushxdp.connector.EpmPlusPushXdpConnector;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.xdp.EpmPlusConnector;
import pl.telleza.epromak.professional.client.xdp.HeadlessBridge;
import pl.telleza.epromak.professional.client.xdp.PushXdpConnectorHolder;
import pl.telleza.epromak.professional.common.CommonPacketSource;
import pl.telleza.epromak.professional.common.CurrentDate;
import pl.telleza.epromak.professional.common.MessageQueue;
import pl.telleza.epromak.professional.common.PapMessageSource;
import pl.telleza.epromak.professional.common.RotatingList;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.dbsource.HandlerFactory;
import pl.telleza.epromak.professional.common.dbsource.MessageDispatcher;
import pl.telleza.epromak.professional.common.dbsource.MessageHandler;
import pl.telleza.epromak.professional.common.dbsource.MessageLogHandler;
import pl.telleza.epromak.professional.common.extra.LoginAndPassword;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.util.Logf;

public class XdpConnector {
        
    // Komunikacja XDP
    private CommonPacketSource connection;
    private EpmPlusPushXdpConnector pushConnection;
    private MessageDispatcher messageHandler;
    private PapMessageSource papSender;
    
    /**
     * Logs under the LoginHandler class name.
     */
    private final static Logf LOG = new Logf(LoginHandler.class);
    
    public void connect(MemDatabase data, LoginAndPassword password, EpmPlusConnector session,
                        boolean autoLogin) {
        // Each setting is read from AppProperties, with the default given beside it.
        boolean epmPlusPush = AppProperties.getBoolean("EpmPlusPushXdp", false);
        String packetServerAddress = AppProperties.getWithDefault("PacketServerURL", "http://127.0.0.1:8001");
        LOG.info("packetServer=[" + packetServerAddress + "]");
        // Uses connection type 1, a rotating server list built from PacketServerURL, and the login
        // passed in; that login is null when called from LoginHandler.startSync.
        connection = new SyncStatusConnection(this, 1,
                new RotatingList(packetServerAddress,
                        AppProperties.getBoolean("RandomlySelectFirstServer", false)),
                AppProperties.getBoolean("LogPacketInfo", false), password);
        MessageQueue messageQueue = new MessageQueue();
        connection.setPacketSink(messageQueue);

        MessageHandler[] handlers = HandlerFactory.createHandlers(null, data, new CurrentDate(), false, false);

        messageHandler = new MessageDispatcher(messageQueue, handlers, null, false,
                null,
                AppProperties.getBoolean("EnableFilter", false), false);

        // In push mode the connection is not started here but handed, with the dispatcher, to
        // PushXdpConnectorHolder; otherwise it is started directly.
        if (epmPlusPush) {
            PushXdpConnectorHolder pushXdpConnector = new PushXdpConnectorHolder(connection, messageHandler);
            pushConnection = pushXdpConnector.getConnector();
            pushXdpConnector.registerWindow();
        } else {
            connection.start();
        }
        // The dispatcher starts in both modes, after the packet source has been set up.
        messageHandler.start();

        if (AppProperties.getBoolean("DisplayMessages", false)) {
            messageHandler.setSessionHandler(new MessageLogHandler(AppProperties.getBoolean("LogMessages", false)));
        }
        // PAP messages need both the flag and a non-empty PAPMessagesURL; the empty default keeps
        // them off.
        if (AppProperties.getBoolean("EnablePAPMessages", false)
                && AppProperties.getWithDefault("PAPMessagesURL", "").length() > 0) {
            papSender = new PapMessageSource(data, messageQueue);
            papSender.start();
        }
        // When called from startSync, this is the session that LoginHandler.login already
        // registered.
        WindowManager.getInstance().setXdpController(session);

        // autoLogin carries LoginHandler's mocked flag, so the secondary window wait runs only in
        // push mode with mocking off.
        if (epmPlusPush && !autoLogin) {
            waitForSecondaryWindow(data);
        }

        // The opener threads are started and left running, so connect does not wait for data.
        waitForMainWindow(data);
    }
    
    /**
     * pushConnection stays null outside push mode, and papSender stays null when PAP is off, so
     * the bridge receives null for those.
     */
    public void attachTo(HeadlessBridge bridge) {
        bridge.setPacketSource(getConnection());
        bridge.setPushConnector(getPushConnection());
        bridge.setDispatcher(getMessageHandler());
        bridge.setPapSource(getPapSender());
    }
    
    private void waitForMainWindow(final MemDatabase data) {
        Thread mainWindowOpener = new Thread(new MainWindowOpener(this, data));
        mainWindowOpener.start();
    }

    private void waitForSecondaryWindow(final MemDatabase data) {
        Thread secondaryWindowOpener = new Thread(new SecondaryWindowOpener(this, data));
        secondaryWindowOpener.start();
    }

    public CommonPacketSource getConnection() {
        return connection;
    }

    public EpmPlusPushXdpConnector getPushConnection() {
        return pushConnection;
    }

    public MessageDispatcher getMessageHandler() {
        return messageHandler;
    }
    
    public PapMessageSource getPapSender() {
        return papSender;
    }
        
}
