/*
 * Keeps a WebSocket push connection alive on its own thread and passes every decoded message to
 * all registered IPushClient instances. connect stores the address and token and starts the
 * thread. The thread's loop wakes every 3 seconds and acts on three flags: token registration,
 * full reconnection (drop the old client, build a new one and connect) and simple reconnection
 * (reconnect the existing client). The socket listener and the registration callback only set
 * those flags and fields, and the loop does the work on its next pass. After five failed connects
 * the connector asks the service for a fresh address and token; stopThread ends the loop by
 * setting stopping and closing the client.
 */
package pl.telleza.epromak.epmpluspush.connector;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.URI;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;

import pl.telleza.epmpluspush.common.dto.MessageObject;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.DaneIdentyfikacyjneEpmPlusPushDTO;
import pl.telleza.epromak.epmpluspush.connector.commlayer.rpc.GmtDateTypeAdapter;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.epmpluspush.connector.ws.WebSocketPushClientExt;
import pl.telleza.epromak.professional.common.ws.enums.SignalType;
import pl.telleza.epromak.professional.util.Logf;
import pl.telleza.professional.epmpluspush.common.connector.ws.ClientProtocol;
import pl.telleza.professional.epmpluspush.common.connector.ws.IWebSocketClientMessageListener;

/**
 * Instancja podłączająca serwer z klientem pushTech. Wewnątrz
 * posiada WebSocketPushClient ( właściwy klient )
 *
 */
public class EpmPlusPushConnector extends Thread implements IEpmPlusPushConnector {

    /**
     * Receivers of every connection state change and decoded message, notified in array order.
     */
    private IPushClient[] pushCients;

    /**
     * Sent in the auth message on each successful open; replaced when token registration succeeds.
     */
    private String token;

    /**
     * Push server address; a new client is built only while it is non-null, and a successful
     * registration can replace it.
     */
    private String adress;

    /**
     * Current socket client; null before the first build and between the close and rebuild steps
     * of a full reconnection.
     */
    private ClientProtocol client;

    /**
     * Checked before each loop pass; once it is true the loop exits after its current pass.
     */
    private boolean stopping;

    /**
     * Consecutive failed connect attempts; a successful open or a successful token registration
     * resets it to zero.
     */
    private int connectionCount = 0;

    private IEpmPlusPushConnectorFeedback additionalAction;

    private Gson gson;

    private boolean needTokenRegistration = false;

    /**
     * Starts true so that the first loop pass builds the client.
     */
    private boolean needFullReconnection = true;

    /**
     * Set by onError, onClose and failed connects so that the next pass retries with the existing
     * client.
     */
    private boolean needSimpleReconnection = false;

    private boolean enableProxy;

    private boolean disableCertValidation;

    /**
     * Sent together with defaultlocale as "locale/defaultlocale" in both the auth message and the
     * locale-update message.
     */
    private String locale;

    private String defaultlocale;

    private static Logf log = new Logf(EpmPlusPushConnector.class);

    private static String UPDATE_LOCALE = "UPDATE_LOCALE:";

    private static String TOKEN = "TOKEN";

    private static String LOCALE = "LOCALE";

    private static String SYSTEM_ID = "SYSTEM_ID";

    /**
     * With a 3-second loop, five failed connects take roughly 15 seconds before registerToken("")
     * is called instead.
     */
    private static int MAX_CONNECTION_COUNTS = 5;


    public EpmPlusPushConnector(boolean enableProxy, boolean disableCertValidation, String locale, String defaultLocale,
                                IEpmPlusPushConnectorFeedback additionalAction, IPushClient... pushClients) {

        this.pushCients = pushClients;
        this.locale = locale;
        this.defaultlocale = defaultLocale;
        // All four date types share GmtDateTypeAdapter, so java.util and java.sql dates in
        // messages are parsed the same way.
        this.gson = new GsonBuilder().
                registerTypeAdapter(java.sql.Date.class, new GmtDateTypeAdapter()).
                registerTypeAdapter(Timestamp.class, new GmtDateTypeAdapter()).
                registerTypeAdapter(Time.class, new GmtDateTypeAdapter()).
                registerTypeAdapter(Date.class, new GmtDateTypeAdapter()).
                create();
        this.enableProxy = enableProxy;
        this.disableCertValidation = disableCertValidation;
        this.additionalAction = additionalAction;
    }

    public void run() {
        doConnection();
    }

    @Override
    public void stopThread() throws Exception {
        this.stopping = true;
        if (client != null) {
            this.client.close();
        }
    }

