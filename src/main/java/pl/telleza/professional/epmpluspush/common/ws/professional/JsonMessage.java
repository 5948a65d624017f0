/*
 * Plain mutable implementation of IJsonMessage holding a message type and an attribute map.
 */
package pl.telleza.professional.epmpluspush.common.ws.professional;

import java.util.HashMap;
import java.util.Map;

public class JsonMessage implements IJsonMessage
{
    private static final long serialVersionUID = -6023887669085226425L;
    private MessageType messageType;
    /**
     * Starts as an empty HashMap, so the map is non-null unless setAttributesMap is given null;
     * the getter returns the live map, so callers' changes alter the message.
     */
    private Map<String, String> attributesMap = new HashMap<>();

    @Override
    public MessageType getMessageType()
    {
        return messageType;
    }

    @Override
    public void setMessageType(MessageType messageType)
    {
        this.messageType = messageType;
    }

    @Override
    public Map<String, String> getAttributesMap()
    {
        return attributesMap;
    }

    @Override
    public void setAttributesMap(Map<String, String> attributesMap)
    {
        this.attributesMap = attributesMap;
    }

}
