package pl.telleza.epromak.professional.client.context;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import pl.telleza.epromak.epmplus.api.dto.enums.PriceTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.common.SecurityBaseDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieRPCDTO;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.PriceRounding;
import pl.telleza.epromak.professional.client.utils.SecurityNames;
import pl.telleza.epromak.professional.common.common.util.Tagged;
import pl.telleza.epromak.professional.common.memdb.ChangeEvent2;
import pl.telleza.epromak.professional.common.memdb.EventSink;

/**
 * Cache dla notyfikcji RPC, kazde okno ma <code>List</code> 
 *
 */
public class RpcNotificationCache {
	private EventSink memDb;
	/** notyfikacje, klucz to numer okna */
	private Map messagesByWindow = new HashMap();
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	// true - jesli w che ladujemy stan poczatkowy, suppresja zdarzen (EventSink.post()) 
	private boolean replaying = false;
	
	// bufor notyfikacji, jesli jestesmy w trakcie replay
	private Map replayBuffer = new HashMap();

	

	public static String formatText(String text) {
		return SecurityNames.resolveDisplayName(text);
	}
	
	/**
	 * A null instrument gives a single space instead of null.
	 */
	public static String getIsinText(SecurityBaseDTO instrument) {
		if (instrument == null)
			return " ";
		
		return formatText(instrument.getIsin());		
	}
	

	/**
	 * Returns a formatted price for LIMIT, otherwise a localized label. Returns null when the type
	 * is null or a LIMIT value is null.
	 */
	public static Object formatPrice(PriceTypeEnum priceType, BigDecimal value) {
		if (priceType == null)
			return null;
		
		if (priceType.equals(PriceTypeEnum.LIMIT)) {
			if (value == null)
				return null;
			else {
				return PriceRounding.formatPrice(value);
			}
		} else {
			String text = I18n.getMessage("PriceType." + priceType.name());
			return text;
		}
	}

	
	/**
	 * From here on, notifications go to replayBuffer without events. Only replaceNotifications
	 * turns this off again.
	 */
	public void beginBatch() {
    	replaying = true;
	}
	
	public static Tagged formatDate(Date date) {
		return new Tagged(dateFormat.format(date), false);
	}
	
    public void setMemDb(EventSink memDb) {
        this.memDb = memDb;
    }	
	
    /**
     * Dodanie DTO potwierdzenia  do cache bufora dla konkretnego okna. 
     * 
     * @param windowId window
     * @param m PowiadomienieRPCDTO
     * @return true - jesli okno nie mialo wczesniej cache notyfikacji
     */        
    public boolean addRpcNotification(Integer windowId, PowiadomienieRPCDTO m) {    	
    	return addNotification(windowId, new NotificationParams(m));
    }

    /**
     * Dodanie komunikatu do cache'u.
     * 
     * Dodanie komunikatu do cache bufora dla konkretnego okna. W przypadku, gdy okno nie posiada wczesniejszego cache komunikatow, to musi
     * je najpierw utworzyc i ja podpiac do instancji rpcNotificationCache pod nr okna
     * 
     * @param windowId
     *            nr okna, dla ktorego cecze komunikat
     * @param m
     *            komunikat do dodania
     * @return true - jesli okno nie mialo wczesniej cache notyfikacji
     */
    public boolean addNotification(Integer windowId, NotificationParams m) {
        boolean uniq;
        LinkedList messages = (LinkedList)messagesByWindow.get(windowId);
        
        // uniq reports a new window, not a new message.
        if (messages == null) {
            // nowe okno
            uniq = true;
            messages = new LinkedList();
            messagesByWindow.put(windowId, messages);
        } else {
        	uniq = false;
        }

        // While replaying, entries are buffered with no duplicate check and no event. The window's
        // empty list is still created above.
        if (replaying) {
        	List dest = (List)replayBuffer.get(windowId);
        	
        	if (dest == null) {
        		dest = new ArrayList();
        	}
        	// Adding at index 0 reverses arrival order. Replay then adds each entry at index 0
        	// again, so input [X,Y,Z] becomes buffer [Z,Y,X] and finally list [X,Y,Z].
        	dest.add(0,m);
        	replayBuffer.put(windowId,dest);
        } else {
        	// A message already in the list, by contains, is skipped and posts no event.
        	if (!messages.contains(m)) {
                messages.add(0, m);
                if (memDb != null) {
                    NotificationEvent cp = new NotificationEvent(ChangeEvent2.TYPE_DANE_PUSH, m);
                    this.memDb.post(cp);
                }
        	}        	
        }

        return uniq;
    }
    
    /**
     * Zastapienie notyfikacji RPC dla okna.
     * 
     */
    public void replaceNotifications(Integer windowId, List m) {
    	replaying = true;
    	
        // This clears the list of windowId only.
        messagesByWindow.remove(windowId); // reset
        
        // replaying is true here, so every DTO goes into replayBuffer and none into the list yet.
        for (Iterator i = m.iterator(); i.hasNext();) {
        	PowiadomienieRPCDTO rpc = (PowiadomienieRPCDTO)i.next();
        	addRpcNotification(windowId, rpc);
        }

        replaying = false;
        // The buffers of all windows are replayed, with events posted, before replayBuffer is reset below.
        for (Iterator w = replayBuffer.entrySet().iterator(); w.hasNext();) {
        	Map.Entry e = (Map.Entry)w.next();
        	List dest = (List)e.getValue();
    		for (Iterator i=dest.iterator();i.hasNext();) {
    			NotificationParams m2 = (NotificationParams)i.next();
    			addNotification((Integer)e.getKey(),m2);
    		}    		
    	}
    	replayBuffer = new HashMap();
    }
    
    /**
     * Pobranie wszystkich komunikatow dla okna
     * 
     * @param windowId
     *            wartosc Integer, numer okna
     * @return komunikaty lub null
     */
    public NotificationParams[] getNotifications(Integer windowId) {
        LinkedList messages = (LinkedList)messagesByWindow.get(windowId);
        if (messages != null) {
            return (NotificationParams[])messages.toArray(new NotificationParams[messages.size()]);
        } else {
            return null;
        }
    }
}
