/*
 * Signals a body shorter than its type needs; errorOffset holds the number of missing bytes, which
 * parse uses to pad and retry. The no-argument form leaves it at 0, which parse rethrows.
 */
package pl.telleza.epromak.professional.xdp;

/**
 * Informacja o zbyt krotkiej wiadomosci XDP.
 */

@SuppressWarnings("serial")
public class XdpTooShortException extends XdpException {


    //liczba brakujacych bajtow komunikatu
    private int errorOffset = 0;

    public XdpTooShortException() {
        super("Zbyt krótki komunikat XDP");
    }

    public XdpTooShortException(int errorOffset, String message) {

        super(message);

        this.errorOffset = errorOffset;

    }

    public int getErrorOffset() {

        return errorOffset;

    }
}
