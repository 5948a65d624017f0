/*
 * Privileged action that sets WindowManager's default exchange, then its exchange list, which is
 * split from comma-separated text.
 */
package pl.telleza.epromak.professional.client.lite.applets;

import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.List;

import pl.telleza.epromak.professional.client.gui.WindowManager;

class SetWindowListAction implements PrivilegedAction {

    final String exchange;
    final String exchangesText;

    final LiteControllerApplet controller;

    SetWindowListAction(LiteControllerApplet controller, String exchange,
            String exchangesText) {
        this.controller = controller;
        this.exchange = exchange;
        this.exchangesText = exchangesText;
    }

    public Object run() {
        try {
            // Null text leaves the list null, and that null is still passed to setExchanges. split
            // keeps spaces and drops trailing empty parts, so "A, B," gives "A" and " B".
            List<String> exchanges = null;
            WindowManager.getInstance().setDefaultExchange(exchange);
            if (exchangesText != null) {
                String[] exchangesTab = exchangesText.split(",");
                exchanges = new ArrayList<String>();
                for (String ex : exchangesTab) {
                    exchanges.add(ex);
                }
            }
            WindowManager.getInstance().setExchanges(exchanges);
        } catch (Throwable ignored) {
            // Any failure is only printed and run still returns null. A default exchange that was
            // already set stays in place.
            ignored.printStackTrace();
        }
        return null;
    }

}
