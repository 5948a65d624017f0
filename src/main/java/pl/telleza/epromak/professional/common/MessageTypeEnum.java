/*
 * Set of message kinds with a lookup by name that tolerates unknown names.
 */
package pl.telleza.epromak.professional.common;

public enum MessageTypeEnum {
    TRANSACTION, ORDER, ORDER_PROF, TRANSACTION_PROF, NOTIFICATION_PROF, NOTIFICATION, CHANGE_SESSION_DATE_PROF, STATEMENT_MARKET,
    NEWS_AND_INFORMATION, MARKET_SENTIMENT, TOP_READ_NEWS, UPDATE_LOCALE, UNSUPPORTED, TECHNICAL,
    ADMIN_NOTIFICATION, EPMPLUS, KOMUNIKAT_RYNKOWY, SPEC_ORDERS_LIMIT_ABERRATIONS_UPDATE;

    /**
     * Matches names exactly and case-sensitively; an unknown name gives null, while a null name
     * still throws NullPointerException from valueOf.
     */
    public static MessageTypeEnum fromString(String name) {
        try {
            return MessageTypeEnum.valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
