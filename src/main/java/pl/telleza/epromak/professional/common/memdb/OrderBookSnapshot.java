/*
 * Holds copies of the best lists of both sides of one instrument's book, for
 * InstrumentBook.restore to copy back. The copies are cut to the book's trimDepth when it is
 * positive. Levels are read by index, and the getBest, getLevel and maxTimeAt variants replace a
 * null level with the shared empty entry for that side.
 */
package pl.telleza.epromak.professional.common.memdb;

/** 
 * Klasa migawki systemowej ksiegi zlecen.
 */
public class OrderBookSnapshot {
    
    EntryList sideKList, sideSList;
    
    public OrderBookSnapshot() {
        this.sideKList = new EntryList();
        this.sideSList = new EntryList();
    }
    
    /** Utworzenie na bazie arkusza. */
    OrderBookSnapshot(final InstrumentBook origin) {
        this.sideKList = origin.sideK.best.copyEntryList();
        this.sideSList = origin.sideS.best.copyEntryList();
        // A depth of 0 means no limit, so the copies keep every level.
        if (origin.trimDepth > 0) {
            // Pozostawiamy tylko trimDepth poziomow
            OrderBook.trimFrom(this.sideKList, origin.trimDepth);
            OrderBook.trimFrom(this.sideSList, origin.trimDepth);
        }
    }
    
    public void clear() {
        sideKList.clear();
        sideSList.clear();
    }
    
    public BookEntry putSideK(BookEntry entry) {
        return (BookEntry)sideKList.addOrReplace(entry);
    }
    public BookEntry putSideS(BookEntry entry) {
        return (BookEntry)sideSList.addOrReplace(entry);
    }

    public EntryList getSideK() {
        // Returns the live list, so changes made through it alter this snapshot.
        return sideKList;
    }
    
    public EntryList getSideS() {
        return sideSList;
    }
    
    public BookEntry getLevelK(int i) {
        return (BookEntry)sideKList.get(i);
    }

    public BookEntry getLevelS(int i) {
        return (BookEntry)sideSList.get(i);
    }

    public BookEntry getLevel(int side, int i) {
        // Side 1 reads the K list and any other side reads the S list.
        return side == 1 ? 
            OrderBook.withDefaultK((BookEntry) sideKList.get(i)) : 
            OrderBook.withDefaultS((BookEntry) sideSList.get(i));
    }

    public BookEntry getBestK(int i) {
        return OrderBook.withDefaultK((BookEntry) sideKList.get(i));
    }

    public BookEntry getBestS(int i) {
        return OrderBook.withDefaultS((BookEntry) sideSList.get(i));
    }
    
    public long maxTimeAt(int i) {
        // A missing level counts as timestamp 0 from the placeholder, so the result is the later
        // time of the two sides.
        return Math.max(OrderBook.withDefaultK((BookEntry) sideKList.get(i)).timestamp,
                            OrderBook.withDefaultS((BookEntry) sideSList.get(i)).timestamp);
    }
}
