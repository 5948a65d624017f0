/*
 * Orders instrument entries for the selection combo by delegating to PasswordEntry.compareByTitle.
 * The raw compare casts both arguments, so the sorted list must hold only PasswordEntry objects.
 */
package pl.telleza.epromak.professional.client.gui.wyborinstrumentu;

import java.util.Comparator;

import pl.telleza.epromak.professional.client.gui.PasswordEntry;

class EntryComparator implements Comparator {
    final InstrumentSelectionController controller;

    EntryComparator(InstrumentSelectionController controller) {
        this.controller = controller;
    }

    public int compareEntries(PasswordEntry first, PasswordEntry second) {
        return first.compareByTitle(second);
    }
    
    @Override
    public int compare(Object o1, Object o2) {
        return compareEntries((PasswordEntry) o1, (PasswordEntry) o2);
    }
}
