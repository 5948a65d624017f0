/*
 * Orders PasswordEntry objects by title wherever a raw Comparator is needed: compare casts both
 * arguments and hands them to compareEntries, which defers to PasswordEntry.compareByTitle.
 */
package pl.telleza.epromak.professional.client.gui.daytrader;

import java.util.Comparator;

import pl.telleza.epromak.professional.client.gui.PasswordEntry;

class OrderComparator implements Comparator {
        final DayTraderPresenter presenter;

        OrderComparator(DayTraderPresenter presenter) {
            super();
            this.presenter = presenter;
        }

        public int compareEntries(PasswordEntry e1, PasswordEntry e2) {
            return e1.compareByTitle(e2);
        }

        @Override
        public int compare(Object o1, Object o2) {
            // An argument that is not a PasswordEntry throws ClassCastException here, and a null
            // first argument fails when compareEntries calls compareByTitle on it.
            PasswordEntry e1 = (PasswordEntry) o1;
            PasswordEntry e2 = (PasswordEntry) o2;

            return compareEntries(e1, e2);
        }
    }
