/*
 * Runnable that has WindowManager build a quotes table from its menu and reads that frame's
 * properties. It sends them as one string to the page's otworzOknoKontekstowe function with code
 * TN and the window id.
 */
package pl.telleza.epromak.professional.client.lite.applets;

import java.util.Properties;

import pl.telleza.epromak.professional.client.gui.BaseFrame;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.utils.AppletJs;

class OpenContextWindowRunnable implements Runnable {

    final String windowId;

    final LiteControllerApplet controller;

    OpenContextWindowRunnable(LiteControllerApplet controller, String windowId) {
        this.controller = controller;
        this.windowId = windowId;
    }

    public void run() {
        BaseFrame tablica = WindowManager.getInstance()
                .createQuotesMenuTable();
        // A null frame or null properties means no page call is made.
        if (tablica != null) {
            Properties properties = WindowManager.getInstance()
                    .getFrameProperties(tablica, tablica.getWindowID(), false);
            if (properties != null) {
                // Properties.toString gives "{a=1, b=2}", and the replacement turns it into
                // "{a=1|n|b=2}" with the braces kept. A value that contains ", " is split in the
                // same way.
                String props = properties.toString().replace(", ", "|n|");
                AppletJs.callJsSafe(LiteControllerApplet.instance,
                        "otworzOknoKontekstowe", "TN", windowId, props, null,
                        false);
            }
        }

    }

}
