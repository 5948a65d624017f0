/*
 * Applies a best-offer modification batch in two stages. First, under the session-state lock, it
 * records the batch position and turns every batch entry into a fresh BookEntry on one side of the
 * symbol's Quote, publishing the quote after each entry. Then, outside the lock, it applies the
 * whole batch to the shared OrderBook through applyLimit. Only when applyLimit returns true is the
 * symbol's snapshot written through the OrderDbHandler base and committed. An SQLException goes to
 * handleError.
 */
package pl.telleza.epromak.professional.common.dbsource;

import java.sql.SQLException;

import pl.telleza.epromak.professional.common.CurrentDate;
import pl.telleza.epromak.professional.common.DatabaseLink;
import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.common.memdb.BatchExtData;
import pl.telleza.epromak.professional.common.memdb.BookEntry;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.OrderBook;
import pl.telleza.epromak.professional.common.memdb.Quote;
import pl.telleza.epromak.professional.util.time.FormattedCalendar;
import pl.telleza.epromak.professional.a.a.xdp.Msg11140;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Obsługa komunikatu Ext140 - modyfikacja najlepszych ofert.
 */
public class BestOfferModHandler extends OrderDbHandler {

	private static final Logf log = new Logf(BestOfferModHandler.class);

	protected BestOfferModHandler(DatabaseLink store, MemDatabase state, CurrentDate today) {
		super("XdpMsg11140", store, state, today);
	}

	@Override
	protected void processMessage(byte[] data, HandlerContext ctx) {
        // Without session state or instrument info for the group there is nothing to update, so
        // the message is dropped without logging.
        if(sessionState == null || ctx.groupInfo == null) {
        	return;
        }
		Msg11140 msg = (Msg11140)ctx.currentMessage;
		BatchExtData batch = new BatchExtData(msg);

		String idPw = batch.getSourceIdText();
		int seq = msg.getSequence();

		String isin = null;
		String groupNot = null;

		int physMaskPw = 0;
		OrderBook recs = null;

		// The order book, symbol, group name and access mask are read inside the lock and reused
		// after it by applyLimit and writeOffers.
		synchronized (sessionState) {
			recs = sessionState.getPriceLevels();

			// get session state/symbol
			
			isin = ctx.groupInfo.symbol;
			groupNot = ctx.groupInfo.groupName;
			
			physMaskPw = sessionState.checkAccess(isin, groupNot);
			// update quotes
			if (batch.getItems().getEntries().length > 0) {
				// The first entry's timestamp dates the recorded position for the whole batch; an
				// empty batch records no position and touches no quote.
				long time1 = batch.getItems().getEntries()[0].getTimestamp();
				FormattedCalendar twListFlag = new FormattedCalendar(time1);

				recordPosition(twListFlag, isin, ctx.groupInfo, String.valueOf(msg.getStartTime()));

				// A null Quote skips every entry of the batch, but applyLimit below still runs.
				Quote quote = sessionState.getOrCreateRecord(isin);
				if(quote != null) {
					for (BookEntry entry : batch.getItems().getEntries()) {
						DateTime nowTime = new DateTime(new FormattedCalendar(entry.getTimestamp()), true);

						BookEntry level = new BookEntry(entry.getSide(), entry.getPrice(),
								entry.getVolume(), entry.getCount(), nowTime.asLong(), 6);
						// Side 1 is passed as the first argument of applyOrderBook and any other
						// side as the second, so each call changes one side only.
						if ( entry.getSide() == 1 ) {
							quote.applyOrderBook(level, null);
						} else {
							quote.applyOrderBook(null, level);
						}
						sessionState.publishRecord(quote);
					}
				}
			}
		}
		long topicTs = msg.getStartTime();
		log.debug("[Ext140] Modyfikacja naljepszych ofert: [idPw=" + idPw + "][msgId=" +
				topicTs + "][cntMod" + batch.itemCount() + "]");
		// The boolean from applyLimit decides whether the snapshot is rewritten, so a batch it
		// reports as no change issues no SQL at all.
		if (recs.applyLimit(isin, batch, seq, physMaskPw)) {
			try {
				writeOffers(isin, recs.snapshot(isin));
				commit();
			}
			catch(SQLException ex) {
				handleError(ex);
			}
		}
	}

}
