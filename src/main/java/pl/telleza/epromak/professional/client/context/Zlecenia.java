/*
 * Stores order records per account and reports changes to one listener. `addRecord` stores or
 * replaces a record by order id. When the account is the one currently selected, it posts a
 * `RecordEvent`: a data-push event in the full edition, or added/updated events in the lite
 * edition. Between `startRecording` and `flushPending`, every added record is also queued per
 * account. `flushPending` can then load a given order list first and replay the queued records
 * over it. The nested `Record` turns an `OrderDTO` into display fields.
 */
package pl.telleza.epromak.professional.client.context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.OrderStatusEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.PriceTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.StanZleceniaPromakEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.common.SecurityBaseDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.OrderDTO;
import pl.telleza.epromak.professional.client.gui.PasswordEntry;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.utils.DecimalUtils;
import pl.telleza.epromak.professional.client.utils.EnumFormatter;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.SecurityNames;
import pl.telleza.epromak.professional.common.common.util.NumberHolder;
import pl.telleza.epromak.professional.common.memdb.ChangeEvent2;
import pl.telleza.epromak.professional.common.memdb.EventSink;

public class Zlecenia {

	public static final String EMPTY_KEY = null;

	private transient EventSink listener;

	/**
	 * Maps an account key to a `SortedMap` from order-id key to `Record`; the map is built with a
	 * reversed comparator.
	 */
	private Map recordsByKey = new HashMap();

	/**
	 * True from `startRecording` until `flushPending`; while true, `addRecord` also queues into
	 * `pendingRecords`.
	 */
	private boolean recording;
	/**
	 * Maps an account key to the list of records added while recording, in arrival order.
	 */
	private Map pendingRecords = new HashMap();

	public Zlecenia() {

	}

	public void startRecording() {
		this.recording = true;
	}

	public void setListener(EventSink listener) {
		this.listener = listener;
	}

	/**
	 * `Record(OrderDTO)` may consult `WindowManager.getInstance()`, so this needs a window context
	 * whenever the security has no PW type.
	 */
	public boolean addOrder(Integer accountKey, OrderDTO order) {
		return addRecord(accountKey, new Record(order));
	}

	/**
	 * Returns true when this order id was not yet stored for the account. The same id replaces the
	 * stored record and returns false. A null account key is stored too, but it never matches the
	 * current account, so no event is posted for it.
	 */
	public boolean addRecord(Integer accountKey, Record record) {
		Record existingRecord = null;
		SortedMap recordsForKey = (SortedMap) recordsByKey.get(accountKey);
		boolean isNewRecord;
		// Newness is decided before the put, because afterwards the key would always be present
		// and every record would look like an update.
		if (recordsForKey == null || !recordsForKey.containsKey(record.idZlecenia.getIntValue())) {
			isNewRecord = true;
		} else {
			isNewRecord = false;
		}

		if (recordsForKey == null) {
			// With `reverseOrder`, keys 3, 7 and 12 iterate as 12, 7, 3, so `getRecords` lists the
			// highest key first.
			recordsForKey = new TreeMap(Collections.reverseOrder());
			recordsByKey.put(accountKey, recordsForKey);
		}

		recordsForKey.put(record.idZlecenia.getIntValue(), record);

		Integer currentAccountNumber;
		// Without a window, the current account is taken as 61, so only records stored under
		// account 61 produce events.
		if (WindowManager.isCreated()) {
			ClientContext context = WindowManager.getInstance().getContext();
			currentAccountNumber = context.getAccountNumber();
		} else {
			currentAccountNumber = 61;
		}

		// Records for other accounts are stored without any event.
		if (accountKey != null && currentAccountNumber != null && accountKey.equals(currentAccountNumber)) {
			// In the full edition every store posts `TYPE_DANE_PUSH`, new or not. Only the lite
			// edition tells `TYPE_RECORD_ADDED` from `TYPE_RECORD_UPDATED`.
			boolean isLiteEdition = Edition.isLite();
			if (!isLiteEdition) {
				if (listener != null) {
					listener.post(new RecordEvent(ChangeEvent2.TYPE_DANE_PUSH, record));
				}
			} else {
				if (isNewRecord) {
					if (listener != null) {
						listener.post(new RecordEvent(ChangeEvent2.TYPE_RECORD_ADDED, record));
					}
				} else {
					if (listener != null) {
						listener.post(new RecordEvent(ChangeEvent2.TYPE_RECORD_UPDATED, record));
					}
				}
			}
		}

		// This also runs for the records `flushPending` adds itself, since recording is still on
		// during its loops.
		if (recording) {
			List pending = (List) pendingRecords.get(accountKey);
			if (pending == null) {
				pending = new ArrayList();
			}
			pending.add(record);
			// The put is needed only for a newly created list, but it is done every time.
			pendingRecords.put(accountKey, pending);
		}

		return isNewRecord;
	}

