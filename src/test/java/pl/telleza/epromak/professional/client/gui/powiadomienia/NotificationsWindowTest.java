/*
 * Logs in to the shared EpmPlusStandIn, places orders straight through the order facade, and
 * checks the notifications window's table. The window is built by hand with the controller's
 * createData, createWindow, bind, notifyEvent, setupView and startLoading calls, in that order, on
 * the event thread. After the first load, a pushed notification must add exactly one row at the
 * top, and reload must not add it twice. The connector is stopped in finally whatever the outcome.
 */
package pl.telleza.epromak.professional.client.gui.powiadomienia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.awt.GraphicsEnvironment;
import java.math.BigDecimal;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import epmplusstandin.EpmPlusStandIn;
import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.PriceTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspZlecDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.ZlecenieDyspozycjaDTO;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.utils.SecurityNames;
import pl.telleza.epromak.professional.client.xdp.EpmPlusConnector;
import pl.telleza.epromak.professional.common.common.util.CompletionCallback;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;

/**
 * The notifications window of an account logged in to the epmPlus stand-in: it opens with the
 * day's notifications, a new order's notification arrives by push at the top, and a refresh adds
 * no second row for a notification already shown.
 */
class NotificationsWindowTest {

    static {
        // The window's detail panel reads the screen resolution: this class needs a display
        // (.ci/run runs the build in Xvfb) and is skipped headless; it runs in its own JVM.
        if (System.getenv("DISPLAY") != null) {
            // Has effect only when set before AWT first decides whether it is headless, which is
            // why it is in a static block.
            System.setProperty("java.awt.headless", "false");
        }
    }

    /**
     * Polls every 100 ms for up to 20 seconds and fails with the given description on timeout.
     */
    private static void await(BooleanSupplier condition, String what) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(100);
        }
    }

    /**
     * Registers a buy limit order for one unit directly on the facade, without a form, and waits
     * at most 10 seconds for its confirmation.
     */
    private static Integer place() throws Exception {
        ZlecenieDyspozycjaDTO order = new ZlecenieDyspozycjaDTO();
        order.setKodPW("PLACME000012");
        order.setGielda("WWA");
        order.setOferta(OrderSideEnum.B);
        order.setIloscPW(1);
        order.setTypLimitu(PriceTypeEnum.LIMIT);
        order.setLimitCeny(new BigDecimal("39.00"));
        CompletableFuture<PotwDyspZlecDTO> placed = new CompletableFuture<>();
        ServiceLocator.dyspozycjeServiceFacade.rejestracjaNowegoZlecenia(order, new AsyncCallback<PotwDyspZlecDTO>() {
            public void onSuccess(PotwDyspZlecDTO result) { placed.complete(result); }
            public void onFailure(Throwable caught) { placed.completeExceptionally(caught); }
        });
        // A failure passed to onFailure makes get throw, failing the test; on success the
        // disposition id from the confirmation is returned.
        return placed.get(10, TimeUnit.SECONDS).getAtrybutyDyspozycji().getIdDyspozycji();
    }

    @Test
    @Timeout(60)
    void dayListThenPushedNotificationOnTopWithoutDuplicatesOnRefresh() throws Exception {
        // Checked inside the test, so only this test is skipped and the login never happens
        // headless.
        assumeFalse(GraphicsEnvironment.isHeadless(), "the notifications window needs a display");
        EpmPlusStandIn standIn = EpmPlusStandIn.shared();
        ClientContext context = new ClientContext();
        EpmPlusConnector connector = new EpmPlusConnector(context, false);
        try {
            assertTrue(connector.login(standIn.url(), "login", "61", "128"));
            CompletableFuture<Boolean> loaded = new CompletableFuture<>();
            connector.loadContext(new CompletionCallback() {
                public void onComplete() { loaded.complete(Boolean.TRUE); }
                public void onError() { loaded.complete(Boolean.FALSE); }
            });
            assertTrue(loaded.get(10, TimeUnit.SECONDS));
            // The window manager is initialized after the context has loaded and before the
            // controller is created.
            MemDatabase memDb = new MemDatabase();
            WindowManager.initialize(memDb, context, null, false);
            SecurityNames.setMemDb(memDb);
            // A notification has to exist before the window opens, so the first load has at least
            // one row to show.
            place();
            await(() -> context.getRpcNotifications().getNotifications(61) != null, "the first notification");
            // its change event reaches the context's listeners within a flush (200 ms), before the window opens
            Thread.sleep(500);

            // the steps of WindowManager.createController, without a desktop to place the window on
            PowiadomieniaController controller = new PowiadomieniaController(context);
            // The data object is created off the event thread and then bound to the window on it.
            NotificationsData data = (NotificationsData) controller.createData();
            // One event-thread task runs the whole sequence, so no other event sees a half-built
            // window.
            SwingUtilities.invokeAndWait(() -> {
                Object window = controller.createWindow(1L, 0, null);
                controller.bind(window, data);
                controller.notifyEvent(window, data);
                controller.setupView(window);
                controller.startLoading();
            });
            PowiadomieniaTableModel table = data.getTableModel();
            await(() -> table.getRowCount() > 0, "the day's notifications");
            // Row count after the day's load, the baseline for the push and refresh checks.
            int before = table.getRowCount();

            place();
            // Waits for exactly one more row, so a push that added two rows would end in a
            // timeout.
            await(() -> table.getRowCount() == before + 1, "the pushed notification");
            PowiadomieniaRow top = (PowiadomieniaRow) table.getItem(0);
            Integer newest = top.getNotificationId();
            // Every other row must have a smaller id than the top one, so the newest notification
            // is first.
            for (int i = 1; i < table.getRowCount(); i++) {
                assertTrue(((PowiadomieniaRow) table.getItem(i)).getNotificationId() < newest);
            }
            // The details map holds an entry for the pushed notification under its id.
            assertNotNull(data.getDetailsById().get(newest));

            // After reload, an empty event-thread task and a one second pause let the answer be
            // applied; a second row for an already-shown notification would raise the count.
            controller.reload();
            SwingUtilities.invokeAndWait(() -> { });
            Thread.sleep(1000);
            assertEquals(before + 1, table.getRowCount());
        } finally {
            connector.stopConnector();
        }
    }
}
