/*
 * Close-button action: detaches the panel, which unblocks a JFrame window, and then disposes the
 * window.
 */
package pl.telleza.epromak.professional.client.gui.components;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WindowCloseListener implements ActionListener {
    final DecoratedWindowPanel panel;

    WindowCloseListener(DecoratedWindowPanel decoratedWindowPanel) {
        panel = decoratedWindowPanel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        panel.detach();

        // False for a null window, so the dispose is skipped.
        if (panel.window instanceof Window) {
            panel.window.dispose();
        }
    }
}