	/**
	 * First the queue is copied, then every order in `list` is stored, then the queued records are
	 * stored again on top. A record that arrived while recording therefore replaces a list entry
	 * with the same id. `list` must not be null.
	 */
	public void flushPending(Integer accountKey, List list) {
		// The copy is taken before any adding, because the loops below call `addRecord`, which
		// still appends to this same list while recording is on. Iterating the live list would
		// fail with `ConcurrentModificationException`.
		List pendingRecordsCopy = pendingRecords.get(accountKey) == null ? null : new ArrayList((List) pendingRecords.get(accountKey));
		for (Iterator i = list.iterator(); i.hasNext();) {
			OrderDTO order = (OrderDTO) i.next();
			addOrder(accountKey, order);
		}

		if (pendingRecordsCopy != null) {
			for (Iterator j = pendingRecordsCopy.iterator(); j.hasNext();) {
				Record record = (Record) j.next();
				addRecord(accountKey, record);
			}
		}

		// Clears the queues of all accounts, not only `accountKey`, and ends recording.
		pendingRecords = new HashMap();
		recording = false;
	}

	/**
	 * Drops all stored records of the account without posting any event; the recording queue is
	 * untouched.
	 */
	public void clearContext(Integer accountKey) {
		recordsByKey.remove(accountKey);
	}

	/**
	 * Returns null when the account has no map or the id is not stored.
	 */
	public Record getRecord(Integer accountNumber, Integer idZlecenia) {
		Map orders = (Map) recordsByKey.get(accountNumber);

		if (orders != null) {
			return (Record) orders.get(idZlecenia);
		}
		return null;
	}

	/**
	 * Returns null, not an empty array, for an account with nothing stored or one that was
	 * cleared. Records come out in the map's descending key order.
	 */
	public Record[] getRecords(Integer accountKey) {
		Map orders = (Map) recordsByKey.get(accountKey);

		if (orders != null) {
			return (Record[]) orders.values().toArray(new Record[orders.size()]);
		}
		return null;
	}

	/**
	 * Display-ready fields of one order, built from an `OrderDTO`.
	 */
	public static class Record extends SortableRecord {

		public String stan;
		public String walor;
		public String oferta;
		public OrderSideEnum ofertaEnum;
		public Integer iloscNaZleceniu;
		public Integer iloscZrealizowana;
		public Object limit;
		public Object waznosc;
		public String zrodlo;
		public String idDyspozycji;
		public Date czasRejestracji;
		public Integer iloscNaDyspozycji;
		public Integer iloscUjawniana;
		public Integer iloscMinimalna;
		public Double limitAktywacji;
		public Double limitPeg;
		public boolean otp;
		public boolean pod;
		public Date dataSesji;
		public Double prowizja;
		public Double wartoscTransakcji;
		public Double kwotaBlokady;
		private OrderStatusEnum stanEnum;
		private boolean isIpo;
		private boolean isPodwezwanie;
		public String portfel;
		public SecurityBaseDTO walorObject;
		public boolean isInterwencyjne;
		public boolean moznaAnulowacIpo;
		public StanZleceniaPromakEnum stanZleceniaPromak;
		public String walutaRozliczenia;
		// hides the Integer idZlecenia of SortableRecord
		public NumberHolder idZlecenia;

