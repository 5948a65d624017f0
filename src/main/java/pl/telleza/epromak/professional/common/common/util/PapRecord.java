/*
 * Holds one immutable record of id, packed timestamp, sequence number, title and text, and moves
 * it to and from a length-prefixed digit text form. The constructor caps each length so it fits
 * its fixed-width prefix; toString writes that form, and parse reads it back. write wraps the text
 * in STX/ETX characters, and read unwraps one frame and calls parse. Equality goes by recordId
 * alone, while ordering goes by timestamp and then sequence number. matches filters records by
 * search strings.
 */
package pl.telleza.epromak.professional.common.common.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;

import pl.telleza.epromak.professional.util.Logf;

public final class PapRecord implements Comparable {
    /**
     * Shared by write and read, which log failures instead of throwing them.
     */
    static Logf logger = new Logf(PapRecord.class);

    public final String recordId;
    public final long timestamp;
    public final int sequenceNumber;
    public final String title;
    public final String text;

    /**
     * Null id, title or text throws; lengths are capped at 999, 9999 and 999999 characters, and a
     * sequence number of 1000000 or more becomes 999999, while negative values pass unchanged.
     */
    public PapRecord(final String recordId, final long timestamp, final int sequenceNumber, final String title, final String text) {
        if (recordId == null) {
            throw new NullPointerException("PAPRecord: id must not be null");
        }
        if (title == null) {
            throw new NullPointerException("PAPRecord: title must not be null");
        }
        if (text == null) {
            throw new NullPointerException("PAPRecord: text must not be null");
        }

        final String truncatedRecordId = truncate(recordId, 3);
        final String truncatedTitle = truncate(title, 4);
        final String truncatedText = truncate(text, 6);
        final int newSequenceNumber = sequenceNumber >= (int) Math.pow(10, 6)
                ? Math.max(0, (int) Math.pow(10, 6) - 1) : sequenceNumber;

        this.recordId = truncatedRecordId;
        this.timestamp = timestamp;
        this.sequenceNumber = newSequenceNumber;
        this.title = truncatedTitle;
        this.text = truncatedText;
    }

    /**
     * The cap is the largest number a field of the given digit count can hold, 10^digits - 1, so 3
     * digits allows 999 characters.
     */
    private static String truncate(final String s, final int digits) {
        final int maxLength = Math.max(0, (int) Math.pow(10, digits) - 1);

        return s.length() <= maxLength
                ? s
                : s.substring(0, maxLength);
    }

    /**
     * Only recordId is compared, so records that differ in every other field are still equal,
     * matching hashCode.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof PapRecord)) {
            return false;
        }

        return recordId.equals(((PapRecord) obj).recordId);
    }

    @Override
    public int hashCode() {
        return recordId.hashCode();
    }

    /**
     * Ordering ignores recordId, so records with the same timestamp and sequence number compare as
     * 0 even when equals is false.
     */
    public int compareTo(final Object obj) {
        final long l = ((PapRecord) obj).timestamp;
        if (timestamp < l) {
            return -1;
        }
        if (timestamp > l) {
            return 1;
        }

        final int i = ((PapRecord) obj).sequenceNumber;
        if (sequenceNumber < i) {
            return -1;
        }
        if (sequenceNumber > i) {
            return 1;
        }

        return 0;
    }

    @Override
    public String toString() {
        // Capacity sums the fixed prefix widths (3, 17, 6, 4, 6) and the three string lengths, in
        // the same order parse reads them.
        final StringBuffer ret = new StringBuffer(3 + recordId.length() + 17 + 6 + 4 + title.length() + 6 + text.length());

        ret.append(NumberFormatter.formatZeroPadded(recordId.length(), 3));
        ret.append(recordId);
        ret.append(NumberFormatter.formatZeroPadded(timestamp, 17));
        ret.append(NumberFormatter.formatZeroPadded(sequenceNumber, 6));
        ret.append(NumberFormatter.formatZeroPadded(title.length(), 4));
        ret.append(title);
        ret.append(NumberFormatter.formatZeroPadded(text.length(), 6));
        ret.append(text);

        return ret.toString();
    }

