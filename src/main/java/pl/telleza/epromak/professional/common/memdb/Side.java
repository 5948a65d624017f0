/*
 * Maintains one side of an instrument's order book: individual limits keyed by id, aggregated
 * price levels in full, and the top levels in best. setLimit and refreshLimit queue changed limits
 * in dirtyLimits, and rebuildFromLimits turns them into per-price entries in pending. sendBest or
 * sendFull then merges pending into full, appends changed entries to the instrument's limitBook or
 * pkcBook, and clears pending and dirty. writeAll, readState, writeBest and readBest save and
 * restore the lists as five-field records.
 */
package pl.telleza.epromak.professional.common.memdb;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import pl.telleza.epromak.professional.common.dbsource.HandlerContext;

public class Side
{
    public int sideId;
    public EntryList full;
    public EntryList best;
    /**
     * Price levels awaiting a send, keyed by price as a boxed Double; rebuilt by rebuildFromLimits
     * and emptied by either send method.
     */
    public HashMap pending;
    /**
     * Set by archive when full had entries; the next send passes it on as the side flag and then
     * clears it.
     */
    public boolean dirty = false;
    public Map limits;
    /**
     * Limits changed since the last rebuild, keyed like limits. A record with zero volume removes
     * its limit when applied.
     */
    public Map dirtyLimits;
    
    Side(int sideId) {
        this.sideId = sideId;
        this.full = new EntryList();
        this.best = new EntryList();
        this.pending = new HashMap();
        this.limits = new ConcurrentHashMap();
        this.dirtyLimits = new ConcurrentHashMap();
    }
    
    final void reset() {
        this.full.clear();
        this.best.clear();
        this.pending.clear();
        this.dirty = false;
        this.limits.clear();
        this.dirtyLimits.clear();
    }
    
    /**
     * Unlike reset, this marks the side dirty if levels existed, so the next send reports the
     * clearing through the flag even when pending is empty.
     */
    final void archive() {
        if (this.full.size() > 0) {
            this.dirty = true;
        }
        this.full.clear();
        this.best.clear();
        this.limits.clear();
        this.pending.clear();
        this.dirtyLimits.clear();
    }
    
    public BookEntry[] getFull() {
        return (BookEntry[])this.full.toArray();
    }
    
    void sendBest(final InstrumentBook iBook) {
        // With no changes, only the level is refreshed: the visible depth, at most
        // bestOffersCount.
        if (this.pending.isEmpty() && !this.dirty) {
            final int size = Math.min(OrderBook.bestOffersCount, this.full.size());
            iBook.limitBook.setLevel(this.sideId, size);
            return;
        }
        iBook.limitBook.setFlag(this.sideId, this.dirty);
        for (final BookEntry be : (Collection<BookEntry>)this.pending.values()) {
            // Negative totals are logged and kept out of full and best.
            if (be.count < 0 || be.volume < 0L) {
                OrderBook.log.error("applySendBest(pw=%d): Ujemne agCnt lub agVol dla limitu (%s).", iBook.seed, be);
            }
            else if (be.count > 0) {
                this.full.addOrReplace(be);
            }
            else {
                // A level whose count reached zero leaves full, and it is emitted as a change only
                // if it was present in best.
                this.full.remove(be);
                if (this.best.remove(be) == null) {
                    continue;
                }
                iBook.limitBook.add(be);
            }
        }
        int size = Math.min(OrderBook.bestOffersCount, this.full.size());
        iBook.limitBook.setLevel(this.sideId, size);
        // Emits each top entry for which best.addOrReplace returns something other than that same
        // object; best is then trimmed to the new depth.
        for (int i = 0; i < size; ++i) {
            final BookEntry be = (BookEntry)this.full.get(i);
            if (this.best.addOrReplace(be) != be) {
                iBook.limitBook.add(be);
            }
        }
        OrderBook.trimFrom(this.best, size);
        this.pending.clear();
        this.dirty = false;
    }
    
    void sendFull(final InstrumentBook iBook) {
        if (this.pending.isEmpty() && !this.dirty) {
            return;
        }
        iBook.pkcBook.setFlag(this.sideId, this.dirty);
        // Unlike sendBest, every valid pending entry is emitted, both updated and removed levels,
        // with no depth limit.
        for (final BookEntry be : (Collection<BookEntry>)this.pending.values()) {
            if (be.count < 0 || be.volume < 0L) {
                OrderBook.log.error("applySendFull(pw=%d): Ujemne agCnt lub agVol dla limitu (%s).", iBook.seed, be);
            }
            else {
                if (be.count > 0) {
                    this.full.addOrReplace(be);
                }
                else {
                    this.full.remove(be);
                }
                iBook.pkcBook.add(be);
            }
        }
        this.pending.clear();
        this.dirty = false;
    }
    
