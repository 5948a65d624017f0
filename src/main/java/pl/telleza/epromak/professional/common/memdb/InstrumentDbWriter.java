/*
 * Pushes each registered instrument's last quotation date to the database through one reused
 * prepared statement, committing whenever DatabaseLink decides. The statement is prepared lazily
 * on first use and belongs to this object. closeStatements drops it when a run ends and whenever
 * the connection is replaced, so the next use prepares it again on the live connection.
 */
package pl.telleza.epromak.professional.common.memdb;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import pl.telleza.epromak.professional.common.DatabaseLink;
import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Writes the last quotation date of every held instrument into instrumenty, one instrument at a
 * time; the sibling of QuoteDbWriter and StatusGroupPersister.
 */
public class InstrumentDbWriter {

	static Logf log = new Logf(InstrumentDbWriter.class);

	private final InstrumentRegistry instruments;
	private final DatabaseLink dbLink;

	private PreparedStatement updateStatement = null;

	InstrumentDbWriter(InstrumentRegistry instruments, DatabaseLink dbLink) {
		if (instruments == null)
			throw new NullPointerException("instruments");
		if (dbLink == null)
			throw new NullPointerException("dbLink");
		this.instruments = instruments;
		this.dbLink = dbLink;
	}

	/**
	 * An instrument without its own last-update date gets the session date. Returns false if any
	 * instrument hit an SQLException; after a failed rollback the connection is reopened and the
	 * same instrument is tried once more.
	 */
	public boolean updateInstruments(DateTime sessionDate) {
		boolean success = true;
		// The code list comes from the registry. Codes with no instrument, or codes that
		// dbLink.fitsIsinLength rejects, are skipped below.
		List codes = this.instruments.filterKeysByNames((String[]) null);
		// Index of the instrument already retried after a reconnect, so each index is retried at
		// most once. A failure at i=5 sets it to 5 and steps back to 5; a second failure there
		// leaves it at 5, and the loop moves on to 6.
		int retriedIndex = -1;
		try {
			for (int i = 0; i < codes.size(); i++) {
				String code = (String) codes.get(i);
				Instrument2 instrument = this.instruments.getInstrument(code);
				if (instrument == null || !dbLink.fitsIsinLength(code))
					continue;
				try {
					DateTime date = instrument.lastUpdate > 0L ? new DateTime(instrument.lastUpdate) : sessionDate;
					if (updateStatement == null)
						updateStatement = dbLink.prepare("UPDATE instrumenty SET data_ost_notowania=? WHERE pseudo_isin=?");
					updateStatement.setTimestamp(1, date.toTimestamp());
					updateStatement.setString(2, code);
					updateStatement.executeUpdate();
					if (dbLink.hasWriter())
						dbLink.queueEntry("NONE", "[instrumenty]", code);
					dbLink.commitIfDue();
				} catch (SQLException e) {
					// The result stays false even when the retry of the same instrument succeeds.
					success = false;
					log.error(e);
					// Only a failed rollback leads to a reconnect and a retry. After a successful
					// rollback the loop goes on to the next instrument.
					if (!dbLink.rollback()) {
						// The statement belongs to the old connection, so it is closed and cleared
						// before the connection is reopened.
						closeStatements();
						dbLink.closeConnection();
						dbLink.ensureConnected();
						if (retriedIndex != i) {
							retriedIndex = i;
							i--;
						}
					}
				}
			}
		} finally {
			// Runs even when an unchecked exception escapes, so no statement outlives the call.
			closeStatements();
		}
		return success;
	}

	private void closeStatements() {
		dbLink.closeStatement(updateStatement);
		updateStatement = null;
	}
}
