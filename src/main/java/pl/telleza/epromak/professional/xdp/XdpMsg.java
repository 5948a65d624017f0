/*
 * Base for binary XDP messages held in one byte array: a 16-byte header followed by a body. The
 * header holds a marker, subtype, flags, ownerId, timestamp in seconds and senderId. The body
 * starts with its own 2-byte size and 2-byte type. parse reads the type at absolute offset 18,
 * picks a subclass and falls back to XdpMsgUndef; when a subclass reports a too-short body, parse
 * pads the buffer and retries. Messages built from a byte array wrap it read-only, while the other
 * constructors allocate a writable buffer. Key, times and calendars are computed lazily and
 * cached, with -1 or null meaning not computed, and setters clear what they affect.
 */
package pl.telleza.epromak.professional.xdp;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.Calendar;

import pl.telleza.epromak.professional.market.data.TimedRecord;
import pl.telleza.epromak.professional.xdp.trade.TradeSummary;
import pl.telleza.epromak.professional.a.a.xdp.AccruedInterestMsg;
import pl.telleza.epromak.professional.a.a.xdp.ClassStateUpdate;
import pl.telleza.epromak.professional.a.a.xdp.ClosingPriceMessage;
import pl.telleza.epromak.professional.a.a.xdp.CollarUpdate;
import pl.telleza.epromak.professional.a.a.xdp.ContentMsg;
import pl.telleza.epromak.professional.a.a.xdp.DerivativesSummaryMessage;
import pl.telleza.epromak.professional.a.a.xdp.IndexClosingMessage;
import pl.telleza.epromak.professional.a.a.xdp.IndexComponentsMessage;
import pl.telleza.epromak.professional.a.a.xdp.IndexPriceUpdate;
import pl.telleza.epromak.professional.a.a.xdp.IndexValueMessage;
import pl.telleza.epromak.professional.a.a.xdp.IndicatorMessage;
import pl.telleza.epromak.professional.a.a.xdp.IndicatorStatusMessage;
import pl.telleza.epromak.professional.a.a.xdp.InstrumentDefinition;
import pl.telleza.epromak.professional.a.a.xdp.InstrumentDetailsMessage;
import pl.telleza.epromak.professional.a.a.xdp.InstrumentEventMessage;
import pl.telleza.epromak.professional.a.a.xdp.InstrumentStateMessage;
import pl.telleza.epromak.professional.a.a.xdp.InterestMsg;
import pl.telleza.epromak.professional.a.a.xdp.KidMsg;
import pl.telleza.epromak.professional.a.a.xdp.LastSeqNumAckMessage;
import pl.telleza.epromak.professional.a.a.xdp.LastSeqNumMessage;
import pl.telleza.epromak.professional.a.a.xdp.ListMsg;
import pl.telleza.epromak.professional.a.a.xdp.Msg1000;
import pl.telleza.epromak.professional.a.a.xdp.Msg11002;
import pl.telleza.epromak.professional.a.a.xdp.Msg11003;
import pl.telleza.epromak.professional.a.a.xdp.Msg11140;
import pl.telleza.epromak.professional.a.a.xdp.Msg11230;
import pl.telleza.epromak.professional.a.a.xdp.OpenPositionMsg;
import pl.telleza.epromak.professional.a.a.xdp.PriceSummaryMessage;
import pl.telleza.epromak.professional.a.a.xdp.RawDataMsg;
import pl.telleza.epromak.professional.a.a.xdp.ReasonMsg;
import pl.telleza.epromak.professional.a.a.xdp.SessionMsg;
import pl.telleza.epromak.professional.a.a.xdp.StatisticsListMessage;
import pl.telleza.epromak.professional.a.a.xdp.TextMessage;
import pl.telleza.epromak.professional.a.a.xdp.TradeReportMessage;
import pl.telleza.epromak.professional.a.a.xdp.TradeSummaryMessage;
import pl.telleza.epromak.professional.a.a.xdp.TradingHaltMessage;
import pl.telleza.epromak.professional.a.a.xdp.XdpIoiMessage142;
import pl.telleza.epromak.professional.a.a.xdp.XdpOrderMessage230;
import pl.telleza.epromak.professional.a.a.xdp.XdpQuoteMessage140;
import pl.telleza.epromak.professional.a.a.xdp.XdpStatusMessage231;
import pl.telleza.epromak.professional.a.a.xdp.XdpTradeCorrectionMessage221;
import pl.telleza.epromak.professional.a.a.xdp.XdpTradeMessage240;
import pl.telleza.epromak.professional.a.a.xdp.YieldMsg;
import pl.telleza.epromak.professional.util.time.FormattedCalendar;
import pl.telleza.epromak.professional.util.Logf;

