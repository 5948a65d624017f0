/*
 * Holds every instrument's InstrumentBook in a map keyed by ISIN and is the entry point for
 * applying market messages, flushing changes and moving books to and from snapshot streams. Order
 * messages create a book on first use and then delegate to it. PKC and limit batches are ignored
 * when empty; otherwise their depth is clamped by clampCount before it reaches the book.
 * flushStats pushes every book's pending output into a HandlerContext and hands over the change
 * counter. writeBooks and readBooks share one field order: a count and a mode flag, then for each
 * book its header fields followed by side 1 and side 2.
 */
package pl.telleza.epromak.professional.common.memdb;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import pl.telleza.epromak.professional.a.a.xdp.XdpOrderMessage230;
import pl.telleza.epromak.professional.a.a.xdp.XdpStatusMessage231;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.dbsource.HandlerContext;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Baza danych ze stanem systemu obrotu (arkusze zlecen).
 */
public class OrderBook {
    
    static final Logf log = new Logf(OrderBook.class);
    
    public final static boolean bestOffersPropagate, bestOffersEnabled;
    public static int bestOffersCount;
    /**
     * Levels a book row shows when it sets none: the configured BestOffersCount.
     */
    public final static int DEFAULT_ROWS;
    
    static {
        // BestOffersCount defaults to 5 and is clamped to 0..20, so 30 becomes 20 and -3 becomes
        // 0. A result of 0 turns bestOffersEnabled off.
        int topCount = AppProperties.getInt("BestOffersCount", 5);
        if (topCount > 20) topCount = 20;
        else if (topCount < 0) topCount = 0;
        bestOffersCount = topCount;
        DEFAULT_ROWS = topCount;
        bestOffersEnabled = bestOffersCount > 0;
        // BestOffersPropagate makes InstrumentBook.flushTo and writeBooks use best levels instead
        // of full levels.
        bestOffersPropagate = AppProperties.getBoolean("BestOffersPropagate", false);
    }
    
    // Arkusze zlecen wg kodu ISIN
    private Map books = new HashMap(1000);
    // Obsłużono kolejne wiadomości
    public int changeCount = 0;
    // Obserwator zmian w bazie
    transient EventSink listener;
    
    /**
     * Shared placeholders returned for missing levels by withDefaultK and withDefaultS. Their
     * count is 0, so their price text and kind are empty strings.
     */
    public final static BookEntry 
        nullEntryK = new BookEntry(1),
        nullEntryS = new BookEntry(2);

    public static long combine(long a, long b) {
        // b must lie in 0..0xFFFFFFFF for highPart and lowPart to recover both halves. Example:
        // combine(3, 7) gives 0x0000000300000007, whose high part is 3 and low part is 7.
        return (a << 32) | b;
    }

    public static long highPart(long combined) {
        // The unsigned shift returns the upper 32 bits without sign extension.
        return combined >>> 32;
    }

    public static long lowPart(long combined) {
        return combined & 0xFFFFFFFFL;
    }

    /** Oznaczenie strony obrotu */
    public static String sideName(int side) {
        switch (side) {
            case 1:
                return "K";
            case 2:
                return "S";
            default:
                return "";
        }
    }

    private static int clampCount(int depth) {
        // With bestOffersCount 5, both -1 and 8 give 5, -2 gives 0, and 3 stays 3. So -1 asks for
        // the maximum depth.
        if (depth == -1 || depth > bestOffersCount) {
            depth = bestOffersCount; // dla MAX depth odrzucamy za duze numery ewentulnie
        } else if (depth < 0) {
            depth = 0; // brak liczenia
        }
        return depth;
    }

    public static String priceText(int count, double price) {
        // Example: count 2 with price 0 gives PKC/PCR, and with price 12.5 gives 12.5. A count of
        // 0 gives an empty string whatever the price.
        return count <= 0 ? "" : price > 0 ? Double.toString(price) : "PKC/PCR";
    }

    public static String priceKind(int count, double price) {
        return count <= 0 ? "" : price > 0 ? "LIMIT/PEG" : "PKC/PCR";
    }

    /**
     * Tworzy obiekt poziomu w arkuszu zlecen.
     */
    public static BookEntry createEntry(byte side, double price, long timestamp) {
        // The level starts with volume 0 and count 0, so priceText and priceKind return empty
        // strings for it.
        return new BookEntry(side, price, 0, 0, timestamp, 2);
    } 

    /** Jezeli jest price==null, zmieniamy na nullEntry, inaczej zwracamy price */
    static BookEntry withDefaultK(BookEntry price) {
        return price == null ? nullEntryK : price;
    } 

