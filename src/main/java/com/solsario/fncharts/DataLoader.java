/*
 * Collects one DataRequest per symbol, then fetches them all in parallel with one DataFetchThread
 * each and blocks until every thread has ended. Results are then read per symbol. addRequest must
 * come before fetchAll, and isReady/getResult answer only for symbols that have been fetched. All
 * threads reach the same provider through the static getProvider accessor.
 */
package com.solsario.fncharts;

import java.util.Enumeration;
import java.util.Hashtable;

final class DataLoader
{
    private Hashtable requests;
    private Hashtable fetchers;
    private DataProvider provider;

    public final void addRequest(DataRequest request)
    {
	    if (request != null && request.symbol != null && request.symbol.length() != 0)
	    {
	        // Requests are keyed by symbol, so a second request for the same symbol replaces the
	        // first. Null requests and empty symbols are dropped without notice.
	        requests.put(request.symbol, request);
	        return;
	    } else
	    {
	        return;
	    }
    }

    public final void fetchAll(boolean intraday)
    {
        for (Enumeration enumeration = requests.keys(); enumeration.hasMoreElements();)
        {
            String symbol = (String)enumeration.nextElement();
            DataFetchThread fetcher = new DataFetchThread(this, (DataRequest)requests.get(symbol), intraday);
            // Each call builds a new thread for every stored request and replaces that symbol's
            // thread from any earlier call, since a Thread can be started only once.
            fetchers.put(symbol, fetcher);
        }
        Enumeration enumeration1 = fetchers.keys();
        while (enumeration1.hasMoreElements())
        {
            String symbol = (String)enumeration1.nextElement();
            DataFetchThread fetcher;
            (fetcher = (DataFetchThread)fetchers.get(symbol)).start();
        }
	    for (Enumeration enumeration2 = fetchers.keys(); enumeration2.hasMoreElements();)
	    {
	        String symbol = (String)enumeration2.nextElement();
            DataFetchThread fetcher = (DataFetchThread)fetchers.get(symbol);
	        try
	        {
	            // An interrupted join is ignored and the loop moves on, so that thread may still
	            // be running when fetchAll returns.
	            fetcher.join();
	        } catch (InterruptedException interruptedexception)
	        {
	        }
	    }
    }

    public final boolean isReady(String symbol)
    {
	    DataFetchThread fetcher;
	    if (symbol == null || symbol.length() == 0)
	    {
	        return false;
	    }
	    if ((fetcher = (DataFetchThread)fetchers.get(symbol)) != null)
	    {
	        return fetcher.isDone();
	    } else
	    {
	        return false;
	    }
    }

    public final Object[] getResult(String symbol)
    {
	    DataFetchThread fetcher;
	    if (symbol == null || symbol.length() == 0)
	    {
	        return null;
	    }
	    if ((fetcher = (DataFetchThread)fetchers.get(symbol)) != null)
	    {
	        return fetcher.getResult();
	    } else
	    {
	        return null;
	    }
    }

    static DataProvider getProvider(DataLoader loader)
    {
        return loader.provider;
    }

    public DataLoader(DataProvider provider)
    {
	    if (provider == null)
	    {
	        throw new IllegalArgumentException("FnChartsDataProvider must not be null!");
	    } else
	    {
	        requests = new Hashtable();
            fetchers = new Hashtable();
	        this.provider = provider;
	        return;
	    }
    }
}
