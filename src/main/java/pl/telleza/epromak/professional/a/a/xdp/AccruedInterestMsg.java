/*
 * Decodes a fixed 276-byte message of type 601 that carries a symbol index, source timing, a day
 * count and 31 pairs of dates and accrued interests. XdpMsg holds the bytes and supplies the read
 * helpers. Each getter reads its field at a fixed offset the first time it is called and caches
 * the boxed result, so later calls and toString reuse it. getSymbolKey builds on getSymbolIndex,
 * and toString calls every getter, so logging a message decodes all of it.
 */
package pl.telleza.epromak.professional.a.a.xdp;

import java.math.BigDecimal;
import pl.telleza.epromak.professional.xdp.XdpException;
import pl.telleza.epromak.professional.xdp.XdpMsg;

/**
 * Komunikat z wartościami odsetek narosłych dla kolejnych dat oraz liczbą dni.
 */
public class AccruedInterestMsg extends XdpMsg {
    /**
     * Each cache is null until its getter first reads the field, and transient keeps these decoded
     * copies out of Java serialization.
     */
    private transient Long symbolIndex = null;
    private transient Long sourceTime = null;
    private transient Long sourceSeqNum = null;
    private transient Long systemId = null;
    private transient Integer numberDays = null;
    private transient Integer sourceTimeMicroSecs = null;
    /**
     * Both arrays are allocated on first indexed access with 31 slots, and each slot fills on its
     * own, so reading date 5 leaves the other slots null.
     */
    private transient Long[] dates = null;
    private transient BigDecimal[] accruedInterests = null;
    private transient String symbolIndexText = null;

    public AccruedInterestMsg(byte[] b) throws XdpException {
        super(b);
    }

    @Override
    public int getExpectedSize() {
        return 276;
    }

    @Override
    public int getExpectedType() {
        return 601;
    }

    @Override
    public String getMsgName() {
        return "XdpMsg601";
    }

    /**
     * Zwróć SymbolIndex.
     * 
     * @return SymbolIndex
     */
    public long getSymbolIndex() {
        // Fields are read from offset 4 onward. readUnsignedInt yields a long, so the full
        // unsigned 32-bit range fits without turning negative.
        if (symbolIndex == null) {
            symbolIndex = readUnsignedInt(4);
        }
        return symbolIndex;
    }

    /**
     * Zwróć SourceTime.
     * 
     * @return SourceTime
     */
    @Override
    public long getSourceTime() {
        if (sourceTime == null) {
            sourceTime = readUnsignedInt(8);
        }
        return sourceTime;
    }

    /**
     * Zwróć SourceSeqNum.
     * 
     * @return SourceSeqNum
     */
    public long getSourceSeqNum() {
        if (sourceSeqNum == null) {
            sourceSeqNum = readUnsignedInt(12);
        }
        return sourceSeqNum;
    }

    /**
     * Zwróć SystemID.
     * 
     * @return SystemID
     */
    public long getSystemId() {
        if (systemId == null) {
            systemId = readUnsignedInt(16);
        }
        return systemId;
    }

    /**
     * Zwróć NumberDays.
     * 
     * @return NumberDays
     */
    public int getNumberDays() {
        if (numberDays == null) {
            numberDays = readUnsignedShort(20);
        }
        return numberDays;
    }

    /**
     * Zwróć SourceTimeMicroSecs.
     * 
     * @return SourceTimeMicroSecs
     */
    public int getSourceTimeMicroSecs() {
        if (sourceTimeMicroSecs == null) {
            sourceTimeMicroSecs = readUnsignedShort(22);
        }
        return sourceTimeMicroSecs;
    }

    /**
     * Zwróć Date.
     * 
     * @param i index
     * @return Date
     */
    public long getDate(int i) {
        // Dates and interests interleave in 8-byte steps starting at 24: for i = 2 the date sits
        // at 24 + 16 = 40 and its interest at 44. Valid indexes are 0 to 30, and any other i
        // throws ArrayIndexOutOfBoundsException from the cache array. NumberDays does not limit
        // which entries can be read.
        if (dates == null) {
            dates = new Long[31];
        }
        if (dates[i] == null) {
            dates[i] = readUnsignedInt(24 + i * 8);
        }
        return dates[i];
    }

    /**
     * Zwróć AccruedInterest.
     * 
     * @param i index
     * @return AccruedInterest
     */
    public BigDecimal getAccruedInterest(int i) {
        if (accruedInterests == null) {
            accruedInterests = new BigDecimal[31];
        }
        if (accruedInterests[i] == null) {
            // The second argument, 272, goes to readIntDecimal unchanged for every entry; only the
            // offset moves, to 28 + i * 8.
            accruedInterests[i] = readIntDecimal(28 + i * 8, 272);
        }
        return accruedInterests[i];
    }

    @Override
    public String getSymbolKey() {
        // Caches the decimal text of the symbol index, so index 1234 gives the key "1234" and
        // later calls return the same String.
        if (symbolIndexText == null) {
            symbolIndexText = String.valueOf(getSymbolIndex());
        }
        return symbolIndexText;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(super.toString());
        sb.append("MsgSize=").append(getSize()).append("|");
        sb.append("MsgType=").append(getMsgType()).append("|");
        sb.append("SymbolIndex=").append(getSymbolIndex()).append('|');
        sb.append("SourceTime=").append(getSourceTime()).append('|');
        sb.append("SourceSeqNum=").append(getSourceSeqNum()).append('|');
        sb.append("SystemID=").append(getSystemId()).append('|');
        sb.append("NumberDays=").append(getNumberDays()).append('|');
        sb.append("SourceTimeMicroSecs=").append(getSourceTimeMicroSecs()).append('|');
        sb.append("Date={");
        // Prints all 31 dates and then all 31 interests whatever NumberDays holds, which also
        // fills both caches completely.
        for (int i = 0; i < 31; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(getDate(i));
        }
        sb.append("}|");
        sb.append("AccruedInterest={");
        for (int i = 0; i < 31; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(getAccruedInterest(i));
        }
        sb.append("}|");
        return sb.toString();
    }
}
