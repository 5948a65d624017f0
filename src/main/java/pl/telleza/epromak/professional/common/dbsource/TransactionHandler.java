/*
 * Records an open-position update for the group's instrument, optionally tied to a transaction
 * number. Under the sessionState lock it refreshes the day's position counter and, for a positive
 * number, sets lop on the matching in-memory transaction. Then, for symbols the store tracks, it
 * upserts otwarte_pozycje and updates lop on the transakcje row, all in one commit. The day comes
 * from the handler's date holder, so nothing is recorded before a session date has been set.
 */
package pl.telleza.epromak.professional.common.dbsource;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import pl.telleza.epromak.professional.a.a.xdp.OpenPositionMsg;
import pl.telleza.epromak.professional.common.CurrentDate;
import pl.telleza.epromak.professional.common.DatabaseLink;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.common.memdb.Instrument2;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.PositionKey;
import pl.telleza.epromak.professional.common.memdb.PositionValue;
import pl.telleza.epromak.professional.util.Logf;

public class TransactionHandler extends MessageHandler {
	private Logf logger = new Logf(TransactionHandler.class);

	private PreparedStatement positionStatement = null;

	private PreparedStatement transactionStatement = null;

	/**
	 * This flag is read once when the handler is built and defaults to true. When it is false,
	 * only the transakcje write is skipped and positions are still stored.
	 */
	private final boolean storeTransactionsInDB = AppProperties.getBoolean(
			"StoreTransactionsInDB", true);

	public TransactionHandler(DatabaseLink dbStore, MemDatabase memStore,
			CurrentDate currDateState) {
		super("XdpMsg595", dbStore, memStore, currDateState);
	}

	@Override
	public void processMessage(byte[] rawData, HandlerContext context) {
		OpenPositionMsg rawDataMsg = (OpenPositionMsg) context.currentMessage;

		String transactionType = null;
		Instrument2 group = context.groupInfo;
		if (group == null)
			return;

		String instrumentSymbol = group.symbol;
		DateTime sourceTime = new DateTime(rawDataMsg.getDate(), true);
		// Rows and keys use the handler's current session date, not the message date as the quote
		// path does. When no date is set, the message is ignored.
		DateTime sessionDate = this.sessionDate.getDate();
		if (sessionDate == null)
			return;
		String lastUpdateDate = sessionDate.toString();
		// getOpenPosition yields the open-position count, narrowed to int, and getTransactionNumber
		// yields the transaction number. A number of zero or below means no transaction is attached.
		int lop = (int) rawDataMsg.getOpenPosition();
		long transactionNumber = rawDataMsg.getTransactionNumber();
		try {
			if (this.sessionState != null)
				synchronized (this.sessionState) {
					updateDailyCounters(instrumentSymbol, sessionDate,
							sourceTime, lop);
					if (transactionNumber > 0L)
						applyTransaction(instrumentSymbol, sessionDate,
								transactionNumber, lop);
				}
			if ((this.store != null)
					&& (this.store.isTracked(instrumentSymbol))) {
				updatePositions(instrumentSymbol, sessionDate, sourceTime, lop);
				if (this.store.isChangeLogEnabled())
					this.store.logChange(this.messageId, "[otwarte_pozycje]",
							instrumentSymbol + "," + lastUpdateDate);
				// The transakcje change-log entry is written only when the UPDATE touched a row. A
				// transaction that has no row is not inserted.
				if ((this.storeTransactionsInDB) && (transactionNumber > 0L))
					if (updateTransactions(instrumentSymbol, sessionDate,
							transactionNumber, lop)) {
						if (this.store.isChangeLogEnabled())
							this.store.logChange(this.messageId, "[transakcje]",
									instrumentSymbol + ","
											+ transactionNumber + ","
											+ lastUpdateDate);
					}
				this.store.commit();
			}
		} catch (SQLException e) {
			this.logger.error(e);
			if ((this.store != null) && (!(this.store.isConnected())))
				this.syncFailed = true;
		}
	}

