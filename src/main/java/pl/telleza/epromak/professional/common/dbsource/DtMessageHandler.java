/*
 * Handles _DT_ messages. The date of the decoded message held in the context becomes the shared
 * session date. When a session state exists, that date also becomes the session day. The raw bytes
 * are ignored.
 */
package pl.telleza.epromak.professional.common.dbsource;

import pl.telleza.epromak.professional.common.CurrentDate;
import pl.telleza.epromak.professional.common.DatabaseLink;
import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.xdp.XdpMsg;

public class DtMessageHandler extends MessageHandler
{
	public DtMessageHandler(final DatabaseLink link, final MemDatabase db, final CurrentDate date)
	{
		super("_DT_", link, db, date);
	}

	@Override
	public void processMessage(final byte[] msg, final HandlerContext context)
	{
		final XdpMsg msgObj = context.currentMessage;
		// The one DateTime built here is handed to both the session date and the session day
		// below.
		final DateTime date = new DateTime(msgObj.getDate(), true);
		sessionDate.setDate(date);

		// The session day follows the message date only while a session state is attached.
		if (sessionState != null)
		{
			sessionState.setSessionDay(date);
		}
	}

	@Override
	protected boolean isEnabled()
	{
		return false;
	}

	@Override
	public void resetState()
	{
	}
}
