/*
 * Logs in account 61 on the shared EpmPlusStandIn server through an EpmPlusConnector, once for the
 * whole class. It waits until orders and papers are synchronised, then builds the main window and
 * marks it logged in. The tests then work the visible GUI: they send mouse events and press items
 * on the event thread, answer modal questions from a background thread, place orders through
 * ServiceLocator and poll with await until a table reacts. WindowManager and the connector are
 * shared by every test, so tests that open a table or switch accounts close or switch back where
 * later tests depend on it.
 */
package pl.telleza.epromak.professional.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import com.google.gwt.user.client.rpc.AsyncCallback;

import epmplusstandin.EpmPlusStandIn;
import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.PriceTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspZlecDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.ZlecenieDyspozycjaDTO;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.context.ConnectionStatus;
import pl.telleza.epromak.professional.client.gui.components.ConfirmingComboBox;
import pl.telleza.epromak.professional.client.gui.mvc.OrderFormView;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.SecurityNames;
import pl.telleza.epromak.professional.client.xdp.EpmPlusConnector;
import pl.telleza.epromak.professional.client.zlecenia.ZleceniaCustomFrame;
import pl.telleza.epromak.professional.common.HistoricalDataClient;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.common.util.CompletionCallback;
import pl.telleza.epromak.professional.common.memdb.Instrument2;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;

/**
 * The main window of account 61 on the epmPlus stand-in, built before the login as Run2 builds it
 * and then marked logged in as the login does: a quotes row's popup offers buy, sell and day
 * trader, and buy opens the order form with the row's instrument; choosing the other account asks
 * first. Needs a display (.ci/run runs the build in Xvfb); skipped headless.
 */
class LoggedInMenusTest {

    static {
        if (System.getenv("DISPLAY") != null) {
            System.setProperty("java.awt.headless", "false");
        }
    }

    /**
     * Instrument code used both in the in-memory database and in orders placed on the server.
     */
    static final String ACME = "PLACME000012";
    static EpmPlusConnector connector;

    /**
     * Polls every 100 ms for up to 20 s and fails with the given reason when time runs out. It is
     * used where the GUI is updated from other threads.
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
    static void mainWindowThenLogin() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "the main window needs a display");
        AppProperties.setProperty("TransactionalMode", "true");
        ClientContext context = new ClientContext();
        connector = new EpmPlusConnector(context, false);
        // Logs in as 61 with password 128. login returns false if the login is refused.
        assertTrue(connector.login(EpmPlusStandIn.shared().url(), "login", "61", "128"));
        CompletableFuture<Boolean> loaded = new CompletableFuture<>();
        // onError completes the future with false, so the assertion fails at once instead of
        // waiting out the timeout.
        connector.loadContext(new CompletionCallback() {
            public void onComplete() { loaded.complete(Boolean.TRUE); }
            public void onError() { loaded.complete(Boolean.FALSE); }
        });
        assertTrue(loaded.get(10, TimeUnit.SECONDS));
        // The window is only built after the connection is synchronised, so the tables opened
        // later already have data.
        await(() -> ConnectionStatus.CONNECTED_SYNCHRONIZED.equals(context.getConnectionState()), "orders and papers");
        // the user asks to confirm an account change
        context.getContext().getUserContext().getWybranyRachunek().getDaneRachunku().getPersonalizacjaRachunkuDTO()
                .getUstawieniaPotwierdzen().setPotwPrzyZmianieRachunku(true);
        // The quotes side uses its own in-memory database that holds only ACME.
        MemDatabase memDb = new MemDatabase();
        Instrument2 acme = new Instrument2();
        acme.shortName = ACME;
        acme.marketCode = "ACME SA";
        acme.groupName = "01";
        acme.currency = "PLN";
        memDb.getInstruments().addInstrument(ACME, acme);
        WindowManager.initialize(memDb, context, new HistoricalDataClient(null, false, false), false);
        SecurityNames.setMemDb(memDb);
        // The main frame is created and shown on the event thread.
        SwingUtilities.invokeAndWait(() -> {
            WindowManager.getInstance().createMainFrame(false, null);
            WindowManager.getInstance().getMainFrame().setVisible(true);
        });
        // what the login does once the account server has answered (LoginHandler, LoginWorker)
        WindowManager.getInstance().setXdpController(connector);
        WindowManager.getInstance().setInitialized(true);
        WindowManager.getInstance().fireLoggedIn();
    }

    @AfterAll
    static void logout() {
        // connector stays null when the class was skipped before the login.
        if (connector != null) {
            connector.stopConnector();
        }
    }

    /**
     * Matches on the end of the text, so anything before the label is allowed. Only visible and
     * enabled items count, so a hidden or disabled item counts as not offered.
     */
    private static JMenuItem shown(JPopupMenu popup, String label) {
        for (Component c : popup.getComponents()) {
            if (c instanceof JMenuItem && c.isVisible() && c.isEnabled() && ((JMenuItem) c).getText().endsWith(label)) {
                return (JMenuItem) c;
            }
        }
        return null;
    }

