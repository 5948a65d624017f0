/*
 * Popup menu built for one header column. It may begin with the table's column-visibility items,
 * then lists one ascending and one descending item for each ColumnRef, numbered from 1 and
 * labelled with the ref's localized name. Choosing an item sends that ref's column and valueIndex,
 * with the direction, to the TableUpdateListener when one was given, or straight to the table's
 * QuotesTableBaseModel otherwise. Both item arrays are built in step with sortItems, so index i in
 * either array refers to sortItems[i].
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import pl.telleza.epromak.professional.client.utils.I18n;

public class SortPopupMenu extends JPopupMenu implements ActionListener {

    final ColumnConfigTable table;
    
    public SortPopupMenu(final ColumnConfigTable table, final ColumnRef[] sortItems, final TableUpdateListener listener) {
        super();
        this.table = table;

        // The visibility menu's components are each cast to JMenuItem and added here, which takes
        // them out of the menu they were created in. A separator then divides them from the sort
        // items.
        if (table.columnVisibilityEnabled && (table.columnSelector != null)) {
            final Component[] mis = table.columnSelector.createVisibilityMenu().getComponents();
            for (final Component mi : mis) {
                add((JMenuItem) mi);
            }
            addSeparator();
        }

        this.sortItems = sortItems;
        this.listener = listener;

        ascendingItems = new JMenuItem[sortItems.length];
        for (int i = 0; i < sortItems.length; ++i) {
            // Example label for the second ref: the localized ascending text, then [2] - and the
            // ref's localized name.
            ascendingItems[i] = new JMenuItem(I18n.getMessage("QuotesTable.ascendingSort") + "["+(i+1)+"] - " + TableTreeNode.getLocalizedName(sortItems[i].name));
            ascendingItems[i].addActionListener(this);
            add(ascendingItems[i]);
        }

        this.addSeparator();
        
        descendingItems = new JMenuItem[sortItems.length];
        for (int i = 0; i < sortItems.length; ++i) {
            descendingItems[i] = new JMenuItem(I18n.getMessage("QuotesTable.descendingSort") + "["+(i+1)+"] - " + TableTreeNode.getLocalizedName(sortItems[i].name));
            descendingItems[i].addActionListener(this);
            add(descendingItems[i]);
        }
    }

    private final ColumnRef[] sortItems;
    private final TableUpdateListener listener;
    JMenuItem[] ascendingItems, descendingItems;

    public void actionPerformed(ActionEvent e) {
        // The table's model must be a QuotesTableBaseModel, because the cast runs before the null
        // check.
        final QuotesTableBaseModel model = (QuotesTableBaseModel) table.getModel();
        if (ascendingItems == null || model == null)
            return;

        // The event source is matched by identity against each item. The first match applies its
        // sort and returns, so one action applies at most one sort.
        for (int i = 0; i < ascendingItems.length; ++i) {
            final ColumnRef flag = sortItems[i];

            if (e.getSource() == ascendingItems[i]) {
                if (listener != null) 
                    listener.setSort(flag.column, flag.valueIndex, true);
                else 
                    model.setSort(flag.column, flag.valueIndex, true);
                return;
            }
        }

        // Reached only when no ascending item matched; the same identity match picks the
        // descending sort.
        for (int i = 0; i < descendingItems.length; ++i) {
            final ColumnRef flag = sortItems[i];

            if (e.getSource() == descendingItems[i]) {
                if (listener != null)
                    listener.setSort(flag.column, flag.valueIndex, false);
                else 
                    model.setSort(flag.column, flag.valueIndex, false);
                return;
            }
        }
    }

}
