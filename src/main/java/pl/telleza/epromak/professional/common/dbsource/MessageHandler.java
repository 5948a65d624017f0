/*
 * Base class for message handlers: the dispatcher calls handle(), which resolves the instrument
 * for the current message, checks session access and then runs the subclass's processMessage with
 * the shared HandlerContext. Subclasses supply processMessage and resetState; the dispatcher also
 * drives commitStore and flushStore on the optional database link and reads isSyncFailed after
 * each handle to decide on a reset and retry. Helpers read and update quote timestamps in the
 * in-memory session state, and a single long can be kept in a file under the log4j log directory.
 */
package pl.telleza.epromak.professional.common.dbsource;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Calendar;

import pl.telleza.epromak.professional.common.CurrentDate;
import pl.telleza.epromak.professional.common.DatabaseLink;
import pl.telleza.epromak.professional.common.GroupRegistry;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.common.dbsource.stats.XdpTimingLogger;
import pl.telleza.epromak.professional.common.a.AppException;
import pl.telleza.epromak.professional.common.memdb.Instrument2;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.QuoteData;
import pl.telleza.epromak.professional.common.memdb.QuoteKey;
import pl.telleza.epromak.professional.common.memdb.Quote2;
import pl.telleza.epromak.professional.common.memdb.SecurityKey;
import pl.telleza.epromak.professional.common.memdb.StatusGrupyEnum;
import pl.telleza.epromak.professional.util.Logf;
import pl.telleza.epromak.professional.xdp.XdpException;
import pl.telleza.epromak.professional.xdp.XdpMsg;
import pl.telleza.epromak.professional.a.a.xdp.InstrumentEventMessage;
import pl.telleza.epromak.professional.market.data.InstrumentRecord;
import pl.telleza.epromak.professional.util.time.FormattedCalendar;

import quickfix.Message;

public abstract class MessageHandler {
	static Logf log = new Logf(MessageHandler.class);

	private static final String logFilePath = System.getProperty("log4j.log.dir") + File.separator + "epmProfessional_dbupdater_lfsdb.info";

	static final byte[][] emptyMessages = new byte[][]{};
	/**
	 * Both flags are read once at class load; HandlerContext uses them to create statistics and
	 * the delayed-message holder.
	 */
	static final boolean statEnabled = AppProperties.getBoolean("messages.stat", false);

	static final boolean pushXdp = AppProperties.getBoolean("EpmPlusPushXdp", false);

	protected final String messageId;

	protected final DatabaseLink store;

