/*
 * Indexes instruments in two concurrent maps, one by symbol and one by an "underlyingCode_type"
 * key used for feed-message lookups. addInstrument posts CacheEvents to an optional listener: 1
 * for a new symbol, 2 for a replaced one, and 68 on notifyReload. write and read store a count
 * line followed by one Instrument2 row per entry; read can drop rows when the EnableFilter
 * property is set. applyFilter asks a permissions object for a level per instrument and removes
 * denied instruments from both maps.
 */
package pl.telleza.epromak.professional.common.memdb;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.common.common.util.LookupTables;
import pl.telleza.epromak.professional.common.symbols.ServiceIds;

public class InstrumentRegistry {
    /**
     * Read once, when the class is loaded; defaults to false.
     */
    private static boolean filterEnabled = AppProperties.getBoolean("EnableFilter", false);
    /**
     * Keyed by symbol. ConcurrentHashMap rejects null keys and values, so adding a null symbol or
     * instrument throws NullPointerException.
     */
    private Map instrumentsByName = new ConcurrentHashMap(800);
    private Map instrumentsByKey = new ConcurrentHashMap(800);
    /**
     * When null, no events are posted.
     */
    private transient EventSink listener;

    public synchronized Instrument2 getInstrument(String symbol) {
        return (Instrument2) instrumentsByName.get(symbol);
    }

    public synchronized Instrument2 getInstrumentByKey(String code, int type) {
        return (Instrument2) instrumentsByKey.get(buildKeyFromCode(code, type));
    }

    /**
     * Returns the map's live values view, not a copy; iterating it outside the lock is weakly
     * consistent and may see later changes.
     */
    public synchronized Collection getInstruments() {
        return instrumentsByName.values();
    }

    public synchronized List findByType(int instrumentType) {
        List result = new ArrayList();
        for (Instrument2 candidate : (Collection<Instrument2>) instrumentsByName.values()) {
            if (candidate.type == instrumentType) {
                result.add(candidate);
            }
        }
        return result;
    }

    /**
     * Returns true when the symbol had no previous entry. The key map is updated only when
     * underlyingCode is not null, and the last instrument added with a given code and type owns
     * that key. Events are posted while the lock is held.
     */
    public synchronized boolean addInstrument(String symbol, Instrument2 instrument) {
        boolean isNew = instrumentsByName.put(symbol, instrument) == null;
        if (instrument.underlyingCode != null) {
            instrumentsByKey.put(buildKeyFromCode(instrument.underlyingCode, instrument.type), instrument);
        }
        if (isNew) {
            if (listener != null) {
                listener.post(new CacheEvent(1, symbol));
            }
        } else if (listener != null) {
            listener.post(new CacheEvent(2, symbol));
        }

        return isNew;
    }

    public void notifyReload() {
        if (listener != null) {
            listener.post(new CacheEvent(68, null));
        }
    }

    /**
     * A null array returns every key. Otherwise a symbol matches when its groupName, or groupName
     * and displayName joined by "_", is in the array; for example "X_Y" matches an instrument with
     * groupName "X" and displayName "Y".
     */
    public synchronized List filterKeysByNames(String[] names) {
        List result = new ArrayList(1000);
        if (names == null) {
            for (String name : (Set<String>) instrumentsByName.keySet()) {
                if (name != null) {
                    result.add(name);
                }
            }
        } else {
            Map nameSet = new HashMap(names.length);
            for (int i = 0; i < names.length; i++) {
                nameSet.put(names[i], names[i]);
            }
            for (Map.Entry entry : (Set<Map.Entry>) instrumentsByName.entrySet()) {
                String key = (String) entry.getKey();
                Instrument2 inst = (Instrument2) entry.getValue();
                if (nameSet.containsKey(inst.groupName) || nameSet.containsKey(buildKey(inst.groupName, inst.displayName))) {
                    result.add(key);
                }
            }
        }
        return result;
    }

    /**
     * A null list makes the HashSet constructor throw NullPointerException, so null does not mean
     * all keys here, unlike filterKeysBySet.
     */
    public synchronized List filterKeysByList(List names) {
        return filterKeysBySet(new HashSet(names));
    }

    /**
     * A null set returns every key; otherwise only displayName is matched.
     */
    public synchronized List filterKeysBySet(Set names) {
        List result = new ArrayList(1000);
        if (names == null) {
            for (String key : (Set<String>) instrumentsByName.keySet()) {
                if (key != null) {
                    result.add(key);
                }
            }
        } else {
            Map nameSet = new HashMap(names.size());
            for (String alias : (Set<String>) names) {
                nameSet.put(alias, alias);
            }
            for (Map.Entry entry : (Set<Map.Entry>) instrumentsByName.entrySet()) {
                String key = (String) entry.getKey();
                Instrument2 inst = (Instrument2) entry.getValue();
                if (nameSet.containsKey(inst.displayName)) {
                    result.add(key);
                }
            }
        }
        return result;
    }

    public synchronized int count() {
        return instrumentsByName.size();
    }

    public synchronized void setListener(EventSink sink) {
        this.listener = sink;
    }

    public synchronized void write(SnapshotWriter writer, Set filter) throws IOException {
        // The rows are counted first because the count line comes before them. Holding the lock
        // across both passes keeps synchronized mutators from changing the count in between.
        int rows = 0;
        for (Object key : instrumentsByName.keySet()) {
            if (filter == null || filter.contains(key)) {
                rows++;
            }
        }
        writer.writeFields(FieldCodec.formatInt(rows));
        for (Map.Entry entry : (Set<Map.Entry>) instrumentsByName.entrySet()) {
            if (filter != null && !filter.contains(entry.getKey())) {
                continue;
            }
            ((Instrument2) entry.getValue()).write(writer, (String) entry.getKey());
        }
    }

