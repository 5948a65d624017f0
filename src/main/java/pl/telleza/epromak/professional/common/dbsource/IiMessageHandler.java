/*
 * Handles _II_ messages that describe an instrument. The instrument code is decoded and trimmed
 * from a fixed position in the message. The text after byte 57 is decoded as Cp1250 and parsed
 * into an Instrument2, which is registered in the session state unless that code is already
 * present.
 */
package pl.telleza.epromak.professional.common.dbsource;

import java.io.UnsupportedEncodingException;

import pl.telleza.epromak.professional.common.CurrentDate;
import pl.telleza.epromak.professional.common.DatabaseLink;
import pl.telleza.epromak.professional.common.GroupRegistry;
import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.common.common.util.DelimitedList;
import pl.telleza.epromak.professional.common.common.util.MessageConverter;
import pl.telleza.epromak.professional.common.memdb.FieldCodec;
import pl.telleza.epromak.professional.common.memdb.Instrument2;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;

public class IiMessageHandler extends MessageHandler
{
	public IiMessageHandler(final DatabaseLink link, final MemDatabase db, final CurrentDate date)
	{
		super("_II_", link, db, date);
	}

	@Override
	public void processMessage(final byte[] msg, final HandlerContext context) throws UnsupportedEncodingException
	{
		final String instCode = MessageConverter.decodeTrimmed(msg, 11, 12);
		// A message shorter than 57 bytes makes this String constructor throw an index exception.
		final String cont = new String(msg, 57, msg.length - 57, "Cp1250");
		final Instrument2 newInstrument = parseMessage(cont);
		
		if (newInstrument != null && sessionState != null)
		{
			synchronized (sessionState)
			{
			    // This handler never replaces an instrument; a repeated code keeps its first
			    // definition and adds no category.
			    if (sessionState.getInstruments().getInstrument(instCode) == null) 
				{
			        sessionState.getInstruments().addInstrument(instCode, newInstrument);
					
					// The category is stored only when GroupRegistry knows the parsed group name.
					if (GroupRegistry.findGroup(newInstrument.groupName) != null)	
					{
						sessionState.putCategory(instCode, newInstrument.groupName);
					}
				}
			}
		}
	}

	/**
	 * Parses pipe-separated fields: exchange, market, group, last-update time and an optional
	 * currency. A lone "." in a text field becomes null, and fewer than four fields throws
	 * IllegalArgumentException. Example: "A|.|B|123" gives exchangeCode "A", marketCode null and
	 * groupName "B", and 123 goes through FieldCodec.parseLong and DateTime.shiftToHour.
	 */
	private Instrument2 parseMessage(final String msg)
	{
		final DelimitedList list = new DelimitedList("|");
		list.parse(msg);

		if (list.size() < 4)
			throw new IllegalArgumentException("IIMessageHandler: invalid data");

		final Instrument2 instr = new Instrument2();

		instr.exchangeCode = list.get(0);
		if (".".equals(instr.exchangeCode))
			instr.exchangeCode = null;
		instr.marketCode = list.get(1);
		if (".".equals(instr.marketCode))
			instr.marketCode = null;
		instr.groupName = list.get(2);
		if (".".equals(instr.groupName))
			instr.groupName = null;
		instr.lastUpdate = DateTime.shiftToHour(FieldCodec.parseLong(list.get(3)));
		// Umożliwia niezakłócone przetwarzanie starej i nowej wersji komunikatu
		// z informacją o walucie
		if (list.size() > 4)
		{
			if (".".equals(list.get(4)))
				instr.currency = null;
			else
				instr.currency = list.get(4);
		}

		return instr;
	}

	@Override
	public void resetState()
	{
	}
}
