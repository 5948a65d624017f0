/*
 * Reads a KID document's attributes as fixed-width text fields following the fields
 * InstrumentEventMessage decodes: ISIN, instrument type, version, issue date, a value-at-risk
 * code, a holding period and a URL. Each getter reads its string on first use and caches it.
 * toString prints the inherited fields first and then these seven.
 */
package pl.telleza.epromak.professional.a.a.xdp;

import pl.telleza.epromak.professional.xdp.XdpException;

/**
 * Komunikat z atrybutami dokumentu KID instrumentu.
 */
public class KidMsg extends InstrumentEventMessage {

    /**
     * Null until first read, and transient so that Java serialization skips these cached copies of
     * buffer text.
     */
    private transient String isinCode = null;
    private transient String typeOfInstrument = null;
    private transient String kidVersion = null;
    private transient String kidIssueDate = null;
    private transient String valueAtRisk = null;
    private transient String holdingPeriod = null;
    private transient String kidUrl = null;

    public KidMsg(byte[] b) throws XdpException {
        super(b);
    }

    /**
     * Hands the other message's buffer to the byte-array constructor, so the same bytes get
     * decoded with this class's layout. The other message's cached values are not carried over.
     */
    public KidMsg(InstrumentEventMessage other) throws XdpException {
        this(other.buffer);
    }

    /**
     * Zwróć IsinCode.
     * 
     * @return IsinCode
     */
    public String getIsinCode() {
        if (isinCode == null) {
            // The text fields start at offset 48 and sit end to end: 48 + 12 = 60 for the type, 64
            // for the version and 74 for the issue date.
            isinCode = readString(48, 12);
        }
        return isinCode;
    }

    /**
     * Zwróć TypeOfInstrument.
     * 
     * @return TypeOfInstrument
     */
    public String getTypeOfInstrument() {
        if (typeOfInstrument == null) {
            typeOfInstrument = readString(60, 4);
        }
        return typeOfInstrument;
    }

    /**
     * Zwróć KidVersion.
     * 
     * @return KidVersion
     */
    public String getKidVersion() {
        if (kidVersion == null) {
            kidVersion = readString(64, 10);
        }
        return kidVersion;
    }

    /**
     * Zwróć KidIssueDate.
     * 
     * @return KidIssueDate
     */
    public String getKidIssueDate() {
        if (kidIssueDate == null) {
            kidIssueDate = readString(74, 8);
        }
        return kidIssueDate;
    }

    /**
     * Zwróć ValueAtRisk.
     * 
     * @return ValueAtRisk
     */
    public String getValueAtRisk() {
        if (valueAtRisk == null) {
            // A single-character code at 82. The holding period follows at 83 for two characters.
            valueAtRisk = readString(82, 1);
        }
        return valueAtRisk;
    }

    /**
     * Zwróć HoldingPeriod.
     * 
     * @return HoldingPeriod
     */
    public String getHoldingPeriod() {
        if (holdingPeriod == null) {
            holdingPeriod = readString(83, 2);
        }
        return holdingPeriod;
    }

    /**
     * Zwróć KidUrl.
     * 
     * @return KidUrl
     */
    public String getKidUrl() {
        if (kidUrl == null) {
            // The longest field, 182 characters from offset 86 through offset 267.
            kidUrl = readString(86, 182);
        }
        return kidUrl;
    }

    @Override
    public String toString() {
        // Printing decodes and caches all seven KID fields through their getters.
        StringBuilder sb = new StringBuilder(super.toString());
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
        sb.append("TypeOfInstrument=").append(getTypeOfInstrument()).append('|');
        sb.append("KidVersion=").append(getKidVersion()).append('|');
        sb.append("KidIssueDate=").append(getKidIssueDate()).append('|');
        sb.append("ValueAtRisk=").append(getValueAtRisk()).append('|');
        sb.append("HoldingPeriod=").append(getHoldingPeriod()).append('|');
        sb.append("KidUrl=").append(getKidUrl()).append('|');
        return sb.toString();
    }
}
