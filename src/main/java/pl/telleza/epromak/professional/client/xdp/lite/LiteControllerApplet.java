/*
 * Controller applet that links page calls with the shared window registry. It connects to the
 * program through the connection controller singleton and opens view windows with its own
 * privileges. It also answers queries about registered windows as delimited strings. Windows are
 * keyed by id in one of two registry maps chosen by a boolean flag, and lookups check the attached
 * map first, then the detached one. View applets call the static register, unregister and rename
 * methods as their windows change, while close and save act on windows found in either map.
 */
package pl.telleza.epromak.professional.client.xdp.lite;

import java.security.AccessController;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JApplet;

import pl.telleza.epromak.professional.client.context.Edition;
import pl.telleza.epromak.professional.client.gui.BaseFrame;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.lite.connection.ConnectionController;
import pl.telleza.epromak.professional.client.lite.frames.ConnectionListener;
import pl.telleza.epromak.professional.client.utils.AppletJs;
import pl.telleza.epromak.professional.client.xdp.lite.window.LiteFrameManager;
import pl.telleza.epromak.professional.client.xdp.lite.window.WindowIdResolver;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Applet kontrolujacy dzialanie LITEVIEWa
 */
public class LiteControllerApplet extends JApplet {
        
    private static Logf log;
	private static WindowPropertiesHelper helper;
	
    static {
    	//logowanie na serwer wylaczone przed utworzeniem loggera
    	Logf.disableServerLogger();
    	log = new Logf(LiteControllerApplet.class);
    	helper = new WindowPropertiesHelper();
    }
    
    public LiteControllerApplet() {
    	// Sets the current edition to LITE on construction, before init connects to the program.
    	Edition.setCurrent(Edition.LITE);
    }
    
	@Override
	public void init() {
		// Connection status changes are forwarded to the page through ControllerStatusListener.
		register(new ControllerStatusListener(this));
	}
	//poinformuj applet lita, ze zostal zainicjowany
	private synchronized void register(ConnectionListener listener) {
		ConnectionController cc = ConnectionController.getInstance();
		// register is synchronized, so concurrent registrations from this applet run one at a
		// time.
		cc.connect(listener, null);
	}

	//otwiera okno oderwane z uprawnieniami apletu
    public void otworzOknoOderwane(final String ID, final String settings, final String idOkna) {
		// Runs openWindow inside AccessController.doPrivileged, passing settings as the property
		// string and ID as the window id.
		AccessController.doPrivileged(new WindowOpenAction(this, settings, ID));
    }

    /**
     * Creates a LiteViewApplet that is not added to the page and drives it directly. Its pop-up
     * flag is set to true before otworzOkno, so the new window registers in the attached map with
     * its pop-up menu items enabled.
     */
    final void openWindow(String props, String windowId) {
	    LiteViewApplet viewApplet = new LiteViewApplet();
	    boolean czyZarejestrowacOknoOderwane = true;
	    viewApplet.setCzyOknoWyskakujace(czyZarejestrowacOknoOderwane);
	    viewApplet.otworzOkno(props, windowId, this);
	}    
	
	/**
	 * Returns idOkna, the serialized properties, an active flag and a locked flag, each followed
	 * by ^s. An unknown id leaves the middle fields empty, e.g. "7^s^s^s^s". A found window that
	 * has been resized gives, e.g., "7^sa=1|^strue^sfalse^s".
	 */
	public String getUstawieniaOkna(String idOkna) {
		StringBuffer b = new StringBuffer();
		String opcjaUstawien = "";
		String jestAktywneStr = "";
		String czyZablokowaneStr = "";		
		
		WindowRegistry registry = WindowRegistry.getInstance(); 
		LiteFrameManager window = helper.findWindow(idOkna, registry);
		if (window != null) {
			boolean czyOdswiezac = false;
			// A found window must have a numeric id; otherwise Long.parseLong throws
			// NumberFormatException.
			Long id = Long.parseLong(idOkna); 
			BaseFrame epmFrame = window.getCurrentFrame();
			Properties props = WindowManager.getInstance().getFrameProperties(epmFrame, id, czyOdswiezac);
			opcjaUstawien = helper.serializeProperties(props);
			
			jestAktywneStr = "true";
			// A window counts as locked unless its state says it has been resized since the last
			// save.
			czyZablokowaneStr = "true";
			if (window.getWindowState().isResized()) {
				czyZablokowaneStr = "false";
			}
			
		} else {
			log.info(
					"Uwaga! Brak okna o id=[" + idOkna + "]"
					);
		}
		b.append(idOkna).append("^s");
		b.append(opcjaUstawien).append("^s");
		b.append(jestAktywneStr).append("^s");
		b.append(czyZablokowaneStr).append("^s");
		
		return b.toString();		
	}	

