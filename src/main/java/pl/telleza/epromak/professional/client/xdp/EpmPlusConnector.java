package pl.telleza.epromak.professional.client.xdp;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.cookie.Cookie;

import pl.telleza.epromak.epmplus.api.dto.enums.EpmPlusPushSystemEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.WyborEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.ContextDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.DaneIdentyfikacyjneEpmPlusPushDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.RachunekDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.RachunekDaneDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.RachunekPokDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieRPCDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.rynki.GieldaDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.transakcje.TransakcjeDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.TransakcjeZakresDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.ZleceniaBiezaceDTO;
import pl.telleza.epromak.epmpluspush.connector.EpmPlusPushConnector;
import pl.telleza.epromak.epmpluspush.connector.EpmPlusPushConnectorFake;
import pl.telleza.epromak.epmpluspush.connector.IEpmPlusPushConnector;
import pl.telleza.epromak.epmpluspush.connector.IPushClient;
import pl.telleza.epromak.epmpluspush.connector.exceptions.LoginException;
import pl.telleza.epromak.epmpluspush.connector.rpc.IExtraErrorHandler;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.epmpluspush.connector.utils.LoginUtils;
import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.context.ConnectionEvent;
import pl.telleza.epromak.professional.client.context.ConnectionInfo;
import pl.telleza.epromak.professional.client.context.ConnectionStatus;
import pl.telleza.epromak.professional.client.context.PushClient;
import pl.telleza.epromak.professional.client.gui.SelectionCallback;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.xdp.pseudopush.PseudoPushClient;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.common.util.CompletionCallback;
import pl.telleza.epromak.professional.common.memdb.ChangeEvent2;
import pl.telleza.epromak.professional.common.memdb.Listener;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Session with the epmPlus backend in transactional mode. login posts the credentials (form login,
 * LoginUtils) and sets up the RPC facades (ServiceLocator) with the session cookies; the context
 * is then read (getFullContext) into the ClientContext, the epmPlusPush connection is started with
 * the address and token the context carries, and the current orders, trades, notifications and
 * the instrument lists (papiery.xml) of every exchange are loaded. When the push connection
 * reports CONNECTED (PushClient has just cleared the caches) orders, trades and notifications are
 * read again. The connection state becomes CONNECTED_SYNCHRONIZED once everything has arrived.
 * With mocked (FakeTransactionalMode) the facades and the push connection are the built-in
 * dummies; the login itself is the same.
 */
public class EpmPlusConnector implements Listener {

	static Logf log = new Logf(EpmPlusConnector.class);

	private final ClientContext context;
	private final boolean mocked;
	private IEpmPlusPushConnector connector;
	private boolean pushStarted = false;

	boolean ordersLoaded = false;
	boolean transactionsLoaded = false;
	boolean contextLoaded = false;
	/**
	 * Keyed by exchange id; false until that exchange's papiery.xml has been handled.
	 */
	final Map exchangeLoaded = new HashMap();

	public EpmPlusConnector(ClientContext context, boolean mocked) {
		this.context = context;
		this.mocked = mocked;
	}

	/**
	 * Logs in at url + loginPath with user and password. Returns true once the session is set up;
	 * a rejected login or a server error throws LoginException.
	 */
	public boolean login(String url, String loginPath, String user, String password) throws LoginException {
		List<Cookie> cookies = LoginUtils.login(url + loginPath, user, password, getLocale());
		startSession(url, cookies);
		return true;
	}

	/**
	 * Logs in with the login id and session id the epmPlus page handed over (CONNECT_TO_APP).
	 */
	public void loginByIdSession(String url, String loginPath, String idLog, String idSes) throws LoginException {
		List<Cookie> cookies = LoginUtils.loginByIdSes(url + loginPath, idLog, idSes, getLocale());
		startSession(url, cookies);
	}

	private Locale getLocale() {
		return new Locale(I18n.getLanguage2());
	}

