/*
 * A one-shot thread that writes a single snapshot to its owner's file. It writes the time as a
 * long, then a UTF string of the snapshot timestamp and its key:value pairs, then the data length,
 * the raw bytes and an Adler32 checksum of those bytes. Whether the write succeeds or fails, it
 * finally stamps the owner's lastSnapshotTime with the current time under the owner's lock, which
 * restarts the interval the throttle checks.
 */
package pl.telleza.epromak.professional.common;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Set;
import java.util.zip.Adler32;
import java.util.zip.Checksum;

class SnapshotWriter extends Thread {
    final long time;
    final TimedValues snapshot;
    final byte[] data;

    final SnapshotThrottle owner;

    SnapshotWriter(SnapshotThrottle owner, long time, TimedValues snapshot, byte[] data) {
        this.owner = owner;
        this.time = time;
        this.snapshot = snapshot;
        this.data = data;
    }

    public void run() {
     
        DataOutputStream out = null;
     
        try {
            // FileOutputStream replaces any earlier file content.
            out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(owner.file)));
            out.writeLong(time);
            // For example, timestamp 5 with values x=3 gives "5,x:3".
            StringBuffer sb = new StringBuffer(String.valueOf(snapshot.getTimestamp()));
            if (snapshot.getValues() != null) {
                for (String k : (Set<String>) snapshot.getValues().keySet()) {
                    sb.append(",").append(k).append(":").append(snapshot.getValues().get(k));
                }
            }
            String s = sb.toString();
            // writeUTF throws an IOException if the encoded string exceeds 65535 bytes; that
            // exception is caught and logged below.
            out.writeUTF(s);
            owner.log.info("Zapisuje snapshot z id %s", s);
            Checksum checksum = new Adler32();
            checksum.update(data, 0, data.length);
            out.writeInt(data.length);
            out.write(data);
            out.writeLong(checksum.getValue());
        } catch (IOException ex) {
            owner.log.error(ex);
        } finally {
            synchronized (owner.lock) {
                owner.lastSnapshotTime = System.currentTimeMillis();
            }
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException ex) {
                //ignore
            }
        }
    }
}
