/*
 * Starts the desktop client: it loads configuration, sets up logging, binds a local port to block
 * a second running copy, then either logs in to epmPlus in transactional mode or goes straight to
 * startServices. main builds one Run whose start creates a second Run, cclient, that holds the
 * in-memory database, context and packet pipeline, while loginHandler and loginAndPassword are
 * read from the outer instance. startServices feeds packets from a server source into a queue,
 * dispatches them to handlers that fill the in-memory database, optionally adds a push XDP
 * connector and a PAP poller, and then builds the window. Each Run constructor starts a
 * LogoutWatcher thread, so a normal start runs two of them.
 */
package pl.telleza.epromak.professional.client.xdp;

import com.valtano.http.HttpConnection;

import java.io.IOException;
import java.net.ServerSocket;

import pl.telleza.epromak.epmpluspush.connector.exceptions.LoginException;
import pl.telleza.epromak.epmpluspushxdp.connector.Stoppable;
import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.gui.BuiltInLoginProvider;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.utils.SecurityNames;
import pl.telleza.epromak.professional.client.utils.SslUtils;
import pl.telleza.epromak.professional.common.InfoFrame;
import pl.telleza.epromak.professional.common.CommonPacketSource;
import pl.telleza.epromak.professional.common.CurrentDate;
import pl.telleza.epromak.professional.common.HistoricalDataClient;
import pl.telleza.epromak.professional.common.JavaVersionChecker;
import pl.telleza.epromak.professional.common.MessageQueue;
import pl.telleza.epromak.professional.common.PapMessageSource;
import pl.telleza.epromak.professional.common.RotatingList;
import pl.telleza.epromak.professional.common.extra.CustomLoginProvider;
import pl.telleza.epromak.professional.common.extra.LoginAndPassword;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.dbsource.HandlerFactory;
import pl.telleza.epromak.professional.common.dbsource.MessageDispatcher;
import pl.telleza.epromak.professional.common.dbsource.MessageHandler;
import pl.telleza.epromak.professional.common.dbsource.MessageLogHandler;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.util.Logf;

public class Run {

  CurrentDate settings;
  MemDatabase memDatabase;
  ClientContext clientContext;
  Stoppable connector;
  CommonPacketSource serverConnection;
  MessageQueue packetQueue;
  MessageDispatcher messageDispatcher;
  PapMessageSource papPoller;
  EpmPlusConnector loginHandler;

  LoginAndPassword loginAndPassword = null;

  public static boolean started = false;

  /**
   * The socket is kept in a private static field and not closed anywhere in this class, so the
   * port stays bound while the process runs.
   */
  private static ServerSocket instanceLockSocket = null;

  static Logf log;

  static {
    // The server logger is disabled before the class logger is created.
    Logf.disableServerLogger();
    log = new Logf(Run.class);
  }

  public static void main(String[] args) {
    new Run().start();
  }

  Run() {
    // Walidacja certyfikatow moze zostac wylaczona w konfiguracji
    HttpConnection.validateCert = !AppProperties.getBoolean("DisableCertValidation", false);
    new Thread(new LogoutWatcher(this)).start();
  }

