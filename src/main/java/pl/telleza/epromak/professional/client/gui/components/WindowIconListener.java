/*
 * Follows the main frame's iconify state: iconifying hides a dialog window and its content;
 * deiconifying shows both again.
 */
package pl.telleza.epromak.professional.client.gui.components;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

class WindowIconListener extends WindowAdapter {

    final DecoratedWindowPanel panel;

    WindowIconListener(DecoratedWindowPanel decoratedWindowPanel) {
        panel = decoratedWindowPanel;
    }

    @Override
    public void windowDeiconified(WindowEvent e) {

        panel.window.setVisible(true);
        panel.content.setVisible(true);
    }

    @Override
    public void windowIconified(WindowEvent e) {

        // Only a JDialog window is hidden on iconify, while deiconify shows any window type.
        if (panel.window instanceof JDialog) {
            panel.window.setVisible(false);
            panel.content.setVisible(false);
        }
    }
}