public abstract class XdpMsg  implements TimedRecord {

    protected static final Logf LOG = new Logf(XdpMsg.class);
    protected boolean writable = false;
    /**
     * The read and write helpers below take positions relative to the body and add 16.
     */
    public byte[] buffer = null;

    /**
     * The body length in bytes including the 2-byte size field; the size field itself stores this
     * value minus 2.
     */
    protected abstract int getExpectedSize();

    protected abstract int getExpectedType();

    public abstract String getMsgName();

    /**
     * This throws when writable is false. Constructors that build a new buffer set it true, while
     * the byte[] constructor sets it false, so setters throw on parsed messages.
     */
    protected void checkWritable() {

        if (!writable)

            throw new RuntimeException("XdpMsg tylko do odczytu!");
    }

    // klucz: subtype (bity 40+), ownerId (bity 8-39), flags (bity 0-7)
    private long computeKey() {

        // Example: subtype 5, ownerId 1000 and flags 7 give 0x5000003E807. ownerId read from the
        // header fits in 32 bits, so it stays below the subtype bits.
        return (long) subtype << 40 | ownerId << 8 | (long) (flags & 0xff);

    }

    @Override
    public long getStartTime() {

        // -1 means the key is not computed; every setter of a key part resets it, so the next call
        // recomputes it.
        if (key == -1L) {
            key = computeKey();
        }
        return key;

    }

    private void invalidateKey() {

        key = -1L;

    }

    public void setKey(long key) {

        // Each setter rewrites the header and resets the key to -1, so the given key can only be
        // stored after all three have run. This needs a writable message.
        setSubtype((int) (key >>> 40));
        setOwnerId(key >>> 8 & 0xFFFFFFFFL);
        setFlags((int) (key & 0xFFL));
        this.key = key;

    }

    public int getSubtype() {

        return subtype;
    }

    public void setSubtype(int subtype) {

        checkWritable();
        this.subtype = subtype;
        // Only the low 8 bits reach header byte 2; the int field keeps the full value until the
        // header is read again.
        this.buffer[2] = (byte) subtype;
        clearCache();
        invalidateKey();

    }

    public int getFlags() {

        return flags;
    }

    public void setFlags(int flags) {

        checkWritable();
        this.flags = flags;
        XdpBytes.putByte(this.buffer, 3, (short) flags);
        clearCache();
        invalidateKey();

    }

    public long getOwnerId() {

        return ownerId;
    }

    public void setOwnerId(long ownerId) {

        checkWritable();
        this.ownerId = ownerId;
        // Writes 4 bytes at header offset 4, so only the low 32 bits of ownerId are stored.
        XdpBytes.putLongValue(this.buffer, 4, ownerId);
        clearCache();
        invalidateKey();

    }

    @Override
    public long getEndTime() {

        // The first call fills seconds, milliseconds and the day start together. Example: 90000 s
        // gives 90,000,000 ms and a day start of 86,400,000 ms.
        if (timestampSeconds < 0) {
            timestampSeconds = XdpBytes.getUnsignedInt(buffer, 8);
            timestampMillis = timestampSeconds * 1000;
            dayStartMillis = (timestampSeconds - timestampSeconds % 86400) * 1000;
        }
        return timestampMillis;

    }

