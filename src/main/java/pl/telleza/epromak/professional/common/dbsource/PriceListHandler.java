/*
 * Stores an accrued-interest list for the group's instrument. It builds one Amount per reported
 * day, pairing that day's interest value with its date. Under the session-state lock it stamps the
 * session with the message date and start time, then replaces the points of the symbol's
 * RateSchedule, creating the schedule when absent.
 */
package pl.telleza.epromak.professional.common.dbsource;

import java.util.ArrayList;
import java.util.List;

import pl.telleza.epromak.professional.common.CurrentDate;
import pl.telleza.epromak.professional.common.DatabaseLink;
import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.common.memdb.Amount;
import pl.telleza.epromak.professional.common.memdb.Instrument2;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.RateSchedule;
import pl.telleza.epromak.professional.a.a.xdp.AccruedInterestMsg;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Obsługa komunikatu 601.
 */
public class PriceListHandler extends MessageHandler {

	private Logf log = new Logf(PriceListHandler.class);
	
	public PriceListHandler(DatabaseLink store, MemDatabase state, CurrentDate today) {
		super("XdpMsg601", store, state, today);
	}

	@Override
	public void processMessage(byte[] data, HandlerContext ctx) {
		AccruedInterestMsg msg = (AccruedInterestMsg)ctx.currentMessage;

		DateTime dt = null;

		DateTime lastDate = null;
		Instrument2 id = null;

		// Without instrument info the symbol is unknown, so the message is ignored.
		id = ctx.groupInfo;
		if (id == null) {
			return;
		}

		String isin = id.symbol;

		List prices = new ArrayList();
		// A message with zero days skips the session update, so the stored schedule keeps its old
		// points.
		if (msg.getNumberDays() > 0) {
			for (int i = 0; i < msg.getNumberDays(); i++) {
				Amount py = new Amount();
				py.setValue(msg.getAccruedInterest(i));
				py.setCount(msg.getDate(i));
				prices.add(py);
			}
			// The session is stamped only when the message carries at least one day.
			dt = new DateTime(msg.getDate(), true);
			if(sessionState != null) {
				synchronized (sessionState) {
					sessionState.setDateAndTag(dt,String.valueOf(msg.getStartTime()));
					RateSchedule rateSchedule = sessionState.getSettings().get(isin);
					if (rateSchedule == null) {
						rateSchedule = new RateSchedule();
					}
					// The points list is replaced, not merged, so days missing from this message
					// drop out of the schedule.
					rateSchedule.points = prices;
					sessionState.getSettings().put(isin, rateSchedule);
				}
			}
		}
		lastDate = new DateTime(msg.getDate(), true);
	}

	@Override
	public void resetState() {
    	if ( store != null ) {}
	}

}
