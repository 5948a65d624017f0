/*
 * Renders the date column of the receivables-by-day table as yyyy-MM-dd text through the panel's
 * shared static format. In the last model row, the cell whose column has model index 0 instead
 * shows the localized total label, aligned left.
 */
package pl.telleza.epromak.professional.client.gui.naleznosci_szczegoly;

import java.util.Date;

import javax.swing.JTable;
import javax.swing.SwingConstants;

import pl.telleza.epromak.professional.client.utils.I18n;

class DateCellRenderer extends pl.telleza.epromak.professional.client.gui.mvc.framework.renderer.DateCellRenderer
    {
        final NaleznSzczegolyPanel panel;
        
        DateCellRenderer(NaleznSzczegolyPanel panel, boolean activeToolTips)
        {
            super(activeToolTips);
            this.panel = panel;
        }
        
        @Override
        protected String getCellText(JTable table, Date value, boolean selected, boolean focused, int row, int column){
            // A null date, as in the total row, starts as an empty string rather than failing in
            // the formatter.
            String text =  "";
            if (value != null)
            {
                text =  NaleznSzczegolyPanel.dateFormat.format(value);
            }
            // the last row holds the totals, its date cell shows a label
            if ((row >= table.getModel().getRowCount() -1) && (table.getColumnModel().getColumn(column).getModelIndex() == 0)) {
                // The label replaces any formatted date and carries one trailing space.
                text = I18n.getMessage("NaleznSzczegPanel.total") + " ";
              }
            return text;
        }
       
        @Override
        protected int getHorizontalAlignment(JTable table, int row, int column)
        {
            int horizontalAlignment = super.getHorizontalAlignment(table, row, column);
            // Uses the model index, not the view index, so the test still finds the date column if
            // columns are ever moved.
            int modelIndex = table.getColumnModel().getColumn(column).getModelIndex();
          
    		// Same last-row test as getCellText, so the total label and its left alignment always
    		// come together.
    		if ((row >= table.getModel().getRowCount() -1) && (modelIndex == 0)) {
                horizontalAlignment = SwingConstants.LEFT;
              }
            
            return horizontalAlignment;
        }
    }