    /**
     * The count is taken before filtering, so filtered rows are still consumed. A later row with
     * the same symbol replaces an earlier one.
     */
    public static InstrumentRegistry read(SnapshotReader reader) throws IOException {
        InstrumentRegistry registry = new InstrumentRegistry();
        reader.setSectionName("Instrumenty");
        reader.readChecked(1);
        int count = reader.getNonNegativeInt(0);
        for (int i = 0; i < count; i++) {
            reader.readChecked(42);
            Instrument2 instrument = new Instrument2();

            instrument.symbol = reader.getString(0);
            instrument.shortName = reader.getString(1);
            instrument.code = reader.getString(2);
            instrument.underlyingCode = reader.getString(3);
            instrument.exchangeCode = reader.getString(4);
            instrument.marketCode = reader.getString(5);
            instrument.groupName = reader.getString(6);
            instrument.lastUpdate = DateTime.shiftToHour(reader.getNonNegativeLong(7));
            instrument.currency = reader.getString(8);
            instrument.tickSize = reader.getNonNegativeDouble(9);
            instrument.decimals = reader.getNonNegativeInt(10);
            instrument.type = reader.getNonNegativeInt(11);
            instrument.status = reader.getNonNegativeInt(12);
            instrument.displayName = reader.getString(13);
            instrument.minValue = reader.getDecimal(14);
            instrument.minQty = reader.getLong(15);
            instrument.maxQty = reader.getLong(16);
            instrument.tradingSession = reader.getString(17);
            instrument.description = reader.getString(18);

            instrument.nominal = reader.getDecimal(19);
            instrument.issuer = reader.getString(20);
            instrument.industry = reader.getString(21);
            instrument.sector = reader.getString(22);
            instrument.country = reader.getString(23);
            instrument.indexName = reader.getString(24);
            instrument.category = reader.getString(25);
            instrument.subcategory = reader.getString(26);
            instrument.tag = reader.getString(27);
            instrument.note = reader.getString(28);

            instrument.reference = reader.getString(29);
            instrument.source = reader.getString(30);
            instrument.label = reader.getString(31);
            instrument.volume = reader.getLong(32);
            instrument.venue = reader.getString(33);
            instrument.price = reader.getDecimal(34);
            instrument.trader = reader.getString(35);
            instrument.region = reader.getString(36);
            instrument.comment = reader.getString(37);
            instrument.turnover = reader.getLong(38);

            instrument.priceUnit = reader.getString(39);
            instrument.externalId = reader.getString(40);
            instrument.extra = reader.getString(41);

            // With EnableFilter set, a row is kept only if its code is a key in
            // LookupTables.getMarketCodes() or its type is ServiceIds.dbsourceSvcId.
            if (filterEnabled && !LookupTables.getMarketCodes().containsKey(instrument.code)
                    && instrument.type != ServiceIds.dbsourceSvcId) {
                continue;
            }
            registry.instrumentsByName.put(instrument.symbol, instrument);
            if (instrument.underlyingCode != null) {
                registry.instrumentsByKey.put(buildKeyFromCode(instrument.underlyingCode, instrument.type), instrument);
            }
        }
        return registry;
    }

    /**
     * Deep-copies every instrument and rebuilds the key map from the copies, so both maps of the
     * clone point at the same new objects. The listener is not carried over.
     */
    public synchronized InstrumentRegistry copy() {
        InstrumentRegistry clone = new InstrumentRegistry();
        for (Map.Entry entry : (Set<Map.Entry>) instrumentsByName.entrySet()) {
            String key = (String) entry.getKey();
            Instrument2 original = ((Instrument2) entry.getValue()).copy();
            clone.instrumentsByName.put(key, original);
            if (original.underlyingCode != null) {
                clone.instrumentsByKey.put(buildKeyFromCode(original.underlyingCode, original.type), original);
            }
        }
        return clone;
    }

    /**
     * Keeps instruments with level -1 or any positive level and removes those with 0 or -2 and
     * below from both maps through the iterator. The returned unmodifiable map still lists the
     * level of every symbol checked, removed ones included; for example, levels {A: 1, B: 0} leave
     * only A and return both.
     */
    public synchronized Map applyFilter(OfferPermissions permissions) {
        Map result = new HashMap(instrumentsByName.size());
        Iterator it = instrumentsByName.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String key = (String) entry.getKey();
            int level = permissions.getLevel(key, ((Instrument2) entry.getValue()).groupName);
            result.put(key, level);
            if (level == 0 || level <= -2) {
                instrumentsByKey.remove(buildKeyFromCode(((Instrument2) entry.getValue()).underlyingCode,
                        ((Instrument2) entry.getValue()).type));
                it.remove();
            }
        }

        return Collections.unmodifiableMap(result);
    }

    /**
     * For example, ("ABC", 3) gives "ABC_3". String concatenation turns a null code into "null_3".
     */
    public static String buildKeyFromCode(String underlyingCode, int type) {
        return buildKey(underlyingCode, String.valueOf(type));
    }

    public static String buildKey(String prefix, String suffix) {
        return prefix + "_" + suffix;
    }

    /**
     * Unsynchronized entry point; the lock is taken inside getInstrument.
     */
    public Instrument2 findInstrument(String symbol) {
        return getInstrument(symbol);
    }

    /**
     * Looks an instrument up by the key of the feed messages: symbol index text and service id.
     */
    public Instrument2 findInstrument(String code, int type) {
        return getInstrumentByKey(code, type);
    }

}
