/*
 * Keeps one shared cache of Swing icons loaded from classpath resources, keyed by resource path.
 * getIcon returns a cached icon or loads it on first request. loadIcon skips paths with no
 * resource without notice, so a missing icon stays uncached and is searched for again on every
 * call. getIconForStatus and getOfferIcons map order states and offer slots onto fixed paths
 * through getIcon, and preloadIcons fills the cache ahead of use.
 */
package pl.telleza.epromak.professional.client.utils;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.ImageIcon;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderStatusEnum;
import pl.telleza.epromak.professional.util.Logf;

public class IconCache {
	/**
	 * Created eagerly when the class loads; the private constructor keeps it the only instance.
	 */
	private static IconCache instance = new IconCache();
	/**
	 * A concurrent map, so parallel lookups and inserts are allowed; two threads may still both
	 * load the same icon, and the later put wins.
	 */
	private Map icons = new ConcurrentHashMap();
    private static Logf log = new Logf(IconCache.class);

    private IconCache() {
	}

	public static IconCache getInstance() {
		return instance;
	}

	public void loadIcon(String name) {
		URL resource = this.getClass().getResource(name);
		if (resource == null)
			return;

		ImageIcon icon = new ImageIcon(resource);
		if (icon == null)
			return;

		icons.put(name, icon);
	}

	public ImageIcon getIcon(String name) {
		ImageIcon ic = (ImageIcon) icons.get(name);
		if (ic == null) { //Jak nie ma to doladuj
			loadIcon(name);
			ic = (ImageIcon) icons.get(name);
		}
		// A null result is logged and returned as is, so callers must handle a missing icon.
		if( ic == null)
		    log.info("icon="+ic+" dla name=["+name+"]");
		return ic;
	}

	/**
	 * A null state throws NullPointerException, while a state with no case logs a message and
	 * returns null. Several states share one image: CLOSED, REJECTED and INVALIDATED all use
	 * zmk.png.
	 */
	public ImageIcon getIconForStatus(OrderStatusEnum stanEnum) {
		ImageIcon ic=null;


		if(stanEnum != null) {
		switch(stanEnum){
		case SENT : ic = getIcon("/icons/wys.png");
			break;
		case INSERTED : ic= getIcon("/icons/wpr.png");
			break;
		case BOOKED : ic= getIcon("/icons/zks.png");
			break;
		case ON_MARKET : ic= getIcon("/icons/rnk.png");
			break;
		case EXECUTED : ic= getIcon("/icons/zre.png");
            break;
		case CLOSED : ic= getIcon("/icons/zmk.png");
            break;
		case REJECTED : ic= getIcon("/icons/zmk.png");
            break;
        case PARTIALLY_EXECUTED : ic= getIcon("/icons/zrc.png");
            break;
		case INVALIDATED : ic= getIcon("/icons/zmk.png");
            break;
		case CANCELLED : ic= getIcon("/icons/wta.png");
			break;
		case DURING_CANCELLATION : ic= getIcon("/icons/wta.png");
			break;
		case DURING_MODIFICATION : ic= getIcon("/icons/wtm.png");
			break;
		default :
		    log.info("Nieobsluzony stan zlecenia: stanEnum="+stanEnum);

		}
		} else throw new NullPointerException("Nie ustawiono stanu zlecenia podczas pobierania ikony");
		return ic;
	}

	/**
	 * Only fills the cache; nothing is returned.
	 */
	public void preloadIcons() {
    IconCache.getInstance().loadIcon("/icons/dodaj_papier.png");
    IconCache.getInstance().loadIcon("/icons/dopasuj_kol_zawart.png");
    IconCache.getInstance().loadIcon("/icons/dopasuj_szer_do_okna.png");
    IconCache.getInstance().loadIcon("/icons/drukuj.png");
    IconCache.getInstance().loadIcon("/icons/edytuj_liste_kol.png");
    IconCache.getInstance().loadIcon("/icons/edytuj_liste_papierow.png");
    IconCache.getInstance().loadIcon("/icons/edytuj_liste_papierow.png");
    IconCache.getInstance().loadIcon("/icons/okna_zalezne.png");
    IconCache.getInstance().loadIcon("/icons/podswietlenie_wylaczone.png");
    IconCache.getInstance().loadIcon("/icons/przewin_wylaczony.png");
    IconCache.getInstance().loadIcon("/icons/przewin_caly_obszar.png");
    IconCache.getInstance().loadIcon("/icons/przewin_wiersz.png");
    IconCache.getInstance().loadIcon("/icons/sortowanie_wylaczone.png");
    IconCache.getInstance().loadIcon("/icons/usun_papier.png");
    IconCache.getInstance().loadIcon("/icons/zakladka_kropki.png");
    IconCache.getInstance().loadIcon("/icons/zapisz_ustawienia.png");
    IconCache.getInstance().loadIcon("/icons/zmiana_nazwy.png");
    IconCache.getInstance().loadIcon("/icons/zmien_czcionke.png");
    IconCache.getInstance().loadIcon("/icons/bdm/sub_menus_btn.png");
    IconCache.getInstance().loadIcon("/icons/bdm/sub_menus_pressed_btn.png");
    IconCache.getInstance().loadIcon("/icons/pko/sub_menus_btn.png");
    IconCache.getInstance().loadIcon("/icons/pko/sub_menus_pressed_btn.png");
    IconCache.getInstance().loadIcon("/icons/preloader.gif");
	}

	/**
	 * Returns a new list of three entries in fixed order; an entry is null when its resource is
	 * missing.
	 */
	public List getOfferIcons() {
		List it = new ArrayList();
		it.add(IconCache.getInstance().getIcon("/icons/oferta1.png"));
		it.add(IconCache.getInstance().getIcon("/icons/oferta3.png"));
		it.add(IconCache.getInstance().getIcon("/icons/oferta5.png"));
		return it;
	}
}
