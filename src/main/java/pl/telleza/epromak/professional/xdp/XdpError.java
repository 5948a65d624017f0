/*
 * A checked base exception for XDP message errors, whose two constructors pass straight through to
 * Exception.
 */
package pl.telleza.epromak.professional.xdp;

/**
 * Wyjatek dla komunikatow XDP.
 */
@SuppressWarnings("serial")
public class XdpError extends Exception {

    public XdpError() {
    }

    public XdpError(String message) {
        super(message);
    }
}
