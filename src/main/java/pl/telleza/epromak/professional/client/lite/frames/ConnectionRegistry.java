/*
 * Singleton holding two sorted maps, one by code and one by name. The getters return the live
 * maps, so callers fill and read them directly.
 */
package pl.telleza.epromak.professional.client.lite.frames;

import java.util.Map;
import java.util.TreeMap;

public class ConnectionRegistry {

	private Map itemsByCode;
	private Map itemsByName;
	private static ConnectionRegistry INSTANCE = new ConnectionRegistry();
	
	private ConnectionRegistry(){
		itemsByCode = new TreeMap();
		itemsByName = new TreeMap();
	}
	
	public static ConnectionRegistry getInstance(){
		return INSTANCE;
	}
	
	public Map getItemsByCode() {
	
		return itemsByCode;
	}

	public Map getItemsByName() {
	
		return itemsByName;
	}
	

}
