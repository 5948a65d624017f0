/*
 * Builds the chooser's tree model from the grouped menu entries, using the database only to test
 * whether an entry has instruments.
 */
package pl.telleza.epromak.professional.client.gui;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.common.common.util.FeatureFlags;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;

/**
 * Builds the category tree of the instrument chooser: the instrument groups with their market
 * entries, leaving out entries without instruments in the database and groups left empty. Forex
 * gets its own node when forex tables are switched on.
 */
class CategoryTreeModelFactory {

    static MapTreeModel create(MemDatabase state) {
        // The map and its lists are changed in place below, so getGroupedItems must return
        // modifiable collections.
        Map groups = InstrumentGroup.getGroupedItems();
        // The forex group is taken out before pruning, so its entries are never filtered and it
        // never appears among the ordinary groups. The result is null when the map has no forex
        // key.
        List forexItems = (List) groups.remove(I18n.getMessage("GrupyInstrumentowEnum.FOREX"));
        // Both levels remove through the iterators, because removing through the collections
        // during iteration would throw ConcurrentModificationException.
        for (Iterator i = groups.values().iterator(); i.hasNext();) {
            List entries = (List) i.next();
            for (Iterator j = entries.iterator(); j.hasNext();) {
                MenuEntry entry = (MenuEntry) j.next();
                // An entry is dropped when the database has no instruments for its name or when
                // its display text is empty.
                if (SelectStocksToDisplayPanel.hasNoInstruments(entry.getName(), state) || entry.toString().isEmpty()) {
                    j.remove();
                }
            }
            if (entries.isEmpty()) {
                i.remove();
            }
        }
        // The forex group has already been removed from groups, so with the flag off its entries
        // appear nowhere in the tree.
        if (!FeatureFlags.isForexTables()) {
            forexItems = null;
        }
        return new MapTreeModel(I18n.getMessage("MapTreeModel.root"), groups, forexItems);
    }
}