    @Test
    @Timeout(60)
    void quotesRowOffersBuySellAndDayTraderAndBuyOpensTheFormWithTheInstrument() throws Exception {
        SwingUtilities.invokeAndWait(() -> WindowManager.getInstance().openQuotesTables(new String[] { ACME }, "Notowania"));
        QuotesTablePanel quotes = (QuotesTablePanel) WindowManager.getInstance().getFrameMap().values().stream()
                .filter(f -> f instanceof QuotesTablePanel).findFirst().get();
        ColumnConfigTable table = quotes.getTables()[0];
        await(() -> table.getRowCount() > 0, "the instrument's row");
        Rectangle cell = table.getCellRect(0, 0, true);
        // A point 2 px inside the first cell, so the press hits row 0.
        JPopupMenu popup = rightPress(table, cell.x + 2, cell.y + 2);
        assertNotNull(shown(popup, QuotesTablePopupMenu.sellLabel));
        assertNotNull(shown(popup, QuotesTablePopupMenu.dayTraderLabel));
        JMenuItem buy = shown(popup, QuotesTablePopupMenu.buyLabel);
        SwingUtilities.invokeAndWait(buy::doClick);

        // Buy opens the order form as the selected frame.
        OrderFormView form = (OrderFormView) WindowManager.getInstance().getSelectedFrame();
        await(() -> form.getSecurityCombo().getSelectedItem() != null, "the instrument in the form");
        // The combo item is a PasswordEntry whose code must be ACME's.
        assertEquals(ACME, ((PasswordEntry) form.getSecurityCombo().getSelectedItem()).getCode());
        assertTrue(form.getBuyButton().isSelected());
    }