    public void setTimestamp(long timestamp) {

        checkWritable();
        // The header holds whole seconds, but timestampMillis keeps the given milliseconds, so
        // below one second this object and a reparsed copy differ. Example: 1500 ms stores 1 s,
        // keeps 1500 ms and gives a day start of 0.
        XdpBytes.putLongValue(this.buffer, 8, timestampSeconds = timestamp / 1000);
        this.dayStartMillis = (timestampSeconds - timestampSeconds % 86400) * 1000;
        timestampMillis = timestamp;
        resetCaches();

    }

    /**
     * Needed before reading timestampMillis or dayStartMillis directly, because those fields stay
     * -1 until getEndTime runs.
     */
    private void loadTimestamp() {
        if (timestampSeconds < 0) {
            getEndTime();
        }
    }

    public Calendar getLocalCalendar() {

        loadTimestamp();
        // Cached until setTimestamp or copyHeaderInto clears it through resetCaches.
        if (this.localCalendarCache == null) {
            localCalendarCache = FormattedCalendar.fromMillis(timestampMillis);
        }
        return localCalendarCache;

    }

    public void updateTimestamp(long timestamp) {

        this.setTimestamp(timestamp);

    }

    /**
     * Messages built from another feed (FIX) carry its sending and transaction times in the header
     * timestamp and its sequence number as the message key.
     */
    public void setSendingTime(long time) {
        // Sending time and transaction time share the single header timestamp, so whichever is set
        // last wins.
        setTimestamp(time);
    }

    public void setTransactTime(long time) {
        setTimestamp(time);
    }

    public void setSequenceNumber(long sequenceNumber) {
        // Overwrites subtype, ownerId and flags with the number split as in setKey.
        setKey(sequenceNumber);
    }

    /**
     * Delay of this message behind its source (time of receipt minus sending time), in ms.
     */
    public void setDelay(long delay) {
        // Kept only in this field and not in the buffer, so messages made by copy do not carry it.
        this.delay = delay;
    }

    public long getDelay() {
        return delay;
    }

    private long delay;

    @Override
    public int getSequence() {
        // The TimedRecord sequence is the senderId from header bytes 12-13.
        return senderId;
    }

    public void setSenderId(int senderId) {

        checkWritable();
        this.senderId = senderId;
        // senderId is not part of the key, so only the parser cache is cleared.
        XdpBytes.putUnsignedShort(buffer, 12, senderId);
        clearCache();

    }

    /**
     * Copies the header of m into this message, then re-reads this message's header fields from
     * its own buffer and drops all cached key and time values.
     */
    protected void copyHeaderInto(XdpMsg m) {

        checkWritable();
        // Copies only the 16 header bytes; the body of this message is not touched.
        System.arraycopy(m.getBuffer(), 0, buffer, 0, 16);
        this.senderId = XdpBytes.getUnsignedShort(buffer, 12);
        this.ownerId = XdpBytes.getUnsignedInt(buffer, 4);
        this.flags = XdpBytes.getUnsignedByte(buffer, 3);
        this.subtype = XdpBytes.getByte(buffer, 2);
        invalidateKey();
        // Setting -1 makes the next time access load the copied timestamp instead of the old one.
        this.timestampSeconds = -1;
        resetCaches();

    }

    String typeName = null;

    public String getDisplayName() {

        if (typeName == null) {

            // The cast relies on the subclass with expected type 11011 being a ContentMsg; content
            // type 7, for example, gives ExtMsg007. The name is computed once and no setter resets
            // it.
            if (getExpectedType() == 11011) {

                int seq = ((ContentMsg) this).getContentType();

                typeName = String.format("ExtMsg%03d", seq);

            } else {

                typeName = getMsgName();

            }
        }

        return typeName;
    }

    @Override
    public String toString() {

        // Called for its side effect: it loads the timestamp and fills localCalendarCache, which
        // the next line reads. A header time of 0 prints "-". The last field shows getTime, which
        // differs from the header time when getCloseTime is positive.
        getLocalCalendar();
        String timeStr = timestampMillis == 0 ? "-" : localCalendarCache.format("%F %T %Z%z");
        return String.format("[s%d:%s/%d:%d:%d/id=%d/:%s]", getSequence(), timeStr, getSubtype(), getOwnerId(),
                getFlags(), getStartTime(), FormattedCalendar.fromMillis(this.getTime()).format("%T.%L"));

    }

