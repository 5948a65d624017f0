package pl.telleza.epromak.professional.a.a.xdp;

import pl.telleza.epromak.professional.xdp.XdpException;
import pl.telleza.epromak.professional.xdp.XdpMsg;

/**
 * Type-580 message with a single field: a sequence number in bytes 4 to 7, which is why the
 * expected size is 8. Unlike the acknowledgement type, it also offers a sender constructor.
 */
public class LastSeqNumMessage extends XdpMsg  {
    private transient Long lastSeqNum = null;

    public LastSeqNumMessage(byte[] buffer) throws XdpException  {
        super(buffer);
    }

    public LastSeqNumMessage(int sender)  {
        super(sender);
    }

    @Override
    public int getExpectedSize() { return 8; }
    @Override
    public int getExpectedType() { return 580; }

    @Override
    public String getMsgName() { return "XdpMsg580"; }

    public long getLastSeqNum() {
        if (lastSeqNum == null) {
            lastSeqNum = readUnsignedInt(4);
        }
        return lastSeqNum;
    }

    @Override
    public String toString()  {
        final StringBuilder sb = new StringBuilder(super.toString());
        sb.append("MsgSize=").append(getSize()).append("|");
        sb.append("MsgType=").append(getMsgType()).append("|");
        sb.append("LastSeqNum=").append(getLastSeqNum()).append('|');
        return sb.toString();
    }
}
