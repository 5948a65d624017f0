/*
 * Resize listener that chooses the table's auto-resize mode from the space available. When the
 * enclosing viewport is narrower than the table's preferred width, it turns auto-resize off so the
 * columns keep their widths and can scroll. Otherwise it stretches columns with
 * AUTO_RESIZE_SUBSEQUENT_COLUMNS. Tables not inside a JViewport are left alone.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.Container;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JTable;
import javax.swing.JViewport;

class TableResizeListener extends ComponentAdapter {

    TableResizeListener (final ColumnConfigTable table) {
        this.table = table;
    }

    final ColumnConfigTable table;
    
    public void componentResized(final ComponentEvent e) {
        final Container parent = table.getParent();

        if (parent instanceof JViewport) {
            final int oldMode = table.getAutoResizeMode();

            if (parent.getSize().getWidth() < table.getPreferredSize().getWidth()) {
                // The mode is set only when it differs, so repeated resize events do not reapply
                // the same setting.
                if (oldMode != JTable.AUTO_RESIZE_OFF)
                    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            }
            else {
                if (oldMode != JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS)
                    table.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
            }
        }
    }

}
