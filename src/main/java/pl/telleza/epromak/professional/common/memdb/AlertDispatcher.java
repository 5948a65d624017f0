/*
 * Runs as a thread that takes Quote snapshots from a DataQueue, fed through offer, and tests each
 * one against a list of AlertDefinition subscriptions. Each match becomes an Alert at the front of
 * the alert list and an AlertEvent posted to the EventSink. The subscription list stays sorted by
 * alert name, so definitions with the same name sit together in insertion order. Separate locks
 * guard subscriptions and alerts, and every listener post happens after those locks are released.
 * Callers start the thread and stop it by interrupting it.
 */
package pl.telleza.epromak.professional.common.memdb;

import java.util.ArrayList;

/**
 * Zarządza listą alertów i powiadomieniami o nich.
 * Posiada również listę subskrypcji.
 */
public class AlertDispatcher extends Thread {

  private final EventSink listener;
  
  /**
   * Kept sorted by getAlertName so that findIndex can binary-search it.
   */
  private final ArrayList subscriptions = new ArrayList();
  
  private final DataQueue queue = new DataQueue();
  
  /**
   * Newest alerts come first because process prepends each batch; the capacity of 500 is restored
   * after every clear.
   */
  private final ArrayList alerts = new ArrayList(500);

  
	public AlertDispatcher(final EventSink listener) {
		// Rejected early because process, removeAlerts and clearAll all post events to it.
		if (listener == null) {
			throw new NullPointerException("listener");
		}
		this.listener = listener;
	}

	/**
	 * Drops queued quotes and stored alerts but keeps the subscriptions, and posts no event.
	 */
	public void reset() {
		queue.clear();
    synchronized (alerts) {
  		alerts.clear();
  		alerts.trimToSize();
  		alerts.ensureCapacity(500);
    }
  }

  /**
   * Indices refer to the current alert order, newest first. Marking entries with null and
   * compacting afterwards keeps every index valid during the loop, whereas removing them one by
   * one would shift later indices. Example: alerts [a,b,c,d] with removed {1,3} leaves [a,c].
   */
  public void removeAlerts(final int[] removed) {
    if (removed == null) {
      return;
    }
    synchronized (alerts) {
  		for (int i = 0; i < removed.length; i++) {
        alerts.set(removed[i], null);
      }
  		final ArrayList cleaner = new ArrayList(alerts.size() - removed.length);
  		for (int i = 0; i < alerts.size(); i++) {
  			final Alert alert = (Alert) alerts.get(i);
  			if (alert != null) {
  				cleaner.add(alert);
  			}
  		}
  		alerts.clear();
  		alerts.addAll(cleaner);
  		alerts.trimToSize();
  		alerts.ensureCapacity(500);
    }
		// Posted whenever the array is non-null, even if it is empty.
		listener.post(new AlertEvent(4));
  }

  public void clearAll() {
    synchronized (alerts) {
      alerts.clear();
      alerts.trimToSize();
      alerts.ensureCapacity(500);
    }
		listener.post(new AlertEvent(8));
  }
  
	void offer(final Quote next) {
		queue.put(next);
	}
	
	/**
	 * take returns null after waiting one second with no data, and process ignores null, so the
	 * loop rechecks the interrupt flag at least about once a second; take restores the flag if it
	 * is interrupted while waiting.
	 */
	public void run() {
		while (!isInterrupted()) {
			process(queue.take());
		}
	}
	
  public AlertDefinition subscribe(final String line) {
    return subscribe(line, null);
  }

  /**
   * A null or negative specified id makes the definition take nextFreeId. Example: names [A,B,B,C]
   * with a new B, findIndex returns 2 and the entry goes to 3, after the other B entries; names
   * [A,C] with a new B, findIndex returns -2 and the entry goes to 1.
   */
  public AlertDefinition subscribe(final String line, final Integer specified) {
    synchronized (subscriptions) {
      final String name = AlertDefinition.extractName(line);
      final int index = findIndex(subscriptions, name);
      final AlertDefinition sub = new AlertDefinition(line, (specified == null || specified.intValue() < 0) ? nextFreeId() : specified.intValue());
      if (index >= 0) {
        subscriptions.add(index + 1, sub);
      } else {
        subscriptions.add(-index - 1, sub);
      }
      return sub;
    }
  }

  /**
   * Returns one more than the largest id in use, or 0 when the list is empty; gaps are not reused,
   * so ids 0, 3, 1 give 4.
   */
  public int nextFreeId() {
    int max = -1, id = 0;
    for (int i = 0; i < subscriptions.size(); i++) {
      id = ((AlertDefinition) subscriptions.get(i)).getId();
      if (id > max) {
        max = id;
      }
    }
    max++;
    return max;
  }

