/*
 * Keeps the order book of one instrument as two Side objects, sideK for side 1 and sideS for side
 * 2, and applies XDP order messages and PKC or limit batch updates to them. Each update lands in a
 * side's full or best list. flushTo later turns pending side changes into outgoing messages
 * through the reusable limitBook or pkcBook buffer; OrderBook.bestOffersPropagate chooses which
 * one. Snapshots copy and restore only the best lists, and every method that reads or changes the
 * sides is synchronized on the book.
 */
package pl.telleza.epromak.professional.common.memdb;

import pl.telleza.epromak.professional.common.dbsource.HandlerContext;
import pl.telleza.epromak.professional.a.a.xdp.XdpOrderMessage230;
import pl.telleza.epromak.professional.xdp.XdpMsg;

public class InstrumentBook {
    
    public String name;
    /** Kod ISIN instrumentu */
    public final String isin;
    /**
     * Passed to both batch buffers and written with the book by OrderBook.writeBook.
     */
    public final long seed;
    /**
     * OrderBook.setLastUpdate uses this value to match status messages to books.
     */
    public final int groupId;
    /** Dwie listy - zakup (K) i sprzedaz (S). */
    public Side sideK, sideS;
    /** Liczba pozostawianych poziomow (0 - bez przycinania) */
    public int trimDepth; 

    /**
     * Ostatnia wiadomosc XDP dotyczaca arkusza.
     */
    public XdpMsg lastUpdate;
    
    public final BatchExtData limitBook;
    public final RecordExtData pkcBook;
    
    /**
     * Its listener receives notifyStatus events. The listener is looked up on each call, so one
     * set later is still used.
     */
    final OrderBook owner;
    
    public InstrumentBook(final OrderBook owner, final String isin,
                   final long seed, final int groupId) 
    {
        this.owner = owner;
        this.isin = isin;
        this.seed = seed;
        this.groupId = groupId;
        this.limitBook = new BatchExtData(seed);
        this.pkcBook = new RecordExtData(seed);
        this.sideK = new Side(1);
        this.sideS = new Side(2);
    }
    
    /**
     * Posts only when the owner has a listener and always returns true. It does not lock the book.
     */
    public boolean notifyStatus(int eventCode) {
        // powiadomienie obserwatora o zmianie arkusza
        if (owner.listener != null)
            owner.listener.post(new StatusNotification(eventCode, this.isin));
        return true;
    }
    
    private Side sideFor(int side) {
        // Any side code other than 1 selects sideS.
        return side == 1 ? sideK : sideS;
    }
    
    final synchronized void clearSides() {
        sideK.reset();
        sideS.reset();
    }
    
    /** Ustawia ostatnia wiadomosc i archiwizuje obie strony. */
    public synchronized void setLastUpdate(final XdpMsg xdp) {
        this.lastUpdate = xdp;
        sideK.archive();
        sideS.archive();
    }
    
    /** Ustawia ostatnia wiadomosc i archiwizuje wskazana strone. */
    public synchronized void resetSide(int side, XdpMsg xdp) {
        this.lastUpdate = xdp;
        sideFor(side).archive();
    }
    
    private boolean hasData() {
        return sideK.hasPendingChanges() || sideS.hasPendingChanges();
    }
    
    /**
     * Rozpatrzenie wszystkich stron -- podac cale odpowiedzi.
     */
    public synchronized void flushTo(final HandlerContext ctx) {
        // Returns before any rebuild when neither side has pending changes, so an idle book adds
        // nothing to ctx.
        if (!hasData())
            return;
        // Both sides are rebuilt first, so the output below reflects the latest limits.
        sideK.rebuildFromLimits(ctx.server);
        sideS.rebuildFromLimits(ctx.server);

        if (OrderBook.bestOffersPropagate)
        {    
            // The buffer is cleared before and after, so it holds only what the two sides add
            // during this flush and is empty between flushes.
            limitBook.clear();
            sideK.sendBest(this);
            sideS.sendBest(this);
            if (!limitBook.isEmpty()) {
                ctx.addMessages(limitBook.toChunks(lastUpdate));
            }
            // position grows by the number of entries sent; it adds zero when the buffer stayed
            // empty.
            ctx.position += limitBook.size();
            limitBook.clear();
        }
        else
        {
            // Follows the same clear, send, count and clear sequence as above, but with full
            // levels and record chunks.
            pkcBook.clear();
            sideK.sendFull(this);
            sideS.sendFull(this);
            if (!pkcBook.isEmpty()) {
                ctx.addMessages(pkcBook.toChunkRecords(lastUpdate));
            }
            ctx.position += pkcBook.size();
            pkcBook.clear();
        }
    }
    
