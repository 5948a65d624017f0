/*
 * Cursor over a byte array that writes or reads fixed-width fields one after another. wrap sets
 * the array and start offset, each call advances position by the field width, and reset releases
 * the array, so a cursor must be wrapped again before further use.
 */
package pl.telleza.epromak.professional.common.memdb;

import pl.telleza.epromak.professional.xdp.XdpBytes;

// Wersyjny bardzo prymitywny mechanizm wskaźnika ku przechowywaniu
// stanu iteracyjnego zapisywania parmatów do bufora bajtów.
//
class ByteCursor {
	/**
	 * Package-visible so callers can put single bytes directly and move the cursor by hand, as the
	 * chunk codec does for levels and padding.
	 */
	int position = 0;
	private byte[] buffer = null;

	final void wrap(final byte[] array, final int offset) {
		position = offset;
		buffer = array;
	}

	final void reset() {
		position = 0;
		buffer = null;
	}

	// Różne typy writerów.
	//
	public void writeLong(final long value) {
		XdpBytes.writeLong(buffer, position, value);
		position += 8;
	}

	/**
	 * Takes four bytes; the paired readLowInt reads them back through getUnsignedInt into a long.
	 */
	public void writeLowInt(final long value) {
		XdpBytes.putLongValue(buffer, position, value);
		position += 4;
	}

	public void writeInt(final int value) {
		XdpBytes.putUnsignedInt(buffer, position, value);
		position += 4;
	}

	public void writeDouble(final double value) {
		XdpBytes.putDouble(buffer, position, value);
		position += 8;
	}

	public void writeBoolean(final boolean value) {
		buffer[position++] = (byte) (value ? 1 : 0);
	}

	// Różne typy readerów.
	//
	public long readLong() {
		final long rc = XdpBytes.readLong(buffer, position);
		position += 8;
		return rc;
	}

	public long readLowInt() {
		final long rc = XdpBytes.getUnsignedInt(buffer, position);
		position += 4;
		return rc;
	}

	public int readInt() {
		final int rc = XdpBytes.readInt(buffer, position);
		position += 4;
		return rc;
	}

	public double readDouble() {
		final double rc = XdpBytes.getDouble(buffer, position);
		position += 8;
		return rc;
	}

	public boolean readBoolean() {
		return buffer[position++] != 0;
	}
}