		public Record() {

		}

		/**
		 * If the security has no PW type, looks up the named map for the security's stock
		 * exchange, takes the entry for its ISIN, and sets that `PasswordEntry`'s type on
		 * `walorObject`. Either lookup returning null leaves the type unset.
		 */
		public Record(OrderDTO order) {
			this.portfel = order.getPortfolio();
			walorObject = order.getSecurity();
			if (walorObject.getPWType() == null) {
				if (WindowManager.getInstance().getContext().getNamedData(order.getSecurity().getStockExchange()) != null) {
					if (WindowManager.getInstance().getContext().getNamedData(order.getSecurity().getStockExchange()).get(walorObject.getIsin()) != null) {
						this.walorObject.setPWType(((PasswordEntry) WindowManager.getInstance().getContext().getNamedData(order.getSecurity().getStockExchange())
								.get(walorObject.getIsin())).getType());
					}
				}
			}
			// `stan` keeps the status text and `stanEnum` the enum itself; a null status throws
			// `NullPointerException` here.
			this.stan = order.getStatus().toString();
			this.stanEnum = order.getStatus();
			this.idZlecenia = new NumberHolder(order.getOrderId());
			this.walor = SecurityNames.getDisplayName(order.getSecurity(), portfel);
			// The localized text of the side's symbol, or null when the side has no symbol.
			this.oferta = order.getOrderSide().getSymbol() != null ? I18n.getMessage(order.getOrderSide().getSymbol()) : null;
			this.ofertaEnum = order.getOrderSide();
			this.iloscNaZleceniu = order.getQuantityOnTheOrder();
			this.iloscZrealizowana = order.getQuantityExecuted();
			// For LIMIT orders `limit` holds the normalized limit price; for any other price type
			// it holds the price type enum itself, which is why the field is typed `Object`.
			if (PriceTypeEnum.LIMIT.equals(order.getPriceType()))
				this.limit = DecimalUtils.normalize(order.getLimitPrice());
			else
				this.limit = order.getPriceType();
			this.waznosc = EnumFormatter.formatValidity(order);
			this.zrodlo = EnumFormatter.formatSource(order.getSource());
			this.idDyspozycji = order.getInitialOrderID();
			this.czasRejestracji = order.getRegistrationTime();
			this.iloscNaDyspozycji = order.getQuantityBeforeReduction();
			this.iloscUjawniana = order.getQuantityShown();
			this.iloscMinimalna = order.getMinQuantity();
			this.limitAktywacji = SecurityNames.toDouble(order.getTriggerPrice());
			this.limitPeg = SecurityNames.toDouble(order.getPegLimit());
			this.otp = order.isDp();
			// `pod` stays false when the flag is null.
			if (order.getConfirmFlag() != null) {
				this.pod = order.getConfirmFlag();
			}
			this.dataSesji = order.getSessionDate();
			this.prowizja = SecurityNames.toDouble(order.getCommission());
			this.wartoscTransakcji = SecurityNames.toDouble(order.getTradeValue());
			this.kwotaBlokady = SecurityNames.toDouble(order.getAmountDeposited());
			// Each nullable Boolean flag becomes false when absent.
			this.isIpo = order.getIpo() != null ? order.getIpo().booleanValue() : false;
			this.isPodwezwanie = order.getTenderOffer() != null ? order.getTenderOffer().booleanValue() : false;
			this.isInterwencyjne = order.getIntervention() != null ? order.getIntervention().booleanValue() : false;
			this.moznaAnulowacIpo = order.getIsIpoCancellationAllowed() != null ? order.getIsIpoCancellationAllowed().booleanValue() : false;
			this.stanZleceniaPromak = order.getPromakOrderStatus();
			this.walutaRozliczenia = order.getSettlementCurrency();

		}

