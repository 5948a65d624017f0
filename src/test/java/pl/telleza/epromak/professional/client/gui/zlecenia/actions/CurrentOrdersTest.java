/*
 * Logs in once as user 61 for the whole class. It builds the orders and transactions windows
 * through the open helper, places orders through ServiceLocator, and waits on the tables' models
 * for pushed changes. Context and connector are static because @BeforeAll and @AfterAll are
 * static. Both are shared by every test, as is the EpmPlusStandIn session, so orders placed in one
 * test remain for the others. The last two tests check the transactions detail panel and sorting
 * with records built by hand and need no server.
 */
package pl.telleza.epromak.professional.client.gui.zlecenia.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.awt.Component;
import java.awt.Container;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import epmplusstandin.EpmPlusStandIn;
import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.OrderStatusEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.PriceTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspZlecDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.ZlecenieDyspozycjaDTO;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.context.ConnectionStatus;
import pl.telleza.epromak.professional.client.context.Transakcje;
import pl.telleza.epromak.professional.client.context.Zlecenia;
import pl.telleza.epromak.professional.client.gui.TableTreeNode;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.historia_rachunku.transakcje.TransakcjeRecordHolder;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.Controller;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.AbstractFormWindow;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.MasterDetailPanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.BaseTableModel;
import pl.telleza.epromak.professional.client.transakcje_new_framework.TransakcjeController;
import pl.telleza.epromak.professional.client.transakcje_new_framework.TransakcjeDetailsPanel;
import pl.telleza.epromak.professional.client.transakcje_new_framework.TransakcjePanel;
import pl.telleza.epromak.professional.client.transakcje_new_framework.TransakcjeTableHolder;
import pl.telleza.epromak.professional.client.transakcje_new_framework.TransakcjeTableModel;
import pl.telleza.epromak.professional.client.transakcje_new_framework.TransakcjeWindow;
import pl.telleza.epromak.professional.client.utils.SecurityNames;
import pl.telleza.epromak.professional.client.xdp.EpmPlusConnector;
import pl.telleza.epromak.professional.client.zlecenia_new_framework.OrdersController;
import pl.telleza.epromak.professional.client.zlecenia_new_framework.ZleceniaPanel2;
import pl.telleza.epromak.professional.client.zlecenia_new_framework.ZleceniaWindow;
import pl.telleza.epromak.professional.common.common.util.CompletionCallback;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.ValueFormatter;

/**
 * The current-orders and current-transactions windows against the epmPlus stand-in: their
 * controllers load the account's orders and follow the pushes, the Cancel button's request for the
 * selected row cancels the order, and a fill shows as a transaction and as the executed quantity.
 * The windows are built as WindowManager.createController builds them, without a desktop.
 */
class CurrentOrdersTest {

    static ClientContext context;
    static EpmPlusConnector connector;

