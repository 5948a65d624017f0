/*
 * Decodes message type 592, a 268-byte record made of a numeric header, a run of short character
 * fields, and a 220-character body. Each getter reads its field from the buffer on first use and
 * caches it in a nullable transient field. InstrumentDetailsMessage extends this class and splits
 * the body into smaller fields, while toString here prints the body as one string.
 */
package pl.telleza.epromak.professional.a.a.xdp;

import pl.telleza.epromak.professional.xdp.XdpException;
import pl.telleza.epromak.professional.xdp.XdpMsg;

public class InstrumentEventMessage extends XdpMsg {
    /**
     * The header layout differs from DerivativesSummaryMessage: here the sequence number is at 4,
     * the time at 8, the system id at 12 and the two-byte value at 16.
     */
    private transient Long sourceSeqNum = null;
    private transient Long sourceTime = null;
    private transient Long systemId = null;
    private transient Integer sourceTimeMicroSecs = null;
    private transient String sourceData = null;
    private transient String internalMsgType = null;
    private transient String eventDate = null;
    private transient String instrumentId = null;
    private transient String instrumentGroupCode = null;
    private transient String msgTypeIndicator = null;
    private transient String languageVersion = null;
    private transient String typeOfRecipient = null;
    private transient String msgSerialNum = null;
    private transient String bodyMessage = null;

    public InstrumentEventMessage(final byte[] buffer) throws XdpException {
        super(buffer);
    }

    @Override
    public int getExpectedSize() {
        // 48 bytes of header and character fields plus the 220-character body: 48 + 220 = 268.
        return 268;
    }

    @Override
    public int getExpectedType() {
        return 592;
    }

    @Override
    public String getMsgName() {
        return "XdpMsg592";
    }

    public long getSourceSeqNum() {
        if (sourceSeqNum == null) {
            sourceSeqNum = readUnsignedInt(4);
        }
        return sourceSeqNum;
    }

    /**
     * Overrides the base close time with the value at offset 8, which toString prints as
     * SourceTime.
     */
    @Override
    public long getCloseTime() {
        if (sourceTime == null) {
            sourceTime = readUnsignedInt(8);
        }
        return sourceTime;
    }

    public long getSystemId() {
        if (systemId == null) {
            systemId = readUnsignedInt(12);
        }
        return systemId;
    }

    /**
     * Two bytes at 16 and 17; the character fields start right after, at 18.
     */
    public int getSourceTimeMicroSecs() {
        if (sourceTimeMicroSecs == null) {
            sourceTimeMicroSecs = readUnsignedShort(16);
        }
        return sourceTimeMicroSecs;
    }

    /**
     * Character fields are packed with no gaps: each offset is the previous offset plus its
     * length. For instance, InstrumentId at 29 with length 12 leads to InstrumentGroupCode at 41.
     */
    public String getSourceData() {
        if (sourceData == null) {
            sourceData = readString(18, 1);
        }
        return sourceData;
    }

    public String getInternalMsgType() {
        if (internalMsgType == null) {
            internalMsgType = readString(19, 2);
        }
        return internalMsgType;
    }

    public String getEventDate() {
        if (eventDate == null) {
            eventDate = readString(21, 8);
        }
        return eventDate;
    }

    public String getInstrumentId() {
        if (instrumentId == null) {
            instrumentId = readString(29, 12);
        }
        return instrumentId;
    }

    public String getInstrumentGroupCode() {
        if (instrumentGroupCode == null) {
            instrumentGroupCode = readString(41, 3);
        }
        return instrumentGroupCode;
    }

    public String getMsgTypeIndicator() {
        if (msgTypeIndicator == null) {
            msgTypeIndicator = readString(44, 1);
        }
        return msgTypeIndicator;
    }

    public String getLanguageVersion() {
        if (languageVersion == null) {
            languageVersion = readString(45, 1);
        }
        return languageVersion;
    }

    public String getTypeOfRecipient() {
        if (typeOfRecipient == null) {
            typeOfRecipient = readString(46, 1);
        }
        return typeOfRecipient;
    }

    public String getMsgSerialNum() {
        if (msgSerialNum == null) {
            msgSerialNum = readString(47, 1);
        }
        return msgSerialNum;
    }

    /**
     * Reads the whole remainder, 48 to 267, as one string, which the subclass reads again in
     * smaller pieces.
     */
    public String getBodyMessage() {
        if (bodyMessage == null) {
            bodyMessage = readString(48, 220);
        }
        return bodyMessage;
    }

    /**
     * Appends header entries and the whole body after XdpMsg's text, each entry closed by '|'.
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
        sb.append("BodyMessage=").append(getBodyMessage()).append('|');
        return sb.toString();
    }
}
