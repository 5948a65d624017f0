package pl.telleza.epromak.professional.client.gui.mvc.order;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.google.gwt.user.client.rpc.AsyncCallback;

import epmplusstandin.EpmPlusStandIn;
import pl.telleza.epromak.epmplus.api.client.rpc.IApiDyspozycjeServiceFacadeAsync;
import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.ParametryAplikacjiDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.ParametrySesjiGieldowejDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.personalizacja.UstawieniaPotwierdzenDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.rynki.GieldaDTO;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.context.ConnectionStatus;
import pl.telleza.epromak.professional.client.context.Zlecenia;
import pl.telleza.epromak.professional.client.date.DateFilter;
import pl.telleza.epromak.professional.client.gui.DatePicker;
import pl.telleza.epromak.professional.client.gui.PasswordEntry;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;
import pl.telleza.epromak.professional.client.utils.SecurityNames;
import pl.telleza.epromak.professional.client.xdp.EpmPlusConnector;
import pl.telleza.epromak.professional.common.common.util.CompletionCallback;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;

/**
 * The new-order form against the epmPlus stand-in, as the user fills it in: side, paper, quantity,
 * limit, Send. Buy and sell orders reach the account; one without a quantity is refused by the
 * form and not sent; an order opened for modification or repeated fills the form and is sent
 * again, its exchange set on the event thread, and Send comes back after a modification lost on
 * the network; a foreign buy may stay valid until the buy limit; an empty trigger confirmed before
 * a paper is chosen is taken.
 * The form's date fields need a display (run with java.awt.headless=false under X, e.g.
 * Xvfb); headless runs skip this. The account's confirm-before/after-send settings are switched
 * off, as a user may do, so no modal question stops the form.
 */
class NewOrderFormTest {

    static {
        // The property is set in a static initialiser, before any AWT class asks whether it is
        // headless, and only when a DISPLAY variable exists.
        if (System.getenv("DISPLAY") != null) {
            System.setProperty("java.awt.headless", "false");
        }
    }

