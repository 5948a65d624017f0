/*
 * Decodes a 44-byte message of type 602 that holds a symbol index, source timing, a system id, a
 * date, a settlement date, one interest amount and a currency code. XdpMsg supplies the buffer and
 * the typed read helpers. Every getter reads its field at a fixed offset on the first call and
 * caches it in a boxed field, and toString calls all of them in layout order.
 */
package pl.telleza.epromak.professional.a.a.xdp;

import java.math.BigDecimal;
import pl.telleza.epromak.professional.xdp.XdpException;
import pl.telleza.epromak.professional.xdp.XdpMsg;

/**
 * Komunikat z wartością odsetek instrumentu, datą rozliczenia i walutą.
 */
public class InterestMsg extends XdpMsg {
    /**
     * Null means not yet decoded, and transient leaves these caches out of Java serialization.
     */
    private transient Long symbolIndex = null;
    private transient Long sourceTime = null;
    private transient Long sourceSeqNum = null;
    private transient Long systemId = null;
    /**
     * Holds the raw unsigned date value from offset 20, kept apart from the text settlementDate at
     * 24.
     */
    private transient Long date = null;
    private transient String settlementDate = null;
    private transient BigDecimal interest = null;
    private transient Integer sourceTimeMicroSecs = null;
    private transient String currency = null;
    private transient String symbolIndexText = null;

    public InterestMsg(byte[] b) throws XdpException {
        super(b);
    }

    @Override
    public int getExpectedSize() {
        return 44;
    }

    @Override
    public int getExpectedType() {
        return 602;
    }

    @Override
    public String getMsgName() {
        return "XdpMsg602";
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
        // Named getDateValue rather than getDate, and it returns the raw number without converting
        // it to any date type.
        if (date == null) {
            date = readUnsignedInt(20);
        }
        return date;
    }

    /**
     * Zwróć SettlementDate.
     * 
     * @return SettlementDate
     */
    public String getSettlementDate() {
        if (settlementDate == null) {
            // Reads eight characters from offset 24 to 31. readString takes the start offset and a
            // length, and any trimming or padding is left to it.
            settlementDate = readString(24, 8);
        }
        return settlementDate;
    }

    /**
     * Zwróć Interest.
     * 
     * @return Interest
     */
    public BigDecimal getInterest() {
        if (interest == null) {
            // The interest occupies offsets 32 to 35, because the microseconds field begins at 36.
            // The 41 is handed to readIntDecimal as given.
            interest = readIntDecimal(32, 41);
        }
        return interest;
    }

    /**
     * Zwróć SourceTimeMicroSecs.
     * 
     * @return SourceTimeMicroSecs
     */
    public int getSourceTimeMicroSecs() {
        if (sourceTimeMicroSecs == null) {
            // Occupies offsets 36 and 37, just before the currency.
            sourceTimeMicroSecs = readUnsignedShort(36);
        }
        return sourceTimeMicroSecs;
    }

    /**
     * Zwróć Currency.
     * 
     * @return Currency
     */
    public String getCurrency() {
        if (currency == null) {
            // Reads three characters at 38 to 40, the last field. The expected size of 44 leaves
            // offsets 41 to 43 beyond it.
            currency = readString(38, 3);
        }
        return currency;
    }

    @Override
    public String getSymbolKey() {
        // Uses the decimal text of the symbol index as the key and builds it once, so index 42
        // yields "42".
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
        sb.append("Date=").append(getDateValue()).append('|');
        sb.append("SettlementDate=").append(getSettlementDate()).append('|');
        sb.append("Interest=").append(getInterest()).append('|');
        sb.append("SourceTimeMicroSecs=").append(getSourceTimeMicroSecs()).append('|');
        sb.append("Currency=").append(getCurrency()).append('|');
        return sb.toString();
    }
}
