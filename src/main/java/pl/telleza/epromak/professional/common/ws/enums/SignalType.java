package pl.telleza.epromak.professional.common.ws.enums;

/**
 * Rodzaje sygnałów przesyłanych po WebSocket'cie.
 */
public enum SignalType {

    TOKEN_NOT_REGISTERED,
    CONNECTED,
    LOGOUT,
    CHANGE_SESSION_DATE,
    SESSION_EXPIRATION,
    PONG;

    /**
     * @return Kod sygnału poprzedzony znakiem "_".
     */
    @Override
    public String toString() {
        // Adds the "_" prefix that parse expects, so parse(PONG.toString()) gives back PONG.
        return ("_" + this.name());
    }

    /**
     * @return Parsowanie kodu w postaci String'a; null, gdy kod nie zaczyna się od "_".
     */
    public static SignalType parse(String sit) {
        // A null code throws NullPointerException here. "_PONG" gives PONG, "PONG" gives null, and
        // an unknown code such as "_X" makes valueOf throw IllegalArgumentException.
        if(sit.startsWith("_")) {
            return valueOf(sit.substring(1));
        } else {
            return null;
        }
    }
}
