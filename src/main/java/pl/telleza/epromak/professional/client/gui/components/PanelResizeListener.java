package pl.telleza.epromak.professional.client.gui.components;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JPanel;

/**
 * Listener nasluchujacy na zmiane rozmiaru panelu
 */
class PanelResizeListener implements ComponentListener {
  /** Modal ktory jest aktualizowany */
  final QuestionDialog dialog;
  /** Panel po zmianie ktorego zmieniamy rozmiar */
  final JPanel panel;
  final QuestionDialog owner;

  /** Konstruktor przypisujacy pola dialog oraz panel */
  PanelResizeListener(QuestionDialog owner, QuestionDialog dialog, JPanel panel) {
    this.owner = owner;
    this.dialog = dialog;
    this.panel = panel;
  }

  /**
   * Hidden, moved and shown events are ignored. On the first resize the dialog height becomes the
   * panel's preferred height plus 50 (a 200 px panel gives 250) and its width is kept. The
   * listener then removes itself, so later resizes do nothing.
   */
  @Override
  public void componentHidden(ComponentEvent e) {}

  @Override
  public void componentMoved(ComponentEvent e) {}

  /** Zmieniamy rozmiar modala i wycofujemy listener bo dalsze zdarzenia sa niepotrzebne */
  @Override
  public void componentResized(ComponentEvent e) {
    // modyfikujemy wysokosc o wysokosc panelu + 50
    this.dialog.setSize(this.dialog.getSize().width, ((int) this.panel.getPreferredSize().getHeight()) + 50);

    // wycofujemy listener
    e.getComponent().removeComponentListener(this);
  }

  @Override
  public void componentShown(ComponentEvent e) {}
}
