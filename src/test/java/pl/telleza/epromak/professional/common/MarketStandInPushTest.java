package pl.telleza.epromak.professional.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pl.telleza.epromak.epmpluspushxdp.connector.EpmPlusPushXdpConnector;
import pl.telleza.epromak.professional.client.context.ReferenceDataStatus;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.common.util.CacheCleaner;
import pl.telleza.epromak.professional.common.dbsource.HandlerFactory;
import pl.telleza.epromak.professional.common.dbsource.MessageDispatcher;
import pl.telleza.epromak.professional.common.dbsource.MessageHandler;
import pl.telleza.epromak.professional.common.memdb.Instrument2;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.OrderBookSnapshot;
import pl.telleza.epromak.professional.common.memdb.QuoteData;
import pl.telleza.epromak.professional.common.memdb.QuoteKey;
import standin.MarketStandIn;

/**
 * The push-XDP feed of the market stand-in (the 'R' packet, then the WebSocket), wired as
 * PushXdpConnectorHolder wires it, into a MessageDispatcher and a MemDatabase, with
 * EpmPlusPushXdp=true as the program runs it: the client then handles no feed message before the
 * server's _ID_ snapshot. MessageHandler reads the setting once, when it loads, so this class needs
 * a JVM of its own (Maven forks one per test class).
 */
public class MarketStandInPushTest {

    static {
        // The static block runs at class initialization, before any test, which is the only point
        // at which the setting can come before MessageHandler reads it.
        AppProperties.setProperty("EpmPlusPushXdp", "true");
        AppProperties.setProperty("EnableHTTPProxy", "false");
    }

    private static final String ACME = "PLACME000012";
    private MarketStandIn standIn;
    private MemDatabase db;
    private MessageDispatcher dispatcher;

    @BeforeEach
    void start() throws Exception {
        standIn = new MarketStandIn(0, 0, 0, 0, 50);
        standIn.start();
        db = new MemDatabase(true, true, false);
    }

    @AfterEach
    void stop() throws Exception {
        if (dispatcher != null) {
            dispatcher.requestStop();
            dispatcher.interrupt();
        }
        db.shutdown();
        standIn.stop();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    void pushFeedFillsTheDatabase() throws Exception {
        // Reads MessageHandler's private static flag by reflection (null target for a static
        // field). If it is false, the setting came too late and the rest of the test would prove
        // nothing.
        Field pushXdp = MessageHandler.class.getDeclaredField("pushXdp");
        pushXdp.setAccessible(true);
        assertTrue(pushXdp.getBoolean(null), "EpmPlusPushXdp was read before this class set it");

        MessageQueue queue = new MessageQueue();
        // The dispatcher drains the queue into handlers built for this database.
        dispatcher = new MessageDispatcher(queue, HandlerFactory.createHandlers(null, db, new CurrentDate(), false, false),
                null, false, null, false, false);
        dispatcher.start();
        final CommonPacketSource source = new CommonPacketSource(1,
                new RotatingList("http://127.0.0.1:" + standIn.feedPort(), false), false, null);
        // Packets the source reads go into the queue the dispatcher drains.
        source.setPacketSink(queue);
        // A one-element array lets the lambda below refer to the connector made on the next line;
        // PendingChanges sends every request through it.
        final EpmPlusPushXdpConnector[] connector = new EpmPlusPushXdpConnector[1];
        PendingChanges pending = new PendingChanges(request -> connector[0].sendMessage(request));
        connector[0] = new EpmPlusPushXdpConnector(new ReferenceDataStatus(), source, pending, true);
        // When the listener fires, the source connects again. Only if that succeeds does the
        // connector get the source's new token and redirect URL.
        connector[0].setTokenListener(new CacheCleaner() {
            @Override
            public void onMessage(String scope) {
                if (source.connect((CacheCleaner) null)) {
                    connector[0].setToken(source.getPendingToken());
                    connector[0].setServerAddress(source.getRedirectUrl());
                }
            }
        });
        // Started only once the listener is in place, so the first token request already has a
        // handler.
        connector[0].connect(null, null);
        try {
            await(() -> db.getInstruments().getInstrument(ACME) != null);
            Instrument2 acme = db.getInstruments().getInstrument(ACME);
            assertEquals("01", acme.groupName);
            assertEquals("ACM", acme.exchangeCode);
            for (String isin : standIn.isins()) {
                // Each ISIN is awaited on its own because the batch may still be arriving.
                await(() -> db.getInstruments().getInstrument(isin) != null); // the batch may still be arriving
            }

            // live trades and book levels arrive after the opening batch
            await(() -> {
                QuoteData q = db.getOrders().getQuote(new QuoteKey(ACME, db.getSessionDay()));
                return q != null && q.trades > 0;
            });
            QuoteData q = db.getOrders().getQuote(new QuoteKey(ACME, db.getSessionDay()));
            // The last price must be positive and no higher than the bid.
            assertTrue(q.close > 0 && q.close <= q.bid);
            assertTrue(db.getGroups().find(ACME, db.getSessionDay()).toArray().length > 0);
            await(() -> {
                OrderBookSnapshot book = db.getPriceLevels().snapshot(ACME);
                // Both the best buy and the best sell level must carry volume before the prices
                // are compared.
                return book != null && book.getBestK(0).getVolume() > 0 && book.getBestS(0).getVolume() > 0;
            });
            OrderBookSnapshot book = db.getPriceLevels().snapshot(ACME);
            assertTrue(book.getBestK(0).price < book.getBestS(0).price);
            // The best buy is below the best sell, and buy levels fall in price from level 0 to
            // level 1.
            assertTrue(book.getBestK(1).price < book.getBestK(0).price);
        } finally {
            // Shut down and interrupted in finally, so its thread ends even after a failed
            // assertion.
            connector[0].shutdown();
            connector[0].interrupt();
        }
    }

    /** A quotes window closes while another window's new instrument is still unsent. */
    @Test
    void unsentSubscriptionIsNotDroppedByAnotherWindowsClose() {
        List<String> sent = new ArrayList<>();
        // sent::add records every request string in the order it is sent.
        PendingChanges pending = new PendingChanges(sent::add);
        // Window 1 subscribes to ACME, and the first sendPending sends that request.
        pending.register(1, Arrays.asList(ACME), null, null);
        pending.sendPending();
        pending.register(2, Arrays.asList("PLBETA000002"), null, null);
        pending.unregister(1L, Arrays.asList(ACME), null);
        pending.sendPending();
        // Trace: the first send gives ACME. The second send gives window 2's new instrument, then
        // window 1's unsubscription of ACME. The unsent registration survives window 1's close.
        assertEquals(Arrays.asList("pseudoIsins:" + ACME + ",", "pseudoIsins:PLBETA000002,",
                "unregist;pseudoIsins:" + ACME + ","), sent);
    }
}
