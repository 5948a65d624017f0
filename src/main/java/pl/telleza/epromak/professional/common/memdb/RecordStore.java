package pl.telleza.epromak.professional.common.memdb;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import pl.telleza.epromak.professional.common.symbols.ServiceIds;

/** Per-source state records keyed by integer source id.
  * <p>
  * The store can be written to and restored from a snapshot. An
  * <code>EventSink</code> may be set to be notified about flag changes.
  */
public class RecordStore
{
	/** Get the state for a particular source, creating it if absent.
	  * A state created for source 0 is not stored. */
	public synchronized RecordState stateFor(int source) {
		// Keys are boxed Integers. The plain int used by load boxes to an equal key.
		RecordState er =(RecordState)states.get(new Integer(source));
		if (er == null) {
			er =new RecordState();
			// Source 0 gets a fresh state on every call and is never stored. Writes to it through
			// setLongValue or setFlag are lost, and it never appears in save or isComplete.
			if (source != 0) {
				states.put(new Integer(source), er);
			}
		}
		return er;
	}

	/** Set up or reset an <code>EventSink</code> interface that is called
	  * when changes to this <code>RecordStore</code> occur. */
	public synchronized void setListener(EventSink sink) {
		listener =sink;
	}

	/** Save the state of this <code>RecordStore</code> to a snapshot:
	  * the number of entries first, then one line per source. */
	public synchronized void save(SnapshotWriter t) throws IOException {
		// The count comes first because load reads it to know how many entry lines follow.
		t.writeFields(FieldCodec.formatInt(size()));
		
		for (Iterator i =states.entrySet().iterator(); i.hasNext();) {
			Map.Entry entry = (Map.Entry)i.next();
			((RecordState)entry.getValue()).write(t,(Integer)entry.getKey());
		}
	}

	/** Get the number of sources whose state is known. */
	public int size() { return states.size(); }

	/** Restore a <code>RecordStore</code> from a snapshot. */
	public static RecordStore load(SnapshotReader t) throws IOException {
		RecordStore store =new RecordStore();
		t.readChecked(1);
		// Zero gives an empty store. The listener is not part of the snapshot, so setListener must
		// be called again after load.
		int recCount =t.getNonNegativeInt(0);

		for (int i =0; i < recCount; ++i) {
			// Each entry is source, value, enabled, confirmed, in the order RecordState.write
			// produces.
			t.readChecked(4);
			RecordState er = new RecordState();
			int source = t.getInt(0);
			er.value =t.getLong(1);
			er.enabled =t.getBoolean(2);
			er.confirmed =t.getBoolean(3);

			// If a source id repeats in the snapshot, the later line wins.
			store.states.put(source, er);
		}

		return store;
	}

	/** Check whether every source other than the fix and dbsource
	  * services is confirmed. */
	public boolean isComplete() {
		// An empty store counts as complete. The fix and dbsource service entries are ignored
		// whatever their confirmed flag.
		for (Iterator i =states.entrySet().iterator(); i.hasNext();) {
			Map.Entry entry = (Map.Entry)i.next();
			if ((entry == null) || ((((Integer)entry.getKey()).intValue() != ServiceIds.fixSvcId) &&
					(((Integer)entry.getKey()).intValue() != ServiceIds.dbsourceSvcId) && !((RecordState)entry.getValue()).confirmed)) {
				return false;
			}
		}
		return true;
	}

	/** Set the current value for a specified source. */
	public void setLongValue(int source, long value) {
		stateFor(source).value =value;
	}

	/** Set the current flag value for a specified source and notify
	  * the listener, if any. */
	public void setFlag(int source, boolean value) {
		// Both events are posted on every call, even when the flag value does not change.
		stateFor(source).enabled =value;

		if (listener != null) {
			listener.post(new StringEvent(16, null));
			listener.post(new StringEvent(70, null));
		}
	}


	private Map states =new ConcurrentHashMap();
	private transient EventSink listener;
}
