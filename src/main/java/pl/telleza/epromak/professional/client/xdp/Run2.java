/*
 * Boots the desktop client: it loads configuration, sets up logging and look and feel, builds or
 * reuses the in-memory store and client context, initialises WindowManager and then either shows
 * the transactional login window or connects through XdpConnector. main parses "epmprofessional:"
 * launch arguments first, so language and port range are known before startWithState runs.
 * restartInLanguage tears down the frames and calls startWithState again with the existing store,
 * context and controller. That call takes the reuse branch and pushes the new locale to the
 * server. Collaborators handed in through the HeadlessBridge setters are kept in static fields.
 */
package pl.telleza.epromak.professional.client.xdp;

import com.valtano.http.HttpConnection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.swing.SwingUtilities;

import org.apache.commons.lang.StringUtils;

import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.ContextDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.RachunekDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.RachunekDaneDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.RachunekPokDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.SystemContextDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.UserContextDTO;
import pl.telleza.epromak.epmpluspush.connector.utils.LoginUtils;
import pl.telleza.epromak.epmpluspushxdp.connector.EpmPlusPushXdpConnector;
import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.gui.BuiltInLoginProvider;
import pl.telleza.epromak.professional.client.gui.LoginDialog;
import pl.telleza.epromak.professional.client.gui.NumberFormats;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.xdp.login.LookAndFeelSetup;
import pl.telleza.epromak.professional.client.xdp.login.XdpConnector;
import pl.telleza.epromak.professional.common.CommonPacketSource;
import pl.telleza.epromak.professional.common.HistoricalDataClient;
import pl.telleza.epromak.professional.common.PapMessageSource;
import pl.telleza.epromak.professional.common.RawHttpConnection;
import pl.telleza.epromak.professional.common.RotatingList;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.common.util.DelimitedList;
import pl.telleza.epromak.professional.common.common.util.FeatureFlags;
import pl.telleza.epromak.professional.common.dbsource.MessageDispatcher;
import pl.telleza.epromak.professional.common.extra.CustomLoginProvider;
import pl.telleza.epromak.professional.common.extra.LoginAndPassword;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Entry point of the desktop client. Store, context and the injected collaborators are static, so
 * an instance started by restartInLanguage sees the same ones.
 */
public class Run2 implements HeadlessBridge {
    /**
     * Set only in main, after launch arguments are parsed. Until then restartInLanguage does nothing.
     */
    private static boolean started = false;
    /**
     * True once any launch argument starts with "epmprofessional:"; it makes startWithState apply
     * the parsed language and is passed on to WindowManager.initialize.
     */
    static boolean fromUrlArgs = false;
    /**
     * Default language; replaced by the "lang" parameter of a launch argument and used for both
     * language and country of the locale.
     */
    private static String language = "pl";
    /**
     * Filled by parseArgs with every port of the inclusive "ports" range, e.g. "8000,8002" gives
     * 8000, 8001 and 8002.
     */
    static List ports = new ArrayList();
    private static final Logf logger;
    private static ClientContext clientContext;
    private static MemDatabase memDb;
    private EpmPlusConnector clientHandler;
    protected LoginDialog loginDialog;
    BuiltInLoginProvider loginProvider;
    /**
     * Set only through the HeadlessBridge setters below; kept static so an instance created on
     * restart sees them too.
     */
    private static CommonPacketSource packetSource;
    private static EpmPlusPushXdpConnector pushConnector;
    private static MessageDispatcher messageDispatcher;
    private static PapMessageSource papSource;
    
    /**
     * Each matching argument is parsed in turn, so a later one overrides "lang" and appends its
     * port range to the earlier ones.
     */
    public static void main(String[] args) {
        if (args != null) {
            for (String arg : args) {
                if (StringUtils.startsWith(arg, "epmprofessional:")) {
                    fromUrlArgs = true;
                    parseArgs(arg);
                }
            }
        }
        
        // Set after parsing, so restartInLanguage stays a no-op until the launch arguments are in
        // place.
        started = true;
        (new Run2()).start();
    }
    
    public void start() {
        this.startWithState((MemDatabase)null, (ClientContext)null, (EpmPlusConnector)null);
    }
    
