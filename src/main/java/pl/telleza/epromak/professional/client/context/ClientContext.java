/*
 * Keeps one client session's in-memory state: order and transaction stores, connection state, two
 * notification caches, the server `ContextDTO`, and assorted lists and named maps set from
 * outside. When the memory option is on, the constructor connects the order, transaction and
 * connection stores to one shared `EventDispatcher` and starts it. Without indexing, it also
 * connects both notification caches. Changes in those stores then reach every listener registered
 * through `addListener`. Readers built by `createReader` query the stores while holding this
 * object's monitor, using the account chosen by `getAccountNumber`.
 */
package pl.telleza.epromak.professional.client.context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.ContextDTO;
import pl.telleza.epromak.professional.common.extra.DataContextFactory;
import pl.telleza.epromak.professional.common.memdb.ChangeEvent2;
import pl.telleza.epromak.professional.common.memdb.EventDispatcher;
import pl.telleza.epromak.professional.common.memdb.Listener;

public final class ClientContext implements DataContextFactory {

	private Zlecenia orders = new Zlecenia();
	private Transakcje transactions = new Transakcje();
	private ConnectionState connection = new ConnectionState();
	private RpcNotificationCache rpcNotifications = new RpcNotificationCache();
	private NotificationCache marketMessages = new NotificationCache();
	private ContextDTO context;
	private final EventDispatcher store = new EventDispatcher();
	private List rows;
	private Map namedData = new HashMap();
	private Map namedMeta;
	private List clientSecurities;
	private List crrSecurities;
	private List bookings;
	private int defaultAccount = 0;
	private List crrPortfolios;
	private List historicalSecurities;

	/**
	 * The listeners are attached before `store.start()`. With `useMemory` false nothing is
	 * attached and the dispatcher is never started.
	 */
	public ClientContext(boolean useMemory, boolean useIndex) {
		if (useMemory) {
			orders.setListener(store);
			transactions.setListener(store);
			if (!useIndex) {
				rpcNotifications.setMemDb(store);
				marketMessages.setMemDb(store);
			}
			connection.setListener(store);
			store.start();
		}
	}

	/**
	 * Memory store on, indexing off, so both notification caches are attached too.
	 */
	public ClientContext() {
		this(true, false);
	}

	public ContextReader createReader() {
		return new ContextReader(this);
	}

	public void addListener(Listener listener) {
		store.addListener(listener);
	}

	public void removeListener(Listener listener) {
		store.removeListener(listener);
	}

	public Zlecenia getOrders() {
		return orders;
	}

	public Transakcje getTransactions() {
		return transactions;
	}

	public NotificationCache getMarketMessages() {
		return marketMessages;
	}

	/**
	 * A null anywhere in the chain from `context` to the selected account throws
	 * `NullPointerException`, which is caught so `defaultAccount` is returned instead. For
	 * example, before `setContext` is called, with `defaultAccount` still 0, this returns 0.
	 */
	public Integer getAccountNumber() {
		try {
			return context.getUserContext().getWybranyRachunek().getRachunekPok().getRachunek();
		} catch (NullPointerException ex) {
			return defaultAccount;
		}
	}

	/**
	 * Takes effect only while there is no user context. Once one is set, `getAccountNumber` reads
	 * the account from it, and this call changes nothing.
	 */
	public void setDefaultAccount(int account) {
		if (context == null || (context != null && context.getUserContext() == null)) {
			this.defaultAccount = account;
		}
	}

	public ContextDTO getContext() {
		return context;
	}

	public void setContext(ContextDTO context) {
		this.context = context;
	}

	public ConnectionState getConnection() {
		return connection;
	}

	public void setRows(List rows) {
		this.rows = rows;
	}

	/**
	 * `namedMeta` is one field shared by all names, so each call replaces it whatever the name.
	 * The event lets listeners learn which name changed.
	 */
	public void putNamedData(String name, Map aggregateMap, Map namedMeta) {
		namedData.put(name, aggregateMap);
		this.namedMeta = namedMeta;

		store.post(new ContextNameEvent(this, name));
	}

	public List getRows() {
		return rows;
	}

	/**
	 * Returns null both for an unknown name and for a name stored with a null map.
	 */
	public Map getNamedData(String name) {
		if (namedData.get(name) != null) {
			return (Map) namedData.get(name);
		} else
			return null;
	}

	public RpcNotificationCache getRpcNotifications() {
		return rpcNotifications;
	}

	public ConnectionStatus getConnectionState() {
		return connection.getState();
	}

	public String getConnectionMessage() {
		return connection.getMessage();
	}

	public void postEvent(ChangeEvent2 event) {
		store.post(event);
	}

	public List getClientSecurities() {
		return clientSecurities;
	}

	public void setClientSecurities(List clientSecurities) {
		this.clientSecurities = clientSecurities;
	}

	public List getCrrSecurities() {
		return crrSecurities;
	}

	public void setCrrSecurities(List crrSecurities) {
		this.crrSecurities = crrSecurities;
	}

	public List getBookings() {
		return bookings;
	}

	public Map getNamedMeta() {
		return namedMeta;
	}

	public List getCrrPortfolios() {
		return crrPortfolios;
	}

	public void setCrrPortfolios(List crrPortfolios) {
		this.crrPortfolios = crrPortfolios;
	}

	public List getHistoricalSecurities() {
		return historicalSecurities;
	}

	public void setHistoricalSecurities(List historicalSecurities) {
		this.historicalSecurities = historicalSecurities;
	}

	/**
	 * Each call gives a new `ContextReader` over this context.
	 */
	public Object createSimpleDataContext() {
		return createReader();
	}
}
