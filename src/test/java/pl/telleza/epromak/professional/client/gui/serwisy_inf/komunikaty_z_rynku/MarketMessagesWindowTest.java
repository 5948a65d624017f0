/*
 * Runs the market messages window end to end against the shared EpmPlusStandIn server. Three
 * messages of different types are published, a connector logs in and loads the context, and the
 * window is built on the Swing thread through the controller's bind, notifyEvent, setupView and
 * startLoading steps in that order. The test waits for the table model to fill, then clicks the
 * font button, types into the search field, clicks a type box and pushes a DELETE through a local
 * controller subclass, counting rows after each step. The connector is stopped in finally whatever
 * the outcome.
 */
package pl.telleza.epromak.professional.client.gui.serwisy_inf.komunikaty_z_rynku;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import epmplusstandin.EpmPlusStandIn;
import pl.telleza.epromak.epmplus.api.dto.enums.TypKomunikatuRynkowegoEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.TypOperacjiKomunikatuRynkowegoDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne.InfoKomunikatHeaderDTO;
import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.context.MarketMessage;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.serwisy_inf.SerwisInfoController;
import pl.telleza.epromak.professional.client.gui.serwisy_inf.SerwisInfoView;
import pl.telleza.epromak.professional.client.gui.serwisy_inf.ServiceInfoFrame;
import pl.telleza.epromak.professional.client.gui.serwisy_inf.ServiceInfoModel;
import pl.telleza.epromak.professional.client.xdp.EpmPlusConnector;
import pl.telleza.epromak.professional.common.common.util.CompletionCallback;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;

/**
 * The information services window of an account logged in to the epmPlus stand-in: the search
 * field and the type boxes narrow its list of market messages, whose rows show no column for the
 * row's own header object, and its font button sizes the text of its own message reader only.
 * Needs a display (.ci/run runs the build in Xvfb); skipped headless.
 */
class MarketMessagesWindowTest {

    static {
        // A static initializer runs when the class is initialized, before the test calls
        // GraphicsEnvironment, so with a DISPLAY variable set the headless check sees the property
        // already turned off.
        if (System.getenv("DISPLAY") != null) {
            System.setProperty("java.awt.headless", "false");
        }
    }