    /**
     * Reuses the given store, context and connector only when all three are non-null; if any is
     * null the client starts fresh with a new store and an empty context.
     */
    public void startWithState(MemDatabase store, ClientContext context, EpmPlusConnector connector) {
        // Configuration and logging must be loaded first, because every AppProperties lookup below
        // depends on it.
        this.configure();
        LookAndFeelSetup.setupLookAndFeel();
        boolean transactionalMode = AppProperties.getBoolean("TransactionalMode", false);
        boolean freshStart = true;
        if (store != null && context != null && connector != null) {
            memDb = store;
            clientContext = context;
            freshStart = false;
            // Builds a comma-separated list of account numbers, e.g. accounts 123 and 456 give
            // "123,456"; entries without a RachunekPok are skipped, and the list stays null if
            // none has one.
            Map accounts = WindowManager.getInstance().getAccounts();
            if (accounts != null) {
                String accountNumbers = null;
                
                for (RachunekPokDTO account : (Set<RachunekPokDTO>) accounts.keySet()) {
                    if (((RachunekDTO)accounts.get(account)).getRachunekPok() != null) {
                        if (accountNumbers == null) {
                            accountNumbers = ((RachunekDTO)accounts.get(account)).getRachunekPok().getRachunek().toString();
                        } else {
                            accountNumbers = accountNumbers + "," + ((RachunekDTO)accounts.get(account)).getRachunekPok().getRachunek().toString();
                        }
                    }
                }
                
                // Tells the server the new language for these accounts, then notifyLocaleChanged
                // sends the locale over HTTP and reloads translations.
                connector.getConnector().updateLocaleForClient(accountNumbers, I18n.getLanguage2());
                this.notifyLocaleChanged();
            }
        } else {
            memDb = new MemDatabase(true);
            clientContext = this.createEmptyContext();
        }
        
        // In transactional mode the historical data server URL is passed as null; otherwise it
        // comes from HistoricalDataServerURL, defaulting to an empty string.
        HistoricalDataClient historicalDataClient = new HistoricalDataClient(new RotatingList(AppProperties.getBoolean("TransactionalMode", false) ? null : AppProperties.getWithDefault("HistoricalDataServerURL", ""), AppProperties.getBoolean("RandomlySelectFirstServer", false)), AppProperties.getBoolean("DisplayHistoricalDataInfo", false), AppProperties.getBoolean("LogHistoricalDataInfo", false));
        // WindowManager must be initialised here before getInstance is used for the payload and by
        // the branches below.
        WindowManager.initialize(memDb, clientContext, historicalDataClient, false, fromUrlArgs);
        WindowManager.getInstance().setPayload(this);
        // The locale from the launch argument is applied only after WindowManager exists, so a
        // language given by URL wins over the configured one.
        if (fromUrlArgs) {
            I18n.setLocale(new Locale(language, language));
        }
        
        this.loadPredefinedMenus();
        
        // The window work is queued on the Swing event thread with invokeLater, not run on the
        // current thread.
        if (transactionalMode) {
            if (freshStart) {
                SwingUtilities.invokeLater(new ShowWindowTask(this));
            } else {
                // On a restart in transactional mode the historical server is activated and the
                // account selection is shown with the reused connector instead of the startup
                // window.
                WindowManager.getInstance().activateHistoricalServer();
                SwingUtilities.invokeLater(new SelectAccountTask(this, connector));
            }
        } else {
            // Outside transactional mode the window is hidden and the client connects with the
            // store and connector, where the connector is null on a fresh start.
            SwingUtilities.invokeLater(new HideWindowTask(this));
            XdpConnector xdpConnector = new XdpConnector();
            xdpConnector.connect(memDb, null, connector, true);
            xdpConnector.attachTo(this);
        }
    }
    
