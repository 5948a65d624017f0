package com.solsario.fncharts;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

final class SeriesCache {

    /**
     * The flag picks the shared or the plain map. s1 is not used.
     */
    public final synchronized boolean storeData(String s, Object[] aobj, boolean flag, String s1, int i) {
        CacheEntry CacheEntry = entryFor(s, flag);
        return CacheEntry.storeData(aobj, flag, i);
    }

    public final synchronized int size(String s, boolean flag) {
        CacheEntry CacheEntry = entryFor(s, flag);
        return CacheEntry.size();
    }

    public final synchronized TimestampBuilder getSeries(String s, boolean flag) {
        CacheEntry CacheEntry = entryFor(s, flag);
        return CacheEntry.getSeries();
    }

    public final synchronized TimestampBuilder getRange(String s, boolean flag) {
        CacheEntry CacheEntry = entryFor(s, flag);
        return CacheEntry.getRange();
    }

    public final synchronized double[][] takeData(String s, boolean flag) {
        CacheEntry CacheEntry = entryFor(s, flag);
        // After each take, every entry whose name is not retained is disposed and evicted from
        // both maps.
        double[][] ad = CacheEntry.takeData(flag);
        SeriesCache seriescache = this;
        // Names are collected while enumerating and removed only after the enumeration ends.
        Vector vector = new Vector();
        Enumeration enumeration1 = seriescache.plainCache.keys();
        while(enumeration1.hasMoreElements()) {
            String s1 = (String)enumeration1.nextElement();
            if(!seriescache.retainedNames.containsKey(s1)) {
                CacheEntry CacheEntry2 = (CacheEntry)seriescache.plainCache.get(s1);
                CacheEntry2.dispose();
                vector.addElement(s1);
            }
        }
        for(int j = 0; j < vector.size(); j++)
            seriescache.plainCache.remove(vector.elementAt(j));

        Enumeration enumeration2 = seriescache.sharedCache.keys();
        while(enumeration2.hasMoreElements()) {
            String s2 = (String)enumeration2.nextElement();
            if(!seriescache.retainedNames.containsKey(s2)) {
                CacheEntry CacheEntry3 = (CacheEntry)seriescache.sharedCache.get(s2);
                CacheEntry3.dispose();
                vector.addElement(s2);
            }
        }
        for(int k = 0; k < vector.size(); k++)
            seriescache.sharedCache.remove(vector.elementAt(k));

        vector.removeAllElements();
        return ad;
    }

    /**
     * Entries are created on first access, so callers never get null. One name can have separate
     * shared and plain entries.
     */
    private CacheEntry entryFor(String s, boolean flag) {
        CacheEntry CacheEntry = null;
        if(flag) {
            CacheEntry = (CacheEntry)sharedCache.get(s);
            if(CacheEntry == null) {
                CacheEntry = new CacheEntry(s);
                sharedCache.put(s, CacheEntry);
            }
        } else {
            CacheEntry = (CacheEntry)plainCache.get(s);
            if(CacheEntry == null) {
                CacheEntry = new CacheEntry(s);
                plainCache.put(s, CacheEntry);
            }
        }
        return CacheEntry;
    }

    /**
     * Replaces the retained set. The vector must hold only Strings, and Boolean.TRUE is just a
     * presence marker.
     */
    public final synchronized void setRetainedNames(Vector vector) {
        retainedNames.clear();
        for(int i = 0; i < vector.size(); i++)
            retainedNames.put((String)vector.elementAt(i), Boolean.TRUE);

    }

    public SeriesCache() {
        plainCache = new Hashtable();
        sharedCache = new Hashtable();
        retainedNames = new Hashtable();
    }

    private Hashtable plainCache;
    private Hashtable sharedCache;
    private Hashtable retainedNames;
}
