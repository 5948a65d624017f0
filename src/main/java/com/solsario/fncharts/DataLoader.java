package com.solsario.fncharts;

import java.util.Enumeration;
import java.util.Hashtable;

final class DataLoader
{
    private Hashtable requests;
    private Hashtable fetchers;
    private DataProvider provider;

    public final void addRequest(DataRequest DataRequest)
    {
	    // Null requests and empty symbols are ignored. A later request for the same symbol
	    // replaces the earlier one.
	    if (DataRequest != null && DataRequest.symbol != null && DataRequest.symbol.length() != 0)
	    {
	        requests.put(DataRequest.symbol, DataRequest);
	        return;
	    } else
	    {
	        return;
	    }
    }

    public final void fetchAll(boolean flag)
    {
        // Requests are kept after fetching, so each call fetches all of them again and replaces
        // the thread stored for each symbol.
        for (Enumeration enumeration = requests.keys(); enumeration.hasMoreElements();)
        {
            String s = (String)enumeration.nextElement();
            DataFetchThread DataFetchThread = new DataFetchThread(this, (DataRequest)requests.get(s), flag);
            fetchers.put(s, DataFetchThread);
        }
        // All threads start before any is joined, so fetches run concurrently. The call blocks
        // until every one ends.
        Enumeration enumeration1 = fetchers.keys();
        while (enumeration1.hasMoreElements())
        {
            String s1 = (String)enumeration1.nextElement();
            DataFetchThread DataFetchThread1;
            (DataFetchThread1 = (DataFetchThread)fetchers.get(s1)).start();
        }
	    for (Enumeration enumeration2 = fetchers.keys(); enumeration2.hasMoreElements();)
	    {
	        String s2 = (String)enumeration2.nextElement();
            DataFetchThread DataFetchThread2 = (DataFetchThread)fetchers.get(s2);
	        // An interrupt is swallowed and the next thread is joined.
	        try
	        {
	            DataFetchThread2.join();
	        } catch (InterruptedException interruptedexception)
	        {
	        }
	    }
    }

    public final boolean isReady(String s)
    {
	    DataFetchThread DataFetchThread;
	    if (s == null || s.length() == 0)
	    {
	        return false;
	    }
	    // Also false when the fetch threw or returned null.
	    if ((DataFetchThread = (DataFetchThread)fetchers.get(s)) != null)
	    {
	        return DataFetchThread.isDone();
	    } else
	    {
	        return false;
	    }
    }

    public final Object[] getResult(String s)
    {
	    DataFetchThread DataFetchThread;
	    if (s == null || s.length() == 0)
	    {
	        return null;
	    }
	    if ((DataFetchThread = (DataFetchThread)fetchers.get(s)) != null)
	    {
	        return DataFetchThread.getResult();
	    } else
	    {
	        return null;
	    }
    }

    /**
     * Lets DataFetchThread reach the private provider.
     */
    static DataProvider getProvider(DataLoader DataLoader)
    {
        return DataLoader.provider;
    }

    public DataLoader(DataProvider FnChartsDataProvider)
    {
	    if (FnChartsDataProvider == null)
	    {
	        throw new IllegalArgumentException("FnChartsDataProvider must not be null!");
	    } else
	    {
	        requests = new Hashtable();
            fetchers = new Hashtable();
	        provider = FnChartsDataProvider;
	        return;
	    }
    }
}
