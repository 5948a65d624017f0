/*
 * Stand-in for the market-data servers, for local runs and tests: the packet framing of the XDP
 * feed, as CommonPacketSource.handlePacket reads it (big-endian). A binary packet is
 * type, time, size, a spare long, the Adler-32 of the data (0 for no data), the data and, for
 * type 0, the sequence trailer (npi twice, npi time). Type 0 data is a gzip batch of
 * length-prefixed messages ended by a 0 length; type 1 is the heartbeat.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import pl.telleza.epromak.professional.common.Checksums;

/**
 * Builds the feed's byte arrays: batch gzips length-prefixed messages closed by a zero length,
 * packet adds a header whose spare long is always 0 and, for batches only, a trailer of npi twice
 * and the time; redirect is plain text.
 */
final class Packets {

    static final byte BATCH = 0;
    static final byte HEARTBEAT = 1;

    private Packets() {
    }

    /** Type 0: the messages in one gzip batch, with the sequence trailer. */
    static byte[] batch(List<byte[]> messages, long time, int npi) {
        try {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(new GZIPOutputStream(zipped));
            for (byte[] m : messages) {
                out.writeInt(m.length);
                out.write(m);
            }
            out.writeInt(0);
            out.close();
            return packet(BATCH, time, zipped.toByteArray(), npi);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Type 1: no data, no trailer. */
    static byte[] heartbeat(long time) {
        return packet(HEARTBEAT, time, new byte[0], 0);
    }

    /** The text packet: its first byte R is the type, the rest names the WebSocket address and the token. */
    static byte[] redirect(String address, String token) {
        return ("REDIRECT:" + address + "\nTOKEN:" + token + "\n").getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] packet(byte type, long time, byte[] data, int npi) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream(data.length + 45);
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeByte(type);
            out.writeLong(time);
            out.writeInt(data.length);
            out.writeLong(0L);
            out.writeLong(Checksums.adler32Checksum(data));
            out.write(data);
            if (type == BATCH) {
                out.writeInt(npi);
                out.writeInt(npi);
                out.writeLong(time);
            }
            out.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
