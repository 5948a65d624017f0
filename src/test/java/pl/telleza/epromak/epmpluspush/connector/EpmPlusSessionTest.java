/*
 * Exercises ServiceLocator's RPC facades and EpmPlusPushConnector against the shared
 * EpmPlusStandIn server on loopback. login() posts to the server's login URL and passes the
 * session cookies to ServiceLocator.init along with httpErrors::add, so HTTP statuses handed to
 * that callback, such as 401, collect in httpErrors. call() adapts the AsyncCallback style of the
 * facades into a CompletableFuture. failure() waits on that future and returns the Throwable given
 * to onFailure. Receiver implements IPushClient by queuing link events and pushed orders, so tests
 * can wait on them with timeouts. Each test calls ServiceLocator.init before using the static
 * facades.
 */
package pl.telleza.epromak.epmpluspush.connector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.math.BigDecimal;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.apache.http.cookie.Cookie;
import org.junit.jupiter.api.Test;

import epmplusstandin.EpmPlusStandIn;
import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.PriceTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.exceptions.RPCBusinessException;
import pl.telleza.epromak.epmplus.api.dto.exceptions.RPCTechnicalException;
import pl.telleza.epromak.epmplus.api.dto.impl.kalkulator.DaneDoInicjalizacjiKalkulatoraRKDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kalkulator.ParametryInicjalizacyjneKalkulatoraRKKupnoDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspZlecDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.ChangeSessionDatePushTechDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieKomunikatRynkowyDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieRPCDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.OrderDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.TradeDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.ZlecenieDyspozycjaDTO;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.epmpluspush.connector.utils.LoginUtils;

/**
 * The RPC facades (ServiceLocator) and the push connector against the epmPlus stand-in on
 * 127.0.0.1 (user 62): exceptions thrown by the server reach onFailure as their own class, a call
 * without a session fails with its HTTP status, the orders facade of fake mode (which has no dummy
 * for it) calls with the new login's session, and a push token the server does not know makes
 * the connector register a new key and connect with it.
 */
class EpmPlusSessionTest {

    /**
     * An instance field, so JUnit's per-method test instance starts each test with an empty list.
     */
    private final List<Integer> httpErrors = new ArrayList<>();

    /**
     * Reinitialises ServiceLocator with the new session's cookies and fake mode off, then returns
     * the server so a test can read its push address.
     */
    private EpmPlusStandIn login() throws Exception {
        EpmPlusStandIn standIn = EpmPlusStandIn.shared();
        List<Cookie> cookies = LoginUtils.login(standIn.url() + "login", "62", "256", new Locale("pl"));
        // false leaves fake mode off; fakeModeOrdersFacadeCallsWithTheNewSession passes true
        // instead.
        ServiceLocator.init(standIn.url(), cookies, false, null, httpErrors::add, null);
        return standIn;
    }

    /**
     * Starts the RPC immediately; the callback completes the future with the result, or completes
     * it exceptionally with the Throwable, so tests can block with a timeout.
     */
    private static <T> CompletableFuture<T> call(Consumer<AsyncCallback<T>> rpc) {
        CompletableFuture<T> f = new CompletableFuture<>();
        rpc.accept(new AsyncCallback<T>() {
            @Override
            public void onSuccess(T result) {
                f.complete(result);
            }

            @Override
            public void onFailure(Throwable caught) {
                f.completeExceptionally(caught);
            }
        });
        return f;
    }

    /**
     * An ExecutionException wraps the Throwable given to onFailure, which is returned unwrapped. A
     * timeout propagates as TimeoutException, and a success ends in AssertionError.
     */
    private static Throwable failure(CompletableFuture<?> f) throws Exception {
        try {
            f.get(10, TimeUnit.SECONDS);
        } catch (java.util.concurrent.ExecutionException e) {
            return e.getCause();
        }
        throw new AssertionError("the call succeeded");
    }

    /**
     * A limit buy order where only quantity and price vary. 100000 at 250.00 is the order rejected
     * below, while 1 at 200.00 is accepted.
     */
    private static ZlecenieDyspozycjaDTO buy(int quantity, String limit) {
        ZlecenieDyspozycjaDTO d = new ZlecenieDyspozycjaDTO();
        d.setKodPW("PLDELTA00011");
        d.setGielda("WWA");
        d.setOferta(OrderSideEnum.B);
        d.setIloscPW(quantity);
        d.setTypLimitu(PriceTypeEnum.LIMIT);
        // A BigDecimal built from the string keeps its two-decimal scale exactly.
        d.setLimitCeny(new BigDecimal(limit));
        return d;
    }

