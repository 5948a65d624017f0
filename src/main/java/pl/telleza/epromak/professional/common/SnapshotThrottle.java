package pl.telleza.epromak.professional.common;

import java.io.File;

import pl.telleza.epromak.professional.util.Logf;

/**
 * Limits how often a snapshot is written to file; the last write time is read and set under lock.
 */
public class SnapshotThrottle {
    Object lock;
    public File file;
    private CurrentDate currentDate;

    long lastSnapshotTime;

    /**
     * Czy od ostatniego zapisu snapshotu minal wymagany odstep czasu.
     */
    public boolean isDue(long date) {
        boolean out;
        synchronized (lock) {
            // Due only when more than 150000 ms apart. The gap is absolute, so a date well before
            // the last write also counts as due.
            out = Math.abs(date - lastSnapshotTime) > 150000;
        }
        return out;
    }

    Logf log;

    /**
     * Zapisuje snapshot w osobnym watku, jesli od ostatniego zapisu
     * minal wymagany odstep czasu.
     */
    public synchronized void saveSnapshot(final TimedValues snapshot, final byte[] snapData, final long date) {
        long last;
        synchronized (lock) {
            last = lastSnapshotTime;
        }
        // Nothing is written when either input is null or the interval has not passed.
        if (snapshot == null || snapData == null || Math.abs(date - last) <= 150000) {
            return;
        }

        // The stored time is the date argument.
        final long d = date;
        synchronized (lock) {
            lastSnapshotTime = d;
        }
        SnapshotWriter writer = new SnapshotWriter(this, d, snapshot, snapData);
        writer.start();
    }
}
