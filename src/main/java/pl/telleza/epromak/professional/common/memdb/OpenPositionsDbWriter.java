/*
 * Saves every open position to the otwarte_pozycje table. For each key, upsertPosition runs an
 * UPDATE matched on pseudo_isin and data_sesji and an INSERT when no row matched;
 * saveOpenPositions then queues a log entry if dbLink has a writer and calls commitIfDue. Both
 * statements are prepared lazily and cached until closeStatements, which runs after a connection
 * reset and at the end. A SQLException leads to a rollback, or a reconnect and one retry of the
 * key when the rollback fails, and makes the result false.
 */
package pl.telleza.epromak.professional.common.memdb;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import pl.telleza.epromak.professional.common.DatabaseLink;
import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Wstawia dane z otwarte pozycje do bazy danych.
 */
public class OpenPositionsDbWriter {

	static Logf log = new Logf(OpenPositionsDbWriter.class);

	private final OpenPositions positions;

	private final DatabaseLink dbLink;

	private PreparedStatement updateStatement = null;

	private PreparedStatement insertStatement = null;

	OpenPositionsDbWriter(OpenPositions otwartePozycje, DatabaseLink dbLink) {
		if (otwartePozycje == null)
			throw new NullPointerException("otwartePozycje");
		if (dbLink == null)
			throw new NullPointerException("dbLink");
		this.positions = otwartePozycje;
		this.dbLink = dbLink;
	}

	/**
	 * Zapisuje do bazy wszystkie pozycje.
	 */
	public boolean saveOpenPositions() {
		// Set by any SQLException, even one that a retry later overcomes.
		boolean failed = false;
		// Keys are read once; the loop saves only these keys.
		PositionKey[] keys = positions.getKeys();
		try {
			for (int i = 0; i < keys.length; i++) {
				boolean retried = false;
				while (true) {
					try {
						// Keys whose isin fails dbLink.fitsIsinLength are skipped without counting
						// as a failure.
						if (dbLink.fitsIsinLength(keys[i].isin)) {
							upsertPosition(keys[i]);

							if (dbLink.hasWriter()) {
								dbLink.queueEntry("NONE", "[otwarte_pozycje]",
										keys[i].isin + "," + new DateTime(keys[i].date));
							}

							dbLink.commitIfDue();
						}
					} catch (SQLException ex) {
						failed = true;
						log.error(ex);
						// Probojemy ponownie zapisac do bazy danych
						if (!dbLink.rollback()) {
							// The statements are closed and nulled before the connection is
							// replaced, because they belong to it; upsertPosition then prepares
							// new ones.
							closeStatements();
							dbLink.closeConnection();
							dbLink.ensureConnected();
							// Nie rzucamy wyjątku, tylko raz jeszcze obrabiamy ten sam
							// rekord (continue) i mamy nadzieję, że się uda
							if (!retried) {
								retried = true;
								// A key is repeated at most once; after a second failure the loop
								// moves on.
								continue;
							}
						}
					} catch (Exception ex) {
						// Jakiś błąd nie związany z zapisem do bazy danych,
						// ostrzezenie i przetwarzamy dalej
						log.error(ex);
					}
					// Every path that does not continue moves to the next key here.
					break;
				}
			}
		} finally {
			// Runs however the loop ends, so no statement outlives the call.
			closeStatements();
		}
		return !failed;
	}

	/**
	 * Release all database resources.
	 */
	private void closeStatements() {
		// Close statements
		dbLink.closeStatement(updateStatement);
		updateStatement = null;
		dbLink.closeStatement(insertStatement);
		insertStatement = null;
	}

	/**
	 * Wstawia do bazydanych pozycji.
	 */
	private void upsertPosition(PositionKey key) throws SQLException {
		// A key with no position writes nothing.
		PositionValue value = positions.getPosition(key);
		if (value == null)
			return;

		if (updateStatement == null)
			updateStatement = dbLink.prepare(
					"UPDATE otwarte_pozycje SET czas_akt=?,lop=? WHERE pseudo_isin=? AND data_sesji=?");

		// Unlike the fixing writer, the update time is always written as a timestamp, even when it
		// is zero.
		updateStatement.setTimestamp(1, new DateTime(value.updateTime).toTimestamp());
		updateStatement.setInt(2, value.lop);

		updateStatement.setString(3, key.isin);
		updateStatement.setTimestamp(4, new DateTime(key.date).toTimestamp());

		// A count of 0 means no row exists for this key, so the row is inserted with the key
		// columns first.
		if (updateStatement.executeUpdate() == 0) { // no record
			if (insertStatement == null)
				insertStatement = dbLink
						.prepare("INSERT INTO otwarte_pozycje(pseudo_isin,data_sesji,czas_akt,lop) VALUES(?,?,?,?)");

			insertStatement.setString(1, key.isin);
			insertStatement.setTimestamp(2, new DateTime(key.date).toTimestamp());
			insertStatement.setTimestamp(3, new DateTime(value.updateTime).toTimestamp());
			insertStatement.setInt(4, value.lop);

			insertStatement.executeUpdate();
		}
	}

}
