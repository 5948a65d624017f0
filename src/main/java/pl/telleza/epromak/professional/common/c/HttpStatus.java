/*
 * Two HTTP error statuses whose toString joins code and reason, e.g. 401 Unauthorized.
 */
package pl.telleza.epromak.professional.common.c;

public enum HttpStatus {
    RESPONSE_401(401, "Unauthorized"), RESPONSE_403(403, "Forbidden");
    
    int code;
    String description;

    private HttpStatus(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public String toString() {
        return this.code + " " + this.description;
    }
}
