package pl.telleza.epromak.professional.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.common.dbsource.HandlerFactory;
import pl.telleza.epromak.professional.common.dbsource.MessageDispatcher;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import quickfix.Message;
import quickfix.fix42.MarketDataSnapshotFullRefresh;
import standin.MarketStandIn;

/**
 * The client's own feed, history and news readers against the market stand-in (stubs/standin) on
 * free ports of 127.0.0.1, into a MessageDispatcher and a MemDatabase (the push-XDP feed:
 * MarketStandInPushTest); the feed's offline packet ends the stream.
 */
public class MarketStandInTest {

    private static final String ACME = "PLACME000012";
    private MarketStandIn standIn;
    private MemDatabase db;
    /**
     * Set only by dispatchTo, so it stays null in tests that never call it; stop checks for that.
     */
    private MessageDispatcher dispatcher;

    @BeforeEach
    void start() throws Exception {
        standIn = new MarketStandIn(0, 0, 0, 0, 50);
        standIn.start();
        // Global property, set before any reader opens a connection.
        AppProperties.setProperty("EnableHTTPProxy", "false");
        db = new MemDatabase(true, true, false);
    }

    @AfterEach
    void stop() throws Exception {
        if (dispatcher != null) {
            // requestStop asks the dispatcher thread to end, and interrupt wakes it if it is
            // blocked in a wait or sleep.
            dispatcher.requestStop();
            dispatcher.interrupt();
        }
        db.shutdown();
        standIn.stop();
    }

    /**
     * Starts a dispatcher thread that drains the returned queue into db, and keeps it in the field
     * so stop can end it.
     */
    private MessageQueue dispatchTo(MemDatabase db) {
        MessageQueue queue = new MessageQueue();
        // The last argument to createHandlers is false here and true in dispatchFix, which the FIX
        // test uses for market data mode.
        dispatcher = new MessageDispatcher(queue, HandlerFactory.createHandlers(null, db, new CurrentDate(), false, false),
                null, false, null, false, false);
        dispatcher.start();
        return queue;
    }

    /**
     * Loops until the condition holds or 20 seconds pass, then asserts the condition once more. A
     * timeout therefore fails through assertTrue with no message.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The plain HTTP stream, read as CommonPacketSource.run reads it (run itself stops earlier, at
     * the blanked names of its query keys, so the values go here under stand-in names).
     */
    @Test
    void httpStreamIsReadPacketByPacket() throws Exception {
        // Only the read method is used here; the RotatingList with a single feed URL is needed by
        // the constructor.
        CommonPacketSource source = new CommonPacketSource(1,
                new RotatingList("http://127.0.0.1:" + standIn.feedPort(), false), false, null);
        source.setPacketSink(dispatchTo(db));
        URLConnection connection = RawHttpConnection.open(
                new URL("http://127.0.0.1:" + standIn.feedPort() + "/?a=1&b=1.0&c=&d=-1&e=-1"), false);
        connection.connect();
        DataInputStream stream = new DataInputStream(new BufferedInputStream(connection.getInputStream()));
        try {
            // Exactly five reads must each return true; a stream that ends or sends the offline
            // packet earlier fails the test.
            for (int i = 0; i < 5; i++) {
                assertTrue(source.read(stream, ""));
            }
        } finally {
            stream.close();
        }
        // The first getBestS level of the ACME snapshot must have a positive volume, which shows
        // packets were decoded into the price levels.
        await(() -> db.getPriceLevels().snapshot(ACME) != null && db.getPriceLevels().snapshot(ACME).getBestS(0).getVolume() > 0);
        // the order book window needs the whole book, the session statistics window the lists
        await(() -> db.getPriceLevels().hasOrders(ACME));
        // The sales JSON in the storage buffer must mention ACME.
        await(() -> db.getStorageBuffer().getSalesJson() != null && db.getStorageBuffer().getSalesJson().contains(ACME));
    }

    /** The server's offline packet (P) stops the reader instead of being read as a data packet. */
    @Test
    void offlinePacketEndsTheStream() throws Exception {
        CommonPacketSource source = new CommonPacketSource(1,
                new RotatingList("http://127.0.0.1:" + standIn.feedPort(), false), false, null);
        assertFalse(source.read(new DataInputStream(new ByteArrayInputStream(new byte[] { 'P' })), ""));
    }

