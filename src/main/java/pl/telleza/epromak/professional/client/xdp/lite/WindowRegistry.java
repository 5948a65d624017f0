package pl.telleza.epromak.professional.client.xdp.lite;

import java.util.Map;
import java.util.TreeMap;

/**
 * Rejestr okien LITE, w ktorym ZNAJDZIEMY WSZYSTKIE okna wyskakujace, po ich id.
 */
@Deprecated
public class WindowRegistry {
	//mapa <id okna / manager okna>
	private Map attachedWindows;
	//mapa <id okna / manager okna> 
	private Map detachedWindows;
	
    /**
     * Eager singleton shared by all applets in the same class loader.
     */
    private static WindowRegistry instance = new WindowRegistry();
    
    private WindowRegistry() {
		// TreeMap keeps ids in string order, and a null id throws NullPointerException.
		attachedWindows = new TreeMap();
		detachedWindows = new TreeMap();
    }
	
    public static WindowRegistry getInstance() {
    	return instance;
    }

	public Map getAttachedWindows() {
		return attachedWindows;
	}

	public Map getDetachedWindows() {
		return detachedWindows;
	}

}
