/*
 * Reads the 220-character body of a type-592 instrument event as named text fields, while keeping
 * the header getters it inherits from InstrumentEventMessage. It can be built from raw bytes or
 * from an already parsed event message, whose buffer it parses again. Each getter reads a
 * fixed-width string at a fixed offset and caches it in a nullable transient field, as the parent
 * does. The body fields run from 48 to 208: a 12-character code, two 8-character fields around a
 * 16-character short name, another 12-character code, and five repeated pairs of a 12-character
 * code and a 9-character factor.
 */
package pl.telleza.epromak.professional.a.a.xdp;

import pl.telleza.epromak.professional.xdp.XdpException;

/**
 * There is no size or type override, so a details message reports the same expected size, 268, and
 * type, 592, as any event message.
 */
public class InstrumentDetailsMessage extends InstrumentEventMessage {

    /**
     * Every value stays a String, including the date-named fields and the conversion factors, so
     * no numeric or date parsing happens in this class.
     */
    private transient String isinCode = null;
    private transient String dateOfFirstQuotation = null;
    private transient String shortName = null;
    private transient String dateStart = null;
    private transient String underlyingIsinCode = null;
    private transient String treasuryBondIsinCode1 = null;
    private transient String conversionCoefficientFactor1 = null;
    private transient String treasuryBondIsinCode2 = null;
    private transient String conversionCoefficientFactor2 = null;
    private transient String treasuryBondIsinCode3 = null;
    private transient String conversionCoefficientFactor3 = null;
    private transient String treasuryBondIsinCode4 = null;
    private transient String conversionCoefficientFactor4 = null;
    private transient String treasuryBondIsinCode5 = null;
    private transient String conversionCoefficientFactor5 = null;

    /**
     * Same parsing base as the parent; no field is read until a getter runs.
     */
    public InstrumentDetailsMessage(final byte[] buffer) throws XdpException {
        super(buffer);
    }

    /**
     * Reinterprets an event message already received. Its buffer field is passed to the byte-array
     * constructor, so the same bytes are parsed again and none of msg's cached values carry over.
     * A null msg throws NullPointerException, because msg.buffer is dereferenced.
     */
    public InstrumentDetailsMessage(final InstrumentEventMessage msg) throws XdpException {
        this(msg.buffer);
    }

    /**
     * The body starts at 48, the same offset from which the inherited getBodyMessage reads its 220
     * characters, so both getters see the same bytes.
     */
    public String getIsinCode() {
        if (isinCode == null) {
            isinCode = readString(48, 12);
        }
        return isinCode;
    }

    /**
     * Kept as the raw 8-character text, with no conversion to a date type.
     */
    public String getDateOfFirstQuotation() {

        if (dateOfFirstQuotation == null) {
            dateOfFirstQuotation = readString(60, 8);
        }

        return dateOfFirstQuotation;

    }

    public String getShortName() {
        if (shortName == null) {
            shortName = readString(68, 16);
        }

        return shortName;

    }

    public String getDateStart() {
        if (dateStart == null) {
            dateStart = readString(84, 8);
        }

        return dateStart;

    }

    /**
     * The 12-character code at 92 ends at 103, so the first code-and-factor pair can start at 104.
     */
    public String getUnderlyingIsinCode() {
        if (underlyingIsinCode == null) {
            underlyingIsinCode = readString(92, 12);
        }

        return underlyingIsinCode;

    }

    /**
     * The five pairs are 21 bytes apart, 12 for the code and 9 for the factor. Code k sits at 104
     * + 21(k-1) and factor k at 116 + 21(k-1), so pair 3 gives 146 and 158.
     */
    public String getTreasuryBondIsinCode1() {
        if (treasuryBondIsinCode1 == null) {
            treasuryBondIsinCode1 = readString(104, 12);
        }

        return treasuryBondIsinCode1;

    }

    /**
     * The factor is kept as its 9-character text; any decimal conversion is up to callers.
     */
    public String getConversionCoefficientFactor1() {
        if (conversionCoefficientFactor1 == null) {
            conversionCoefficientFactor1 = readString(116, 9);
        }

        return conversionCoefficientFactor1;

    }

    public String getTreasuryBondIsinCode2() {
        if (treasuryBondIsinCode2 == null) {
            treasuryBondIsinCode2 = readString(125, 12);
        }

        return treasuryBondIsinCode2;

    }

    public String getConversionCoefficientFactor2() {
        if (conversionCoefficientFactor2 == null) {
            conversionCoefficientFactor2 = readString(137, 9);
        }

        return conversionCoefficientFactor2;

    }

