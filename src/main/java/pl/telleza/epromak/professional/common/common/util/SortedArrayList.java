/*
 * Keeps a circular buffer's items ordered by a comparator and finds them by binary search over the
 * occupied range from first to first plus count.
 */
package pl.telleza.epromak.professional.common.common.util;

import java.util.Arrays;
import java.util.Comparator;

public class SortedArrayList extends CircularBuffer {
    protected final Comparator comparator;

    public SortedArrayList(Class type, Comparator comparator, int initialSize) {
        super(type, initialSize, 32);
        this.comparator = comparator;
    }

    /**
     * With a null comparator the binary search uses natural ordering, so items must be Comparable.
     */
    public SortedArrayList(Class type) {
        this(type, null, 0);
    }

    public SortedArrayList copyTyped() {
        return (SortedArrayList) super.copy();
    }

    public int search(Object item, Comparator comparator) {
        // Results hold only while the occupied range is sorted by the same comparator.
        return toInternalIndex(Arrays.binarySearch(this.elements, this.first, this.first + this.count, item, comparator));
    }

    public int indexOf(Object item) {
        return search(item, this.comparator);
    }

    public Object getFor(Object item) {
        return get(indexOf(item));
    }

    /**
     * Returns null when no equal item exists; otherwise removes and returns the stored element,
     * which compares equal but may be a different object.
     */
    public Object remove(Object item) {
        int index = indexOf(item);
        if (index < 0) {
            return null;
        }
        if (index >= this.count) {
            return null;
        }
        Object element = this.elements[this.first + index];
        remove(index);
        return element;
    }

    /**
     * An equal item is replaced in place and the old one returned; otherwise the negative search
     * result goes to insert and null is returned.
     */
    public Object addOrReplace(Object item) {
        Object alreadyInList = null;
        int index = indexOf(item);
        if (index >= 0) {
            alreadyInList = this.elements[this.first + index];
            set(index, item);
        } else {
            insert(index, item);
        }
        return alreadyInList;
    }

    @Override
    public CircularBuffer copy() {
        return copyTyped();
    }
}
