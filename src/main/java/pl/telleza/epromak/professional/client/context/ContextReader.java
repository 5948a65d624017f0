/*
 * A read view over one `ClientContext` that returns the orders, transactions or RPC notifications
 * of the current account. Each lookup holds the context's monitor, so the account number and the
 * store are read under one lock. `getSnapshot` and `getHistory` return null.
 */
package pl.telleza.epromak.professional.client.context;

import pl.telleza.epromak.professional.common.memdb.RecordEventSpec;

public class ContextReader {

	private final ClientContext context;

	ContextReader(ClientContext context) {
		this.context = context;
	}

	/**
	 * Classes are matched exactly, so any other class, a subclass included, falls through and
	 * yields null.
	 */
	public Object[] getAllOf(Class clazz) {
		synchronized (context) {
			if (Zlecenia.Record.class.equals(clazz)) {
				return this.context.getOrders().getRecords(context.getAccountNumber());
			} else if (Transakcje.Record.class.equals(clazz)) {
				return this.context.getTransactions().getRecords(context.getAccountNumber());
			} else if (NotificationParams.class.equals(clazz)) {
				return this.context.getRpcNotifications().getNotifications(context.getAccountNumber());
			}
		}
		return null;
	}

	public Zlecenia.Record getRecord(Integer idZlecenia) {
		synchronized (context) {
			return this.context.getOrders().getRecord(context.getAccountNumber(), idZlecenia);
		}
	}

	public RecordEventSpec[] getSnapshot() {
		return null;
	}

	public RecordEventSpec[] getHistory() {
		return null;
	}

}
