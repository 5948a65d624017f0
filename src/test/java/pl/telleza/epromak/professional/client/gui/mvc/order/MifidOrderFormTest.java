/*
 * Logs in as account 62 through the shared EpmPlusStandIn, waits for synchronization and switches
 * off both order confirmations. It then drives OrderEntryController's view: buy, pick the security
 * by code, enter quantity 100 at 7.30 and submit. The modal Mifid2QuestionDialog is found among
 * the open windows. Its message is compared with the context's SEND_TO_ANOTHER_MARKET translation,
 * and the account must show no order for the ISIN yet. Pressing OK must then bring the order into
 * the account's records.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import epmplusstandin.EpmPlusStandIn;
import pl.telleza.epromak.epmplus.api.dto.enums.MifidParametrizedTranslationsEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.personalizacja.UstawieniaPotwierdzenDTO;
import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.context.ConnectionStatus;
import pl.telleza.epromak.professional.client.context.Zlecenia;
import pl.telleza.epromak.professional.client.gui.PasswordEntry;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.mifid2.Mifid2QuestionDialog;
import pl.telleza.epromak.professional.client.utils.SecurityNames;
import pl.telleza.epromak.professional.client.xdp.EpmPlusConnector;
import pl.telleza.epromak.professional.common.common.util.CompletionCallback;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;

/**
 * The new-order form of the stand-in's MiFID II user (62, a retail client): a buy of CRL, whose
 * ISIN set is outside the client's target market, asks the client's MiFID II question first, and
 * the order reaches the account once the client accepts. Needs a display (see NewOrderFormTest).
 */
class MifidOrderFormTest {

    static {
        // The property must be set before AWT reads the headless state. Without DISPLAY, login
        // skips the class through assumeFalse.
        if (System.getenv("DISPLAY") != null) {
            System.setProperty("java.awt.headless", "false");
        }
    }

    static ClientContext context;
    static EpmPlusConnector connector;

    /**
     * Returns the first value that is neither null nor Boolean.FALSE, so it serves both for
     * boolean conditions and for lookups such as the dialog. It polls every 100 ms and fails after
     * 20000 ms.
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

    @BeforeAll
    static void login() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "the order form needs a display");
        context = new ClientContext();
        MemDatabase memDb = new MemDatabase();
        WindowManager.initialize(memDb, context, null, false);
        SecurityNames.setMemDb(memDb);
        connector = new EpmPlusConnector(context, false);
        assertTrue(connector.login(EpmPlusStandIn.shared().url(), "login", "62", "256"));
        CompletableFuture<Boolean> loaded = new CompletableFuture<>();
        connector.loadContext(new CompletionCallback() {
            public void onComplete() { loaded.complete(Boolean.TRUE); }
            public void onError() { loaded.complete(Boolean.FALSE); }
        });
        assertTrue(loaded.get(10, TimeUnit.SECONDS));
        await(() -> ConnectionStatus.CONNECTED_SYNCHRONIZED.equals(context.getConnectionState()), "orders and papers");
        // Both confirmation settings are switched off on the loaded account personalization object
        // itself. This way the dialog looked for after submit is the MiFID II question alone.
        UstawieniaPotwierdzenDTO confirm = context.getContext().getUserContext().getWybranyRachunek().getDaneRachunku()
                .getPersonalizacjaRachunkuDTO().getUstawieniaPotwierdzen();
        confirm.setPotwPrzedWyslaniemDysp(false);
        confirm.setPotwPoWyslaniuDysp(false);
    }

    @AfterAll
    static void logout() {
        if (connector != null) {
            connector.stopConnector();
        }
    }

    private static boolean hasOrderOf(String isin) {
        // The records of account 62 may be null, which the loop condition guards. A match compares
        // the ISIN of each record's walorObject.
        Zlecenia.Record[] records = context.getOrders().getRecords(62);
        for (int i = 0; records != null && i < records.length; i++) {
            if (isin.equals(records[i].walorObject.getIsin())) {
                return true;
            }
        }
        return false;
    }

    @Test
    void aBuyOutsideTheTargetMarketAsksFirstAndIsPlacedWhenAccepted() throws Exception {
        OrderEntryController[] c = new OrderEntryController[1];
        // The controller is created on the event thread and passed out through a one-element
        // array.
        SwingUtilities.invokeAndWait(() -> c[0] = new OrderEntryController(1L, 0, "", false, new String[0], null, false, false, null, null));
        OrderEntryController f = c[0];
        SwingUtilities.invokeAndWait(() -> {
            // The buy side is chosen, then the combo item whose code matches is selected.
            // firePopupMenuWillBecomeInvisible ends the choice as closing the popup would.
            f.view.getBuyButton().doClick();
            for (int i = 0; i < f.view.getSecurityCombo().getItemCount(); i++) {
                if ("PLCORAL00015".equals(((PasswordEntry) f.view.getSecurityCombo().getItemAt(i)).getCode())) {
                    f.view.getSecurityCombo().setSelectedIndex(i);
                }
            }
            f.view.getSecurityCombo().firePopupMenuWillBecomeInvisible();
        });
        // Read from the test thread until the form has loaded the chosen paper's data.
        await(() -> f.selectedPaper != null, "the paper's data");
        // the question is modal: Send is pressed without waiting for it
        SwingUtilities.invokeLater(() -> {
            // Quantity 100 and limit 7.30 typed into the fields, then Send pressed.
            f.view.getQuantityField().setText("100");
            f.view.getPriceLimitCombo().getEditor().setItem("7.30");
            f.view.getSubmitButton().doClick();
        });
        // Polled from the test thread while the event thread sits in the dialog's modal loop, and
        // matches only a dialog that is showing.
        Mifid2QuestionDialog question = await(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof Mifid2QuestionDialog && w.isShowing()) {
                    return (Mifid2QuestionDialog) w;
                }
            }
            return null;
        }, "the MiFID II question");
        // The expected message comes from the user context's map of parametrized translations.
        Object outside = context.getContext().getUserContext().getMifidParametrizedTranslations().get(MifidParametrizedTranslationsEnum.SEND_TO_ANOTHER_MARKET);
        assertNotNull(outside);
        assertEquals(outside, question.getMessage());
        assertFalse(hasOrderOf("PLCORAL00015"), "nothing is sent before the answer");

        // OK is pressed through invokeLater. After that, only the order's appearance in the
        // account's records is awaited.
        SwingUtilities.invokeLater(() -> question.getOkButton().doClick());
        await(() -> hasOrderOf("PLCORAL00015"), "the order on the account");
    }
}