    protected String hexDump() {

        int i = 0;
        StringBuffer out = new StringBuffer();

        // Each row holds 16 bytes: a 4-digit hex offset, the bytes in hex with " | " before the
        // ninth, ".." padding past the end, and then a text column.
        while (i < buffer.length) {

            StringBuffer raw = new StringBuffer();

            out.append(String.format("%n%04x: ", i));

            for (int j = 0; j < 16; j++)

                if (i < buffer.length) {

                    byte b = buffer[i++];

                    out.append(String.format("%s%02x", j == 8 ? " | " : " ", b));

                    // Bytes of 0x80 and above are negative as Java bytes, so they show as '.'
                    // along with control bytes.
                    raw.append(b >= 32 ? (char) b : '.');

                } else

                    out.append(String.format("%s%s", j == 8 ? " | " : " ", ".."));

            out.append(String.format("  |%s", raw.toString()));

        }

        return out.toString();

    }

    protected XdpMsg(int sender) {

        this.writable = true;

        // Example: an expected size of 30 gives a 46-byte buffer and stores 28 as the size.
        buffer = new byte[16 + getExpectedSize()];

        buffer[0] = 'Z';
        buffer[1] = 1;

        XdpBytes.putUnsignedShort(buffer, 12, this.senderId = sender);
        writeUnsignedShort(0, this.size = getExpectedSize() - 2);
        writeUnsignedShort(2, this.type = getExpectedType());

        LOG.debug("new rw: " + getMsgName());

    }

    protected XdpMsg() {

        // The sender defaults to 0.
        this(0);

    }

    protected XdpMsg(int type, int size) {

        this.writable = true;

        // This constructor takes the body length from the caller and leaves header bytes 0-15 at
        // zero, including the marker and senderId. A size below 4 cannot hold size and type, so it
        // is rejected, as is any type but the subclass's own.
        if (size < 4 || type != getExpectedType())

            throw new RuntimeException("type=" + type + ",type()=" + getExpectedType() + ",size=" + size);

        this.buffer = new byte[16 + size];

        writeUnsignedShort(0, this.size = size -= 2);
        writeUnsignedShort(2, this.type = getExpectedType());

    }

    protected XdpMsg(byte[] buf) throws XdpException {

        // The message wraps buf itself, so later changes to the caller's array show up here.
        this.writable = false;

        // 20 bytes is the minimum: the 16-byte header plus the body size and type.
        if (buf == null || buf.length < 20)

            throw new XdpException("Brak bufora kom: " + this.getMsgName() + ": MsgSize=" + getExpectedSize()
                    + ", buf.length=" + (buf == null ? -1 : buf.length));

        this.buffer = buf;

        this.size = readUnsignedShort(0);
        this.type = readUnsignedShort(2);

        if (this.type != getExpectedType())

            throw new XdpException("Błędny typ kom: " + this.getMsgName() + ": MsgType=" + this.type);

        // A smaller size throws XdpTooShortException with the count of missing bytes, which parse
        // uses to pad the buffer and retry. A larger size is only logged and construction goes on.
        // Example: expected 30 and a size field of 25 give 3 missing bytes.
        if (this.size != getExpectedSize() - 2) {

            String e = String.format("Błędna długość kom %s: MsgSize=%d " + "zamiast %d", this.getMsgName(), this.size,
                    getExpectedSize() - 2);

            if (this.size <= getExpectedSize() - 2) {

                LOG.error("FORMAT ERROR: %s%n%n%s%n", e, hexDump());

                throw new XdpTooShortException(getExpectedSize() - 2 - this.size, e);

            } else
                LOG.error(e);

        }

        this.senderId = XdpBytes.getUnsignedShort(buf, 12);
        this.ownerId = XdpBytes.getUnsignedInt(buf, 4);
        this.flags = XdpBytes.getUnsignedByte(buf, 3);
        // Read as a signed byte, so header values 128-255 become negative.
        this.subtype = XdpBytes.getByte(buf, 2);

    }