	/**
	 * Upserts otwarte_pozycje exactly as the quote handler does, but keeps its own cached UPDATE
	 * statement.
	 */
	private void updatePositions(String instrumentSymbol, DateTime sessionDate,
			DateTime sourceTime, int lop) throws SQLException {
		int k = 0;

		if (this.positionStatement == null) {
			this.positionStatement = this.store
					.prepareStatement("UPDATE otwarte_pozycje SET czas_akt=?,lop=? WHERE pseudo_isin=? AND data_sesji=?");
		}
		this.positionStatement.setTimestamp(++k, sourceTime.toTimestamp());
		this.positionStatement.setInt(++k, lop);
		this.positionStatement.setString(++k, instrumentSymbol);
		this.positionStatement.setTimestamp(++k, sessionDate.toTimestamp());

		if (this.positionStatement.executeUpdate() == 0) {
			PreparedStatement statement = null;
			try {
				statement = this.store
						.prepareStatement("INSERT INTO otwarte_pozycje(pseudo_isin,data_sesji,czas_akt,lop) VALUES(?,?,?,?)");
				k = 0;
				statement.setString(++k, instrumentSymbol);
				statement.setTimestamp(++k, sessionDate.toTimestamp());
				statement.setTimestamp(++k, sourceTime.toTimestamp());
				statement.setInt(++k, lop);
				statement.executeUpdate();
			} finally {
				this.store.closeStatement(statement);
			}
		}
	}

	/**
	 * Makes the same in-memory counter update as the quote handler. When both handlers share one
	 * session state they write the same PositionKey, so whichever message for a symbol and day
	 * comes last sets lop.
	 */
	private void updateDailyCounters(String instrumentSymbol,
			DateTime sessionDate, DateTime sourceTime, int lop) {
		PositionKey dailyKey = new PositionKey(instrumentSymbol,
				sessionDate.asLong());

		PositionValue dailyCounters = this.sessionState
				.getQuotes().getPosition(dailyKey);
		if (dailyCounters == null)
			dailyCounters = new PositionValue();
		else
			dailyCounters = dailyCounters.copy();

		dailyCounters.updateTime = sourceTime.asLong();
		dailyCounters.lop = lop;

		this.sessionState.getQuotes().putPosition(dailyKey,
				dailyCounters);
	}

	/**
	 * Only updates, never inserts. Returns true when at least one transakcje row with this symbol,
	 * number and date was changed.
	 */
	private boolean updateTransactions(String instrumentSymbol,
			DateTime sessionDate, long transactionNumber, int lop)
			throws SQLException {
		if (this.transactionStatement == null) {
			this.transactionStatement = this.store
					.prepareStatement("UPDATE transakcje SET lop=? WHERE pseudo_isin=? AND numer=? AND data=?");
		}
		this.transactionStatement.setInt(1, lop);
		this.transactionStatement.setString(2, instrumentSymbol);
		this.transactionStatement.setLong(3, transactionNumber);
		this.transactionStatement.setTimestamp(4, sessionDate.toTimestamp());

		return this.transactionStatement.executeUpdate() > 0;
	}

	/**
	 * Looks up the group's transaction record for the symbol and day, then sets lop on the given
	 * transaction number there. The caller already holds the sessionState lock.
	 */
	private boolean applyTransaction(String instrumentSymbol,
			DateTime sessionDate, long transactionNumber, int lop) {
		return this.sessionState.getGroups()
				.find(instrumentSymbol, sessionDate.asLong())
				.setLop(transactionNumber, lop);
	}

	@Override
	public void resetState() {
		if (this.store != null) {
			this.store.closeStatement(this.positionStatement);
			this.positionStatement = null;

			this.store.closeStatement(this.transactionStatement);
			this.transactionStatement = null;
		}
	}
}
