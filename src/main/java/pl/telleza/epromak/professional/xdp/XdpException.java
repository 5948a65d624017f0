/*
 * The checked XDP error that parse and the message constructors throw; it adds nothing to
 * XdpError.
 */
package pl.telleza.epromak.professional.xdp;

/**
 * Wyjatek dla komunikatow XDP.
 */
@SuppressWarnings("serial")
public class XdpException extends XdpError {

    public XdpException() {
    }

    public XdpException(String message) {
        super(message);
    }
}
