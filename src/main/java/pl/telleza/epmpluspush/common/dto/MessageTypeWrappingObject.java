/*
 * Pairs a message type with a shouldHaveRegisteredHandler flag; both are public final fields set
 * once in the constructor, so an instance cannot change.
 */
package pl.telleza.epmpluspush.common.dto;

import pl.telleza.epromak.professional.common.MessageTypeEnum;

public class MessageTypeWrappingObject {

    public final MessageTypeEnum typeEnum;
    public final boolean shouldHaveRegisteredHandler;

    public MessageTypeWrappingObject(MessageTypeEnum typeEnum, boolean shouldHaveRegisteredHandler) {
        this.typeEnum = typeEnum;
        this.shouldHaveRegisteredHandler = shouldHaveRegisteredHandler;
    }

}