    private void doConnection() {

        // Clients start in the disconnected state until the server signals CONNECTED.
        for (IPushClient pushCient : pushCients) {
            pushCient.disconnected();
        }

        // The try is the loop body, so an exception from any step is logged and the loop continues
        // at once, skipping that pass's 3-second sleep; only stopping or an interrupt ends it.
        while (!stopping) try {
            // Runs before reconnection, so a new address and token can be obtained before a client
            // is built.
            if (needTokenRegistration) {
                registerToken(SignalType.TOKEN_NOT_REGISTERED.name());
            }

            if (needFullReconnection) {
                // With an existing client a full reconnection takes two passes: this pass closes
                // and nulls the client, and the next one, 3 seconds later, builds the replacement.
                if (this.client != null) {
                    log.info("Clearing client");
                    this.client.close();
                    this.client = null;
                } else if (this.adress != null) {
                    log.info("Creating new epmPlusPush client");
                    this.needFullReconnection = false;
                    this.needSimpleReconnection = false;
                    URI uri = new URI(adress.replaceFirst("^ws", "http"));
                    this.client = new WebSocketPushClientExt(uri, new IWebSocketClientMessageListener() {
                        @Override
                        public void onOpen() {
                            // Each successful open restores the full retry budget, as does a
                            // successful token registration.
                            connectionCount = 0;
                            log.info(Thread.currentThread().getId() + " Connection with epmPlusPush - success - waiting for authorization");
                            try {
                                if (client != null) {
                                    // The second argument joins both locales; for example "pl" and
                                    // "en" give "pl/en".
                                    client.sendAuth(token, locale + '/' + defaultlocale);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onMessage(String message) {
                            log.info("Komunikat " + message);

                            // Plain control signals are checked first, and any text that does not
                            // parse as a signal is treated as a JSON MessageObject.
                            SignalType signal = SignalType.parse(message);
                            if (signal != null) {
                                switch (signal) {
                                    // Only sets a flag; the loop's next pass calls registerToken
                                    // with this signal's name.
                                    case TOKEN_NOT_REGISTERED:
                                        tokenNotRegistered();
                                        break;
                                    case CONNECTED:
                                        // Clearing all flags here keeps the loop idle while the
                                        // connection is authorised.
                                        setNoNeedConection();
                                        log.info(Thread.currentThread().getId() + " Autoryzacja epmPlusPush udana");
                                        for (IPushClient pushCient : pushCients) {
                                            pushCient.connected();
                                        }
                                        break;
                                }
                            } else {
                                MessageObject messageObj = null;
                                // Gson returns null for empty input, and in that case nothing is
                                // published.
                                messageObj = gson.fromJson(message, MessageObject.class);

                                if (messageObj != null) {
                                    // Types without a case are ignored; the session date change is
                                    // the only case that passes no account.
                                    switch (messageObj.getType()) {
                                        case TRANSACTION_PROF:
                                            for (IPushClient pushCient : pushCients) {
                                                pushCient.publishTransakcja(messageObj.getAccount(), messageObj.getTransaction());
                                            }
                                            break;
                                        case ORDER_PROF:
                                            for (IPushClient pushCient : pushCients) {
                                                pushCient.publishZlecenie(messageObj.getAccount(), messageObj.getOrder());
                                            }
                                            break;
                                        case NOTIFICATION_PROF:
                                            for (IPushClient pushCient : pushCients) {
                                                pushCient.publishPowiadomienie(messageObj.getAccount(), messageObj.pobierzPowiadomienieRPCDTO());
                                            }
                                            break;
                                        case STATEMENT_MARKET:
                                            for (IPushClient pushClient : pushCients) {
                                                pushClient.publishKomunikatRynkowy(messageObj.getAccount(), messageObj.getPowiadomienieKomunikatRynkowyDTO());
                                            }
                                            break;
                                        case CHANGE_SESSION_DATE_PROF:
                                            for (IPushClient pushClient : pushCients) {
                                                pushClient.publishZmianaDatySesji(messageObj.getPowiadomienieZmianaDatySesjiDTO());
                                            }
                                    }
                                }
                            }
                        }

                        // Binary frames are ignored.
                        public void onMessage(DataInputStream dis) throws Exception {
                        }

                        public void onError(Throwable e) {
                            for (IPushClient pushCient : pushCients) {
                                pushCient.disconnected();
                            }
                            e.printStackTrace();
                            log.error("Blad WebSocket epmPlusPush: " + e.getMessage());
                            log.info(Thread.currentThread().getId() + " Zerwano polaczenie z serwerem epmPlusPush.");
                            // Only a flag is set, so the reconnect happens on the loop thread and
                            // connectionCount is not reset.
                            needSimpleReconnection = true;
                        }

                        public void onClose() {
                            log.info(Thread.currentThread().getId() + " Polaczenie z serwerem epmPlusPush zamkniete");
                            needSimpleReconnection = true;
                            for (IPushClient pushCient : pushCients) {
                                pushCient.disconnected();
                            }
                            return;
                        }
                    }, "epmPlusPush", false, enableProxy, disableCertValidation);
                    // Connects straight away instead of waiting for one more pass.
                    retryConnection(token);
                }
            } else if (needSimpleReconnection) {
                retryConnection(token);
            }

            try {
                Thread.currentThread().sleep(3000);
            } catch (InterruptedException e) {
                log.info("EpmPlusPushConnector interrupted");
                return;
            }
        } catch (Exception e) {
            log.info("Error " + e);
            e.printStackTrace();
        }
    }

    /**
     * Sends "UPDATE_LOCALE:" + rach + ";" + locale + "/" + defaultlocale; for example, rach "61",
     * locale "en" and default "pl" give "UPDATE_LOCALE:61;en/pl". If no client exists yet, the
     * resulting exception is only printed.
     */
    public void updateLocaleForClient(String rach, String locale) {

        try {
            this.client.send(UPDATE_LOCALE + rach + ";" + locale + '/' + defaultlocale);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts this thread, so it can be called only once; a second call throws
     * IllegalThreadStateException from Thread.start.
     */
    @Override
    public void connect(String address, String token) {
        this.adress = address;
        this.token = token;
        this.start();
    }

    @Override
    public void tokenNotRegistered() {
        this.needTokenRegistration = true;
    }

    /**
     * Asks the service asynchronously for identification data. A non-null result replaces adress
     * and token, resets connectionCount and requests a full reconnection. A null result or a
     * failure sleeps 30 seconds in the callback and sets needTokenRegistration again, so the loop
     * retries. The loop passes the TOKEN_NOT_REGISTERED name, and retryConnection passes an empty
     * string.
     */
    public void registerToken(String pushAuthMessage) {
        log.info(Thread.currentThread().getId() + " Getting new token & address or only new address.");
        try {
            ServiceLocator.daneServiceFacade.rejestrujKluczEpmPlusPush(pushAuthMessage,
                    new AsyncCallback<DaneIdentyfikacyjneEpmPlusPushDTO>() {
                        @Override
                        public void onSuccess(DaneIdentyfikacyjneEpmPlusPushDTO daneIdentyfikacyjneEpmPlusPushDTO) {
                            if (daneIdentyfikacyjneEpmPlusPushDTO != null) {
                                adress = daneIdentyfikacyjneEpmPlusPushDTO.getEpmPlusPushAdress();
                                token = daneIdentyfikacyjneEpmPlusPushDTO.getEpmPlusPushToken();
                                log.info(Thread.currentThread().getId() + " Tworze nowego klienta epmPlusPush adres " + adress);
                                connectionCount = 0;
                                needFullReconnection = true;
                            } else {
                                waitForNextLoop2();
                            }
                        }

                        @Override
                        public void onFailure(Throwable caught) {
                            waitForNextLoop2();
                        }
                    });
        } catch (Exception e) {
            // If the call itself throws, the 30-second wait runs on the calling thread.
            e.printStackTrace();
            try {
                waitForNextLoop();
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Wraps waitForNextLoop for callbacks that cannot throw; if the first wait fails it is tried
     * once more, and a second interruption is only printed.
     */
    private void waitForNextLoop2() {
        try {
            waitForNextLoop();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                waitForNextLoop();
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Sets needTokenRegistration before sleeping 30000 ms, so registration is retried after the
     * pause.
     */
    private void waitForNextLoop() throws InterruptedException {
        log.info(Thread.currentThread().getId() + " Pobrane dane identyfikacyjne null wstrzymuje wykonanie na 30 sek");
        tokenNotRegistered();
        Thread.currentThread().sleep(30000);
    }

    /**
     * Below the limit it reconnects the existing client. A successful connect clears all flags,
     * while an IOException raises connectionCount, for example from 4 to 5, after which the next
     * call registers a token instead. Other exceptions are logged without being counted.
     */
    private void retryConnection(String token) {
        try {
            if (connectionCount < MAX_CONNECTION_COUNTS) {
                try {
                    this.client.connect();
                    // Clears the flags as soon as the socket connects, before the server's
                    // CONNECTED signal arrives.
                    setNoNeedConection();
                } catch (IOException e) {
                    e.printStackTrace();
                    log.error(Thread.currentThread().getId() + " Connecting to Push server in 3 seconds. Cause: " + e);
                    needSimpleReconnection = true;
                    connectionCount++;
                }
            } else {
                registerToken("");
            }
        } catch (Exception e1) {
            log.error("Blad polaczenia "+ e1);
            e1.printStackTrace();
        }
    }

    /**
     * Used both after a successful connect and on the CONNECTED signal.
     */
    private void setNoNeedConection() {
        this.needSimpleReconnection = false;
        this.needTokenRegistration = false;
        this.needFullReconnection = false;
    }
}
