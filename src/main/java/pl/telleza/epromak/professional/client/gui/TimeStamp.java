package pl.telleza.epromak.professional.client.gui;

// A simple Date container.
public final class TimeStamp {

    /**
     * Starts at the creation time. setTime accepts any value, including negative ones.
     */
    protected TimeStamp() {
        this.time = System.currentTimeMillis();
    }

    // Date time in milliseconds or java.lang.System.currentTimeMillis()
    private long time;

    synchronized public long getTime() {
        return this.time;
    }

    synchronized public void setTime(long date) {
        this.time = date;
    }

}