    private void loadPredefinedMenus() {
        // Runs only when PredefinedNewTableMenusURL is set and non-empty; otherwise no menu
        // properties are written.
        if (AppProperties.getWithDefault("PredefinedNewTableMenusURL", (String)null) != null && AppProperties.getWithDefault("PredefinedNewTableMenusURL", "").length() > 0) {
            BufferedReader reader = null;
            
            try {
                URLConnection connection = RawHttpConnection.open(new URL(AppProperties.getWithDefault("PredefinedNewTableMenusURL", (String)null)), AppProperties.getBoolean("EnableHTTPProxy", false));
                connection.connect();
                // The menu file is decoded as Cp1250, whatever the platform default charset is.
                reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "Cp1250"));
                // Numbering restarts at 1 on every call, so properties PredefinedNewTableMenu1, 2,
                // … are overwritten rather than appended.
                int menuCount = 0;
                
                String line;
                while((line = reader.readLine()) != null) {
                    line = line.trim();
                    // forex menus are only taken when the forex feature is on
                    if (FeatureFlags.isForexTables() || !line.toLowerCase().contains("forex")) {
                        // Lines whose lowercase form contains "forex" never reach this point
                        // unless forex tables are enabled; after that, comment lines starting with
                        // "#" and blank lines are skipped.
                        if (line.startsWith("#")) {
                            continue;
                        }
                        
                        if (line.length() <= 0) {
                            continue;
                        }
                        
                        // A line counts only if it splits on ";" into at least three fields with a
                        // non-empty first field. Lines with fewer fields are ignored just like
                        // comments.
                        DelimitedList fields = new DelimitedList(";");
                        fields.parse(line);
                        if (fields.size() >= 3) {
                            if (fields.get(0) != null && fields.get(0).length() > 0) {
                                ++menuCount;
                                // The whole trimmed line is stored, e.g. the third accepted line
                                // becomes PredefinedNewTableMenu3.
                                AppProperties.setProperty("PredefinedNewTableMenu" + menuCount, line);
                            }
                            continue;
                        }
                    }
                }
            } catch (MalformedURLException e) {
                // URL and read errors are logged and stop the loading, but menus already stored
                // stay in place.
                logger.error(e);
            } catch (IOException e) {
                logger.error(e);
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        // A failure while closing the reader is ignored, since the menus have
                        // already been read.
                        ;
                    }
                }
            }
        }
    }
    
    // Context with a single empty account, used when starting without a logged-in session
    private ClientContext createEmptyContext() {
        // Builds a context with empty user and system contexts and a one-entry account map, so
        // later code that reads accounts finds a map instead of null.
        ClientContext context = new ClientContext();
        context.setContext(new ContextDTO());
        context.getContext().setUserContext(new UserContextDTO());
        RachunekPokDTO account = new RachunekPokDTO(-1, -2);
        // From here the selected account, the map key and the account data's RachunekPok are all
        // null; HashMap accepts the null key.
        account = null;
        context.getContext().getUserContext().setWybranyRachunekPok(account);
        HashMap accounts = new HashMap();
        RachunekDTO accountData = new RachunekDTO();
        accountData.setDaneRachunku(new RachunekDaneDTO());
        accountData.setRachunekPok(account);
        accounts.put(account, accountData);
        context.getContext().getUserContext().setRachunki(accounts);
        context.getContext().getUserContext().setWybranyRachunekPok(account);
        context.getContext().setSystemContext(new SystemContextDTO());
        // An empty list is given to setDniNiesesyjne so the system context holds a list rather
        // than null.
        context.getContext().getSystemContext().setDniNiesesyjne(new ArrayList());
        return context;
    }
    
    /**
     * Resolves an optional custom login provider and, in transactional mode, builds the login
     * window.
     */
    public void initLogin() {
        Class providerClass = null;
        String providerName = AppProperties.getWithDefault("LoginProvider", (String)null);
        // The value "BuiltInLoginProvider" maps straight to that class; any other non-empty value
        // is loaded as a fully qualified class name, and a missing class is only logged.
        if (providerName != null && providerName.length() > 0) {
            if (providerName.equals("BuiltInLoginProvider")) {
                providerClass = BuiltInLoginProvider.class;
            } else {
                try {
                    providerClass = Class.forName(providerName);
                } catch (ClassNotFoundException e) {
                    logger.error(e);
                }
            }
        }
        
        LoginAndPassword credentials = null;
        if (providerClass != null) {
            try {
                // The provider is built with its no-argument constructor; a class that does not
                // implement CustomLoginProvider throws ClassCastException here, which is not
                // caught.
                credentials = ((CustomLoginProvider)providerClass.newInstance()).getLoginAndPassword();
            } catch (InstantiationException e) {
                logger.error(e);
            } catch (IllegalAccessException e) {
                logger.error(e);
            }
            
            // If a provider class was resolved but gave no credentials, the process exits with
            // status 0. This also happens when instantiating the provider failed.
            if (credentials == null) {
                System.exit(0);
            }
        }
        
        if (AppProperties.getBoolean("TransactionalMode", false)) {
            boolean fakeTransactionalMode = AppProperties.getBoolean("FakeTransactionalMode", false);
            // Certificate validation is a static switch on HttpConnection, so this setting affects
            // every connection made through it.
            HttpConnection.validateCert = !AppProperties.getBoolean("DisableCertValidation", false);
            this.loginProvider = new BuiltInLoginProvider(false, null);
            this.loginDialog = new AccountWindowFactory(this, this.loginProvider, false, fakeTransactionalMode);
            // 3 is JFrame.EXIT_ON_CLOSE, so closing the login window ends the application.
            this.loginDialog.setDefaultCloseOperation(3);
            WindowManager.getInstance().setFramesHidden(true);
            // Provider and dialog refer to each other: the dialog is created with the provider,
            // and then the provider is told about the dialog.
            this.loginProvider.setLoginWindow(this.loginDialog);
        }
        
    }
    
    private void configure() {
        // When PacketServerURL is absent in all three forms, properties come from the file named
        // by -Dconfig or the default path conf/epmProfessional_client.cfg.
        if (System.getProperty("PacketServerURL") == null && System.getProperty("jnlp.PacketServerURL") == null && System.getProperty("javaws.PacketServerURL") == null) {
            if (System.getProperty("config") != null) {
                AppProperties.loadFile(System.getProperty("config"));
            } else {
                AppProperties.loadFile("conf/epmProfessional_client.cfg");
            }
        } else {
            // Otherwise properties are taken from the JVM system properties, passing "jnlp." and
            // "javaws." as the prefixes to read.
            AppProperties.initWithPrefixes(System.getProperties(), new String[]{"jnlp.", "javaws."});
        }
        
        // Logging is configured from the properties just loaded, with console output on and level
        // INFO unless set otherwise.
        Logf.configureSimpleLogger(AppProperties.getBoolean("LogToConsole", true), AppProperties.getWithDefault("LogFile", "epmProfessional_client.log"), 2, AppProperties.getWithDefault("LogLevel", "INFO"));
    }
    
    @Override
    public ClientContext getContext() {
        return clientContext;
    }
    
    @Override
    public MemDatabase getStore() {
        return memDb;
    }
    
    @Override
    public void restartInLanguage(String languageCode) {
        // Before main has finished parsing arguments this does nothing.
        if (started) {
            // The restart goes ahead only when askSaveBeforeExit returns false.
            if (!WindowManager.getInstance().askSaveBeforeExit(true)) {
                // The controller is fetched before the frames are closed and the main frame is
                // disposed, so the new instance can reuse the live connection.
                EpmPlusConnector controller = WindowManager.getInstance().getXdpController();
                WindowManager.getInstance().closeAllFrames();
                WindowManager.getInstance().getMainFrame().removeAll();
                WindowManager.getInstance().getMainFrame().dispose();
                Run2 restarted = new Run2();
                Locale locale;
                // The code is used for both language and country, e.g. "en" yields
                // Locale("en","en"), which Java normalises to en_EN; with null, the Language and
                // Country properties are used, each defaulting to "pl".
                if (languageCode != null) {
                    locale = new Locale(languageCode, languageCode);
                } else {
                    locale = new Locale(AppProperties.getWithDefault("Language", "pl"), AppProperties.getWithDefault("Country", "pl"));
                }
                
                // The locale is set before startWithState, so the rebuilt windows and the locale
                // update sent to the server use the new language.
                I18n.setLocale(locale);
                NumberFormats.setLocale(locale);
                // With a non-null controller this takes the reuse branch of startWithState. If the
                // controller is null, it starts fresh with a new store and an empty context
                // instead.
                restarted.startWithState(memDb, clientContext, controller);
            }
        }
    }
    
    @Override
    public void setPacketSource(CommonPacketSource source) {
        packetSource = source;
    }
    
    @Override
    public void setPushConnector(EpmPlusPushXdpConnector connector) {
        pushConnector = connector;
    }
    
    @Override
    public void setDispatcher(MessageDispatcher dispatcher) {
        messageDispatcher = dispatcher;
    }
    
    @Override
    public void setPapSource(PapMessageSource source) {
        papSource = source;
    }
    
    // Reads "lang" and "ports" (first,last) from an "epmprofessional:" launch argument
    private static void parseArgs(String arg) {
        // Example: "epmprofessional:lang=en&ports=8000,8002" sets language to "en" and adds ports
        // 8000 to 8002.
        String[] pairs = StringUtils.split(StringUtils.removeStart(arg, "epmprofessional:"), '&');
        Map params = new HashMap();
        
        for (String pair : pairs) {
            // A pair without "=" maps its text to an empty value, and a repeated key keeps the
            // last value.
            params.put(StringUtils.substringBefore(pair, "="), StringUtils.substringAfter(pair, "="));
        }
        
        if (params.containsKey("lang")) {
            language = (String)params.get("lang");
        }
        
        if (params.containsKey("ports")) {
            String[] range = StringUtils.split((String)params.get("ports"), ',');
            // A single port is ignored; with two or more values only the first two are used. A
            // non-numeric value throws NumberFormatException out of parseArgs and main.
            if (range.length > 1) {
                Integer firstPort = new Integer(range[0]);
                Integer lastPort = new Integer(range[1]);
                
                // The range is inclusive; if the first port is greater than the last, no port is
                // added.
                for(int port = firstPort; port <= lastPort; ++port) {
                    ports.add(new Integer(port));
                }
            }
        }
        
    }
    
    private void notifyLocaleChanged() {
        try {
            // Sends the current two-letter language to the server's locale endpoint, then reloads
            // the MiFID translations.
            LoginUtils.doRequestGET(AppProperties.getTrimmed("EpmPlusUrl") + "httpDispatcher/dane/doChangeLocaleProf?locale=" + I18n.getLanguage2());
            WindowManager.getInstance().loadMifidTranslations();
        } catch (IOException e) {
            // On a failed request the stack trace is printed and translations are not reloaded.
            e.printStackTrace();
        }
        
    }
    
    static {
        // The server logger is disabled before this class's logger is created.
        Logf.disableServerLogger();
        logger = new Logf(Run2.class);
    }
}