    public String getTreasuryBondIsinCode3() {
        if (treasuryBondIsinCode3 == null) {
            treasuryBondIsinCode3 = readString(146, 12);
        }

        return treasuryBondIsinCode3;

    }

    public String getConversionCoefficientFactor3() {
        if (conversionCoefficientFactor3 == null) {
            conversionCoefficientFactor3 = readString(158, 9);
        }

        return conversionCoefficientFactor3;

    }

    public String getTreasuryBondIsinCode4() {
        if (treasuryBondIsinCode4 == null) {
            treasuryBondIsinCode4 = readString(167, 12);
        }

        return treasuryBondIsinCode4;

    }

    public String getConversionCoefficientFactor4() {
        if (conversionCoefficientFactor4 == null) {
            conversionCoefficientFactor4 = readString(179, 9);
        }

        return conversionCoefficientFactor4;

    }

    public String getTreasuryBondIsinCode5() {
        if (treasuryBondIsinCode5 == null) {
            treasuryBondIsinCode5 = readString(188, 12);
        }

        return treasuryBondIsinCode5;

    }

    /**
     * Factor 5 at 200 with width 9 ends at 208, the last byte any getter in this class reads.
     */
    public String getConversionCoefficientFactor5() {
        if (conversionCoefficientFactor5 == null) {
            conversionCoefficientFactor5 = readString(200, 9);
        }

        return conversionCoefficientFactor5;

    }

    /**
     * super.toString() here is InstrumentEventMessage's version, so its entries, ending with the
     * raw BodyMessage, come first. The header getters are then listed again, followed by the
     * parsed body fields, each closed by '|'.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder(super.toString());
        sb.append("MsgSize=").append(getSize()).append("|");
        sb.append("MsgType=").append(getMsgType()).append("|");
        sb.append("SourceSeqNum=").append(getSourceSeqNum()).append('|');
        sb.append("SourceTime=").append(getCloseTime()).append('|');
        sb.append("SystemID=").append(getSystemId()).append('|');
        sb.append("SourceTimeMicroSecs=").append(getSourceTimeMicroSecs()).append('|');
        sb.append("SourceData=").append(getSourceData()).append('|');
        sb.append("InternalMsgType=").append(getInternalMsgType()).append('|');
        sb.append("EventDate=").append(getEventDate()).append('|');
        sb.append("InstrumentID=").append(getInstrumentId()).append('|');
        sb.append("InstrumentGroupCode=").append(getInstrumentGroupCode()).append('|');
        sb.append("MsgTypeIndicator=").append(getMsgTypeIndicator()).append('|');
        sb.append("LanguageVersion=").append(getLanguageVersion()).append('|');
        sb.append("TypeOfRecipient=").append(getTypeOfRecipient()).append('|');
        sb.append("MsgSerialNum=").append(getMsgSerialNum()).append('|');
        sb.append("IsinCode=").append(getIsinCode()).append('|');
        sb.append("DateOfFirstQuotation=").append(getDateOfFirstQuotation()).append('|');
        sb.append("ShortName=").append(getShortName()).append('|');
        sb.append("DateStart=").append(getDateStart()).append('|');
        sb.append("UnderlyingIsinCode=").append(getUnderlyingIsinCode()).append('|');
        sb.append("TreasuryBondIsinCode1=").append(getTreasuryBondIsinCode1()).append('|');
        sb.append("ConversionCoefficientFactor1=").append(getConversionCoefficientFactor1()).append('|');
        sb.append("TreasuryBondIsinCode2=").append(getTreasuryBondIsinCode2()).append('|');
        sb.append("ConversionCoefficientFactor2=").append(getConversionCoefficientFactor2()).append('|');
        sb.append("TreasuryBondIsinCode3=").append(getTreasuryBondIsinCode3()).append('|');
        sb.append("ConversionCoefficientFactor3=").append(getConversionCoefficientFactor3()).append('|');
        sb.append("TreasuryBondIsinCode4=").append(getTreasuryBondIsinCode4()).append('|');
        sb.append("ConversionCoefficientFactor4=").append(getConversionCoefficientFactor4()).append('|');
        sb.append("TreasuryBondIsinCode5=").append(getTreasuryBondIsinCode5()).append('|');
        sb.append("ConversionCoefficientFactor5=").append(getConversionCoefficientFactor5()).append('|');
        return sb.toString();
    }
}
