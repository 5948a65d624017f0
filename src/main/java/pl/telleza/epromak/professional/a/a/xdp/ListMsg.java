/*
 * Holds a variable-length message of type 11001 whose payload is one string read from offset 4.
 * The length is worked out from the message size the first time getMsgList runs.
 */
package pl.telleza.epromak.professional.a.a.xdp;

import pl.telleza.epromak.professional.xdp.XdpException;
import pl.telleza.epromak.professional.xdp.XdpMsg;

/**
 * Komunikat z listą komunikatów o zmiennej długości.
 */
public class ListMsg extends XdpMsg {

    private String msgList = null;
    private int msgListLength = 0;

    public ListMsg(byte[] b) throws XdpException {
        super(b);
    }

    public ListMsg() {
        super(0);
    }

    /**
     * Only getMsgList sets msgListLength, so this returns 4 until that call and 4 plus the list
     * length afterwards.
     */
    @Override
    public int getExpectedSize() {
        return 4 + msgListLength;
    }

    @Override
    public int getExpectedType() {
        return 11001;
    }

    @Override
    public String getMsgName() {
        return "XdpMsg11001";
    }

    /**
     * Zwróć listę komunikatów.
     * 
     * @return lista komunikatów
     */
    public String getMsgList() {
        if (msgList == null) {
            // For a getSize() of 20 this reads 18 characters from offset 4. A size of 2 or less
            // yields the empty string without reading anything.
            msgListLength = getSize() - 2;
            if (msgListLength > 0) {
                msgList = readString(4, msgListLength);
            } else {
                msgList = "";
            }
        }
        return msgList;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(super.toString());
        sb.append("MsgSize=").append(getSize()).append("|");
        sb.append("MsgType=").append(getMsgType()).append("|");
        sb.append("MsgLst=").append(getMsgList()).append('|');
        return sb.toString();
    }
}
