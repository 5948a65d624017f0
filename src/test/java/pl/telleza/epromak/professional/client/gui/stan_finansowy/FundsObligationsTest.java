/*
 * Pays user 62's obligations through the funds screens against the shared EpmPlusStandIn server.
 * After login and context load, the test builds the hidden main frame and starts a daemon thread
 * that clicks the confirming button in any visible dialog and records the dialog's text in shown.
 * It then opens the funds controller, places and fills an OTP buy by RPC, and opens the
 * liabilities, withdrawal, loan repayment and tranche launch dialogs through
 * WindowManager.bindView. Between steps it waits with await or reload, which polls the funds again
 * and again. The finally block interrupts the answering thread, disposes dialogs on the event
 * thread and stops the connector.
 */
package pl.telleza.epromak.professional.client.gui.stan_finansowy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import epmplusstandin.EpmPlusStandIn;
import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.PriceTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspZlecDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.kredyt.UmowaKredytowaDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.stan.kredyt.UmowyKredytoweDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.ZlecenieDyspozycjaDTO;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.liabilities.LiabilitiesController;
import pl.telleza.epromak.professional.client.gui.liabilities.LiabilitiesData;
import pl.telleza.epromak.professional.client.gui.liabilities.LiabilitiesPanel;
import pl.telleza.epromak.professional.client.gui.loan.LoanRepaymentController;
import pl.telleza.epromak.professional.client.gui.loan.LoanRepaymentModel;
import pl.telleza.epromak.professional.client.gui.loan.LoanRepaymentPanel;
import pl.telleza.epromak.professional.client.gui.loan2.LoanLaunchController;
import pl.telleza.epromak.professional.client.gui.loan2.LoanLaunchPanel;
import pl.telleza.epromak.professional.client.gui.withdrawal.WithdrawalController;
import pl.telleza.epromak.professional.client.gui.withdrawal.WithdrawalPanel;
import pl.telleza.epromak.professional.client.utils.SecurityNames;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;
import pl.telleza.epromak.professional.client.xdp.EpmPlusConnector;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.common.util.CompletionCallback;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;

/**
 * What the account owes, paid from the funds window's screens against the epmPlus stand-in (user 62,
 * who buys with deferred payment, has a loan and a linked bank): paying an OTP purchase larger than
 * the free cash is refused with the server's reason; money taken from the bank through the
 * withdrawal form makes it payable, and the paid purchase leaves the liabilities; a loan repayment
 * lowers the credit by what it pays beyond the interest; Max puts the largest amount into the
 * repayment and tranche launch fields. Each question the client asks is answered
 * yes, as the user does. Needs a display (Xvfb); headless runs skip it.
 */
class FundsObligationsTest {

    static {
        // With DISPLAY set, headless mode is turned off before any AWT check runs in this class.
        if (System.getenv("DISPLAY") != null) {
            System.setProperty("java.awt.headless", "false");
        }
    }

    /**
     * A copy-on-write list because the answering thread adds to it while the test thread streams
     * over it inside await.
     */
    private final List<String> shown = new CopyOnWriteArrayList<String>();
    /**
     * Kept so that finally can interrupt the thread. It stays null if the test fails before
     * answerYes.
     */
    private Thread answering;

    /**
     * Checks the condition, then sleeps 100 ms, until it holds or 20 seconds pass; the
     * AssertionError names what was awaited.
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

    /** Answers Tak / OK in each question or message the client shows, noting what it said. */
    private void answerYes() {
        // Each pass scans every window about every 100 ms; only showing Dialog windows are
        // searched for a button.
        answering = new Thread(() -> {
            try {
                while (true) {
                    for (Window w : Window.getWindows()) {
                        StringBuilder text = new StringBuilder();
                        // The text collected from a dialog is kept only when a matching button was
                        // found in it.
                        AbstractButton yes = w instanceof Dialog && w.isShowing() ? button(w, text) : null;
                        if (yes != null) {
                            shown.add(text.toString());
                            // invokeAndWait performs the click on the event thread and waits for
                            // it to be handled before the next window is scanned.
                            SwingUtilities.invokeAndWait(yes::doClick);
                        }
                    }
                    Thread.sleep(100);
                }
            } catch (InterruptedException e) {
                // The interrupt from the test's finally block ends the loop here.
                return;
            } catch (java.lang.reflect.InvocationTargetException e) {
                // A failure inside the click is rethrown unchecked and ends the answering thread.
                throw new IllegalStateException(e);
            }
        });
        // As a daemon, the thread cannot keep the JVM alive after the tests.
        answering.setDaemon(true);
        answering.start();
    }

