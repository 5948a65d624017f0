/*
 * Logs processed messages. The type comes from the decoded message in the context, or from FIX tag
 * 35 when only a FIX message is present. The message is logged at info in detailed mode with no
 * filter, or at debug when its type is in the filter list. A second, rate-limited path assembles a
 * summary of every tenth message, or of each one when detailed display is on. The handler is built
 * with an empty id and no link, database or date.
 */
package pl.telleza.epromak.professional.common.dbsource;

import java.util.List;

import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.common.util.MessageConverter;
import pl.telleza.epromak.professional.util.Logf;
import pl.telleza.epromak.professional.xdp.XdpMsg;
import pl.telleza.epromak.professional.xdp.XdpMsgUndef;

import quickfix.Message;

/**
 * Handler logowania przetwarzanych komunikatów.
 *
 */
public class MessageLogHandler extends MessageHandler
{	
	static Logf	log	= new Logf(MessageLogHandler.class);

	private final boolean detailedMode;
	private final boolean detailedDisplay;
	
	/**
	 * State for the rate-limited summary; lastLogTime starting at 0 lets the first eligible
	 * message pass the one-second check.
	 */
	private long lastLogTime = 0;
	private int messageCounter = 0;
	
	/**
	 * Message type strings checked with contains against the decoded type; null also selects the
	 * unfiltered detailed branch.
	 */
	private List filterTypes;

	public MessageLogHandler(final boolean detailedMode)
	{
		this(detailedMode, null);
	}

	public MessageLogHandler(final boolean detailedMode, final List filterTypes)
	{
		super("", null, null, null);
		this.detailedMode = detailedMode;
		this.detailedDisplay = AppProperties.getBoolean("UseDetailedModeInDisplayMessages", false);
		this.filterTypes = filterTypes;
	}

	@Override
	public void processMessage(final byte[] msg, final HandlerContext context)
	{
		try
		{
			final XdpMsg msgObj = context.currentMessage;
			final Message fixMsg = context.fixMessage;
	
			String msgType = null;
			if (msgObj != null)
			{
				// For an undefined message type, the type string is decoded from the raw bytes
				// instead.
				if (msgObj instanceof XdpMsgUndef)
					msgType = MessageConverter.decodeHeader(msg, msgObj);
				else
					msgType = String.valueOf(msgObj.getMsgType());
			}
			else if (fixMsg != null)
			{
				msgType = fixMsg.getHeader().getString(35);
			}		
			
			// DEBUG mode - wypisuje do logu info o przetworzonym komunikacie
			if (detailedMode && (filterTypes == null))
			{
				// _ST_ and _SR_ messages are logged only as their first 57 bytes decoded as
				// Cp1250, followed by "...".
				if ("_ST_".equals(msgType) || "_SR_".equals(msgType))
				{
					log.info(new String(msg, 0, Math.min(msg.length, 57), "Cp1250") + "...");
				}
				else
				{
					log.info(msgObj != null ? msgObj.toString() : String.valueOf(fixMsg));
				}
			}
			else if ((filterTypes != null) && (filterTypes.contains(msgType)))
			{			
				if ("_ST_".equals(msgType) || "_SR_".equals(msgType))
				{
					log.debug(new String(msg, 0, Math.min(msg.length, 57), "Cp1250") + "...");
				}
				else
				{
					log.debug(msgObj != null ? msgObj.toString() : String.valueOf(fixMsg));
				}
			}
			
			// INFO mode - opis co 10. komunikatu (lub każdego w trybie szczegółowym), nie częściej niż co ok. 1s
			if ((detailedDisplay) || ((messageCounter++ % 10) == 0))
			{
				final long currTime = System.currentTimeMillis();
				// The absolute difference lets the check pass even if the clock has moved
				// backwards.
				if ((detailedDisplay) || (Math.abs(lastLogTime - currTime) > 1000))
				{
					lastLogTime = currTime;
					
					if (msgObj != null)
					{
						final StringBuffer msgText = new StringBuffer(50);
						msgText.append("Komunikat: ");
						msgText.append(" msgType=");
						msgText.append(msgType);
						msgText.append(" ");
						msgText.append(" msgId=");
						msgText.append(msgObj.getStartTime());
						msgText.append(" ");
						msgText.append(" sourceTime=");
						msgText.append(msgObj.getDate().toString());
						msgText.append(" ");
						msgText.append(" idPw=");
						msgText.append(msgObj.getRemarks() == null ? "" : msgObj.getRemarks());
						
					}
				}				
			}
		}
		catch (final Throwable e)
		{
			throw rethrow(e);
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

	// Przekazuje wyjątek dalej bez deklarowania go w sygnaturze metody
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
