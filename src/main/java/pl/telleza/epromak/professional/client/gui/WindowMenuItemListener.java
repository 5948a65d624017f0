/*
 * When its checkbox menu item is clicked, links or unlinks the currently selected frame with one
 * frame from the window table.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JInternalFrame;

class WindowMenuItemListener implements ActionListener {

    private final int index;
    private final Object[][] windows;

    WindowMenuItemListener(final int index, final Object[][] windows) {
        this.index = index;
        this.windows = windows;
    }

    // implementation of ActionListener
    @Override
    public void actionPerformed(final ActionEvent e) {
        // The index is a row of the table snapshot the menu was built from, and column 1 holds the
        // frame. The item's new checked state is passed as the flag. A null table or an index
        // beyond its length does nothing.
        if (windows != null && index < windows.length) {
            WindowManager.getInstance().linkWindow(
                WindowManager.getInstance().getSelectedFrame(),
                (JInternalFrame) windows[index][1],
                ((JCheckBoxMenuItem) e.getSource()).getState());
        }

    }
}