    /**
     * Enumeracja id okien otwartych ODERWANYCH
     */
	public synchronized String getListaIdOkienOtwartychOderwanych() {
		StringBuffer b = new StringBuffer();
		boolean pierwszy = true;
		// Lists only the attached map, meaning windows registered with the pop-up flag true.
		// TreeMap string keys come out in lexicographic order, joined by commas with no trailing
		// comma, e.g. "10,2".
		Iterator iter = WindowRegistry.getInstance().getAttachedWindows().keySet().iterator();
		while (iter.hasNext()) {
			String idOkna = (String) iter.next();
			if (pierwszy) {
				pierwszy = false;				
			} else {
				b.append(",");
			}
			b.append(idOkna);
		}
		String lista = b.toString();
		log.info("Lista ID okien oderwanych: lista=[" + lista + "]");
		return lista;
	}    
	
    /**
     * Enumeracja id okien otwartych WSZYSTKICH
     */
	public synchronized String getListaIdOkienOtwartych() {
		StringBuffer b = new StringBuffer();
		boolean pierwszy = true;
        // Attached ids come first, then detached ids, each group sorted. An id present in both
        // maps appears twice.
        List ids = helper.getAllWindowIds();
        Iterator iter = ids.iterator();
		while (iter.hasNext()) {
			String id = (String) iter.next();
			if (pierwszy) {
				pierwszy = false;				
			} else {
				b.append(",");
			}
			b.append(id);
		}
		String lista = b.toString();
		return lista;
	}
	
	/**
	 * Stores the manager under idOkna and replaces any manager already held under that id in the
	 * chosen map. true selects the attached map and false the detached map.
	 */
	public static synchronized void rejestrujOknoAppletu(String idOkna, LiteFrameManager frameManager, boolean czyOdwrch) {
		if (czyOdwrch) {
			WindowRegistry.getInstance().getAttachedWindows().put(idOkna, frameManager);
		} else {
			WindowRegistry.getInstance().getDetachedWindows().put(idOkna, frameManager);
		}
	}
	
    /**
     * Unlike registration, this method is not synchronized. Removing an id that is not in the map
     * changes nothing.
     */
    public static void wyrejestrujOkno(String idOkna, boolean czyOdwrch) {
    	if (czyOdwrch) {
    		WindowRegistry.getInstance().getAttachedWindows().remove(idOkna);
		} else {
			WindowRegistry.getInstance().getDetachedWindows().remove(idOkna);
		}
    }

	/**
	 * Moves a manager from the old id to the new id within the map selected by czyOdwrch. If the
	 * new id is already taken, its manager is replaced.
	 */
	public static void zmienIdOkna(String idOknaStare, String idOknaNowe, boolean czyOdwrch) {
		Map mapOkien = null;
		if (czyOdwrch) {
			mapOkien = WindowRegistry.getInstance().getAttachedWindows();
		} else {
			mapOkien = WindowRegistry.getInstance().getDetachedWindows();
		}
	    LiteFrameManager manager = (LiteFrameManager) mapOkien.get(idOknaStare);
		if (manager == null) {
			// An unknown old id throws before the map is touched, so the registry stays unchanged.
			throw new NullPointerException("Brak okna w rejestrze dla idOkna=[" + idOknaStare + "]");
		}
		mapOkien.remove(idOknaStare);
		mapOkien.put(idOknaNowe, manager);
	}	
	
	/**
	 * The window id comes from the argument's toString. The method acts only on windows marked
	 * resized: it passes the state, this applet and the current frame to WindowIdResolver, then
	 * clears the flag. A repeat call therefore does nothing until zmianaUstawien marks the window
	 * again.
	 */
	public void saveZmodyfikowaneOkno(Object window) {
		String ID = window.toString();
		LiteFrameManager wnd = helper.findWindow(ID, WindowRegistry.getInstance());
		if (wnd == null) {
			return;
		}
		if (wnd.getWindowState().isResized()) {
		    WindowIdResolver resolver = new WindowIdResolver();
		    resolver.resolveWindowId(wnd.getWindowState(), this, wnd.getCurrentFrame());
			wnd.getWindowState().setResized(false);
		}
	}
	
	/**
	 * Looks the window up by the argument's toString. If it is found, the method closes it and
	 * then calls usunOkno with the same object. An unknown id is only logged.
	 */
	public void zamknijOkno(Object window) {
		log.info("zamknijOkno(): idOkna-[" + window + "]");
		String ID = window.toString();
		log.info("klasa parametru: " + window.getClass().getName());
		LiteFrameManager manager = helper.findWindow(ID, WindowRegistry.getInstance());
		log.info("okno=" + manager);
		if (manager != null) {
			manager.closeWindow();
			AppletJs.callJsSafe(this, "usunOkno", window);
		}
	}
}
