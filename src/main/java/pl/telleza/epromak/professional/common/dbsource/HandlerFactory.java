/*
 * Builds the message handlers used by the database source. createHandlers assembles a fixed,
 * ordered list of handlers that all share the same link, in-memory database and current date, then
 * copies it into an array through filterHandlers. marketDataMode decides whether the list holds
 * the statistics handler or a FIX market-data handler. isFixFullMode is passed on to two handler
 * constructors.
 */
package pl.telleza.epromak.professional.common.dbsource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pl.telleza.epromak.professional.common.CurrentDate;
import pl.telleza.epromak.professional.common.DatabaseLink;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.b.FixMarketDataHandler;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.ws.enums.MessageType2;

public class HandlerFactory
{
	/**
	 * Read once, when the class loads; it is true if either of the two properties is true.
	 */
	private static boolean	statisticsActive	= AppProperties.getBoolean("StatisticsActive", false) || AppProperties.getBoolean("readStatistics", false);

	public static MessageHandler[] createHandlers(final DatabaseLink link, final MemDatabase db, final CurrentDate currentDate, final boolean isFixFullMode, final boolean marketDataMode)
	{
		// Passing a null filter keeps every built handler in build order, so the array is as long
		// as the list.
		return filterHandlers(buildHandlerList(link, db, currentDate, isFixFullMode, marketDataMode), null);
	}

	/**
	 * Copies handlers into an array. With a filter, only handlers whose messageId equals the XDP
	 * name of one of the given message types are kept. With a null filter, every handler is
	 * copied.
	 */
	private static MessageHandler[] filterHandlers(final List handlers, final List filterTypes)
	{
		final MessageHandler[] resultHandler;
		// A non-empty filter sizes the array by the number of filter types, so any slot that gets
		// no match stays null.
		if (filterTypes != null && filterTypes.size() > 0)
		{
			resultHandler = new MessageHandler[filterTypes.size()];
		}
		else
		{
			resultHandler = new MessageHandler[handlers.size()];
		}

		int j = 0;
		for (int i = 0; i < handlers.size(); i++)
		{
			final MessageHandler mh = (MessageHandler) handlers.get(i);
			if (filterTypes == null)
				resultHandler[j++] = mh;
			else
			{
				final Iterator it = filterTypes.iterator();
				while (it.hasNext())
				{
					final MessageType2 messageType = (MessageType2) it.next();
					if (messageType.getXdpName().equals(mh.messageId))
					{
						resultHandler[j++] = mh;
					}
				}
			}
		}

		return resultHandler;
	}

	/**
	 * The order of the additions sets the order of the returned array. With marketDataMode false
	 * the list holds Xdp444StatsHandler and no FixMarketDataHandler; with it true, the reverse.
	 * Msg240Handler and XdpMsg556Handler are each added twice: once with isFixFullMode and once
	 * with an explicit message name string.
	 */
	private static List buildHandlerList(final DatabaseLink link, final MemDatabase db, final CurrentDate currentDate, final boolean isFixFullMode, final boolean marketDataMode)
	{
		final List ret = new ArrayList();

		ret.add(new BestOfferModHandler(link, db, currentDate));
		ret.add(new OfferModHandler(link, db, currentDate));
		ret.add(new TransactionHandler2(link, db, currentDate));
		ret.add(new BestOffersHandler(link, db, currentDate));
		ret.add(new Msg231Handler(link, db, currentDate));
		ret.add(new Msg240Handler(link, db, currentDate, isFixFullMode));
		ret.add(new Msg240Handler(link, db, currentDate, "XdpMsg11240"));
		ret.add(new QuoteMessageHandler(link, db, currentDate));
		ret.add(new Xdp245QuotesHandler(link, db, currentDate));
		ret.add(new Xdp247ClosingHandler(link, db, currentDate));
		if (!marketDataMode)
			ret.add(new Xdp444StatsHandler(link, db, currentDate));
		ret.add(new QuoteStatusHandler(link, db, currentDate));
		ret.add(new GroupStatusHandler2(link, db, currentDate));
		ret.add(new QuoteTurnoverHandler(link, db, currentDate));
		ret.add(new QuoteSpreadHandler(link, db, currentDate));
		ret.add(new QuoteProcessor(link, db, currentDate));
		ret.add(new ContinuousQuoteHandler(link, db, currentDate));
		ret.add(new Xdp550Handler(link, db, currentDate));
		ret.add(new LogoutHandler(link, db, currentDate));
		
		ret.add(new XdpMsg556Handler(link, db, currentDate, isFixFullMode));
		ret.add(new XdpMsg556Handler(link, db, currentDate, "XdpMsg11556"));

		ret.add(new QuotesHandler(link, db, currentDate));
		ret.add(new OffersHandler(link, db, currentDate));
		ret.add(new GroupStatusHandler(link, db, currentDate));
		ret.add(new TransactionHandler(link, db, currentDate));
		ret.add(new PriceListHandler(link, db, currentDate));
		ret.add(new SummaryHandler(link, db, currentDate));
		ret.add(new Msg11003Handler(link, db, currentDate));
		ret.add(new Msg11005Handler(link, db, currentDate));
		ret.add(new AlertHandler(link, db, currentDate));
		ret.add(new StMessageHandler(link, db, currentDate));
		ret.add(new RdMessageHandler(link, db, currentDate));
		ret.add(new IdMessageHandler(link, db, currentDate));
		ret.add(new DtMessageHandler(link, db, currentDate));
		ret.add(new OfFlushHandler(link, db, currentDate));
		ret.add(new PapMessageHandler(link, db, currentDate)); // _PAP
		ret.add(new IiMessageHandler(link, db, currentDate));
		ret.add(new DmhMessageHandler(link, db, currentDate)); // _DMH_
		// Added last, so in market-data mode it follows every other handler.
		if (marketDataMode)
			ret.add(new FixMarketDataHandler(link, db, currentDate));

		return ret;
	}

}
