package pl.telleza.epromak.professional.client.lite.applets;

import java.security.PrivilegedAction;

import pl.telleza.epromak.professional.client.gui.WindowManager;

class WindowIdSetterAction implements PrivilegedAction {

    final String windowIdText;

    final LiteControllerApplet controller;

    WindowIdSetterAction(LiteControllerApplet controller, String windowIdText) {
        this.controller = controller;
        this.windowIdText = windowIdText;
    }

    /**
     * Does nothing without a context. A window id that fails to parse as an int becomes 0. Under
     * the context lock, the order and transaction models are refreshed before the parsed number
     * becomes the context's default account and the Xdp handler syncs.
     */
    public Object run() {
        if (WindowManager.getInstance().getContext() != null) {
            int windowId;
            try {
                windowId = Integer.parseInt(windowIdText);
            } catch (Exception e) {
                windowId = 0;
            }
            synchronized (WindowManager.getInstance().context) {
                // The order and transaction models are keyed by account; refreshing them shows
                // the selected account's records.
                WindowManager.getInstance().refreshZleceniaModel();
                WindowManager.getInstance().refreshTransakcjeModel();
                WindowManager.getInstance().context.setDefaultAccount(windowId);
                WindowManager.getInstance().syncAll();
            }
        }
        return null;
    }

}
