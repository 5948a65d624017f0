/*
 * Reverses a corrected trade. It finds the instrument from the message's remarks and sequence,
 * removes the original trade from the in-memory group for its fixing date, and gets back a
 * GroupState holding the removed count, turnover and ratio. Database work then runs outside the
 * sessionState lock, using that GroupState to delete the transaction row, subtract totals from the
 * continuous or fixing table and queue local store entries. Continuous and base groups take one
 * path; fixing groups split into first and second fixing. An SQLException triggers a rollback, and
 * a failed rollback sets syncFailed.
 */
package pl.telleza.epromak.professional.common.dbsource;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import pl.telleza.epromak.professional.a.a.xdp.XdpTradeCorrectionMessage221;
import pl.telleza.epromak.professional.common.CurrentDate;
import pl.telleza.epromak.professional.common.DatabaseLink;
import pl.telleza.epromak.professional.common.GroupRegistry;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.common.memdb.GroupState;
import pl.telleza.epromak.professional.common.memdb.Instrument2;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.Quote;
import pl.telleza.epromak.professional.common.memdb.Quote2;
import pl.telleza.epromak.professional.common.memdb.SecurityKey;

public class TransactionHandler2 extends MessageHandler {

	private PreparedStatement deleteTransactionStatement = null;
	private PreparedStatement updateContinuousStatement = null;
	private PreparedStatement updateFixing1Statement = null;
	private PreparedStatement updateFixing2Statement = null;
	private PreparedStatement insertTransactionStatement = null;
	private PreparedStatement insertFixingStatement = null;
	private PreparedStatement insertContinuousStatement = null;
	private PreparedStatement insertFixing2Statement = null;

	/**
	 * Read once per instance, default true. When false, transakcje rows are neither deleted nor
	 * queued, but the aggregate tables are still updated.
	 */
	private final boolean storeTransactionsInDb = AppProperties.getBoolean("StoreTransactionsInDB", true);

	@Override
	protected boolean isSyncRequired() {
		return true;
	}

	public TransactionHandler2(DatabaseLink dbLink, MemDatabase memDatabase, CurrentDate currentDate) {
		super("XdpMsg221", dbLink, memDatabase, currentDate);
	}

	@Override
	public void processMessage(byte[] rawBuffer, HandlerContext context) {
		final XdpTradeCorrectionMessage221 message = (XdpTradeCorrectionMessage221) context.currentMessage;

		final DateTime timestamp = new DateTime(message.getDate(), true);
		Instrument2 inf = null;
		String isin = null;
		String groupName = null;

		// Instrument lookup happens in its own locked block. An unknown instrument ends processing
		// before any state or database change.
		if (sessionState != null) {
			synchronized (sessionState) {
				inf = sessionState.getInstruments().findInstrument(message.getRemarks(), message.getSequence());
				if (inf == null) {
					return;
				}
				isin = inf.symbol;
				groupName = inf.groupName;
			}
		}

		// fixingDate, from timestamp.toDate(), keys the group lookups and table rows, and
		// dateString goes into the queued store entries. timestamp itself goes to setDateAndTag
		// and to the primary-fixing check when persisting.
		final DateTime fixingDate = timestamp.toDate();
		final String dateString = fixingDate.toDateString();

		// The original trade number, narrowed to int.
		final int number = (int) message.getOriginalTradeIdNumber();

		// A default GroupState is used when no in-memory branch below assigns one, for example a
		// fixing trade that is neither primary nor late, or when there is no session state.
		GroupState gr = new GroupState();

		try {
			if (sessionState != null) {
				synchronized (sessionState) {
					sessionState.setDateAndTag(timestamp, String.valueOf(message.getStartTime()));
					// The session date and tag are set before the group check. Continuous or base
					// groups never reach the fixing checks.
					if (GroupRegistry.isContinuousOrBase(groupName)) {
						gr = recordContinuousTrade(isin, number, fixingDate, timestamp);
					} else if (GroupRegistry.isFixing(groupName)) {
						// Primary fixing is tested first and late fixing only after it, both
						// against fixingDate. If neither matches, gr keeps its default.
						if (isFixingPrimary(isin, fixingDate)) {
							gr = recordFixingTrade(isin, number, fixingDate, timestamp);
						} else if (isFixingLate(isin, fixingDate)) {
							gr = recordFixingTradeLong(isin, number, fixingDate, timestamp);
						}
					}
				}
			}

			// Nothing is written to the database unless a store exists and accepts the isin's
			// length.
			if (store != null && store.fitsIsinLength(isin)) {
				if (GroupRegistry.isContinuousOrBase(groupName)) {
					persistContinuous(isin, number, fixingDate, timestamp, gr);

					// do lokalnej bazy dopisz linie do tabeli 'notowania_ciagle';
					// dopisz tez linie do tabeli 'transakcje'
					if (store.hasWriter()) {
						store.queueEntry(messageId, "[notowania_ciagle]", isin + "," + dateString);
						if (storeTransactionsInDb) {
							store.queueEntry(messageId, "[transakcje]", isin + "," + number + "," + dateString);
						}
					}
				} else if (GroupRegistry.isFixing(groupName)) {
					// This check uses timestamp rather than fixingDate. Any fixing trade not
					// judged primary here updates the second fixing's columns.
					if (isFixingPrimary(isin, timestamp)) {
						persistFixing(isin, number, fixingDate, timestamp, gr);
					} else {
						persistFixingSecond(isin, number, fixingDate, timestamp, gr);
					}

					// do lokalnej bazy dopisz linie do tabeli 'notowania_fixing'
					// oraz dopisz linie do tabeli 'transakcje'
					if (store.hasWriter()) {
						store.queueEntry(messageId, "[notowania_fixing]", isin + "," + dateString);
						if (storeTransactionsInDb) {
							store.queueEntry(messageId, "[transakcje]", isin + "," + number + "," + dateString);
						}
					}
				}
				// Commit is left to the store's own schedule and only runs when this branch ran.
				store.commitIfDue();
			}
		} catch (SQLException e) {
			log.error(e);
			// syncFailed is set only when rollback returns false; a successful rollback leaves it
			// unchanged.
			if (store != null) {
				if (!store.rollback())
					syncFailed = true;
			}
		}
	}