  public void start() {
    Run cclient = new Run();

    // Configuration comes from system properties when PacketServerURL is set, with the jnlp. and
    // javaws. prefixes removed, otherwise from the file named by config, otherwise from the
    // default file.
    if (System.getProperty("PacketServerURL") != null
        || System.getProperty("jnlp.PacketServerURL") != null
        || System.getProperty("javaws.PacketServerURL") != null) {
      AppProperties.initWithPrefixes(System.getProperties(),
          new String[] { "jnlp.", "javaws." });
    } else if (System.getProperty("config") != null) {
      AppProperties.loadFile(System.getProperty("config"));
    } else {
      AppProperties.loadFile("conf/epmProfessional_client.cfg");
    }

    // Logging is set up only after the properties load because its settings come from them.
    Logf.configureSimpleLogger(
        AppProperties.getBoolean("LogToConsole", true),
        AppProperties.getWithDefault("LogFile", "epmProfessional_client.log"),
        2,
        AppProperties.getWithDefault("LogLevel", "INFO"));

    JavaVersionChecker.checkJavaVersion("1.4",
        AppProperties.getBoolean("CreateGUI", true));
    try {
      // The default of -1 turns the check off; a failed bind is taken as another running copy, so
      // a notice shows for 5000 ms and the process exits with status 1.
      int blockPort = AppProperties.getInt("BlockMultipleInstancesPort", -1);
      if (blockPort > 0 && instanceLockSocket == null) {
        instanceLockSocket = new ServerSocket(blockPort);
      }
    } catch (IOException e) {
      System.out.println(
          "Nie mozna uruchomic programu.\nPrawdopodobnie ePromakPlus Professional zostal juz uruchomiony na tym komputerze.");
      InfoFrame.display("Nie można uruchomić programu",
          "Prawdopodobnie ePromakPlus Professional został już uruchomiony na tym komputerze.",
          "Koniec", 5000L);
      System.exit(1);
    }

    cclient.messageDispatcher = null;
    cclient.settings = new CurrentDate();
    cclient.memDatabase = new MemDatabase(true);
    cclient.clientContext = new ClientContext();
    cclient.connector = null;
    cclient.serverConnection = null;

    boolean createGUI = AppProperties.getBoolean("CreateGUI", true);

    try {
      Class<?> loginProviderClass = null;
      String loginProviderClassName = AppProperties.getWithDefault("LoginProvider", null);
      if (loginProviderClassName != null && loginProviderClassName.length() > 0) {
        // The literal "BuiltInLoginProvider" maps to the built-in class; any other name is loaded
        // reflectively, and a missing class is logged, which leaves no provider.
        if (loginProviderClassName.equals("BuiltInLoginProvider")) {
          loginProviderClass = BuiltInLoginProvider.class;
        } else {
          try {
            loginProviderClass = Class.forName(loginProviderClassName);
          } catch (ClassNotFoundException e) {
            log.error(e);
          }
        }
      }
      if (loginProviderClass != null) {
        try {
          loginAndPassword = ((CustomLoginProvider) loginProviderClass.newInstance()).getLoginAndPassword();
        } catch (InstantiationException e) {
          log.error(e);
        } catch (IllegalAccessException e) {
          log.error(e);
        }
        // A provider that yields null ends the program with status 0, while having no provider at
        // all continues with a null loginAndPassword.
        if (loginAndPassword == null) {
          System.exit(0);
        }
      }

      // Certificate checks for SSL are turned off only in transactional or push XDP mode.
      if (AppProperties.getBoolean("TransactionalMode", false) || AppProperties.getBoolean("EpmPlusPushXdp", false)) {
        if (AppProperties.getBoolean("DisableCertValidation", false)) {
          SslUtils.disableCertValidation();
        }
      }

      if (AppProperties.getBoolean("TransactionalMode", false)) {
        boolean isMocked = AppProperties.getBoolean("FakeTransactionalMode", false);
        boolean loginSuccess = false;
        // Each pass shows a new login dialog, and its loginAndPassword hides the field. login
        // returning false repeats the loop without any message, and the process exits with status
        // 0 whenever isLoginDialogShown reports true after an attempt.
        do {
          BuiltInLoginProvider provider = new BuiltInLoginProvider();
          LoginAndPassword loginAndPassword = provider.getLoginAndPassword();
          try {
            // This sets the outer instance's loginHandler; in the non-transactional path it stays
            // null, so the controller set at startServices is null there.
            loginHandler = new EpmPlusConnector(cclient.clientContext, isMocked);
            if (loginAndPassword != null && loginAndPassword.login != null && loginAndPassword.password != null) {
              if (loginHandler.login(AppProperties.getWithDefault("EpmPlusUrl", "http://localhost:7001/epmplus/"), "login",
                  loginAndPassword.login, loginAndPassword.password)) {
                // Set before the context is read, as the day's notifications that follow it use them.
                SecurityNames.setMemDb(cclient.memDatabase);
                SecurityNames.setContext(cclient.clientContext);
                // LoginCallback receives both instances, so it can continue with the outer Run and
                // cclient once the context has loaded.
                loginHandler.loadContext(new LoginCallback(this, cclient, createGUI, loginAndPassword));
                loginSuccess = true;
              }
            }
          } catch (LoginException loginEx) {
            log.error(loginEx.getMessage());
            provider.showConnectionError(loginEx.getLoginError());
          } catch (Exception ex) {
            log.error("Blad polaczenia do epmPlus ", ex);
            provider.showConnectionError("Błąd połączenia z epmPlus");
          }
          if (provider.isLoginDialogShown()) {
            System.exit(0);
          }
        } while (!loginSuccess);

      } else {
        // Here loginAndPassword is the field, filled by a custom provider or left null.
        startServices(cclient, loginAndPassword, createGUI);
      }
    } catch (Exception ex) {
      // Any other failure during startup is only logged, and start returns.
      log.error(ex);
    }

  }