		/**
		 * Starts from `super.hashCode()` and folds in each listed field as 31 times the running
		 * result plus the field's hash. Null counts as 0, and booleans count as 1231 for true or
		 * 1237 for false.
		 */
		public int hashCode() {
			final int prime = 31;
			int result = super.hashCode();
			result = prime * result + (czasRejestracji == null ? 0 : czasRejestracji.hashCode());
			result = prime * result + (dataSesji == null ? 0 : dataSesji.hashCode());
			result = prime * result + (idDyspozycji == null ? 0 : idDyspozycji.hashCode());
			result = prime * result + (iloscMinimalna == null ? 0 : iloscMinimalna.hashCode());
			result = prime * result + (iloscNaDyspozycji == null ? 0 : iloscNaDyspozycji.hashCode());
			result = prime * result + (iloscNaZleceniu == null ? 0 : iloscNaZleceniu.hashCode());
			result = prime * result + (iloscUjawniana == null ? 0 : iloscUjawniana.hashCode());
			result = prime * result + (iloscZrealizowana == null ? 0 : iloscZrealizowana.hashCode());
			result = prime * result + (kwotaBlokady == null ? 0 : kwotaBlokady.hashCode());
			result = prime * result + (limit == null ? 0 : limit.hashCode());
			result = prime * result + (limitAktywacji == null ? 0 : limitAktywacji.hashCode());
			result = prime * result + (limitPeg == null ? 0 : limitPeg.hashCode());
			result = prime * result + (oferta == null ? 0 : oferta.hashCode());
			result = prime * result + (ofertaEnum == null ? 0 : ofertaEnum.hashCode());
			result = prime * result + (otp ? 1231 : 1237);
			result = prime * result + (pod ? 1231 : 1237);
			result = prime * result + (prowizja == null ? 0 : prowizja.hashCode());
			result = prime * result + (stan == null ? 0 : stan.hashCode());
			result = prime * result + (walor == null ? 0 : walor.hashCode());
			result = prime * result + (wartoscTransakcji == null ? 0 : wartoscTransakcji.hashCode());
			result = prime * result + (waznosc == null ? 0 : waznosc.hashCode());
			result = prime * result + (zrodlo == null ? 0 : zrodlo.hashCode());
			result = prime * result + (portfel == null ? 0 : portfel.hashCode());
			result = prime * result + (stanZleceniaPromak == null ? 0 : stanZleceniaPromak.hashCode());
			return result;
		}