	/**
	 * Prepares a fresh statement on each call and closes it in finally, even when the update
	 * throws. The row is matched by isin, trade number and fixing date.
	 */
	private void deleteTransaction(String isin, long code, DateTime fixingDate) throws SQLException {
		PreparedStatement deleteTransactionStatement = null;

		// kasuje z tabeli 'transakcje' linie (informacja o transakcji):
		try {
			deleteTransactionStatement = store.prepare("DELETE FROM transakcje WHERE pseudo_isin=? AND numer=? AND data=?");
			deleteTransactionStatement.setString(1, isin);
			deleteTransactionStatement.setLong(2, code);
			deleteTransactionStatement.setTimestamp(3, fixingDate.toTimestamp());
			deleteTransactionStatement.executeUpdate();
		} finally {
			store.closeStatement(deleteTransactionStatement);
		}
	}

	/**
	 * Gets or creates the group for this isin and fixing-date millis and removes the trade code
	 * from it, passing the quote along. Only when the resulting group reports closed is the
	 * transaction also removed from statistics. The returned GroupState supplies the count,
	 * threshold and ratio that later steps subtract.
	 */
	private GroupState recordGroupTrade(String isin, long code, DateTime fixingDate, Quote quote) {
		final long fixingTimeInMs = fixingDate.asLong();
		GroupState gr = sessionState.getGroups().getOrCreate(isin, fixingTimeInMs).remove(code, quote);
		if (gr.getClosed()) {
			sessionState.getStatistics().removeTransaction(isin, fixingTimeInMs, code);
		}
		return gr;
	}

	/**
	 * Subtracts the threshold from obrot and the count from fix1_wol for the isin and session
	 * date; the statement is closed in finally.
	 */
	private void updateFixing1Volume(String isin, DateTime fixingDate, GroupState gr) throws SQLException {
		PreparedStatement updateFixing1Statement = null;
		try {
			// pomniejsza obrot i wolumen pierwszego fixingu o wartosci korygowanej transakcji
			updateFixing1Statement = store.prepare("UPDATE notowania_fixing SET obrot=obrot-?,fix1_wol=fix1_wol-? WHERE pseudo_isin=? AND data_sesji=?");
			updateFixing1Statement.setDouble(1, gr.getThreshold());
			updateFixing1Statement.setLong(2, gr.getCount());
			updateFixing1Statement.setString(3, isin);
			updateFixing1Statement.setTimestamp(4, fixingDate.toTimestamp());
			updateFixing1Statement.executeUpdate();
		} finally {
			store.closeStatement(updateFixing1Statement);
		}
	}

