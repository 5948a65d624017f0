/*
 * Runnable that offers three localized chart types through WindowManager.chooseChartOrDetails with
 * TableKind.CHART. It sends the chosen value to the page's otworzOknoKontekstowe function with
 * code WI, the window id, null and false.
 */
package pl.telleza.epromak.professional.client.lite.applets;

import java.util.ArrayList;
import java.util.List;

import pl.telleza.epromak.professional.client.gui.TableKind;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.utils.AppletJs;
import pl.telleza.epromak.professional.client.utils.I18n;

class OpenChartMenuRunnable implements Runnable {

    final String windowId;

    final LiteControllerApplet controller;

    OpenChartMenuRunnable(LiteControllerApplet controller, String windowId) {
        this.controller = controller;
        this.windowId = windowId;
    }

    public void run() {
        // The list order is the order in which the choices are passed to the chooser.
        ArrayList<String> builderResult = new ArrayList<String>();
        builderResult.add(I18n.getMessage("NewChartLiteWindow.IntraDay"));
        builderResult.add(I18n.getMessage("NewChartLiteWindow.MultiIntraDay"));
        builderResult.add(I18n.getMessage("NewChartLiteWindow.Historical"));
        String result = WindowManager.getInstance().chooseChartOrDetails(builderResult, TableKind.CHART);
        // A null result means no page call is made, so no window opens.
        if (result != null) {
            AppletJs.callJsSafe(LiteControllerApplet.instance,
                    "otworzOknoKontekstowe", "WI", windowId, result, null,
                    false);
        }
    }

}
