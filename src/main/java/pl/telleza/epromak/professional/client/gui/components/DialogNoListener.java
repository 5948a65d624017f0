package pl.telleza.epromak.professional.client.gui.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener przycisku dialogu ustawiajacy flage yesPressed
 */
class DialogNoListener implements ActionListener {
  /** Dialog ktorego dotyczy listener */
  final QuestionDialog dialog;

  DialogNoListener(QuestionDialog dialog) {
    this.dialog = dialog;
  }

  /** Zwalniamy okno dialogu */
  @Override
  public void actionPerformed(ActionEvent e) {
    this.dialog.yesPressed = true;

    // Disposing ends the caller's modal wait, and the caller then reads the yesPressed flag set just
    // above.
    this.dialog.dispose();
  }
}