		/**
		 * Equal only when `super.equals` holds, the classes are exactly the same, and every
		 * compared field matches, with null matching only null. `idZlecenia`, `walorObject` and
		 * the IPO, tender, intervention and cancel flags are not compared.
		 */
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (!super.equals(obj))
				return false;
			if (getClass() != obj.getClass())
				return false;
			Record other = (Record) obj;
			if (czasRejestracji == null) {
				if (other.czasRejestracji != null)
					return false;
			} else if (!czasRejestracji.equals(other.czasRejestracji))
				return false;
			if (dataSesji == null) {
				if (other.dataSesji != null)
					return false;
			} else if (!dataSesji.equals(other.dataSesji))
				return false;
			if (idDyspozycji == null) {
				if (other.idDyspozycji != null)
					return false;
			} else if (!idDyspozycji.equals(other.idDyspozycji))
				return false;
			if (iloscMinimalna == null) {
				if (other.iloscMinimalna != null)
					return false;
			} else if (!iloscMinimalna.equals(other.iloscMinimalna))
				return false;
			if (iloscNaDyspozycji == null) {
				if (other.iloscNaDyspozycji != null)
					return false;
			} else if (!iloscNaDyspozycji.equals(other.iloscNaDyspozycji))
				return false;
			if (iloscNaZleceniu == null) {
				if (other.iloscNaZleceniu != null)
					return false;
			} else if (!iloscNaZleceniu.equals(other.iloscNaZleceniu))
				return false;
			if (iloscUjawniana == null) {
				if (other.iloscUjawniana != null)
					return false;
			} else if (!iloscUjawniana.equals(other.iloscUjawniana))
				return false;
			if (iloscZrealizowana == null) {
				if (other.iloscZrealizowana != null)
					return false;
			} else if (!iloscZrealizowana.equals(other.iloscZrealizowana))
				return false;
			if (kwotaBlokady == null) {
				if (other.kwotaBlokady != null)
					return false;
			} else if (!kwotaBlokady.equals(other.kwotaBlokady))
				return false;
			if (limit == null) {
				if (other.limit != null)
					return false;
			} else if (!limit.equals(other.limit))
				return false;
			if (limitAktywacji == null) {
				if (other.limitAktywacji != null)
					return false;
			} else if (!limitAktywacji.equals(other.limitAktywacji))
				return false;
			if (limitPeg == null) {
				if (other.limitPeg != null)
					return false;
			} else if (!limitPeg.equals(other.limitPeg))
				return false;
			if (oferta == null) {
				if (other.oferta != null)
					return false;
			} else if (!oferta.equals(other.oferta))
				return false;
			if (otp != other.otp)
				return false;
			if (pod != other.pod)
				return false;
			if (prowizja == null) {
				if (other.prowizja != null)
					return false;
			} else if (!prowizja.equals(other.prowizja))
				return false;
			if (stanEnum == null) {
				if (other.stanEnum != null)
					return false;
			} else if (!stanEnum.equals(other.stanEnum))
				return false;
			if (stan == null) {
				if (other.stan != null)
					return false;
			} else if (!stan.equals(other.stan))
				return false;
			if (walor == null) {
				if (other.walor != null)
					return false;
			} else if (!walor.equals(other.walor))
				return false;
			if (wartoscTransakcji == null) {
				if (other.wartoscTransakcji != null)
					return false;
			} else if (!wartoscTransakcji.equals(other.wartoscTransakcji))
				return false;
			if (waznosc == null) {
				if (other.waznosc != null)
					return false;
			} else if (!waznosc.equals(other.waznosc))
				return false;
			if (zrodlo == null) {
				if (other.zrodlo != null)
					return false;
			} else if (!zrodlo.equals(other.zrodlo))
				return false;
			if (portfel == null) {
				if (other.portfel != null)
					return false;
			} else if (!portfel.equals(other.portfel))
				return false;

			if (stanZleceniaPromak == null) {
				if (other.stanZleceniaPromak != null)
					return false;
			} else if (!stanZleceniaPromak.equals(other.stanZleceniaPromak))
				return false;
			if (walutaRozliczenia == null) {
					if (other.walutaRozliczenia != null)
						return false;
			} else if (!walutaRozliczenia.equals(other.walutaRozliczenia))
					return false;
			return true;
		}

		public OrderStatusEnum getStanEnum() {
			return stanEnum;
		}

		public void setStanEnum(OrderStatusEnum stanEnum) {
			this.stanEnum = stanEnum;
		}

		public boolean isIpo() {
			return isIpo;
		}

		public boolean isPodwezwanie() {
			return isPodwezwanie;
		}

		public boolean isInterwencyjne() {
			return isInterwencyjne;
		}

		public void setInterwencyjne(boolean isInterwencyjne) {
			this.isInterwencyjne = isInterwencyjne;
		}

		public boolean isMoznaAnulowacIpo() {
			return moznaAnulowacIpo;
		}

	}

	/**
	 * Carries the order record as the event's primary key. `addRecord` posts it as
	 * `TYPE_DANE_PUSH`, `TYPE_RECORD_ADDED` or `TYPE_RECORD_UPDATED`.
	 */
	public static class RecordEvent extends ChangeEvent2 {

		protected RecordEvent(int type, Record orderRecord) {
			super(type, orderRecord);
		}

	}

}