    /** Jezeli jest price==null, zmieniamy na nullEntry, inaczej zwracamy price */
    static BookEntry withDefaultS(BookEntry price) {
        return price == null ? nullEntryS : price;
    } 

    static void trimFrom(final EntryList list, final int trimDepth) {
        // Removing from the end keeps the indices still to be removed valid. A list of 7 with
        // depth 5 loses indices 6 and 5, and depth 0 empties the list.
        for (int i = list.size() - 1; i >= trimDepth; i--)
            list.remove(i);
    }

    /** 
     * Oblicza liczbe arkuszy dla zadanego zbioru i zwraca wynik.
     * @param isins Zbior (filtr) isinow, ktore maja byc uwzglednione.
     * Null oznacza brak filtra.
     * @return Liczba arkuszy.
     */
    public synchronized int countMatching(final Set isins) {
        int count = 0;
        // A null filter counts every book with a non-null isin. A non-null empty set counts none,
        // which is why writeBooks passes null for an empty set.
        for (Iterator it = books.values().iterator(); it.hasNext();) {
            InstrumentBook ob = (InstrumentBook) it.next();
            if (ob != null && ob.isin != null) { 
                if (isins == null || isins.contains(ob.isin))
                    count++;
            }
        }
        return count;
    }

    public synchronized boolean hasOrders(String isin) {
        InstrumentBook book = getBook(isin);
        if (book == null)
            return false;
        // Only the full lists are checked; levels held only in the best lists do not count.
        return book.sideK.full.size() > 0 || book.sideS.full.size() > 0;
    }

    public synchronized InstrumentBook getBook(String firstProductId) {
        // Returns null for an unknown id and never creates a book.
        return (InstrumentBook)books.get(firstProductId);
    }

    private InstrumentBook getOrCreateBook(final String firstProductId, 
        final XdpOrderMessage230 msg) 
    {
        // Called only from synchronized methods. A new book takes the message's symbol index as
        // its seed and its sequence as its groupId, which setLastUpdate later matches.
        InstrumentBook book = (InstrumentBook)books.get(firstProductId);
        if (book == null) {
            book = new InstrumentBook(this, firstProductId, msg.getSymbolIndex(), msg.getSequence());
            books.put(firstProductId, book);
        }
        return book;
    }

    /** 
     * Pobiera/tworzy odpowiedni arkusz.
     */
    private InstrumentBook obtainBook(final String firstProductId,
        final ExtDataBase extDataBase, final int groupId) 
    {
        // Called only from synchronized methods. A new book takes its seed from the update's
        // source id.
        InstrumentBook book = (InstrumentBook)books.get(firstProductId);
        if (book == null) {
            book = new InstrumentBook(this, firstProductId, extDataBase.getSourceId(), groupId);
            books.put(firstProductId, book);
        }
        return book;
    }

    public synchronized void addEntry(String firstProductId, int side, final XdpOrderMessage230 msg) {
        // Archives only the given side and records the message as the book's last update.
        getOrCreateBook(firstProductId, msg).resetSide(side, msg);
        changeCount++;
    }

    public synchronized void addEntryNoPrice(String firstProductId, final XdpOrderMessage230 msg) {
        getOrCreateBook(firstProductId, msg).setLastUpdate(msg);
        changeCount++;
    }  

    public synchronized void setLastUpdate(final XdpStatusMessage231 msg) {
        // The status message's sequence selects the group, and only books created with that value
        // as groupId are updated. changeCount grows by one however many books match.
        int groupId = msg.getSequence();
        // ksiegowanie ostatniego znacznika rownolegle do wszystich arkuszy tej grupy
        for (Iterator it = books.values().iterator(); it.hasNext();) {
            InstrumentBook book = (InstrumentBook) it.next();
            if (book != null && book.groupId == groupId)
                book.setLastUpdate(msg);
        }
        changeCount++;
    }

    public synchronized void bump(int changeCount) {
        this.changeCount++;
    }

    public synchronized void addPacked(String firstProductId, int side, long scale1, 
        long scale2, long quantity, final XdpOrderMessage230 msg, int dz) 
    {
        // The two scale parts travel as one long: scale1 in the high half and scale2 in the low
        // half.
        final long scale = combine(scale1, scale2);
        getOrCreateBook(firstProductId, msg).addPacked(side, scale, quantity, msg, dz);
        changeCount++;
    }

