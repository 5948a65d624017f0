package pl.telleza.epromak.professional.common.memdb;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import pl.telleza.epromak.professional.common.common.util.DateTime;

/**
 * Przechowuje stat grupy dla sesji
 * 
 */
public class StatusGroupStore {
	
	private Map entries = new ConcurrentHashMap(30);

	private transient EventSink listener;

	/**
	 * Zwraca stat grupy
	 * 
	 * @param partition nazwa/kod/symbol grupy
	 * @return Jeżeli dany wpis istnieje, zwraca obiekt typu {@link StatusGroup} w przeciwnym wypadku null
	 */
	public synchronized StatusGroup getStatusGroup(String partition) {
		return (StatusGroup) entries.get(partition);
	}

	/**
	 * Dodaje stan grupy
	 * 
	 * @param partition nazwa/kod/symbol grupy
	 * @param statusGrupy obiekt statusu sesji
	 * @return Jeżeli nie istnieje dla sesji wpis zwraca true, zwraca false, jeśli uaktualnił istniejący
	 */
	public synchronized boolean addStatusGroup(String partition, StatusGroup statusGrupy) {
		boolean add = entries.put(partition, statusGrupy) == null;

		if (add){
			if(listener != null)
				listener.post(new StatusGroupEvent(1, partition));
		} else {
			if(listener != null)
				listener.post(new StatusGroupEvent(2, partition));
		}
		
		return add;
	}

	/**
	 * Zwraca liczbę wpisów statusów
	 * 
	 * @return liczba wpisów statusu sesji ({@link StatusGroup})
	 */
	public synchronized int size() {
		return entries.size();
	}
	
	/**
	 * Returns the keys present at call time; later changes to the store do not affect the array.
	 */
	public synchronized String[] getNames() {
		String[] result = new String[entries.size()];
		entries.keySet().toArray(result);
		return result;
	}
	
	public synchronized void setListener(EventSink listener) {
		this.listener = listener;
	}

	/**
	 * Writes one count row, then one six-field row per group, in the layout read expects.
	 */
	public synchronized void write(SnapshotWriter out) throws IOException {
		out.writeFields(FieldCodec.formatInt(size()));

		for (Map.Entry entry : (Set<Map.Entry>) entries.entrySet()) {
			String syn = (String) entry.getKey();
			StatusGroup statusGrupy = (StatusGroup) entry.getValue();
			statusGrupy.write(out, syn);
		}
	}
	
	

	public static StatusGroupStore read(SnapshotReader in) throws IOException {
		StatusGroupStore statusGrupyStore = new StatusGroupStore();

		// This name appears only in error messages for rows of this section.
		in.setSectionName("Status grupy");
		in.readChecked(1);
		int count = in.getNonNegativeInt(0);

		for (int i = 0; i < count; i++) {
			// Field order matches StatusGroup.write: partition, hour value, update time, group
			// code, version, active flag.
			in.readChecked(6); //wczytanie stanu grupy
			
			String syn = in.getString(0);
			
			StatusGroup statusGrupy = new StatusGroup();
			statusGrupy.sessionStart = DateTime.shiftToHour(in.getNonNegativeLong(1));
			// Update time is rebuilt from sessionStart, so sessionStart must be set first.
			statusGrupy.updatedAt = DateTime.combine(statusGrupy.sessionStart, in.getNonNegativeLong(2));
			// The status comes from the group code, which StatusGroup.write stores through
			// getGroupCode.
			statusGrupy.status = StatusGrupyEnum.fromGroupCode(in.getString(3));
			statusGrupy.version = in.getNonNegativeLong(4);
			statusGrupy.active = in.getBoolean(5);
			
			// Entries are put straight into the map, so loading posts no events.
			statusGrupyStore.entries.put(syn, statusGrupy);
		}

		return statusGrupyStore;
	}
}
