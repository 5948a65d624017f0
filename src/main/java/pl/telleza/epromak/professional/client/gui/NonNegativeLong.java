package pl.telleza.epromak.professional.client.gui;

// Holds a long that can only be replaced while the current value is not negative.
public final class NonNegativeLong {

    protected NonNegativeLong(long value) {
        this.value = value;
    }

    private long value;

    synchronized public long getValue() {
        return value;
    }

    /**
     * Once the value is negative it is frozen, and every later set is ignored.
     */
    synchronized public void setValue(long value) {
        if (this.value >= 0)
            this.value = value;
    }

}
