/*
 * Checks three read paths used by the screens. SortedQuoteList.fetch filters PAP records by text
 * and by time of day. MemDatabase.isSuspended reads the current session's quote status.
 * MarketDataView renders fixing prices with their stored scales. Each test fills the stores
 * directly, without any feed.
 */
package pl.telleza.epromak.professional.common.memdb;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.common.common.util.PapRecord;
import pl.telleza.epromak.professional.common.memdb.universalAccess.MarketDataView;

/**
 * The queries the quote screens put to the data layer: the PAP list behind the news table and the
 * suspension check behind the trade buttons of the quotes popup.
 */
public class ScreenQueriesTest {

    private static PapRecord pap(String id, int hour, int minute, String title) {
        return new PapRecord(id, DateTime.pack(2024, 1, 2, hour, minute, 0), 1, title, "text of " + title);
    }

    @Test
    void papFilterByCodeAndTimeOfDay() {
        SortedQuoteList list = new SortedQuoteList();
        PapRecord early = pap("1", 9, 5, "ACME results");
        PapRecord noon = pap("2", 12, 0, "BETA dividend");
        PapRecord late = pap("3", 16, 30, "ACME dividend");
        // Records are given out of time order; toArray and fetch return them sorted by time.
        list.addRecords(new PapRecord[] { late, early, noon });

        assertArrayEquals(list.toArray(), list.fetch(null, null, null));
        // "ACME" matches only the two titles that contain it; BETA dividend is left out.
        assertArrayEquals(new PapRecord[] { early, late }, list.fetch("ACME", null, null));
        // both ends are included
        assertArrayEquals(new PapRecord[] { noon, late }, list.fetch(null, "12:00:00", "16:30:00"));
        // A start of 12:00:01 excludes the noon record, leaving only the late ACME dividend.
        assertArrayEquals(new PapRecord[] { late }, list.fetch("dividend", "12:00:01", null));
        // No match gives an empty array, not null.
        assertEquals(0, list.fetch("GAMMA", null, null).length);
    }

    @Test
    void suspendedOnlyWhenTheSessionQuoteSaysSo() {
        MemDatabase db = new MemDatabase(false, false, false);
        QuoteData halted = new QuoteData();
        halted.instrumentStatus = StatusInstrumentuEnum.ZAWIESZONY;
        // Quotes are stored under the database's own session day, the key isSuspended reads.
        db.getOrders().putQuote(new QuoteKey("PLHALT000001", db.getSessionDay()), halted);
        QuoteData trading = new QuoteData();
        trading.instrumentStatus = StatusInstrumentuEnum.W_OBROCIE;
        db.getOrders().putQuote(new QuoteKey("PLTRAD000001", db.getSessionDay()), trading);
        // a suspension from another session does not count
        db.getOrders().putQuote(new QuoteKey("PLOLD0000001", db.getSessionDay() - 1), halted);

        assertTrue(db.isSuspended("PLHALT000001"));
        assertFalse(db.isSuspended("PLTRAD000001"));
        assertFalse(db.isSuspended("PLOLD0000001"));
        // An ISIN with no quote at all counts as not suspended.
        assertFalse(db.isSuspended("PLNONE000000"));
    }

    @Test
    void fixingPricesKeepTheirDecimalsAndAFixedTkoItsMarker() {
        MemDatabase db = new MemDatabase(false, false, false);
        Quote2 fixing = new Quote2();
        fixing.referenceRate = 12.35;
        fixing.openRate = 101.2345;
        fixing.openScale = 4;
        // Stored under a SecurityKey in the trades store, which the view reads because
        // enableSources names Quote2.
        db.getTrades().putQuote(new SecurityKey("PLBOND000001", db.getSessionDay()), fixing);
        MarketDataView bond = new MarketDataView();
        bond.enableSources(new Class[] { Quote2.class });
        bond.loadFrom(null, "PLBOND000001", "BOND", null, null, null, null, null, null, db);
        // the reference rate with the default scale of 2, the first fixing price with the open rate's own
        assertEquals(new BigDecimal("12.35"), bond.getReferencePrice());
        // assertEquals on BigDecimal uses equals, which also compares scale. So 12.350 or
        // 101.23450 would fail, and the scale is checked along with the value.
        assertEquals(new BigDecimal("101.2345"), bond.getFirstFixingPrice());

        QuoteData tko = new QuoteData();
        // The test expects the theoretical open price to come from high, shown with highScale 2,
        // and the fixed flag to add the marker.
        tko.high = 10.5;
        tko.highScale = 2;
        tko.fixed = true;
        db.getOrders().putQuote(new QuoteKey("PLACME000001", db.getSessionDay()), tko);
        MarketDataView equity = new MarketDataView();
        equity.enableSources(new Class[] { QuoteData.class });
        equity.loadFrom(null, "PLACME000001", "ACME", null, null, null, null, null, null, db);
        // a fixed TKO keeps the "! " marker in front of its value
        assertTrue(ValueFormatter.format2(equity.getTheoreticalOpenPrice()).startsWith("! 10"));
    }
}