    /**
     * The value of the body size field, which leaves out the 2-byte size field itself.
     */
    private int size;
    private int type;
    private int senderId;
    private long ownerId = 0;
    private int flags = 0;
    private int subtype = 0;

    /**
     * -1 means not yet loaded from the header; getEndTime fills both.
     */
    private long timestampSeconds = -1, timestampMillis = -1;
    private FormattedCalendar localCalendarCache = null;
    private long dayStartMillis = -1;
    private FormattedCalendar utcCalendarCache = null;

    private long key = -1;

    public int getSize() {
        return size;
    }

    /**
     * Writes the body size field directly without calling checkWritable; only the low 16 bits are
     * stored.
     */
    protected void setSize(int size) {
        this.size = size;
        this.writeUnsignedShort(0, size);
    }

    @Override
    public int getMsgType() {
        return type;
    }

    private XdpOrderable parserCache = null;
    private Calendar calendarCache = null;
    /**
     * -1 means getTime has not computed the time yet.
     */
    private long timeCache = -1;
    private boolean hasTimeOffset = false;

    public static XdpMsg parse(byte[] buf) throws XdpException {

        if (buf == null || buf.length < 20)

            throw new XdpException("Brak bufora kom: buf.length=" + (buf == null ? -1 : buf.length));

        try {

            // Reads the body type at absolute offset 18 without checking the size field; the
            // chosen subclass constructor validates both.
            int type = XdpBytes.getUnsignedShort(buf, 18);

            switch (type) {
                // Type 592 is first built as an InstrumentEventMessage. Its internal type "02" or
                // "03" rewraps it as InstrumentDetailsMessage or KidMsg, and any other internal
                // type returns the event itself.
                case 592: {

                    InstrumentEventMessage event = new InstrumentEventMessage(buf);
                    String typeFlag = event.getInternalMsgType();

                    if (typeFlag.equals("02"))
                        return new InstrumentDetailsMessage(event);
                    else
                        if (typeFlag.equals("03"))
                            return new KidMsg(event);
                        else
                            return event;
                }

                case 999:
                    return new RawDataMsg(buf);

                case 1000:
                    return new Msg1000(buf);

                case 580:
                    return new LastSeqNumMessage(buf);

                case 581:
                    return new LastSeqNumAckMessage(buf);

                case 11001:
                    return new ListMsg(buf);

                case 11011:
                    return new ContentMsg(buf);
                case 11002:
                    return new Msg11002(buf);
                case 11003:
                    return new Msg11003(buf);
                case 11004:
                    return new SessionMsg(buf);
                case 11005:
                    return new ReasonMsg(buf);
                case 240:
                    return new XdpTradeMessage240(buf);
                case 243:
                    return new TradeReportMessage(buf);
                case 241:
                    return new PriceSummaryMessage(buf);
                case 245:
                    return new TradeSummaryMessage(buf);
                case 221:
                    return new XdpTradeCorrectionMessage221(buf);

                case 11140:
                    return new Msg11140(buf);
                case 11230:
                    return new Msg11230(buf);

                case 140:
                    return new XdpQuoteMessage140(buf);

                case 230:
                    return new XdpOrderMessage230(buf);

                case 231:
                    return new XdpStatusMessage231(buf);

                case 142:
                    return new XdpIoiMessage142(buf);

                case 560:
                    return new TextMessage(buf);

                case 516:
                    return new InstrumentStateMessage(buf);
                case 550:
                    return new IndicatorMessage(buf);
                case 548:
                    return new IndexComponentsMessage(buf);
                case 546:
                    return new IndexValueMessage(buf);
                case 547:
                    return new IndexClosingMessage(buf);
                case 551:
                    return new IndicatorStatusMessage(buf);
                case 505:
                    return new TradingHaltMessage(buf);
                case 530:
                    return new IndexPriceUpdate(buf);
                case 537:
                    return new CollarUpdate(buf);
                case 539:
                    return new ClassStateUpdate(buf);
                case 561:
                    return new DerivativesSummaryMessage(buf);
                case 247:
                    return new ClosingPriceMessage(buf);
                case 556:
                    return new InstrumentDefinition(buf);
                case 11240:
                    return new TradeSummary(buf);
                case 11556:
                    return new pl.telleza.epromak.professional.xdp.trade.InstrumentSummary(buf);
                case 444:
                    return new StatisticsListMessage(buf);

                case 595:
                    return new OpenPositionMsg(buf);
                case 601:
                    return new AccruedInterestMsg(buf);
                case 602:
                    return new InterestMsg(buf);
                case 603:
                    return new YieldMsg(buf);
                default:
                    break;

            }

        } catch (XdpTooShortException xtse) {

            // przedluzenie bufora o brakujace bajty i ponowna proba
            int extendedSize = XdpBytes.getUnsignedShort(buf, 16) + xtse.getErrorOffset();

            // Rethrows when no bytes are reported missing or when the grown size would not fit the
            // 16-bit size field. Example: a size field of 25 with 3 missing becomes 28, and the
            // array grows by 3 bytes.
            if (xtse.getErrorOffset() <= 0 || extendedSize > 0xFFFF)

                throw xtse;

            // Arrays.copyOf pads with zero bytes into a new array, so the caller's buf stays
            // unchanged and the missing fields read as zero.
            byte[] newBuf =

                    Arrays.copyOf(buf, buf.length + xtse.getErrorOffset());

            XdpBytes.putUnsignedShort(newBuf, 16, extendedSize);

            LOG.error("FAKE FIX TooShortMsg: extend buffer by %d B to " + "MsgSize=%d", xtse.getErrorOffset(),
                    newBuf.length - 16 - 2);

            // The retry may report a short body again and grow once more; the 0xFFFF limit bounds
            // how far this goes.
            return parse(newBuf);

        }

        // Any type without a case lands here and gets a generic message that accepts whatever size
        // and type the buffer holds.
        return new XdpMsgUndef(buf);

    }