    @Test
    @Timeout(60)
    void searchAndTypeBoxesNarrowTheMessages() throws Exception {
        // Skips, rather than fails, when the JVM has no display.
        assumeFalse(GraphicsEnvironment.isHeadless(), "the window needs a display");
        EpmPlusStandIn standIn = EpmPlusStandIn.shared();
        // One message per type lets the filters be counted: the search below matches only this
        // title, and clicking one type box leaves two of the three.
        standIn.publishMarketMessage(TypKomunikatuRynkowegoEnum.ESPI, "ZETA quarterly report", "text");
        standIn.publishMarketMessage(TypKomunikatuRynkowegoEnum.DEPESZA_NEWS, "Index opens higher", "text");
        standIn.publishMarketMessage(TypKomunikatuRynkowegoEnum.KOMUNIKAT_BIURA_NEWS, "Office closed on Friday", "text");
        ClientContext context = new ClientContext();
        EpmPlusConnector connector = new EpmPlusConnector(context, false);
        try {
            // The login must succeed before loadContext, which reads the logged-in account.
            assertTrue(connector.login(standIn.url(), "login", "61", "128"));
            CompletableFuture<Boolean> loaded = new CompletableFuture<>();
            connector.loadContext(new CompletionCallback() {
                public void onComplete() { loaded.complete(Boolean.TRUE); }
                public void onError() { loaded.complete(Boolean.FALSE); }
            });
            // onError completes with FALSE, so a failed load fails this assertion instead of
            // waiting out the 10 seconds.
            assertTrue(loaded.get(10, TimeUnit.SECONDS));
            WindowManager.initialize(new MemDatabase(), context, null, false);

            // the steps of WindowManager.createController, without a desktop to place the window on
            class PushedController extends SerwisInfoController {
                PushedController(ClientContext c) { super(c); }
                /**
                 * push passes a message to applyMessage with a null second argument, which lets
                 * the test feed in the DELETE built below.
                 */
                void push(MarketMessage m) { applyMessage(m, null); }
            }
            PushedController controller = new PushedController(context);
            ServiceInfoModel data = (ServiceInfoModel) controller.createData();
            // A one-element array lets the lambda on the event thread store the window, because
            // locals captured by a lambda must be effectively final.
            ServiceInfoFrame[] window = new ServiceInfoFrame[1];
            SwingUtilities.invokeAndWait(() -> {
                window[0] = (ServiceInfoFrame) controller.createWindow(1L, 0, null);
                controller.bind(window[0], data);
                controller.notifyEvent(window[0], data);
                controller.setupView(window[0]);
                controller.startLoading();
            });
            KomZRynkuPanel panel = ((SerwisInfoView) window[0].getPanel()).getKomunikatyPanel();
            TableModel rows = panel.getBottomTable().getModel();
            long end = System.currentTimeMillis() + 20000;
            // Loading runs asynchronously, so this polls every 100 ms for up to 20 seconds; if the
            // deadline passes, the next assertion reports the count that was reached.
            while (rows.getRowCount() < 3 && System.currentTimeMillis() < end) {
                Thread.sleep(100);
            }
            assertEquals(3, rows.getRowCount());
            // The first column is kept at zero width, so its header objects are never shown.
            assertEquals(0, panel.getBottomTable().getColumnModel().getColumn(0).getWidth());

            // the font button sizes the reader's own text, not that of every HTML pane
            SwingUtilities.invokeAndWait(() -> window[0].getFontButton().doClick());
            // A fresh HTMLEditorKit's default style sheet still has no font size for p, so the
            // click changed only the reader's own document style sheet.
            assertNull(new HTMLEditorKit().getStyleSheet().getStyle("p").getAttribute(CSS.Attribute.FONT_SIZE));
            assertNotNull(((HTMLDocument) panel.getMessageReader().getContentPane().getDocument()).getStyleSheet()
                    .getStyle("p").getAttribute(CSS.Attribute.FONT_SIZE));

            // postActionEvent fires the field's action listeners just as pressing Enter does.
            JTextField search = panel.getFilterPanel().getSearchField();
            SwingUtilities.invokeAndWait(() -> {
                search.setText("zeta");
                search.postActionEvent();
            });
            // The lower-case "zeta" matches the "ZETA quarterly report" title, so the search
            // ignores case.
            assertEquals(1, rows.getRowCount());

            // Clearing the search restores all three rows before the dispatch box removes one
            // type, leaving 2.
            SwingUtilities.invokeAndWait(() -> {
                search.setText("");
                search.postActionEvent();
                panel.getFilterPanel().getDispatchBox().doClick();
            });
            assertEquals(2, rows.getRowCount());

            // a pushed DELETE of a listed message takes its row and its filtered-list entry away
            InfoKomunikatHeaderDTO shown = (InfoKomunikatHeaderDTO) ((KomZRynkuTableModel) rows).getItem(0);
            MarketMessage deleted = new MarketMessage();
            deleted.messageRef = shown.getKomunikatId();
            deleted.createdAt = shown.getDataKomunikatu();
            deleted.pinned = Boolean.FALSE;
            deleted.operationType = TypOperacjiKomunikatuRynkowegoDTO.DELETE;
            SwingUtilities.invokeAndWait(() -> controller.push(deleted));
            assertEquals(1, rows.getRowCount());
            // The filtered list drops from 2 entries to 1 along with the table row.
            assertEquals(1, data.getKomunikatyModel().getThirdItems().size());
        } finally {
            // stopConnector runs whether or not the assertions pass.
            connector.stopConnector();
        }
    }
}
