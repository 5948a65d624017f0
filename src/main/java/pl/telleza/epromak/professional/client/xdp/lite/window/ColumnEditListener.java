/*
 * Reports settings changes at once through TableSettingsTracker.handleSettingsChange whenever a
 * property it is registered for changes; LiteFrameManager registers it for "EdycjaKolumn".
 */
package pl.telleza.epromak.professional.client.xdp.lite.window;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class ColumnEditListener implements PropertyChangeListener {
    final LiteFrameManager manager;

    ColumnEditListener(LiteFrameManager manager) {
        this.manager = manager;
    }

    @Override
    public void propertyChange(PropertyChangeEvent arg0) {
        TableSettingsTracker.handleSettingsChange(manager.windowState, manager.applet);
    }
}
