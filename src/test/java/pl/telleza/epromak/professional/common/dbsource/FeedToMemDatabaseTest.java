/*
 * Builds raw XDP messages by hand and pushes them through the client's handler chain into a
 * MemDatabase. It then reads the results back through the same column accessors the quote screens
 * use. The helpers write a 16-byte header followed by a body at fixed offsets. The test queues two
 * definitions, four trades and one best-offer chunk, and dispatches them. It then checks
 * instruments, quote statistics, the trade book, price levels and an alert that may arrive later.
 */
package pl.telleza.epromak.professional.common.dbsource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import pl.telleza.epromak.professional.common.CurrentDate;
import pl.telleza.epromak.professional.common.MessageQueue;
import pl.telleza.epromak.professional.common.memdb.Alert;
import pl.telleza.epromak.professional.common.memdb.BatchExtData;
import pl.telleza.epromak.professional.common.memdb.BookEntry;
import pl.telleza.epromak.professional.common.memdb.Instrument2;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.OrderBookSnapshot;
import pl.telleza.epromak.professional.common.memdb.QuoteData;
import pl.telleza.epromak.professional.common.memdb.QuoteKey;
import pl.telleza.epromak.professional.common.memdb.TransactionBook;
import pl.telleza.epromak.professional.common.memdb.TransactionEntry;
import pl.telleza.epromak.professional.common.memdb.universalAccess.FieldRegistry;
import pl.telleza.epromak.professional.common.memdb.universalAccess.QuoteAccess;
import pl.telleza.epromak.professional.xdp.XdpBytes;
import pl.telleza.epromak.professional.xdp.XdpMsg;

/**
 * XDP packets as the feed sends them go through the client's own wiring (HandlerFactory handlers
 * in a MessageDispatcher fed by a MessageQueue, as XdpConnector builds it) into MemDatabase; the
 * checks read what the quote tables read.
 */
public class FeedToMemDatabaseTest {

    /**
     * Service number written into every header; findInstrument is later asked for the symbol index
     * under this same service.
     */
    private static final int SERVICE = 1;
    /**
     * One timestamp for the whole test, used for the header seconds, the definition's trading date
     * and the book entries.
     */
    private final long now = System.currentTimeMillis();
    private MemDatabase db;

    @AfterEach
    void stop() {
        if (db != null) {
            db.shutdown();
        }
    }

    /** Header and MsgSize/MsgType of a message whose body has bodySize bytes. */
    private byte[] message(int type, int bodySize) {
        // The body starts at offset 16. For example, definition asks for 544 body bytes, which
        // gives a 560-byte array whose size field holds 542.
        byte[] b = new byte[16 + bodySize];
        b[0] = 'Z';
        b[1] = 1;
        XdpBytes.putLongValue(b, 8, now / 1000);
        XdpBytes.putUnsignedShort(b, 12, SERVICE);
        // MsgSize and MsgType fill the first four body bytes, which is why the builders' fields
        // start at o + 4.
        XdpBytes.putUnsignedShort(b, 16, bodySize - 2);
        XdpBytes.putUnsignedShort(b, 18, type);
        return b;
    }

    /** Instrument definition (556): symbol index, ISIN (TradingCode), ticker (Mnemo), group. */
    private byte[] definition(long symbolIndex, String isin, String ticker, String group) {
        byte[] b = message(556, 544);
        int o = 16;
        XdpBytes.putLongValue(b, o + 4, symbolIndex);
        XdpBytes.putLongValue(b, o + 16, 1000);           // LastAdjPrice 10.00
        XdpBytes.putByte(b, o + 420, (short) 2);
        XdpBytes.putString(b, o + 38, 8, new SimpleDateFormat("yyyyMMdd").format(new Date(now)));
        XdpBytes.putString(b, o + 46, 18, ticker + " SA");
        XdpBytes.putString(b, o + 69, 3, "PLN");
        XdpBytes.putString(b, o + 72, 3, group);
        // The ticker written here comes back as exchangeCode; the ISIN below becomes the key the
        // instrument is found by.
        XdpBytes.putString(b, o + 427, 5, ticker);
        XdpBytes.putString(b, o + 432, 12, isin);
        XdpBytes.putLongValue(b, o + 528, 1);             // Multiplier 1
        return b;
    }

    /** Trade (240): trade number, price and quantity as decimal text. */
    private byte[] trade(long symbolIndex, long number, String price, String quantity) {
        byte[] b = message(240, 276);
        int o = 16;
        XdpBytes.putLongValue(b, o + 4, symbolIndex);
        XdpBytes.putLongValue(b, o + 12, number);
        // Price and quantity go in as 20-byte text fields, not as scaled integers like the
        // definition's LastAdjPrice.
        XdpBytes.putString(b, o + 134, 20, price);
        XdpBytes.putString(b, o + 154, 20, quantity);
        return b;
    }

    private static String column(String name, QuoteAccess view) {
        // Looks the column up by its screen name and applies its accessor to the view.
        // String.valueOf turns a null value into "null", so a missing value fails as a text
        // mismatch.
        return String.valueOf(FieldRegistry.getField(name).accessor.apply(view));
    }

