/*
 * Logs in to the shared EpmPlusStandIn once for the whole class. It places a sell of 3 at 41.00,
 * which the server fills, and a buy of 2 at 40.00, which stays open. Each test then opens its own
 * HistoriaRachunkuPresenter the way a restored window is opened and polls the table models behind
 * its tabs. The tests check the order, trade and cash-operation tabs, drive the order filter's
 * checkboxes, dates and search button on the event thread, fill detail panels directly, and give
 * the profit-and-loss loader an empty answer. Rows are found by the sell and buy order ids, not by
 * position.
 */
package pl.telleza.epromak.professional.client.gui.historia_rachunku;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.awt.GraphicsEnvironment;
import java.math.BigDecimal;
import java.util.Date;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import epmplusstandin.EpmPlusStandIn;
import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.OrderStatusEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.PriceTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.crr.HistoriaCRRCommonDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.operacje.OperacjaFinansowaBaseDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspZlecDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.ZlecenieDyspozycjaDTO;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.crr.HistCrrLoader;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.oper_fin.HistRachunkuOperacjeFinTableModel;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.oper_fin.HistRachunkuRow;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.transakcje.TransakcjeDetailsPanel;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.transakcje.TransakcjeRecordHolder;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.zlecenia.AccountHistoryOrderDetailsPanel;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.zlecenia.HistRachunkuZleceniaTableModel;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.zlecenia.OrderHistoryFilterPanel;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.zlecenia.OrderRow;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.ValueTriple;
import pl.telleza.epromak.professional.client.utils.DateUtils2;
import pl.telleza.epromak.professional.client.utils.EnumFormatter;
import pl.telleza.epromak.professional.client.utils.SecurityNames;
import pl.telleza.epromak.professional.client.xdp.EpmPlusConnector;
import pl.telleza.epromak.professional.common.common.util.CompletionCallback;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;

/**
 * The account history window (the desktop form, HistoriaRachunkuPresenter) against the epmPlus
 * stand-in after login: its first load lists today's orders, a filled order's trade and the cash
 * operation the fill booked; the orders filter narrows the list by side and by a date range.
 */
class AccountHistoryTest {

    static {
        // The filters' date fields build a picker window: this class needs a display (.ci/run runs
        // the build in Xvfb) and is skipped headless; it runs in its own JVM.
        if (System.getenv("DISPLAY") != null) {
            // The property must be set before any AWT class reads the headless state. Without
            // DISPLAY the default stays, and loginAndTrade then skips the whole class through
            // assumeFalse.
            System.setProperty("java.awt.headless", "false");
        }
    }

    /**
     * Set once by loginAndTrade and read by every test. If the class is skipped before the
     * connector is created, connector stays null, which logout checks.
     */
    private static EpmPlusStandIn standIn;
    private static EpmPlusConnector connector;
    private static ClientContext context;
    /**
     * Order ids taken from the placement confirmations. They are used to find this class's rows
     * among any other orders the account holds.
     */
    private static Integer sell;
    private static Integer buy;

