/*
 * Keeps one instrument's trades in a list ordered by ascending trade number, and keeps a Quote's
 * last-trade fields in step with the list's tail. insert appends, replaces or slots in an entry
 * found by binary search, remove deletes one, and both report the outcome through a GroupState
 * that also carries the replaced or removed entry's price, volume and turnover. Each change that
 * takes effect is posted to the owning store's listener as a TransactionEvent with this book's
 * key: 1 for an added entry, 2 for a replacement or lop change, 4 for a removal, 8 for a clear.
 * Every public method synchronizes on the book.
 */
package pl.telleza.epromak.professional.common.memdb;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pl.telleza.epromak.professional.common.extra.Transakcja;

public class TransactionBook {

    /**
     * Raw list of TransactionEntry kept sorted by number through compareTo; insert, remove and
     * setLop depend on that order for Collections.binarySearch.
     */
    final ArrayList entries;
    /**
     * Owning store; its listener, when set, receives the change events.
     */
    final TransactionStore store;
    private final TransactionKey key;

    public TransactionBook(TransactionStore store, TransactionKey key, int capacity) {
        this.store = store;
        this.key = key;
        // Capacity is at least 10, e.g. a requested 3 becomes 10.
        int initialCapacity = Math.max(10, capacity);
        ArrayList list = new ArrayList(initialCapacity);
        this.entries = list;
    }

    /**
     * Copies the newest entry's time, price, volume and turnover into the quote, and the entry
     * before it as previousTradePrice, or 0 when there is only one entry; an empty book zeroes all
     * five fields. A null quote is ignored.
     */
    public synchronized void fillFromLast(Quote quote) {
        if(quote != null) {
            if(this.entries.size() > 0) {
                TransactionEntry last = (TransactionEntry)this.entries.get(this.entries.size() - 1);
                if(last != null) {
                    quote.tradeUpdateTime = last.time;
                    quote.setCurrentPrice(last.price);
                    quote.setLastTradeVolume(last.volume);
                    quote.setLastTradeTurnover(last.turnover);
                }

                if(this.entries.size() > 1) {
                    TransactionEntry previous = (TransactionEntry)this.entries.get(this.entries.size() - 2);
                    if(previous != null) {
                        quote.setPreviousTradePrice(previous.price);
                    }
                } else {
                    quote.setPreviousTradePrice(0.0D);
                }
            } else {
                quote.tradeUpdateTime = 0L;
                quote.setPreviousTradePrice(0.0D);
                quote.setCurrentPrice(0.0D);
                quote.setLastTradeVolume(0L);
                quote.setLastTradeTurnover(0.0D);
            }
        }

    }

    /**
     * Returns null, after logging a warning, when an entry with this number exists and
     * overwriteSamePK is false. Otherwise closed is true for a new entry and false for a
     * replacement, and suspended is true only when the change hit the tail, which is also the only
     * case where the quote is refreshed.
     */
    public synchronized GroupState insert(long number, long time, double price, String label, long volume, double turnover, long lop, boolean replaceTurnover, Quote quote, boolean overwriteSamePK, BigDecimal decimal, String note) {
        GroupState result = null;
        TransactionEntry entry = new TransactionEntry(number, lop, time, price, volume, turnover, label, decimal, note);
        TransactionEntry last = this.entries.isEmpty()?null:(TransactionEntry)this.entries.get(this.entries.size() - 1);
        int eventType = 0;
        // First entry of the book, so there is no earlier price and previousTradePrice is 0.
        if(last == null) {
            this.entries.add(entry);
            result = new GroupState();
            result.closed = true;
            result.suspended = true;
            if(quote != null) {
                quote.setPreviousTradePrice(0.0D);
                quote.tradeUpdateTime = entry.time;
                quote.setCurrentPrice(entry.price);
                quote.setLastTradeVolume(entry.volume);
                quote.setLastTradeTurnover(entry.turnover);
            }

            eventType = 1;
        } else if(number > last.number) {
            this.entries.add(entry);
            result = new GroupState();
            result.closed = true;
            result.suspended = true;
            if(quote != null) {
                quote.setPreviousTradePrice(last.price);
                quote.tradeUpdateTime = entry.time;
                quote.setCurrentPrice(entry.price);
                quote.setLastTradeVolume(entry.volume);
                quote.setLastTradeTurnover(entry.turnover);
            }

            eventType = 1;
        } else if(number == last.number) {
            // A replacement keeps the stored lop, and keeps the stored turnover unless
            // replaceTurnover is set; ratio, count and threshold carry the replaced entry's price,
            // volume and turnover.
            if(overwriteSamePK) {
                entry.lop = last.lop;
                if(!replaceTurnover) {
                    entry.turnover = last.turnover;
                }

                this.entries.set(this.entries.size() - 1, entry);
                result = new GroupState();
                result.closed = false;
                result.suspended = true;
                result.ratio = last.price;
                result.count = last.volume;
                result.threshold = last.turnover;
                if(quote != null) {
                    quote.tradeUpdateTime = entry.time;
                    quote.setCurrentPrice(entry.price);
                    quote.setLastTradeVolume(entry.volume);
                    quote.setLastTradeTurnover(entry.turnover);
                    // previousTradePrice is reread from the second-to-last entry because the tail
                    // itself has just been swapped.
                    TransactionEntry previous = this.entries.size() > 1?(TransactionEntry)this.entries.get(this.entries.size() - 2):null;
                    quote.setPreviousTradePrice(previous != null?previous.price:0.0D);
                }

                eventType = 2;
            }
        } else {
            // Older than the tail: binarySearch returns -(insertionPoint) - 1 when the number is
            // absent, e.g. numbers 10, 20, 30 and a new 15 give -2, so it goes in at index 1. The
            // quote is left alone because the tail is unchanged.
            int position = Collections.binarySearch(this.entries, entry);
            if(position < 0) {
                this.entries.add(-position - 1, entry);
                result = new GroupState();
                result.closed = true;
                result.suspended = false;
                eventType = 1;
            } else if(overwriteSamePK) {
                // last is reused here for the entry found at position, not for the tail.
                last = (TransactionEntry)this.entries.get(position);
                entry.lop = last.lop;
                if(!replaceTurnover) {
                    entry.turnover = last.turnover;
                }

                this.entries.set(position, entry);
                result = new GroupState();
                result.closed = false;
                result.suspended = false;
                result.ratio = last.price;
                result.count = last.volume;
                result.threshold = last.turnover;
                eventType = 2;
            }
        }

        // Events are posted only for changes that took effect: 1 for an added entry, 2 for a
        // replacement.
        if(result != null && this.store.listener != null) {
            this.store.listener.post(new TransactionEvent(eventType, this.key, number));
        }
        if(result == null) {
            TransactionStore.log.warn("Powielona transakcja nr %d dla pisin=%s%n", Long.valueOf(number), this.key.name);
        }

        return result;
    }

