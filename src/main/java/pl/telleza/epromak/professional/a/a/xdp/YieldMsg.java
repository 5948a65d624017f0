/*
 * Decodes a 48-byte message of type 603 that carries an instrument's price and yield to maturity,
 * with source timing, a date, four one-character indicators, a maturity date and a trade id. The
 * bytes and typed read helpers come from XdpMsg. Each getter decodes its field at a fixed offset
 * on the first call and caches the boxed value, and getSymbolKey is derived from getSymbolIndex.
 * toString calls every getter in offset order, so printing a message decodes all of it.
 */
package pl.telleza.epromak.professional.a.a.xdp;

import java.math.BigDecimal;
import pl.telleza.epromak.professional.xdp.XdpException;
import pl.telleza.epromak.professional.xdp.XdpMsg;

/**
 * Komunikat z ceną i wskaźnikiem rentowności do terminu wykupu (YTM).
 */
public class YieldMsg extends XdpMsg {
    /**
     * Null means not yet decoded, and a null cache is simply read again from the bytes. transient
     * keeps the decoded values out of Java serialization.
     */
    private transient Long symbolIndex = null;
    private transient Long sourceTime = null;
    private transient Long sourceSeqNum = null;
    private transient Long systemId = null;
    private transient Long date = null;
    /**
     * Price and YTM are BigDecimal values built by readIntDecimal, while the other numeric fields
     * are unsigned integers widened to long or int.
     */
    private transient BigDecimal price = null;
    private transient Integer sourceTimeMicroSecs = null;
    private transient BigDecimal ytm = null;
    private transient String messageIndicator = null;
    private transient String algorithmIndicator = null;
    private transient String maturityIndicator = null;
    private transient String messageLevel = null;
    private transient Long maturityDate = null;
    private transient Long tradeIdNumber = null;
    private transient String symbolIndexText = null;

    public YieldMsg(byte[] b) throws XdpException {
        super(b);
    }

    @Override
    public int getExpectedSize() {
        return 48;
    }

    @Override
    public int getExpectedType() {
        return 603;
    }

    @Override
    public String getMsgName() {
        return "XdpMsg603";
    }

    /**
     * Zwróć SymbolIndex.
     * 
     * @return SymbolIndex
     */
    public long getSymbolIndex() {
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
     * Zwróć Date.
     * 
     * @return Date
     */
    public long getDateValue() {
        if (date == null) {
            // Returns the raw unsigned value at offset 20 as a number. getMaturityDate reads
            // offset 40 the same way.
            date = readUnsignedInt(20);
        }
        return date;
    }

    /**
     * Zwróć Price.
     * 
     * @return Price
     */
    public BigDecimal getPrice() {
        if (price == null) {
            // The price spans offsets 24 to 27, because the microseconds start at 28. The second
            // argument differs per field, 31 here and 30 for YTM, so keep each value with its own
            // field when editing.
            price = readIntDecimal(24, 31);
        }
        return price;
    }

    /**
     * Zwróć SourceTimeMicroSecs.
     * 
     * @return SourceTimeMicroSecs
     */
    public int getSourceTimeMicroSecs() {
        if (sourceTimeMicroSecs == null) {
            sourceTimeMicroSecs = readUnsignedShort(28);
        }
        return sourceTimeMicroSecs;
    }

    /**
     * Zwróć YTM.
     * 
     * @return YTM
     */
    public BigDecimal getYtm() {
        if (ytm == null) {
            // YTM spans offsets 32 to 35, after the microseconds at 28 and ahead of the four
            // indicator characters at 36 to 39.
            ytm = readIntDecimal(32, 30);
        }
        return ytm;
    }

    /**
     * Zwróć MessageIndicator.
     * 
     * @return MessageIndicator
     */
    public String getMessageIndicator() {
        if (messageIndicator == null) {
            // Four single-character fields follow at offsets 36, 37, 38 and 39. Each has its own
            // readString call and cache, so reading one does not decode the others.
            messageIndicator = readString(36, 1);
        }
        return messageIndicator;
    }

    /**
     * Zwróć AlgorithmIndicator.
     * 
     * @return AlgorithmIndicator
     */
    public String getAlgorithmIndicator() {
        if (algorithmIndicator == null) {
            algorithmIndicator = readString(37, 1);
        }
        return algorithmIndicator;
    }

    /**
     * Zwróć MaturityIndicator.
     * 
     * @return MaturityIndicator
     */
    public String getMaturityIndicator() {
        if (maturityIndicator == null) {
            maturityIndicator = readString(38, 1);
        }
        return maturityIndicator;
    }

    /**
     * Zwróć MessageLevel.
     * 
     * @return MessageLevel
     */
    public String getMessageLevel() {
        if (messageLevel == null) {
            messageLevel = readString(39, 1);
        }
        return messageLevel;
    }

    /**
     * Zwróć MaturityDate.
     * 
     * @return MaturityDate
     */
    public long getMaturityDate() {
        if (maturityDate == null) {
            // An unsigned 32-bit read at offset 40. The trade id at 44 then fills the last four
            // bytes of the 48-byte size.
            maturityDate = readUnsignedInt(40);
        }
        return maturityDate;
    }

    /**
     * Zwróć TradeIDNumber.
     * 
     * @return TradeIDNumber
     */
    public long getTradeIdNumber() {
        if (tradeIdNumber == null) {
            tradeIdNumber = readUnsignedInt(44);
        }
        return tradeIdNumber;
    }

    @Override
    public String getSymbolKey() {
        // Built once from the symbol index, so 305 gives "305", and reused for later calls.
        if (symbolIndexText == null) {
            symbolIndexText = String.valueOf(getSymbolIndex());
        }
        return symbolIndexText;
    }

    @Override
    public String toString() {
        // Every append goes through a caching getter, so after the first toString all fourteen
        // fields are cached.
        StringBuilder sb = new StringBuilder(super.toString());
        sb.append("MsgSize=").append(getSize()).append("|");
        sb.append("MsgType=").append(getMsgType()).append("|");
        sb.append("SymbolIndex=").append(getSymbolIndex()).append('|');
        sb.append("SourceTime=").append(getSourceTime()).append('|');
        sb.append("SourceSeqNum=").append(getSourceSeqNum()).append('|');
        sb.append("SystemID=").append(getSystemId()).append('|');
        sb.append("Date=").append(getDateValue()).append('|');
        sb.append("Price=").append(getPrice()).append('|');
        sb.append("SourceTimeMicroSecs=").append(getSourceTimeMicroSecs()).append('|');
        sb.append("YTM=").append(getYtm()).append('|');
        sb.append("MessageIndicator=").append(getMessageIndicator()).append('|');
        sb.append("AlgorithmIndicator=").append(getAlgorithmIndicator()).append('|');
        sb.append("MaturityIndicator=").append(getMaturityIndicator()).append('|');
        sb.append("MessageLevel=").append(getMessageLevel()).append('|');
        sb.append("MaturityDate=").append(getMaturityDate()).append('|');
        sb.append("TradeIDNumber=").append(getTradeIdNumber()).append('|');
        return sb.toString();
    }
}
