package pl.telleza.epromak.professional.client.xdp;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.common.CurrentDate;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.QuoteData;
import pl.telleza.epromak.professional.common.memdb.QuoteKey;
import standin.MarketStandIn;

/**
 * Run's start path without a GUI (CreateGUI=false) against the market stand-in on 127.0.0.1: the
 * services Run.startServices builds (packet source, dispatcher, push-XDP connector) fill the
 * MemDatabase, and no window is made.
 */
public class RunHeadlessTest {

    /**
     * Set by the test and read by stop, which runs even when the test fails partway.
     */
    private MarketStandIn standIn;
    private Run run;

    @AfterEach
    void stop() throws Exception {
        // Each part is checked for null because startServices may fail before creating it.
        if (run != null) {
            if (run.connector != null) {
                run.connector.shutdown();
            }
            if (run.messageDispatcher != null) {
                // requestStop is followed by interrupt, which wakes the dispatcher thread if it is
                // blocked waiting.
                run.messageDispatcher.requestStop();
                run.messageDispatcher.interrupt();
            }
            run.memDatabase.shutdown();
        }
        standIn.stop();
    }

    /**
     * Polls every 50 ms for up to 20 s; the final assertTrue re-evaluates, so a timeout fails the
     * test.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    void headlessStartFillsTheDatabase() throws Exception {
        standIn = new MarketStandIn(0, 0, 0, 0, 50);
        standIn.start();
        AppProperties.setProperty("PacketServerURL", "http://127.0.0.1:" + standIn.feedPort());
        AppProperties.setProperty("EpmPlusPushXdp", "true");
        // Read back below with a default of true, so this setting alone turns the GUI off.
        AppProperties.setProperty("CreateGUI", "false");
        AppProperties.setProperty("EnableHTTPProxy", "false");

        // the state Run.start prepares before it starts the services
        run = new Run();
        run.settings = new CurrentDate();
        run.memDatabase = new MemDatabase(true);
        run.clientContext = new ClientContext();
        run.startServices(run, null, AppProperties.getBoolean("CreateGUI", true));

        // In this setup the push-XDP connector is made and the PAP poller is not.
        assertNotNull(run.connector);
        assertNull(run.papPoller);
        final MemDatabase db = run.memDatabase;
        // Waits on the count first, then checks each ISIN by name, so an extra instrument does not
        // pass for a missing one.
        await(() -> db.getInstruments().count() >= standIn.isins().length);
        for (String isin : standIn.isins()) {
            assertNotNull(db.getInstruments().getInstrument(isin), isin);
        }
        final String isin = standIn.isins()[0];
        await(() -> {
            // The quote is keyed by the first ISIN and the database's session day; it must show at
            // least one trade.
            QuoteData quote = db.getOrders().getQuote(new QuoteKey(isin, db.getSessionDay()));
            return quote != null && quote.trades > 0;
        });
    }
}