    public synchronized void addPriced(String firstProductId, int side, long scale1, 
        long scale2, double price, long quantity, long expiryDate, 
        final XdpOrderMessage230 msg, int dz) 
    {
        final long scale = combine(scale1, scale2);
        getOrCreateBook(firstProductId, msg).addPriced(side, scale, price, quantity, expiryDate, msg, dz);
        changeCount++;
    }

    public synchronized void addPricedLimit(String firstProductId, int side, long scale1, 
        long scale2, double price, long quantity, long expiryDate, 
        final XdpOrderMessage230 msg, int dz) 
    {
        final long scale = combine(scale1, scale2);
        getOrCreateBook(firstProductId, msg).addPricedLimit(side, scale, price, quantity, expiryDate, msg, dz);
        changeCount++;
    }

    public synchronized boolean applyPkc(String firstProductId, 
        final RecordExtData extDataRecord, int groupId, int changeCount) 
    {
        // Returns false without creating a book when the batch is empty.
        if (extDataRecord.isEmpty())
            return false;
        // The last argument is a depth limit, not a counter. With bestOffersCount 5, -1 becomes 5
        // before the book trims to it.
        changeCount = clampCount(changeCount);
        return obtainBook(firstProductId, extDataRecord, groupId).applyPkcUpdate(extDataRecord, changeCount, firstProductId);
    }

    public synchronized boolean applyLimit(final String isin, 
        final BatchExtData ext, final int groupId, int changeCount) 
    {
        if (ext.isEmpty())
            return false;
        // The clamped value becomes the book's trimDepth, which later limits snapshot copies.
        changeCount = clampCount(changeCount);
        return obtainBook(isin, ext, groupId).applyLimitUpdate(ext, changeCount);
    }

    /** 
     * Pobiera kopie zawartosci arkusza (a dokladniej: poziomow), 
     * tworzac obiekt OrderBookSnapshot.
     */
    public synchronized OrderBookSnapshot snapshot(String firstProductId) {
        InstrumentBook ob = (InstrumentBook) books.get(firstProductId);
        // Returns null when no book exists for the id.
        return ob != null ? ob.snapshot() : null;
    }

    /** 
     * Przekazuje (ustawia) obiekt OrderBookSnapshot do arkusza.
     */
    public synchronized void setSnapshot(final String firstProductId, final OrderBookSnapshot snapshot) {
        InstrumentBook ob = (InstrumentBook) books.get(firstProductId);
        // An unknown id is ignored here, unlike in putSnapshot, which creates the book first.
        if (ob != null)
            ob.restore(snapshot);
    }

    public synchronized void putSnapshot(final String firstProductId, final long seed, final int groupId,
        final OrderBookSnapshot snapshot) 
    {
        InstrumentBook ob = (InstrumentBook) books.get(firstProductId);
        if (ob == null) {
            ob = new InstrumentBook(this, firstProductId, seed, groupId);
            books.put(firstProductId, ob);
        }
        ob.restore(snapshot);
    }

    public synchronized BookEntry[] bestLevels(String firstProductId, int topLevel) {
        InstrumentBook ob = (InstrumentBook) books.get(firstProductId);
        // Index 0 holds the side 1 level and index 1 the side 2 level at the same depth. Both stay
        // null for an unknown id.
        BookEntry[] pair = new BookEntry[2];
        if (ob != null) {
            pair[0] = ob.getTopK(topLevel);
            pair[1] = ob.getTopS(topLevel);
        }
        return pair;
    }

    public synchronized void flushStats(HandlerContext group) {
    	
        for (Iterator it = books.values().iterator(); it.hasNext();) {
            InstrumentBook ob = (InstrumentBook) it.next();
            if (ob == null)
                continue;
            // Books are flushed before the counter moves. changeCount is then added to the group
            // total and reset to 0.
            ob.flushTo(group);
        }

        group.changeCount += changeCount;
        changeCount = 0;
    } 

    public void setListener(EventSink l) {
        listener = l;
    }

    public synchronized void clearBook(String linkId) {
        InstrumentBook book = (InstrumentBook) this.books.get(linkId);
        // The book stays in the map with its sides reset, so later messages reuse it.
        if (book != null)
            book.clearSides();
    }
    
    public synchronized String[] bookKeys() {
        String[] keys = new String[books.size()];
        // The array is a copy of the keys, taken under the lock.
        return (String[]) books.keySet().toArray(keys);
    }

    public synchronized void writeBook(
        final SnapshotWriter out, boolean mbo, InstrumentBook ob) throws IOException
    {
        // readBook expects these three header fields in this order, before side 1 and then side 2.
        out.writeFields(ob.isin, FieldCodec.formatLong(ob.seed), FieldCodec.formatInt(ob.groupId));
        // mbo writes only the best lists; otherwise each side writes its full state. readBook must
        // read with the same flag.
        if (mbo) {
            ob.sideK.writeBest(out);
            ob.sideS.writeBest(out);
        } else {
            ob.sideK.writeAll(out);
            ob.sideS.writeAll(out);
        }
    }