    private static void await(BooleanSupplier condition, String what) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(100);
        }
    }

    /** While a search runs the window takes the listeners off its controls (ComponentBlocker): wait for them. */
    private static void awaitIdle(OrderHistoryFilterPanel filter) throws InterruptedException {
        // Both the search button and the buy checkbox must have their listeners back. A doClick on
        // a control with no listeners fires nothing, so the filter change would be lost.
        await(() -> filter.getExtraButton1().getActionListeners().length > 0 && filter.getBuyCheckBox().getActionListeners().length > 0,
                "the window's searches to end");
    }

    /**
     * Registers a LIMIT order through the RPC facade and turns the asynchronous callback into a
     * CompletableFuture. onFailure makes get throw an ExecutionException, and no answer within 10
     * s makes it throw a TimeoutException. Returns the order id found in the confirmation's
     * attributes.
     */
    private static Integer place(OrderSideEnum side, int quantity, String limit) throws Exception {
        ZlecenieDyspozycjaDTO order = new ZlecenieDyspozycjaDTO();
        order.setKodPW("PLACME000012");
        order.setGielda("WWA");
        order.setOferta(side);
        order.setIloscPW(quantity);
        order.setTypLimitu(PriceTypeEnum.LIMIT);
        order.setLimitCeny(new BigDecimal(limit));
        CompletableFuture<PotwDyspZlecDTO> placed = new CompletableFuture<>();
        ServiceLocator.dyspozycjeServiceFacade.rejestracjaNowegoZlecenia(order, new AsyncCallback<PotwDyspZlecDTO>() {
            public void onSuccess(PotwDyspZlecDTO result) { placed.complete(result); }
            public void onFailure(Throwable caught) { placed.completeExceptionally(caught); }
        });
        return placed.get(10, TimeUnit.SECONDS).getAtrybutyDyspozycji().getIdDyspozycji();
    }

    @BeforeAll
    static void loginAndTrade() throws Exception {
        // Skips every test of the class before any login when no display is available.
        assumeFalse(GraphicsEnvironment.isHeadless(), "the history window needs a display");
        standIn = EpmPlusStandIn.shared();
        context = new ClientContext();
        connector = new EpmPlusConnector(context, false);
        // login reports success as a boolean, and loadContext then reports through
        // CompletionCallback. onError completes the future with FALSE, so the assert fails at once
        // instead of waiting out the 10 s.
        assertTrue(connector.login(standIn.url(), "login", "61", "128"));
        CompletableFuture<Boolean> loaded = new CompletableFuture<>();
        connector.loadContext(new CompletionCallback() {
            public void onComplete() { loaded.complete(Boolean.TRUE); }
            public void onError() { loaded.complete(Boolean.FALSE); }
        });
        assertTrue(loaded.get(10, TimeUnit.SECONDS));
        // The same MemDatabase instance is handed to both WindowManager and SecurityNames.
        MemDatabase memDb = new MemDatabase();
        WindowManager.initialize(memDb, context, null, false);
        SecurityNames.setMemDb(memDb);

        // Order matters here. The sell is filled for all 3 before the buy is placed, which is why
        // the tests expect sell EXECUTED with 3 filled and buy ON_MARKET with 0 filled.
        sell = place(OrderSideEnum.S, 3, "41.00");
        standIn.fill(sell, 3, null);
        buy = place(OrderSideEnum.B, 2, "40.00");
    }

    @AfterAll
    static void logout() {
        if (connector != null) {
            // Stops the connector only if setup got as far as creating it.
            connector.stopConnector();
        }
    }

    /** What WindowManager.createController does for a restored window, without a desktop to place it on. */
    private static HistoriaRachunkuPresenter openHistory() throws Exception {
        // Runs createData, createView with id 1L, bind, notifyEvent, setupView and startLoading in
        // that order, in one invokeAndWait on the event thread. It returns once loading has
        // started, not once it has finished, so callers poll the models.
        HistoriaRachunkuPresenter presenter = new HistoriaRachunkuPresenter(context);
        SwingUtilities.invokeAndWait(() -> {
            Object model = presenter.createData();
            HistoriaRachunkuWindow window = presenter.createView(1L, 0, null);
            presenter.bind(window, model);
            presenter.notifyEvent(window, model);
            presenter.setupView(window);
            presenter.startLoading();
        });
        return presenter;
    }

    /**
     * Linear scan for the row whose record's idZlecenia value equals id, skipping null items.
     * Returns -1 when no row matches.
     */
    private static int indexOf(HistRachunkuZleceniaTableModel model, Integer id) {
        for (int i = 0; i < model.getRowCount(); i++) {
            OrderRow r = (OrderRow) model.getItem(i);
            if (r != null && id.equals(r.getRecord().idZlecenia.getValue())) {
                return i;
            }
        }
        return -1;
    }

    private static OrderRow row(HistRachunkuZleceniaTableModel model, Integer id) {
        int i = indexOf(model, id);
        // Returns null for a missing order. The awaits use this both to wait for an order to
        // arrive and to wait for it to be filtered out.
        return i < 0 ? null : (OrderRow) model.getItem(i);
    }

    private static Object cell(HistRachunkuZleceniaTableModel model, Integer id, int column) {
        // Unwraps the ValueTriple in the cell. Callers first await the row, because indexOf gives
        // -1 for a missing order.
        return ((ValueTriple) model.getValueAt(indexOf(model, id), column)).value;
    }

    @Test
    @Timeout(60)
    void firstLoadListsOrdersTheTradeAndTheCashOperationOfAFill() throws Exception {
        HistoriaRachunkuPresenter presenter = openHistory();
        HistoriaRachunkuTabs tabs = (HistoriaRachunkuTabs) presenter.getData();
        HistRachunkuZleceniaTableModel orders = tabs.getZleceniaTab().getModel();
        // The first load is asynchronous, so both rows must be present before any cell is read.
        await(() -> row(orders, sell) != null && row(orders, buy) != null, "both orders");
        // state, side, quantity and filled quantity of each order
        assertEquals(EnumFormatter.format(OrderStatusEnum.EXECUTED), cell(orders, sell, 2));
        assertEquals(EnumFormatter.format(OrderStatusEnum.ON_MARKET), cell(orders, buy, 2));
        assertEquals(EnumFormatter.format(OrderSideEnum.S), cell(orders, sell, 4));
        assertEquals(EnumFormatter.format(OrderSideEnum.B), cell(orders, buy, 4));
        assertEquals(3, cell(orders, sell, 6));
        assertEquals(0, cell(orders, buy, 6));

        await(() -> tabs.getTransakcjeTab().getTableModel().getRowCount() > 0, "trades");
        // Only the sell was filled, so the first trade row must belong to it. Column 3 holds the
        // traded quantity, 3.
        assertEquals(sell, ((TransakcjeRecordHolder) tabs.getTransakcjeTab().getTableModel().getItem(0)).getRecord().idZlecenia);
        assertEquals(3, ((ValueTriple) tabs.getTransakcjeTab().getTableModel().getValueAt(0, 3)).value);

        HistoriaRachunkuTabPanel panel = ((HistoriaRachunkuWindow) presenter.getViewFrame()).getTabPanel();
        // Presses the cash tab's search button on the event thread, then polls that tab's model
        // from the test thread.
        SwingUtilities.invokeAndWait(() -> panel.getOperFinPanel().getMasterPanel().getExtraButton1().doClick());
        HistRachunkuOperacjeFinTableModel cash = tabs.getOperFinTab().getModel();
        await(() -> cash.getRowCount() > 0, "cash operations");
        // Each cash row groups several operations. All of them are scanned, keeping the amount of
        // the last one whose identifier equals the sell id. If none matches, booked stays null and
        // the assert fails.
        BigDecimal booked = null;
        for (int r = 0; r < cash.getRowCount(); r++) {
            for (Object o : ((HistRachunkuRow) cash.getItem(r)).getOperations()) {
                if (sell.equals(((OperacjaFinansowaBaseDTO) o).getIdentyfikator())) {
                    booked = ((OperacjaFinansowaBaseDTO) o).getKwota();
                }
            }
        }
        // 3 x 41.00 less the 5.00 commission
        assertEquals(new BigDecimal("118.00"), booked);
    }

    @Test
    @Timeout(60)
    void orderFiltersNarrowBySideAndDateRange() throws Exception {
        HistoriaRachunkuPresenter presenter = openHistory();
        HistRachunkuZleceniaTableModel orders = ((HistoriaRachunkuTabs) presenter.getData()).getZleceniaTab().getModel();
        await(() -> row(orders, sell) != null && row(orders, buy) != null, "both orders");
        OrderHistoryFilterPanel filter = ((HistoriaRachunkuWindow) presenter.getViewFrame()).getTabPanel().getZleceniaPanel().getMasterPanel();

        // buy unchecked: only sell orders; unchecking sell too keeps it checked, one side stays
        awaitIdle(filter);
        // All clicks run in one invokeAndWait, in order on the event thread. An assertion failing
        // inside it is rethrown by invokeAndWait wrapped in an InvocationTargetException, which
        // fails the test.
        SwingUtilities.invokeAndWait(() -> {
            filter.getBuyCheckBox().doClick();
            filter.getSellCheckBox().doClick();
            assertTrue(filter.getSellCheckBox().isSelected());
            filter.getExtraButton1().doClick();
        });
        // Waits until the buy row is gone after the search, then confirms that the sell row
        // stayed.
        await(() -> row(orders, buy) == null, "the buy order filtered out");
        assertNotNull(row(orders, sell));

        // both sides again, but a period that ends the day before the orders
        Date placed = row(orders, sell).getRecord().czasRejestracji;
        awaitIdle(filter);
        SwingUtilities.invokeAndWait(() -> {
            // Clicking buy again re-checks it, so both sides are on and only the period can
            // exclude the orders.
            filter.getBuyCheckBox().doClick();
            filter.getStartDate().setDate(DateUtils2.addDays(placed, -10));
            filter.getStopDate().setDate(DateUtils2.addDays(placed, -1));
            // The period radio is selected after both dates are set and before the search is
            // pressed.
            filter.getPeriodRadio().doClick();
            filter.getExtraButton1().doClick();
        });
        await(() -> row(orders, sell) == null, "the orders outside the period filtered out");
        // The buy was placed after the sell, so the same period excludes it too.
        assertNull(row(orders, buy));
    }

    @Test
    @Timeout(60)
    void detailPanelsShowTheSelectedRowOnly() throws Exception {
        // Runs on the event thread without a presenter. Anonymous subclasses expose the panels'
        // text fields for reading.
        SwingUtilities.invokeAndWait(() -> {
            // an order whose security is unknown still fills the order details
            var orderDetails = new AccountHistoryOrderDetailsPanel() {
                String currency() { return settlementCurrencyField.getText(); }
            };
            // A fresh OrderRow with only the settlement currency set and no security.
            OrderRow order = new OrderRow();
            order.getRecord().walutaRozliczenia = "PLN";
            orderDetails.fillFields(order);
            assertEquals("PLN", orderDetails.currency());

            // a trade with no known order status after an active one shows no status
            var tradeDetails = new TransakcjeDetailsPanel() {
                String status() { return statusZlecenia.getText(); }
            };
            TransakcjeRecordHolder active = new TransakcjeRecordHolder();
            active.getRecord().statusZlecenia = "A";
            tradeDetails.fillFields(active);
            // With status "A" the panel shows some non-empty status text.
            assertTrue(tradeDetails.status().length() > 0);
            // A fresh holder after the active one must clear the field to "", not keep the
            // previous row's text.
            tradeDetails.fillFields(new TransakcjeRecordHolder());
            assertEquals("", tradeDetails.status());
        });
    }

    @Test
    @Timeout(60)
    void profitAndLossAnswerWithoutAListKeepsTheTable() throws Exception {
        HistoriaRachunkuPresenter presenter = openHistory();
        HistoriaRachunkuTabs tabs = (HistoriaRachunkuTabs) presenter.getData();
        // The subclass exposes fillModel so an answer can be fed in directly.
        var loader = new HistCrrLoader(presenter) {
            void fill(HistoriaCRRCommonDTO result) { fillModel(result, tabs); }
        };
        // The row count is taken before an empty HistoriaCRRCommonDTO is filled in, and must not
        // change afterwards.
        int rows = tabs.getCrrTab().getTableModel().getRowCount();
        SwingUtilities.invokeAndWait(() -> loader.fill(new HistoriaCRRCommonDTO()));
        assertEquals(rows, tabs.getCrrTab().getTableModel().getRowCount());
    }
}
