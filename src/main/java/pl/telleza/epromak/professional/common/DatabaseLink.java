/*
 * Keeps one JDBC connection to the quotation database, reconnecting in a loop until it succeeds,
 * and reads reference prices for an instrument from the session before a given moment. After
 * connecting, it probes the pseudo_isin column sizes to set the longest instrument code it will
 * accept. It counts open statements through prepare, createStatement and closeStatement, and
 * commits either on demand or after an interval. After each commit attempt it drains queued text
 * entries to the writer, if one is set. The connection and connected fields are the shared state:
 * closeConnection always clears both, and isConnected and ensureConnected read them.
 */
package pl.telleza.epromak.professional.common;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;

import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.common.common.util.StringQueue;
import pl.telleza.epromak.professional.util.Logf;

public class DatabaseLink {
	Logf logger;
	private String url;
	private String user;
	private String password;
	private Connection connection;
	private boolean connected;
	/**
	 * A value of zero or below makes commitIfDue commit on every call.
	 */
	private long commitIntervalMs;
	private boolean logStatements;
	private long lastCommitTime;
	/**
	 * Goes up in prepare and createStatement, and down only in closeStatement when close succeeds,
	 * so it stays accurate only if every statement is closed through closeStatement.
	 */
	private int openStatements;
	private boolean autoCommit;
	private InfoServer writer;
	private StringQueue queue;
	/**
	 * Set by initMaxIsinLength to the smallest probed column size, never below 12.
	 */
	private int maxIsinLength;
	private int initRetries;

	public boolean hasWriter() {
		return writer != null;
	}

	/**
	 * Enqueue a record for later writing to the InfoServer on commit.
	 */
	public void queueEntry(String type, String time, String data) {
		// The entry is built as "type,time:data", so type "T", time "10:00" and data "x" give
		// "T,10:00:x". With no queue the entry is dropped.
		if (queue != null) queue.enqueue(type + "," + time + ":" + data);
	}

	public void closeConnection() {
		try {
			if (connection != null)
				connection.close();
		} catch (Exception ex) {
			logger.error(ex);
		} finally {
			// Runs even when close throws, so the link always reads as disconnected afterwards.
			connection = null;
			connected = false;
		}
	}

	private boolean tryConnect() {
		if (connection != null)
			closeConnection();

		try {
			logger.info("Connecting to: " + url);
			connection = DriverManager.getConnection(url, user, password);
			// With autoCommit false, commit() issues real JDBC commits. With it true, commit()
			// only drains the queue.
			connection.setAutoCommit(autoCommit);
			connected = true;
			logger.info("Connected to: " + url);
			// initMaxIsinLength lowers initRetries, so each ensureConnected call probes at most
			// twice. If two probes fail, the third connect skips the probe and keeps the fallback
			// length of 12.
			if (initRetries > 0)
				initMaxIsinLength();
		} catch (Exception ex) {
			logger.error("ERROR, cannot connect to: " + url);
			logger.error(ex);
			closeConnection();
		}

		// The probe closes the connection when it fails, so this can return false even after the
		// driver connected, which makes ensureConnected try again.
		return (connection != null) && connected;
	}

	public void ensureConnected() {
		if ((connection != null) && connected) return;

		initRetries = 2;

		// Blocks the caller, retrying every 3 seconds until a connection succeeds.
		while (!tryConnect())
			try {
				Thread.sleep(3000);
			} catch (InterruptedException ex) {
			}
	}

	//
	// Database access
	//

