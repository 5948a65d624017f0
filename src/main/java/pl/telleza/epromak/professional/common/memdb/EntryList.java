package pl.telleza.epromak.professional.common.memdb;

import pl.telleza.epromak.professional.common.common.util.CircularBuffer;
import pl.telleza.epromak.professional.common.common.util.SortedArrayList;

public class EntryList extends SortedArrayList {
    public EntryList() { 
        super(BookEntry.class);
    }    
    /**
     * copy2 calls the superclass copyTyped, so both overrides return an EntryList without
     * recursing.
     */
    public EntryList copy2() {
        return (EntryList) super.copyTyped();
    }
    @Override
    public SortedArrayList copyTyped() {
        return copy2();
    }
    @Override
    public CircularBuffer copy() {
        return copy2();
    }
}
