/*
 * Collects change events posted from any thread and delivers them in batches on its own thread.
 * post only appends to pendingEvents under its lock. Every 200 ms run takes all pending events and
 * a copy of the listener list, each under its own lock. It then calls each listener outside both
 * locks, so listeners may add or remove listeners, or post, during delivery. A type-16 TimerEvent
 * is queued about once a second and is delivered with the next batch.
 */
package pl.telleza.epromak.professional.common.memdb;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import pl.telleza.epromak.professional.util.Logf;

public class EventDispatcher
	extends Thread
	implements EventSink
{
	@Override
	public void post(ChangeEvent2 event) {
		synchronized (pendingEvents) { pendingEvents.add(event); }
	}

	/** Flushes pending events every 200 ms and posts a timer event
	  * about once a second. */
	@Override
	public void run() {
		while (!isInterrupted()) {
			try {
				Thread.sleep(200);
				flushEvents();
				if (System.currentTimeMillis() - lastFlushTime > 1000) {
					post(new TimerEvent(this, 16, null));
					lastFlushTime = System.currentTimeMillis();
				}
			}
			catch (Exception ex) {
				LOG.error(ex);
				// Any exception, including being interrupted during sleep, logs and sets the
				// interrupt flag, which ends the loop.
				interrupt();
			}
		}
	}

	private void flushEvents() {
		ChangeEvent2[] events;
		
		synchronized (pendingEvents) {
			// Copying and clearing under one lock means every event lands in exactly one batch,
			// even while other threads keep posting.
			events = (ChangeEvent2[])pendingEvents.toArray(new ChangeEvent2[pendingEvents.size()]);
			pendingEvents.clear();
		}

		Listener[] la;
		synchronized (listeners) {
			la = new Listener[listeners.size()];

			for (ListIterator i =listeners.listIterator();
					i.hasNext() && (i.nextIndex() < la.length);) {
				Listener l = (Listener)i.next();
				la[i.previousIndex()] = l;
				if (l == null) {
					i.remove();
				}
			}
		}

		for (int i =0; i < la.length; i++) {
			if (la[i] != null) {
				// Each listener gets its own copy of the array, so one listener changing entries
				// cannot affect what the next one sees.
				la[i].onItems(events.clone());
			}
		}
	}

	public void addListener(Listener l) {
		synchronized (listeners) {
			listeners.add(l);
		}
	}

	public void removeListener(Listener l) {
		synchronized (listeners) {
			for (ListIterator i =listeners.listIterator();
					i.hasNext();) {
				Listener li = (Listener)i.next();
				if (l == li) {
					i.remove();
				}
			}
		}
	}

	void clearPending() {
		synchronized (pendingEvents) { pendingEvents.clear(); }
	}

	private final List listeners = new ArrayList();
	private final ArrayList pendingEvents =new ArrayList(1000);
	private long lastFlushTime=System.currentTimeMillis();

	static Logf LOG =new Logf(EventDispatcher.class);
}
