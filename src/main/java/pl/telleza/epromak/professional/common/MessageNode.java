/*
 * Queue entry holding a message as raw bytes, an XdpMsg or a QuickFIX message, along with an
 * optional callback and a priority flag.
 */
package pl.telleza.epromak.professional.common;

import pl.telleza.epromak.professional.xdp.XdpMsg;

import quickfix.Message;

public final class MessageNode {
    public final byte[] bytes;
    public final XdpMsg source;
    public final Message message;
    public final TimedValues callback;
    public final boolean priority;
    /**
     * Link to the following entry, kept by MessageQueue.
     */
    MessageNode next;

    public MessageNode(byte[] bytes, XdpMsg source, Message message,
            TimedValues callback, boolean priority) {
        this.bytes = bytes;
        this.callback = callback;
        this.priority = priority;
        this.source = source;
        this.message = message;
    }
}
