/*
 * Puts a table under its header in a BorderLayout panel, so it shows without a JScrollPane; a null
 * header leaves the table alone.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.table.JTableHeader;

class TableWithHeaderPanel extends JPanel
{

    TableWithHeaderPanel(ColumnConfigTable table)
    {
        super(new BorderLayout());
        JTableHeader header = table.getTableHeader();
        if(header != null)
            add(header, "North");
        add(table, "Center");
    }
}
