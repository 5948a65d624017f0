/*
 * Runs PositionValueUpdater and AmountDisplayTask on a DayTraderPresenter made through
 * sun.misc.Unsafe.allocateInstance. That call runs no constructor, so no window or connection is
 * created, every field starts at null or zero, and each test sets only the fields the task reads.
 */
package pl.telleza.epromak.professional.client.gui.daytrader;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.math.BigDecimal;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;

import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.PapierZDokladnosciamiDTO;
import pl.telleza.epromak.professional.common.memdb.InstrumentBook;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.OrderBook;
import pl.telleza.epromak.professional.common.memdb.StatusNotification;

public class PositionValueUpdaterTest {

    /** An instrument whose book has no levels gives closing price 0 (market order), not an index error. */
    @Test
    void emptyBookGivesMarketOrderPrice() throws Exception {
        MemDatabase memDb = new MemDatabase();
        OrderBook books = memDb.getPriceLevels();
        // The book has no price levels.
        books.getBooks().put("PL0000000001", new InstrumentBook(books, "PL0000000001", 0L, 0));

        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Object unsafe = unsafeField.get(null);
        DayTraderPresenter presenter = (DayTraderPresenter) unsafe.getClass().getMethod("allocateInstance", Class.class)
                .invoke(unsafe, DayTraderPresenter.class);
        presenter.memDb = memDb;
        presenter.instrumentCode = "PL0000000001";
        // The starting value of -1 shows that run itself wrote the 0.
        presenter.closingPrice = -1;
        presenter.sellButton = new JButton();
        presenter.priceHtmlFormat = "%s %s";

        // The status notification is an anonymous subclass, and the snapshot is taken of the empty
        // book.
        new PositionValueUpdater(presenter, new StatusNotification(2, "PL0000000001") { },
                books.snapshot("PL0000000001")).run();

        assertEquals(0.0, presenter.closingPrice);
    }

    /** A current-rate button keeps its price when the session price is shown again unchanged. */
    @Test
    void anUnchangedSessionPriceKeepsTheCurrentRateLimit() throws Exception {
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Object unsafe = unsafeField.get(null);
        DayTraderPresenter presenter = (DayTraderPresenter) unsafe.getClass().getMethod("allocateInstance", Class.class)
                .invoke(unsafe, DayTraderPresenter.class);
        presenter.settings = new OrderData();
        presenter.settings.setBuyLimitType(DayTraderConfigFrame.currentRateOption);
        presenter.securityDetails = new PapierZDokladnosciamiDTO();
        presenter.buyButton = new JButton();
        presenter.priceHtmlFormat = "%s %s";
        // The price equals the session price, so the session price is shown again unchanged.
        presenter.price = 12.5;
        presenter.sessionPrice = 12.5;

        new AmountDisplayTask(presenter).run();

        // BigDecimal.equals also compares scale, so the limit must be exactly 12.5 with scale 1; a
        // value of 12.50 would not be equal.
        assertEquals(new BigDecimal("12.5"), presenter.buyLimit);
    }
}
