/*
 * Implements IPushClient by applying pushed trades, orders, RPC notifications, market messages and
 * connection changes to the shared ClientContext. Every callback except publishZmianaDatySesji
 * runs its update inside a block synchronized on clientContext, so these updates apply one after
 * another with any other code that locks the same context. connected starts recording on the trade
 * and order stores and batching on RPC notifications before it marks the connection CONNECTED.
 * Trade prices are first divided by the instrument's tickSize taken from the in-memory database.
 * Session date pushes show a dialog and may advance a stored session date and post an event.
 */
package pl.telleza.epromak.professional.client.context;

import java.math.BigDecimal;
import java.util.Map;

import pl.telleza.epromak.epmplus.api.dto.enums.TypKomunikatuRynkowegoEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.kontekst.ParametrySesjiGieldowejDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.ChangeSessionDatePushTechDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieKomunikatRynkowyDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.powiadomienia.PowiadomienieRPCDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.OrderDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.TradeDTO;
import pl.telleza.epromak.epmpluspush.connector.IPushClient;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;
import pl.telleza.epromak.professional.client.utils.DateUtils2;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.StockExchangeUtils;
import pl.telleza.epromak.professional.common.memdb.ChangeEvent2;
import pl.telleza.epromak.professional.common.memdb.Instrument2;
import pl.telleza.epromak.professional.common.memdb.InstrumentRegistry;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.util.Logf;

public class PushClient implements IPushClient {

	/**
	 * Both the store that pushes update and the monitor that serializes them.
	 */
	private ClientContext clientContext;

	static Logf logger = new Logf(PushClient.class);

	public PushClient(ClientContext clientContext) {
		// Synchronizing on the argument throws NullPointerException for a null context before
		// anything is stored.
		synchronized (clientContext) {
			this.clientContext = clientContext;
		}
	}

	public void publishTransakcja(Integer rachunek, TradeDTO transakcjaDTO) {
		// Looked up before entering the clientContext block, so this method never holds the
		// database lock and the context lock at the same time.
		BigDecimal nominal = findNominal(transakcjaDTO.getSecurity().getIsin());
		synchronized (clientContext) {
			logger.info(I18n.getMessage("PushClient.transactiona") + transakcjaDTO);
			// Division happens only when both values exist and the divisor is not zero; otherwise
			// the price is stored unchanged. This is the legacy divide overload taking an int
			// rounding mode: 5 is ROUND_HALF_DOWN, and the quotient keeps the scale of the price.
			// For example 1000.05 divided by 10 gives 100.005, which rounds half-down to 100.00.
			if (nominal != null && transakcjaDTO.getPrice() != null && nominal.compareTo(BigDecimal.ZERO) != 0) {
				transakcjaDTO.setPrice(transakcjaDTO.getPrice().divide(nominal, 5));
			}
			// The trade is stored with the already adjusted price.
			clientContext.getTransactions().addTrade(rachunek, transakcjaDTO);
		}
	}

	/**
	 * Returns the instrument's tickSize for the ISIN as a BigDecimal. It returns null when the
	 * window manager, the registry or the instrument is absent, when tickSize is zero, or when any
	 * exception is raised.
	 */
	private BigDecimal findNominal(String isin) {
		BigDecimal nominal = null;

		try {
			WindowManager wm = WindowManager.getInstance();
			if (wm != null) {
				MemDatabase db = wm.memDb;
				// Holds the database monitor while reading the registry, so the lookup does not
				// interleave with other code locking the same database.
				synchronized (db) {
					if (db != null) {
						InstrumentRegistry registry = db.getInstruments();
						if (registry != null) {
							Instrument2 instr = registry.getInstrument(isin);
							if ((instr != null) && (instr.tickSize != 0))
								nominal = new BigDecimal(instr.tickSize);
						}
					}
				}
			}
		} catch (Exception ex) {
			// The failure is printed to standard error instead of the logger, and the method still
			// returns null, so the trade keeps its original price.
			ex.printStackTrace();
		}
		return nominal;
	}

	public void publishZlecenie(Integer rachunek, OrderDTO zlecenieDTO) {
		synchronized (clientContext) {
			logger.info(I18n.getMessage("PushClient.orders") + zlecenieDTO);
			// Orders are stored as pushed, with no price adjustment.
			clientContext.getOrders().addOrder(rachunek, zlecenieDTO);
		}
	}

	public void disconnected() {
		synchronized (clientContext) {
			// Marks the connection NOT_CONNECTED with no message.
			clientContext.getConnection().updateState(ConnectionStatus.NOT_CONNECTED, null);
			logger.info(I18n.getMessage("PushClient.disconnected"));
		}
	}