    /**
     * Writes char 2, the text form, and char 3; if toString throws, the error is logged and an
     * empty frame is written, while write errors from out propagate.
     */
    public void write(final BufferedWriter out) throws IOException {
        out.write(2/*STX*/);
        String ret = null;
        try {
            ret = toString();
        } catch (final Exception e) {
            logger.error(e);
        }
        if (ret != null) {
            out.write(ret);
        }
        out.write(3/*ETX*/);
    }

    /**
     * Walks cursor p through fixed-width fields: "001A" + seventeen-digit timestamp + "000007" +
     * "0001T" + "000002xy" yields id "A", sequence 7, title "T", text "xy". Non-numeric or
     * negative length prefixes raise IOException; a string that is too short raises
     * StringIndexOutOfBoundsException; any characters after the text are ignored.
     */
    public static final PapRecord parse(final String s) throws IOException {
        int p = 0;

        int idlen;
        String id;
        long timestamp;
        int sequenceNumber;
        int titlelen;
        String title;
        int textlen;
        String sText;

        try {
            idlen = Integer.parseInt(s.substring(p, p + 3));
        } catch (final NumberFormatException e) {
            throw new IOException("PAPRecord: invalid data");
        }
        if (idlen < 0) throw new IOException("PAPRecord: invalid data");
        p += 3;

        id = s.substring(p, p + idlen);
        p += idlen;

        try {
            timestamp = Long.parseLong(s.substring(p, p + 17));
        } catch (final NumberFormatException e) {
            throw new IOException("PAPRecord: invalid data");
        }
        p += 17;

        try {
            sequenceNumber = Integer.parseInt(s.substring(p, p + 6));
        } catch (final NumberFormatException e) {
            throw new IOException("PAPRecord: invalid data");
        }
        p += 6;

        try {
            titlelen = Integer.parseInt(s.substring(p, p + 4));
        } catch (final NumberFormatException e) {
            throw new IOException("PAPRecord: invalid data");
        }
        if (titlelen < 0) throw new IOException("PAPRecord: invalid data");
        p += 4;

        title = s.substring(p, p + titlelen);
        p += titlelen;

        try {
            textlen = Integer.parseInt(s.substring(p, p + 6));
        } catch (final NumberFormatException e) {
            throw new IOException("PAPRecord: invalid data");
        }
        if (textlen < 0) throw new IOException("PAPRecord: invalid data");
        p += 6;

        sText = s.substring(p, p + textlen);
        p += textlen;

        return new PapRecord(id, timestamp, sequenceNumber, title, sText);
    }

    /**
     * The first char must be 2 and collection stops at the first char 3, so a body that contains
     * char 3 is cut there; end of stream first raises IOException, and a parse failure is logged
     * and returns null, which callers must check.
     */
    public static PapRecord read(final BufferedReader in) throws IOException {
        int c = in.read();
        if (c != 2/*STX*/) throw new IOException("PAPRecord: invalid STX data");

        final StringBuffer ret = new StringBuffer(10240);
        while ((c = in.read()) != 3/*ETX*/) {
            // end of stream before ETX
            if (c == -1) throw new IOException("PAPRecord: invalid data");
            ret.append((char) c);
        }

        final String s = ret.toString();
        PapRecord papRecord = null;
        try {
            papRecord = parse(s);
        } catch (final Exception e) {
            logger.error(e);
        }
        return papRecord;
    }

    /**
     * Every non-null, non-empty criterion must hold, and the others are skipped; title and text
     * are case-insensitive substring tests.
     */
    public boolean matches(final String id, final String title, final String text) {
        if (id != null && id.length() > 0) {
            // The id argument is searched for in the formatted timestamp, not in recordId; for
            // 10203040506007 that string is "0001.02.03 04:05:06".
            final String timestampString = new DateTime(this.timestamp).format(".", ":", " ", false);
            if (timestampString.indexOf(id) == -1) {
                return false;
            }
        }
        if (title != null && title.length() > 0) {
            if (this.title == null) {
                return false;
            }
            if (this.title.toLowerCase().indexOf(title.toLowerCase()) == -1) {
                return false;
            }
        }
        if (text != null && text.length() > 0) {
            if (this.text == null) {
                return false;
            }
            if (this.text.toLowerCase().indexOf(text.toLowerCase()) == -1) {
                return false;
            }
        }

        return true;
    }


}
