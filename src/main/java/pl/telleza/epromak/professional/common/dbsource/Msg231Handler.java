/*
 * Updates the session order book from status messages according to the retransmission indicator.
 * 'B' stores the message as the book's last update, 'E' bumps the book with the message sequence,
 * and any other value leaves the book unchanged. The work runs under the sessionState lock and is
 * skipped when there is no session state; the handler reports itself disabled and has a protected
 * constructor.
 */
package pl.telleza.epromak.professional.common.dbsource;

import pl.telleza.epromak.professional.a.a.xdp.XdpStatusMessage231;
import pl.telleza.epromak.professional.common.CurrentDate;
import pl.telleza.epromak.professional.common.DatabaseLink;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.OrderBook;

public class Msg231Handler extends MessageHandler {

	protected Msg231Handler(DatabaseLink dbLink, MemDatabase memDatabase, CurrentDate currentDate) {
		super("XdpMsg231", dbLink, memDatabase, currentDate);
	}

	@Override
	protected boolean isEnabled() {
		return false;
	}

	@Override
	protected void processMessage(byte[] rawBuffer, HandlerContext context) {
		final XdpStatusMessage231 message = (XdpStatusMessage231) context.currentMessage;
		if (sessionState == null)
			return;
		// The sequence is read before the lock but only used for the 'E' case.
		final int sequence = message.getSequence();

		synchronized (sessionState) {
			final OrderBook orderBook = sessionState.getPriceLevels();
			if (message.getRetransmissionIndicator() == 'B') {
				orderBook.setLastUpdate(message);
			} else if (message.getRetransmissionIndicator() == 'E') {
				orderBook.bump(sequence);
			}
			// Responses are cleared for every status message, whatever the retransmission indicator is.
			context.clearResponses();
		}
	}

	@Override
	public void resetState() {
	}

}
