/*
 * Singly linked node holding one string and a link to the next node, used by StringQueue.
 */
package pl.telleza.epromak.professional.common.common.util;

final class QueueNode {
    String value;
    QueueNode next;


    QueueNode() {
    }

}
