/*
 * Stand-in for the market-data servers, for local runs and tests: builds the XDP messages the
 * stand-in feed sends. Offsets are those the client's decoders (a.a.xdp.*) read; messages the
 * project can build itself (580, the 11140 best offers, the 11230 book, the 444 statistics) are built with its own classes, the rest
 * with its XdpBytes writers on a zeroed buffer with the standard 16-byte header.
 */
package standin;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

import pl.telleza.epromak.professional.a.a.xdp.LastSeqNumMessage;
import pl.telleza.epromak.professional.a.a.xdp.StatisticsListMessage;
import pl.telleza.epromak.professional.common.memdb.BatchExtData;
import pl.telleza.epromak.professional.common.memdb.BookEntry;
import pl.telleza.epromak.professional.common.memdb.ExtDataBase;
import pl.telleza.epromak.professional.common.memdb.RecordExtData;
import pl.telleza.epromak.professional.xdp.XdpBytes;
import pl.telleza.epromak.professional.xdp.XdpException;
import pl.telleza.epromak.professional.xdp.XdpMsg;

/**
 * Static builders that each return one complete XDP message as a byte array. Hand-built types go
 * through message(), which makes a zeroed buffer of the 16-byte header plus the body, writes the
 * header time in whole seconds and MsgSize as the body length minus 2 (a 28-byte 516 body gives
 * 26), and the caller then fills body fields at B plus their offset. price() writes
 * BigDecimal.valueOf(ticks, scale), so 12345 ticks at scale 2 is 123.45, with its scale byte at a
 * second offset. Later price fields of the same message are written as raw ticks. The 11140 and
 * 11230 book messages turn each side's levels into BookEntry rows priced at ticks divided by
 * 10^scale. They keep only the first chunk the encoder returns, taking its header from a parsed
 * 11003 message. Trade, summary and index messages read high, low, last and change from the
 * Market.Day passed in.
 */
final class XdpMessages {

    /** Sender id of the main exchange (a sender id ending in 1). */
    static final int SENDER = 1;

    /** Body offset 0 sits at buffer index 16. */
    private static final int B = 16;

    private XdpMessages() {
    }

    /** Header (Z, 1, time in seconds, sender) plus MsgSize and MsgType of a bodySize-byte body. */
    private static byte[] message(int type, int bodySize, long time) {
        byte[] b = new byte[B + bodySize];
        b[0] = 'Z';
        b[1] = 1;
        XdpBytes.putLongValue(b, 8, time / 1000);
        XdpBytes.putUnsignedShort(b, 12, SENDER);
        XdpBytes.putUnsignedShort(b, B, bodySize - 2);
        XdpBytes.putUnsignedShort(b, B + 2, type);
        return b;
    }

    /** SourceTime fields: milliseconds since midnight UTC, as XdpMsg.getTime adds them. */
    private static long sourceTime(long time) {
        return time % 86400000L;
    }

    private static void price(byte[] b, int offset, int scaleOffset, long ticks, int scale) {
        XdpBytes.putBigDecimal(b, B + offset, B + scaleOffset, BigDecimal.valueOf(ticks, scale));
    }

