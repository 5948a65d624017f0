/*
 * Raw Comparator over SortableRecord objects. It sets the direction on both records and then
 * defers to their own compareTo, so the records carry the sort values and the comparator only
 * picks the direction.
 */
package pl.telleza.epromak.professional.client.zlecenia;

import java.util.Comparator;

import pl.telleza.epromak.professional.client.context.SortableRecord;

/**
 * Orders the records of a model by the sort values set on them, in the given direction. Records
 * without a sort value go last either way.
 */
class RecordComparator implements Comparator {

    final CustomBaseModel model;
    final boolean ascending;

    RecordComparator(CustomBaseModel model, boolean ascending) {
        this.model = model;
        this.ascending = ascending;
    }

    /**
     * Any element that is not a SortableRecord throws ClassCastException and aborts the sort.
     */
    public int compare(Object first, Object second) {
        SortableRecord a = (SortableRecord) first;
        SortableRecord b = (SortableRecord) second;
        // Sorting changes the records themselves: each keeps the last direction it was compared
        // with.
        a.setAscending(ascending);
        b.setAscending(ascending);
        return a.compareTo(b);
    }
}
