package pl.telleza.epromak.professional.common.memdb;

import java.io.IOException;

/** Data structure in the record store, storing the value, boolean status and
  * confirmed status of a particular source. */
public final class RecordState
{
	/** The entry's current value. */
	public long value;

	/** The entry's current boolean value. */
	public boolean enabled;

	/** The entry's confirmation status. */
	public boolean confirmed;

	/** Write the state to a snapshot writer. */
	public void write(SnapshotWriter t, Integer source) throws IOException {
		// The field order must match what RecordStore.load reads. Reordering makes existing
		// snapshots unreadable.
		t.writeFields(FieldCodec.formatInt(source.intValue()), FieldCodec.formatLong(value),
			FieldCodec.formatBoolean(enabled), FieldCodec.formatBoolean(confirmed));
	}
}