	/**
	 * Bind order differs from the fixing updates: count goes first (wolumen), then threshold
	 * (obrot).
	 */
	private void updateContinuousVolume(String isin, DateTime fixingDate, GroupState gr) throws SQLException {
		PreparedStatement updateContinuousStatement = null;
		try {
			updateContinuousStatement = store.prepare("UPDATE notowania_ciagle SET wolumen=wolumen-?,obrot=obrot-? WHERE pseudo_isin=? AND data_sesji=?");
			updateContinuousStatement.setLong(1, gr.getCount());
			updateContinuousStatement.setDouble(2, gr.getThreshold());
			updateContinuousStatement.setString(3, isin);
			updateContinuousStatement.setTimestamp(4, fixingDate.toTimestamp());
			updateContinuousStatement.executeUpdate();
		} finally {
			store.closeStatement(updateContinuousStatement);
		}
	}

	/**
	 * On a copy of the stored trade quote, recomputes bidRate with the removed turnover taken out,
	 * then lowers the turnover. For example, bidRate 10, turnover 1000, ratio 12 and threshold 200
	 * give (10*1000 - 12*200)/(1000-200) = 9.5 and turnover 800. The copy is stored back under the
	 * same key.
	 */
	private void applyTurnover(String isin, DateTime fixingDate, GroupState gr, Quote quote) {
		Quote2 originalQuote;
		final SecurityKey qk = new SecurityKey(isin, fixingDate.asLong());
		originalQuote = sessionState.getTrades().getQuote(qk);
		if (originalQuote != null) {
			final Quote2 newQuote = originalQuote.copy();

			// bidRate changes only for a closed group with a nonzero threshold. If the turnover
			// would drop to zero or below, bidRate becomes 0, and a negative result is clamped to
			// 0.
			if (gr.getClosed()) {
				if (gr.getThreshold() != 0) {
					if (newQuote.turnoverValue - gr.getThreshold() > 0) {
						newQuote.bidRate = (newQuote.bidRate * newQuote.turnoverValue - gr.getRatio() * gr.getThreshold()) / (newQuote.turnoverValue - gr.getThreshold());
						if (newQuote.bidRate < 0) {
							newQuote.bidRate = 0;
						}
					} else {
						newQuote.bidRate = 0;
					}
				}
			}
			// Turnover is reduced even when the group is not closed, and it is clamped at 0.
			newQuote.turnoverValue -= gr.getThreshold();
			if (newQuote.turnoverValue < 0) {
				newQuote.turnoverValue = 0;
			}
			sessionState.getTrades().putQuote(qk, newQuote);
		}

		// Quote totals are reduced only for a closed group with a positive count or threshold.
		if (quote != null) {
			if (gr.getClosed()) {
				if (gr.getCount() > 0 || gr.getThreshold() > 0) {
					quote.reduceTotalVolume(gr.getCount());
					quote.reduceTotalTurnover(gr.getThreshold());
				}
			}
		}
	}

	/**
	 * Same as the first-fixing update but for fix2_wol. The threshold still comes off the shared
	 * obrot column.
	 */
	private void updateFixing2Volume(String isin, DateTime fixingDate, GroupState gr) throws SQLException {
		PreparedStatement updateFixing2Statement = null;
		try {
			updateFixing2Statement = store.prepare("UPDATE notowania_fixing SET obrot=obrot-?,fix2_wol=fix2_wol-? WHERE pseudo_isin=? AND data_sesji=?");
			updateFixing2Statement.setDouble(1, gr.getThreshold());
			updateFixing2Statement.setLong(2, gr.getCount());
			updateFixing2Statement.setString(3, isin);
			updateFixing2Statement.setTimestamp(4, fixingDate.toTimestamp());
			updateFixing2Statement.executeUpdate();
		} finally {
			store.closeStatement(updateFixing2Statement);
		}
	}

