package pl.telleza.epromak.professional.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A cache for (logically) immutable response data.
 * <p>
 * The cache has separate expiry time for clearing entire cache element after elements' inactivity period.
 */
public class ResponseCache {
	/** Max size in bytes */
	private final int maxSizeBytes;

	/** Expiration time period in milliseconds */
	private long expiryMs;

	private long lastCleanup = System.currentTimeMillis();

	/** Expiry times for entire cache element */
	private HashMap expiryTimes = new HashMap(100);

	/** Last access timestamps */
	private HashMap lastAccess = new HashMap(100);

	/** Set of marked cache element keys */
	private Set markedKeys = new HashSet(100);

	/** Cache expiry listeners */
	private Map listeners = new HashMap();

	/** This collection keeps the cache elements. Each cache entry is keyed with timestamps. This allows to store cache elements in proper order. */
	private HashMap entries = new HashMap(100);

	/** Logical current cache size in bytes */
	private int currentSize = 0;

	/**
	 * Create cache with indicated max size and timeout.
	 *
	 * @param maxSizeBytes the maximum cache size that we don't want to exceed, 0 for no limit
	 * @param dataValidityPeriod data validity period in seconds, 0 for no expiry cleanup
	 */
	public ResponseCache(int maxSizeBytes, int dataValidityPeriod) {
		// dataValidityPeriod is seconds, convert to millis
		if (maxSizeBytes < 0) throw new IllegalArgumentException("maxSizeBytes must be >= 0");
		if (dataValidityPeriod < 0) throw new IllegalArgumentException("dataValidityPeriod must be >= 0");

		this.maxSizeBytes = maxSizeBytes;
		// Seconds to milliseconds, e.g. 30 gives 30000.
		this.expiryMs = dataValidityPeriod * 1000;
	}

	/**
	 * Mark a cache element.
	 * <p>
	 * Marked elements do not prevent cache element from being removed due to expiry period.
	 */
	public void mark(String key, byte request) {
		CacheKey cKey = new CacheKey(key, request);
		// Marks are dropped whenever the element is removed.
		markedKeys.add(cKey);
	}

	/** Return true if a given key is marked */
	public boolean isMarked(String key, byte request) {
		CacheKey cKey = new CacheKey(key, request);
		return markedKeys.contains(cKey);
	}

	/** Return all values of given filter cached not later than the given timestamp. Reject expired elements. */
	public synchronized List get(String key, byte request, Long timestamp) {
		CacheKey cKey = new CacheKey(key, request);
		Map cacheEntry = (Map)entries.get(cKey);
		List result = new ArrayList();

		// Step1 - skip invalid responses
		if (cacheEntry != null) {
			Set elements = cacheEntry.entrySet();
			Iterator itr = elements.iterator();
			while (itr.hasNext()) {
				Map.Entry entry = (Map.Entry)itr.next();
				// A null timestamp returns every value. Otherwise values stored under a null
				// timestamp are excluded. Results follow insertion order, not timestamp order.
				if (timestamp == null || (entry.getKey() != null && (Long)entry.getKey() <= timestamp))
					result.add(entry.getValue());
			}

			long now = System.currentTimeMillis();
			// Reading refreshes last access, which feeds eviction, but not the expiry time. Only
			// put2 extends that.
			lastAccess.put(cKey, new Long(now));

			// Step2 - handle invalid cache element key
			Long expiryTime = (Long)expiryTimes.get(cKey);
			// An expired element is removed and the listeners for its string key are called,
			// whatever the request byte. Then the exception is thrown and the collected result is
			// discarded.
			if (expiryTime != null && expiryTime <= now) {
				removeKey(cKey);

				List keyListeners = (List)listeners.get(key);
				if (keyListeners != null) {
					Iterator lItr = keyListeners.iterator();
					while (lItr.hasNext()) {
						ExpiryListener listener = (ExpiryListener)lItr.next();
						listener.onExpired(key);
					}
				}
				throw new ExpiredEntryException(this);
			}
		}
		return result;
	}

	/** Remove expired keys from the cache */
	private void removeExpired(long now) {
		// expiryMs 0 turns off this periodic cleanup.
		if (expiryMs == 0) return;
		List keysToRemove = new ArrayList();
		for (Iterator it = expiryTimes.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry)it.next();
			Long expiryTime = (Long)entry.getValue();
			// Keys are collected first because removeKey modifies expiryTimes, and removing during
			// iteration would throw ConcurrentModificationException.
			if (expiryTime == null || expiryTime <= now)
				keysToRemove.add(entry.getKey());
		}

