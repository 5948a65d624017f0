package pl.telleza.epromak.professional.client.context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.TradeDTO;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.common.memdb.EventSink;

/**
 * Holds trade records per account and posts change events for the account shown in the window.
 * clearRecords drops an account's map but leaves its pending list.
 */
public class Transakcje {
    // Pola
    private transient EventSink listener;

    // Klucz jest numerem rachunku; wartoscia jest mapa rekordow wedlug numeru noty i waloru
    private Map sortedRecords = new HashMap();
    private boolean recording;

    // Rekordy dodane w trakcie nagrywania, odtwarzane po wczytaniu transakcji
    private Map pendingRecords = new HashMap();

    // Funkcjonalnosc
    public void setListener(EventSink listener) {
        this.listener = listener;
    }

    /**
     * From here until loadTrades every added record is also queued per account, so it can be
     * replayed over the loaded list.
     */
    public void startRecording() {
        recording = true;
    }

    public void loadTrades(Integer accountNumber, List trades) {
        // Read before loading; while recording, addRecord keeps appending to this same list.
        List pendings = (List) pendingRecords.get(accountNumber);
        for (Iterator it = trades.iterator(); it.hasNext();) {
            addTrade(accountNumber, (TradeDTO) it.next());
        }

        // Queued records are added after the loaded trades, so one with the same note number and
        // security replaces the loaded entry.
        if (pendings != null) {
            // kopia, bo addRecord w trakcie nagrywania dopisuje do tej samej listy
            for (Iterator it = new ArrayList(pendings).iterator(); it.hasNext();) {
                addRecord(accountNumber, (Transakcje$Record) it.next());
            }
        }

        // Drops the queues of every account, not only this one.
        pendingRecords = new HashMap();

        recording = false;
    }

    /**
     * Stores or replaces the record under note number plus security. Returns true when that key
     * was not present yet, and always true for an account with no map.
     */
    public boolean addRecord(Integer accountNumber, Transakcje$Record record) {
        Transakcje$Record existingRecord = null;
        Map records = (SortedMap) sortedRecords.get(accountNumber);

        boolean isOk = (records == null ? true : isDuplicate((SortedMap) sortedRecords.get(accountNumber), record));

        if (records == null) {
            // Reverse order makes getRecords return the highest keys first. Keys compare as
            // strings, so "9A" comes before "10A".
            records = new TreeMap(Collections.reverseOrder());
            sortedRecords.put(accountNumber, records);
        }
        // Kluczem jest numer noty wraz z walorem - transakcje o tym samym numerze noty na roznych walorach to rozne rekordy
        records.put(record.numerNoty + record.walor, record);

        Integer selectedAccountNumber;
        // Events go only to the account currently shown; without a window the fixed value 61 is
        // used.
        if (WindowManager.isCreated()) {
            selectedAccountNumber = WindowManager.getInstance().getContext().getAccountNumber();
        } else {
            // rachunek domyslny, gdy okno nie jest utworzone
            selectedAccountNumber = 61;
        }

        // jesli zaznaczony rachunek i przychodzaca transakcja rachunek nalezy przetworzyc do obejrzenia gui
        if (accountNumber != null && selectedAccountNumber != null && accountNumber.equals(selectedAccountNumber)) {
            // The full edition always posts type 64; Lite tells a new record (1) from a changed
            // one (2) by isOk.
            if (!Edition.isLite()) {
                // With no listener the record is still stored, just not announced.
                if (listener != null) {
                    listener.post(new Transakcje$RecordEvent(64, record));
                }
            } else {

                if (isOk) {
                    if (listener != null) {
                        // nowy rekord
                        listener.post(new Transakcje$RecordEvent(1, record));
                    }
                } else {
                    if (listener != null) {
                        // zmieniony rekord
                        listener.post(new Transakcje$RecordEvent(2, record));
                    }
                }
            }
        }

        // podczas nagrywania rekord trafia tez do listy oczekujacych
        if (recording) {
            List records2 = (List) pendingRecords.get(accountNumber);
            if (records2 == null) {
                records2 = new ArrayList();
            }
            records2.add(record);
            pendingRecords.put(accountNumber, records2);
        }
        return isOk;
    }

    public boolean addTrade(Integer accountNumber, TradeDTO trade) {
        return addRecord(accountNumber, new Transakcje$Record(trade));
    }

    public void clearRecords(Integer accountNumber) {
        sortedRecords.remove(accountNumber);
    }

    /**
     * Returns a new array in descending key order, or null when the account was never loaded or
     * has been cleared.
     */
    public Transakcje$Record[] getRecords(Integer accountNumber) {
        Map records = (Map) sortedRecords.get(accountNumber);
        if (records != null) {
            return (Transakcje$Record[]) records.values().toArray(new Transakcje$Record[records.size()]);
        }
        return null;
    }

    // Pomocnicze
    /**
     * Zwraca true jesli nie ma duplikatow, false jesli nastąpiły zmiany.
     */
    private boolean isDuplicate(SortedMap records, Transakcje$Record record) {

        // Scans every entry, so the cost grows with the account's record count.
        Set s = records.keySet();
        Iterator iter = s.iterator();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            if ((((Transakcje$Record) records.get(key)).numerNoty + ((Transakcje$Record) records.get(key)).walor)
                    .equals(record.numerNoty + record.walor)) {
                return false;
            }
        }
        return true;

    }
}