    /**
     * Polls every 100 ms for up to 20 seconds. The condition runs on the test thread, so table
     * models are read outside the event dispatch thread.
     */
    static void await(BooleanSupplier condition, String what) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(100);
        }
    }

    @BeforeAll
    static void login() throws Exception {
        context = new ClientContext();
        MemDatabase memDb = new MemDatabase();
        WindowManager.initialize(memDb, context, null, false);
        SecurityNames.setMemDb(memDb);
        connector = new EpmPlusConnector(context, false);
        assertTrue(connector.login(EpmPlusStandIn.shared().url(), "login", "61", "128"));
        CompletableFuture<Boolean> loaded = new CompletableFuture<>();
        connector.loadContext(new CompletionCallback() {
            public void onComplete() { loaded.complete(Boolean.TRUE); }
            public void onError() { loaded.complete(Boolean.FALSE); }
        });
        assertTrue(loaded.get(10, TimeUnit.SECONDS));
        // A loaded context is not enough: orders are placed only once the connection state reports
        // CONNECTED_SYNCHRONIZED.
        await(() -> ConnectionStatus.CONNECTED_SYNCHRONIZED.equals(context.getConnectionState()), "orders and papers");
    }

    @AfterAll
    static void logout() {
        connector.stopConnector();
    }

    /**
     * Everything up to endAction runs in one invokeAndWait on the event dispatch thread, while
     * startLoading is called afterwards from the test thread. A one-element array carries the
     * window out of the lambda, whose locals must be effectively final.
     */
    private static AbstractFormWindow open(Controller controller) throws Exception {
        AbstractFormWindow[] w = new AbstractFormWindow[1];
        SwingUtilities.invokeAndWait(() -> {
            Object model = controller.createData();
            w[0] = (AbstractFormWindow) controller.createWindow(1L, 0, null);
            w[0].setViewModel(controller);
            controller.bind(w[0], model);
            controller.notifyEvent(w[0], model);
            // Only a master-detail panel that has a row header table has its model released, and
            // this happens before setupView.
            if (w[0].getPanel() instanceof MasterDetailPanel && ((MasterDetailPanel) w[0].getPanel()).getRowHeaderTable() != null) {
                controller.release(model);
            }
            controller.setupView(w[0]);
            controller.open(w[0]);
            w[0].endAction(model);
        });
        controller.startLoading();
        return w[0];
    }

    /**
     * Places a limit buy of quantity shares at 40.00. It blocks up to 10 seconds for the
     * confirmation and returns the order id from it.
     */
    private static int place(int quantity) throws Exception {
        ZlecenieDyspozycjaDTO order = new ZlecenieDyspozycjaDTO();
        order.setKodPW("PLACME000012");
        order.setGielda("WWA");
        order.setOferta(OrderSideEnum.B);
        order.setIloscPW(quantity);
        order.setTypLimitu(PriceTypeEnum.LIMIT);
        order.setLimitCeny(new BigDecimal("40.00"));
        CompletableFuture<PotwDyspZlecDTO> placed = new CompletableFuture<>();
        ServiceLocator.dyspozycjeServiceFacade.rejestracjaNowegoZlecenia(order, new AsyncCallback<PotwDyspZlecDTO>() {
            public void onSuccess(PotwDyspZlecDTO result) { placed.complete(result); }
            public void onFailure(Throwable caught) { placed.completeExceptionally(caught); }
        });
        return placed.get(10, TimeUnit.SECONDS).getAtrybutyDyspozycji().getIdDyspozycji();
    }

    /** The model row of the order, -1 while the table does not show it. */
    private static int row(BaseTableModel model, int id) {
        // Linear search of the model's rows by order id. Rows that are not order records are
        // skipped.
        for (int i = 0; i < model.getRowCount(); i++) {
            Object item = model.getItem(i);
            if (item instanceof Zlecenia.Record && ((Zlecenia.Record) item).idZlecenia.getIntValue() == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Collects the text of every text component under c, recursing into other containers. A text
     * component's own children are not visited.
     */
    private static List<String> texts(Container c) {
        List<String> texts = new ArrayList<>();
        for (Component child : c.getComponents()) {
            if (child instanceof JTextComponent) {
                texts.add(((JTextComponent) child).getText());
            } else if (child instanceof Container) {
                texts.addAll(texts((Container) child));
            }
        }
        return texts;
    }

    @Test
    void cancelOfTheSelectedOrderAndAFillReachTheOrdersAndTransactionsTables() throws Exception {
        // Two orders: one to cancel and one of 20 shares to fill completely later.
        int cancelled = place(10);
        int filled = place(20);
        // Waits on the second order, the one placed last, reaching the context's orders.
        await(() -> context.getOrders().getRecord(61, filled) != null, "the pushed orders");
        // A controller listens from its constructor on and needs its window for every record, as
        // when the menu opens it: the pushes above are delivered first.
        Thread.sleep(500);
        OrdersController orders = new OrdersController(context);
        ZleceniaPanel2 panel = (ZleceniaPanel2) ((ZleceniaWindow) open(orders)).getPanel();
        JTable table = panel.getTable();
        BaseTableModel model = (BaseTableModel) table.getModel();
        // Both rows must be present before any selection, because row returns -1 for an order not
        // yet shown.
        await(() -> row(model, cancelled) >= 0 && row(model, filled) >= 0, "both orders in the table");

        // With a single row selected, the controller's entries are just that order's id.
        SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(row(model, cancelled), row(model, cancelled)));
        assertEquals(java.util.List.of(cancelled), orders.getEntries());
        assertTrue(panel.getModifyButton().isEnabled() && panel.getClearButtonRef().isEnabled() && panel.getRepeatButton().isEnabled());
        // what the Cancel button sends once the user has confirmed
        new CancelOrdersThread(new CancelOrdersAction(orders), orders.getEntries()).run();
        // The cancel request runs synchronously on the test thread through run(). The new state
        // arrives by push and is awaited in the table model.
        await(() -> OrderStatusEnum.CANCELLED.equals(((Zlecenia.Record) model.getItem(row(model, cancelled))).getStanEnum()),
                "the cancelled state in the table");
        // a cancelled order can be repeated, no longer modified or cancelled
        SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(row(model, cancelled), row(model, cancelled)));
        assertTrue(panel.getRepeatButton().isEnabled());
        assertFalse(panel.getModifyButton().isEnabled() || panel.getClearButtonRef().isEnabled());

        TransakcjeController transactions = new TransakcjeController(context);
        BaseTableModel trades = (BaseTableModel) ((TransakcjePanel) ((TransakcjeWindow) open(transactions)).getPanel()).getTable().getModel();
        // the user looks at the order's details when its fill is pushed: the details follow it
        SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(row(model, filled), row(model, filled)));
        // Fills all 20 at 39.95 while the row is selected. 20 × 39.95 = 799.00 is the value then
        // looked for in the detail panel.
        EpmPlusStandIn.shared().fill(filled, 20, new BigDecimal("39.95"));
        await(() -> Integer.valueOf(20).equals(((Zlecenia.Record) model.getItem(row(model, filled))).iloscZrealizowana),
                "the executed quantity in the orders table");
        // Compared in the ValueFormatter.format2 form, so it matches the panel's formatted text.
        await(() -> texts(panel.getDetailPanel()).contains(ValueFormatter.format2(new BigDecimal("799.00"))),
                "the transaction value in the details");
        await(() -> {
            for (int i = 0; i < trades.getRowCount(); i++) {
                Transakcje.Record t = (Transakcje.Record) trades.getItem(i);
                // A trade matches on quantity 20 and price 39.95. Calling equals on the boxed
                // constants tolerates a null field without throwing.
                if (Integer.valueOf(20).equals(t.ilosc) && Double.valueOf(39.95).equals(t.kurs)) {
                    return true;
                }
            }
            return false;
        }, "the trade in the transactions table");
    }

    @Test
    void detailsOfATradeWithoutASecurityShowItsPrice() throws Exception {
        // a trade whose record carries no security object
        TransakcjeRecordHolder trade = new TransakcjeRecordHolder();
        // Only note number, quantity and price are set, and the record's security stays unset.
        trade.getRecord().numerNoty = "N1";
        trade.getRecord().ilosc = 10;
        trade.getRecord().kurs = 39.95;
        TransakcjeDetailsPanel details = new TransakcjeDetailsPanel();
        SwingUtilities.invokeAndWait(() -> details.fillFields(trade));
        // The expected price text uses a two-decimal DecimalFormat in the default locale, so the
        // check holds whatever decimal separator that locale uses.
        assertEquals(new java.text.DecimalFormat("#.00").format(39.95), ((JTextComponent) details.createComponent(TableTreeNode.KURS)).getText());
        assertEquals(TableTreeNode.KURS.getDisplayName(), details.createLabel(TableTreeNode.KURS).getText());
    }

    @Test
    void sortingTheTransactionsByPriceKeepsATradeWithoutAPrice() throws Exception {
        TransakcjeTableHolder holder = new TransakcjeTableHolder();
        String[] notes = {"N0", "N1", "N2"};
        // The third trade has no price at all.
        Double[] prices = {40.10, 39.90, null};
        Transakcje.Record[] trades = new Transakcje.Record[3];
        for (int i = 0; i < 3; i++) {
            trades[i] = new Transakcje.Record();
            trades[i].numerNoty = notes[i];
            trades[i].kurs = prices[i];
        }
        holder.addRecords(trades);
        TransakcjeTableModel model = holder.getTableModel();
        SwingUtilities.invokeAndWait(() -> {
            // The model is given a table before it is sorted on column 6.
            model.setTable(new JTable(model));
            model.sortByColumn(6, true);
        });
        List<String> order = new ArrayList<>();
        for (int i = 0; i < model.getRowCount(); i++) {
            order.add(((Transakcje.Record) model.getItem(i)).numerNoty);
        }
        // Ascending by price gives N1 at 39.90, then N0 at 40.10, and the trade without a price is
        // kept, in last place.
        assertEquals(List.of("N1", "N0", "N2"), order);
    }
}
