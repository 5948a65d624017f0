/*
 * Boots the client without a main window of its own. start loads the settings, configures logging,
 * creates the quote store and client context, and wires the packet feed through a queue to the
 * dispatcher. It then initialises WindowManager in Lite mode and leaves the frame-manager
 * notification to a background poller. The order inside start matters: the dispatcher must exist
 * before the push-XDP holder, and WindowManager must be initialised before registerWindow, the
 * poller's start2 and setSyncManager.
 */
package pl.telleza.epromak.professional.client.xdp;

import java.util.Properties;

import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.extra.IFrameManager;
import pl.telleza.epromak.professional.client.extra.IMessageHandler;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.common.CommonPacketSource;
import pl.telleza.epromak.professional.common.CurrentDate;
import pl.telleza.epromak.professional.common.HistoricalDataClient;
import pl.telleza.epromak.professional.common.MessageQueue;
import pl.telleza.epromak.professional.common.PapMessageSource;
import pl.telleza.epromak.professional.common.RotatingList;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.dbsource.HandlerFactory;
import pl.telleza.epromak.professional.common.dbsource.MessageDispatcher;
import pl.telleza.epromak.professional.common.dbsource.MessageHandler;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.util.Logf;

/**
 * The client without a main window of its own, for the Lite edition: the frames live in the host
 * page and are managed by frameManager. start does what Run does for the desktop client (settings,
 * quote store, packet feed or push-XDP, dispatcher, PAP news, WindowManager) and, in transactional
 * mode, starts the account synchronisation (EpmPlusSyncManager) with the push address and token
 * the page passed (epmPlusPushAdress, epmPlusPushToken). The frame manager learns that the program
 * started once the instruments have come (waitForInstruments).
 */
public class EpmPlusProfessionalHeadless {

	static Logf log = new Logf(EpmPlusProfessionalHeadless.class);

	protected final IFrameManager frameManager;
	protected final IMessageHandler messageHandler;

	/**
	 * Set by start; null until start has run.
	 */
	private CommonPacketSource dataConnection;

	public EpmPlusProfessionalHeadless(IFrameManager frameManager, IMessageHandler messageHandler) {
		this.frameManager = frameManager;
		this.messageHandler = messageHandler;
	}

	/**
	 * Starts everything. properties, when given, replace the settings; otherwise they are read like
	 * Run does (-Dconfig or conf/epmProfessional_client.cfg). flag and flag1 are passed to
	 * WindowManager.initialize.
	 */
	public void start(boolean flag, boolean flag1, Properties properties) {
		// Properties passed in take precedence over the config system property, which takes
		// precedence over the default file.
		if (properties != null) {
			AppProperties.init(properties);
		} else if (System.getProperty("config") != null) {
			AppProperties.loadFile(System.getProperty("config"));
		} else {
			AppProperties.loadFile("conf/epmProfessional_client.cfg");
		}
		// Logging is configured after the settings have been loaded, because it reads them.
		Logf.configureSimpleLogger(AppProperties.getBoolean("LogToConsole", true),
				AppProperties.getWithDefault("LogFile", "epmProfessional_client.log"), 2,
				AppProperties.getWithDefault("LogLevel", "INFO"));

		MemDatabase memDatabase = new MemDatabase(true);
		ClientContext clientContext = new ClientContext();

		// The packet source writes into packetQueue, and the dispatcher is built on that queue and
		// on handlers created over memDatabase.
		dataConnection = new CommonPacketSource(1,
				new RotatingList(AppProperties.getWithDefault("PacketServerURL", "http://127.0.0.1:8001"),
						AppProperties.getBoolean("RandomlySelectFirstServer", false)),
				AppProperties.getBoolean("LogPacketInfo", false), null);
		MessageQueue packetQueue = new MessageQueue();
		dataConnection.setPacketSink(packetQueue);

		MessageHandler[] handlers = HandlerFactory.createHandlers(null, memDatabase, new CurrentDate(), false, false);
		MessageDispatcher messageDispatcher = new MessageDispatcher(packetQueue, handlers, null, false, null,
				AppProperties.getBoolean("EnableFilter", false), false);
		boolean enablePushXdp = AppProperties.getBoolean("EpmPlusPushXdp", false);
		PushXdpConnectorHolder pushXdp = null;
		// With push-XDP on, the packet source is not started here; it and the dispatcher are
		// handed to PushXdpConnectorHolder instead. Otherwise the packet feed starts at once.
		if (enablePushXdp) {
			pushXdp = new PushXdpConnectorHolder(dataConnection, messageDispatcher);
		} else {
			dataConnection.start();
		}
		messageDispatcher.start();

		// PAP news need both the flag and a non-empty URL, and they share packetQueue with the
		// packet feed.
		if (AppProperties.getBoolean("EnablePAPMessages", false)
				&& AppProperties.getWithDefault("PAPMessagesURL", "").length() > 0) {
			PapMessageSource papSource = new PapMessageSource(memDatabase, packetQueue);
			papSource.start();
		}

		HistoricalDataClient historicalDataClient = new HistoricalDataClient(
				new RotatingList(AppProperties.getWithDefault("HistoricalDataServerURL", ""),
						AppProperties.getBoolean("RandomlySelectFirstServer", false)),
				AppProperties.getBoolean("DisplayHistoricalDataInfo", false),
				AppProperties.getBoolean("LogHistoricalDataInfo", false));
		WindowManager.initialize(memDatabase, clientContext, historicalDataClient, flag, flag1);
		WindowManager.getInstance().setLiteMode(true);
		// registerWindow needs WindowManager to be initialised, so it comes after initialize.
		if (enablePushXdp) {
			pushXdp.registerWindow();
		}
		// This returns at once, and the frame manager is notified later from the poller thread.
		waitForInstruments(memDatabase);

		if (AppProperties.getBoolean("TransactionalMode", false)) {
			// When the settings lack them, the push address and token default to null, and the
			// epmPlus URL defaults to a localhost address.
			EpmPlusSyncManager syncManager = new EpmPlusSyncManager(clientContext, AppProperties.getWithDefault("epmPlusPushAdress", null),
					AppProperties.getWithDefault("epmPlusPushToken", null),
					AppProperties.getWithDefault("EpmPlusUrl", "http://localhost:7001/epmplus/"));
			WindowManager.getInstance().setSyncManager(syncManager);
		}
		log.info("Uruchomiono polaczenie bez okna glownego");
	}

	/**
	 * The frame manager is told the program started (start2, programStarted) only once the quote
	 * store holds instruments, as the full client's XdpConnector waits (MainWindowOpener): the page
	 * opens its windows then, and a quotes table takes its instruments when it is built. Polls
	 * every 200 ms on its own thread, so start returns without waiting for data.
	 */
	private void waitForInstruments(final MemDatabase memDatabase) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The poll has no time limit: if no instruments ever arrive, the thread keeps
				// running. An interrupt ends it without calling start2.
				while (memDatabase.getInstruments().count() == 0) {
					try {
						Thread.sleep(200L);
					} catch (InterruptedException e) {
						log.error(e);
						return;
					}
				}
				WindowManager.getInstance().start2(frameManager);
			}
		}).start();
	}

	public CommonPacketSource getDataConnection() {
		return dataConnection;
	}
}
