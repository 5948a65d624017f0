/*
 * Circular buffer of BookEntry elements whose copy and array accessors hand back results cast to
 * the BookEntry types.
 */
package pl.telleza.epromak.professional.common.memdb;

import pl.telleza.epromak.professional.common.common.util.CircularBuffer;

public class BookEntryList extends CircularBuffer {
	public BookEntryList() {
		super(BookEntry.class);
	}

	public BookEntryList copyTyped() {
		return (BookEntryList) super.copy();
	}

	@Override
	public CircularBuffer copy() {
		return copyTyped();
	}

	public BookEntry[] getEntries() {
		return (BookEntry[]) toArray();
	}
}
