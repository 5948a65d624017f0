/*
 * Keeps trades per account in memory. Each TradeDTO becomes a Record, stored in a per-account map
 * under its note number joined with its security name, with the largest key first. addRecord
 * stores or replaces a record. When that account is the one selected in the main window, it also
 * posts an event to the listener; the edition decides which event type is used. Between
 * startRecording and loadTrades, incoming records are also buffered, and loadTrades replays that
 * buffer after storing the loaded list, so records buffered during the load replace loaded ones
 * with the same key.
 */
package pl.telleza.epromak.professional.client.context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.epmplus.api.dto.impl.common.SecurityBaseDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.zlecenie.TradeDTO;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.utils.SecurityNames;
import pl.telleza.epromak.professional.common.memdb.ChangeEvent2;
import pl.telleza.epromak.professional.common.memdb.EventSink;

/**
 * One instance holds every account; all state lives in plain, unsynchronized maps.
 */
public class Transakcje {
    // Pola
    private transient EventSink listener;

    // Klucz jest numerem rachunku; wartoscia jest mapa rekordow wedlug numeru noty i waloru
    private Map sortedRecords = new HashMap();
    /**
     * Set only by startRecording and cleared only by loadTrades; while true, addRecord copies each
     * record into pendingRecords.
     */
    private boolean recording;

    // Rekordy dodane w trakcie nagrywania, odtwarzane po wczytaniu transakcji
    private Map pendingRecords = new HashMap();

    // Funkcjonalnosc
    public void setListener(EventSink listener) {
        this.listener = listener;
    }

    /**
     * Call before requesting the data later passed to loadTrades; otherwise nothing is buffered
     * and loadTrades has nothing to replay.
     */
    public void startRecording() {
        recording = true;
    }

    /**
     * Existing records for the account are not cleared first, so call clearRecords for a full
     * reload; trades must hold TradeDTO elements or the cast fails with ClassCastException.
     */
    public void loadTrades(Integer accountNumber, List trades) {
        // Copied before loading; while recording, addRecord keeps appending to the stored list.
        List pendings = pendingRecords.get(accountNumber) == null ? null
                : new ArrayList((List) pendingRecords.get(accountNumber));
        // Each loaded trade goes through addRecord, so it may fire events and, while recording, is
        // buffered too; that buffer is dropped below.
        for (Iterator it = trades.iterator(); it.hasNext();) {
            addTrade(accountNumber, (TradeDTO) it.next());
        }

        // Example: a buffered record keyed "100ABC" is added after the loaded one with the same
        // key, so the buffered one is what remains stored.
        if (pendings != null) {
            // kopia, bo addRecord w trakcie nagrywania dopisuje do tej samej listy
            for (Iterator it = new ArrayList(pendings).iterator(); it.hasNext();) {
                addRecord(accountNumber, (Record) it.next());
            }
        }

        // Resets the buffer of every account, not only accountNumber, and recording then ends for
        // all of them.
        pendingRecords = new HashMap();

        recording = false;
    }

    /**
     * Returns true when the account had no record with the same note-plus-security key, and false
     * when an existing one was replaced.
     */
    public boolean addRecord(Integer accountNumber, Record record) {
        Record existingRecord = null;
        Map records = (SortedMap) sortedRecords.get(accountNumber);

        // The first record for an account is always new, because isUnique runs only when the
        // account already has a map.
        boolean isNewRecord = (records == null ? true : isUnique((SortedMap) sortedRecords.get(accountNumber), record));

        if (records == null) {
            // Reverse natural String order, so getRecords lists larger keys first, for example
            // "200ABC" before "100XYZ".
            records = new TreeMap(Collections.reverseOrder());
            sortedRecords.put(accountNumber, records);
        }
        // Kluczem jest numer noty wraz z walorem - transakcje o tym samym numerze noty na roznych walorach to rozne rekordy
        records.put(record.numerNoty + record.walor, record);

        Integer selectedAccountNumber;
        // When the window exists, only its currently selected account receives events; records for
        // other accounts are stored silently.
        if (WindowManager.isCreated()) {
            selectedAccountNumber = WindowManager.getInstance().getContext().getAccountNumber();
        } else {
            // rachunek domyslny, gdy okno nie jest utworzone
            selectedAccountNumber = 61;
        }

        // jesli zaznaczony rachunek i przychodzaca transakcja rachunek nalezy przetworzyc do obejrzenia gui
        if (accountNumber != null && selectedAccountNumber != null && accountNumber.equals(selectedAccountNumber)) {
            // The full edition always posts type 64; Lite tells a new record (1) from a changed
            // one (2) by isNewRecord.
            if (!Edition.isLite()) {
                // A missing listener only skips the post; storing above and buffering below still
                // happen.
                if (listener != null) {
                    listener.post(new RecordEvent(ChangeEvent2.TYPE_DANE_PUSH, record));
                }
            } else {

                if (isNewRecord) {
                    if (listener != null) {
                        // nowy rekord
                        listener.post(new RecordEvent(ChangeEvent2.TYPE_RECORD_ADDED, record));
                    }
                } else {
                    if (listener != null) {
                        // zmieniony rekord
                        listener.post(new RecordEvent(ChangeEvent2.TYPE_RECORD_UPDATED, record));
                    }
                }
            }
        }

        // podczas nagrywania rekord trafia tez do listy oczekujacych
        if (recording) {
            // The buffer list is created lazily per account, and put is repeated harmlessly when
            // the list already exists.
            List pending = (List) pendingRecords.get(accountNumber);
            if (pending == null) {
                pending = new ArrayList();
            }
            pending.add(record);
            pendingRecords.put(accountNumber, pending);
        }
        // The result comes from isUnique, computed before the put, so it reflects the state before
        // this record was stored.
        return isNewRecord;
    }