	protected final MemDatabase sessionState;
	protected final CurrentDate sessionDate;
	protected boolean syncFailed = false;
	 
	
	/**
	 * Returns 0 when the file is missing, unreadable, empty or its first line is not a number;
	 * every I/O error is swallowed.
	 */
	protected long readSavedValue() {
		long value = 0;

		BufferedReader bufferedReader = null;
		try {
			bufferedReader = new BufferedReader(new FileReader(logFilePath));
			String valueString = bufferedReader.readLine();
			if (valueString != null) {
				try {
					value = Long.parseLong(valueString);
				} catch (NumberFormatException nfe) {
				}
			}
		} catch (IOException e) {
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
				}
			}
		}
		return value;
	}

	/**
	 * Overwrites the file with the value as text; write failures are ignored.
	 */
	protected void saveValue(long value) {
		BufferedWriter bufferedWriter = null;

		try {
			bufferedWriter = new BufferedWriter(new FileWriter(logFilePath));
			bufferedWriter.write(Long.toString(value));
		} catch (IOException e) {
		} finally {
			if (bufferedWriter != null) {
				try {
					bufferedWriter.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public boolean isSyncFailed() {
		return syncFailed;
	}

	protected MessageHandler(String messageId, DatabaseLink store, MemDatabase sessionState,
			CurrentDate sessionDate) {
		// An empty messageId lets sessionState and sessionDate be null; any other id requires
		// both.
		if (messageId == null) {
			throw new NullPointerException("messageID must not be null");
		}
		if (messageId.length() > 0) {
			if (sessionState == null) {
				throw new NullPointerException("sessionState must not be null");
			}
			if (sessionDate == null) {
				throw new NullPointerException("sessionDate must not be null");
			}
		}
		this.messageId = messageId;
		this.store = store;
		this.sessionState = sessionState;
		this.sessionDate = sessionDate;
	}

	public String getMessageId() {
		return messageId;
	}

	protected boolean isSyncRequired() {
		return false;
	}

	public final boolean handle(byte[] message, HandlerContext context) {
		XdpMsg xdpMsg = context.currentMessage;
		Message fixMsg =  context.fixMessage;
		boolean sessionAccess = true;
		boolean result = false;
		try {
			// Cleared on each call, so it reflects only failures from this message or a later
			// commitStore.
			syncFailed = false;
			if (store != null) {
				store.ensureConnected();
			}

			if (xdpMsg != null) {
				// Messages with remarks record their start time under their sequence in the
				// session metadata and find their instrument by remarks and sequence; instrument
				// events without remarks are looked up by instrument id.
				if (sessionState != null && xdpMsg.getRemarks() != null) {
					synchronized (sessionState) {
						sessionState.getSessionMeta().setLongValue(xdpMsg.getSequence(), xdpMsg.getStartTime());
						if (xdpMsg.getRemarks() != null)
							context.groupInfo = sessionState.getInstruments().findInstrument(xdpMsg.getRemarks(), xdpMsg.getSequence());
					}
				} else if (sessionState != null && xdpMsg instanceof InstrumentEventMessage
						&& ((InstrumentEventMessage) xdpMsg).getInstrumentId() != null
						&& ((InstrumentEventMessage) xdpMsg).getInstrumentId() != null) {
					context.groupInfo = sessionState.getInstruments().findInstrument(((InstrumentEventMessage) xdpMsg)
							.getInstrumentId());
				}

				if (isEnabled()) {
					if (sessionState != null) {
						// Access stays 0 when neither an instrument nor an instrument record is
						// available; it passes for -1 or any positive code, while 0 or -2 deny
						// unless the message type is one of the three listed.
						int access = 0;

						if (context.groupInfo != null)
							access = sessionState.checkAccess(context.groupInfo.symbol, context.groupInfo.groupName);
						else if (context.currentMessage.getMsgType() == 556
								|| context.currentMessage.getMsgType() == 11556) {

							InstrumentRecord msg = (InstrumentRecord) context.currentMessage;
							access = sessionState.checkAccess(msg.getLotUnit(), msg.getSegment());
						}

						// message types 230, 11230 and 550 pass regardless of access
						sessionAccess =
								(access != 0 && access >= -1) || context.currentMessage.getMsgType() == 230
										|| context.currentMessage.getMsgType() == 11230
										|| context.currentMessage.getMsgType() == 550;
					}

					// 580: start of refresh or realtime stream
					if (xdpMsg.getMsgType() == 580) {
						sessionState.requestRefresh();
					}
				}
			}

			// result turns true before processMessage runs, so the return value means access was
			// granted, not that processing succeeded; FIX-only messages skip the checks above and
			// always get here.
			if (sessionAccess) {
				result = true;
				processMessage(message, context);
				if (XdpTimingLogger.getInstance().isActive()) {					
					XdpTimingLogger.getInstance().recordTiming(xdpMsg.getMsgType(), System.currentTimeMillis() - xdpMsg.getTime());
				}
			} else {
				// Denied messages only advance the session's last event time, and only for
				// handlers that require sync.
				if (isSyncRequired()) {
					DateTime date = new DateTime(xdpMsg != null ? xdpMsg.getDate() : null, true);
					if (sessionState != null && date != null) {
						sessionState.setLastEventTime(date);
					}
				}
			}
		} catch (Exception e) {
			// AppException propagates to the dispatcher, which starts sync recovery; every other
			// failure is only logged.
			if (e instanceof AppException) {
				throw (AppException) e;
			} else {
				log.error(e);
			}
		}
		return result;
	}

	protected boolean isEnabled() {
		return true;
	}

	public void flushStore() {
		if (store != null) {
			store.closeConnection();
		}
	}

	public void commitStore() {
		if (store != null) {
			try {
				store.commit();
			} catch (SQLException e) {
				log.error(e);
				// A failed commit is rolled back, and syncFailed is set only when the rollback
				// also fails.
				if (!store.rollback()) {
					syncFailed = true;
				}
			}
		}
	}

	/**
	 * True when the trade quote stored for this ISIN and time has status FIXING_PODSTAWOWY or
	 * DOGRYWKA_CORE; a missing quote or status gives false.
	 */
	public boolean isFixingPrimary(String isin, DateTime datetime) {
		boolean fixing = false;
		Quote2 quote;
		SecurityKey key;

		key = new SecurityKey(isin, datetime.asLong());
		quote = sessionState.getTrades().getQuote(key);
		if (quote != null && quote.groupStatus != null) {
			fixing = StatusGrupyEnum.FIXING_PODSTAWOWY.equals(quote.groupStatus)
					|| StatusGrupyEnum.DOGRYWKA_CORE.equals(quote.groupStatus);
		}
		return fixing;
	}

	/**
	 * Same lookup as isFixingPrimary, matching FIXING_NA_ZAMKNIECIE or DOGRYWKA_LATE instead.
	 */
	public boolean isFixingLate(String isin, DateTime datetime) {
		boolean fixing = false;
		Quote2 quote;
		SecurityKey key;

		key = new SecurityKey(isin, datetime.asLong());
		quote = sessionState.getTrades().getQuote(key);
		if (quote != null && quote.groupStatus != null) {
			fixing = StatusGrupyEnum.FIXING_NA_ZAMKNIECIE.equals(quote.groupStatus)
					|| StatusGrupyEnum.DOGRYWKA_LATE.equals(quote.groupStatus);
		}
		return fixing;
	}


	public abstract void resetState();

	protected abstract void processMessage(byte[] msg, HandlerContext result) throws IOException, SQLException,
			XdpException, quickfix.FieldNotFound;

	/**
	 * Truncates optDate to whole seconds, which changes the caller's calendar, stores the date and
	 * segment tag, then refreshes a quote timestamp: the trade quote for fixing groups, the order
	 * quote for continuous or base groups, nothing for others. The stored quote is copied, or
	 * created, before its timestamp is set and put back.
	 */
	protected void recordPosition(FormattedCalendar optDate, String isin, Instrument2 groupInfo, String segment) {
		optDate.set(Calendar.MILLISECOND, 0);
		DateTime update = new DateTime(optDate, true);
		DateTime update2 = new DateTime(optDate, false);
		sessionState.setDateAndTag(update, segment);
		if (GroupRegistry.isFixing(groupInfo.groupName)) {
			SecurityKey key1 = new SecurityKey(isin, update2.asLong());
			Quote2 quote = sessionState.getTrades().getQuote(key1);
			Quote2 quote2 = quote == null ? new Quote2() : quote.copy();
			quote2.lastUpdate = update.asLong();
			sessionState.getTrades().putQuote(key1, quote2);
		} else if (GroupRegistry.isContinuousOrBase(groupInfo.groupName)) {
			QuoteKey key1 = new QuoteKey(isin, update2.asLong());
			QuoteData quote = sessionState.getOrders().getQuote(key1);
			QuoteData quote2 = quote == null ? new QuoteData() : quote.copy();
			quote2.timestamp = update.asLong();
			sessionState.getOrders().putQuote(key1, quote2);
		}
	}
}