    /**
     * Looks at queued limits and the dirty flag, not at pending.
     */
    final boolean hasPendingChanges() {
        return !this.dirtyLimits.isEmpty() || this.dirty;
    }
    
    /**
     * Keeps the first depth levels of the full list; depth 0 means no trimming.
     */
    static void trim(final Side side, final int depth) {
        if (depth > 0) {
            OrderBook.trimFrom(side.full, depth);
        }
    }
    
    final void clearFull() {
        this.full.clear();
        this.best.clear();
    }
    
    /**
     * Refills best with the first deep entries of full, or all of them when full is shorter.
     */
    void rebuildBest(final int deep) {
        this.best.clear();
        for (int size = Math.min(deep, this.full.size()), i = 0; i < size; ++i) {
            this.best.insert(i, this.full.get(i));
        }
    }
    
    @Override
    public String toString() {
        return String.format("Side(%s) full=[%s] best=[%s]", OrderBook.sideName(this.sideId), this.full, this.best);
    }
    
    private void writeLimit(final SnapshotWriter w, final QuoteRecord itRte) throws IOException {
        w.writeFields(FieldCodec.formatLong(itRte.key), FieldCodec.formatDouble(itRte.price), FieldCodec.formatLong(itRte.volume), FieldCodec.formatLong(itRte.time), FieldCodec.formatInt(itRte.scale));
    }
    
    private QuoteRecord readLimit(final SnapshotReader r) throws IOException {
        r.readChecked(5);
        final long limitId = r.getLong(0);
        final double limitPrice = r.getDouble(1);
        final long limitVolume = r.getLong(2);
        final long limitTime = r.getLong(3);
        final int limitScale = r.getInt(4);
        return new QuoteRecord(limitId, limitPrice, limitVolume, limitTime, limitScale);
    }
    
    private void writeItem(final SnapshotWriter w, final BookEntry itBe) throws IOException {
        w.writeFields(FieldCodec.formatDouble(itBe.price), FieldCodec.formatLong(itBe.volume), FieldCodec.formatInt(itBe.count), FieldCodec.formatLong(itBe.timestamp), FieldCodec.formatInt(itBe.scale));
    }
    
    private BookEntry readItem(final SnapshotReader r) {
        final double price = r.getDouble(0);
        final long volume = r.getLong(1);
        final int count = r.getInt(2);
        final long timestamp = r.getLong(3);
        final int scale = r.getInt(4);
        return new BookEntry((byte)this.sideId, price, volume, count, timestamp, scale);
    }
    
    private BookEntry readPrefixedItem(final SnapshotReader r) throws IOException {
        r.readChecked(5);
        return this.readItem(r);
    }
    
    /**
     * Layout: one record with the full and limit counts, then one price, volume, count, timestamp,
     * scale record per full entry, then one key, price, volume, time, scale record per limit.
     * readState reads them back in the same order.
     */
    void writeAll(final SnapshotWriter w) throws IOException {
        final int full = this.full.size();
        final int limits = this.limits.size();
        w.writeFields(FieldCodec.formatInt(full), FieldCodec.formatInt(limits));
        for (int i = 0; i < full; ++i) {
            this.writeItem(w, (BookEntry)this.full.get(i));
        }
        if (limits > 0) {
            for (final QuoteRecord lim : (Collection<QuoteRecord>)this.limits.values()) {
                this.writeLimit(w, lim);
            }
        }
    }
    
    /**
     * Reads every record the header counts, so the reader ends after this section, but keeps only
     * the first deep entries in best.
     */
    void readBest(final SnapshotReader r, final int deep) throws IOException {
        r.readChecked(1);
        final int size = r.getInt(0);
        for (int i = 0; i < size; ++i) {
            r.readChecked(5);
            if (i < deep) {
                final BookEntry item = this.readItem(r);
                this.best.add(item);
            }
        }
    }
    
    void writeBest(final SnapshotWriter w) throws IOException {
        final int best = this.best.size();
        w.writeFields(FieldCodec.formatInt(best));
        for (int i = 0; i < best; ++i) {
            this.writeItem(w, (BookEntry)this.best.get(i));
        }
    }
    
