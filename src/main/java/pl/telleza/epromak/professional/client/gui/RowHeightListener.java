/*
 * On a combo item change, parses the selected item as a depth level and applies it to the first
 * table's model and, for a dual table, to quotesModel. Each affected table's row height is set to
 * 8. In Lite edition the window parameters are then pushed through AppletJs.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

import pl.telleza.epromak.professional.client.context.Edition;
import pl.telleza.epromak.professional.client.utils.AppletJs;

final class RowHeightListener
    implements ItemListener
{

    RowHeightListener(ColumnConfigTable tables[], QuotesTableModel model, BaseFrame frame)
    {
        this.tables = tables;
        quotesModel = model;
        this.frame = frame;
    }

    public void itemStateChanged(ItemEvent itemevent)
    {
        if(!ToolbarButtonFactory.hasTable(tables))
            return;
        // The selected item must be a numeric String, or Integer.parseInt throws. Both the
        // deselect and select events reach this method, and each reads the current selection.
        int level = Integer.parseInt((String)((JComboBox)itemevent.getSource()).getSelectedItem());
        tables[0].setRowHeight(8);
        ((QuotesTableModel)tables[0].getModel()).setLevel(level);
        if(ToolbarButtonFactory.isDualTable(tables))
        {
            tables[1].setRowHeight(8);
            quotesModel.setLevel(level);
        }
        if(Edition.isLite())
            AppletJs.changeWindowParams(frame.getAppletLite(), frame.getIdOknaLite());
    }

    final ColumnConfigTable tables[];
    final QuotesTableModel quotesModel;
    final BaseFrame frame;
}
