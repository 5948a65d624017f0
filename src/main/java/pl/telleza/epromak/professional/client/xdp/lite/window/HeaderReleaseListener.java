/*
 * Mouse listener on a table header that waits for the button release before reporting. If column
 * events set the shared tracker flag during the gesture, it calls handleSettingsChange once and
 * clears the flag.
 */
package pl.telleza.epromak.professional.client.xdp.lite.window;

import java.applet.Applet;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class HeaderReleaseListener extends MouseAdapter {
    final WindowInfo state;
    final Applet applet;
    final TableSettingsTracker tracker;

    HeaderReleaseListener(TableSettingsTracker tracker, WindowInfo state, Applet applet) {
        this.tracker = tracker;
        this.state = state;
        this.applet = applet;
    }

    @Override
    public void mousePressed(MouseEvent e) {

    }

    @Override
    public void mouseReleased(final MouseEvent arg0) {

        if (tracker.settingsChanged) {

            TableSettingsTracker.handleSettingsChange(state, applet);
            // Cleared after reporting so the next release without column changes reports nothing.
            tracker.settingsChanged = false;
        }
    }
}
