/*
 * Wraps a 128-byte message of type 999 whose only field is a block of text filling everything
 * after offset 4. The text is decoded once on demand and cached.
 */
package pl.telleza.epromak.professional.a.a.xdp;

import pl.telleza.epromak.professional.xdp.XdpException;
import pl.telleza.epromak.professional.xdp.XdpMsg;

/**
 * Komunikat z blokiem surowych danych.
 */
public class RawDataMsg extends XdpMsg {

    private transient String data = null;

    public RawDataMsg(byte[] b) throws XdpException {
        super(b);
    }

    @Override
    public int getExpectedSize() {
        return 128;
    }

    @Override
    public int getExpectedType() {
        return 999;
    }

    @Override
    public String getMsgName() {
        return "XdpMsg999";
    }

    /**
     * Zwróć Data.
     * 
     * @return Data
     */
    public String getData() {
        if (data == null) {
            // 4 + 124 = 128, so the read runs to the last byte of the expected size.
            data = readString(4, 124);
        }
        return data;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(super.toString());
        sb.append("MsgSize=").append(getSize()).append("|");
        sb.append("MsgType=").append(getMsgType()).append("|");
        sb.append("Data=").append(getData()).append('|');
        return sb.toString();
    }
}