    /** A right-button press as X11 gives it; returns the popup it opened. */
    private static JPopupMenu rightPress(ColumnConfigTable table, int x, int y) throws Exception {
        // BUTTON3 pressed with popupTrigger true, the way X11 reports a right press, so the table
        // opens its popup on the press.
        SwingUtilities.invokeAndWait(() -> table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED,
                System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK, x, y, 1, true, MouseEvent.BUTTON3)));
        // An empty task queued behind the press runs only after everything the press queued, so
        // the popup is showing by then.
        SwingUtilities.invokeAndWait(() -> { });
        // The first element of the selected path is the popup just opened.
        return (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
    }

    @Test
    @Timeout(60)
    void emptyTableOpensItsInstrumentEditorFromThePopup() throws Exception {
        SwingUtilities.invokeAndWait(() -> WindowManager.getInstance().openQuotesTable());
        // openQuotesTable opens an empty table as the selected frame. Its table at index 1
        // receives the press.
        QuotesTablePanel empty = (QuotesTablePanel) WindowManager.getInstance().getSelectedFrame();
        JMenuItem edit = shown(rightPress(empty.getTables()[1], 5, 5), QuotesTablePopupMenu.editTableInstrumentsLabel);
        // The answerer is started before the click because the editor dialog is modal and
        // invokeAndWait blocks until it closes. Pressing Cancel closes it.
        CompletableFuture<Boolean> asked = answer(I18n.getMessage("SelectStocksDialog.cancelButton"));
        SwingUtilities.invokeAndWait(edit::doClick);
        // asked is only done if some dialog showed the cancel button.
        assertTrue(asked.isDone(), "no table editor");
        // Closes the table so it does not stay on the shared desktop.
        SwingUtilities.invokeAndWait(empty::doDefaultCloseAction);
    }

    @Test
    @Timeout(60)
    void choosingTheOtherAccountAsksFirst() throws Exception {
        ConfirmingComboBox accounts = (ConfirmingComboBox) WindowManager.getInstance().getMenuBar().getAccountCombo();
        int selected = accounts.getSelectedIndex();
        CompletableFuture<Boolean> asked = answer(I18n.getMessage("MainMenubar.potwPrzedNo"));
        // Picks whichever index is not selected. The question is answered No, so the combo must
        // stay on the old account.
        SwingUtilities.invokeAndWait(() -> accounts.setSelectedIndex(selected == 0 ? 1 : 0));
        assertTrue(asked.isDone(), "no question before the account change");
        assertEquals(selected, accounts.getSelectedIndex());
    }

    /** A limit buy of ACME placed through the client's order facade, as the order form sends it. */
    private static void buyAcme(int quantity, String limit) throws Exception {
        ZlecenieDyspozycjaDTO order = new ZlecenieDyspozycjaDTO();
        order.setKodPW(ACME);
        order.setGielda("WWA");
        order.setOferta(OrderSideEnum.B);
        order.setIloscPW(quantity);
        order.setTypLimitu(PriceTypeEnum.LIMIT);
        order.setLimitCeny(new BigDecimal(limit));
        CompletableFuture<PotwDyspZlecDTO> placed = new CompletableFuture<>();
        ServiceLocator.dyspozycjeServiceFacade.rejestracjaNowegoZlecenia(order, new AsyncCallback<PotwDyspZlecDTO>() {
            public void onSuccess(PotwDyspZlecDTO result) { placed.complete(result); }
            public void onFailure(Throwable caught) { placed.completeExceptionally(caught); }
        });
        // Waits for the confirmation. A refusal is rethrown as ExecutionException and fails the
        // test.
        placed.get(10, TimeUnit.SECONDS);
    }

    @Test
    @Timeout(60)
    void aWizardOrdersTableShowsTheOrdersOfTheAccountSwitchedTo() throws Exception {
        buyAcme(10, "40.00");
        // the wizard's standard orders table
        SwingUtilities.invokeAndWait(() -> WindowManager.getInstance().openOrdersStandardTable());
        JTable orders = ((ZleceniaCustomFrame) WindowManager.getInstance().getFrameMap().values().stream()
                .filter(f -> f instanceof ZleceniaCustomFrame).findFirst().get()).getTablesEpm()[0];
        // The order placed above for 61 must show up first, so the switch below has rows to clear.
        await(() -> orders.getRowCount() > 0, "the order of 61");

        // what the account combo does once the switch is confirmed
        switchTo(8001);
        // 8001 has no orders: no rows, and none of 61's left on screen as blank rows
        await(() -> orders.getRowCount() == 0 && orders.getHeight() == 0, "the orders of 8001");
        // Switches back so that later tests see account 61.
        switchTo(61);
    }

    @Test
    @Timeout(60)
    void aWizardOrdersTableTakesANewFontAfterAnOrderCame() throws Exception {
        SwingUtilities.invokeAndWait(() -> WindowManager.getInstance().openOrdersStandardTable());
        ColumnConfigTable orders = ((ZleceniaCustomFrame) WindowManager.getInstance().getFrameMap().values().stream()
                .filter(f -> f instanceof ZleceniaCustomFrame).findFirst().get()).getTablesEpm()[0];
        // what the font dialog does to the table, once before the order and once after it
        SwingUtilities.invokeAndWait(() -> orders.setRowHeightFromFontSize(12));
        // The row count is read before the order, so the wait below can see the new row.
        int before = orders.getRowCount();
        buyAcme(5, "39.00");
        await(() -> orders.getRowCount() > before, "the new order in the table");
        // read in the same task: a paint that comes between may size the rows to the old font again
        int[] height = new int[1];
        SwingUtilities.invokeAndWait(() -> {
            orders.setRowHeightFromFontSize(14);
            height[0] = orders.getRowHeight();
        });
        // The height was read in the same event-thread task as the change to 14.
        assertEquals(21, height[0]);
    }

    private static void switchTo(int account) throws Exception {
        CompletableFuture<Boolean> switched = new CompletableFuture<>();
        // changeAccount reports through the callback: redo when the switch went through, undo when
        // it was reverted. The future records which one happened.
        SwingUtilities.invokeAndWait(() -> WindowManager.getInstance().changeAccount(account, new SelectionCallback() {
            public void undo() { switched.complete(Boolean.FALSE); }
            public void redo() { switched.complete(Boolean.TRUE); }
        }));
        assertTrue(switched.get(10, TimeUnit.SECONDS));
    }

    /** Presses the button of the first question shown; completes once it has. */
    private static CompletableFuture<Boolean> answer(String button) {
        CompletableFuture<Boolean> asked = new CompletableFuture<>();
        // A daemon thread checks the shown dialogs every 100 ms. complete returns true only for
        // the first match, so the button is pressed once and the loop then ends. The click is
        // handed to the event thread.
        Thread t = new Thread(() -> {
            while (!asked.isDone()) {
                for (Window w : Window.getWindows()) {
                    AbstractButton b = w instanceof Dialog && w.isShowing() ? find(w, button) : null;
                    if (b != null && asked.complete(Boolean.TRUE)) {
                        SwingUtilities.invokeLater(b::doClick);
                    }
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    // An interrupt ends the loop without an answer.
                    return;
                }
            }
        });
        // Daemon, so a question that never comes does not keep the JVM alive.
        t.setDaemon(true);
        t.start();
        return asked;
    }

    /**
     * Depth-first search for a button whose text equals the given text exactly. Returns null if
     * there is none.
     */
    private static AbstractButton find(Component c, String text) {
        if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
            return (AbstractButton) c;
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                AbstractButton b = find(child, text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