	private void startSession(String url, List<Cookie> cookies) throws LoginException {
		if (connector == null) {
			IPushClient[] pushClients = new IPushClient[] { new PushClient(context), new PseudoPushClient(this) };
			if (mocked) {
				log.info("Uruchomiono FakeTransactionalMode");
				connector = new EpmPlusPushConnectorFake(pushClients);
			} else {
				connector = new EpmPlusPushConnector(AppProperties.getBoolean("EnableHTTPProxy", true),
						AppProperties.getBoolean("DisableCertValidation", false), I18n.getLanguage2(),
						I18n.getDefaultLocale().getLanguage(), null, pushClients);
			}
			context.addListener(this);
		}
		try {
			ServiceLocator.init(url, cookies, mocked, connector, new IExtraErrorHandler() {
				@Override
				public void onResponseError(int statusCode) {
					log.info("B\u0142\u0105d pobrania danych z epmPlusa " + statusCode);
				}
			}, null);
		} catch (Exception e) {
			throw new LoginException(e);
		}
	}

	/**
	 * Reads the context of the account the server selects; then handler.onComplete(), or
	 * handler.onError() when the context cannot be read or holds no account.
	 */
	public void loadContext(CompletionCallback handler) {
		loadContext(null, null, handler);
	}

	/**
	 * The same as loadContext(CompletionCallback).
	 */
	public void initContextCallback(CompletionCallback callback) {
		loadContext(null, null, callback);
	}

	/**
	 * Reads the context with the given account selected; then callback.onComplete() or onError().
	 */
	public void loadContextForAccount(Integer pok, Integer rachunek, CompletionCallback callback) {
		loadContext(pok, rachunek, callback);
	}

	private void loadContext(Integer pok, Integer rachunek, final CompletionCallback callback) {
		AsyncCallback<ContextDTO> contextCallback = new AsyncCallback<ContextDTO>() {
			@Override
			public void onSuccess(ContextDTO result) {
				if (applyContext(result)) {
					callback.onComplete();
				} else {
					callback.onError();
				}
			}

			@Override
			public void onFailure(Throwable caught) {
				log.error("Blad pobierania kontekstu", caught);
				callback.onError();
			}
		};
		if (pok != null && rachunek != null) {
			ServiceLocator.daneServiceFacade.getFullContext(pok, rachunek, contextCallback);
		} else {
			ServiceLocator.daneServiceFacade.getFullContext(contextCallback);
		}
	}

	/**
	 * Stores the context and starts everything that depends on it. Returns false when the context
	 * holds no account (the caller then reports an error).
	 */
	final boolean applyContext(ContextDTO result) {
		if (result == null || result.getUserContext() == null || result.getUserContext().getRachunki() == null
				|| result.getUserContext().getRachunki().isEmpty()) {
			return false;
		}
		synchronized (context) {
			context.setContext(result);
		}
		contextLoaded = true;
		startPush(result);
		fetchExchangePapers(result);
		loadCurrentOrders();
		loadTransactions();
		loadNotifications();
		updateConnectionState();
		return true;
	}

	/**
	 * Starts the push connection once per session, with the EPM_PROFESSIONAL address and token of
	 * the context. Without them the connector first registers a new key.
	 */
	private void startPush(ContextDTO result) {
		if (pushStarted) {
			return;
		}
		pushStarted = true;
		DaneIdentyfikacyjneEpmPlusPushDTO push = null;
		if (result.getUserContext().getDaneIdentyfikacyjne() != null
				&& result.getUserContext().getDaneIdentyfikacyjne().getDaneIdentyfikacyjneEpmPlusPushDTO() != null) {
			push = result.getUserContext().getDaneIdentyfikacyjne().getDaneIdentyfikacyjneEpmPlusPushDTO()
					.get(EpmPlusPushSystemEnum.EPM_PROFESSIONAL);
		}
		if (push != null) {
			connector.connect(push.getEpmPlusPushAdress(), push.getEpmPlusPushToken());
		} else {
			connector.tokenNotRegistered();
			connector.connect(null, null);
		}
	}