    /** Stosuje aktualizacje PKC. */
    public synchronized boolean applyPkcUpdate(final RecordExtData pkcUpdate, 
                                  final int trimDepth, final String isin) 
    {
        // An empty update changes nothing and sends no notification.
        if (pkcUpdate.isEmpty())
            return false;
        // oczyszczenie stron
        if (pkcUpdate.getFlag(1))
            sideK.clearFull();
        if (pkcUpdate.getFlag(2))
            sideS.clearFull();
        // aktualizacja wskazywanych poziomow
        for (int i = 0, count = pkcUpdate.size(); i < count; i++) {
            final BookEntry price = pkcUpdate.get(i);
            // jezeli price.count == 0, to usun
            if (price.count > 0) {
                // Each entry goes to the side named by its own side field, so one batch can update
                // both sides.
                sideFor(price.side).full.addOrReplace(price);
            } else {
                sideFor(price.side).full.remove(price);
            }
        }
        // przycinanie nadmiarowych poziomow
        Side.trim(sideK, trimDepth);
        // Trimming runs after all inserts, so the depth limit applies to the final lists.
        // notifyStatus(2) then fires for every non-empty update.
        Side.trim(sideS, trimDepth);
        notifyStatus(2);
        return true;
    }
    
    /** Stosuje limit. */
    public synchronized boolean applyLimitUpdate(final BatchExtData limitUpdate, final int trimDepth)
    {
        if (limitUpdate.isEmpty())
            return false;
        // oczyszczanie stron
        if (limitUpdate.getFlag(1))
            sideK.clearFull();
        if (limitUpdate.getFlag(2))
            sideS.clearFull();
        // aktualizacja wskazywanych poziomow
        for (int i = 0, count = limitUpdate.size(); i < count; i++) {
            final BookEntry price = limitUpdate.get(i);
            // jezeli price.count == 0, to usun
            if (price.count > 0) {
                sideFor(price.side).best.addOrReplace(price);
            } else {
                sideFor(price.side).best.remove(price);
            }
        }
        // przycinanie do liczby poziomow z aktualizacji
        OrderBook.trimFrom(sideK.best, limitUpdate.getLevel(1));
        OrderBook.trimFrom(sideS.best, limitUpdate.getLevel(2));
        // OrderBookSnapshot later uses the stored depth to cut its copies. Only a positive depth
        // notifies the listener.
        this.trimDepth = trimDepth;
        if (trimDepth > 0)
            notifyStatus(2);
        return true;
    }
    
    @Override
    public synchronized String toString() {
        return String.format("ArkuszZlecen [isin=%s, nazwa=%s, sideK=%s, sideS=%s]",
            isin, name, sideK, sideS);
    }
    
    public synchronized BookEntry[] getSideLevels(int side) {
        // Reads the full levels, not the best list; any code other than 1 reads sideS.
        return sideFor(side).getFull();
    }
    
    public synchronized BookEntry[] getLevelsK() {
        return getSideLevels(1);
    }

    public synchronized BookEntry[] getLevelsS() {
        return getSideLevels(2);
    }
    
    /* Poziomy  "best" */
    
    /** Pobiera aktualny stan arkusza. */
    public synchronized OrderBookSnapshot snapshot() {
        return new OrderBookSnapshot(this);
    }
    
    /** Przywraca (ustawia) stanu arkusza. */
    public synchronized void restore(final OrderBookSnapshot bs) {
        // The book takes copies of the snapshot lists rather than the lists themselves.
        sideK.best = bs.sideKList.copyEntryList();
        // Only the two best lists are replaced; full lists, trimDepth and lastUpdate keep their
        // values.
        sideS.best = bs.sideSList.copyEntryList();
    }

    public synchronized BookEntry getTopK(int i) {
        return (BookEntry) sideK.best.get(i);
    }
    public synchronized BookEntry getTopS(int i) {
        return (BookEntry) sideS.best.get(i);
    }
    
    /* Limity */
    
    /** Dodaje limit do arkusza. */
    final synchronized void addPacked(
            int side, long scale, long quantity, XdpOrderMessage230 messageSrc, int recentChanges
    ) {
        // Packed limits carry no price, so 0.0 is stored. The level's time comes from the message,
        // not from a separate argument.
        lastUpdate = messageSrc;
        sideFor(side).setLimit(scale, 0.0, quantity, messageSrc.getTime(), recentChanges);
    }
    
    /** Dodaje limit do arkusza. */
    final synchronized void addPriced(
            int side, long scale, double price, long quantity, long upd, 
            XdpOrderMessage230 messageSrc, int recentChanges 
    ) {
        lastUpdate = messageSrc;
        // upd becomes the level's time; OrderBook passes its expiryDate argument here.
        sideFor(side).setLimit(scale, price, quantity, upd, recentChanges);
    }

    /** Dodaje limit do arkusza. */
    final synchronized void addPricedLimit(
            int side, long scale, double price, long quantity, long upd, 
            XdpOrderMessage230 messageSrc, int recentChanges
    ) {
        lastUpdate = messageSrc;
        sideFor(side).setLimit(scale, price, quantity, upd, recentChanges);
    }
}
