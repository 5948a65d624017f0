/*
 * Caches price rows per name in two maps, one for daily and one for intraday data, and every
 * public method is synchronized on the cache. Callers declare the names to keep with
 * setRetainedNames, then store rows and read sizes and the oldest and newest times. takeData
 * returns one entry's data and then evicts, from both maps, each entry whose name is not retained,
 * calling dispose on it. Any method creates a missing entry on first access, so even a size query
 * makes an entry that the next takeData may evict.
 */
package com.solsario.fncharts;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

final class SeriesCache {

    /**
     * The flag picks the intraday or the daily map. s1 is not used.
     */
    public final synchronized boolean storeData(String symbol, Object[] rows, boolean intraday, String s1, int maxBars) {
        CacheEntry entry = entryFor(symbol, intraday);
        return entry.storeData(rows, intraday, maxBars);
    }

    public final synchronized int size(String symbol, boolean intraday) {
        CacheEntry entry = entryFor(symbol, intraday);
        return entry.size();
    }

    public final synchronized TimestampBuilder getNewestTime(String symbol, boolean intraday) {
        CacheEntry entry = entryFor(symbol, intraday);
        return entry.getNewestTime();
    }

    public final synchronized TimestampBuilder getOldestTime(String symbol, boolean intraday) {
        CacheEntry entry = entryFor(symbol, intraday);
        return entry.getOldestTime();
    }

    public final synchronized double[][] takeData(String symbol, boolean intraday) {
        CacheEntry entry = entryFor(symbol, intraday);
        // Data is taken before the eviction, so taking a name that is not retained still returns
        // its rows but drops its entry.
        double[][] data = entry.takeData(intraday);
        Vector vector = new Vector();
        // Names are gathered first and removed only after the enumeration ends, so the Hashtable
        // is not changed while it is being enumerated.
        Enumeration enumeration1 = dailyCache.keys();
        while(enumeration1.hasMoreElements()) {
            String name = (String)enumeration1.nextElement();
            if(!retainedNames.containsKey(name)) {
                CacheEntry evicted = (CacheEntry)dailyCache.get(name);
                evicted.dispose();
                vector.addElement(name);
            }
        }
        for(int j = 0; j < vector.size(); j++)
            dailyCache.remove(vector.elementAt(j));

        Enumeration enumeration2 = intradayCache.keys();
        while(enumeration2.hasMoreElements()) {
            String name = (String)enumeration2.nextElement();
            if(!retainedNames.containsKey(name)) {
                CacheEntry evicted = (CacheEntry)intradayCache.get(name);
                evicted.dispose();
                vector.addElement(name);
            }
        }
        for(int k = 0; k < vector.size(); k++)
            intradayCache.remove(vector.elementAt(k));

        vector.removeAllElements();
        return data;
    }

    /**
     * Entries are created on first access, so callers never get null. One name can have separate
     * intraday and daily entries.
     */
    private CacheEntry entryFor(String symbol, boolean intraday) {
        CacheEntry entry = null;
        if(intraday) {
            entry = (CacheEntry)intradayCache.get(symbol);
            if(entry == null) {
                entry = new CacheEntry(symbol);
                intradayCache.put(symbol, entry);
            }
        } else {
            entry = (CacheEntry)dailyCache.get(symbol);
            if(entry == null) {
                entry = new CacheEntry(symbol);
                dailyCache.put(symbol, entry);
            }
        }
        return entry;
    }

    public final synchronized void setRetainedNames(Vector vector) {
        // Replaces the whole retained set. An empty vector makes the next takeData evict every
        // entry, including the one just taken.
        retainedNames.clear();
        for(int i = 0; i < vector.size(); i++)
            retainedNames.put((String)vector.elementAt(i), Boolean.TRUE);

    }

    public SeriesCache() {
        dailyCache = new Hashtable();
        intradayCache = new Hashtable();
        retainedNames = new Hashtable();
    }

    private Hashtable dailyCache;
    private Hashtable intradayCache;
    private Hashtable retainedNames;
}
