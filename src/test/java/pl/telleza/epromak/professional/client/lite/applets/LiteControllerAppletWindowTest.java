package pl.telleza.epromak.professional.client.lite.applets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import litehost.LiteHost;
import litehost.LitePage;
import pl.telleza.epromak.professional.client.gui.ChartFrame;
import pl.telleza.epromak.professional.client.gui.NameLookupMode;
import pl.telleza.epromak.professional.client.gui.QuoteChartDataProvider;
import pl.telleza.epromak.professional.client.gui.QuotesPopupMenu;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.lite.config.PropertyUtils;
import pl.telleza.epromak.professional.client.lite.config.WindowPropertiesFactory;
import pl.telleza.epromak.professional.client.lite.connection.ConnectionController;
import pl.telleza.epromak.professional.client.lite.connection.ConnectionState;
import pl.telleza.epromak.professional.client.lite.frames.ConnectionRegistry;
import pl.telleza.epromak.professional.client.lite.windows.AppletFrameManager;
import pl.telleza.epromak.professional.client.utils.I18n;
import standin.MarketStandIn;

/**
 * The page's calls on the controller applet for detached windows, made once the controller has
 * connected (the page's onAppletInitialized): open a window, list it, read its settings, close it.
 * Applets need a display (run with java.awt.headless=false under X, e.g. Xvfb); headless runs skip
 * this.
 */
class LiteControllerAppletWindowTest {

    static {
        // Under X (.ci/run runs the build in Xvfb) the applets get a real toolkit; this test class
        // runs in its own JVM, the others stay headless.
        if (System.getenv("DISPLAY") != null) {
            // Set in a static initializer so it is in place before the first GraphicsEnvironment
            // headless check in loadThePage reads it.
            System.setProperty("java.awt.headless", "false");
        }
    }

    private static MarketStandIn market;
    private static LiteControllerApplet controller;

    @BeforeAll
    static void loadThePage() throws Exception {
        // A failed assumption aborts the class, which is then reported as skipped rather than
        // failed.
        assumeFalse(GraphicsEnvironment.isHeadless(), "applets need a display");
        market = new MarketStandIn(0, 0, 0, 0, 200);
        market.start();
        Map<String, String> params = new HashMap<String, String>();
        params.put("PacketServerURL", "http://127.0.0.1:" + market.feedPort());
        params.put("HistoricalDataServerURL", "http://127.0.0.1:" + market.historyPort() + "/hist");
        controller = new LitePage(new URL("http://127.0.0.1/lite/")).load("controller", new LiteControllerApplet(), params);
        // Every test assumes the controller has connected, so this polls the shared
        // ConnectionController state every 100 ms until it reports INITIATED; there is no time
        // limit.
        while (ConnectionController.getInstance().getStateHolder().getState() != ConnectionState.INITIATED) {
            Thread.sleep(100);
        }
    }

    @AfterAll
    static void leave() throws Exception {
        // Stays null when the assumption skipped the class before the market was created.
        if (market != null) {
            market.stop();
        }
    }

    @Test
    void thePageOpensReadsAndClosesADetachedQuotesWindowSavedFromAnEarlierVisit() throws Exception {
        // The settings are the quotes-window definition plus a saved Bounds entry, and true is
        // passed last, the case the later checks treat as restored at start-up.
        controller.otworzOknoOderwane("o1", LiteHost.QUOTES_WINDOW + "Bounds=0,0,600,300|n|", true);
        // An empty task on the event thread returns only after the tasks queued before it have
        // run, so the frame exists by the next line.
        SwingUtilities.invokeAndWait(() -> { });
        // The open detached ids come back as one string, here just "o1".
        assertEquals("o1", controller.getListaIdOkienOtwartychOderwanych());
        AppletFrameManager window = new PropertyUtils().findDialog("o1", ConnectionRegistry.getInstance());
        assertTrue(window.getFrame().isShowing());
        String settings = controller.getUstawieniaOkna("o1");
        assertTrue(settings.contains("TableModelNotowaniaCiagle"), settings);
        // restored at start-up: its saved bounds kept, not pinned to another window
        assertTrue(settings.contains("Bounds=0,0,600,300|"), settings);
        assertFalse(settings.contains("isAssignedToPrevious"), settings);

        controller.zamknijOkno("o1");
        SwingUtilities.invokeAndWait(() -> { });
        // After closing, both the id list and the settings of the closed id come back as empty
        // strings, not null.
        assertEquals("", controller.getListaIdOkienOtwartychOderwanych());
        assertEquals("", controller.getUstawieniaOkna("o1"));
        // isDisplayable being false means the frame was disposed, not merely hidden.
        assertFalse(window.getFrame().isDisplayable());
    }

    @Test
    void aDailyChartThePageOpensAfterGivingItsMarketsGetsHistory() throws Exception {
        // The markets are given before the chart opens, so the chart's data provider can fetch
        // daily history.
        LiteHost.setMarkets(controller);
        // Builds chart settings for an instrument named by ISIN, to be looked up by that ISIN.
        controller.otworzOknoOderwane("c1", new WindowPropertiesFactory().chartSettings("PLACME000012", NameLookupMode.BY_ISIN, 2, false, null), false);
        SwingUtilities.invokeAndWait(() -> { });
        AppletFrameManager window = new PropertyUtils().findDialog("c1", ConnectionRegistry.getInstance());
        ChartFrame chart = (ChartFrame) window.getContent();

        // The chart's data handler must return daily data for the chart's stock once history has
        // been fetched.
        assertNotNull(((QuoteChartDataProvider) chart.getDataHandler()).getDailyData(chart.getStockId(), null, null));
        controller.zamknijOkno("c1");
        SwingUtilities.invokeAndWait(() -> { });
    }

    @Test
    void theViewMenuOfALiteQuotesTableOffersTheDetailsWindow() {
        // the menu a view applet gives its quotes table once the controller has connected
        QuotesPopupMenu menu = WindowManager.getInstance().createLayout(true);
        // Compares the items against the localized text, so the check holds whatever locale the
        // messages resolve to.
        String details = I18n.getMessage("M_SHOW_DETAILS");
        assertTrue(Arrays.stream(menu.getComponents()).anyMatch(c -> c instanceof JMenuItem && details.equals(((JMenuItem) c).getText())));
    }
}
