package pl.telleza.epromak.professional.common.memdb;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Klasa przechowująca obiekty {@link Settlement Rozliczenie}
 * 
 */
public class SettlementStore {

	/**
	 * The map is written and read field by field in write and read, so keys are session names and
	 * values Settlement objects.
	 */
	private Map entries = new ConcurrentHashMap();
	
	private transient EventSink listener;

	/**
	 * Zwraca obiekt rozliczenia dla sesji
	 * 
	 * @param name
	 *          nazwa sesji
	 * @return dane rozliczenia sesji
	 */
	public synchronized Settlement getSettlement(String name) {
		return (Settlement) entries.get(name);
	}
	
	/**
	 * Dodaje kolekcję rozliczeń do przechowywanych
	 * 
	 * @param map
	 */
	public synchronized void addAll(Map map) {
		if (map != null) {
			entries.putAll(map);
		}
	}
	
	/**
	 * Returns the stored map itself, so changes made through it skip the lock and post no events.
	 */
	public synchronized Map getEntries() {
		return entries;
	}
	
	/**
	 * Dodaje rozliczenie sesji do mapowanych obiektów
	 * 
	 * @param name
	 *          nazwa sesji
	 * @param rozliczenie
	 *          dane rozliczenia sesji
	 * @return true - utworzono nowy wpis dla sesji, false - uaktualniono istniejący wpis
	 */
	public synchronized boolean addSettlement(String name, Settlement rozliczenie) {
		// An event is posted only when a listener is set: type 1 for a new session entry, type 2
		// when an existing one is replaced.
		boolean syncChanged = entries.put(name, rozliczenie) == null;

		if (syncChanged) {
			if (listener != null)
				listener.post(new SettlementEvent(1, name));
		} else {
			if (listener != null)
				listener.post(new SettlementEvent(2, name));
		}

		return syncChanged;
	}

	public synchronized int size() {
		return entries.size();
	}

	public void setListener(EventSink listener) {
		this.listener = listener;
	}

	/**
	 * Writes one count row, then one five-field row per entry, in the layout read expects.
	 */
	public synchronized void write(SnapshotWriter out) throws IOException {
		// A count of zero is written as an empty field, which read turns back into 0.
		out.writeFields(FieldCodec.formatInt(size()));

		for (Map.Entry entry : (Set<Map.Entry>) entries.entrySet()) {
			String name = (String) entry.getKey();
			Settlement rozlicz = (Settlement) entry.getValue();
			rozlicz.write(out, name);
		}
	}

	/**
	 * Entries are put straight into the map, so loading posts no events and the new store has no
	 * listener.
	 */
	public static SettlementStore read(SnapshotReader in) throws IOException {
		SettlementStore settlementStore = new SettlementStore();

		in.setSectionName("Settlements");
		in.readChecked(1);
		int count = in.getNonNegativeInt(0);
		for (int i = 0; i < count; i++) {
			// Each row must hold exactly five fields, in the order written by Settlement.write.
			in.readChecked(5);
			String nazwa = in.getString(0);
			
			Settlement rozlicz = new Settlement();
			rozlicz.version = in.getNonNegativeLong(1);
			
			rozlicz.code = in.getString(2);
			rozlicz.amount = in.getDecimal(3);
			rozlicz.note = in.getString(4);

			settlementStore.entries.put(nazwa, rozlicz);
		}
		
		return settlementStore;
	}

}
