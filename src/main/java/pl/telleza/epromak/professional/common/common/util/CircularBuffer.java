package pl.telleza.epromak.professional.common.common.util;

import java.lang.reflect.Array;
import java.util.Arrays;

/**
 * Array-backed list with free slots at both ends. The live elements are elements[first ..
 * first+count-1]. It grows by 2*blockSize and shrinks back when free space passes shrinkThreshold
 * (3*blockSize).
 */
public class CircularBuffer implements Cloneable {
    protected final Class elementType;
    protected final int blockSize;
    protected final int shrinkThreshold;
    protected int first = 0;
    protected int count = 0;
    protected Object[] elements = null;

    /**
     * Starts with numOfElements null entries already counted in size. The array is typed by
     * elementType, so storing another type throws ArrayStoreException.
     */
    public CircularBuffer(Class contenTypeClass, int numOfElements, int blockSize) {
        this.elementType = contenTypeClass;
        count = numOfElements;
        first = 0;
        this.blockSize = blockSize;
        this.shrinkThreshold = 3 * blockSize;

        elements = newArray(numOfElements);
    }

    public CircularBuffer(Class contenTypeClass, int numOfElements) {
        this(contenTypeClass, numOfElements, 32);
    }

    public CircularBuffer(Class contenTypeClass) {
        this(contenTypeClass, 0);
    }

    /**
     * The copy's array is compacted to exactly count slots with first=0. Other fields are shared
     * with the source.
     */
    public CircularBuffer copy() {
        try {
            CircularBuffer clone = (CircularBuffer) super.clone();
            clone.elements = toArray();
            clone.first = 0;
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    private Object[] newArray(int size) {
        return (Object[]) Array.newInstance(elementType, size);
    }

    /**
     * Out-of-range positions give null here, while set and remove throw.
     */
    public Object get(int pos) {
        if (pos < 0 || pos >= count) {
            return null;
        }
        return elements[first + pos];
    }

    public Object[] toArray() {
        return Arrays.copyOfRange(elements, first, first + count);
    }

    public int size() {
        return count;
    }

    public void clear() {
        Arrays.fill(elements, null);
        count = 0;
        // Keeps the array. When it is long enough, blockSize free slots are left at the front so
        // front inserts need no shift.
        first = elements.length >= 2 * blockSize ? blockSize : 0;
    }

    /**
     * idx runs from 0 to count; negative idx maps as -1 to 0, -2 to 1. Returns the logical
     * position of the new element.
     */
    public int insert(int idx, Object obj) {
        int after = first + count;
        int insertPos = toInternalPosition(idx);
        if (insertPos < first || insertPos > after) {
            throw new IndexOutOfBoundsException("idx < first || idx > after");
        }

        //We need more space
        if (count == elements.length) {
            // A full array implies first was 0, so adding the new first converts insertPos. For
            // example, count=32 and blockSize=32 give length 96 and first=32.
            Object[] oldArray = elements;
            //Create bigger array & copy old values there
            elements = newArray(count + 2 * blockSize);
            System.arraycopy(oldArray, 0, elements, blockSize, count);
            first = blockSize;
            //Recalculate some indexes that has changed
            insertPos = insertPos + first;
            after = first + count;
            //Clear old array
            Arrays.fill(oldArray, null);
        }

        // Inserting at the beginning
        if (insertPos == first && first > 0) {
            // A free slot before first takes the element without shifting anything.
            insertPos = insertPos - 1;
            first = first - 1;
        } // Inserting at the end
        else if (insertPos == after && after < elements.length) {
            //elements left intact
        } // Inserting in the middle
        else {
            if (first == 0) { // If there is no space at the beginning of array
                // Move all eq. idx>insertPos to the right
                System.arraycopy(elements, insertPos, elements, insertPos + 1, after - insertPos);
            } else if (after == elements.length) { // If there is no space at the end of array
                // Move all eq. idx<insertPos to the left
                System.arraycopy(elements, first, elements, first - 1, insertPos - first);
                first = first - 1;
                insertPos = insertPos - 1;
            } else { //There is some space at the beginning and end so decide which side to use
                // Shifts whichever side has fewer elements.
                if (insertPos - first > after - insertPos) {
                    // Move all eq idx>insertPos to the right
                    System.arraycopy(elements, insertPos, elements, insertPos + 1, after - insertPos);
                } else {
                    // Move all eq idx<insertPos to the left
                    System.arraycopy(elements, first, elements, first - 1, insertPos - first);
                    first = first - 1;
                    insertPos = insertPos - 1;
                }
            }
        }
        count = count + 1;
        elements[insertPos] = obj;
        return insertPos - first;
    }

    public int add(Object obj) {
        return insert(count, obj);
    }

    public void set(int pos, Object obj) {
        if (pos < 0 || pos >= count) {
            throw new IndexOutOfBoundsException("pos < 0 || pos >= count");
        }
        elements[pos + first] = obj;
    }

    /**
     * Removing at either end moves only first or clears a slot. Otherwise the shorter side is
     * shifted over the gap.
     */
    public void remove(int pos1) {
        if (pos1 < 0 || pos1 >= count) {
            throw new IndexOutOfBoundsException("pos < 0 || pos >= count");
        }
        int pos = pos1 + first;
        int last = first + count - 1;
        //Removing the first element
        if (pos == first) {
            elements[first++] = null;
        } //Removing from end
        else if (pos == last) {
            elements[last] = null;
        } //Closer to the end: move following elements to the left
        else if (pos - first > last - pos) {
            System.arraycopy(elements, pos + 1, elements, pos, last - pos);
            elements[last--] = null;
        } //Closer to the beginning: move preceding elements to the right
        else {
            // pos1 equals pos-first, the number of elements before the removed one.
            System.arraycopy(elements, first, elements, first + 1, pos1);
            elements[first++] = null;
        }
        count = count - 1;
        //Too much free space at the beginning: shrink array
        if (first >= shrinkThreshold) {
            Object[] oldArray = elements;
            //Create smaller array & copy old values there
            elements = Arrays.copyOfRange(oldArray, first - blockSize, oldArray.length);
            first = blockSize;
            //Clear old array
            Arrays.fill(oldArray, null);
        }
        //Too much free space at the end: shrink array
        if (elements.length - last > shrinkThreshold) {
            // Keeps blockSize free slots after the live range.
            Object[] oldArray = elements;
            //Create smaller array & copy values there
            elements = Arrays.copyOf(oldArray, first + count + blockSize);
            //Clear old array
            Arrays.fill(oldArray, null);
        }
    }

    @Override
    public String toString() {
        return String.format("size=%d,first=%d,count=%d : [%s]", elements.length, first, count, Arrays.toString(toArray()));
    }

    protected int toInternalIndex(int pos) {
        return pos >= 0 ? pos - first : pos + first;
    }

    /**
     * Maps -1 to 0 and -2 to 1, then offsets by first.
     */
    private int toInternalPosition(int idx) {
        // Negative index is mapped to -(1 + idx)
        int pos = idx >= 0 ? idx : -(1 + idx);
        return pos + first;
    }
}
