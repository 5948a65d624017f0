/*
 * Singly linked node holding one Quote for the DataQueue FIFO.
 */
package pl.telleza.epromak.professional.common.memdb;

final class QueueNode {

  public final Quote quote;

  QueueNode next;
  
  QueueNode(final Quote quote) {
    this.quote = quote;
  }
  
}
