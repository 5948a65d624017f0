/*
 * Sorts security descriptors by their attachments. Null attachments go last in both directions,
 * because those checks return before the direction is consulted.
 */
package pl.telleza.epromak.professional.client.gui;

import java.util.Comparator;

/**
 * Porównywarka wierszy kwotowań według ich wartości; puste wartości trafiają na koniec.
 */
class ValueComparator implements Comparator {
	final boolean ascending;
	final QuotesTableModel model;
    ValueComparator(QuotesTableModel owner, boolean ascending) {
        model = owner;
        this.ascending = ascending;
    }
    @SuppressWarnings("unchecked")
    public int compare(Object row1, Object row2) {
    	final Object value1 = ((SecurityDescriptor)row1).getAttachment();
    	final Object value2 = ((SecurityDescriptor)row2).getAttachment();
        if (value1 == null && value2 == null) {
            return 0;
        }

        if (value1 == null) {
            return 1;
        }

        if (value2 == null) {
            return -1;
        }

        // Values of the same class use their natural order, so they must be Comparable.
        if (value1.getClass() == value2.getClass()) {
            if (ascending) {
                return ((Comparable)value1).compareTo(value2);
            } else {
                return ((Comparable)value2).compareTo(value1);
            }
        }

        // Different number types compare as doubles, so Integer 3 against Double 2.5 gives a
        // positive result when ascending.
        if (value1 instanceof Number && value2 instanceof Number) {
            if (ascending) {
                return Double.compare(((Number)value1).doubleValue(),
                    ((Number)value2).doubleValue());
            } else {
                return Double.compare(((Number)value2).doubleValue(),
                    ((Number)value1).doubleValue());
            }
        }

        // Any other mix compares text, so Integer 10 sorts before String "9" when ascending.
        if (ascending) {
            return value1.toString().compareTo(value2.toString());
        } else {
            return value2.toString().compareTo(value1.toString());
        }
    }
}
