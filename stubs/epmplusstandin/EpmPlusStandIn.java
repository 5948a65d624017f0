/*
 * Stand-in for the broker's epmPlus back end, for local runs and tests (transactional mode).
 * Listens on 127.0.0.1 only:
 *   the account server  (EpmPlusUrl=http://127.0.0.1:7001/epmplus/): form login, RPC, papiery.xml;
 *   the account push    (ws://127.0.0.1:8097/epmpluspush, announced by the account server).
 * Usage: EpmPlusStandIn [httpPort [pushPort [historyServerAddress]]]; 0 picks a free port. With a
 * history server address the context tells the client to use it with a token (token mode);
 * without one the client keeps its own HistoricalDataServerURL.
 * Users (login / password): 61 / 128 with accounts 61 and 8001, 62 / 256 with account 62.
 * MiFID II is on for 62 only, a retail client: CRL and FOXT (ISIN set AKCJE SPEKULACYJNE) are
 * outside its target market, FIDX is a PRIIP (needs a KID); the other shares are in it.
 * Account 62 also buys shares with deferred payment (OTP, limit 60000), has a loan (KR/62/01, 30000,
 * 10000 drawn) and a linked bank account holding 20000 ("Pobierz z banku"); 8001 also holds 2500 EUR.
 * IPO offerings open for subscription: ECHO (PLECHO000019, fixed price 24.00, cancellable) and FOXT
 * (PLFOXTR00017, price 15.00-18.50, not cancellable); a subscription is a buy order flagged ipo.
 * Orders are never matched against a market. Console commands (standard input):
 *   fill <orderId> [quantity [price]]   books a trade for an active order
 *   message [type] <title>              publishes a market message of the type (a TypKomunikatuRynkowegoEnum
 *                                       name: KOMUNIKAT_BIURA_NEWS, DEPESZA_NEWS, ESPI, ...; KOMUNIKAT_BIURA when none)
 *   nextsession                         moves the session to the next business day
 *   orders                              lists the orders
 */
package epmplusstandin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

import pl.telleza.epromak.epmplus.api.dto.enums.TypKomunikatuRynkowegoEnum;

public final class EpmPlusStandIn {

    public static final int DEFAULT_HTTP_PORT = 7001;
    public static final int DEFAULT_PUSH_PORT = 8097;

    private final Ledger ledger = new Ledger();
    private final Server http;
    private final Server push;
    private final ServerConnector httpConnector;
    private final ServerConnector pushConnector;
    private final String histAddress;

    public EpmPlusStandIn(int httpPort, int pushPort, String histAddress) {
        this.histAddress = histAddress;
        http = new Server();
        httpConnector = connector(http, httpPort);
        ServletContextHandler web = new ServletContextHandler(ServletContextHandler.SESSIONS);
        web.setContextPath("/epmplus");
        WebServlet plain = new WebServlet(ledger);
        web.addServlet(new ServletHolder(plain), "/login");
        web.addServlet(new ServletHolder(plain), "/logout");
        web.addServlet(new ServletHolder(plain), "/httpDispatcher/*");
        web.addServlet(new ServletHolder(new RpcServlet(ledger, this)), "/rpcDispatcher/*");
        http.setHandler(web);

        push = new Server();
        pushConnector = connector(push, pushPort);
        ServletContextHandler ws = new ServletContextHandler();
        ws.setContextPath("/");
        ws.addServlet(new ServletHolder(new PushChannel(ledger)), "/epmpluspush");
        push.setHandler(ws);
    }

    private static EpmPlusStandIn shared;

    /**
     * One stand-in on free ports for all tests of a JVM: the client's connector keeps static state,
     * so every test uses the same one.
     */
    public static synchronized EpmPlusStandIn shared() throws Exception {
        if (shared == null) {
            EpmPlusStandIn s = new EpmPlusStandIn(0, 0, null);
            s.start();
            shared = s;
        }
        return shared;
    }

    public void start() throws Exception {
        push.start();
        http.start();
    }

    public void stop() throws Exception {
        http.stop();
        push.stop();
    }

    /** The EpmPlusUrl the client is to use, ending with '/'. */
    public String url() {
        return "http://127.0.0.1:" + httpConnector.getLocalPort() + "/epmplus/";
    }

    public String pushAddress() {
        return "ws://127.0.0.1:" + pushConnector.getLocalPort() + "/epmpluspush";
    }

    String histAddress() {
        return histAddress;
    }

    /** Books a trade for an active order (quantity 0: the rest; price null: its limit). */
    public void fill(Integer orderId, int quantity, BigDecimal price) {
        ledger.fill(orderId, quantity, price);
    }

    public void publishMarketMessage(TypKomunikatuRynkowegoEnum type, String title, String text) {
        ledger.publishMarketMessage(type, title, text);
    }

    public void nextSession() {
        ledger.nextSession();
    }

    private static ServerConnector connector(Server server, int port) {
        ServerConnector c = new ServerConnector(server);
        c.setHost("127.0.0.1");
        c.setPort(port);
        server.addConnector(c);
        return c;
    }

    public static void main(String[] args) throws Exception {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_HTTP_PORT;
        int pushPort = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PUSH_PORT;
        EpmPlusStandIn standIn = new EpmPlusStandIn(httpPort, pushPort, args.length > 2 ? args[2] : null);
        standIn.start();
        System.out.println("epmPlus stand-in: EpmPlusUrl=" + standIn.url() + " push " + standIn.pushAddress());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            String[] w = line.trim().split("\\s+");
            try {
                if ("fill".equals(w[0]) && w.length > 1) {
                    standIn.fill(Integer.valueOf(w[1]), w.length > 2 ? Integer.parseInt(w[2]) : 0, w.length > 3 ? new BigDecimal(w[3]) : null);
                } else if ("message".equals(w[0]) && w.length > 1) {
                    String title = line.trim().substring("message".length()).trim();
                    TypKomunikatuRynkowegoEnum type = TypKomunikatuRynkowegoEnum.KOMUNIKAT_BIURA;
                    for (TypKomunikatuRynkowegoEnum t : TypKomunikatuRynkowegoEnum.values()) {
                        if (w.length > 2 && t.name().equals(w[1])) {
                            type = t;
                            title = title.substring(w[1].length()).trim();
                        }
                    }
                    standIn.publishMarketMessage(type, title, title);
                } else if ("nextsession".equals(w[0])) {
                    standIn.nextSession();
                } else if ("orders".equals(w[0])) {
                    synchronized (standIn.ledger) {
                        for (Ledger.OrderEntry e : standIn.ledger.orders.values()) {
                            System.out.println(e.order.getOrderId() + " " + e.account.number() + " " + e.order.getOrderSide() + " "
                                    + e.order.getQuantityOnTheOrder() + " " + e.instrument.ticker + " " + e.order.getLimitPrice() + " "
                                    + e.order.getStatus());
                        }
                    }
                } else if (w[0].length() > 0) {
                    System.out.println("fill <orderId> [quantity [price]] | message [type] <title> | nextsession | orders");
                }
            } catch (RuntimeException e) {
                System.out.println(e.getMessage());
            }
        }
        standIn.http.join();
    }
}
