/*
 * Keeps BookEntry levels in a SortedArrayList and routes every copy method through copyEntryList,
 * so a copy made through either base type is still an EntryList.
 */
package pl.telleza.epromak.professional.common.memdb;

import pl.telleza.epromak.professional.common.common.util.CircularBuffer;
import pl.telleza.epromak.professional.common.common.util.SortedArrayList;

public class EntryList extends SortedArrayList {
    public EntryList() { 
        super(BookEntry.class);
    }    
    /**
     * copyEntryList calls the superclass copyTyped, so both overrides return an EntryList without
     * recursing.
     */
    public EntryList copyEntryList() {
        return (EntryList) super.copyTyped();
    }
    @Override
    public SortedArrayList copyTyped() {
        return copyEntryList();
    }
    @Override
    public CircularBuffer copy() {
        // A copy requested through the CircularBuffer type also comes back as an EntryList.
        return copyEntryList();
    }
}
