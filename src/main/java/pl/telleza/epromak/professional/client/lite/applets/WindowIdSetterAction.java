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
     * the context lock, the selected account is pushed into both models before the record is
     * selected and the Xdp handler is disposed.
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
                Integer selectedAccountId = WindowManager.getInstance()
                        .getSelectedAccountId();
                WindowManager.getInstance().getContext().getAccountsModel()
                        .setAccountId(selectedAccountId);
                WindowManager.getInstance().getContext()
                        .getTransactionsModel().setAccountId(selectedAccountId);
                WindowManager.getInstance().context.selectRecordByType(windowId);
                WindowManager.getInstance().disposeXdpHandler();
            }
        }
        return null;
    }

}
