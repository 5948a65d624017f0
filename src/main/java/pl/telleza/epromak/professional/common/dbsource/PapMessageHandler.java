/*
 * Handles _PAP messages. The text after the first 57 bytes is decoded as Cp1250, parsed as a
 * PapRecord, and added to the session state's volumes as a one-element batch under the state's
 * lock.
 */
package pl.telleza.epromak.professional.common.dbsource;

import java.io.IOException;

import pl.telleza.epromak.professional.common.CurrentDate;
import pl.telleza.epromak.professional.common.DatabaseLink;
import pl.telleza.epromak.professional.common.common.util.PapRecord;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;

public class PapMessageHandler extends MessageHandler
{
	public PapMessageHandler(final DatabaseLink link, final MemDatabase db, final CurrentDate date)
	{
		super("_PAP", link, db, date);
	}

	@Override
	public void processMessage(final byte[] msg, final HandlerContext context) throws IOException
	{
		if (msg.length <= 57)
			return;
		
		final String xmlText = new String(msg, 57, msg.length - 57, "Cp1250");
		// Parsing runs before the session-state check, so it happens even when the record is then
		// discarded.
		final PapRecord record = PapRecord.parse(xmlText);
		
		if (sessionState != null)
		{
			synchronized (sessionState)
			{
				sessionState.getVolumes().addRecords(new PapRecord[] { record });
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