    /**
     * A depth-first walk that returns the first matching button in component order, yet keeps
     * descending to append the text of every label, text component and option pane message it
     * passes. For example, an option pane holding a message and an OK button yields that button
     * and the message text.
     */
    private static AbstractButton button(Component c, StringBuilder text) {
        AbstractButton found = null;
        // Matches only on the exact button texts Tak or OK.
        if (c instanceof AbstractButton && ("Tak".equals(((AbstractButton) c).getText()) || "OK".equals(((AbstractButton) c).getText()))) {
            found = (AbstractButton) c;
        } else if (c instanceof JLabel) {
            text.append(((JLabel) c).getText());
        } else if (c instanceof JTextComponent) {
            text.append(((JTextComponent) c).getText());
        } else if (c instanceof JOptionPane) {
            text.append(((JOptionPane) c).getMessage());
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                AbstractButton b = button(child, text);
                // An earlier match wins, so later buttons only contribute their dialog's text.
                found = found != null ? found : b;
            }
        }
        return found;
    }

    /** Re-reads the funds until the condition holds. */
    private static void reload(FundsController funds, BooleanSupplier condition, String what) throws InterruptedException {
        // Each round calls reload and sleeps 300 ms so the new answer can arrive before the
        // condition is checked; with await's own 100 ms sleep, the 20-second limit allows about 50
        // reloads.
        await(() -> {
            funds.reload();
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                return true;
            }
            return condition.getAsBoolean();
        }, what);
    }

    /**
     * Turns a callback-style RPC into a blocking call that waits up to 10 seconds; a failure
     * reaches the caller wrapped in the ExecutionException thrown by get.
     */
    private static <T> T call(java.util.function.Consumer<AsyncCallback<T>> rpc) throws Exception {
        CompletableFuture<T> f = new CompletableFuture<>();
        rpc.accept(new AsyncCallback<T>() {
            public void onSuccess(T result) { f.complete(result); }
            public void onFailure(Throwable caught) { f.completeExceptionally(caught); }
        });
        return f.get(10, TimeUnit.SECONDS);
    }

    @Test
    @Timeout(120)
    void otpPaymentBankWithdrawalAndLoanRepayment() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "the client's questions need a display");
        EpmPlusStandIn standIn = EpmPlusStandIn.shared();
        ClientContext context = new ClientContext();
        EpmPlusConnector connector = new EpmPlusConnector(context, false);
        try {
            assertTrue(connector.login(standIn.url(), "login", "62", "256"));
            CompletableFuture<Boolean> loaded = new CompletableFuture<>();
            connector.loadContext(new CompletionCallback() {
                public void onComplete() { loaded.complete(Boolean.TRUE); }
                public void onError() { loaded.complete(Boolean.FALSE); }
            });
            assertTrue(loaded.get(10, TimeUnit.SECONDS));
            // The same database is given to both WindowManager and SecurityNames.
            MemDatabase memDb = new MemDatabase();
            WindowManager.initialize(memDb, context, null, false);
            SecurityNames.setMemDb(memDb);
            // the dialogs take their owner and icon from the main window, built (hidden) as Run2 does
            SwingUtilities.invokeAndWait(() -> WindowManager.getInstance().createMainFrame(false, null));
            // Starts only after the main frame exists and before any screen can ask a question.
            answerYes();

            FundsController funds = new FundsController(context, StockExchangeUtils.getDefaultCurrency());
            FundsData data = (FundsData) funds.createData();
            SwingUtilities.invokeAndWait(() -> {
                Object window = funds.createWindow(1L, 0, null);
                funds.bind(window, data);
                funds.notifyEvent(window, data);
                funds.setupView(window);
                funds.startLoading();
            });
            // A non-null liabilities value shows that the first load has set the funds.
            await(() -> data.getLiabilities() != null, "the funds");
            // An empty invokeAndWait returns only after every event queued before it has run.
            SwingUtilities.invokeAndWait(() -> { });
            // the load worker's last step may have blanked the available funds (see FundsAfterFillTest)
            reload(funds, () -> data.getAvailable() != null, "the available funds");

            // an OTP purchase worth more than the free cash, filled
            int quantity = data.getAvailable().divide(new BigDecimal("250.00"), 0, RoundingMode.DOWN).intValue() + 10;
            BigDecimal value = new BigDecimal("250.00").multiply(BigDecimal.valueOf(quantity));
            ZlecenieDyspozycjaDTO order = new ZlecenieDyspozycjaDTO();
            order.setKodPW("PLDELTA00011");
            order.setGielda("WWA");
            order.setOferta(OrderSideEnum.B);
            order.setIloscPW(quantity);
            order.setTypLimitu(PriceTypeEnum.LIMIT);
            order.setLimitCeny(new BigDecimal("250.00"));
            // The OTP flag marks the purchase as paid later, so it becomes a liability instead of
            // being refused at order time.
            order.setOtp(Boolean.TRUE);
            PotwDyspZlecDTO placed = FundsObligationsTest.<PotwDyspZlecDTO>call(cb -> ServiceLocator.dyspozycjeServiceFacade.rejestracjaNowegoZlecenia(order, cb));
            standIn.fill(placed.getAtrybutyDyspozycji().getIdDyspozycji(), 0, null);

            LiabilitiesController liabilities = new LiabilitiesController(funds);
            SwingUtilities.invokeAndWait(() -> WindowManager.getInstance().bindView(liabilities, null));
            LiabilitiesData owed = (LiabilitiesData) liabilities.data;
            await(() -> owed.getUnpaidOtp() != null, "the liabilities");
            // Reloads until the funds report exactly the purchase value as owed.
            reload(funds, () -> data.getLiabilities().compareTo(value) == 0, "the purchase owed");
            assertEquals(0, value.compareTo(owed.getUnpaidOtp()));
            LiabilitiesPanel panel = (LiabilitiesPanel) liabilities.window.getDialogPanel();
            // The click leads to the client's question, which the answering thread confirms, and
            // then to the server's refusal, whose text is looked for in shown.
            SwingUtilities.invokeAndWait(() -> panel.getPayButton().doClick());
            await(() -> shown.stream().anyMatch(s -> s.contains("Brak wolnych \u015brodk\u00f3w na op\u0142acenie")), "the refusal");
            await(panel.getPayButton()::isEnabled, "the pay button back");

            // the bank covers the rest; the form checks the title against the shipped settings' pattern
            Properties shipped = new Properties();
            // The path is relative, so the test must run with the project root as its working
            // directory.
            try (InputStream in = new FileInputStream("conf/epmProfessional_client.cfg")) {
                shipped.load(in);
            }
            // The withdrawal form checks its title against this setting, which is copied from the
            // shipped configuration.
            AppProperties.setProperty("TytulPrzelewuWzor", shipped.getProperty("TytulPrzelewuWzor"));
            // The cash is captured before the withdrawal, so the 10000 added can be checked
            // exactly.
            BigDecimal cash = data.getCash();
            WithdrawalController withdrawal = new WithdrawalController();
            SwingUtilities.invokeAndWait(() -> WindowManager.getInstance().bindView(withdrawal, null));
            WithdrawalPanel form = (WithdrawalPanel) withdrawal.window.getDialogPanel();
            // The confirm button becomes enabled only after the bank account has loaded.
            await(form.getConfirmButton()::isEnabled, "the bank account");
            SwingUtilities.invokeAndWait(() -> {
                form.getAmountField().setText("10000");
                form.getConfirmButton().doClick();
            });
            reload(funds, () -> data.getCash().compareTo(cash.add(new BigDecimal("10000"))) == 0, "the money from the bank");

            SwingUtilities.invokeAndWait(() -> panel.getPayButton().doClick());
            reload(funds, () -> data.getLiabilities().signum() == 0, "the paid purchase");
            // The cash ends at the start plus 10000 less the purchase value. For example, 1000 +
            // 10000 - 3500 = 7500.
            assertEquals(0, cash.add(new BigDecimal("10000")).subtract(value).compareTo(data.getCash()));

            // a repayment pays the interest, then the balance
            BigDecimal credit = data.getCredit();
            // The first agreement returned by the loans RPC is used for both the repayment and the
            // tranche dialogs.
            UmowaKredytowaDTO loan = FundsObligationsTest.<UmowyKredytoweDTO>call(cb -> ServiceLocator.stanServiceFacade.kredyty(cb)).getUmowy().get(0);
            // The liabilities window is passed as the dialog's parent.
            LoanRepaymentController repayment = new LoanRepaymentController(new Rectangle(100, 100, 345, 400), loan, liabilities.window);
            SwingUtilities.invokeAndWait(() -> WindowManager.getInstance().bindView(repayment, null));
            LoanRepaymentModel model = (LoanRepaymentModel) repayment.data;
            await(() -> model.getRepayment() != null, "the amount to repay");
            // The current interest is captured now, because the repayment covers it first.
            BigDecimal interest = model.getRepayment().getOdsetkiBiezace();
            LoanRepaymentPanel repay = (LoanRepaymentPanel) repayment.window.getDialogPanel();
            // Max shows the smaller of the amount due and the free funds in the amount field
            BigDecimal max = model.getRepayment().getRazemDoSplaty().min(model.getRepayment().getDostepneSrodki());
            // Waiting until the dialog has shown its data keeps the Max click from being
            // overwritten by the dialog's first fill.
            await(() -> repay.getAvailableCashButton().getTextField().getDecimal() != null, "the repayment shown");
            SwingUtilities.invokeAndWait(() -> repay.getMaxButton().doClick());
            await(() -> repay.getRepayAmountButton().getTextField().getDecimal() != null
                    && max.compareTo(repay.getRepayAmountButton().getTextField().getDecimal()) == 0, "the repayment field to show the max");
            SwingUtilities.invokeAndWait(() -> {
                repay.getRepayAmountButton().getTextField().setText("3000");
                // setText fires no key events, so a KEY_RELEASED is dispatched for the field's key
                // listeners to take the typed amount, and only then is the repayment sent.
                repay.getRepayAmountButton().getTextField().dispatchEvent(new KeyEvent(repay.getRepayAmountButton().getTextField(),
                        KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_0, '0'));
                repay.getDownloadButton().doClick();
            });
            reload(funds, () -> data.getCredit().compareTo(credit) < 0, "the repayment");
            // Only the part above the interest lowers the credit. For example, a credit of 20000
            // with 120 interest ends at 20000 - (3000 - 120) = 17120.
            assertEquals(0, credit.subtract(new BigDecimal("3000").subtract(interest)).compareTo(data.getCredit()));

            // a tranche launch: Max shows the whole available credit in the tranche field
            LoanLaunchController launch = new LoanLaunchController(new Rectangle(100, 100, 440, 225), loan, liabilities.window);
            SwingUtilities.invokeAndWait(() -> WindowManager.getInstance().bindView(launch, null));
            LoanLaunchPanel tranche = (LoanLaunchPanel) launch.window.getDialogPanel();
            await(() -> tranche.getAvailableButton().getTextField().getDecimal() != null, "the agreement shown");
            // the dialog's own load worker fills the form once more right after it opens
            Thread.sleep(1000);
            // Max is clicked only after the pause, so the dialog's second fill cannot replace the
            // value it sets.
            SwingUtilities.invokeAndWait(() -> tranche.getMaxButton().doClick());
            // The result is compared with the available credit in the agreement read before this
            // dialog opened.
            await(() -> tranche.getTrancheButton().getTextField().getDecimal() != null
                    && loan.getDostepnyKredyt().compareTo(tranche.getTrancheButton().getTextField().getDecimal()) == 0, "the tranche field to show the max");
        } finally {
            // answerYes may never have run if an earlier step failed.
            if (answering != null) {
                answering.interrupt();
            }
            // Disposal runs later on the event thread; invokeLater does not wait, so finally goes
            // on to stop the connector at once.
            SwingUtilities.invokeLater(() -> {
                for (Window w : Window.getWindows()) {
                    if (w instanceof Dialog) {
                        w.dispose();
                    }
                }
            });
            connector.stopConnector();
        }
    }
}
