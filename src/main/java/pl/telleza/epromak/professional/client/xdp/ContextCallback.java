/*
 * Async callback for the context request made by EpmPlusSyncManager. On success it marks the
 * context loaded and stores it in the shared client context. Each listed exchange that has no
 * named data yet is recorded as pending, a thread is started to fetch papers, and the manager is
 * asked to recheck sync. Failures are only logged.
 */
package pl.telleza.epromak.professional.client.xdp;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.Iterator;

import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.ContextDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.rynki.GieldaDTO;

class ContextCallback implements AsyncCallback {
	final EpmPlusSyncManager manager;
	ContextCallback(EpmPlusSyncManager epmPlusSyncManager) {
		this.manager = epmPlusSyncManager;
	}

	public void onFailure(Throwable t) {
		manager.log.error("Blad pobierania kontekstu", t);
	}

	
	public void onContextReceived(ContextDTO c) {
		manager.log.info("Pobralem context ");
		manager.contextLoaded = true;
		synchronized (manager.context) {
			manager.context.setContext(c);

		}
		try {
			manager.exchanges = c.getSystemContext().getDostepneGieldy().getGieldy();
	
			for (Iterator iterator = manager.exchanges.iterator(); iterator
					.hasNext();) {
				GieldaDTO g  = (GieldaDTO) iterator.next();
				// Only exchanges whose papers are not yet in the context get an entry; the null
				// value counts as not loaded in allExchangesLoaded.
				if (manager.context.getNamedData(g.getIdentyfikatorGieldy()) == null) {
					synchronized (manager.exchangeLoaded) {
						manager.exchangeLoaded.put(g.getIdentyfikatorGieldy(), null);
					}
				}
			}
			// The thread starts whenever any exchange is listed; fetchExchangePapers then skips
			// exchanges already marked true.
			if (manager.exchanges.size() > 0) 
				new Thread(new ExchangeFetchTask(this)).start(); // fetch exchange papers on a separate thread
		} catch (Exception e) {
			// Any exception in this block, such as a missing link in the context chain, is logged
			// as a warning, and checkSynced still runs below.
			manager.log.warn(e.getStackTrace());
		}
		manager.checkSynced();
	}

	public void onSuccess(Object result) {
		onContextReceived((ContextDTO) result);
	}

	

}