  /**
   * Returns index of the string in <code>values</code>.
   * If the string is not found, returns (-insertionpoint - 1).
   * If there are more strings with given name, return index
   * of the last one.
   */
  private static int findIndex(final ArrayList values, final String key) {
    int lo = 0;
    int hi = values.size() - 1;
    while (lo <= hi) {
      int mid = (lo + hi) / 2;
      final String midVal = ((AlertDefinition) values.get(mid)).getAlertName();
      final int compare = midVal.compareTo(key);
      if (compare < 0) {
        lo = mid + 1;
      } else if (compare > 0) {
        hi = mid - 1;
      } else {
        // Walks right past equal names so that the returned index is the last one in the run.
        while (mid + 1 < values.size() && key.compareTo(((AlertDefinition) values.get(mid + 1)).getAlertName()) == 0) {
          mid++;
        }
        return mid;
      }
    }
    // lo is the insertion point; encoding it as -(lo+1) keeps the result negative even when lo is
    // 0.
    return -(lo + 1);
  }

  /**
   * Both steps run under one lock so no other thread sees the gap; because subscribe re-sorts, the
   * new definition may land at a different index.
   */
  public AlertDefinition resubscribe(final int index, final String line, final Integer specified) {
    synchronized (subscriptions) {
      unsubscribe(index);
      return subscribe(line, specified);
    }
  }

  /**
   * Definitions are replaced, not changed in place: a new one is built from the old text and id
   * with the new flag, and the replacement is returned.
   */
  public AlertDefinition setSubscriptionFlag(final int index, final boolean flag) {
    synchronized (subscriptions) {
      AlertDefinition sub = (AlertDefinition) subscriptions.get(index);
      if (sub != null) {
        sub = new AlertDefinition(sub.toString(), sub.getId(), flag);
        subscriptions.set(index, sub);
      }
      return sub;
    }
  }

  public void clearSubscriptions() {
    synchronized (subscriptions) {
      subscriptions.clear();
    }
  }

  public void unsubscribe(final int index) {
    synchronized (subscriptions) {
      subscriptions.remove(index);
    }
  }

  public String[] getSubscriptionNames() {
    synchronized (subscriptions) {
      final String[] names = new String[subscriptions.size()];
      for (int i = 0; i < subscriptions.size(); i++) {
        names[i] = subscriptions.get(i).toString();
      }
      return names;
    }
  }

  /**
   * Returns a shallow copy so callers can iterate it without holding the lock.
   */
  public ArrayList getSubscriptions() {
    synchronized (subscriptions) {
      final ArrayList output = new ArrayList();
      for (int i = 0; i < subscriptions.size(); i++) {
        output.add(subscriptions.get(i));
      }
      return output;
    }
  }

  public String getSubscriptionName(final int index) {
    if (index < 0) {
      return null;
    }
    synchronized (subscriptions) {
      if (index < subscriptions.size()) {
        return subscriptions.get(index).toString();
      } else {
        return null;
      }
    }
  }

  public Alert getAlert(final int index) {
    if (index < 0) {
      return null;
    }
    synchronized (alerts) {
      if (index < alerts.size()) {
        return (Alert) alerts.get(index);
      } else {
        return null;
      }
    }
  }
  
  public int alertCount() {
    synchronized (alerts) {
  		return alerts.size();
    }
  }

	/**
	 * Matches are collected under the subscriptions lock. captured.add(0, ...) reverses them, so
	 * after they are prepended the last matching subscription's alert is at index 0. Events are
	 * posted after both locks are released, in subscription order.
	 */
	private void process(final Quote q) {
		if (q == null) {
			return;
		}
		final ArrayList captured = new ArrayList();
		final ArrayList eventStack = new ArrayList();
		synchronized (subscriptions) {
			for (int i = 0; i < subscriptions.size(); i++) {
				final Alert alert = ((AlertDefinition) subscriptions.get(i)).matches(q);
				if (alert != null) {
          // A repeatable definition is swapped for a copy with flag false; the lock is reentrant,
          // so the nested synchronized call does not block.
          if (((AlertDefinition) subscriptions.get(i)).isRepeatable()) {
            setSubscriptionFlag(i, false);
          }
					captured.add(0, alert);
					eventStack.add(new AlertEvent(1, q, alert));
				}
			}
		}
    synchronized (alerts) {
  		alerts.addAll(0, captured);
    }
		if (eventStack.size() > 0) {
			for (int i = 0; i < eventStack.size(); i++) {
				listener.post((AlertEvent) eventStack.get(i));
			}
		}
	}

}
