/*
 * Loads the initial trading state from the server into a shared ClientContext and tracks whether
 * it is complete. The constructor opens a push connector, initialises ServiceLocator and fires
 * three async requests. OrdersCallback, TransactionsCallback and ContextCallback each set their
 * loaded flag and call checkSynced. ContextCallback also seeds exchangeLoaded and starts
 * per-exchange paper downloads, whose callbacks set each exchange to true. checkSynced reports
 * CONNECTED_SYNCHRONIZED or STILL_SYNCHRONIZING with a message, and as a context listener the
 * manager schedules a full resync after a reconnect.
 */
package pl.telleza.epromak.professional.client.xdp;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import pl.telleza.epromak.epmplus.api.dto.enums.WyborEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.rynki.GieldaDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.TransakcjeZakresDTO;
import pl.telleza.epromak.epmpluspush.connector.EpmPlusPushConnector;
import pl.telleza.epromak.epmpluspush.connector.EpmPlusPushConnectorFake;
import pl.telleza.epromak.epmpluspush.connector.IEpmPlusPushConnector;
import pl.telleza.epromak.epmpluspush.connector.IPushClient;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.context.ConnectionEvent;
import pl.telleza.epromak.professional.client.context.ConnectionInfo;
import pl.telleza.epromak.professional.client.context.ConnectionStatus;
import pl.telleza.epromak.professional.client.lite.applets.LiteControllerApplet;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.TaskScheduler;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.memdb.ChangeEvent2;
import pl.telleza.epromak.professional.common.memdb.Listener;
import pl.telleza.epromak.professional.util.Logf;

public class EpmPlusSyncManager implements Listener {
	static Logf log = new Logf(EpmPlusSyncManager.class);

	ClientContext context;
	private IEpmPlusPushConnector connector;
	/**
	 * Set by the callbacks when their response arrives and never reset here, so a resync after
	 * reconnect finds them already true.
	 */
	boolean ordersLoaded = false;
	boolean transactionsLoaded = false;
	boolean contextLoaded = false;
	/**
	 * Exchange id to Boolean: a null value means pending and true means the papers response was
	 * handled. Writers and allExchangesLoaded synchronize on the map itself.
	 */
	Map exchangeLoaded = new HashMap();
	/**
	 * Filled from the received context; until then it is null, which allExchangesLoaded treats as
	 * nothing to wait for.
	 */
	List exchanges;

