/*
 * Thread-safe FIFO linked list of MessageNode entries, filled through the listener methods and
 * drained through poll or pollValid. Every method synchronizes on the queue, and wait and
 * notifyAll on that monitor throttle both sides: producers pause at 100000 entries and consumers
 * pause on an empty queue, each for at most 500 ms.
 */
package pl.telleza.epromak.professional.common;

import pl.telleza.epromak.professional.common.data.DataHandler2;
import pl.telleza.epromak.professional.util.Logf;
import pl.telleza.epromak.professional.xdp.XdpMsg;

import quickfix.Message;

public class MessageQueue implements BytesListener, DataHandler2 {

    static Logf LOG = new Logf(MessageQueue.class);

    MessageNode head;
    MessageNode tail;

    private int size = 0;

    @Override
    public void handle(byte[] data) {
        enqueueInternal(data, null, null, null, false);
    }

    @Override
    public void onMessage(byte[] data, TimedValues callback) {
        enqueueInternal(data, null, null, callback, false);
    }

    @Override
    public void onPriorityMessage(byte[] data) {
        enqueueInternal(data, null, null, null, true);
    }

    private synchronized void enqueueInternal(byte[] data, XdpMsg origin, Message source,
            TimedValues callback, boolean priority) {
        // The pause is one timed wait, after which the entry is added anyway, so the size can pass
        // 100000.
        if (size >= 100000) {
            try {
                wait(500);
            } catch (InterruptedException e) {
                LOG.warn("InteruptException ", e);
            }
        }
        // The entry points here pass only bytes, so a null array is discarded, after any
        // throttling wait.
        if (data == null && origin == null && source == null) {
            return;
        }

        if (head == null) {
            head = new MessageNode(data, origin, source, callback, priority);
            head.next = null;
            tail = head;
        } else {
            MessageNode old = tail;
            tail = new MessageNode(data, origin, source, callback, priority);
            tail.next = null;
            old.next = tail;
        }
        ++size;
        notifyAll();
    }

    public synchronized MessageNode poll() {
        if (head == null) {
            try {
                wait(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        if (head == null) {
            return null;
        }
        MessageNode first = head;
        head = head.next;
        if (head == null) {
            tail = null;
        }
        --size;
        // Producers blocked at the limit are woken early only while the size is between 30001 and
        // 69999; otherwise they resume when their 500 ms wait ends.
        if (size > 30000 && size < 70000) {
            notifyAll();
        }
        return first;
    }

    public synchronized MessageNode pollValid() {
        MessageNode message;
        while (true) {
            message = poll();
            if (message == null) {
                return null;
            }

            // A priority entry is discarded and the next entry is returned in its place. Two
            // priority entries in a row, or nothing behind one, give null: [P, A] returns A, while
            // [P, P, A] returns null and leaves A queued.
            if (message.priority) {
                message = poll();
                if (message == null || message.priority) {
                    return null;
                }
            }
            break;
        }
        return message;
    }
}
