/*
 * Holds one trade, identified solely by its number: equals, hashCode and compareTo look at nothing
 * else, so a number-only instance built by the one-argument constructor serves as a search probe
 * in a sorted list. write serializes the fields as one snapshot record.
 */
package pl.telleza.epromak.professional.common.memdb;

import java.io.IOException;
import java.math.BigDecimal;

import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.common.common.util.DecimalUtil;

public final class TransactionEntry implements Comparable {

    public final long number;
    public long lop;
    public long time;
    public double price;
    public int scale = 2;
    public long volume;
    public double turnover;
    public String label;
    public String note;

    public TransactionEntry(long number) {
        this.number = number;
    }

    public TransactionEntry(long number, long lop, long time, double price, long volume, double turnover, String label, BigDecimal decimal, String note) {
        this.number = number;
        this.lop = lop;
        this.time = time;
        this.price = price;
        this.volume = volume;
        this.turnover = turnover;
        this.label = label;
        this.note = note;
        // scale comes from the decimal through DecimalUtil.scaleOf, with the default 2 passed in
        // alongside it.
        this.scale = DecimalUtil.scaleOf(decimal, this.scale);
    }

    @Override
    public boolean equals(Object other) {
        if(other == null) {
            return false;
        } else if(this == other) {
            return true;
        } else if(!(other instanceof TransactionEntry)) {
            return false;
        } else {
            TransactionEntry entry = (TransactionEntry)other;
            return this.number == entry.number;
        }
    }

    @Override
    public int hashCode() {
        // Keeps only the low 32 bits, e.g. 5 and 4294967301 share a hash, which stays consistent
        // with equals.
        return (int)this.number;
    }

    public void write(SnapshotWriter writer, int ordinal, long day) throws IOException {
        // Turnover goes out as a long in hundredths, e.g. 2.5 becomes 250. The number is written
        // as 0 when it equals the ordinal, so 5 at position 5 gives 0 while 7 at position 5 gives
        // 7; negative lop and volume become 0.
        long turnowerRounded = Math.round(this.turnover * 100);
        writer.writeFields(FieldCodec.formatLong(this.number != (long)ordinal?this.number:0L), FieldCodec.formatLong(this.lop > 0L?this.lop:0L), FieldCodec.formatLong(day == DateTime.hourIndex(this.time)?DateTime.timeOfDay(this.time):DateTime.timeOfDay(this.time)), FieldCodec.formatDouble(this.price), FieldCodec.asString(this.label), FieldCodec.formatLong(this.volume > 0L?this.volume:0L), FieldCodec.formatLong(turnowerRounded), FieldCodec.formatInt(this.scale), FieldCodec.asString(this.note));
    }

    /**
     * Uses explicit comparisons instead of subtraction, which could overflow for longs far apart.
     */
    public int compareNumber(TransactionEntry other) {
        long otherNumber = other.number;
        return this.number < otherNumber?-1:(this.number == otherNumber?0:1);
    }

    @Override
    public int compareTo(Object other) {
        return this.compareNumber((TransactionEntry)other);
    }

}
