package pl.telleza.epromak.professional.client.extra;

/**
 * Wyjątek informuje o błędzie otwierania okna.
 */
public class OpenFrameError extends RuntimeException {

    /**
     * Unchecked, so methods that throw it need no throws clause.
     */
    public OpenFrameError(Throwable cause) {
        super(cause);
    }
    
    public OpenFrameError(String message) {
        super(message);
    }
}
