/*
 * Holds the update time and the lop value of one open position and writes them as one snapshot
 * record; copy returns a new object with both fields copied.
 */
package pl.telleza.epromak.professional.common.memdb;

import java.io.IOException;

import pl.telleza.epromak.professional.common.common.util.DateTime;

/**
 * Klasa w której umieszczamy wychodzace dane z open positions.
 */
public final class PositionValue {

	public long updateTime;

	public int lop;

	public PositionValue() {
	}

	private PositionValue(PositionValue positionValue) {
		updateTime = positionValue.updateTime;
		lop = positionValue.lop;
	}

	public PositionValue copy() {
		return new PositionValue(this);
	}

	public void writeRecord(SnapshotWriter out, String isin, long day) throws IOException {
		// When the update time falls in the same hour index as day, only its time of day is
		// written; otherwise the whole time, truncated to the second, is written.
		out.writeFields(FieldCodec.asString(isin), FieldCodec.formatLong(day),
				FieldCodec.formatLong(day == DateTime.hourIndex(updateTime) ? DateTime.timeOfDay(updateTime)
						: DateTime.truncateToSecond(updateTime)),
				FieldCodec.formatInt(lop));
	}
}
