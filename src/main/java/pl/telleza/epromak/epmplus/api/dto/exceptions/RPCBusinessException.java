/*
 * Business-category subtype of RPCException; the no-argument constructor leaves the message null,
 * the other forwards it unchanged.
 */
package pl.telleza.epromak.epmplus.api.dto.exceptions;

public class RPCBusinessException extends RPCException {

    private static final long serialVersionUID = 5125518732685341099L;

    public RPCBusinessException() {

    }

    public RPCBusinessException(String message) {
        super(message);
    }
}
