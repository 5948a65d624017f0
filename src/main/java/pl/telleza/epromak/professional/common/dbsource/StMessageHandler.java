/*
 * Handles _ST_ messages. The bytes after the first 57 are loaded as a snapshot through the short
 * loadSnapshot form, and the shared session date is set from the session day. The session day may
 * then be persisted through saveValue. The two steps take the session-state lock separately.
 */
package pl.telleza.epromak.professional.common.dbsource;

import pl.telleza.epromak.professional.common.CurrentDate;
import pl.telleza.epromak.professional.common.DatabaseLink;
import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;

public class StMessageHandler extends MessageHandler
{
	public StMessageHandler(final DatabaseLink link, final MemDatabase db, final CurrentDate date)
	{
		super("_ST_", link, db, date);
	}

	@Override
	public void processMessage(final byte[] msg, final HandlerContext context)
	{
		// Messages of 57 bytes or fewer skip both the snapshot load and the save step.
		if (msg.length <= 57)
			return;

		final byte[] buf = new byte[msg.length - 57];
		System.arraycopy(msg, 57, buf, 0, buf.length);

		if (sessionState != null)
		{
			DateTime sessDate;
			synchronized (sessionState)
			{
				sessionState.loadSnapshot(buf, context);
				sessDate = new DateTime(sessionState.getSessionDay());
			}
			
			sessionDate.setDate(sessDate);			
		}

		// The session day is saved only if it differs from the saved value, the state validates
		// against the store and a session is pending.
		if (store != null && sessionState != null)
		{
			synchronized (sessionState)
			{
				// Because of short-circuiting, validate runs only when the saved value differs
				// from the session day.
				if ((readSavedValue() != sessionState.getSessionDay()) && sessionState.validate(store))
				{
					if (sessionState.hasPendingSession())
					{
						saveValue(sessionState.getSessionDay());
					}
				}
			}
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
