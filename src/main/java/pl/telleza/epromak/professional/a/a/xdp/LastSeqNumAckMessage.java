/*
 * Decodes message type 581, an 8-byte record carrying one value: a sequence number read at offset
 * 4 and cached after the first call.
 */
package pl.telleza.epromak.professional.a.a.xdp;

import pl.telleza.epromak.professional.xdp.XdpException;
import pl.telleza.epromak.professional.xdp.XdpMsg;

public class LastSeqNumAckMessage extends XdpMsg {
    private transient Long lastSeqNum = null;

    public LastSeqNumAckMessage(final byte[] buffer) throws XdpException {
        super(buffer);
    }

    @Override
    public int getExpectedSize() {
        // The value at offset 4 spans four bytes and reaches the end of the 8-byte record.
        return 8;
    }

    @Override
    public int getExpectedType() {
        return 581;
    }

    @Override
    public String getMsgName() {
        return "XdpMsg581";
    }

    public long getLastSeqNum() {
        if (lastSeqNum == null) {
            lastSeqNum = readUnsignedInt(4);
        }
        return lastSeqNum;
    }

    @Override
    public String toString() {
        // Same pipe-separated name=value format as the other message types, built on XdpMsg's
        // text.
        final StringBuilder sb = new StringBuilder(super.toString());
        sb.append("MsgSize=").append(getSize()).append("|");
        sb.append("MsgType=").append(getMsgType()).append("|");
        sb.append("LastSeqNum=").append(getLastSeqNum()).append('|');
        return sb.toString();
    }
}
