/*
 * Converts window properties between java.util.Properties and a single-line form in which entries
 * are separated by '|', and looks windows up in the two registry maps. The parsing and number
 * helpers fall back instead of throwing: load errors are printed and bad numbers yield a default.
 */
package pl.telleza.epromak.professional.client.xdp.lite;

import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import pl.telleza.epromak.professional.client.gui.BaseFrame;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.xdp.lite.window.LiteFrameManager;
import pl.telleza.epromak.professional.util.Logf;

public class WindowPropertiesHelper {
	
	
    private static Logf log = new Logf(WindowPropertiesHelper.class);
	
    
	public static Properties parseProperties(String ustawieniaOkna) {
		// Each '|' becomes a line break so Properties.load reads one key=value entry per segment;
		// e.g. "a=1|b=2" gives a=1 and b=2. A null argument throws NullPointerException here.
		String data = ustawieniaOkna.replace("|", "\n").trim();
		Properties wproperties = new Properties();
		Reader reader = new StringReader(data);
		try {
			wproperties.load(reader);
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return wproperties;
	}
	
	/**
	 * Writes key=value followed by '|' for each key, so non-empty output always ends with a
	 * separator. A null props gives an empty string, and entry order follows the Properties key
	 * set.
	 */
	public String serializeProperties(Properties props) {
		StringBuffer b = new StringBuffer();
		if (props != null) {
			Iterator iter = props.keySet().iterator();
			while (iter.hasNext()) {
				String kp = (String) iter.next();
				b.append(kp);
				b.append("=");
				b.append(props.getProperty(kp));
				b.append("|");
			}
		}
		return b.toString();
	}

	public String serializeWindowSettings(BaseFrame window, String idOkna) {
		Properties props = loadWindowProperties(window, idOkna);
		//wszystkie opcje
		String data = serializeProperties(props);
		return data;
	}
	
	public Properties loadWindowProperties(BaseFrame window, String idOkna) {
		Long id;
		// A non-numeric id is logged and replaced by -1, and properties are always requested with
		// the pop-up flag false.
		id = parseLongOrDefault(idOkna, -1);
		boolean czyWyskakujace = false;
		Properties props = WindowManager.getInstance().getFrameProperties(window, id, czyWyskakujace);
		return props;
	}


	/**
	 * defaultVal is autoboxed into the Long result; on a parse failure that default, e.g. -1, is
	 * returned.
	 */
	private Long parseLongOrDefault(String idOkna, long defaultVal) {
		Long id;
		id = defaultVal;
		try {
			id = Long.parseLong(idOkna);
		} catch (NumberFormatException nfe) {
			log.info("Wartosc liczby=[" + idOkna + ": " + nfe.getLocalizedMessage());
		}
		return id;
	}
	
	/**
	 * Checks the attached map first, so if both maps hold the id the attached manager is returned.
	 * Returns null when neither map has it.
	 */
	public LiteFrameManager findWindow(String wndId, WindowRegistry windowRegistry) {
		LiteFrameManager wnd = (LiteFrameManager) windowRegistry.getAttachedWindows().get(wndId);
		if (wnd == null) {
			wnd = (LiteFrameManager) windowRegistry.getDetachedWindows().get(wndId);
		}
		return wnd;
	}
	
	
    /**
     * Proced bezpieczny wywolania Integer.parseInt(nt)
     * 
     * @param nt
     * @param defVal - wartosc domyslna, jezeli nie udalo sie wyliczyc
     */
    public int parseIntOrDefault(String nt, int defVal){        
        // Null, blank or unparsable input returns defVal. Input is trimmed first, so " 42 " gives
        // 42.
        int ret = defVal;
        if (nt != null) {
        	String trs = nt.trim();
        	if (trs.length()>0) {
        		try {
        			ret = Integer.parseInt(trs);
        		} catch (Throwable t) {
        			System.err.println(t.getLocalizedMessage());
        		}
        	}
        }
        return ret;
    }	

    /**
     * 
     * @return - ArrayList identyfikator okien wyskakujacych (w sesji aplikacji)
     */
	public List getAllWindowIds() {
		// Copies keys into a new list, attached ids before detached ids, so changes to the
		// returned list do not touch the registry.
		List ids = new ArrayList();
		Iterator iter = WindowRegistry.getInstance().getAttachedWindows().keySet().iterator();
		while (iter.hasNext()) {
			ids.add(iter.next());
		}
		iter = WindowRegistry.getInstance().getDetachedWindows().keySet().iterator();
		while (iter.hasNext()) {
			ids.add(iter.next());
		}
		return ids;
	}	
}
