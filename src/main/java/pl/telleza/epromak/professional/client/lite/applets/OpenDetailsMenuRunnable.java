/*
 * Runnable that offers two localized details views through WindowManager.chooseChartOrDetails with
 * TableKind.DETAILS. It sends the chosen value to the page's otworzOknoKontekstowe function with
 * code TI and the window id.
 */
package pl.telleza.epromak.professional.client.lite.applets;

import java.util.ArrayList;
import java.util.List;

import pl.telleza.epromak.professional.client.gui.TableKind;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.utils.AppletJs;
import pl.telleza.epromak.professional.client.utils.I18n;

class OpenDetailsMenuRunnable implements Runnable {

    final String windowId;

    final LiteControllerApplet controller;

    OpenDetailsMenuRunnable(LiteControllerApplet controller, String windowId) {
        this.controller = controller;
        this.windowId = windowId;
    }

    public void run() {
        ArrayList<String> builderResult = new ArrayList<String>();
        builderResult.add(I18n.getMessage("TableModelDetailsInfo.widok1"));
        builderResult.add(I18n.getMessage("TableModelDetailsInfo.widok2"));
        String result = WindowManager.getInstance().chooseChartOrDetails(builderResult, TableKind.DETAILS);
        // A null result means no page call is made, so nothing opens.
        if (result != null) {
            AppletJs.callJsSafe(LiteControllerApplet.instance,
                    "otworzOknoKontekstowe", "TI", windowId, result, null,
                    false);
        }
    }
}
