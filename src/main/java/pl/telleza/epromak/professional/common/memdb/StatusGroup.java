/*
 * Holds a group's session status and writes it as a six-field snapshot line; copy duplicates all
 * five fields into a new instance.
 */
package pl.telleza.epromak.professional.common.memdb;

import java.io.IOException;

import pl.telleza.epromak.professional.common.common.util.DateTime;

/**
 * Klasa przechowująca stan sesji
 * 
 */
public final class StatusGroup {
	public long sessionStart;
	public long updatedAt;
	public StatusGrupyEnum status;
	public long version;
	public boolean active;

	private StatusGroup(StatusGroup obj) {
		this.sessionStart = obj.sessionStart;
		this.updatedAt = obj.updatedAt;
		this.status = obj.status;
		this.version = obj.version;
		this.active = obj.active;
	}

	public StatusGroup copy() {
		return new StatusGroup(this);
	}

	public StatusGroup() {
	}

	public void write(final SnapshotWriter out, final String partition) throws IOException {
		final long lastHour = sessionStart / 1000000000L;

		// When DateTime.hourIndex(updatedAt) equals sessionStart divided by 1000000000 the update
		// time is written via DateTime.timeOfDay, otherwise via DateTime.truncateToSecond;
		// StatusGroupStore.read rebuilds it with DateTime.combine against the restored
		// sessionStart.
		final long upd = (lastHour == DateTime.hourIndex(updatedAt) ? DateTime.timeOfDay(updatedAt) : DateTime.truncateToSecond(updatedAt));
		out.writeFields(FieldCodec.asString(partition), FieldCodec.formatLong(lastHour), FieldCodec.formatLong(upd),
				                            FieldCodec.asString(status != null ? status.getGroupCode() : null),
				                            FieldCodec.formatLong(version), FieldCodec.formatBoolean(active));
	}
}
