package pl.telleza.epromak.professional.common.memdb;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;

import pl.telleza.epromak.professional.common.DatabaseLink;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Wstawia dane z orderBook do bazy danych.
 */
public class OfferDbWriter {

	static Logf log = new Logf(OfferDbWriter.class);

	private final OrderBook offers;

	private final DatabaseLink dbLink;

	private PreparedStatement insertStatement = null;

	private PreparedStatement deleteStatement = null;

	OfferDbWriter(OrderBook orderBook, DatabaseLink dbLink) {
		if (orderBook == null)
			throw new NullPointerException("oferty");
		if (dbLink == null)
			throw new NullPointerException("dbLink");
		this.offers = orderBook;
		this.dbLink = dbLink;
	}

	/**
	 * Writes all data to the database.
	 * 
	 * @return {@code true} if successful, else {@code false}
	 */
	public boolean saveOffers(MemDatabase memDatabase) {

		// Zapisujemy do bazy, tylko jeśli jest taka potrzeba
		if (!AppProperties.getBoolean("StoreOrdersInDB", true))
			return true;

		boolean failed = false;

		// Keys are read before the table is cleared, so books added during the save wait for the
		// next one.
		String[] orderBookKeys = offers.bookKeys();
		try {
			try {
				// The whole table is emptied first so books no longer in memory disappear; each
				// key below is still deleted again before its insert.
				deleteAllOffers();
			} catch (SQLException ex) {
				failed = true;
				log.error(ex);
				// Probojemy ponownie zapisac do bazy danych
				if (!dbLink.rollback()) {
					closeStatements();
					dbLink.closeConnection();
					dbLink.ensureConnected();
				}
			} catch (Exception ex) {
				// Jakiś błąd nie związany z zapisem do bazy danych,
				// ostrzezenie i przetwarzamy dalej
				log.error(ex);
			}
			for (int i = 0; i < orderBookKeys.length; i++) {
				boolean retried = false;
				while (true) {
					try {
						// Keys for which memDatabase has a category, or whose ISIN is rejected by
						// fitsIsinLength, are skipped.
						if (dbLink.fitsIsinLength(orderBookKeys[i]) && !memDatabase.hasCategory(orderBookKeys[i])) {
							deleteOffer(orderBookKeys[i]);
							insertOffers(orderBookKeys[i]);
							if (dbLink.hasWriter()) {
								dbLink.queueEntry("NONE", "[oferty]", orderBookKeys[i] + ",*");
							}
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
								continue;
							}
						}
					} catch (Exception ex) {
						// Jakiś błąd nie związany z zapisem do bazy danych,
						// ostrzezenie i przetwarzamy dalej
						log.error(ex);
						// Like the other writers, a non-SQL exception moves on to the next key.
						break;
					}
					break;
				}
			}
		} finally {
			closeStatements();
		}
		return !failed;
	}

	/**
	 * Closes both statements.
	 */
	private void closeStatements() {
		dbLink.closeStatement(deleteStatement);
		deleteStatement = null;
		dbLink.closeStatement(insertStatement);
		insertStatement = null;
	}

	/**
	 * Deletes the order book for this instrument from the database.
	 */
	private void deleteOffer(String isin) throws SQLException {
		if (deleteStatement == null)
			deleteStatement = dbLink.prepare("DELETE FROM oferty WHERE pseudo_isin=?");
		deleteStatement.setString(1, isin);
		deleteStatement.executeUpdate();
	}

	/**
	 * Deletes all order books - from all instruments from the database table
	 * oferty.
	 */
	private void deleteAllOffers() throws SQLException {

		Statement statement = null;
		try {
			// This plain statement is closed in finally even when the delete throws; it is not
			// kept like the prepared ones.
			statement = dbLink.createStatement();
			statement.executeUpdate("DELETE FROM oferty");
			if (dbLink.hasWriter())

				dbLink.queueEntry("NONE", "[oferty]", "*,*");
			dbLink.commitIfDue();
		} finally {
			dbLink.closeStatement(statement);
		}
	}

	/**
	 * Inserts the order book for this instrument into the database.
	 */
	private void insertOffers(String isin) throws SQLException {
		// With best offers disabled the key's rows were already deleted, so it ends up with no
		// rows.
		if (!OrderBook.bestOffersEnabled)
			return;

		OrderBookSnapshot orderBookSnapshot = offers.snapshot(isin);
		if (orderBookSnapshot == null)
			return;

		String sqlQuery = "INSERT INTO oferty(strona,pseudo_isin,numer,czas,wolumen,liczba_zlecen,limit_kwota,limit_opis) VALUES(?,?,?,?,?,?,?,?)";

		// one buy (k) and one sell (s) row per best offer level
		for (int i = 0; i < OrderBook.bestOffersCount; i++) {
			// Each level writes two rows numbered i, buy then sell; with bestOffersCount 5 a key
			// gets 10 rows, numbers 0 to 4 on each side.
			if (insertStatement == null)
				insertStatement = dbLink.prepare(sqlQuery);

			BookEntry k = orderBookSnapshot.getBestK(i);
			BookEntry s = orderBookSnapshot.getBestS(i);

			insertStatement.setString(1, OrderBook.sideName(1));
			insertStatement.setString(2, isin);
			insertStatement.setInt(3, i);
			insertStatement.setTimestamp(4, new Timestamp(k.getTimestamp()));
			insertStatement.setLong(5, k.getVolume());
			insertStatement.setInt(6, k.getCount());
			insertStatement.setDouble(7, k.price);
			insertStatement.setString(8, k.getPriceText());
			insertStatement.executeUpdate();

			insertStatement.setString(1, OrderBook.sideName(2));
			insertStatement.setString(2, isin);
			insertStatement.setInt(3, i);
			insertStatement.setTimestamp(4, new Timestamp(s.getTimestamp()));
			insertStatement.setLong(5, s.getVolume());
			insertStatement.setInt(6, s.getCount());
			insertStatement.setDouble(7, s.price);
			insertStatement.setString(8, s.getPriceText());
			insertStatement.executeUpdate();
		}
	}
}
