/*
 * First-in first-out queue of strings on linked QueueNodes. Every method is synchronized on the
 * instance, so head and tail change together. Null strings are dropped on enqueue, so a null from
 * dequeue signals an empty queue.
 */
package pl.telleza.epromak.professional.common.common.util;

public class StringQueue {
    QueueNode head, tail;


    public synchronized void enqueue(final String s) {
        if (s == null)
            return;
        if (head == null) {
            head = new QueueNode();
            head.value = s;
            head.next = null;
            tail = head;
        } else {
            final QueueNode oldTail = tail;
            tail = new QueueNode();
            tail.value = s;
            tail.next = null;
            oldTail.next = tail;
        }
    }


    /**
     * Clearing tail when the last node leaves keeps head and tail both null, which enqueue's
     * empty-queue branch relies on.
     */
    public synchronized String dequeue() {
        if (head == null)
            return null;

        final QueueNode oldHead = head;
        head = head.next;
        if (head == null)
            tail = null;
        return oldHead.value;
    }


    public synchronized boolean isEmpty() {
        return head == null;
    }

}
