/*
 * Stores an interest message for the group's instrument. Under the session-state lock it stamps
 * the session with the message date and start time. It then copies the date value, settlement-date
 * text, interest amount and currency into the symbol's Settlement, creating a new one when none
 * exists, and stores it back with addSettlement.
 */
package pl.telleza.epromak.professional.common.dbsource;

import java.math.BigDecimal;

import pl.telleza.epromak.professional.common.CurrentDate;
import pl.telleza.epromak.professional.common.DatabaseLink;
import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.common.memdb.Instrument2;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.Settlement;
import pl.telleza.epromak.professional.a.a.xdp.InterestMsg;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Obsługa komunikatu 602.
 */
public class SummaryHandler extends MessageHandler {

	private Logf log = new Logf(SummaryHandler.class);
	
	public SummaryHandler(DatabaseLink store, MemDatabase state, CurrentDate today) {
		super("XdpMsg602", store, state, today);
	}

	@Override
	public void processMessage(byte[] data, HandlerContext ctx) {
		InterestMsg msg = (InterestMsg)ctx.currentMessage;

		DateTime dt = null;

		DateTime lastDate = null;
		Instrument2 id = null;

		id = ctx.groupInfo;
		// Without instrument info there is no symbol to store under, so the message is ignored.
		if (id == null) {
			return;
		}
			
		msg.getSettlementDate();
		msg.getCurrency();

		String isin = id.symbol;

		dt = new DateTime(msg.getDate(), true);
		long count = msg.getDateValue();
		String comment = msg.getSettlementDate();
		BigDecimal value = msg.getInterest();
		String currency = msg.getCurrency();
		// With no session state the fields are read from the message but nothing is stored.
		if(sessionState != null) {
			synchronized (sessionState) {
				sessionState.setDateAndTag(dt,String.valueOf(msg.getStartTime()));
				Settlement settlement = sessionState.getDeals().getSettlement(isin);
				if (settlement == null) {
					settlement = new Settlement();
				}
				// The four fields of an existing Settlement are overwritten in place, so other
				// holders of that object see the new values at once.
				settlement.version = count;
				settlement.code = comment;
				settlement.amount = value;
				settlement.note = currency;
				// addSettlement is called for new and existing settlements alike, so the symbol
				// always ends up with this object.
				sessionState.getDeals().addSettlement(isin, settlement);
			}
		}
	}

	@Override
	public void resetState() {
    	if ( store != null ) {}
	}

}
