/*
 * For a ReasonMsg with its type flag set, flags the record for the message's sequence, marks the
 * context completed when a session is pending and requests a refresh. It then commits the store
 * and saves the session day. Messages without the flag change nothing, and the handler reports
 * itself disabled.
 */
package pl.telleza.epromak.professional.common.dbsource;

import pl.telleza.epromak.professional.a.a.xdp.ReasonMsg;
import pl.telleza.epromak.professional.common.CurrentDate;
import pl.telleza.epromak.professional.common.DatabaseLink;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;

public class Msg11005Handler extends MessageHandler {

	public Msg11005Handler(DatabaseLink dbLink, MemDatabase memDatabase, CurrentDate currentDate) {
		super("XdpMsg11005", dbLink, memDatabase, currentDate);
	}

	@Override
	public void processMessage(byte[] rawBuffer, HandlerContext context) {
		final ReasonMsg message = (ReasonMsg) context.currentMessage;
		if (message.isTypeFlagSet()) {
			if (sessionState != null) {
				sessionState.setRecordFlag(message.getSequence(), true);
				if (sessionState.hasPendingSession()) {
					context.markCompleted();
				}
				// The refresh is requested whether or not a session is pending.
				sessionState.requestRefresh();
			}

			// Committing and saving the session day need a pending session. The save is skipped
			// once syncing has failed.
			if (store != null) {
				if (sessionState.hasPendingSession()) {
					commitStore();
					if (!isSyncFailed())
						saveValue(sessionState.getSessionDay());
				}
			}
		}
	}

	@Override
	protected boolean isEnabled() {
		return false;
	}

	@Override
	public void resetState() {
	}
}
