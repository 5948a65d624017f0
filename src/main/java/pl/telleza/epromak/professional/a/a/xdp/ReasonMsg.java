package pl.telleza.epromak.professional.a.a.xdp;

import pl.telleza.epromak.professional.xdp.XdpException;
import pl.telleza.epromak.professional.xdp.XdpMsg;

/**
 * Komunikat z kodem powodu.
 */
public class ReasonMsg extends XdpMsg {

    private transient Long reason = null;

    public ReasonMsg(byte[] b) throws XdpException {
        super(b);
    }

    @Override
    public int getExpectedSize() {
        // 2 * 4 = 8 bytes: the 4-byte header plus Reason at offset 4.
        return 2 * 4;
    }

    @Override
    public int getExpectedType() {
        return 11005;
    }

    @Override
    public String getMsgName() {
        return "XdpMsg11005";
    }

    /**
     * Zwróć Reason.
     * 
     * @return Reason
     */
    public long getReason() {
        if (reason == null) {
            // Reason is decoded as a long here, while SessionMsg reads its Reason with readUnsignedByte
            // at 30.
            reason = readUnsignedInt(4);
        }
        return reason;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(super.toString());
        sb.append("MsgSize=").append(getSize()).append("|");
        sb.append("MsgType=").append(getMsgType()).append("|");
        sb.append("Reason=").append(getReason()).append('|');
        return sb.toString();
    }
}
