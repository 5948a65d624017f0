/*
 * Technical-category sibling of RPCBusinessException under RPCException; each constructor only
 * forwards the optional message.
 */
package pl.telleza.epromak.epmplus.api.dto.exceptions;

public class RPCTechnicalException extends RPCException {

    private static final long serialVersionUID = 5125518732685341099L;

    public RPCTechnicalException() {

    }

    public RPCTechnicalException(String message) {
        super(message);
    }
}