  final void startServices(Run cclient, LoginAndPassword loginAndPassword, boolean createGUI) {
    RotatingList tryServers;
    boolean enablePushXdp = AppProperties.getBoolean("EpmPlusPushXdp", false);

    tryServers = new RotatingList(AppProperties.getWithDefault("PacketServerURL", "http://127.0.0.1:8001"), AppProperties.getBoolean("RandomlySelectFirstServer", false));
    boolean printInfo = AppProperties.getBoolean("LogPacketInfo", false);
    cclient.serverConnection = new CommonPacketSource(1, tryServers, printInfo, loginAndPassword);

    cclient.packetQueue = new MessageQueue();
    // Packets from the server source are put into this queue, which the dispatcher then reads.
    cclient.serverConnection.setPacketSink(cclient.packetQueue);

    // The handlers write incoming data into memDatabase and settings.
    MessageHandler[] handlers = HandlerFactory.createHandlers(null, cclient.memDatabase, cclient.settings, false, false);
    cclient.messageDispatcher = new MessageDispatcher(cclient.packetQueue, handlers, null, false, null, AppProperties.getBoolean("EnableFilter", false), false);

    PushXdpConnectorHolder asi = null;
    // With push XDP the holder takes over the packet source and the dispatcher, and
    // serverConnection.start is not called here; otherwise the source is started directly, and in
    // both cases the dispatcher starts afterwards.
    if (enablePushXdp) {
      asi = new PushXdpConnectorHolder(cclient.serverConnection, cclient.messageDispatcher);
      cclient.connector = asi.getConnector();
    } else {
      cclient.serverConnection.start();
    }
    cclient.messageDispatcher.start();

    if (AppProperties.getBoolean("DisplayMessages", false)) {
      cclient.messageDispatcher.setSessionHandler(new MessageLogHandler(AppProperties.getBoolean("LogMessages", false)));
    }

    // PAP polling needs both the flag and a non-empty URL, and its messages go into the same queue
    // as server packets.
    if (AppProperties.getBoolean("EnablePAPMessages", false) && AppProperties.getWithDefault("PAPMessagesURL", "").length() > 0) {
      cclient.papPoller = new PapMessageSource(cclient.memDatabase, cclient.packetQueue);
      cclient.papPoller.start();
    }
    if (createGUI) {
      // create historical data client
      HistoricalDataClient historicalDataClient = new HistoricalDataClient(new RotatingList(AppProperties.getWithDefault("HistoricalDataServerURL", ""),
          AppProperties.getBoolean("RandomlySelectFirstServer", false)), AppProperties.getBoolean("DisplayHistoricalDataInfo", false),
          AppProperties.getBoolean("LogHistoricalDataInfo", false));

      // start always sets clientContext, so the second initialize overload is used only when it is
      // null.
      if (cclient.clientContext != null) {
        WindowManager.initialize(cclient.memDatabase, cclient.clientContext, historicalDataClient, false);
        WindowManager.getInstance().setXdpController(loginHandler);
      } else {
        WindowManager.initialize(cclient.memDatabase, historicalDataClient, false);
      }
      WindowManager.getInstance().createAndShowFrame();
      // asi is non-null here because it was created under the same enablePushXdp flag, and it is
      // registered only after the frame has been created.
      if (enablePushXdp) {
        asi.registerWindow();
      }
    }
  }
}