    void readState(final SnapshotReader r, final HandlerContext ctx, final int desiredDepth) throws IOException {
        r.readChecked(2);
        final int fullSize = r.getInt(0);
        final int limitsSize = r.getInt(1);
        // A server keeps bestOffersCount levels in best whatever desiredDepth is; other contexts
        // use the requested depth.
        final int readDepth = ctx.server ? OrderBook.bestOffersCount : desiredDepth;
        for (int i = 0; i < fullSize; ++i) {
            final BookEntry item = this.readPrefixedItem(r);
            this.full.add(item);
            if (i < readDepth) {
                this.best.add(item);
            }
        }
        for (int i = 0; i < limitsSize; ++i) {
            final QuoteRecord lim = this.readLimit(r);
            this.limits.put(lim.key, lim);
        }
    }
    
    /**
     * Queues the limit for removal, since applyLimit treats a dirty record with zero volume as a
     * deletion. If the key is not a current limit, any queued change for it is dropped instead.
     */
    void refreshLimit(final long key, final long now, final int scale) {
        QuoteRecord dirtyLim = null;
        if (this.limits.get(key) == null) {
            this.dirtyLimits.remove(key);
        }
        else if ((dirtyLim = (QuoteRecord)this.dirtyLimits.get(key)) != null) {
            dirtyLim.price = 0.0;
            dirtyLim.volume = 0L;
            dirtyLim.time = now;
        }
        else {
            this.dirtyLimits.put(key, new QuoteRecord(key, 0.0, 0L, now, scale));
        }
    }
    
    /**
     * Repeated calls for one key before a rebuild overwrite a single dirty record, so only the
     * last values are applied.
     */
    final void setLimit(final long key, final double price, final long volume, final long timestamp, final int scale) {
        QuoteRecord dirtyLim = (QuoteRecord)this.dirtyLimits.get(key);
        if (dirtyLim != null) {
            dirtyLim.price = price;
            dirtyLim.volume = volume;
            dirtyLim.time = timestamp;
            dirtyLim.scale = scale;
        }
        else {
            this.dirtyLimits.put(key, new QuoteRecord(key, price, volume, timestamp, scale));
        }
    }
    
    /**
     * Creates the pending entry for a price on first touch, starting from the count and volume of
     * the matching full entry (zero for a new price), and keeps the latest timestamp. Deltas are
     * added only when isSendFull is true; otherwise the entry keeps the copied totals.
     */
    private void adjustItem(final double price, final long dv, final int dc, final long time, final int scale, final boolean isSendFull) {
        BookEntry be = (BookEntry)this.pending.get(price);
        if (be == null) {
            this.pending.put(price, be = new BookEntry(this.sideId, price, 0L, 0, time, scale));
            final BookEntry old = (BookEntry)this.full.getFor(be);
            if (old != null) {
                be.count = old.count;
                be.volume = old.volume;
            }
        }
        else if (be.timestamp < time) {
            be.timestamp = time;
        }
        if (isSendFull) {
            final BookEntry be2 = be;
            be2.volume += dv;
            final BookEntry be3 = be;
            be3.count += dc;
        }
    }
    
    /**
     * Turns one limit change into level deltas. Take an old limit at 10.0 with volume 5: a new
     * volume of 8 at 10.0 adds 3 volume and no order there. A new volume of 8 at 11.0 takes 5 and
     * one order from 10.0 and adds 8 and one order at 11.0. A volume of zero or below removes an
     * existing limit and its share.
     */
    private void applyLimit(final QuoteRecord lim, final boolean isSendFull) {
        final QuoteRecord oldLim = (QuoteRecord)this.limits.get(lim.key);
        if (lim.volume > 0L) {
            if (oldLim != null) {
                if (oldLim.price == lim.price) {
                    this.adjustItem(oldLim.price, lim.volume - oldLim.volume, 0, lim.time, lim.scale, isSendFull);
                }
                else {
                    this.adjustItem(oldLim.price, -oldLim.volume, -1, lim.time, lim.scale, isSendFull);
                    this.adjustItem(lim.price, lim.volume, 1, lim.time, lim.scale, isSendFull);
                }
            }
            else {
                this.adjustItem(lim.price, lim.volume, 1, lim.time, lim.scale, isSendFull);
            }
            this.limits.put(lim.key, lim);
        }
        else if (oldLim != null) {
            this.adjustItem(oldLim.price, -oldLim.volume, -1, lim.time, lim.scale, isSendFull);
            this.limits.remove(lim.key);
        }
    }
    
    void rebuildFromLimits(final boolean isSendFull) {
        // Clears pending first, so entries from an earlier rebuild that was never sent are
        // discarded and each level restarts from its full totals.
        this.pending.clear();
        for (final QuoteRecord lim : (Collection<QuoteRecord>)this.dirtyLimits.values()) {
            this.applyLimit(lim, isSendFull);
        }
        this.dirtyLimits.clear();
    }
}
