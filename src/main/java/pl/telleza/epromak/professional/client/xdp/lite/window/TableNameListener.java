/*
 * Property listener that LiteFrameManager registers for the frame's TableName property. Any change
 * reruns WindowIdResolver.resolveWindowId, so the new table name is saved, and the manager's
 * window id changes if the script returns a new one.
 */
package pl.telleza.epromak.professional.client.xdp.lite.window;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import pl.telleza.epromak.professional.client.gui.BaseFrame;

class TableNameListener implements PropertyChangeListener {
    final WindowIdResolver resolver;
    final BaseFrame epmFrame;
    final LiteFrameManager manager;

    TableNameListener(LiteFrameManager manager, WindowIdResolver resolver,
            BaseFrame epmFrame) {
        this.manager = manager;
        this.resolver = resolver;
        this.epmFrame = epmFrame;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {

        resolver.resolveWindowId(manager.windowState, manager.applet, epmFrame);
    }
}
