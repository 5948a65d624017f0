/*
 * Orders field entries by label with String.compareTo, which is case-sensitive and compares UTF-16
 * code units; AvailableFields uses it to keep its list sorted.
 */
package pl.telleza.epromak.professional.common.memdb;

import java.util.Comparator;

class FieldNameComparator implements Comparator {
    final AvailableFields owner;

    FieldNameComparator(AvailableFields f) {
        owner = f;
    }

    /**
     * A null label on the first entry throws NullPointerException during the sort.
     */
    public int compareNames(FieldEntry first, FieldEntry second) {
        return first.getLabel().compareTo(second.getLabel());
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareNames((FieldEntry) o1, (FieldEntry) o2);
    }
}