    @Test
    void serverExceptionsReachOnFailure() throws Exception {
        login();

        // The rejection must reach onFailure as RPCBusinessException itself, not wrapped in
        // another exception type.
        Throwable business = failure(EpmPlusSessionTest.<PotwDyspZlecDTO>call(
                cb -> ServiceLocator.dyspozycjeServiceFacade.rejestracjaNowegoZlecenia(buy(100000, "250.00"), cb)));
        assertTrue(business instanceof RPCBusinessException, String.valueOf(business));
        // The server's message text is checked too, so it must survive the transport unchanged.
        assertTrue(business.getMessage().contains("Brak wystarczaj\u0105cych \u015brodk\u00f3w"), business.getMessage());

        // This call is expected to fail with RPCTechnicalException, so the second exception class
        // also keeps its type.
        Throwable technical = failure(EpmPlusSessionTest.<Integer>call(cb -> ServiceLocator.dyspozycjeServiceFacade.stanSrodkowNaRB(cb)));
        assertTrue(technical instanceof RPCTechnicalException, String.valueOf(technical));
    }

    @Test
    void callWithoutSessionFailsWithItsHttpStatus() throws Exception {
        EpmPlusStandIn standIn = EpmPlusStandIn.shared();
        // An empty cookie list means the call carries no session, and the server answers 401.
        ServiceLocator.init(standIn.url(), new ArrayList<Cookie>(), false, null, httpErrors::add, null);

        Throwable t = failure(EpmPlusSessionTest.<Boolean>call(cb -> ServiceLocator.daneServiceFacade.keepAlive(cb)));

        // The RPC layer reports the failure with this message, while the status goes to the error
        // callback once, giving exactly [401].
        assertTrue(t.getMessage().startsWith("No valid GwtRpcCommLayerPojoResponse"), t.getMessage());
        assertEquals(List.of(401), httpErrors);
    }

    @Test
    void fakeModeOrdersFacadeCallsWithTheNewSession() throws Exception {
        EpmPlusStandIn standIn = EpmPlusStandIn.shared();
        // init runs once without cookies and again after login, so the facades must use the later
        // session and not the first.
        ServiceLocator.init(standIn.url(), new ArrayList<Cookie>(), false, null, httpErrors::add, null);
        List<Cookie> cookies = LoginUtils.login(standIn.url() + "login", "62", "256", new Locale("pl"));
        // With fake mode on, initKupnoRK still goes to the server, and only the cookies from this
        // second init let it succeed.
        ServiceLocator.init(standIn.url(), cookies, true, null, httpErrors::add, null);

        DaneDoInicjalizacjiKalkulatoraRKDTO dane = new DaneDoInicjalizacjiKalkulatoraRKDTO();
        dane.setKodPW("PLDELTA00011");
        // A non-null current price needs an authenticated call; a rejected session would also
        // leave a status in httpErrors.
        assertNotNull(EpmPlusSessionTest.<ParametryInicjalizacyjneKalkulatoraRKKupnoDTO>call(
                cb -> ServiceLocator.zleceniaServiceFacade.initKupnoRK(dane, cb)).get(10, TimeUnit.SECONDS).getKursBiezacy());
        assertEquals(List.of(), httpErrors);
    }

    @Test
    void unknownPushTokenIsRegisteredAgainAndOrdersArrive() throws Exception {
        EpmPlusStandIn standIn = login();
        Receiver receiver = new Receiver();
        EpmPlusPushConnector connector = new EpmPlusPushConnector(false, true, "pl", "pl", null, receiver);
        try {
            // If the server drops the connection made with the old token, awaitSteadyConnection
            // skips that CONNECTED and waits for one that lasts.
            connector.connect(standIn.pushAddress(), "expired-token");
            receiver.awaitSteadyConnection();

            // The order is placed only after the link is steady, so its push notification has a
            // connection to arrive on.
            PotwDyspZlecDTO placed = EpmPlusSessionTest.<PotwDyspZlecDTO>call(
                    cb -> ServiceLocator.dyspozycjeServiceFacade.rejestracjaNowegoZlecenia(buy(1, "200.00"), cb)).get(10, TimeUnit.SECONDS);

            OrderDTO pushed = receiver.orders.poll(10, TimeUnit.SECONDS);
            assertNotNull(pushed);
            // The pushed order must carry the id the RPC returned, which ties the notification to
            // this very order.
            assertEquals(placed.getAtrybutyDyspozycji().getIdDyspozycji(), pushed.getOrderId());
            assertEquals(Integer.valueOf(62), receiver.account);
        } finally {
            // Stops the connector's thread even when an assertion fails, so it does not keep
            // running into later tests.
            connector.stopThread();
        }
    }

