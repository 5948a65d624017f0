/*
 * Listens to the right quotes table's model. On each update, insert or delete event it asks its
 * WindowIdResolver to auto-save the window and adopt any new id returned. Every row change
 * therefore triggers a full save call to the page script.
 */
package pl.telleza.epromak.professional.client.xdp.lite.window;

import java.applet.Applet;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import pl.telleza.epromak.professional.client.gui.BaseFrame;

class TableChangeListener implements TableModelListener {
    final WindowInfo state;
    final Applet applet;
    final BaseFrame epmFrame;
    final WindowIdResolver owner;

    TableChangeListener(WindowIdResolver owner, WindowInfo state, Applet applet, BaseFrame epmFrame) {
        this.owner = owner;
        this.state = state;
        this.applet = applet;
        this.epmFrame = epmFrame;
    }

    @Override
    public void tableChanged(TableModelEvent arg0) {
        switch (arg0.getType()) {
            case TableModelEvent.UPDATE:
            case TableModelEvent.INSERT:
            case TableModelEvent.DELETE:
                // The same state object as the manager's, so an id change here is seen by all
                // other listeners.
                owner.resolveWindowId(state, applet, epmFrame);
                break;
            default:
                break;
        }
    }
}
