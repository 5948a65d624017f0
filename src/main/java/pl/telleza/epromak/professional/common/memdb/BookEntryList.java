package pl.telleza.epromak.professional.common.memdb;

import pl.telleza.epromak.professional.common.common.util.CircularBuffer;

public class BookEntryList extends CircularBuffer {
	public BookEntryList() {
		super(BookEntry.class);
	}

	public BookEntryList createEmpty() {
		return (BookEntryList) super.copy();
	}

	/**
	 * Both return super.copy(), which must be a BookEntryList for the cast to hold.
	 */
	@Override
	public CircularBuffer copy() {
		return createEmpty();
	}

	public BookEntry[] getEntries() {
		return (BookEntry[]) toArray();
	}
}