    /**
     * Deletes the entry with this number, if present, and reports its price, volume and turnover.
     * suspended marks that the tail was removed; in that case the quote is refilled from the new
     * tail, or zeroed if the book is now empty.
     */
    public synchronized GroupState remove(long number, Quote quote) {
        // The probe carries only the number, which is all that compareTo examines.
        TransactionEntry probe = new TransactionEntry(number);
        GroupState result = new GroupState();
        int position = Collections.binarySearch(this.entries, probe);
        if(position >= 0) {
            result.closed = true;
            result.suspended = position == this.entries.size() - 1;
            TransactionEntry removed = (TransactionEntry)this.entries.remove(position);
            if(removed != null) {
                result.ratio = removed.price;
                result.count = removed.volume;
                result.threshold = removed.turnover;
            }

            if(quote != null && result.getSuspended()) {
                this.fillFromLast(quote);
            }
        }

        // Event 4 is posted when closed is true, and this method sets it only after finding an
        // entry.
        if(this.store.listener != null && result.closed) {
            this.store.listener.post(new TransactionEvent(4, this.key, number));
        }

        return result;
    }

    public synchronized void clear() {
        // Event 8 carries number 0 and is posted before the list is emptied; the quote is not
        // touched.
        if(this.store.listener != null) {
            this.store.listener.post(new TransactionEvent(8, this.key, 0L));
        }

        this.entries.clear();
    }

    /**
     * Changes the lop of the entry with this number in place, posts event 2 and returns true; when
     * the number is absent it returns false and posts no event.
     */
    public synchronized boolean setLop(long number, long lop) {
        TransactionEntry probe = new TransactionEntry(number);
        int position = Collections.binarySearch(this.entries, probe);
        if(position >= 0) {
            TransactionEntry entry = (TransactionEntry)this.entries.get(position);
            entry.lop = lop;
            if(this.store.listener != null) {
                this.store.listener.post(new TransactionEvent(2, this.key, number));
            }
        }

        return position >= 0;
    }

    /**
     * A new array of the current entries; the entry objects are shared, so in-place changes such
     * as setLop are visible through it.
     */
    public synchronized TransactionEntry[] toArray() {
        return (TransactionEntry[])this.entries.toArray(new TransactionEntry[this.entries.size()]);
    }

    /**
     * Appends with no ordering or duplicate check, so callers must supply entries in ascending
     * number order for the binary searches in the other methods to stay correct.
     */
    public synchronized void add(TransactionEntry entry) {
        this.entries.add(entry);
    }

    /**
     * Converts each entry to a Transakcja; scale and note are not carried over.
     */
    public synchronized Transakcja[] toTransactions() {
        Transakcja[] transactions = new Transakcja[this.entries.size()];

        for(int index = 0; index < transactions.length; ++index) {
            TransactionEntry entry = (TransactionEntry)this.entries.get(index);
            transactions[index] = new Transakcja(entry.number, entry.lop, entry.time, entry.price, entry.label, entry.volume, entry.turnover);
        }

        return transactions;
    }

    /**
     * Returns the newest count entries, or all of them when count is at least the size, e.g. size
     * 5 and count 2 give the entries at indexes 3 and 4.
     */
    public synchronized TransactionEntry[] lastEntries(int count) {
        if(count >= this.entries.size()) {
            return (TransactionEntry[])this.entries.toArray(new TransactionEntry[this.entries.size()]);
        } else {
            List tail = this.entries.subList(this.entries.size() - count, this.entries.size());
            return (TransactionEntry[])tail.toArray(new TransactionEntry[tail.size()]);
        }
    }

    public synchronized int size() {
        return this.entries.size();
    }

    /**
     * Writes a header of name, day and entry count, then each entry with its 1-based position as
     * ordinal, which TransactionEntry.write uses to shorten sequential numbers.
     */
    public synchronized void write(SnapshotWriter writer, String name, long day) throws IOException {
        writer.writeFields(FieldCodec.asString(name), FieldCodec.formatLong(day), FieldCodec.formatInt(this.entries.size()));

        for(int index = 0; index < this.entries.size(); ++index) {
            TransactionEntry entry = (TransactionEntry)this.entries.get(index);
            entry.write(writer, index + 1, day);
        }

    }

}
