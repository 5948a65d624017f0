package pl.telleza.epromak.professional.client.gui.components;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import pl.telleza.epromak.professional.client.gui.WindowManager;

/**
 * Ties window events to BaseDialog's blocking. Opening blocks the owner; closing and closed both
 * release it, and releaseOwner keeps that to once.
 */
class BaseDialogWindowListener extends WindowAdapter {
    final BaseDialog dialog;

    BaseDialogWindowListener(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowOpened(WindowEvent e) {
        dialog.blockOwner();
    }

    @Override
    public void windowClosed(WindowEvent e) {
        dialog.releaseOwner();
    }

    @Override
    public void windowClosing(WindowEvent e) {
        dialog.releaseOwner();
    }

    @Override
    public void windowActivated(WindowEvent e) {
        if (WindowManager.isCreated() && dialog.mainFrame != null) {
            // pokazuje okno główne bez przejmowania fokusu
            dialog.mainFrame.setFocusableWindowState(false);
            dialog.mainFrame.setVisible(true);
            dialog.mainFrame.setFocusableWindowState(true);
        }
    }
}
