/*
 * Pairs an internal frame with an integer order so that a list of frames can be sorted by that
 * order.
 */
package pl.telleza.epromak.professional.client.gui;

import javax.swing.JInternalFrame;

class FrameOrder implements Comparable {
  final int order;

  final JInternalFrame frame;

  FrameOrder(final int order, final JInternalFrame frame) {
    this.order = order;
    this.frame = frame;
  }

  /**
   * Example: an entry with order 3 compared to one with order 7 gives 7 - 3 = 4, so the order-7
   * entry sorts first.
   */
  @Override
  public int compareTo(final Object arg0) {
    // sorts in descending order
    return ((FrameOrder) arg0).order - order;
  }
}