	/**
	 * Performs the same steps as applyTurnover, on the trade quote for this isin and fixing date
	 * and then on q; the late-fixing path uses it.
	 */
	private void applyTurnoverToQuote(String isin, DateTime fixingDate, GroupState gr, Quote q) {
		Quote2 originalQuote;
		final SecurityKey qk = new SecurityKey(isin, fixingDate.asLong());
		originalQuote = sessionState.getTrades().getQuote(qk);
		if (originalQuote != null) {
			final Quote2 newQuote = originalQuote.copy();

			if (gr.getClosed()) {
				if (gr.getThreshold() != 0) {
					if (newQuote.turnoverValue - gr.getThreshold() > 0) {
						newQuote.bidRate = (newQuote.bidRate * newQuote.turnoverValue - gr.getRatio() * gr.getThreshold()) / (newQuote.turnoverValue - gr.getThreshold());
						if (newQuote.bidRate < 0) {
							newQuote.bidRate = 0;
						}
					} else {
						newQuote.bidRate = 0;
					}
				}
			}
			newQuote.turnoverValue -= gr.getThreshold();
			if (newQuote.turnoverValue < 0) {
				newQuote.turnoverValue = 0;
			}

			sessionState.getTrades().putQuote(qk, newQuote);
		}

		if (q != null) {
			if (gr.getClosed()) {
				if (gr.getCount() > 0 || gr.getThreshold() > 0) {
					q.reduceTotalVolume(gr.getCount());
					q.reduceTotalTurnover(gr.getThreshold());
				}
			}
		}
	}

	/**
	 * The transakcje row is deleted only when storing transactions is enabled; the continuous
	 * totals are always reduced.
	 */
	private void persistContinuous(String isin, int number, DateTime fixingDate, DateTime timestamp, GroupState gr) throws SQLException {
		if (storeTransactionsInDb) {
			deleteTransaction(isin, number, fixingDate);
		}
		updateContinuousVolume(isin, fixingDate, gr);
	}

	/**
	 * First-fixing counterpart of persistContinuous.
	 */
	private void persistFixing(String isin, int number, DateTime fixingDate, DateTime timestamp, GroupState gr) throws SQLException {
		if (storeTransactionsInDb) {
			deleteTransaction(isin, number, fixingDate);
		}
		updateFixing1Volume(isin, fixingDate, gr);
	}

	/**
	 * Second-fixing counterpart, with the trade number taken as a long.
	 */
	private void persistFixingSecond(String isin, long number, DateTime fixingDate, DateTime timestamp, GroupState gr) throws SQLException {
		if (storeTransactionsInDb) {
			deleteTransaction(isin, number, fixingDate);
		}
		updateFixing2Volume(isin, fixingDate, gr);
	}

	/**
	 * Unlike the fixing paths, the continuous path removes the group trade but leaves the stored
	 * trade quote unchanged.
	 */
	private GroupState recordContinuousTrade(String isin, int number, DateTime fixingDate, DateTime timestamp) {
		GroupState gr = recordGroupTrade(isin, number, fixingDate, sessionState.getOrCreateRecord(isin));
		return gr;
	}

	/**
	 * The same quote q goes to both recordGroupTrade and applyTurnover, so its totals are reduced
	 * only after the group has been updated.
	 */
	private GroupState recordFixingTrade(String isin, int number, DateTime fixingDate, DateTime timestamp) {
		Quote q = sessionState.getOrCreateRecord(isin);
		GroupState gr = recordGroupTrade(isin, number, fixingDate, q);
		applyTurnover(isin, fixingDate, gr, q);
		return gr;
	}

	/**
	 * Late-fixing path: runs the same sequence as recordFixingTrade but adjusts through
	 * applyTurnoverToQuote.
	 */
	private GroupState recordFixingTradeLong(String isin, long number, DateTime fixingDate, DateTime timestamp) {
		Quote q = sessionState.getOrCreateRecord(isin);
		GroupState gr = recordGroupTrade(isin, number, fixingDate, q);
		applyTurnoverToQuote(isin, fixingDate, gr, q);
		return gr;
	}

	@Override
	public void resetState() {
		// When a store exists, closes each of the eight statement fields through the store and
		// sets it to null.
		if (store != null) {
			store.closeStatement(deleteTransactionStatement);
			deleteTransactionStatement = null;
			store.closeStatement(updateContinuousStatement);
			updateContinuousStatement = null;
			store.closeStatement(updateFixing1Statement);
			updateFixing1Statement = null;
			store.closeStatement(updateFixing2Statement);
			updateFixing2Statement = null;
			store.closeStatement(insertTransactionStatement);
			insertTransactionStatement = null;
			store.closeStatement(insertFixingStatement);
			insertFixingStatement = null;
			store.closeStatement(insertContinuousStatement);
			insertContinuousStatement = null;
			store.closeStatement(insertFixing2Statement);
			insertFixing2Statement = null;
		}
	}
}
