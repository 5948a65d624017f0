package pl.telleza.epromak.professional.client.gui.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener dla zamkniecia okna gdy zostanie wcisniety krzyzyk
 */
class FrameCloseListener implements ActionListener {
  final DecoratedFrame frame;

  FrameCloseListener(DecoratedFrame frame) {
    this.frame = frame;
  }

  /** Zamykamy okno */
  @Override
  public void actionPerformed(ActionEvent e) {
    // Goes through onCancel so a subclass can change what the close button does; by default the
    // frame is disposed.
    this.frame.onCancel(e);
  }
}
