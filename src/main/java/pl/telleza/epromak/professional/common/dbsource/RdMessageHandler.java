/*
 * Handles _RD_ messages. The bytes after the first 57 are loaded into the session state as a
 * snapshot, passing true as the third loadSnapshot argument where _ID_ passes false. The shared
 * session date is then set from the session day.
 */
package pl.telleza.epromak.professional.common.dbsource;

import pl.telleza.epromak.professional.common.CurrentDate;
import pl.telleza.epromak.professional.common.DatabaseLink;
import pl.telleza.epromak.professional.common.common.util.CompletionCallback;
import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;

public class RdMessageHandler extends MessageHandler
{
	CompletionCallback holder;

	public RdMessageHandler(final DatabaseLink link, final MemDatabase db, final CurrentDate date)
	{
		super("_RD_", link, db, date);
		this.holder = holder;
	}

	@Override
	public void processMessage(final byte[] msg, final HandlerContext context)
	{
		// Messages of 57 bytes or fewer are ignored and leave the session date unchanged.
		if (msg.length <= 57)
			return;
		
		final byte[] buf = new byte[msg.length - 57];
		System.arraycopy(msg, 57, buf, 0, buf.length);

		if (sessionState != null)
		{
			DateTime sessDate;
			// The snapshot load and the read of its session day share one lock, so the date always
			// matches the data just loaded.
			synchronized (sessionState)
			{
				sessionState.loadSnapshot(buf, context, true, false);
				sessDate = new DateTime(sessionState.getSessionDay());
			}
			
			// Set outside the lock, using the DateTime built inside it.
			sessionDate.setDate(sessDate);			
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
