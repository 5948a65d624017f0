/*
 * A stand-in for the web page that hosts the Lite applets (a browser with the Java plug-in is not
 * here). It does the page's part and no more: it puts the controller applet (LiteControllerApplet, the
 * page's hidden one) and one view applet (LiteViewApplet "v1", a quotes table docked in the page) in a
 * frame with their <param>s, pointed at the market stand-in (standin.MarketStandIn on 127.0.0.1), and
 * when the controller has connected it gives the applets the market the stand-in serves (setMarkets)
 * and opens one detached quotes window through the controller, as the page's onAppletInitialized did
 * for the windows it had saved.
 * The applets' calls into the page's JavaScript (AppletJs) cannot reach a page on this JDK: AppletJs logs
 * them and goes on, so the page's answers to them are not made; onAppletInitialized is answered here by
 * waiting for the connection instead. Closing the frame leaves the page: the applets are stopped and
 * destroyed, and the controller ends the JVM (status 2), as it did in the browser.
 * Usage: LiteHost [Name=value ...]  (each overrides one <param>, e.g. PacketServerURL=http://127.0.0.1:9001)
 */
package litehost;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import pl.telleza.epromak.professional.client.lite.applets.LiteControllerApplet;
import pl.telleza.epromak.professional.client.lite.applets.LiteViewApplet;
import pl.telleza.epromak.professional.client.lite.connection.ConnectionController;
import pl.telleza.epromak.professional.client.lite.connection.ConnectionState;
import pl.telleza.epromak.professional.common.symbols.ExchangeNames;

public final class LiteHost {

    /** A quotes table of market group 01, in the applets' settings form ("key=value|n|..."). */
    public static final String QUOTES_WINDOW = "Type=pl.telleza.epromak.professional.client.gui.TableModelNotowaniaCiagle|n|"
            + "TableName=Notowania|n|Desktop=0|n|WindowState=NORMAL|n|GROUP=01|n|StockIDType=NAME|n|LineCount=1|n|"
            + "StaticColumnsOrder=0|n|DynamicColumnsOrder=1,2,3,4,5,6,7,8,9,10,11,12,13|n|HighlightChanges=true|n|"
            + "HighlightTime=5|n|FontName=Dialog|n|FontSize=12|n|FontBold=false|n|AutoTableWidth=true|n|";

    private LiteHost() {
    }

    /** The <param>s the page gave every Lite applet, pointed at the market stand-in. */
    static Map<String, String> pageParams(String[] overrides) {
        Map<String, String> p = new LinkedHashMap<String, String>();
        p.put("PacketServerURL", "http://127.0.0.1:8001");
        p.put("HistoricalDataServerURL", "http://127.0.0.1:8002/hist");
        p.put("EnablePAPMessages", "true");
        p.put("PAPMessagesURL", "http://127.0.0.1:8003/pap?last={transmition_number}");
        // the quotes come over push-XDP (the feed's redirect packet names the WebSocket), the Lite default
        p.put("EpmPlusPushXdp", "true");
        p.put("TransactionalMode", "false");
        p.put("EnableHTTPProxy", "false");
        p.put("ExtraSecondsBetweenConnections", "0");
        p.put("LogToConsole", "true");
        p.put("LogLevel", "INFO");
        // the chart style file the program ships, as the desktop settings name it
        p.put("StyleFile", "fnStyleNimbus.cfg");
        for (String o : overrides) {
            int eq = o.indexOf('=');
            p.put(o.substring(0, eq), o.substring(eq + 1));
        }
        return p;
    }

    /**
     * The page's part before it opens windows: the markets the applets show (setMarketsData takes the
     * exchange list, then the default exchange; the charts find their instruments by them). The
     * stand-in serves one market, the one the client names ExchangeNames.fullShortName.
     */
    public static void setMarkets(LiteControllerApplet controller) {
        controller.setMarketsData(ExchangeNames.fullShortName, ExchangeNames.fullShortName);
    }

    public static void main(String[] args) throws Exception {
        Map<String, String> params = pageParams(args);
        final LitePage page = new LitePage(new URL("http://127.0.0.1/lite/"));

        LiteControllerApplet controller = new LiteControllerApplet();
        controller.setPreferredSize(new Dimension(1, 1));
        LiteViewApplet view = new LiteViewApplet();
        JFrame frame = new JFrame("Lite");
        frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                new Thread(page::unload).start();
            }
        });
        frame.getContentPane().add(view, BorderLayout.CENTER);
        frame.getContentPane().add(controller, BorderLayout.SOUTH);
        frame.setBounds(0, 0, 1000, 450);
        frame.setVisible(true);

        page.load("controller", controller, params);
        while (ConnectionController.getInstance().getStateHolder().getState() != ConnectionState.INITIATED) {
            Thread.sleep(100);
        }
        setMarkets(controller);

        Map<String, String> viewParams = new LinkedHashMap<String, String>(params);
        viewParams.put("idOkna", "v1");
        viewParams.put("ustawieniaOkna", QUOTES_WINDOW + "Bounds=0,0,980,400|n|");
        viewParams.put("czyOknoWyskakujace", "false");
        page.load("v1", view, viewParams);
        SwingUtilities.invokeAndWait(frame::validate);

        controller.otworzOknoOderwane("o1", QUOTES_WINDOW + "Bounds=0,460,980,300|n|", true);
    }
}