    /**
     * Converts through Record(TradeDTO), so the result has the same meaning as in addRecord.
     */
    public boolean addTrade(Integer accountNumber, TradeDTO trade) {
        return addRecord(accountNumber, new Record(trade));
    }

    /**
     * Drops the account's map without posting any event; the next addRecord for it counts as new,
     * and any buffered records are kept.
     */
    public void clearRecords(Integer accountNumber) {
        sortedRecords.remove(accountNumber);
    }

    /**
     * Returns a new array in the map's descending key order, or null, not an empty array, for an
     * account never filled or already cleared.
     */
    public Record[] getRecords(Integer accountNumber) {
        Map records = (Map) sortedRecords.get(accountNumber);
        if (records != null) {
            return (Record[]) records.values().toArray(new Record[records.size()]);
        }
        return null;
    }

    // Pomocnicze
    /**
     * Zwraca true jesli nie ma duplikatow, false jesli nastąpiły zmiany.
     */
    private boolean isUnique(SortedMap records, Record record) {

        // Scans linearly and rebuilds note plus security from each stored record's current public
        // fields rather than reading the key, so it is O(n) per call.
        Set s = records.keySet();
        Iterator iter = s.iterator();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            if ((((Record) records.get(key)).numerNoty + ((Record) records.get(key)).walor)
                    .equals(record.numerNoty + record.walor)) {
                return false;
            }
        }
        return true;

    }

/**
 * Mutable holder for one trade, with public fields; idZlecenia is inherited from SortableRecord.
 */
public static class Record extends SortableRecord {

    public String numerNoty;
    public Date czasWprowadzenia;
    public Double kurs;
    public String walutaRozliczenia; // Waluta rozliczenia
    public Date dataRozliczenia;
    public Integer ilosc;
    public Double prowizja;
    public Double wartosc;
    public OrderSideEnum oferta;
    public Boolean otp;
    public String portfel;
    public String walor;
    public SecurityBaseDTO walorObject;
    public String rodzajZlecenia;
    public String statusZlecenia;
    public Double kursPrzewalutowania; // Kurs przewalutowania
    public Double kwotaNieoplaconaOTP; // Kwota nie opłacona OTP

    /**
     * Leaves every field null; callers fill the public fields directly.
     */
    public Record() {
    }

    public Record(TradeDTO dto) {
        numerNoty = dto.getTradeNumber();
        czasWprowadzenia = dto.getInsertionTime();
        kurs = SecurityNames.toDouble(dto.getPrice());
        dataRozliczenia = dto.getSettlementDate();
        ilosc = dto.getQuantity();
        prowizja = SecurityNames.toDouble(dto.getCommission());
        wartosc = SecurityNames.toDouble(dto.getValue());

        idZlecenia = dto.getOrderId();
        oferta = dto.getOrderSide();
        otp = dto.getDp();
        portfel = dto.getPortfolio();
        // walor holds a display name derived from the security and the portfolio, and is part of
        // the storage key; walorObject keeps the DTO security itself.
        walor = SecurityNames.getDisplayName(dto.getSecurity(), dto.getPortfolio());
        kwotaNieoplaconaOTP = SecurityNames.toDouble(dto.getUnpaidDpAmount());
        statusZlecenia = dto.getOrderStatus();
        rodzajZlecenia = dto.getOrderType();
        walorObject = dto.getSecurity();
        kursPrzewalutowania = SecurityNames.toDouble(dto.getConversionPrice());
        walutaRozliczenia = dto.getSettlementCurrency();

    }

