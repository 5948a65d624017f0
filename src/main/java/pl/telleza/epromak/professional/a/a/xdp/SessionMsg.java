/*
 * Decodes a 36-byte message of type 11004 that describes a session: its date, minimum and maximum
 * sequence numbers, a reference size, a session id, a service id, reason and state codes and an
 * on-time value. Each getter reads one fixed offset from the XdpMsg buffer on the first call and
 * caches it in a boxed field. toString reads all of them in offset order.
 */
package pl.telleza.epromak.professional.a.a.xdp;

import pl.telleza.epromak.professional.xdp.XdpException;
import pl.telleza.epromak.professional.xdp.XdpMsg;

/**
 * Komunikat z informacjami o sesji oraz stanie usługi.
 */
public class SessionMsg extends XdpMsg {

    /**
     * Each cache stays null until its getter runs, and transient keeps them out of Java
     * serialization.
     */
    private transient Long sessionDate = null;
    private transient Long seqMin = null;
    private transient Long seqMax = null;
    private transient Long refSize = null;
    private transient String sesId = null;
    private transient Integer serviceId = null;
    private transient Short reason = null;
    private transient Short state = null;
    private transient Long onTime = null;

    public SessionMsg(byte[] b) throws XdpException {
        super(b);
    }

    @Override
    public int getExpectedSize() {
        return 36;
    }

    @Override
    public int getExpectedType() {
        return 11004;
    }

    @Override
    public String getMsgName() {
        return "XdpMsg11004";
    }

    /**
     * Zwróć SessionDate.
     * 
     * @return SessionDate
     */
    public long getSessionDate() {
        if (sessionDate == null) {
            sessionDate = readUnsignedInt(4);
        }
        return sessionDate;
    }

    /**
     * Zwróć SeqMin.
     * 
     * @return SeqMin
     */
    public long getSeqMin() {
        // SeqMin and SeqMax are separate reads at offsets 8 and 12, and nothing here checks that
        // the minimum does not exceed the maximum.
        if (seqMin == null) {
            seqMin = readUnsignedInt(8);
        }
        return seqMin;
    }

    /**
     * Zwróć SeqMax.
     * 
     * @return SeqMax
     */
    public long getSeqMax() {
        if (seqMax == null) {
            seqMax = readUnsignedInt(12);
        }
        return seqMax;
    }

    /**
     * Zwróć RefSize.
     * 
     * @return RefSize
     */
    public long getRefSize() {
        if (refSize == null) {
            refSize = readUnsignedInt(16);
        }
        return refSize;
    }

    /**
     * Zwróć SesId.
     * 
     * @return SesId
     */
    public String getSesId() {
        if (sesId == null) {
            // Eight characters at offsets 20 to 27, directly before the service id at 28.
            sesId = readString(20, 8);
        }
        return sesId;
    }

    /**
     * Zwróć ServiceId.
     * 
     * @return ServiceId
     */
    public int getServiceId() {
        if (serviceId == null) {
            // Two bytes at 28 and 29, which leaves 30 and 31 for the one-byte reason and state.
            serviceId = readUnsignedShort(28);
        }
        return serviceId;
    }

    /**
     * Zwróć Reason.
     * 
     * @return Reason
     */
    public short getReason() {
        if (reason == null) {
            // Reason and State are both read with readUnsignedByte, at 30 and 31, and cached as Short.
            reason = readUnsignedByte(30);
        }
        return reason;
    }

    /**
     * Zwróć State.
     * 
     * @return State
     */
    public short getState() {
        if (state == null) {
            state = readUnsignedByte(31);
        }
        return state;
    }

    /**
     * Zwróć OnTime.
     * 
     * @return OnTime
     */
    public long getOnTime() {
        // The last field, at offsets 32 to 35, ends exactly at the expected size of 36.
        if (onTime == null) {
            onTime = readUnsignedInt(32);
        }
        return onTime;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(super.toString());
        sb.append("MsgSize=").append(getSize()).append("|");
        sb.append("MsgType=").append(getMsgType()).append("|");
        // The session date is logged under the label DataSesji even though its getter is
        // getSessionDate, so anything parsing these strings must use that label.
        sb.append("DataSesji=").append(getSessionDate()).append('|');
        sb.append("SeqMin=").append(getSeqMin()).append('|');
        sb.append("SeqMax=").append(getSeqMax()).append('|');
        sb.append("RefSize=").append(getRefSize()).append('|');
        sb.append("SesId=").append(getSesId()).append('|');
        sb.append("ServiceId=").append(getServiceId()).append('|');
        sb.append("Reason=").append(getReason()).append('|');
        sb.append("State=").append(getState()).append('|');
        sb.append("OnTime=").append(getOnTime()).append('|');
        return sb.toString();
    }
}