	public EpmPlusSyncManager(ClientContext origContext2, String login, String password, String epmPlusUrl) {
		ClientContext context2 = origContext2;
		pl.telleza.epromak.professional.client.context.PushClient pushclient = new pl.telleza.epromak.professional.client.context.PushClient(context2);
		this.context = context2;
		// Registering as a listener is what delivers connection events to onItems.
		context2.addListener(this);
		
		// FakeTransactionalMode, default false, swaps in a fake push connector that feeds the same
		// push client.
		boolean fakeMode = AppProperties.getBoolean("FakeTransactionalMode", false);
		if (!fakeMode) {
			connector = new EpmPlusPushConnector(AppProperties.getBoolean(
					"EnableHTTPProxy", true), AppProperties.getBoolean(
					"EnableHTTPProxy", true), I18n.getLanguage2(), I18n
					.getDefaultLocale().getLanguage(), null, new IPushClient[] { pushclient });
		} else {
			log.info("Uruchomiono FakeTransactionalMode");
			connector = new EpmPlusPushConnectorFake( new IPushClient[] { pushclient } );
		}
		connector.connect(login, password);
		// If init fails, the error is only printed. syncAll is then skipped.
		try {
			ServiceLocator.init(epmPlusUrl, null, fakeMode, connector, new EpmPlusErrorHandler(this), LiteControllerApplet.getServiceRPCProxy());
			
			
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		syncAll();
		
	}

	
	private void requestOrders() {
		ServiceLocator.stanServiceFacade.zleceniaBiezace(new OrdersCallback(this));
	}

	private void requestContext() {
		ServiceLocator.daneServiceFacade.getContextForLite(new ContextCallback(this));
	}

	
	
	
	@Override
	public void onItems(ChangeEvent2[] events) {
		for (ChangeEvent2 changeEvent2 : events) {
			if (changeEvent2 instanceof ConnectionEvent) {
				ConnectionInfo state = (ConnectionInfo) changeEvent2.primaryKey;
				ConnectionStatus status = state.state;
				log.info("Zmiana stanu polaczenia =" + status);
				// The second test holds whenever status is CONNECTED, so only CONNECTED gets
				// through.
				if (ConnectionStatus.CONNECTED.equals(state.state) && !ConnectionStatus.STILL_SYNCHRONIZING.equals(status)) {
					// A resync is only scheduled after orders, transactions and context have all
					// arrived once; reconnects before that are ignored.
					if (ordersLoaded && transactionsLoaded && contextLoaded) {
						// nextInt(9) gives 0 to 8, so the delay is 1 to 9 seconds; for example a
						// draw of 4 gives 5 seconds and a 5000 ms schedule.
						int delay = new Random().nextInt(9) + 1;
						log.info("Wznowiono konekcj\u0119. Synchronizuje dane poczatkowe za " + delay + " sekund.");
						TaskScheduler.getInstance().schedule(new ResyncTask(this), delay * 1000);
					}
				}
			}
		}	
	}

	/**
	 * The three requests are independent, so their callbacks may arrive in any order, and each one
	 * runs checkSynced.
	 */
	public void syncAll() {
			requestOrders();
			requestTransactions();
			requestContext();
	}


	private void requestTransactions() {
		TransakcjeZakresDTO zakres = new TransakcjeZakresDTO();
        zakres.setWybor(WyborEnum.BIEZACE);

		ServiceLocator.stanServiceFacade.findTransakcje(zakres, new TransactionsCallback(this));
	}

	final void checkSynced() {
		// Holding the context lock keeps this check from interleaving with the callbacks, which
		// write to the context under the same lock.
		synchronized (context) {
			// While the context reports NOT_CONNECTED the connection state is left as it is.
			if (ConnectionStatus.NOT_CONNECTED.equals(context.getConnectionState())) {
				return;
			}
			// Each callback runs this, so only the call that completes the last of the four parts
			// moves the state to CONNECTED_SYNCHRONIZED.
			if (transactionsLoaded && ordersLoaded && contextLoaded && allExchangesLoaded()) {
				context.getConnection().updateState(ConnectionStatus.CONNECTED_SYNCHRONIZED, null);
			} else {
				context.getConnection().updateState(ConnectionStatus.STILL_SYNCHRONIZING, 
						buildErrorMessage());
			}
		}
	}

	/**
	 * Concatenates one localized message per missing part, in the order transactions, orders,
	 * context, securities; the result is empty when nothing is missing.
	 */
	private String buildErrorMessage() {
		String errMsg = new String();
		
		if (!transactionsLoaded)
			errMsg += I18n.getMessage("EpmPlusConnector.transactionsError");
		if (!ordersLoaded)
			errMsg += I18n.getMessage("EpmPlusConnector.ordersError");
		if (!contextLoaded)
			errMsg += I18n.getMessage("EpmPlusConnector.contextError");
		if (!allExchangesLoaded())
			errMsg += I18n.getMessage("EpmPlusConnector.securietesError");
		
		return errMsg;
	}


	/**
	 * Runs on the thread started by ContextCallback and issues one papers request, with its own
	 * ExchangePapersCallback, for each exchange whose entry is missing, null or false.
	 */
	final void fetchExchangePapers() {
		synchronized (exchanges) {
			for (Iterator iterator = exchanges.iterator(); iterator.hasNext();) {
				GieldaDTO g = (GieldaDTO) iterator.next();
				if (exchangeLoaded.get(g.getIdentyfikatorGieldy()) == null || !(Boolean)exchangeLoaded.get(g.getIdentyfikatorGieldy())) 
					ServiceLocator.daneHttpService.papiery(new ExchangePapersCallback(this, g), g.getIdentyfikatorGieldy());
			}
		}
	}

	/**
	 * Locks both this manager and the map. With exchanges present, the result is true only if the
	 * map has at least one value and every value is true, so an empty map gives false; for values
	 * {true, null} the loop stops at null and returns false.
	 */
	public synchronized boolean allExchangesLoaded() {
		boolean result = false;
		synchronized (exchangeLoaded) {
			if (exchanges == null || exchanges.isEmpty())
				return true;
			for (Iterator iterator = exchangeLoaded.values().iterator(); iterator.hasNext();) {
				Boolean loaded = (Boolean) iterator.next();
				if (loaded == null || !loaded)
					return false;
				else
					result = true;
			}
			return result;
		}
	}

	

}
