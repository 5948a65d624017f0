package pl.telleza.epromak.professional.common;

/** 
 *  Listener for cache expiry events. 
 *  
 */
public interface ExpiryListener {
	/**
	 * Called from within ResponseCache.get while that cache's lock is held.
	 */
	public void onExpired (String key);
}
