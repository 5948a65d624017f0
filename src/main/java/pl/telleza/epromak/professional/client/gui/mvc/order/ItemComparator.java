/*
 * Orders PasswordEntry items by title by delegating to compareByTitle. compare casts both
 * arguments, so passing any other type throws ClassCastException.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import java.util.Comparator;

import pl.telleza.epromak.professional.client.gui.PasswordEntry;

class ItemComparator implements Comparator {
    final OrderEntryController controller;

    ItemComparator(OrderEntryController controller) {
        this.controller = controller;
    }

    public int compareItems(PasswordEntry item1, PasswordEntry item2) {
        return item1.compareByTitle(item2);
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareItems((PasswordEntry) o1, (PasswordEntry) o2);
    }
}
