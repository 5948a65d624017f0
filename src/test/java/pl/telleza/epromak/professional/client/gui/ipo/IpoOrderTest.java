package pl.telleza.epromak.professional.client.gui.ipo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;

import org.junit.jupiter.api.Test;

import epmplusstandin.EpmPlusStandIn;
import pl.telleza.epromak.epmplus.api.dto.impl.potwdysp.PotwDyspZlecDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.PapierIpoDTO;
import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.context.ConnectionStatus;
import pl.telleza.epromak.professional.client.gui.NumericField;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.utils.SecurityNames;
import pl.telleza.epromak.professional.client.xdp.EpmPlusConnector;
import pl.telleza.epromak.professional.common.common.util.CompletionCallback;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;

/**
 * The IPO subscription through the IPO screen's own code against the epmPlus stand-in on 127.0.0.1,
 * after a login: the screen loads the offerings (sorted by short name, the first one chosen with
 * its fixed price), picking another paper shows its terms and keeps the list, a price whose digits
 * are deleted down to the separator leaves no price, and the order sent for it comes back by push
 * as an IPO order of the account.
 */
class IpoOrderTest {

    /**
     * Checks the condition every 100 ms for up to 20 seconds. On timeout it throws an
     * AssertionError that names what was awaited, so the failure says which step stalled.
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

    /** A key released in the field, as the field's listeners get it from the keyboard. */
    private static void release(NumericField field, int key) {
        // Only keyReleased runs: keyPressed and keyTyped handlers are not called. The event
        // carries no modifiers and CHAR_UNDEFINED, and it does not change the document, so the
        // caller edits the text first.
        for (KeyListener l : field.getKeyListeners()) {
            l.keyReleased(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
        }
    }

    @Test
    void subscriptionIsSentAndPushedAsIpoOrder() throws Exception {
        EpmPlusStandIn standIn = EpmPlusStandIn.shared();
        MemDatabase db = new MemDatabase();
        // SecurityNames is given the database before the connector is created and logs in.
        SecurityNames.setMemDb(db);
        ClientContext context = new ClientContext();
        EpmPlusConnector connector = new EpmPlusConnector(context, false);
        try {
            // The last two arguments name the account. Orders are later looked up under 61.
            assertTrue(connector.login(standIn.url(), "login", "61", "128"));
            CompletableFuture<Boolean> loaded = new CompletableFuture<>();
            // onComplete and onError complete the future with true or false. A failed load then
            // fails the assertion at once instead of waiting out the ten-second limit.
            connector.loadContext(new CompletionCallback() {
                @Override
                public void onComplete() {
                    loaded.complete(Boolean.TRUE);
                }

                @Override
                public void onError() {
                    loaded.complete(Boolean.FALSE);
                }
            });
            assertTrue(loaded.get(10, TimeUnit.SECONDS));
            // A completed context load is not enough on its own: the screen is opened only after
            // the connection state reports CONNECTED_SYNCHRONIZED.
            await(() -> ConnectionStatus.CONNECTED_SYNCHRONIZED.equals(context.getConnectionState()), "the account data");
            WindowManager.initialize(db, context, null, false);

            // As WindowManager.createController and ControllerLoadWorker open the screen.
            IpoController controller = new IpoController();
            IpoData data = controller.createData();
            IpoView[] view = new IpoView[1];
            // createWindow, bind and setupView run on the event thread in this order, because the
            // view is built from Swing components.
            SwingUtilities.invokeAndWait(() -> {
                view[0] = controller.createWindow(1L, 0, null);
                controller.bind(view[0], data);
                controller.setupView(view[0]);
            });
            // Loading starts only after the view is bound. The offerings arrive asynchronously, so
            // the test waits for the first paper to be chosen.
            controller.startLoading();
            await(() -> data.getPaper() != null, "the offerings loaded and the first one chosen");
            List<String> names = new ArrayList<>();
            for (Object p : data.getPapers()) {
                names.add(((PapierIpoDTO) p).getSkrot());
            }
            // ECHO before FOXT shows the list is sorted by short name.
            assertEquals(List.of("ECHO", "FOXT"), names);
            // compareTo ignores scale, so a price of 24 and one of 24.00 both pass.
            assertEquals(0, new BigDecimal("24.00").compareTo(data.getPrice()));
            PapierIpoDTO foxt = (PapierIpoDTO) data.getPapers().get(1);
            assertEquals(data.getPapers().get(0), data.getPaper());

            IpoPanel panel = view[0].getPanel();
            SwingUtilities.invokeAndWait(() -> panel.getPaperCombo().setSelectedItem(foxt));
            // Both the data's paper and the notice text are awaited, because the choice reaches
            // them asynchronously after the combo changes.
            await(() -> data.getPaper() == foxt && foxt.getOpis().equals(panel.getNotice().getText()), "the picked paper shown");
            assertEquals(2, panel.getPaperCombo().getItemCount());
            assertNull(data.getPrice(), "a paper without a fixed price takes the subscriber's price");
            // the price typed, then its digits deleted down to the separator: no price is left
            NumericField price = (NumericField) panel.getPriceField();
            SwingUtilities.invokeAndWait(() -> {
                // Sets the text "16." and then sends the period key's release, which the field
                // turns into a price of 16.
                price.setText("16.");
                release(price, KeyEvent.VK_PERIOD);
            });
            assertEquals(new BigDecimal("16"), data.getPrice());
            SwingUtilities.invokeAndWait(() -> {
                try {
                    // Removing the first two characters of "16." leaves just the separator. The
                    // backspace release that follows must then clear the price; the field's text
                    // is the failure message.
                    price.getDocument().remove(0, 2);
                } catch (BadLocationException e) {
                    throw new IllegalStateException(e);
                }
                release(price, KeyEvent.VK_BACK_SPACE);
            });
            assertNull(data.getPrice(), price.getText());

            // Quantity, price and the confirmation flag are set directly on the data, skipping the
            // form, and the order controller sends that data.
            data.setQuantity(200);
            data.setPrice(new BigDecimal("16.50"));
            data.setEnabled(true);
            CompletableFuture<PotwDyspZlecDTO> sent = new CompletableFuture<>();
            // A success completes the future with the confirmation. A failure completes it
            // exceptionally, so get rethrows it.
            new IpoOrderController(controller).callService(new AsyncCallback<PotwDyspZlecDTO>() {
                @Override
                public void onSuccess(PotwDyspZlecDTO result) {
                    sent.complete(result);
                }

                @Override
                public void onFailure(Throwable caught) {
                    sent.completeExceptionally(caught);
                }
            }, data);
            // The order id comes from the confirmation's disposition attributes. The test then
            // waits for the push to bring that id into account 61's orders.
            Integer id = sent.get(10, TimeUnit.SECONDS).getAtrybutyDyspozycji().getIdDyspozycji();

            await(() -> context.getOrders().getRecord(61, id) != null, "the pushed order " + id);
            assertTrue(context.getOrders().getRecord(61, id).isIpo());
        } finally {
            connector.stopConnector();
        }
    }
}
