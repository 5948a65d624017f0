/*
 * Copies the date and start time of each Msg11003 message into session state as its date and tag,
 * under the sessionState lock. A message that arrives with no session state is ignored, and the
 * handler reports itself disabled through isEnabled.
 */
package pl.telleza.epromak.professional.common.dbsource;

import pl.telleza.epromak.professional.a.a.xdp.Msg11003;
import pl.telleza.epromak.professional.common.CurrentDate;
import pl.telleza.epromak.professional.common.DatabaseLink;
import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;

public class Msg11003Handler extends MessageHandler {

	public Msg11003Handler(	DatabaseLink dbLink, MemDatabase memDatabase, CurrentDate currentDate) {
		super("XdpMsg11003", dbLink, memDatabase, currentDate);
	}

	@Override
	protected void processMessage(byte[] rawBuffer, HandlerContext context) {
		final Msg11003 smessage = (Msg11003) context.currentMessage;
		final DateTime d = new DateTime(smessage.getDate(), true);
		if (sessionState != null) {
			synchronized (sessionState) {
				sessionState.setDateAndTag(d, String.valueOf(smessage.getStartTime()));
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