		for (Iterator it = keysToRemove.iterator(); it.hasNext();) {
			CacheKey key = (CacheKey)it.next();
			removeKey(key);
		}
	}

	/** Remove old entries until we have at least the given amount of space free */
	private void evictToFit(long requiredSize) {
		if (maxSizeBytes == 0) return;
		if (currentSize + requiredSize <= maxSizeBytes) return;

		// Only elements with a last-access entry are candidates. Order comes from TimestampedKey.
		TimestampedKey[] evictionCandidates = new TimestampedKey[lastAccess.size()];
		int i = 0;
		for (Iterator it = lastAccess.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry)it.next();
			evictionCandidates[i++] = new TimestampedKey((CacheKey)entry.getKey(), (Long)entry.getValue());
		}

		Arrays.sort(evictionCandidates);

		for (int k = 0; k < evictionCandidates.length; k++) {
			removeKey(evictionCandidates[k].key);
			// Stops as soon as the value fits. A value larger than maxSizeBytes empties the cache
			// and is still stored, leaving currentSize over the limit.
			if (currentSize + requiredSize <= maxSizeBytes) break;
		}
	}

	/** Remove entry from the cache */
	public synchronized void remove(String key, byte request) {
		CacheKey cKey = new CacheKey(key, request);
		removeKey(cKey);
	}

	private void removeKey(CacheKey key) {
		Map entry = (Map)entries.remove(key);
		lastAccess.remove(key);
		expiryTimes.remove(key);
		markedKeys.remove(key);

		if (entry != null) {
			for (Iterator elements = entry.entrySet().iterator(); elements.hasNext();) {
				Map.Entry time_stamp = (Map.Entry)elements.next();
				if (time_stamp != null) {
					// currentSize is the sum of stored array lengths only. Keys and timestamps are
					// not counted.
					currentSize -= ((byte[])time_stamp.getValue()).length;
				}
			}
		}
	}

	/**
	 * Add response byte stream to cache.
	 *
	 * @param key cache element key
	 * @param request request byte code
	 * @param timestamp timestamp
	 * @param value cached byte stream
	 */
	public synchronized void put2(String key, byte request, Long timestamp, byte[] value) {
		long now = System.currentTimeMillis();

		// Cleanup runs lazily from put2 at most once every 10 minutes. Math.abs also triggers it
		// if the clock moves backwards.
		if (Math.abs(now - lastCleanup) > 600000) { // 10 * 60 * 1000 (10 min)
			removeExpired(now);
			lastCleanup = now;
		}

		// A null value still triggers cleanup but stores nothing.
		if (value == null) return;

		CacheKey cKey = new CacheKey(key, request);

		// Over the limit, this key's old values are dropped first, so the new value replaces the
		// element. Under the limit, values accumulate under the key.
		if (maxSizeBytes > 0 && currentSize + value.length > maxSizeBytes) {
			removeKey(cKey);
			if (currentSize + value.length > maxSizeBytes) evictToFit(value.length);
		}
		putEntry(cKey, value, timestamp);
	}

	/** Append cache elements */
	private void putEntry(CacheKey key, byte[] value, Long timestamp) {
		// LinkedHashMap keeps timestamps in insertion order. A repeated timestamp overwrites its
		// value but keeps its original position.
		if (entries.get(key) == null) {
			entries.put(key, new LinkedHashMap());
		}
		byte[] old = (byte[])((Map)entries.get(key)).put(timestamp, value);
		if (old != null) currentSize -= old.length;

		currentSize += value.length;
		long now = System.currentTimeMillis();
		lastAccess.put(key, new Long(now));
		// With a non-zero expiryMs, every put pushes the whole element's expiry to now plus expiryMs.
		if (expiryMs > 0) expiryTimes.put(key, new Long(now + expiryMs));
	}

	/** Unregister expiry listener; the listener is not actually removed */
	public void unregisterListener(String key, ExpiryListener l) {
		List listenersForKey = (List)listeners.get(key);
	}

	/** Register new expiry listener */
	public void registerListener(String key, ExpiryListener l) {
		// Listeners are keyed by string key only and shared by all request bytes. A listener added
		// twice is notified twice.
		List listenersForKey = (List)listeners.get(key);
		if (listenersForKey == null) {
			listenersForKey = new ArrayList();
			listeners.put(key, listenersForKey);
		}

		listenersForKey.add(l);
	}
}
