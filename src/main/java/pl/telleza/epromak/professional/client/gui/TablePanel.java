/*
 * Wraps a table in a border layout, with its header on top when the table still has one and the
 * table body in the center.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.table.JTableHeader;

class TablePanel extends JPanel {
	
    TablePanel(ColumnConfigTable table) {
        super(new BorderLayout());
        JTableHeader header = table.getTableHeader();
        if ( header != null ) {
            this.add(header, BorderLayout.NORTH);
        }
        this.add(table, BorderLayout.CENTER);
    }
}
