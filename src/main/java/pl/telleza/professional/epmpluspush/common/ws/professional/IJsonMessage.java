/*
 * Serializable message shape: a message type plus a map of string attributes, both readable and
 * replaceable.
 */
package pl.telleza.professional.epmpluspush.common.ws.professional;

import java.io.Serializable;
import java.util.Map;

public interface IJsonMessage extends Serializable
{
    MessageType getMessageType();

    void setMessageType(MessageType messageType);

    Map<String, String> getAttributesMap();

    void setAttributesMap(Map<String, String> attributesMap);
}
