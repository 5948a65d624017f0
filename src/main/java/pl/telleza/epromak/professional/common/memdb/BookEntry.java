/*
 * Holds one price level of an order book side: a side code, price, volume, order count, update
 * time and decimal scale. Levels are ordered by compareLevel, which compareTo also uses, so higher
 * prices come first on side 1 and lower prices first on side 2. Zero-price levels rank ahead of
 * priced ones on both sides. Price text and kind come from OrderBook helpers, and equals and
 * hashCode cover every field except scale.
 */
package pl.telleza.epromak.professional.common.memdb;

import java.math.BigDecimal;

import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.common.common.util.DecimalUtil;
import pl.telleza.epromak.professional.common.common.util.Tagged;
import pl.telleza.epromak.professional.util.time.FormattedCalendar;

public class BookEntry implements Cloneable, Comparable {

    public final byte side;
    public final double price;
    /**
     * Sets the number of digits getPriceDecimal rounds to; the one-argument constructor leaves it
     * at 2.
     */
    public int scale = 2;
    
    /** wolumen (ilosc) */
    long volume;
    
    /** czas ostatniej aktualizacji */
    long timestamp;

    /** liczba zlecen */
    int count; 

    public BookEntry(int side, double price, long volume, int count, long timestamp, int scale) {
        // The negated test also rejects NaN, because NaN fails every comparison, so only
        // non-negative numbers get through.
        if (!(price >= 0 && volume >= 0 && count >= 0)) 
            throw new IllegalArgumentException("Niepoprawna price/volume/count: [" + price + "/" + volume + "/" + count + "]");
        // Side 1 stays 1 and any other value becomes 2, so a stored side is always 1 or 2.
        this.side = side == 1 ? (byte) 1 : (byte) 2;
        // Turns -0.0 into 0, so equals and hashCode, which compare price bit patterns, see every
        // zero price as the same value.
        this.price = price > 0 ? price : 0;
        this.volume = volume;
        this.count = count > 0 ? count : 0;
        this.timestamp = timestamp;
        this.scale = scale;
    } 
    
    /**
     * Builds an empty level with zero price, volume, count and time. OrderBook uses it for its
     * nullEntryK and nullEntryS placeholders.
     */
    BookEntry(int side) {
        this.side = side == 1 ? (byte) 1 : (byte) 2;
        this.price = 0;
        this.volume = 0;
        this.count = 0;
        this.timestamp = 0;
    } 
    
    /** Tworzy kopie obiektu. */
    public BookEntry copy() {
        try {
            // All fields are primitives, so the shallow clone shares no mutable state with this
            // entry. The class implements Cloneable, so the catch is not reached.
            return (BookEntry)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace(); return null;
        }
    }

    public int compareLevel(BookEntry other) {
        if (other == null)
            return 1;
        else if (this == other)
            return 0;
        if (this.side != other.side)
            throw new IllegalArgumentException("Proba porownania roznych stron.");
        // Example on side 1: with this at 10.5 and other at 10.0, Double.compare(10.0, 10.5) is
        // negative, so the higher price sorts first. Side 2 swaps the arguments, so the lower
        // price sorts first.
        if (this.price > 0 && other.price > 0) {
            return this.side == 1 ? 
                       Double.compare(other.price, this.price) :
                       Double.compare(this.price, other.price);
        } else if (this.price > 0) {
            return 1; // inne maja pkc, jestesmy nizej
        } else if (other.price > 0) {
            return -1; // inne maja limity, jestesmy wyzej cenowo
        } else
        {
            // ani inne ani ja nie maja limitow
            return 0;
        }
    }

    public String getPriceText() { 
        return OrderBook.priceText(count, price);
    } 

    public String getPriceKind() { 
        return OrderBook.priceKind(count, price);
    }

    @Override
    public String toString() {
        return String.format("(side=%s,price=%s,vol=%d,count=%d)",
            OrderBook.sideName(side),  price, volume, count); 
    }

    /**
     * Returns null for a zero price, so only priced levels get a BigDecimal, rounded to this
     * entry's scale.
     */
    public Object getPriceDecimal() {
        BigDecimal bd = null;
        if (price > 0) {
            bd = DecimalUtil.toScaledDecimal(price, scale);
        }
        return bd;
    }

    public String getPriceLabel() { 
        return getPriceKind();
    } 

    public Object decodeTimestamp() {
        try {
            // A timestamp the conversion cannot parse yields null instead of an exception.
            return (Object) new Tagged(new DateTime(FormattedCalendar.fromMillis(timestamp), true), false); 
        } catch (NumberFormatException ex) {
            return null; 
        }
    }
    
    public byte getSide() {
        return side;
    }

    public double getPrice() {
        return price;
    }

    public int getCount() {
        return count;
    }

    public long getVolume() {
        return volume;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + count;
        result = prime * result + (int) (timestamp ^ (timestamp >>> 32));
        long temp;
        temp = Double.doubleToLongBits(price);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        result = prime * result + side;
        result = prime * result + (int) (volume ^ (volume >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final BookEntry other = (BookEntry) obj;
        if (count != other.count)
            return false;
        if (timestamp != other.timestamp)
            return false;
        if (Double.doubleToLongBits(price) != Double.doubleToLongBits(other.price))
            return false;
        if (side != other.side)
            return false;
        if (volume != other.volume)
            return false;
        return true;
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public int compareTo(Object other) {
        return compareLevel((BookEntry)other);
    }
}
