/*
 * Single shared instance that maps the page's alerts onto subscriptions in the AlertDispatcher of
 * WindowManager's memory database. names keeps alert ids, the subscription ids as text, in
 * insertion order together with their names. The dispatcher's resubscribe, unsubscribe and flag
 * calls take a list position, so every method finds it first through indexOf, which scans the
 * subscription list for the id. Methods synchronize on the instance so calls of this class do not
 * interleave; refreshAlert holds the lock only for its lookup and calls the page outside it.
 */
package pl.telleza.epromak.professional.client.lite.alert;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.lite.applets.LiteControllerApplet;
import pl.telleza.epromak.professional.client.utils.AppletJs;
import pl.telleza.epromak.professional.common.memdb.AlertDefinition;
import pl.telleza.epromak.professional.common.memdb.AlertDispatcher;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Alerts of the Lite edition. The page keeps the alerts and hands them to the applet; each one is
 * subscribed in the alert dispatcher of the memory database, and the page refers to it by the id
 * of that subscription. The page also reads back the name and definition of each alert and is
 * told when one of them fires.
 */
public class LiteAlertFrameManager {

	private static final LiteAlertFrameManager instance = new LiteAlertFrameManager();

	private static Logf logger = new Logf(LiteAlertFrameManager.class);

	/**
	 * Alert id (the subscription id as text) to the alert name given by the page.
	 */
	private final Map names = new LinkedHashMap();

	private LiteAlertFrameManager() {
	}

	public static LiteAlertFrameManager getInstance() {
		return instance;
	}

	private AlertDispatcher getDispatcher() {
		return WindowManager.getInstance().getMemDb().eventWriter;
	}

	/**
	 * Subscribes the alert definition (conditions~~~name~~~enabled~~~owner~~~repeatable) under the
	 * given name; a definition that does not parse is only logged. Returns the new id or null.
	 */
	public synchronized String addAlert(String alertName, String definition, Properties initialProperties) {
		try {
			// A definition subscribe rejects raises IllegalArgumentException, caught below; names
			// gets an entry only after subscribe succeeds.
			AlertDefinition alert = getDispatcher().subscribe(definition);
			// The id is kept as text, e.g. 7 becomes "7", the same form indexOf compares against.
			String id = String.valueOf(alert.getId());
			names.put(id, alertName);
			return id;
		} catch (IllegalArgumentException e) {
			logger.error("Niepoprawna definicja alertu [" + alertName + "]: " + e.getLocalizedMessage());
			return null;
		}
	}

	/**
	 * Replaces the definition of an alert, keeping its id.
	 */
	synchronized void updateAlert(String id, String definition) {
		// An id without a subscription changes nothing, neither the dispatcher nor names.
		int index = indexOf(id);
		if (index >= 0) {
			getDispatcher().resubscribe(index, definition, Integer.valueOf(id));
			// The name is read again from the new definition, so a name changed in the dialog
			// replaces the stored one.
			names.put(id, AlertDefinition.extractName(definition));
		}
	}

	public synchronized void removeAlert(String id) {
		int index = indexOf(id);
		if (index >= 0) {
			getDispatcher().unsubscribe(index);
		}
		// The name is removed even when no subscription was found, so an id unknown to the
		// dispatcher is still dropped from the list.
		names.remove(id);
	}

	/**
	 * Removes every alert the page has handed over; other subscriptions stay.
	 */
	public synchronized void clearAlerts() {
		// The keys are copied first because removeAlert changes names; iterating its key set
		// directly would throw ConcurrentModificationException.
		List ids = new ArrayList(names.keySet());
		for (Iterator it = ids.iterator(); it.hasNext();) {
			removeAlert((String) it.next());
		}
	}

	public synchronized void setAlertState(String id, boolean active) {
		int index = indexOf(id);
		if (index >= 0) {
			// Unknown ids are ignored.
			getDispatcher().setSubscriptionFlag(index, active);
		}
	}

	/**
	 * Ids of the alerts, separated by commas ("" when there are none).
	 */
	public synchronized String listDetachedAlertIds() {
		// Insertion order of the LinkedHashMap, e.g. ids "3" and "7" give "3,7".
		StringBuffer sb = new StringBuffer();
		for (Iterator it = names.keySet().iterator(); it.hasNext();) {
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append(it.next());
		}
		return sb.toString();
	}

	/**
	 * Definition of the alert, or "" for an unknown id.
	 */
	public synchronized String getAlertDescription(String id) {
		int index = indexOf(id);
		if (index < 0) {
			return "";
		}
		// The text comes from the dispatcher's AlertDefinition on each call, so it reflects the
		// last resubscribe.
		return ((AlertDefinition) getDispatcher().getSubscriptions().get(index)).toString();
	}

	/**
	 * Name of the alert, or "" for an unknown id.
	 */
	public synchronized String getAlertSettings(String id) {
		String name = (String) names.get(id);
		return name == null ? "" : name;
	}

	/**
	 * Called when an alert fires (level is the id of its definition). For alerts of the page, the
	 * page opens its list of fired alerts.
	 */
	public void refreshAlert(int level) {
		boolean own;
		// The lock covers only the lookup; the page is called after it is released.
		synchronized (this) {
			own = names.containsKey(String.valueOf(level));
		}
		// With no applet instance the page is not notified.
		if (own && LiteControllerApplet.instance != null) {
			AppletJs.callJsSafe(LiteControllerApplet.instance, "otworzAlertyWykonane");
		}
	}

	/**
	 * Position of the subscription with the given id in the dispatcher, or -1.
	 */
	private int indexOf(String id) {
		if (id == null) {
			// A null id counts as unknown, so callers do nothing or return "".
			return -1;
		}
		List subscriptions = getDispatcher().getSubscriptions();
		// Positions shift when subscriptions are removed, so the index is searched for on every
		// call instead of being stored.
		for (int i = 0; i < subscriptions.size(); i++) {
			if (id.equals(String.valueOf(((AlertDefinition) subscriptions.get(i)).getId()))) {
				return i;
			}
		}
		return -1;
	}
}
