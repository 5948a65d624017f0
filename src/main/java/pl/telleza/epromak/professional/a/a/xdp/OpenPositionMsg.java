/*
 * Decodes a 40-byte message of type 595 that gives an instrument's open position together with a
 * trading date, a transaction number, source timing and an indicator character. The buffer and
 * read helpers come from XdpMsg. Each getter reads one fixed offset on the first call and caches
 * the boxed result. getSymbolKey reuses getSymbolIndex, and toString walks all the fields in
 * offset order.
 */
package pl.telleza.epromak.professional.a.a.xdp;

import pl.telleza.epromak.professional.xdp.XdpException;
import pl.telleza.epromak.professional.xdp.XdpMsg;

/**
 * Komunikat z wartością pozycji otwartych instrumentu.
 */
public class OpenPositionMsg extends XdpMsg {

    /**
     * Null marks a field that has not been read yet, and transient keeps the caches out of Java
     * serialization.
     */
    private transient Long symbolIndex = null;
    private transient Long sourceSeqNum = null;
    private transient Long sourceTime = null;
    private transient String tradingDate = null;
    private transient Long openPosition = null;
    private transient Long transactionNumber = null;
    private transient Long systemId = null;
    private transient Integer sourceTimeMicroSecs = null;
    private transient String openPositionIndicator = null;
    private transient String symbolIndexText = null;

    public OpenPositionMsg(byte[] b) throws XdpException {
        super(b);
    }

    @Override
    public int getExpectedSize() {
        return 40;
    }

    @Override
    public int getExpectedType() {
        return 595;
    }

    @Override
    public String getMsgName() {
        return "XdpMsg595";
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
     * Zwróć SourceSeqNum.
     * 
     * @return SourceSeqNum
     */
    public long getSourceSeqNum() {
        if (sourceSeqNum == null) {
            // Here the sequence number comes at 8 and the source time at 12, the reverse of the
            // 601, 602 and 603 messages, so offsets cannot be copied between these classes.
            sourceSeqNum = readUnsignedInt(8);
        }
        return sourceSeqNum;
    }

    /**
     * Zwróć SourceTime.
     * 
     * @return SourceTime
     */
    @Override
    public long getSourceTime() {
        if (sourceTime == null) {
            sourceTime = readUnsignedInt(12);
        }
        return sourceTime;
    }

    /**
     * Zwróć TradingDate.
     * 
     * @return TradingDate
     */
    public String getTradingDate() {
        if (tradingDate == null) {
            // Eight characters spanning offsets 16 to 23, directly ahead of the position count at
            // 24.
            tradingDate = readString(16, 8);
        }
        return tradingDate;
    }

    /**
     * Zwróć OpenPosition.
     * 
     * @return OpenPosition
     */
    public long getOpenPosition() {
        if (openPosition == null) {
            // Read unsigned into a long, so the count is never negative and covers the full 32-bit
            // range.
            openPosition = readUnsignedInt(24);
        }
        return openPosition;
    }

    /**
     * Zwróć TransactionNumber.
     * 
     * @return TransactionNumber
     */
    public long getTransactionNumber() {
        if (transactionNumber == null) {
            transactionNumber = readUnsignedInt(28);
        }
        return transactionNumber;
    }

    /**
     * Zwróć SystemID.
     * 
     * @return SystemID
     */
    public long getSystemId() {
        if (systemId == null) {
            systemId = readUnsignedInt(32);
        }
        return systemId;
    }

    /**
     * Zwróć SourceTimeMicroSecs.
     * 
     * @return SourceTimeMicroSecs
     */
    public int getSourceTimeMicroSecs() {
        if (sourceTimeMicroSecs == null) {
            // Two bytes at 36 and 37. The indicator then takes one character at 38, and no getter
            // reads byte 39.
            sourceTimeMicroSecs = readUnsignedShort(36);
        }
        return sourceTimeMicroSecs;
    }

    /**
     * Zwróć OpenPositionIndicator.
     * 
     * @return OpenPositionIndicator
     */
    public String getOpenPositionIndicator() {
        if (openPositionIndicator == null) {
            openPositionIndicator = readString(38, 1);
        }
        return openPositionIndicator;
    }

    @Override
    public String getSymbolKey() {
        // The key text is built once from the symbol index, so 7 becomes "7", and it is reused on
        // later calls.
        if (symbolIndexText == null) {
            symbolIndexText = String.valueOf(getSymbolIndex());
        }
        return symbolIndexText;
    }

    @Override
    public String toString() {
        // Each getter call decodes and caches a field, so logging a message leaves it fully
        // decoded.
        StringBuilder sb = new StringBuilder(super.toString());
        sb.append("MsgSize=").append(getSize()).append("|");
        sb.append("MsgType=").append(getMsgType()).append("|");
        sb.append("SymbolIndex=").append(getSymbolIndex()).append('|');
        sb.append("SourceSeqNum=").append(getSourceSeqNum()).append('|');
        sb.append("SourceTime=").append(getSourceTime()).append('|');
        sb.append("TradingDate=").append(getTradingDate()).append('|');
        sb.append("OpenPosition=").append(getOpenPosition()).append('|');
        sb.append("TransactionNumber=").append(getTransactionNumber()).append('|');
        sb.append("SystemID=").append(getSystemId()).append('|');
        sb.append("SourceTimeMicroSecs=").append(getSourceTimeMicroSecs()).append('|');
        sb.append("OpenPositionIndicator=").append(getOpenPositionIndicator()).append('|');
        return sb.toString();
    }
}
