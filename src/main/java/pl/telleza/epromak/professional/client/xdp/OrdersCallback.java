/*
 * Async callback for current orders: it marks orders loaded, flushes them into the context's order
 * store for the current account under the context lock, and asks the manager to recheck sync. On
 * failure it only logs, so ordersLoaded stays unchanged.
 */
package pl.telleza.epromak.professional.client.xdp;

import com.google.gwt.user.client.rpc.AsyncCallback;

import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.ZleceniaBiezaceDTO;

class OrdersCallback implements AsyncCallback {
	final EpmPlusSyncManager manager;

	OrdersCallback(EpmPlusSyncManager epmPlusSyncManager) {
		this.manager = epmPlusSyncManager;
	}

	public void onFailure(Throwable t) {
		manager.log.error("Blad pobierania zlecen", t);
	}

	public void onOrdersReceived(ZleceniaBiezaceDTO m) {
		manager.log.info("Pobralem zlecenia ");
		manager.ordersLoaded = true;
		synchronized (manager.context) {
			manager.context.getOrders().flushPending(manager.context.getAccountNumber(), m.getWszystkieZlecenia());
		}
		manager.checkSynced();
	}

	public void onSuccess(Object result) {
		onOrdersReceived((ZleceniaBiezaceDTO) result);
	}

}