    @Test
    void feedPacketsReachTheQuoteTables() throws Exception {
        db = new MemDatabase(true, true, false);
        CurrentDate date = new CurrentDate();
        MessageHandler[] handlers = HandlerFactory.createHandlers(null, db, date, false, false);
        MessageQueue queue = new MessageQueue();
        MessageDispatcher dispatcher = new MessageDispatcher(queue, handlers, null, false, null, false, false);
        // Subscribed before any dispatch. The parts are field, arithmetic operator, second field,
        // comparison and threshold, then the message and the enabled flag after ~~~.
        db.eventWriter.subscribe("KURS AKTUALNY,,,>,10.9~~~Above10.9~~~true");

        queue.handle(definition(101, "PLACME000001", "ACM", "01"));
        queue.handle(definition(102, "PLBETA000002", "BET", "01"));
        queue.handle(trade(101, 1, "10.50", "100"));
        queue.handle(trade(101, 2, "11.00", "50"));
        queue.handle(trade(101, 3, "10.20", "10"));
        queue.handle(trade(102, 1, "5.00", "7"));

        // best offers (11140) built with the project's own chunk encoder
        BatchExtData offers = new BatchExtData(101);
        offers.add(new BookEntry(1, 10.1, 300, 2, now, 2));
        offers.add(new BookEntry(1, 10.0, 500, 4, now, 2));
        offers.add(new BookEntry(2, 10.3, 200, 1, now, 2));
        offers.setLevel(1, 2);
        offers.setLevel(2, 1);
        // This trade is only parsed to supply a header for the chunks; it is never queued.
        XdpMsg header = XdpMsg.parse(trade(101, 9, "0", "0"));
        queue.handle(offers.toChunks(header)[0].getBuffer());

        byte[][] result = new byte[1][];
        for (int i = 0; i < 9; i++) {
            dispatcher.dispatch(result, queue.poll());
        }

        Instrument2 acme = db.getInstruments().getInstrument("PLACME000001");
        assertNotNull(acme);
        assertEquals("01", acme.groupName);
        assertEquals("ACM", acme.exchangeCode);
        assertEquals(acme, db.getInstruments().findInstrument("101", SERVICE));

        // Quote rows are keyed by ISIN plus the session day from the same CurrentDate the handlers
        // were given.
        long session = date.getDate().asLong();
        QuoteData q = db.getOrders().getQuote(new QuoteKey("PLACME000001", session));
        // the quotes table columns, with the decimals each handler stored beside its price
        QuoteAccess view = new QuoteAccess();
        view.applyNameAccess("PLACME000001", db);
        assertEquals("10.00", column("KURS_ODN", view));
        assertEquals("10.50", column("KURS_OTW", view));
        assertEquals("11.00", column("KURS_MAX", view));
        assertEquals("10.20", column("KURS_MIN", view));
        assertEquals("10.20", column("KURS_AKT", view));
        // The three ACM trades give 100 + 50 + 10 = 160 in trades.
        assertEquals(160, q.trades);
        // average holds the turnover: 10.50*100 + 11.00*50 + 10.20*10 = 1050 + 550 + 102 = 1702.
        assertEquals(1702.0, q.average, 1e-6);
        // weighted by turnover, as the quote records keep it
        assertEquals((10.5 * 1050 + 11.0 * 550 + 10.2 * 102) / 1702, q.weightedAverage, 1e-6);
        assertEquals(7, db.getOrders().getQuote(new QuoteKey("PLBETA000002", session)).trades);

        TransactionBook book = db.getGroups().find("PLACME000001", session);
        // Entries keep arrival order, so index 1 is the second trade: 11.00 for 50.
        TransactionEntry[] trades = book.toArray();
        assertEquals(3, trades.length);
        assertEquals(11.0, trades[1].price, 1e-9);
        assertEquals(50, trades[1].volume);

        OrderBookSnapshot levels = db.getPriceLevels().snapshot("PLACME000001");
        assertEquals(10.1, levels.getBestK(0).price, 1e-9);
        assertEquals(300, levels.getBestK(0).getVolume());
        assertEquals(10.0, levels.getBestK(1).price, 1e-9);
        assertEquals(10.3, levels.getBestS(0).price, 1e-9);
        // Side 2 got only one level, so its second level reads as zero volume rather than failing.
        assertEquals(0, levels.getBestS(1).getVolume());

        // the 11.00 trade makes the current price exceed 10.9 once
        long deadline = System.currentTimeMillis() + 5000;
        // The alert may appear after dispatch returns, so the count is polled every 20 ms for up
        // to five seconds.
        while (db.eventWriter.alertCount() == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue(db.eventWriter.alertCount() >= 1);
        // getAlert(0) is the newest, so count - 1 reads the oldest alert.
        Alert alert = db.eventWriter.getAlert(db.eventWriter.alertCount() - 1);
        assertEquals("Above10.9", alert.message);
        assertEquals("PLACME000001", alert.pseudoIsin);
    }
}