    @Test
    void historyHoldsPastDaysOnly() throws Exception {
        HistoricalDataClient client = new HistoricalDataClient(
                new RotatingList("http://127.0.0.1:" + standIn.historyPort() + "/hist", false), false, false);
        // Today is passed as the upper bound of each fetch, and its formatted text is used for the
        // date comparison.
        long today = new DateTime(Calendar.getInstance(), false).asLong();
        String todayText = new DateTime(today).formatDate(null);

        // Type 1 must return more than 100 lines with seven comma-separated fields, the last one
        // dated before today.
        List daily = client.fetchHistory((byte) 1, ACME, today, null);
        assertTrue(daily.size() > 100);
        String last = (String) daily.get(daily.size() - 1);
        // This is a lexicographic comparison of the first eight characters of both strings.
        assertTrue(last.substring(0, 8).compareTo(todayText) < 0);
        assertEquals(7, last.split(",").length);

        // Type 0 must return more lines than type 1, with eight fields per line.
        List intraday = client.fetchHistory((byte) 0, ACME, today, null);
        assertTrue(intraday.size() > daily.size());
        assertEquals(8, ((String) intraday.get(0)).split(",").length);

        // an instrument the server does not know gives no lines
        assertTrue(client.fetchHistory((byte) 1, "PLNONE000000", today, null).isEmpty());
    }

    @Test
    void newsReachTheDatabase() throws Exception {
        // The {transmition_number} placeholder is kept literally in the property value.
        AppProperties.setProperty("PAPMessagesURL", "http://127.0.0.1:" + standIn.newsPort() + "/pap?last={transmition_number}");
        PapMessageSource pap = new PapMessageSource(db, dispatchTo(db));
        pap.start();
        try {
            // News is stored in the database's volume range. A last entry with sequence number 1
            // shows the first message was handled.
            await(() -> db.getVolumes().getRange() != null && db.getVolumes().getRange().last != null);
            assertEquals(1, db.getVolumes().getRange().last.sequenceNumber);
        } finally {
            // interrupt is called in finally so the source's thread ends even when an assertion
            // fails.
            pap.interrupt();
        }
    }

    /** One FIX quote (MsgType X) per pair, sent at the given time, through new handlers in market data mode. */
    private void dispatchFix(MemDatabase db, long time, String... pairs) throws Exception {
        // A new, unstarted dispatcher is created per call, and its own queue is never used;
        // messages go straight to dispatch.
        MessageDispatcher fixDispatcher = new MessageDispatcher(new MessageQueue(),
                HandlerFactory.createHandlers(null, db, new CurrentDate(), false, true), null, false, null, false, false);
        // The sequence restarts at 1 on every call, so the two calls in the test reuse sequence
        // numbers.
        int seq = 1;
        for (String pair : pairs) {
            Message m = new Message();
            // Standard FIX tags: 35 MsgType, 52 SendingTime from the time argument, 34 MsgSeqNum.
            m.getHeader().setString(35, "X");
            m.getHeader().setUtcTimeStamp(52, new Date(time));
            m.getHeader().setInt(34, seq++);
            MarketDataSnapshotFullRefresh.NoMDEntries ask = new MarketDataSnapshotFullRefresh.NoMDEntries();
            // Symbol (55) is set only on the ask entry, which is an offer (269 = 1) at 4.3 for
            // 1,000,000.
            ask.setString(55, pair);
            ask.setInt(269, 1);
            ask.setDouble(270, 4.3);
            ask.setInt(271, 1000000);
            m.addGroup(ask);
            MarketDataSnapshotFullRefresh.NoMDEntries bid = new MarketDataSnapshotFullRefresh.NoMDEntries();
            // The bid entry (269 = 0) is at 4.2 for 1,000,000.
            bid.setInt(269, 0);
            bid.setDouble(270, 4.2);
            bid.setInt(271, 1000000);
            m.addGroup(bid);
            fixDispatcher.dispatch(new byte[1][], new MessageNode(null, null, m, null, false));
        }
    }

    /** The FIX feed restarted on the same database: a known pair on a new day, then a new pair. */
    @Test
    void fixPairsAfterRestartGetTheirOwnIds() throws Exception {
        // The first quote is timestamped 86,400,000 ms, that is 24 hours, before now, so the
        // second call falls on a different day.
        long now = System.currentTimeMillis();
        dispatchFix(db, now - 86400000L, "EUR/PLN");
        // The instrument is stored as EURPLN, without the slash that the FIX symbol carries.
        long yesterday = db.getInstruments().getInstrument("EURPLN").lastUpdate;

        dispatchFix(db, now, "EUR/PLN", "USD/PLN");
        assertNotEquals(yesterday, db.getInstruments().getInstrument("EURPLN").lastUpdate);
        // The pair added on the second call, USD/PLN, must not reuse EURPLN's underlyingCode.
        assertNotEquals(db.getInstruments().getInstrument("EURPLN").underlyingCode,
                db.getInstruments().getInstrument("USDPLN").underlyingCode);
    }
}
