/*
 * On mouse release, pushes the window parameters through AppletJs.changeWindowParams with the
 * table's applet and title, but only when the table's columnsChanged flag is set. It then clears
 * the flag, so a later release without a change does nothing.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import pl.telleza.epromak.professional.client.utils.AppletJs;

class DragReleaseListener extends MouseAdapter {
    
    DragReleaseListener (final ColumnConfigTable table) {
        super();
        this.table = table;
    }
    
    final ColumnConfigTable table;

    public void mouseReleased(final MouseEvent evt) {
        if (table.columnsChanged) {
        	AppletJs.changeWindowParams(table.applet, table.title);
        	table.columnsChanged = false;
        }
    }

}
