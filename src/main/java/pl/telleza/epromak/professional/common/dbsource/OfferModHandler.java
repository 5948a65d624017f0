/*
 * Applies a general offer-modification message in two stages. First, under the session-state lock,
 * it records the position dated by the first entry and applies each entry to one side of the
 * symbol's Quote, publishing after every entry. Then it passes the whole record to the shared
 * OrderBook through applyPkc. Only a true result writes the symbol's best-offer snapshot to the
 * database and commits, with an SQLException handed to handleError.
 */
package pl.telleza.epromak.professional.common.dbsource;

import java.sql.SQLException;

import pl.telleza.epromak.professional.common.CurrentDate;
import pl.telleza.epromak.professional.common.DatabaseLink;
import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.common.memdb.BookEntry;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.OrderBook;
import pl.telleza.epromak.professional.common.memdb.Quote;
import pl.telleza.epromak.professional.common.memdb.RecordExtData;
import pl.telleza.epromak.professional.util.time.FormattedCalendar;
import pl.telleza.epromak.professional.a.a.xdp.Msg11230;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Obsługa komunikatu Ext230 - modyfikacja ofert.
 */
public class OfferModHandler extends OrderDbHandler {

    private static final Logf log = new Logf(OfferModHandler.class);

    protected OfferModHandler(DatabaseLink store, MemDatabase state, CurrentDate today) {
        super("XdpMsg11230", store, state, today);
    }

    @Override
    protected void processMessage(byte[] data, HandlerContext ctx) {
        // Missing session state or group info ends processing before the message is even cast, so
        // nothing is logged or stored.
        if(sessionState == null || ctx.groupInfo == null) {
            return;
        }        
        Msg11230 msg = (Msg11230)ctx.currentMessage;
        RecordExtData recordExt = new RecordExtData(msg);
        String idPw = recordExt.getSourceIdText();
        int seq = msg.getSequence();

        String isin = null;
        String groupNot = null;

        int physMaskPw = 0;
        OrderBook recs = null;

        // The symbol, group name, access mask and order book are read while holding the lock, so
        // they match the quote update done in the same block.
        synchronized (sessionState) {
            isin = ctx.groupInfo.symbol;
            groupNot = ctx.groupInfo.groupName;

            physMaskPw = sessionState.checkAccess(isin, groupNot);
            recs = sessionState.getPriceLevels();
            // update quotes

            if (recordExt.getItems().getEntries().length > 0) {
                // Only the first entry's timestamp dates the recorded position; an empty record
                // skips the position, the quote and the publishing.
                long time1 = recordExt.getItems().getEntries()[0].getTimestamp();
                FormattedCalendar dateFlag = new FormattedCalendar(time1);

                recordPosition(dateFlag, isin, ctx.groupInfo, String.valueOf(msg.getStartTime()));

                // If getOrCreateRecord returns null the quote is left alone, yet applyPkc below
                // still processes the record.
                Quote quote = sessionState.getOrCreateRecord(isin);
                if(quote != null) {
                    for (BookEntry entry : recordExt.getItems().getEntries()) {
                        DateTime nowTime = new DateTime(new FormattedCalendar(entry.getTimestamp()), true);
                        BookEntry level = new BookEntry(entry.getSide(), entry.getPrice(),
                                entry.getVolume(), entry.getCount(), nowTime.asLong(), 6);
                        // Side 1 fills the first argument of applyOrderBook and every other side
                        // the second, so one side of the quote changes per entry.
                        if ( entry.getSide() == 1 )
                            quote.applyOrderBook(level, null);
                        else
                            quote.applyOrderBook(null, level);
                        sessionState.publishRecord(quote);
                    }
                }
            }
        }
        long topicTs = msg.getStartTime();
        // The guard avoids building the concatenated string when debug output is off.
        if ( log.isDebugEnabled() )
            log.debug("[Ext230] Modyfikacja ofert: [idPw=" + idPw + "][msgId=" +
                    topicTs + "][cntMod" + recordExt.itemCount() + "]");
        // applyPkc runs after the lock is released, and its result decides whether the database
        // snapshot for this symbol is rewritten.
        if  (recs.applyPkc(isin, recordExt, seq, physMaskPw)) {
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
