/*
 * Plain JSON bean with a kind and a text body; both fields stay null until set, and nothing here
 * validates them.
 */
package pl.telleza.epromak.professional.common;

/**
 * Envelope of a message on the push WebSocket, read and written as JSON: its kind and its text.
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
