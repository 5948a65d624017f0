/*
 * Keeps one quote level with a price, volume, time, scale and a two-part key built by
 * OrderBook.combine.
 */
package pl.telleza.epromak.professional.common.memdb;

/**
 * Pojedynczy poziom (klucz, cena, wolumen, czas).
 */
public class QuoteRecord {

    double price;
    long volume;
    
    int scale = 2;
    /** Czas wyceny od giełdy */
    long time;

    /** klucz zlozony z dwoch czesci (patrz OrderBook.combine). */
    final long key;
    
    QuoteRecord(long key, double price, long volume, long gldTime, int scale) {
        // A NaN or negative price or volume is rejected, and -0.0 is stored as 0.
        if (!(price >= 0 && volume >= 0)) {
            throw new IllegalArgumentException("Niepoprawna price/volume: ["
                + price + "/" + volume + "]");
        }
        this.price = price > 0 ? price : 0;
        this.volume = volume;
        this.key = key;
        this.time = gldTime;
        this.scale = scale;
    }

    @Override
    public String toString() {
        // The key is printed as its high and low halves.
        return String.format("(id=%d/%d,price=%s,vol=%d,time=%d)", 
            OrderBook.highPart(key), OrderBook.lowPart(key), price, volume, time);
    }
}
