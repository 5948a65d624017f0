/*
 * Adapts the in-memory database to SimpleDataContext. It registers itself as a Listener on the
 * owner, so onItems receives event batches and turns them into two things. One is seenKeys, the
 * keys changed since getDataObjects last read them. The other is a queue of DataChange and alert
 * notices that is handed to registered listeners at the end of every batch. seenKeys and the
 * instrument flag are guarded by the owner's monitor, which the read methods also hold. The
 * listener lists have their own locks.
 */
package pl.telleza.epromak.professional.common.memdb;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import pl.telleza.epromak.professional.common.extra.AlertInfo;
import pl.telleza.epromak.professional.common.extra.AlertListener;
import pl.telleza.epromak.professional.common.extra.Instrument;
import pl.telleza.epromak.professional.common.extra.SimpleDataChangeListener;
import pl.telleza.epromak.professional.common.extra.SimpleDataContext;
import pl.telleza.epromak.professional.common.extra.Transakcja;

/** SimpleDataContext implementation over the in-memory database.
  * It tracks which instruments changed since they were last read
  * and notifies data and alert listeners about incoming events. */
class SimpleDataContextImpl
	implements SimpleDataContext, Listener
{
	@Override
	public void onItems(ChangeEvent2[] items) {
		// Process events and decide if they create a change
		HashMap keys =new HashMap(Math.max(10, Math.min(items.length / 2, 200)));
		boolean force =false;
		boolean hasTransactions = false;
		for (int i =0; i < items.length; ++i) {
			ChangeEvent2 e =items[i];
			if (e == null) {
				continue;
			}

			// Classes are compared exactly, so subclasses of these event types fall through to the
			// later checks.
			if (e.getClass() == AlertEvent.class) {
				if ((e.type & 1) != 0) {
					AlertEvent ae =(AlertEvent)e;
					if (ae.primaryKey instanceof AlertRecord) {
						pendingAlerts.add((ae.primaryKey));
					}
				}
				continue;
			}

			if ((e.getClass() == ListChangedEvent.class)
			    || (e.getClass() == ObjectEvent.class)) {
				continue;
			}

			// Bit 16 on any event, or bit 8 on anything but a TransactionEvent, forces a full
			// reload. The dispatcher's once-a-second TimerEvent has type 16, so it triggers a
			// reload each time. Events after the break are not examined in this batch.
			if (((e.type & 16) != 0)
			    || ((e.getClass() != TransactionEvent.class) && ((e.type & 8) != 0))) {
				force =true;
				break;
			}

			String key =eventKey(e);
			if (key != null) {
				keys.put(key, null);
				// A CacheEvent also raises the instrument-changed flags, which adds a null-key
				// notice below.
				if (e.getClass() == CacheEvent.class) {
					hasTransactions =true;
				}
				// The removed flag is true only for TransactionEvent keys.
				dataChanges.add(
					new DataChange(key, (e.getClass() == TransactionEvent.class)));
			}
		}

		if (force) {
			loadInstruments();
		} else {
			// The keys collected without a lock are merged under the owner's monitor, the same
			// lock isDataChanged and getDataObjects hold.
			synchronized (owner) {
				for (Iterator i =keys.keySet().iterator(); i.hasNext();) {
					seenKeys.put(i.next(), null);
				}
				if (hasTransactions) {
					instrumentsChanged  =true;
					dataChangedFlag =true;
				}
			}
		}

		// A null-key DataChange is delivered to listeners as instrumentSetChanged.
		if (dataChangedFlag) {
			dataChanges.add(new DataChange(null, false));
		}

		notifyListeners();
		// The flag is cleared only after delivery, so this batch's notices already include the
		// null-key entry.
		dataChangedFlag =false;
	}

	/**
	 * Maps an event to the instrument string its key carries. TransactionKey gives its name, the
	 * other key types give their isin, and CacheEvent and StatusNotification keys are used as
	 * strings directly. Returns null for other event kinds or a null key.
	 */
	private String eventKey(ChangeEvent2 e2) {
		ChangeEvent2 e =e2;
		if (e instanceof CacheEvent) {
			return (String)((CacheEvent)e).primaryKey;
		}
		if (e instanceof QuoteChangedEvent) {
			QuoteChangedEvent qe =(QuoteChangedEvent)e;
			return qe.primaryKey == null ? null :
				((QuoteKey)qe.primaryKey).isin;
		}
		if (e instanceof CacheEvent2) {
			CacheEvent2 qe =(CacheEvent2)e;
			return qe.primaryKey == null ? null :
				((SecurityKey)qe.primaryKey).isin;
		}
		if (e instanceof StatusNotification) {
			return (String)((StatusNotification)e).primaryKey;
		}
		if (e instanceof TransactionEvent) {
			TransactionEvent qe =(TransactionEvent)e;
			return qe.primaryKey == null ? null :
				((TransactionKey)qe.primaryKey).name;
		}
		if (e instanceof PositionChangeEvent) {
			PositionChangeEvent qe =(PositionChangeEvent)e;
			return qe.primaryKey == null ? null :
				((PositionKey)qe.primaryKey).isin;
		}
		return null;
	}

	protected SimpleDataContextImpl(MemDatabase owner) {
		this.owner =owner;
		this.accessor =new pl.telleza.epromak.professional.common.memdb.universalAccess.QuoteAccess();
		this.seenKeys =new HashMap(100);
		instrumentsChanged =true;
		dataChangedFlag =false;
		this.dataListeners =new ArrayList();
		this.dataChanges =new ArrayList(1000);
		this.alertListeners =new ArrayList();
		this.pendingAlerts =new ArrayList();

		// Registering before the first load means events from then on reach onItems. The initial
		// notices queued by loadInstruments are delivered with the first batch.
		owner.addListener(this);
		loadInstruments();
	}

	/**
	 * Marks every instrument key as unread and queues a DataChange for each with removed set to
	 * true. It then raises both flags, so the next notification also reports an instrument-set
	 * change.
	 */
	private void loadInstruments() {
		synchronized (owner) {
			List names =owner.getInstruments().filterKeysByNames((String[])null);
			for (int i =0; i < names.size(); ++i) {
				String a =(String)names.get(i);
				seenKeys.put(a, null);
				dataChanges.add(new DataChange(a, true));
			}
			instrumentsChanged =true;
			dataChangedFlag =true;
		}
	}

	/** Return true when the data of the given security has changed
	  * since it was last read.
	  *
	  *@param securityName: The name of the security for which the data has
	  *                     to be checked for change.
	  *@return true when the data are new and haven't yet been read.
	  */
	@Override
	public boolean isDataChanged(String securityName)
	{
		synchronized (owner) {
			// A key stays in seenKeys from the event that added it until getDataObjects reads that
			// security.
			return seenKeys.containsKey(securityName);
		}
	}

	/** Return the requested fields of a security formatted as strings. */
	@Override
	public String[] getData(String securityName, String[] names)
	{
		// Each non-null value is turned into text with ValueFormatter.format2; null values stay
		// null.
		Object[] rv=getDataObjects(securityName, names);
		String[] ba =new String[names.length];

		for (int i =0; i < rv.length; ++i) {
			if (rv[i] != null) {
				ba[i] =ValueFormatter.format2(rv[i]);
			} else {
				ba[i] =null;
			}
		}
		
		return ba;
	}
	
	@Override
	public Object[] getDataObjects(String security, String[] names) {
		synchronized (owner) {
			// The shared accessor is positioned on the security before any field is read. Reading
			// clears the unread mark even when names is null.
			accessor.applyNameAccess(security, owner);
			if (security != null) {
				seenKeys.remove(security);
			}

		
		if (names == null) {
			return null;
		}
		
		Object[] rv =new Object[names.length];
		for (int i =0; i < names.length; ++i) {
			// DATA_SESJI is answered from the session date, already formatted as text, rather than
			// through FieldRegistry.
			if ("DATA_SESJI".equals(names[i])) {
				rv[i] =ValueFormatter.format2(accessor.getSessionDate());
			} else {
				pl.telleza.epromak.professional.common.memdb.universalAccess.Column cmf =pl.telleza.epromak.professional.common.memdb.universalAccess.FieldRegistry.getField(names[i]);
				if ((cmf != null) && (cmf.accessor != null)) {
					Object val =cmf.accessor.apply(accessor);
					// Tagged results are unwrapped to their inner value; names with no registered
					// accessor yield null.
					if (val instanceof pl.telleza.epromak.professional.common.common.util.Tagged) {
						rv[i] =((pl.telleza.epromak.professional.common.common.util.Tagged)val).value;
					} else {
						rv[i] =val;
					}
				} else {
					rv[i] =null;
				}
			}
		}

		return rv;
		}
	}

	/** Get list of available securities.
	  * This returns a full fledged set of instruments,
	  * not just a set of names. */
	@Override
	public Instrument[] getAvailableInstruments() {
		synchronized (owner) {
			List isins =owner.getInstruments().filterKeysByNames((String[])null);
	
			ArrayList l =new ArrayList(isins.size());
			for (int i =0; i < isins.size(); ++i) {
				String isin =(String)isins.get(i);
				Instrument2 ui =owner.getInstruments().getInstrument(isin);
				// ISINs with no Instrument2 record are left out of the result.
				if (ui != null) {
					l.add(new InstrumentInfo(isin, ui));
				}
			}

			// Reading the instrument list resets the flag that isInstrumentSetChanged reports.
			instrumentsChanged =false;
			return (Instrument[])l.toArray(new Instrument[l.size()]);
		}
	}

	/** Return true when information about instruments
	  * registered has changed. */
	@Override
	public boolean isInstrumentSetChanged()
	{
		synchronized (owner) {
			return instrumentsChanged;
		}
	}

	/** Add a listener to the changes to the database object. */
	@Override
	public void addSimpleDataListener(SimpleDataChangeListener l) {
		if (l == null) {
			return;
		}

		synchronized (dataListeners) {
			// Weak references do not keep a listener alive; cleared references are pruned in
			// notifyDataListeners.
			dataListeners.add(new WeakReference(l));
		}
	}

	/** Remove a listener to the changes to the database object. */
	@Override
	public void removeSimpleDataListener(SimpleDataChangeListener l) {
		if (l == null) {
			return;
		}

		synchronized (dataListeners) {
			for (ListIterator i =dataListeners.listIterator(); i.hasNext();) {
				WeakReference wr =(WeakReference)i.next();
				// Matching is by identity against each referent, so every registration of the same
				// listener is removed.
				if (l == (SimpleDataChangeListener)wr.get()) {
					i.remove();
				}
			}
		}
	}

	@Override
	public void addAlertListener(AlertListener l) {
		if (l == null) {
			return;
		}

		synchronized (alertListeners) {
			alertListeners.add(l);
		}
	}

	/** Remove an alert listener. */
	@Override
	public void removeAlertListener(AlertListener l) {
		if (l == null) {
			return;
		}

		synchronized (alertListeners) {
			for (ListIterator i =alertListeners.listIterator(); i.hasNext();) {
				AlertListener al =(AlertListener)i.next();
				if (l == al) {
					i.remove();
				}
			}
		}
	}

	@Override
	public Transakcja[] getAllTransactions(String isin) {
		synchronized (owner) {
			// The transaction group for the ISIN and current session day is created if it does not
			// exist yet.
			return owner.getGroups().getOrCreate(isin, owner.getSessionDay()).toTransactions();
		}
	}

	private void notifyListeners() {
		notifyDataListeners();
		notifyAlertListeners();
	}

	/**
	 * Copies the live listeners under the lock, dropping collected ones, then calls them outside
	 * it. Every queued change goes to every listener in queue order. The queue is cleared even
	 * when there are no listeners, so those notices are lost.
	 */
	private void notifyDataListeners() {
		SimpleDataChangeListener[] la;
		synchronized (dataListeners) {
			la =new SimpleDataChangeListener[dataListeners.size()];

			for (ListIterator i =dataListeners.listIterator();
					i.hasNext() && (i.nextIndex() < la.length);) {
				WeakReference wr =(WeakReference)i.next();
				SimpleDataChangeListener l =(SimpleDataChangeListener)wr.get();
				la[i.previousIndex()] =l;
				if (l == null) {
					i.remove();
				}
			}
		}

		if (la.length > 0) {
			for (int i =0; i < dataChanges.size(); ++i) {
				DataChange dc = (DataChange)dataChanges.get(i);
				for (int j =0; j < la.length; ++j) {
					if (la[j] == null) {
						continue;
					}

					if (dc.key == null) {
						la[j].instrumentSetChanged();
					} else {
						la[j].dataChanged(dc.key, dc.removed);
					}
				}
			}
		}
		dataChanges.clear();
	}

	/**
	 * Works like notifyDataListeners, but alert listeners are held strongly and nothing is pruned.
	 * Pending alerts are discarded after one delivery round.
	 */
	private void notifyAlertListeners() {
		AlertListener[] la;
		synchronized (alertListeners) {
			la =new AlertListener[alertListeners.size()];

			for (ListIterator i =alertListeners.listIterator();
					i.hasNext() && (i.nextIndex() < la.length);) {
				AlertListener l =(AlertListener)i.next();
				la[i.previousIndex()] =l;
			}
		}

		if (la.length > 0) {
			for (int i =0; i < pendingAlerts.size(); ++i) {
				for (int j =0; j < la.length; ++j) {
					if (la[j] != null) {
						la[j].alertGenerated(
							(AlertInfo)pendingAlerts.get(i));
					}
				}
			}
		}
		pendingAlerts.clear();
	}

	/**
	 * Used as a set: only the keys matter, every value is null.
	 */
	private final HashMap seenKeys;
	private final pl.telleza.epromak.professional.common.memdb.universalAccess.QuoteAccess accessor;
	private boolean instrumentsChanged, dataChangedFlag;
	private final List dataListeners;
	private final ArrayList dataChanges;
	private final List alertListeners;
	private final ArrayList pendingAlerts;
	final MemDatabase owner;
}
