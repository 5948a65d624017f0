/*
 * Copies every fixing quote held in the QuoteStore into the notowania_fixing table, one row per
 * pseudo_isin and session date. saveFixings takes the key array once and, for each key, calls
 * upsertFixing, which tries an UPDATE and falls back to an INSERT when no row matched; it then
 * queues a log entry if dbLink has a writer and calls commitIfDue. The two prepared statements are
 * created lazily, reused across keys and released by closeStatements after a connection reset and
 * at the end of the run. Database errors are logged and reported through the boolean result rather
 * than thrown.
 */
package pl.telleza.epromak.professional.common.memdb;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

import pl.telleza.epromak.professional.common.DatabaseLink;
import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Wstawia dane z fixing do bazy danych.
 */
public class NotowaniaFixingWriter {

	static Logf log = new Logf(NotowaniaFixingWriter.class);

	private final QuoteStore fixings;

	private final DatabaseLink dbLink;

	/**
	 * Prepared lazily by upsertFixing; null means it must be prepared again on whatever connection
	 * dbLink holds now.
	 */
	private PreparedStatement updateStatement = null;

	private PreparedStatement insertStatement = null;

	/**
	 * Null arguments are rejected here with the argument's name, so the rest of the class can use
	 * both fields without checks.
	 */
	NotowaniaFixingWriter(QuoteStore notowaniaFixing, DatabaseLink dbLink) {
		if (notowaniaFixing == null)
			throw new NullPointerException("notowaniaFixing");
		if (dbLink == null)
			throw new NullPointerException("dbLink");
		this.fixings = notowaniaFixing;
		this.dbLink = dbLink;
	}

