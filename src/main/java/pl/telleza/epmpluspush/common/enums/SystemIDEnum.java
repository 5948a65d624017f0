/*
 * Maps each system identifier to the fixed set of message types it supports. Each entry pairs a
 * MessageTypeEnum value with a boolean flag. The set is passed to the constructor as varargs when
 * each constant is created, and the getter exposes it unchanged. The only way to change what a
 * system supports is to edit that constant's argument list here.
 */
package pl.telleza.epmpluspush.common.enums;

import pl.telleza.epmpluspush.common.dto.MessageTypeWrappingObject;
import pl.telleza.epromak.professional.common.MessageTypeEnum;

public enum SystemIDEnum {

    /**
     * Two entries, both flagged false. STATEMENT_MARKET and NOTIFICATION_PROF also appear in
     * EPM_PROFESSIONAL.
     */
    MPROMAK(new MessageTypeWrappingObject(MessageTypeEnum.STATEMENT_MARKET, false), new MessageTypeWrappingObject(MessageTypeEnum.NOTIFICATION_PROF, false)),
    EPM_PROFESSIONAL(new MessageTypeWrappingObject(MessageTypeEnum.TRANSACTION_PROF, false), new MessageTypeWrappingObject(MessageTypeEnum.NOTIFICATION_PROF, false), new MessageTypeWrappingObject(MessageTypeEnum.ORDER_PROF, false),
    new MessageTypeWrappingObject(MessageTypeEnum.STATEMENT_MARKET, false), new MessageTypeWrappingObject(MessageTypeEnum.CHANGE_SESSION_DATE_PROF, false)),
    /**
     * NPT and NEXT carry the same eight entries in the same order, so a change meant for both must
     * be made twice. In each, only NEWS_AND_INFORMATION, MARKET_SENTIMENT and TOP_READ_NEWS are
     * flagged true.
     */
    NPT(new MessageTypeWrappingObject(MessageTypeEnum.TRANSACTION, false), new MessageTypeWrappingObject(MessageTypeEnum.ORDER, false),
        new MessageTypeWrappingObject(MessageTypeEnum.NOTIFICATION, false), new MessageTypeWrappingObject(MessageTypeEnum.TECHNICAL, false), new MessageTypeWrappingObject(MessageTypeEnum.NEWS_AND_INFORMATION, true),
        new MessageTypeWrappingObject(MessageTypeEnum.MARKET_SENTIMENT, true), new MessageTypeWrappingObject(MessageTypeEnum.TOP_READ_NEWS, true), new MessageTypeWrappingObject(MessageTypeEnum.ADMIN_NOTIFICATION, false)),

    NEXT(new MessageTypeWrappingObject(MessageTypeEnum.TRANSACTION, false), new MessageTypeWrappingObject(MessageTypeEnum.ORDER, false),
    new MessageTypeWrappingObject(MessageTypeEnum.NOTIFICATION, false), new MessageTypeWrappingObject(MessageTypeEnum.TECHNICAL, false), new MessageTypeWrappingObject(MessageTypeEnum.NEWS_AND_INFORMATION, true),
        new MessageTypeWrappingObject(MessageTypeEnum.MARKET_SENTIMENT, true), new MessageTypeWrappingObject(MessageTypeEnum.TOP_READ_NEWS, true), new MessageTypeWrappingObject(MessageTypeEnum.ADMIN_NOTIFICATION, false)),

    /**
     * Here NEWS_AND_INFORMATION is flagged false, unlike in NPT and NEXT, and all five entries
     * share that false flag.
     */
    EPM_PLUS(
        new MessageTypeWrappingObject(MessageTypeEnum.NOTIFICATION, false),
        new MessageTypeWrappingObject(MessageTypeEnum.TECHNICAL, false),
        new MessageTypeWrappingObject(MessageTypeEnum.NEWS_AND_INFORMATION, false),
        new MessageTypeWrappingObject(MessageTypeEnum.ADMIN_NOTIFICATION, false),
        new MessageTypeWrappingObject(MessageTypeEnum.SPEC_ORDERS_LIMIT_ABERRATIONS_UPDATE, false)
    );


    private final MessageTypeWrappingObject[] supportedMessagesTypes;

    SystemIDEnum(MessageTypeWrappingObject... supportedMessagesTypes) {
        // Stores the varargs array itself, with no copy. A constant listed with no arguments would
        // get an empty array, not null.
        this.supportedMessagesTypes = supportedMessagesTypes;
    }

    public MessageTypeWrappingObject[] getSupportedMessagesTypes() {
        // Returns the stored array, so a caller that writes into it changes what every later
        // caller sees for this constant.
        return supportedMessagesTypes;
    }
}