    /**
     * _ID_: the session snapshot the push client waits for before it handles any feed message
     * (IdMessageHandler): a 57-byte header, zero but for the name at 47-50, then the snapshot.
     */
    static byte[] snapshot(byte[] data) {
        byte[] b = new byte[57 + data.length];
        try {
            System.arraycopy("_ID_".getBytes("Cp1250"), 0, b, 47, 4);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        System.arraycopy(data, 0, b, 57, data.length);
        return b;
    }

    /** 580: start of the stream; the header time carries the session date. */
    static byte[] sessionStart(long sessionTime, long lastSeqNum) {
        LastSeqNumMessage m = new LastSeqNumMessage(SENDER);
        m.setSenderId(SENDER);
        m.setTimestamp(sessionTime);
        XdpBytes.putLongValue(m.getBuffer(), B + 4, lastSeqNum);
        return m.getBuffer();
    }

    /** 11003: session date and tag, taken from the header. */
    static byte[] sessionTag(long sessionTime) {
        return message(11003, 4, sessionTime);
    }

    /** 516: phase of a quotation group (ClassState, e.g. COCO for continuous trading). */
    static byte[] groupState(String group, String classState, long seq, long time) {
        byte[] b = message(516, 28, time);
        XdpBytes.putLongValue(b, B + 4, seq);
        XdpBytes.putLongValue(b, B + 8, sourceTime(time));
        XdpBytes.putString(b, B + 18, 3, group);
        XdpBytes.putString(b, B + 22, 1, "1");
        XdpBytes.putString(b, B + 24, 4, classState);
        return b;
    }

    /** 556: instrument definition; the reference price is LastAdjPrice. */
    static byte[] definition(Market.Instrument in, long referenceTicks, String sessionDate, long time) {
        byte[] b = message(556, 544, time);
        XdpBytes.putLongValue(b, B + 4, in.symbolIndex);
        price(b, 16, 420, referenceTicks, in.scale);
        XdpBytes.putUnsignedShort(b, B + 34, 1);
        XdpBytes.putUnsignedShort(b, B + 36, in.kind);
        XdpBytes.putString(b, B + 38, 8, sessionDate);
        XdpBytes.putString(b, B + 46, 18, in.name);
        XdpBytes.putString(b, B + 66, 3, "PL");
        XdpBytes.putString(b, B + 69, 3, "PLN");
        XdpBytes.putString(b, B + 72, 3, in.group);
        XdpBytes.putString(b, B + 76, 12, in.isin);
        if (in.underlying != null) {
            XdpBytes.putString(b, B + 108, 8, in.expiry);
            XdpBytes.putString(b, B + 144, 12, in.underlying);
        }
        XdpBytes.putLong(b, B + 360, 1);
        XdpBytes.putLong(b, B + 368, in.sharesOutstanding);
        XdpBytes.putString(b, B + 417, 3, "PLN");
        XdpBytes.putString(b, B + 427, 5, in.ticker);
        XdpBytes.putString(b, B + 432, 12, in.isin);
        XdpBytes.putLongValue(b, B + 520, 1);
        XdpBytes.putLongValue(b, B + 524, 1000000);
        XdpBytes.putLongValue(b, B + 528, in.multiplier);
        return b;
    }

    /** 241: a price of the given type (30 open, 31 high, 32 low, 33 close, 34 reference). */
    static byte[] priceSummary(Market.Instrument in, int typeOfPrice, long ticks, long seq, long time) {
        byte[] b = message(241, 44, time);
        XdpBytes.putLongValue(b, B + 4, in.symbolIndex);
        XdpBytes.putLongValue(b, B + 8, sourceTime(time));
        XdpBytes.putLongValue(b, B + 12, seq);
        price(b, 16, 42, ticks, in.scale);
        XdpBytes.putByte(b, B + 43, (short) 2);
        XdpBytes.putUnsignedShort(b, B + 38, typeOfPrice);
        return b;
    }

    /** 240: one trade; price and quantity as decimal text, session high and low, change in %. */
    static byte[] trade(Market.Instrument in, Market.Day day, long tradeId, long ticks, long volume, long seq, long time) {
        byte[] b = message(240, 276, time);
        XdpBytes.putLongValue(b, B + 4, in.symbolIndex);
        XdpBytes.putLongValue(b, B + 8, sourceTime(time));
        XdpBytes.putLongValue(b, B + 12, tradeId);
        XdpBytes.putLongValue(b, B + 20, seq);
        XdpBytes.putLongValue(b, B + 32, day.volume);
        price(b, 36, 63, day.high, in.scale);
        XdpBytes.putLongValue(b, B + 40, day.low);
        XdpBytes.putUnsignedInt(b, B + 44, (int) day.changeBasisPoints(ticks));
        XdpBytes.putByte(b, B + 62, (short) 2);
        XdpBytes.putString(b, B + 54, 3, "PLN");
        XdpBytes.putString(b, B + 59, 1, "1");
        XdpBytes.putString(b, B + 64, 27, isoTime(time));
        XdpBytes.putString(b, B + 91, 27, isoTime(time));
        XdpBytes.putString(b, B + 118, 4, "ISIN");
        XdpBytes.putString(b, B + 122, 12, in.isin);
        XdpBytes.putString(b, B + 134, 20, in.format(ticks));
        XdpBytes.putString(b, B + 154, 20, String.valueOf(volume));
        XdpBytes.putString(b, B + 174, 20, in.format(ticks * volume * in.multiplier));
        XdpBytes.putString(b, B + 194, 3, "PLN");
        XdpBytes.putString(b, B + 198, 52, in.ticker + "-" + tradeId);
        return b;
    }

    /** 245: the day's summary (first, last, high, low, cumulative quantity, change in %). */
    static byte[] tradeSummary(Market.Instrument in, Market.Day day, long seq, long time) {
        byte[] b = message(245, 52, time);
        XdpBytes.putLongValue(b, B + 4, in.symbolIndex);
        XdpBytes.putLongValue(b, B + 8, sourceTime(time));
        XdpBytes.putLongValue(b, B + 12, seq);
        price(b, 16, 50, day.open, in.scale);
        XdpBytes.putLongValue(b, B + 20, day.last);
        XdpBytes.putLongValue(b, B + 24, day.high);
        XdpBytes.putLongValue(b, B + 28, day.low);
        XdpBytes.putLongValue(b, B + 32, day.volume);
        XdpBytes.putUnsignedInt(b, B + 36, (int) day.changeBasisPoints(day.last));
        XdpBytes.putByte(b, B + 51, (short) 2);
        XdpBytes.putUnsignedShort(b, B + 46, 1);
        return b;
    }

    /** 11140: the best levels of both sides, replacing the previous ones, built with the project's encoder. */
    static byte[] bestOffers(Market.Instrument in, Map<Long, long[]> bids, Map<Long, long[]> asks, long time) {
        BatchExtData batch = levels(new BatchExtData(in.symbolIndex), in, bids, asks, time);
        batch.setFlag(1, true);
        batch.setFlag(2, true);
        batch.setLevel(1, bids.size());
        batch.setLevel(2, asks.size());
        try {
            return batch.toChunks(XdpMsg.parse(sessionTag(time)))[0].getBuffer();
        } catch (XdpException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 11230: every level of both sides (the order book), added to the levels the 11140 before it left. */
    static byte[] fullBook(Market.Instrument in, Map<Long, long[]> bids, Map<Long, long[]> asks, long time) {
        RecordExtData book = levels(new RecordExtData(in.symbolIndex), in, bids, asks, time);
        try {
            return book.toChunkRecords(XdpMsg.parse(sessionTag(time)))[0].getBuffer();
        } catch (XdpException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Adds the levels of both sides (price ticks to {orders, volume}) as the project's book entries. */
    private static <T extends ExtDataBase> T levels(T book, Market.Instrument in, Map<Long, long[]> bids, Map<Long, long[]> asks, long time) {
        for (int side = 1; side <= 2; side++) {
            for (Map.Entry<Long, long[]> e : (side == 1 ? bids : asks).entrySet()) {
                book.add(new BookEntry(side, e.getKey() / Math.pow(10, in.scale), e.getValue()[1], (int) e.getValue()[0], time, in.scale));
            }
        }
        return book;
    }

    /** 444: a session statistics list (INCREASES, DECLINES, SALES: JSON [{pseudoIsin, value}]; COUNTS: [rising, falling]). */
    static byte[] statistics(String type, String json, long time) {
        StatisticsListMessage m = new StatisticsListMessage(SENDER);
        m.setTimestamp(time);
        m.setStatsType(type);
        m.setTopTenStatsLists(json);
        return m.getBuffer();
    }

    /** 546: real-time index value (IndexLevelCode 2); every value shares the scale byte at 90. */
    static byte[] indexValue(Market.Instrument in, Market.Day day, long turnover, long seq, long time) {
        byte[] b = message(546, 112, time);
        XdpBytes.putLongValue(b, B + 4, in.symbolIndex);
        XdpBytes.putLongValue(b, B + 8, sourceTime(time));
        XdpBytes.putLongValue(b, B + 12, seq);
        price(b, 20, 90, day.last, in.scale);
        XdpBytes.putLongValue(b, B + 24, day.high);
        XdpBytes.putLongValue(b, B + 28, day.low);
        XdpBytes.putLongValue(b, B + 40, Math.abs(day.changeBasisPoints(day.last)));
        XdpBytes.putLongValue(b, B + 52, Math.abs(day.last - day.reference));
        XdpBytes.putLong(b, B + 56, turnover);
        XdpBytes.putString(b, B + 91, 6, hhmmss(time));
        XdpBytes.putString(b, B + 97, 6, hhmmss(time));
        XdpBytes.putString(b, B + 103, 2, "  ");
        XdpBytes.putString(b, B + 105, 1, "2");
        XdpBytes.putString(b, B + 107, 1, day.last >= day.reference ? "+" : "-");
        XdpBytes.putString(b, B + 109, 1, day.last >= day.reference ? "+" : "-");
        return b;
    }

    private static String isoTime(long time) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'000Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(time));
    }

    private static String hhmmss(long time) {
        return new SimpleDateFormat("HHmmss").format(new Date(time));
    }
}
