/*
 * Holds one long whose reads and writes are synchronized on the holder, so threads see each
 * other's updates.
 */
package pl.telleza.epromak.professional.client.gui;

// A simple long container.
public final class LongHolder {

    protected LongHolder(long value) {
        this.value = value;
    }

    private long value;

    synchronized public long getValue() {
        return this.value;
    }

    synchronized public void setValue(long long_) {
        this.value = long_;
    }

}