	public double getPreviousClosePrice(String isin, DateTime now) throws SQLException {
		// Runs two queries: the latest session date strictly before now, then that session's
		// closing price. It returns 0.0 when there is no earlier session or no matching row.
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Timestamp previous = null;
		double result = 0.0;

		try {
			try {
				stmt = prepare("SELECT MAX(data_sesji) FROM notowania_ciagle WHERE pseudo_isin=? AND data_sesji<?");
				stmt.setString(1, isin);
				stmt.setTimestamp(2, now.toTimestamp());
				rs = stmt.executeQuery();
				// MAX over no rows still returns one row holding NULL, and getTimestamp gives
				// null, so previous stays null and the second query is skipped.
				if (rs.next())
					previous = rs.getTimestamp(1);
			} finally {
				closeResultSet(rs);
				// Nulled so the outer finally does not close the same objects a second time.
				rs = null;
				closeStatement(stmt);
				stmt = null;
			}

			if (previous != null) {
				stmt = prepare("SELECT zamkniecie FROM notowania_ciagle WHERE pseudo_isin=? AND data_sesji=?");
				stmt.setString(1, isin);
				stmt.setTimestamp(2, previous);
				rs = stmt.executeQuery();
				if (rs.next())
					result = rs.getDouble(1);
			}
		} finally {
			closeResultSet(rs);
			closeStatement(stmt);
		}

		return result;
	}

	public double getPreviousFixingPrice(String isin, DateTime now) throws SQLException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Timestamp previous = null;
		double result = 0.0;

		try {
			try {
				stmt = prepare("SELECT MAX(data_sesji) FROM notowania_fixing WHERE pseudo_isin=? AND data_sesji<?");
				stmt.setString(1, isin);
				stmt.setTimestamp(2, now.toTimestamp());
				rs = stmt.executeQuery();
				if (rs.next()) previous = rs.getTimestamp(1);
			} finally {
				closeResultSet(rs);
				rs = null;
				closeStatement(stmt);
				stmt = null;
			}

			if (previous != null) {
				stmt = prepare("SELECT fix1_kurs,fix2_kurs FROM notowania_fixing WHERE pseudo_isin=? AND data_sesji=?");
				stmt.setString(1, isin);
				stmt.setTimestamp(2, previous);
				rs = stmt.executeQuery();
				if (rs.next()) {
					// The second fixing overrides the first when it is non-null. For example, fix1
					// = 10.5 with fix2 NULL gives 10.5, both non-null gives fix2, and both NULL
					// gives 0.0.
					double value = rs.getDouble(1);
					if (!rs.wasNull()) result = value;
					value = rs.getDouble(2);
					if (!rs.wasNull()) result = value;
				}
			}
		} finally {
			closeResultSet(rs);
			closeStatement(stmt);
		}

