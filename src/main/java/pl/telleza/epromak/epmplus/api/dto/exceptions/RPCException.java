/*
 * Root of the RPC exception hierarchy; as a RuntimeException it is unchecked, so methods need not
 * declare it.
 */
package pl.telleza.epromak.epmplus.api.dto.exceptions;

public class RPCException extends RuntimeException {

    private static final long serialVersionUID = 5125518732685341099L;

    public RPCException() {

    }

    public RPCException(String message) {
        super(message);
    }

}