	/**
	 * Requests papiery.xml of every exchange of the context that has no instrument list yet, on a
	 * thread of its own.
	 */
	private void fetchExchangePapers(ContextDTO result) {
		final List exchanges = new ArrayList();
		if (result.getSystemContext() != null && result.getSystemContext().getDostepneGieldy() != null
				&& result.getSystemContext().getDostepneGieldy().getGieldy() != null) {
			for (Iterator it = result.getSystemContext().getDostepneGieldy().getGieldy().iterator(); it.hasNext();) {
				GieldaDTO g = (GieldaDTO) it.next();
				if (context.getNamedData(g.getIdentyfikatorGieldy()) == null) {
					synchronized (exchangeLoaded) {
						exchangeLoaded.put(g.getIdentyfikatorGieldy(), Boolean.FALSE);
					}
					exchanges.add(g);
				}
			}
		}
		if (exchanges.isEmpty()) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (Iterator it = exchanges.iterator(); it.hasNext();) {
					final GieldaDTO g = (GieldaDTO) it.next();
					ServiceLocator.daneHttpService.papiery(new AsyncCallback<String>() {
						@Override
						public void onSuccess(String xml) {
							onPapersXml(g.getIdentyfikatorGieldy(), xml);
						}

						@Override
						public void onFailure(Throwable caught) {
							log.error(I18n.getMessage("EpmPlusConnector.loadError") + g.getIdentyfikatorGieldy(), caught);
						}
					}, g.getIdentyfikatorGieldy());
				}
			}
		}).start();
	}

	/**
	 * Parses one exchange's papiery.xml into the context (ExchangePapersXmlHandler). A blank or
	 * broken file is only logged; the exchange still counts as loaded.
	 */
	final void onPapersXml(String exchangeId, String xml) {
		if (xml == null || xml.trim().length() == 0) {
			log.warn(I18n.formatMessage("EpmPlusConnector.parseWarn", exchangeId));
		} else {
			try {
				SAXParserFactory saxFactory = SAXParserFactory.newInstance();
				saxFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				saxFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				SAXParser saxParser = saxFactory.newSAXParser();
				saxParser.parse(new ByteArrayInputStream(xml.getBytes("UTF8")), new ExchangePapersXmlHandler(context, exchangeId));
			} catch (Exception e) {
				log.error(I18n.getMessage("EpmPlusConnector.parseError") + exchangeId, e);
			}
		}
		synchronized (exchangeLoaded) {
			exchangeLoaded.put(exchangeId, Boolean.TRUE);
		}
		updateConnectionState();
	}

	/**
	 * Reads the current orders of the selected account. Pushes that arrive meanwhile are recorded
	 * and applied after the list.
	 */
	public void loadCurrentOrders() {
		final Integer account = context.getAccountNumber();
		context.getOrders().startRecording();
		ServiceLocator.stanServiceFacade.zleceniaBiezace(new AsyncCallback<ZleceniaBiezaceDTO>() {
			@Override
			public void onSuccess(ZleceniaBiezaceDTO result) {
				log.info("Pobralem zlecenia ");
				synchronized (context) {
					context.getOrders().flushPending(account,
							result != null && result.getWszystkieZlecenia() != null ? result.getWszystkieZlecenia() : new ArrayList());
				}
				ordersLoaded = true;
				updateConnectionState();
			}

			@Override
			public void onFailure(Throwable caught) {
				log.error("Blad pobierania zlecen", caught);
			}
		});
	}

	/**
	 * Reads today's trades of the selected account, oldest first.
	 */
	public void loadTransactions() {
		final Integer account = context.getAccountNumber();
		context.getTransactions().startRecording();
		TransakcjeZakresDTO zakres = new TransakcjeZakresDTO();
		zakres.setWybor(WyborEnum.BIEZACE);
		ServiceLocator.stanServiceFacade.findTransakcje(zakres, new AsyncCallback<TransakcjeDTO>() {
			@Override
			public void onSuccess(TransakcjeDTO result) {
				log.info("Pobralem transakcje ");
				List trades = result != null && result.getTransakcjeList() != null ? result.getTransakcjeList() : new ArrayList();
				Collections.sort(trades, new TradeInsertionTimeComparator(null));
				synchronized (context) {
					context.getTransactions().loadTrades(account, trades);
				}
				transactionsLoaded = true;
				updateConnectionState();
			}

			@Override
			public void onFailure(Throwable caught) {
				log.error("Blad pobierania transakcji", caught);
			}
		});
	}

	/**
	 * Reads today's notifications and replaces the cached ones of the selected account.
	 */
	public void loadNotifications() {
		final Integer account = context.getAccountNumber();
		ServiceLocator.daneServiceFacade.findPowiadomieniaZDnia(new AsyncCallback<List<PowiadomienieRPCDTO>>() {
			@Override
			public void onSuccess(List<PowiadomienieRPCDTO> result) {
				synchronized (context) {
					context.getRpcNotifications().replaceNotifications(account,
							result != null ? result : new ArrayList<PowiadomienieRPCDTO>());
				}
			}

			@Override
			public void onFailure(Throwable caught) {
				log.error("Blad pobierania powiadomien", caught);
			}
		});
	}

	/**
	 * Switches the server session to another account (zmianaRachunku). On success the account data
	 * and the selection are stored, the account's orders, trades and notifications are read and
	 * callback.redo() runs; on failure callback.undo(). The menus are enabled again either way.
	 */
	public void changeAccount(final RachunekPokDTO rachunekPok, final SelectionCallback callback) {
		ServiceLocator.daneServiceFacade.zmianaRachunku(rachunekPok, new AsyncCallback<RachunekDaneDTO>() {
			@Override
			public void onSuccess(RachunekDaneDTO result) {
				RachunekDTO rachunek;
				synchronized (context) {
					context.getContext().getUserContext().setWybranyRachunekPok(rachunekPok);
					rachunek = context.getContext().getUserContext().getWybranyRachunek();
					if (rachunek != null && result != null) {
						rachunek.setDaneRachunku(result);
					}
				}
				loadCurrentOrders();
				loadTransactions();
				loadNotifications();
				WindowManager.getInstance().setMenuEnabled(true);
				WindowManager.getInstance().refreshZleceniaModel();
				WindowManager.getInstance().refreshTransakcjeModel();
				callback.redo();
				WindowManager.getInstance().fireAccountChanged(rachunek);
			}

			@Override
			public void onFailure(Throwable caught) {
				log.error("Blad zmiany rachunku", caught);
				WindowManager.getInstance().setMenuEnabled(true);
				callback.undo();
			}
		});
	}

	/**
	 * The exchange may be switched only when the instrument lists of all exchanges are loaded.
	 */
	public boolean isExchangeChangeAllowed() {
		return allExchangesLoaded();
	}

	final boolean allExchangesLoaded() {
		synchronized (exchangeLoaded) {
			for (Iterator it = exchangeLoaded.values().iterator(); it.hasNext();) {
				if (!Boolean.TRUE.equals(it.next())) {
					return false;
				}
			}
			return true;
		}
	}

	/**
	 * Stops the push connection.
	 */
	public void stopConnector() {
		context.removeListener(this);
		if (connector != null) {
			try {
				connector.stopThread();
			} catch (Exception e) {
				log.error(e);
			}
		}
	}

	public IEpmPlusPushConnector getConnector() {
		return connector;
	}

	public ClientContext getContext() {
		return context;
	}

	/**
	 * Sets CONNECTED_SYNCHRONIZED when context, orders, trades and every exchange's
	 * instruments are loaded, otherwise STILL_SYNCHRONIZING with what is missing. Nothing changes
	 * while the push connection is down.
	 */
	protected void updateConnectionState() {
		synchronized (context) {
			if (ConnectionStatus.NOT_CONNECTED.equals(context.getConnectionState())) {
				return;
			}
			if (contextLoaded && ordersLoaded && transactionsLoaded && allExchangesLoaded()) {
				context.getConnection().updateState(ConnectionStatus.CONNECTED_SYNCHRONIZED, null);
			} else {
				context.getConnection().updateState(ConnectionStatus.STILL_SYNCHRONIZING, buildErrorMessage());
			}
		}
	}

	private String buildErrorMessage() {
		String errMsg = "";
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
	 * A push (re)connection (PushClient.connected) clears the orders, trades and notifications, so
	 * they are read again.
	 */
	@Override
	public void onItems(ChangeEvent2[] events) {
		for (ChangeEvent2 event : events) {
			if (event instanceof ConnectionEvent && ConnectionStatus.CONNECTED.equals(((ConnectionInfo) event.primaryKey).state) && contextLoaded) {
				loadCurrentOrders();
				loadTransactions();
				loadNotifications();
			}
		}
	}
}
