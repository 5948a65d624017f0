/*
 * Static checksum helpers: a per-byte XOR mixing step and an Adler-32 checksum over a whole array.
 */
package pl.telleza.epromak.professional.common;

import java.util.zip.Adler32;

public class Checksums {
    /**
     * The byte is sign-extended before the XOR.
     */
    public static final long xorMix(byte b, long sum, int idx) {
        return b ^ sum ^ idx;
    }

    public static long adler32Checksum(byte[] data) {
        long sum = 0;
        // Null or empty input yields 0.
        if (data != null && data.length != 0) {
            Adler32 adler = new Adler32();
            adler.update(data);
            sum = adler.getValue();
        }
        return sum;
    }
}