    public static void readBook(
        final SnapshotReader in, final HandlerContext ctx, final Map bestOffers, 
        final OrderBook obds, boolean mbo) throws IOException
    {
        in.readChecked(3);
        String isin = in.getString(0);
        long storedScale = in.getLong(1);
        int storedGroup = in.getInt(2);
        Integer offersCount = (Integer) bestOffers.get(isin);
        // An ISIN missing from bestOffers gets depth 0, which clampCount leaves at 0.
        int trim = offersCount == null ? 0 : offersCount.intValue(); 
        // A new book is always built and stored under the ISIN, replacing any book already there.
        // readBook takes no lock on obds.
        InstrumentBook ob = new InstrumentBook(obds, isin, storedScale, storedGroup);
        trim = clampCount(trim);
        if (mbo) {
            ob.sideK.readBest(in, trim);
            ob.sideS.readBest(in, trim);
        } else {
            ob.sideK.readState(in, ctx, trim);
            ob.sideS.readState(in, ctx, trim);
        }
        obds.books.put(isin, ob);
    }

    /** Dla wielu aktywow */
    public synchronized void writeBooks(SnapshotWriter out, Set isins) throws IOException {
        // Best-only output is used only for the STREAM format with BestOffersPropagate on. The
        // flag is written so readBooks picks the matching reader.
        boolean mbo = (out.format == SerializeSnapshotEnum.STREAM && bestOffersPropagate);
        // The count must equal the number of books written below, because readBooks reads exactly
        // that many.
        out.writeFields(FieldCodec.formatInt(countMatching(isins == null || isins.isEmpty() ? null : isins)), 
            FieldCodec.formatBoolean(mbo));
        if (isins == null || isins.isEmpty()) {
            // Wszystkie arkusze
            for (Iterator it = books.values().iterator(); it.hasNext();) {
                InstrumentBook ob = (InstrumentBook) it.next();
                if (ob == null || ob.isin == null)
                    continue;
                writeBook(out, mbo, ob);
            }
        } else {
            // Tylko arkusze z zadanego zbioru
            for (Iterator it = isins.iterator(); it.hasNext();) {
                // ISINs in the filter that have no book are skipped, and countMatching leaves them
                // out too.
                InstrumentBook ob = (InstrumentBook) books.get((String) it.next());
                if (ob == null || ob.isin == null)
                    continue;
                writeBook(out, mbo, ob);
            }
        }
    }
    
    /** 
     * Utworzenie calej bazy arkuszy ze strumienia.
     */
    public static OrderBook readBooks(final SnapshotReader in, final HandlerContext ctx, final Map bestOffers) 
        throws IOException  
    {
        // The result is a new OrderBook with no listener; bestOffers maps each ISIN to a depth.
        final OrderBook book = new OrderBook();
        in.setSectionName("ArkuszZlecen");
        in.readChecked(2);
        int bookCount = in.getInt(0);
        boolean mbo = in.getBoolean(1);
        for (int i = 0; i < bookCount; i++) {
            readBook(in, ctx, bestOffers, book, mbo);
        }
        return book;
    }
    
    /** Nalozyc nowy rekord-arkusik do bazy. */
    public synchronized void mergeBooks(final Map obBooks) {
        if (obBooks != null) {
            for (Iterator iter = obBooks.keySet().iterator(); iter.hasNext();) {
                final String key = (String) iter.next();
                final InstrumentBook newBook = (InstrumentBook) obBooks.get(key);
                InstrumentBook ob;
                // Creates the target book when needed, using the incoming book's source id and
                // groupId.
                if (newBook.limitBook != null)
                    ob = obtainBook(key, newBook.limitBook, newBook.groupId); 
                else
                    ob = obtainBook(key, newBook.pkcBook, newBook.groupId); 
                // Przepisywanie pól
                ob.lastUpdate = newBook.lastUpdate;
                // The incoming Side objects are assigned by reference, so both books share them
                // afterwards. An existing book keeps its own seed, trimDepth and batch buffers.
                ob.name = newBook.name;
                ob.sideK = newBook.sideK;
                ob.sideS = newBook.sideS;
            }
        }
    }
    
    public synchronized Map getBooks() {
        // Returns the live map, not a copy, so callers see and can change the books directly.
        return books;
    }
    
}
