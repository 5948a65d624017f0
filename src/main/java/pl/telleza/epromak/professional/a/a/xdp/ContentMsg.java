/*
 * Decodes a 12-byte message of type 11011 that carries two signed 32-bit values, a content size
 * and a content type, read directly from the buffer held by XdpMsg.
 */
package pl.telleza.epromak.professional.a.a.xdp;

import pl.telleza.epromak.professional.xdp.XdpException;
import pl.telleza.epromak.professional.xdp.XdpMsg;

/**
 * Komunikat opisujący rozmiar i typ zawartości.
 */
public class ContentMsg extends XdpMsg {

    public ContentMsg(byte[] b) throws XdpException {
        super(b);
    }

    @Override
    public int getExpectedSize() {
        return 3 * 4;
    }

    @Override
    public int getExpectedType() {
        return 11011;
    }

    @Override
    public String getMsgName() {
        return "XdpMsg11011";
    }

    /**
     * Zwróć rozmiar zawartości.
     * 
     * @return rozmiar zawartości
     */
    public int getContentSize() {
        // Not cached, so each call reads offset 4 again. The result is an int, so unlike the
        // readUnsignedInt fields elsewhere it can come back negative.
        return readInt(4);
    }

    /**
     * Zwróć typ zawartości.
     * 
     * @return typ zawartości
     */
    public int getContentType() {
        return readInt(8);
    }

    /**
     * Behaves exactly as the XdpMsg version, and the override adds nothing.
     */
    @Override
    public void copyHeaderInto(XdpMsg message) {
        super.copyHeaderInto(message);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(super.toString());
        sb.append("MsgSize=").append(getSize()).append("|");
        sb.append("MsgType=").append(getMsgType()).append("|");
        sb.append("ContentSize=").append(getContentSize()).append('|');
        sb.append("ContentType=").append(getContentType()).append('|');
        return sb.toString();
    }
}
