/*
 * Session commands, each carrying a code string equal to its name, except ADD_AND_INFO, whose code
 * is lowercase.
 */
package pl.telleza.epromak.professional.common;

public enum SessionCommand {

    CHECK_CONNECTIONS("CHECK_CONNECTIONS"), REGISTER("REGISTER"), ADD_AND_INFO(
            "add_and_info"), UNREGISTER("UNREGISTER"), SESSION_EXPIRATION(
            "SESSION_EXPIRATION"), CHECK_CLUSTERED("CHECK_CLUSTERED");

    private String code;

    private SessionCommand(String code) {
        this.code = code;
    }
}
