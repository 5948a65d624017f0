/*
 * Reacts to a sequence message that carries a session date, and clears session data when that date
 * changes. When the sequence equals the dbsource service id and the date differs, it removes only
 * the main-type instruments and their orders for the stored session day. On any other new date it
 * records that date in the handler's date holder and in the session state, then resets the
 * in-memory session. It also empties the oferty and status_grupy tables, each in its own commit.
 * isEnabled returns false for this handler.
 */
package pl.telleza.epromak.professional.common.dbsource;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import pl.telleza.epromak.professional.a.a.xdp.LastSeqNumMessage;
import pl.telleza.epromak.professional.common.CurrentDate;
import pl.telleza.epromak.professional.common.DatabaseLink;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.common.memdb.Instrument2;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.QuoteKey;
import pl.telleza.epromak.professional.common.symbols.ServiceIds;
import pl.telleza.epromak.professional.util.Logf;

public class OffersHandler extends MessageHandler
{
	private Logf logger = new Logf(OffersHandler.class);
	/**
	 * Both flags are read once from application properties when the handler is built and default
	 * to true. Each one gates one of the two table deletes below.
	 */
	private final boolean storeOrdersInDB = AppProperties.getBoolean("StoreOrdersInDB", true);

	private final boolean storeGroupStatusInDB = AppProperties.getBoolean("StoreGroupStatusInDB", true);
	/**
	 * This value is compared with the message's sequence number to choose the narrower,
	 * memory-only removal path.
	 */
	public static final int sessionStatus = ServiceIds.dbsourceSvcId;

	public OffersHandler(DatabaseLink dbStore, MemDatabase memStore, CurrentDate currDateState)
	{
		super("XdpMsg580", dbStore, memStore, currDateState);
	}

	@Override
	protected boolean isEnabled()
	{
		return false;
	}

	@Override
	@SuppressWarnings("rawtypes")
	public void processMessage(byte[] rawData, HandlerContext context)
	{
		LastSeqNumMessage lastSeqNumMsg = (LastSeqNumMessage) context.currentMessage;

		DateTime sessionDate = new DateTime(lastSeqNumMsg.getDate(), false);
		// for this service a new date only drops main-type instruments and their orders
		if (( sessionStatus == lastSeqNumMsg.getSequence() ) &&  ( !( sessionDate.equals(this.sessionDate.getDate())) ))
		{
			
			// The removal keys use the session day still stored, which is the previous session's.
			// The handler's own date is not advanced here.
			Collection instruments = sessionState.getInstruments().getInstruments();
			Map orders = this.sessionState.getOrders().getQuotes();
			if (instruments != null) {
				// Removing through the iterator keeps the traversal valid while entries are
				// dropped. Calling remove on the collection itself inside this loop would break
				// the iteration.
				Iterator i = instruments.iterator();
				while (i.hasNext()) {
					Instrument2 instr = (Instrument2) i.next();
					if (instr.isMainType()) {
						orders.remove(new QuoteKey(instr.symbol, this.sessionState
								.getSessionDay()));
						i.remove();
					}
				}
			}
			return;
		}

		// A repeated date is a no-op, so the clean-up below runs once per new session date. For
		// example, a second message with the same date returns here without touching memory or the
		// tables.
		if ((sessionDate.equals(this.sessionDate.getDate())))
			return;
		this.sessionDate.setDate(sessionDate);

		if (this.sessionState != null) {
			this.sessionState.setSessionDay(sessionDate);
			this.sessionState.setDateAndTag(sessionDate, String.valueOf(
					lastSeqNumMsg.getStartTime()));
		}

		if (this.sessionState != null) {
			this.sessionState.reset();
		}
		// Each delete has its own try block, so a failure while emptying oferty still lets
		// status_grupy be cleared. A SQLException sets syncFailed only when the store reports it
		// has lost its connection.
		Statement statement = null;
		try
		{
			if ((this.store != null) && (this.storeOrdersInDB))
			{
				statement = this.store.createStatement();
				statement.executeUpdate("DELETE FROM oferty");
				if (this.store.isChangeLogEnabled())
					this.store.logChange(this.messageId, "[oferty]", "*,*");
				this.store.commit();
			}
		} catch (SQLException e) {
			this.logger.error(e);
			if ((this.store != null) && (!(this.store.isConnected()))) {
				this.syncFailed = true;
			}
		} finally {
			// The statement is closed in finally whether or not the delete succeeded. The variable
			// is reset so the second block starts from null.
			if (this.store != null) {
				this.store.closeStatement(statement);
				statement = null;
			}
		}
		try
		{
			if ((this.store != null) && (this.storeGroupStatusInDB)) {
				statement = this.store.createStatement();
				statement.executeUpdate("DELETE FROM status_grupy");
				if (this.store.isChangeLogEnabled())
					this.store.logChange(this.messageId, "[status_grupy]", "*");
				this.store.commit();
			}
		} catch (SQLException e) {
			this.logger.error(e);
			if ((this.store != null) && (!(this.store.isConnected()))) {
				this.syncFailed = true;
			}
		} finally {
			if (this.store != null) {
				this.store.closeStatement(statement);
				statement = null;
			}
		}
	}

	@Override
	public void resetState()
	{
	}
}