		return result;
	}

	public void commitIfDue() throws SQLException {
		// Math.abs treats a clock that steps backwards like elapsed time. With an interval of
		// 5000, a last commit at 1000 and now at 5500, the gap is 4500, so there is no commit.
		if (commitIntervalMs <= 0 || Math.abs(System.currentTimeMillis() - lastCommitTime) >= commitIntervalMs)
			commit();
	}

	public void commit() throws SQLException {
		try {
			if (connection != null && !connection.getAutoCommit())
				connection.commit();
		} finally {
			// Done in finally, so the timestamp moves and the queue drains even when the JDBC
			// commit throws.
			lastCommitTime = System.currentTimeMillis();
			if (writer != null && queue != null) {
				String entry;
				while ((entry = queue.dequeue()) != null) writer.broadcast(entry);
			}
		}
	}

	public boolean rollback() {
		try {
			connection.rollback();
		} catch (SQLException ex) {
			connected = false;
			logger.error(ex);
		}
		// False after a failed rollback, which lets the caller reconnect through ensureConnected.
		return connected;
	}

	public PreparedStatement prepare(String sql) throws SQLException {
		PreparedStatement stmt = connection.prepareStatement(sql);
		openStatements++;
		if (logStatements)
			logger.info(url + ":\n PreparedStatement created: " + sql + "\nOpen statements: " + openStatements);
		return stmt;
	}

	public Statement createStatement() throws SQLException {
		Statement stmt = connection.createStatement();
		openStatements++;
		if (logStatements)
			logger.info(url + ":\n Statement created.\nOpen statements: " + openStatements);
		return stmt;
	}

	public void closeStatement(Statement stmt) {
		try {
			if (stmt != null) {
				stmt.close();
				// The count only drops when close succeeds.
				openStatements--;
				if (logStatements)
					logger.info(url + ":\n Statement closed.\nOpen statements: " + openStatements);
			}
		} catch (SQLException ex) {
			logger.error(ex);
		}
	}

	public void closeResultSet(ResultSet rs) {
		try {
			if (rs != null) rs.close();
		} catch (SQLException ex) {
			logger.error(ex);
		}
	}

	public boolean fitsIsinLength(String isin) {
		// A null code counts as fitting.
		if (isin == null) return true;
		return isin.length() <= maxIsinLength;
	}

	/**
	 * Find the smallest size of the given column in the given table.
	 * @param metaData
	 * @param tableName
	 * @param columnName
	 * @return max size of column, or Integer.MAX_VALUE if the column is not found
	 * @throws SQLException
	 */
	private int getColumnSize(DatabaseMetaData metaData, String tableName, String columnName) throws SQLException {
		ResultSet rs = null;
		int result = Integer.MAX_VALUE;

		try {
			// In getColumns the names are patterns in which '_' matches any character, so rows are
			// checked against the exact column name. Taking the minimum covers the same table
			// appearing in several schemas.
			rs = metaData.getColumns(null, null, tableName, columnName);
			while (rs.next()) {
				String tmp = rs.getString("COLUMN_NAME");
				int size = rs.getInt("COLUMN_SIZE");
				if (tmp.equalsIgnoreCase(columnName))
					result = Math.min(result, size);
			}
		} finally {
			closeResultSet(rs);
		}
		return result;
	}

	private void initMaxIsinLength() {
		// Takes the minimum over seven tables, where a missing table adds Integer.MAX_VALUE. For
		// example, sizes 20 and 16 give 16, while a size of 10, or no table found, gives 12.
		int result = Integer.MAX_VALUE;
		--initRetries;

		try {
			DatabaseMetaData metaData = connection.getMetaData();

			result = Math.min(result, getColumnSize(metaData, "instrumenty", "pseudo_isin"));
			result = Math.min(result, getColumnSize(metaData, "notowania_ciagle", "pseudo_isin"));
			result = Math.min(result, getColumnSize(metaData, "notowania_fixing", "pseudo_isin"));
			result = Math.min(result, getColumnSize(metaData, "transakcje", "pseudo_isin"));
			result = Math.min(result, getColumnSize(metaData, "oferty", "pseudo_isin"));
			result = Math.min(result, getColumnSize(metaData, "pakiety", "pseudo_isin"));
			result = Math.min(result, getColumnSize(metaData, "otwarte_pozycje", "pseudo_isin"));

			if (result == Integer.MAX_VALUE || result < 12) {
				result = 12;
			}
			maxIsinLength = result;
			logger.info("XDP_ DBLink - initMaxIsinLength: " + result);
		} catch (SQLException e) {
			maxIsinLength = 12;
			logger.info("XDP_ DBLink SQLException - initMaxIsinLength: " + result);
			logger.error(e);
			// The connection is closed so tryConnect reports failure and the connect is retried.
			closeConnection();
		}
	}

	/* The same operations under the names the feed handlers use. */

	public boolean isConnected() {
		// This method and the ones below only delegate to the methods above.
		return (connection != null) && connected;
	}

	public boolean isTracked(String isin) {
		return fitsIsinLength(isin);
	}

	public boolean isChangeLogEnabled() {
		return hasWriter();
	}

	public void logChange(String type, String time, String data) {
		queueEntry(type, time, data);
	}

	public PreparedStatement prepareStatement(String sql) throws SQLException {
		return prepare(sql);
	}

	public double getContinuousReferencePrice(String isin, DateTime now) throws SQLException {
		return getPreviousClosePrice(isin, now);
	}

	public double getFixingReferencePrice(String isin, DateTime now) throws SQLException {
		return getPreviousFixingPrice(isin, now);
	}
}
