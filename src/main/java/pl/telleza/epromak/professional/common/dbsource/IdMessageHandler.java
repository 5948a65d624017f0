/*
 * Handles _ID_ messages. The bytes after the first 57 are loaded into the session state as a
 * snapshot. The context's queue of delayed messages is then reconciled against that snapshot,
 * under the same lock, so syncSnapshot sees the state just loaded.
 */
package pl.telleza.epromak.professional.common.dbsource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import pl.telleza.epromak.professional.common.CurrentDate;
import pl.telleza.epromak.professional.common.DatabaseLink;
import pl.telleza.epromak.professional.common.a.AppException;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.xdp.XdpMsg;

public class IdMessageHandler extends MessageHandler
{
	public IdMessageHandler(final DatabaseLink link, final MemDatabase db, final CurrentDate date)
	{
		super("_ID_", link, db, date);
	}

	@Override
	public void processMessage(final byte[] msg, final HandlerContext context)
	{
		// A message of 57 bytes or fewer has nothing after the skipped prefix and is ignored.
		if (msg.length <= 57)
			return;
		
		final byte[] buf = new byte[msg.length - 57];
		System.arraycopy(msg, 57, buf, 0, buf.length);

		if (sessionState != null)
		{
			synchronized (sessionState)
			{
				sessionState.loadSnapshot(buf, context, false, false);
				this.syncSnapshot(context);
			}
		}
	}

	/**
	 * Removes each delayed message whose start time is at or below the snapshot's recorded value
	 * for its sequence. Only the first newer message per sequence is checked for a gap. Example:
	 * recorded value 100 with queued 99 then 101 removes 99 and keeps 101, while a first newer
	 * message of 102 throws. Before throwing, the stale messages found so far are removed and the
	 * queue is unflagged.
	 */
	private void syncSnapshot(final HandlerContext context)
	{
		if (context.delayedMessages != null)
		{
			final List toRemove = new ArrayList();
			final Map processedSeqIds = new HashMap();
			final Iterator it = context.delayedMessages.getItems().iterator();
			while (it.hasNext())
			{
				final XdpMsg msgObj = (XdpMsg) it.next();
				if (msgObj.getStartTime() <= sessionState.getSessionMeta().stateFor(msgObj.getSequence()).value)
					toRemove.add(msgObj);
				else
				{
					if (processedSeqIds.get(msgObj.getSequence()) == null)
					{
						if ((msgObj.getStartTime() - 1) > sessionState.getSessionMeta().stateFor(msgObj.getSequence()).value)
						{

							context.delayedMessages.getItems().removeAll(toRemove);
							context.delayedMessages.setFlagged(false);
							throw new AppException("Niemożliwe zsynchronizowanie danych snapshota ze strumnieniem. ServiceId=" + msgObj.getSequence() + " snapshotMsgId=" + sessionState.getSessionMeta().stateFor(msgObj.getSequence()).value
									+ " msgId=" + msgObj.getStartTime());
						}
						processedSeqIds.put(msgObj.getSequence(), msgObj.getStartTime());
					}
				}
			}

			context.delayedMessages.getItems().removeAll(toRemove);
			// The queue is flagged only after a full pass that found no gap.
			context.delayedMessages.setFlagged(true);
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