    /**
     * Compares every field declared in Record, treating null as equal only to null; the inherited
     * idZlecenia is not compared.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        Record other = (Record) obj;
        if (czasWprowadzenia == null) {
            if (other.czasWprowadzenia != null) {
                return false;
            }
        } else if (!czasWprowadzenia.equals(other.czasWprowadzenia)) {
            return false;
        }
        if (dataRozliczenia == null) {
            if (other.dataRozliczenia != null) {
                return false;
            }
        } else if (!dataRozliczenia.equals(other.dataRozliczenia)) {
            return false;
        }
        if (ilosc == null) {
            if (other.ilosc != null) {
                return false;
            }
        } else if (!ilosc.equals(other.ilosc)) {
            return false;
        }
        if (kurs == null) {
            if (other.kurs != null) {
                return false;
            }
        } else if (!kurs.equals(other.kurs)) {
            return false;
        }
        if (kursPrzewalutowania == null) {
            if (other.kursPrzewalutowania != null) {
                return false;
            }
        } else if (!kursPrzewalutowania.equals(other.kursPrzewalutowania)) {
            return false;
        }
        if (kwotaNieoplaconaOTP == null) {
            if (other.kwotaNieoplaconaOTP != null) {
                return false;
            }
        } else if (!kwotaNieoplaconaOTP.equals(other.kwotaNieoplaconaOTP)) {
            return false;
        }
        if (numerNoty == null) {
            if (other.numerNoty != null)
                return false;
        } else if (!numerNoty.equals(other.numerNoty)) {
            return false;

        }
        // oferta is an enum, so identity comparison is enough and also covers null on either side.
        if (oferta != other.oferta) {
            return false;
        }
        if (otp == null) {
            if (other.otp != null) {
                return false;
            }
        } else if (!otp.equals(other.otp)) {
            return false;
        }
        if (portfel == null) {
            if (other.portfel != null) {
                return false;
            }
        } else if (!portfel.equals(other.portfel)) {
            return false;
        }
        if (prowizja == null) {
            if (other.prowizja != null) {
                return false;
            }
        } else if (!prowizja.equals(other.prowizja)) {
            return false;
        }
        if (rodzajZlecenia == null) {
            if (other.rodzajZlecenia != null) {
                return false;
            }
        } else if (!rodzajZlecenia.equals(other.rodzajZlecenia)) {
            return false;
        }
        if (statusZlecenia == null) {
            if (other.statusZlecenia != null)
                return false;
        } else if (!statusZlecenia.equals(other.statusZlecenia)) {
            return false;
        }
        if (walor == null) {
            if (other.walor != null) {
                return false;
            }
        } else if (!walor.equals(other.walor)) {
            return false;
        }
        if (walorObject == null) {
            if (other.walorObject != null) {
                return false;
            }
        } else if (!walorObject.equals(other.walorObject)) {
            return false;
        }
        if (wartosc == null) {
            if (other.wartosc != null) {
                return false;
            }
        } else if (!wartosc.equals(other.wartosc)) {
            return false;
        }

        if (walutaRozliczenia == null) {
            if (other.walutaRozliczenia != null)
                return false;
        } else if (!walutaRozliczenia.equals(other.walutaRozliczenia))
            return false;
        return true;
    }

    /**
     * Hashes the same fields as equals except walutaRozliczenia; because every hashed field is
     * also compared in equals, equal records always get equal hashes.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (czasWprowadzenia == null ? 0 : czasWprowadzenia.hashCode());
        result = prime * result + (dataRozliczenia == null ? 0 : dataRozliczenia.hashCode());
        result = prime * result + (ilosc == null ? 0 : ilosc.hashCode());
        result = prime * result + (kurs == null ? 0 : kurs.hashCode());
        result = prime * result + (kursPrzewalutowania == null ? 0 : kursPrzewalutowania.hashCode());
        result = prime * result + (kwotaNieoplaconaOTP == null ? 0 : kwotaNieoplaconaOTP.hashCode());
        result = prime * result + (numerNoty == null ? 0 : numerNoty.hashCode());
        result = prime * result + (oferta == null ? 0 : oferta.hashCode());
        result = prime * result + (otp == null ? 0 : otp.hashCode());
        result = prime * result + (portfel == null ? 0 : portfel.hashCode());
        result = prime * result + (prowizja == null ? 0 : prowizja.hashCode());
        result = prime * result + (rodzajZlecenia == null ? 0 : rodzajZlecenia.hashCode());
        result = prime * result + (statusZlecenia == null ? 0 : statusZlecenia.hashCode());
        result = prime * result + (walor == null ? 0 : walor.hashCode());
        result = prime * result + (walorObject == null ? 0 : walorObject.hashCode());
        result = prime * result + (wartosc == null ? 0 : wartosc.hashCode());
        return result;
    }

}

/**
 * Carries the event type and the affected Record as payload to the listener.
 */
public static class RecordEvent extends ChangeEvent2 {

    /**
     * Protected, so these events are built inside this class or by code that may reach a protected
     * member.
     */
    protected RecordEvent(int type, Record record) {
        super(type, record);
    }
}
}