    /**
     * The bytes are decoded with the platform default charset and trimmed, which also strips the
     * zero padding that writeString adds.
     */
    protected String readString(int pos, int size) {

        return XdpBytes.getString(buffer, pos + 16, size);

    }

    /**
     * Values longer than size are cut, shorter ones are padded with zeros, and a size of 0 writes
     * nothing.
     */
    protected void writeString(int pos, int size, String value) {
        XdpBytes.putString(this.buffer, pos + 16, size, value);
    }

    protected BigDecimal readDecimalString(int pos, int size) {

        // An all-blank field trims to an empty string, and new BigDecimal then throws
        // NumberFormatException.
        return new BigDecimal(XdpBytes.getString(buffer, pos + 16, size));

    }

    protected void writeDecimalString(int pos, int size, BigDecimal value) {

        // toPlainString avoids exponent notation, so 1E+3 is written as 1000.
        XdpBytes.putString(this.buffer, pos + 16, size, value.toPlainString());

    }

    protected BigDecimal readScaledDecimal(int pos, int dp) {

        // The numerator is 8 bytes at pos read as unsigned 64-bit, and the scale is one unsigned
        // byte at dp. Example: numerator 12345 with scale 2 gives 123.45.
        return XdpBytes.getScaledBigDecimal(buffer, pos + 16, dp + 16);

    }

    protected BigDecimal readLongDecimal(int pos, int dp) {

        // The numerator is a signed 32-bit value at pos, so negative amounts are possible; the
        // scale is an unsigned byte at dp.
        return XdpBytes.getLongDecimal(buffer, pos + 16, dp + 16);

    }

    protected BigDecimal readIntDecimal(int pos, int dp) {

        // The numerator is unsigned 32-bit, so bytes FF FF FF FF read as 4294967295 rather than
        // -1.
        return XdpBytes.getIntDecimal(buffer, pos + 16, dp + 16);

    }

    protected void writeScaledDecimal(int pos, int dp, BigDecimal decimal) {

        // Stores the scale in one byte at dp and the low 32 bits of the unscaled value in four
        // bytes at pos; scales outside 0-255 keep only their low byte.
        XdpBytes.putBigDecimal(this.buffer, pos + 16, dp + 16, decimal);

    }

