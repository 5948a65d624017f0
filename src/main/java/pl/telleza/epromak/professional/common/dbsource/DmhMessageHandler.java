/*
 * Flushes the attached session state's price-level statistics into the handler context for each
 * _DMH_ message; the message bytes are not read.
 */
package pl.telleza.epromak.professional.common.dbsource;

import pl.telleza.epromak.professional.common.CurrentDate;
import pl.telleza.epromak.professional.common.DatabaseLink;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;

public class DmhMessageHandler extends MessageHandler
{

	protected DmhMessageHandler(final DatabaseLink link, final MemDatabase db, final CurrentDate date)
	{
		super("_DMH_", link, db, date);
	}

	@Override
	public void resetState()
	{
	}

	@Override
	protected void processMessage(final byte[] msg, final HandlerContext context)
	{
		// Without an attached session state the message is dropped and nothing is flushed.
		if (sessionState != null)
		{
			synchronized (sessionState)
			{
				sessionState.getPriceLevels().flushStats(context);
			}
		}
	}

}