    @Test
    void pushConnectsWithANewKeyAfterFiveFailedAttempts() throws Exception {
        login();
        int closed;
        // Binding port 0 and closing the socket at once leaves a port with nothing listening, so
        // connects to it are refused.
        try (ServerSocket free = new ServerSocket(0)) {
            closed = free.getLocalPort();
        }
        Receiver receiver = new Receiver();
        // through the HTTP connection a refused connect fails at once and counts as an attempt
        EpmPlusPushConnector connector = new EpmPlusPushConnector(true, true, "pl", "pl", null, receiver);
        try {
            // Every attempt at this address is refused; the test then needs a CONNECTED within the
            // deadline and an order delivered over the new link.
            connector.connect("ws://127.0.0.1:" + closed + "/epmpluspush", "expired-token");
            long end = System.currentTimeMillis() + 60000;
            String link = null;
            // Disconnected events are skipped; only "connected" ends the loop early, and each poll
            // waits one second at most.
            while (!"connected".equals(link) && System.currentTimeMillis() < end) {
                link = receiver.links.poll(1, TimeUnit.SECONDS);
            }
            // link is null here if the 60 s passed with nothing queued.
            assertEquals("connected", link);

            PotwDyspZlecDTO placed = EpmPlusSessionTest.<PotwDyspZlecDTO>call(
                    cb -> ServiceLocator.dyspozycjeServiceFacade.rejestracjaNowegoZlecenia(buy(1, "200.00"), cb)).get(10, TimeUnit.SECONDS);
            OrderDTO pushed = receiver.orders.poll(10, TimeUnit.SECONDS);
            assertNotNull(pushed);
            assertEquals(placed.getAtrybutyDyspozycji().getIdDyspozycji(), pushed.getOrderId());
        } finally {
            connector.stopThread();
        }
    }

    /**
     * Connector callbacks arrive on its own thread, so results go into thread-safe queues and a
     * volatile field that the test thread reads.
     */
    static class Receiver implements IPushClient {
        final LinkedBlockingQueue<String> links = new LinkedBlockingQueue<>();
        final LinkedBlockingQueue<OrderDTO> orders = new LinkedBlockingQueue<>();
        volatile Integer account;

        /** Waits for CONNECTED that no disconnection follows within one reconnect pass (3 s). */
        void awaitSteadyConnection() throws InterruptedException {
            long end = System.currentTimeMillis() + 30000;
            boolean connected = false;
            while (System.currentTimeMillis() < end) {
                // After a connected event it waits 4 s, longer than the 3 s pass; otherwise it
                // polls in 1 s steps. Connected followed by 4 s of silence returns, while
                // connected then disconnected clears the flag and keeps waiting.
                String link = links.poll(connected ? 4 : 1, TimeUnit.SECONDS);
                if (link == null && connected) {
                    return;
                }
                if (link != null) {
                    connected = link.equals("connected");
                }
            }
            throw new AssertionError("no steady push connection");
        }

        @Override
        public void publishZlecenie(Integer rachunek, OrderDTO zlecenie) {
            // Written before the queue add, so a test that has polled the order also sees the
            // account.
            account = rachunek;
            orders.add(zlecenie);
        }

        @Override
        public void connected() {
            links.add("connected");
        }

        @Override
        public void disconnected() {
            links.add("disconnected");
        }

        /**
         * Trades, notifications, market messages and session date changes are ignored; these tests
         * check only orders and link state.
         */
        @Override
        public void publishTransakcja(Integer rachunek, TradeDTO transakcja) {
        }

        @Override
        public void publishPowiadomienie(Integer rachunek, PowiadomienieRPCDTO powiadomienie) {
        }

        @Override
        public void publishKomunikatRynkowy(Integer rachunek, PowiadomienieKomunikatRynkowyDTO komunikat) {
        }

        @Override
        public void publishZmianaDatySesji(ChangeSessionDatePushTechDTO zmianaDatySesji) {
        }
    }
}
