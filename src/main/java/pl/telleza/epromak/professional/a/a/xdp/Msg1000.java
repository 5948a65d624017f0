/*
 * Wraps a message of type 1000 that has no fields past its header. XdpMsg decodes the bytes, and
 * this class supplies only the type, the expected length and a log string.
 */
package pl.telleza.epromak.professional.a.a.xdp;

import pl.telleza.epromak.professional.xdp.XdpException;
import pl.telleza.epromak.professional.xdp.XdpMsg;

/**
 * Komunikat typu 1000 zawierający jedynie nagłówek.
 */
public class Msg1000 extends XdpMsg {

    public Msg1000(byte[] b) throws XdpException {
        super(b);
    }

    /**
     * Four bytes, because nothing follows the header, so this class has no field getters.
     */
    @Override
    public int getExpectedSize() {
        return 4;
    }

    @Override
    public int getExpectedType() {
        return 1000;
    }

    @Override
    public String getMsgName() {
        return "XdpMsg1000";
    }

    /**
     * Prints only size and type, since there are no payload fields.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(super.toString());
        sb.append("MsgSize=").append(getSize()).append("|");
        sb.append("MsgType=").append(getMsgType()).append("|");
        return sb.toString();
    }
}
