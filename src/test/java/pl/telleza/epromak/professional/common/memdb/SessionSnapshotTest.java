/*
 * Checks three things: the prices FixingData derives and its copy, SortedQuoteList's ordering and
 * replacement by record id, and a full round trip. In the round trip one MemDatabase serializes
 * its stores and a fresh one loads them. The values are chosen so their exact form can be checked
 * afterwards: a BigDecimal with trailing zeros, a null enum, a multi-line text and a rate schedule
 * point.
 */
package pl.telleza.epromak.professional.common.memdb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

import pl.telleza.epromak.professional.common.common.util.PapRecord;
import pl.telleza.epromak.professional.common.dbsource.HandlerContext;

/**
 * The rules of the stores the handlers fill: fixing statistics, the PAP list order and the session
 * snapshot that hands the stores from the feed server to a client.
 */
public class SessionSnapshotTest {

    @Test
    void fixingPrices() {
        FixingData f = new FixingData();
        // With no fixing price set, the minimum is 0.0.
        assertEquals(0.0, f.getMinPrice());
        f.fixing2Price = 10.5;
        assertEquals(10.5, f.getOpenPrice());
        // With only fixing2Price set, it serves as both open and minimum.
        assertEquals(10.5, f.getMinPrice());
        f.fixing1Price = 11.0;
        // Once fixing1Price is set it becomes the open price; min and max span both values, 10.5
        // to 11.0.
        assertEquals(11.0, f.getOpenPrice());
        assertEquals(10.5, f.getMinPrice());
        assertEquals(11.0, f.getMaxPrice());
        FixingData copy = f.copy();
        copy.fixing1Price = 1;
        // Changing the copy leaves the original at 11.0, so the two do not share state.
        assertEquals(11.0, f.fixing1Price);
    }

    @Test
    void papListKeepsTimeOrderAndReplacesById() {
        SortedQuoteList list = new SortedQuoteList();
        list.addRecords(new PapRecord[] {
            new PapRecord("b", 20110101120000000L, 2, "B", "b"),
            new PapRecord("a", 20110101100000000L, 1, "A", "a") });
        // Same id b with a smaller timestamp than a. It replaces the old b, the count stays at 2,
        // and it now sorts first.
        list.addRecords(new PapRecord[] { new PapRecord("b", 20110101090000000L, 3, "B2", "b2") });
        PapRecord[] all = list.toArray();
        assertEquals(2, all.length);
        assertEquals("B2", all[0].title);
        // The range's last record is a, which now has the largest timestamp.
        assertEquals("a", list.getRange().last.recordId);
        // An empty list has no range and gives null.
        assertNull(new SortedQuoteList().getRange());
    }

    @Test
    void snapshotCarriesQuotesListsAndSchedules() {
        MemDatabase server = new MemDatabase(false, false, false);
        Instrument2 instrument = new Instrument2();
        instrument.groupName = "01";
        server.getInstruments().addInstrument("PLACME000001", instrument);
        long day = server.getSessionDay();
        QuoteData q = new QuoteData();
        q.ask = 10.5;
        q.trades = 160;
        q.tickValue = new BigDecimal("10.63750000");
        q.groupStatus = StatusGrupyEnum.values()[0];
        q.orderSide = null;
        server.getOrders().putQuote(new QuoteKey("PLACME000001", day), q);
        server.getVolumes().addRecords(new PapRecord[] { new PapRecord("n1", day, 1, "Title", "Line 1\nLine 2") });
        RateSchedule schedule = new RateSchedule();
        Amount point = new Amount();
        point.setValue(new BigDecimal("1.25"));
        point.setCount(20110101L);
        schedule.points.add(point);
        server.getSettings().put("PLACME000001", schedule);

        byte[] snapshot = server.serialize(SerializeSnapshotEnum.FILE);
        MemDatabase client = new MemDatabase(false, false, false);
        client.loadSnapshot(snapshot, new HandlerContext(false));

        QuoteData read = client.getOrders().getQuote(new QuoteKey("PLACME000001", day));
        assertEquals(10.5, read.ask);
        assertEquals(160, read.trades);
        // The scale of 8 must survive, since BigDecimal equals compares it.
        assertEquals(new BigDecimal("10.63750000"), read.tickValue);
        assertEquals(StatusGrupyEnum.values()[0], read.groupStatus);
        // A null enum field comes back as null rather than as a default.
        assertNull(read.orderSide);
        // The newline inside the text survives the snapshot.
        assertEquals("Line 1\nLine 2", client.getVolumes().toArray()[0].text);
        Amount readPoint = (Amount) client.getSettings().get("PLACME000001").points.get(0);
        assertEquals(new BigDecimal("1.25"), readPoint.getValue());
    }
}
