/*
 * Forwards each action event to ToolbarButtonFactory.handleButtonAction together with the owner
 * frame and its tables.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WindowActionListener2 implements ActionListener {

    private final BaseFrame owner;
    private final ColumnConfigTable[] windows;

    WindowActionListener2(final BaseFrame owner,
        final ColumnConfigTable... windows) {
        this.owner = owner;
        // A null or empty varargs array is stored as null, so the handler receives null rather
        // than an empty array when no tables were given.
        if (windows != null && windows.length > 0) {
            this.windows = windows;
        } else {
            this.windows = null;
        }
    }

    // implementation of ActionListener
    @Override
    public void actionPerformed(final ActionEvent e) {
        ToolbarButtonFactory.handleButtonAction(e, owner, windows);
    }
}