	/**
	 * Zapisuje do bazy wszystkie fixingi.
	 */
	public boolean saveFixings() {
		// Set by any SQLException, even one that a retry later overcomes, so the result is false
		// if any write failed during the run.
		boolean failed = false;
		// Keys are read once before the loop; the loop saves only these keys.
		SecurityKey[] keys = fixings.getKeys();
		try {
			for (int i = 0; i < keys.length; i++) {
				// Allows at most one repeat of the current key after a reconnect; it starts false
				// again for each key.
				boolean retried = false;
				// Runs once per key: continue repeats the same key, and the break at the bottom
				// moves to the next one.
				while (true) {
					try {
						// Keys whose isin fails dbLink.fitsIsinLength are skipped without marking
						// the run as failed.
						if (dbLink.fitsIsinLength(keys[i].isin)) {
							upsertFixing(keys[i]);

							if (dbLink.hasWriter()) {
								dbLink.queueEntry("NONE", "[notowania_fixing]",
										keys[i].isin + "," + new DateTime(keys[i].date));
							}

							// Committing is left to dbLink, so several keys may go into one
							// commit.
							dbLink.commitIfDue();
						}
					} catch (SQLException ex) {
						failed = true;
						log.error(ex);
						// Probojemy ponownie zapisac do bazy danych
						if (!dbLink.rollback()) {
							closeStatements();
							dbLink.closeConnection();
							dbLink.ensureConnected();
							// Nie rzucamy wyjątku, tylko raz jeszcze obrabiamy ten sam
							// rekord (continue) i mamy nadzieję, że się uda
							if (!retried) {
								retried = true;
								// Example: key 3 fails and the rollback fails, so the connection
								// is reopened and key 3 runs again; if it fails the same way a
								// second time the connection is reopened but the loop breaks and
								// key 4 follows.
								continue;
							}
						}
					} catch (Exception ex) {
						// Jakiś błąd nie związany z zapisem do bazy danych,
						// ostrzezenie i przetwarzamy dalej
						log.error(ex);
					}
					// Reached after a success, a skipped key, a non-SQL exception, a successful
					// rollback or a second failure of the same key; all of them move to the next
					// key.
					break;
				}
			}
		} finally {
			// Runs whether the loop ends normally or an error escapes, so the next call starts by
			// preparing new statements.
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
		// Nulling after closing makes upsertFixing prepare a new statement instead of reusing a
		// closed one.
		updateStatement = null;
		dbLink.closeStatement(insertStatement);
		insertStatement = null;
	}

	/**
	 * Wstawia do bazydanych notowanie fixingu.
	 */
	private void upsertFixing(SecurityKey key) throws SQLException {
		// A key with no quote in the store writes nothing and is not counted as a failure.
		Quote2 quote = fixings.getQuote(key);
		if (quote == null)
			return;

		// The UPDATE sets 18 columns by position and finds the row by pseudo_isin and data_sesji
		// in parameters 19 and 20; the setter indexes below must follow this column order.
		if (updateStatement == null)
			updateStatement = dbLink.prepare(
					"UPDATE notowania_fixing SET czas_akt=?,kurs_odn=?,tko=?,fix1_kurs=?,fix2_kurs=?,fix1_wol=?,fix1_"
							+ "wol_otw=?,fix2_wol=?,fix2_wol_otw=?,obrot=?,kurs_rozl=?,widelki_dolne=?,widelki_"
							+ "gorne=?,powod_zawieszenia=?,status=?,powod_zm_statusu=?,zakaz_zlec=?,strona_"
							+ "zlec=? WHERE pseudo_isin=? AND data_sesji=?");

		// Values judged non-positive by MemDatabase.isNonPositive are stored as SQL NULL, not as
		// 0; for example a referenceRate of 0 leaves kurs_odn NULL while 12.5 is stored as 12.5.
		if (MemDatabase.isNonPositive(quote.lastUpdate))
			updateStatement.setNull(1, Types.TIMESTAMP);
		else
			updateStatement.setTimestamp(1, new DateTime(quote.lastUpdate).toTimestamp());
		if (MemDatabase.isNonPositive(quote.referenceRate))
			updateStatement.setNull(2, Types.DOUBLE);
		else
			updateStatement.setDouble(2, quote.referenceRate);
		if (MemDatabase.isNonPositive(quote.tradeCount))
			updateStatement.setNull(3, Types.DOUBLE);
		else
			updateStatement.setDouble(3, quote.tradeCount);
		if (MemDatabase.isNonPositive(quote.openRate))
			updateStatement.setNull(4, Types.DOUBLE);
		else
			updateStatement.setDouble(4, quote.openRate);
		if (MemDatabase.isNonPositive(quote.minRate))
			updateStatement.setNull(5, Types.DOUBLE);
		else
			updateStatement.setDouble(5, quote.minRate);
		// The counts and the turnover are written as they are, so zero is stored as zero, not as
		// NULL.
		updateStatement.setLong(6, quote.sessionCount);
		updateStatement.setLong(7, quote.orderCount);
		updateStatement.setLong(8, quote.transactionCount);
		updateStatement.setLong(9, quote.lotCount);
		updateStatement.setDouble(10, quote.turnoverValue);
		if (MemDatabase.isNonPositive(quote.lastRate))
			updateStatement.setNull(11, Types.DOUBLE);
		else
			updateStatement.setDouble(11, quote.lastRate);
		if (MemDatabase.isNonPositive(quote.askRate))
			updateStatement.setNull(12, Types.DOUBLE);
		else
			updateStatement.setDouble(12, quote.askRate);
		if (MemDatabase.isNonPositive(quote.spread))
			updateStatement.setNull(13, Types.DOUBLE);
		else
			updateStatement.setDouble(13, quote.spread);
		updateStatement.setString(14, quote.suspensionReason);
		// A missing instrument status is stored as NULL; otherwise its status code is stored.
		updateStatement.setString(15, quote.instrumentStatus != null ? quote.instrumentStatus.getStatusCode() : null);
		updateStatement.setString(16, quote.statusChangeReason);
		updateStatement.setString(17, quote.orderBlock);
		updateStatement.setString(18, quote.orderSide);
		updateStatement.setString(19, key.isin);
		updateStatement.setTimestamp(20, new DateTime(key.date).toTimestamp());

		// A count of 0 means no row exists for this pseudo_isin and session date, so the row is
		// inserted instead.
		if (updateStatement.executeUpdate() == 0) { // no record
			if (insertStatement == null)
				insertStatement = dbLink.prepare("INSERT INTO notowania_fixing(pseudo_isin,data_sesji,czas_akt,kurs_odn,tko,fix1_kurs,fix2_kurs,fix1_wol,fix1_wol_otw,fix2_wol,fix2_wol_otw,obrot,kurs_rozl,widelki_dolne,widelki_gorne,powod_zawieszenia,status,powod_zm_statusu,zakaz_zlec,strona_zlec) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

			// The INSERT lists the key columns first, so each value's index is two higher than in
			// the UPDATE; referenceRate moves from 2 to 4.
			insertStatement.setString(1, key.isin);
			insertStatement.setTimestamp(2, new DateTime(key.date).toTimestamp());

			if (MemDatabase.isNonPositive(quote.lastUpdate))
				insertStatement.setNull(3, Types.TIMESTAMP);
			else
				insertStatement.setTimestamp(3, new DateTime(quote.lastUpdate).toTimestamp());
			if (MemDatabase.isNonPositive(quote.referenceRate))
				insertStatement.setNull(4, Types.DOUBLE);
			else
				insertStatement.setDouble(4, quote.referenceRate);
			if (MemDatabase.isNonPositive(quote.tradeCount))
				insertStatement.setNull(5, Types.DOUBLE);
			else
				insertStatement.setDouble(5, quote.tradeCount);
			if (MemDatabase.isNonPositive(quote.openRate))
				insertStatement.setNull(6, Types.DOUBLE);
			else
				insertStatement.setDouble(6, quote.openRate);
			if (MemDatabase.isNonPositive(quote.minRate))
				insertStatement.setNull(7, Types.DOUBLE);
			else
				insertStatement.setDouble(7, quote.minRate);
			insertStatement.setLong(8, quote.sessionCount);
			insertStatement.setLong(9, quote.orderCount);
			insertStatement.setLong(10, quote.transactionCount);
			insertStatement.setLong(11, quote.lotCount);
			insertStatement.setDouble(12, quote.turnoverValue);
			if (MemDatabase.isNonPositive(quote.lastRate))
				insertStatement.setNull(13, Types.DOUBLE);
			else
				insertStatement.setDouble(13, quote.lastRate);
			if (MemDatabase.isNonPositive(quote.askRate))
				insertStatement.setNull(14, Types.DOUBLE);
			else
				insertStatement.setDouble(14, quote.askRate);
			if (MemDatabase.isNonPositive(quote.spread))
				insertStatement.setNull(15, Types.DOUBLE);
			else
				insertStatement.setDouble(15, quote.spread);
			insertStatement.setString(16, quote.suspensionReason);
			insertStatement.setString(17, quote.instrumentStatus != null ? quote.instrumentStatus.getStatusCode() : null);
			insertStatement.setString(18, quote.statusChangeReason);
			insertStatement.setString(19, quote.orderBlock);
			insertStatement.setString(20, quote.orderSide);

			// The insert's row count is not checked.
			insertStatement.executeUpdate();
		}
	}

}
