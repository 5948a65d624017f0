package pl.telleza.epromak.professional.client.gui.components;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Odswiezenie wygladu okna przy zmianie wielkosci okna czy pozycji
 */
class FrameLayoutListener extends ComponentAdapter {
  /** Okno ktorego dot. ta operacja */
  final DecoratedFrame frame;

  /**
   * Jedyny konstruktor przyjmujacy komponent ktorego dot. ta operacja
   * @param frame okno
   */
  FrameLayoutListener(DecoratedFrame frame) {
    this.frame = frame;
  }

  /** Odswiez zawartosc okna jak zmianie wielkosci */
  @Override
  public void componentResized(ComponentEvent e) {
    // The corner shape depends on the window bounds, so it is reapplied after every size change.
    WindowDecorationUtil.applyCornerShape(this.frame);
  }

  /** Odswiez zawartosc okna jak zmianie lokalizacji */
  @Override
  public void componentMoved(ComponentEvent e) {
    // Reapplied after every move as well.
    WindowDecorationUtil.applyCornerShape(this.frame);
  }
}
