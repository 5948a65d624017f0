/*
 * Maps the selected combo label to a NameLookupMode by comparing it with localized messages. It
 * sets that mode as the sort mode on the first table's model and, for a dual table, on the second.
 * A label that matches none of the messages keeps BY_NAME.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

import pl.telleza.epromak.professional.client.context.Edition;
import pl.telleza.epromak.professional.client.utils.AppletJs;
import pl.telleza.epromak.professional.client.utils.I18n;

final class StockTypeListener
    implements ItemListener
{

    StockTypeListener(ColumnConfigTable tables[], String stockTypeFields[], BaseFrame frame)
    {
        this.tables = tables;
        stockTypeLabels = stockTypeFields;
        this.frame = frame;
    }

    public void itemStateChanged(ItemEvent itemEvent)
    {
        if(tables == null)
            return;
        // The combo index is used directly into stockTypeLabels, so both must list the same
        // entries in the same order; a -1 index throws.
        int selectedIndex = ((JComboBox)itemEvent.getSource()).getSelectedIndex();
        NameLookupMode lookupMode = NameLookupMode.BY_NAME;
        if(I18n.getMessage("EpmComponentFactory.stockTypeName").equals(stockTypeLabels[selectedIndex]))
            lookupMode = NameLookupMode.BY_NAME;
        else
        if(I18n.getMessage("EpmComponentFactory.stockTypePesudIsin").equals(stockTypeLabels[selectedIndex]))
            lookupMode = NameLookupMode.BY_PSEUDO_ISIN;
        else
        if(I18n.getMessage("EpmComponentFactory.stockTypeIsin").equals(stockTypeLabels[selectedIndex]))
            lookupMode = NameLookupMode.BY_ISIN;
        else
        if(I18n.getMessage("EpmComponentFactory.stockTypeShortName").equals(stockTypeLabels[selectedIndex]))
            lookupMode = NameLookupMode.BY_TICKER;
        ((QuotesTableModel)tables[0].getModel()).setSortMode(lookupMode);
        if(ToolbarButtonFactory.isDualTable(tables))
            ((QuotesTableModel)tables[1].getModel()).setSortMode(lookupMode);
        // State 1 is ItemEvent.SELECTED, so in Lite edition the window parameters are pushed once
        // per change, not again for the deselect event, and only when the window id is known.
        if(Edition.isLite() && itemEvent.getStateChange() == 1 && frame.getIdOknaLite() != null)
            AppletJs.changeWindowParams(frame.getAppletLite(), frame.getIdOknaLite());
    }

    final ColumnConfigTable tables[];
    final String stockTypeLabels[];
    final BaseFrame frame;
}
