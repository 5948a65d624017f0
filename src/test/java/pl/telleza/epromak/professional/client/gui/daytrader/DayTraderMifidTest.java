/*
 * Drives a real day trader window after a connector login and context load, clicks buy, answers No
 * to the first MiFID II question and OK to the second, then expects the buy button to be enabled
 * again. await and question poll for state that other threads set, and the modal dialogs are found
 * among the open windows and pressed through the event queue. The order matters: WindowManager and
 * SecurityNames are set up first, the context must reach CONNECTED_SYNCHRONIZED, and the paper's
 * data must arrive before the quantity is set and buy is pressed.
 */
package pl.telleza.epromak.professional.client.gui.daytrader;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import epmplusstandin.EpmPlusStandIn;
import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.context.ConnectionStatus;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.mifid2.Mifid2QuestionDialog;
import pl.telleza.epromak.professional.client.utils.SecurityNames;
import pl.telleza.epromak.professional.client.xdp.EpmPlusConnector;
import pl.telleza.epromak.professional.common.common.util.CompletionCallback;
import pl.telleza.epromak.professional.common.memdb.InstrumentBook;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;

/**
 * The day trader of the MiFID II user (62): a buy of CRL asks the MiFID II question; declining it
 * and then giving up the order gives the buy button back. Needs a display (see MifidOrderFormTest).
 */
class DayTraderMifidTest {

    static {
        // The headless property is read when AWT's graphics environment first starts, so it is set
        // in a static block before any test touches AWT.
        if (System.getenv("DISPLAY") != null) {
            System.setProperty("java.awt.headless", "false");
        }
    }

    /**
     * Polls every 100 ms for up to 20 seconds; a result of null or Boolean.FALSE means not ready,
     * and anything else is returned. For example, a Boolean condition returns TRUE once it holds,
     * and a window search returns the window. A timeout throws an AssertionError naming what was
     * awaited.
     */
    static <T> T await(Supplier<T> value, String what) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        for (T v = value.get(); ; v = value.get()) {
            if (v != null && !Boolean.FALSE.equals(v)) {
                return v;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(100);
        }
    }

    /**
     * Window.getWindows also lists earlier dialogs, so the one passed as not is excluded, which
     * tells the second question apart from the first; only a showing dialog counts.
     */
    static Mifid2QuestionDialog question(Mifid2QuestionDialog not) throws InterruptedException {
        return await(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof Mifid2QuestionDialog && w != not && w.isShowing()) {
                    return (Mifid2QuestionDialog) w;
                }
            }
            return null;
        }, "the MiFID II dialog");
    }

    @Test
    void aDeclinedBuyGivesTheBuyButtonBack() throws Exception {
        // Without a display the test is skipped rather than failed.
        assumeFalse(GraphicsEnvironment.isHeadless(), "the day trader needs a display");
        ClientContext context = new ClientContext();
        MemDatabase memDb = new MemDatabase();
        // an empty book: the buy goes at the market price
        memDb.getPriceLevels().getBooks().put("PLCORAL00015", new InstrumentBook(memDb.getPriceLevels(), "PLCORAL00015", 0L, 0));
        WindowManager.initialize(memDb, context, null, false);
        SecurityNames.setMemDb(memDb);
        EpmPlusConnector connector = new EpmPlusConnector(context, false);
        try {
            // The login must succeed before the context can load; "62" is the MiFID II user named
            // in the class comment.
            assertTrue(connector.login(EpmPlusStandIn.shared().url(), "login", "62", "256"));
            CompletableFuture<Boolean> loaded = new CompletableFuture<>();
            // The CompletableFuture carries the callback's result to the test thread; onError
            // completes it with FALSE, so the test fails at once instead of waiting the full 10
            // seconds.
            connector.loadContext(new CompletionCallback() {
                public void onComplete() { loaded.complete(Boolean.TRUE); }
                public void onError() { loaded.complete(Boolean.FALSE); }
            });
            assertTrue(loaded.get(10, TimeUnit.SECONDS));
            // The presenter is built only after orders and papers have been synchronized.
            await(() -> ConnectionStatus.CONNECTED_SYNCHRONIZED.equals(context.getConnectionState()), "orders and papers");

            // as WindowManager.openDayTrader builds it, over the main window (the questions' owner)
            DayTraderPresenter[] p = new DayTraderPresenter[1];
            // The frames and presenter are built on the event thread, and the one-element array
            // carries the presenter out of the lambda, which cannot assign a local variable.
            SwingUtilities.invokeAndWait(() -> {
                WindowManager.getInstance().createMainFrame(false, null);
                WindowManager.getInstance().getMainFrame().setVisible(true);
                p[0] = new DayTraderPresenter(memDb, context, new DayTraderFrame(1L, 0, "Day trader", false), "PLCORAL00015", null, false, null);
            });
            DayTraderPresenter trader = p[0];
            // securityDetails is filled in later by another thread, so the quantity is set and buy
            // is pressed only after it has arrived.
            await(() -> trader.securityDetails != null, "the paper's data");
            SwingUtilities.invokeAndWait(() -> trader.view.getQuantityField().setValue(10));
            // the questions are modal: each button is pressed without waiting for it
            SwingUtilities.invokeLater(() -> trader.buyButton.doClick());
            Mifid2QuestionDialog outside = question(null);
            // Answering No brings up a second question, which question(outside) finds because the
            // first dialog is excluded.
            SwingUtilities.invokeLater(() -> outside.getNoButton().doClick());
            Mifid2QuestionDialog cannotSend = question(outside);
            SwingUtilities.invokeLater(() -> cannotSend.getOkButton().doClick());
            await(() -> !cannotSend.isShowing(), "the order given up");
            // Draining the event queue lets the button be re-enabled before it is checked.
            SwingUtilities.invokeAndWait(() -> { });
            assertTrue(trader.buyButton.isEnabled(), "buy is enabled again");
        } finally {
            // The connector is stopped even when a step fails or times out.
            connector.stopConnector();
        }
    }
}