	/**
	 * Pushes arriving from here on are recorded, before the status becomes CONNECTED and under the
	 * same lock, so the full lists loaded after connecting replay them.
	 */
	public void connected() {
		synchronized (clientContext) {
			clientContext.getTransactions().startRecording();
			clientContext.getOrders().startRecording();
			// Batching on RPC notifications starts at the same point and inside the same lock as
			// recording on trades and orders.
			clientContext.getRpcNotifications().beginBatch();
			clientContext.getConnection().updateState(ConnectionStatus.CONNECTED,
					I18n.getMessage("PushClient.message"));
			logger.info(I18n.getMessage("PushClient.connected"));
		}
	}

	public void publishPowiadomienie(Integer rachunek, PowiadomienieRPCDTO powiadomienieDTO) {
		synchronized (clientContext) {
			logger.info(I18n.getMessage("PushClient.orders") + powiadomienieDTO.toString());
			// The notification is stored as pushed; filtering, if any, is left to the store.
			clientContext.getRpcNotifications().addRpcNotification(rachunek, powiadomienieDTO);
		}
	}

	public void publishKomunikatRynkowy(Integer rachunek, PowiadomienieKomunikatRynkowyDTO powiadomienieKomunikatRynkowyDTO) {
		// In the LITE edition market messages are dropped without being logged or stored.
		if (!Edition.isLite()) {
			synchronized (clientContext) {

				logger.info(I18n.getMessage("PushClient.bulletin") + " " + powiadomienieKomunikatRynkowyDTO.toString());

				TypKomunikatuRynkowegoEnum typKomunikatu = powiadomienieKomunikatRynkowyDTO.getTypKomunikatu();
				// Only these five message types are stored; every other type, and a null type, is
				// logged and then discarded.
				if (TypKomunikatuRynkowegoEnum.DEPESZA_EBI.equals(typKomunikatu) 
						|| TypKomunikatuRynkowegoEnum.DEPESZA_ESPI.equals(typKomunikatu)
						|| TypKomunikatuRynkowegoEnum.DEPESZA_NEWS.equals(typKomunikatu)
						|| TypKomunikatuRynkowegoEnum.KOMUNIKAT_BIURA_NEWS.equals(typKomunikatu)
						|| TypKomunikatuRynkowegoEnum.KOMUNIKAT_BIURA.equals(typKomunikatu)
						) {
					clientContext.getMarketMessages().addMessage(rachunek, powiadomienieKomunikatRynkowyDTO);
				}

			}
		}

	}

	/**
	 * Runs without the clientContext lock. A null push is ignored.
	 */
	public void publishZmianaDatySesji(ChangeSessionDatePushTechDTO changeSessionDatePushTechDTO) {
		if (changeSessionDatePushTechDTO != null) {
			// Parameters keyed by exchange id; the lookup yields null for an exchange missing from
			// the map.
			Map<String, ParametrySesjiGieldowejDTO> ms = clientContext.getContext().getSystemContext().getParametrySesjiGdieldowejMap();
			ParametrySesjiGieldowejDTO parametrySesjiGieldowei = ms.get(changeSessionDatePushTechDTO.getStockExchange());

			// Pushes for exchanges that StockExchangeUtils does not list are ignored entirely,
			// even when the map holds parameters for them.
			if (StockExchangeUtils.getAvailableExchangeIds() != null 
					&& StockExchangeUtils.getAvailableExchangeIds().contains(changeSessionDatePushTechDTO.getStockExchange())) {
				
				String message = I18n.getMessage("PushClient.stockDataChange") + " "
						+ StockExchangeUtils.getExchangeShortName(changeSessionDatePushTechDTO.getStockExchange())
						+ " (" + DateUtils2.dateFormat.format(changeSessionDatePushTechDTO.getNowaDataSesji()) + ")";
				
				// The dialog appears for every push about a listed exchange, even when the stored
				// date is not advanced.
				ViewHelper.showInfo(message, WindowManager.getInstance().getMainFrame());

				// The stored date only moves forward. For example, with day 10 stored, a push for
				// day 11 updates it and posts an event, while a later push for day 10 only shows
				// the dialog.
				if (parametrySesjiGieldowei != null && parametrySesjiGieldowei.getDataSesji().before(changeSessionDatePushTechDTO.getNowaDataSesji())) {
					parametrySesjiGieldowei.setDataSesji(changeSessionDatePushTechDTO.getNowaDataSesji());
					// The event carries the exchange id so listeners can refresh that exchange
					// only.
					clientContext.postEvent(new SessionDateChangeEvent(
							ChangeEvent2.TYPE_DATE_UPDATE, changeSessionDatePushTechDTO.getStockExchange()));
				}
				
			}
		}
	}
}