    static ClientContext context;
    static EpmPlusConnector connector;
    /**
     * Holds the names of the facade methods called through the proxy. A test clears it before an
     * attempt whose requests it counts.
     */
    static final List<String> sent = new ArrayList<String>();
    static IApiDyspozycjeServiceFacadeAsync facade;
    /**
     * Set by the test thread and read by the proxy, which may run on another thread. It fails only
     * the next request: the proxy clears it once read.
     */
    static volatile RuntimeException failNext;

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
        // When this assumption fails in the @BeforeAll method, every test in the class is skipped
        // and connector stays null.
        assumeFalse(GraphicsEnvironment.isHeadless(), "the order form needs a display");
        context = new ClientContext();
        MemDatabase memDb = new MemDatabase();
        // Unlike the IPO test, WindowManager is initialised here before the login.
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
        await(() -> ConnectionStatus.CONNECTED_SYNCHRONIZED.equals(context.getConnectionState()), "orders and papers");
        // These settings belong to the loaded context's chosen account. Switching them off stops
        // the form from asking questions before and after Send.
        UstawieniaPotwierdzenDTO confirm = context.getContext().getUserContext().getWybranyRachunek().getDaneRachunku()
                .getPersonalizacjaRachunkuDTO().getUstawieniaPotwierdzen();
        confirm.setPotwPrzedWyslaniemDysp(false);
        confirm.setPotwPoWyslaniuDysp(false);
        // Every request the form sends still goes to the stand-in; the names are noted.
        facade = ServiceLocator.dyspozycjeServiceFacade;
        ServiceLocator.dyspozycjeServiceFacade = (IApiDyspozycjeServiceFacadeAsync) Proxy.newProxyInstance(
                NewOrderFormTest.class.getClassLoader(), new Class[] { IApiDyspozycjeServiceFacadeAsync.class },
                (proxy, method, args) -> {
                    sent.add(method.getName());
                    RuntimeException failure = failNext;
                    failNext = null;
                    if (failure != null) {
                        ((AsyncCallback) args[args.length - 1]).onFailure(failure);
                        return null;
                    }
                    return method.invoke(facade, args);
                });
    }

    @AfterAll
    static void logout() {
        // Skipped when login never ran. The original facade is put back before the connector
        // stops.
        if (connector != null) {
            ServiceLocator.dyspozycjeServiceFacade = facade;
            connector.stopConnector();
        }
    }

    /**
     * The controller is created on the event thread and handed back through a one-element array.
     */
    private static OrderEntryController form() throws Exception {
        OrderEntryController[] c = new OrderEntryController[1];
        SwingUtilities.invokeAndWait(() -> c[0] = new OrderEntryController(1L, 0, "", false, new String[0], null, false, false, null, null));
        return c[0];
    }

    /** Fills the form as a user does and presses Send; returns the id of the order the account got. */
    private static Zlecenia.Record send(OrderEntryController f, boolean buy, String quantity, String limit) throws Exception {
        choose(f, buy);
        return pressSend(f, () -> {
            f.view.getQuantityField().setText(quantity);
            f.view.getPriceLimitCombo().getEditor().setItem(limit);
        });
    }

    private static void choose(OrderEntryController f, boolean buy) throws Exception {
        // selectedPaper is cleared first so the await below waits for freshly loaded data and not
        // for a paper left over from an earlier order.
        f.selectedPaper = null;
        SwingUtilities.invokeAndWait(() -> {
            (buy ? f.view.getBuyButton() : f.view.getSellButton()).doClick();
            for (int i = 0; i < f.view.getSecurityCombo().getItemCount(); i++) {
                if ("PLACME000012".equals(((PasswordEntry) f.view.getSecurityCombo().getItemAt(i)).getCode())) {
                    f.view.getSecurityCombo().setSelectedIndex(i);
                }
            }
            // Firing the popup's closing event makes the combo act on the chosen item, as closing
            // its list does.
            f.view.getSecurityCombo().firePopupMenuWillBecomeInvisible();
        });
        await(() -> f.selectedPaper != null, "the paper's data");
        // An empty invokeAndWait lets events still queued on the event thread run before the form
        // is filled.
        SwingUtilities.invokeAndWait(() -> { });
    }

    private static Zlecenia.Record pressSend(OrderEntryController f, Runnable edit) throws Exception {
        // Takes the ids before Send and waits until there are more, and until the form clears its
        // paper. The difference is expected to hold the one new order, and its first element is
        // returned.
        Set<Integer> before = ids();
        SwingUtilities.invokeAndWait(() -> {
            edit.run();
            f.view.getSubmitButton().doClick();
        });
        await(() -> ids().size() > before.size(), "a new order on the account");
        // the form empties its paper once the account has confirmed the order
        await(() -> f.view.getSecurityCombo().getValue() == null, "the form's reset");
        Set<Integer> added = ids();
        added.removeAll(before);
        return context.getOrders().getRecord(61, added.iterator().next());
    }

    private static Set<Integer> ids() {
        Set<Integer> ids = new HashSet<Integer>();
        Zlecenia.Record[] records = context.getOrders().getRecords(61);
        // A null array from getRecords counts as no orders.
        for (int i = 0; records != null && i < records.length; i++) {
            ids.add(records[i].idZlecenia.getIntValue());
        }
        return ids;
    }

    @Test
    void buyAndSellReachTheAccountAndAnOrderWithoutQuantityIsNotSent() throws Exception {
        OrderEntryController f = form();
        Zlecenia.Record buy = send(f, true, "10", "40.00");
        assertEquals(OrderSideEnum.B, buy.ofertaEnum);
        assertEquals(Integer.valueOf(10), buy.iloscNaZleceniu);
        // Both limits are compared as BigDecimal with compareTo, so a difference of scale alone
        // does not fail.
        assertEquals(0, new BigDecimal("40.00").compareTo(new BigDecimal(buy.limit.toString())));

        Zlecenia.Record sell = send(f, false, "5", "41.00");
        assertEquals(OrderSideEnum.S, sell.ofertaEnum);
        assertEquals(Integer.valueOf(5), sell.iloscNaZleceniu);

        // The list is cleared so only requests from the quantity-less attempt below are counted.
        sent.clear();
        choose(f, true);
        SwingUtilities.invokeAndWait(() -> {
            f.view.getQuantityField().setText("");
            f.view.getPriceLimitCombo().getEditor().setItem("40.00");
            f.view.getSubmitButton().doClick();
        });
        assertEquals(List.of(), sent, "an order without a quantity is refused by the form");
        // After refusing the order the form leaves Send enabled.
        assertTrue(f.view.getSubmitButton().isEnabled());
    }

    @Test
    void aFormOpenedForAnInstrumentShowsItsPaper() throws Exception {
        // as WindowManager.openNewOrder opens it from a quotes row
        OrderEntryController[] c = new OrderEntryController[1];
        // The instrument code is passed to the constructor, and the form is expected to load that
        // paper itself.
        SwingUtilities.invokeAndWait(() -> c[0] = new OrderEntryController(2L, 0, "", false, new String[0], "PLACME000012", true, false, null, null));
        await(() -> c[0].selectedPaper != null && c[0].view.getSecurityCombo().getValue() != null, "the paper in the form");
        assertEquals("PLACME000012", ((PasswordEntry) c[0].view.getSecurityCombo().getValue()).getCode());
    }

    @Test
    void anOrderOpenedForModificationOrRepeatIsSentFromTheFilledForm() throws Exception {
        Zlecenia.Record placed = send(form(), true, "10", "40.00");
        int id = placed.idZlecenia.getIntValue();

        // what the orders window's Modify button does with the selected order
        OrderEntryController modify = form();
        // Loads the placed order by id. The quantity 10 appearing in the field shows the form is
        // filled.
        modify.loadModifiedOrderData(id);
        await(() -> Integer.valueOf(10).equals(modify.view.getQuantityField().getInteger()), "the order in the form");
        // the first Send is lost on the network; the button comes back for another try
        failNext = new RuntimeException("connection reset");
        SwingUtilities.invokeAndWait(() -> modify.view.getSubmitButton().doClick());
        await(() -> modify.view.getSubmitButton().isEnabled(), "Send enabled again");
        SwingUtilities.invokeAndWait(() -> {
            modify.view.getQuantityField().setText("15");
            modify.view.getSubmitButton().doClick();
        });
        // Quantity 15 under the same id shows the second attempt modified the order, and the
        // recorded method name shows it went out as a modification request.
        await(() -> Integer.valueOf(15).equals(context.getOrders().getRecord(61, id).iloscNaZleceniu), "the modified quantity");
        assertTrue(sent.contains("rejestracjaModyfikacjiZlecenia"));

        // Repeat: the same order as a new one
        OrderEntryController repeat = form();
        // Repeat loads the modified order, so 15 is awaited. It is then sent unchanged and must
        // come back under a new id with the same side, quantity and paper.
        repeat.loadOrderData(id);
        await(() -> Integer.valueOf(15).equals(repeat.view.getQuantityField().getInteger()), "the order in the form");
        Zlecenia.Record again = pressSend(repeat, () -> { });
        assertTrue(again.idZlecenia.getIntValue() != id);
        assertEquals(OrderSideEnum.B, again.ofertaEnum);
        assertEquals(Integer.valueOf(15), again.iloscNaZleceniu);
        assertEquals(placed.walor, again.walor);
    }

    @Test
    void anEmptyTriggerConfirmedBeforeAPaperIsChosenIsTaken() throws Exception {
        OrderEntryController f = form();
        // throws out of invokeAndWait if the trigger listener fails
        SwingUtilities.invokeAndWait(() -> {
            // postActionEvent fires the field's action listeners as Enter would, with an empty
            // text and no paper chosen.
            f.view.getActivationLimitField().setText("");
            f.view.getActivationLimitField().postActionEvent();
        });
    }

    @Test
    void anOrderLoadedIntoTheFormSetsItsExchangeOnTheEventThread() throws Exception {
        int id = send(form(), true, "10", "40.00").idZlecenia.getIntValue();
        OrderEntryController repeat = form();
        // Synchronised because the listener adds to it on the event thread while the test thread
        // reads it.
        List<Boolean> onEventThread = Collections.synchronizedList(new ArrayList<Boolean>());
        SwingUtilities.invokeAndWait(() -> repeat.view.getExchangeCombo()
                .addActionListener(e -> onEventThread.add(SwingUtilities.isEventDispatchThread())));
        repeat.loadOrderData(id);
        await(() -> Integer.valueOf(10).equals(repeat.view.getQuantityField().getInteger()), "the order in the form");
        // Passes only if at least one exchange change was seen and every one of them happened on
        // the event thread.
        assertTrue(!onEventThread.isEmpty() && !onEventThread.contains(Boolean.FALSE), "exchange combo changed off the event thread");
    }

    @Test
    void aBuyOnAForeignExchangeMayBeValidUntilTheBuyLimit() throws Exception {
        // The account may trade on a foreign exchange whose session is known; there a buy order may
        // stay valid for 30 days, a sell order for 5.
        GieldaDTO foreign = StockExchangeUtils.createExchangeDto("XNYS");
        // The markets list, the session map and the parameters all belong to the shared context.
        // Originals are saved here and restored in the finally block.
        List<GieldaDTO> markets = context.getContext().getUserContext().getWybranyRachunek().getDaneRachunku()
                .getUprawnieniaRachunku().getRynkiZagraniczne().getRynkiZagraniczne();
        Map<String, ParametrySesjiGieldowejDTO> sessions = context.getContext().getSystemContext().getParametrySesjiGdieldowejMap();
        ParametryAplikacjiDTO parameters = context.getContext().getSystemContext().getParametryAplikacji();
        Integer buyCap = parameters.getForeignMarketBuyOrderMaxValidity();
        Integer sellCap = parameters.getForeignMarketSellOrderMaxValidity();
        markets.add(foreign);
        // XNYS gets a copy of the default exchange's session parameters, so the foreign exchange
        // has a known session.
        sessions.put("XNYS", sessions.get(StockExchangeUtils.getDefaultExchangeId()));
        parameters.setForeignMarketBuyOrderMaxValidity(Integer.valueOf(30));
        parameters.setForeignMarketSellOrderMaxValidity(Integer.valueOf(5));
        try {
            OrderEntryController f = form();
            SwingUtilities.invokeAndWait(() -> {
                f.view.getBuyButton().doClick();
                f.view.getExchangeCombo().setSelectedItem(foreign);
                f.view.getExchangeCombo().firePopupMenuWillBecomeInvisible();
            });
            SwingUtilities.invokeAndWait(() -> { });
            // The validity field's model is a DatePicker. Its private dateFilter field is read
            // through reflection to ask which dates may be chosen.
            Field dateFilter = DatePicker.class.getDeclaredField("dateFilter");
            dateFilter.setAccessible(true);
            // Twenty days is past the sell limit of 5 but within the buy limit of 30, so an
            // available date shows the buy limit applies to this buy order.
            Calendar in20Days = Calendar.getInstance();
            in20Days.add(Calendar.DATE, 20);
            assertTrue(((DateFilter) dateFilter.get(f.view.getValidityDateField().getModel())).isAvailable(in20Days.getTime()));
        } finally {
            markets.remove(foreign);
            sessions.remove("XNYS");
            parameters.setForeignMarketBuyOrderMaxValidity(buyCap);
            parameters.setForeignMarketSellOrderMaxValidity(sellCap);
        }
    }
}
