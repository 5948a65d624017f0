/*
 * Async callback for current transactions: it marks them loaded, sorts the list in place by
 * insertion time, and loads it into the context's transaction store for the current account under
 * the context lock. Then it asks the manager to recheck sync. On failure it only logs.
 */
package pl.telleza.epromak.professional.client.xdp;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.Collections;

import pl.telleza.epromak.epmplus.api.dto.impl.transakcje.TransakcjeDTO;

class TransactionsCallback implements AsyncCallback {
	final EpmPlusSyncManager manager;
	TransactionsCallback(EpmPlusSyncManager epmPlusSyncManager) {
		this.manager = epmPlusSyncManager;
	}

	public void onTransactionsReceived(TransakcjeDTO list) {
		manager.log.info("Pobralem transakcje ");
		manager.transactionsLoaded = true;
		// A null list skips the sort but is still passed to loadTrades.
		if (list.getTransakcjeList() != null)
			Collections.sort(list.getTransakcjeList(), new TradeInsertionTimeComparator(this));
		synchronized (manager.context) {
			manager.context.getTransactions().loadTrades(manager.context.getAccountNumber(), list.getTransakcjeList());
		}
		manager.checkSynced();
	}

	
	
	public void onFailure(Throwable t) {
		manager.log.error("Blad pobierania transakcji", t);
	}

	public void onSuccess(Object result) {
		onTransactionsReceived((TransakcjeDTO) result);
	}

	
	
}