    protected BigDecimal readDecimalWithScale(int pos, int dp) {

        // Here dp is the scale itself, not an offset; only the unsigned 32-bit numerator comes
        // from the buffer.
        return XdpBytes.getIntDecimalWithScale(buffer, pos + 16, dp);

    }

    protected BigInteger readBigInteger(int pos) {

        // When the top bit is set, a zero byte is prepended so BigInteger reads the 8 bytes as
        // unsigned; all FF bytes give 2^64 - 1 instead of -1.
        return XdpBytes.getBigInteger(buffer, pos + 16);

    }

    protected long readUnsignedInt(int pos) {

        return XdpBytes.getUnsignedInt(buffer, pos + 16);

    }

    protected void writeUnsignedInt(int pos, long value) {

        // Only the low 32 bits of value are written.
        XdpBytes.putLongValue(this.buffer, pos + 16, value);

    }

    protected int readInt(int pos) {

        return XdpBytes.readInt(buffer, pos + 16);

    }

    protected int readUnsignedShort(int pos) {

        return XdpBytes.getUnsignedShort(buffer, pos + 16);

    }

    /**
     * Writes 2 bytes as an unsigned short.
     */
    protected void writeUnsignedShort(int pos, int value) {

        XdpBytes.putUnsignedShort(this.buffer, pos + 16, value);

    }

    protected short readUnsignedByte(int pos) {

        return XdpBytes.getUnsignedByte(buffer, pos + 16);

    }

    protected char readChar(int pos) {

        // One byte becomes a char from 0 to 255, with no charset decoding.
        return XdpBytes.getChar(buffer, pos + 16);

    }

    private void clearCache() {
        parserCache = null;
    }

    public byte[] getBuffer() {
        // Returns the live array, so writing through it skips checkWritable and leaves the cached
        // fields stale.
        return buffer;
    }

    /**
     * Reparses a cloned buffer, so the copy gets the subclass parse picks and writable false.
     * Returns null if parsing fails.
     */
    public XdpMsg copy() {
        try {
            // The clone keeps the copy apart from later changes to this buffer. Values held only
            // in fields, such as delay or the sub-second part given to setTimestamp, are not
            // carried over.
            byte[] newBuf = buffer.clone();
            return XdpMsg.parse(newBuf);
        } catch (XdpException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getRemarks() {
        return getSymbolKey();
    }

    public String getSymbolKey() {
        return null;
    }

    public long getCloseTime() {
        return getSourceTime();
    }

    public long getSourceTime() {
        // 0 means no source time, and getTime then uses the header timestamp.
        return 0;
    }

    public long getTime() {
        if (timeCache == -1L) {
            loadTimestamp();
            long closeTime = getCloseTime();
            // A positive close time counts as milliseconds since the start of the header's day.
            // Example: a header of 90000 s gives a day start of 86,400,000, and a close time of
            // 3,600,000 then gives 90,000,000.
            hasTimeOffset = closeTime > 0L;
            timeCache = hasTimeOffset ? closeTime + dayStartMillis : timestampMillis;

        }
        return timeCache;
    }


    @Override
    public Calendar getDate() {

        if (calendarCache == null) {
            // Cached until resetCaches clears it.
            calendarCache = FormattedCalendar.fromMillis(getTime());

        }
        return calendarCache;
    }

    private void resetCaches() {

        // Clears everything derived from the timestamp; the key does not depend on time, so it is
        // kept.
        utcCalendarCache = null;
        localCalendarCache = null;
        clearCache();
        calendarCache = null;
        timeCache = -1;

    }

    public boolean isTypeFlagSet() {
        boolean flag = false;

        // True only for a ReasonMsg (type 11005) whose getReason is 134.
        if (getExpectedType() != 11005) {

            return flag;

        } else if (((ReasonMsg) this).getReason() == 134) {
            flag = true;
        }

        return flag;
    }

    @Override
    public Object clone() {
        // Returns copy(): a reparsed, read-only message, or null if parsing fails, not a
        // field-by-field Object clone.
        return copy();
    }

}
