package pl.telleza.epromak.professional.common;

/**
 * Envelope of every text frame on the epmPlusPush WebSocket (Gson JSON, both directions): the
 * message type and its payload as a string (auth JSON, a "_SIGNAL" or a MessageObject JSON).
 */
public class WebSocketMessageDTO {

    private MessageTypeEnum messageType;
    private String data;

    public MessageTypeEnum getMessageType() {
        return messageType;
    }

    public void setMessageType(MessageTypeEnum messageType) {
        this.messageType = messageType;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
