package pl.telleza.epromak.professional.client.gui.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener przycisku dialogu ustawiajacy flage noPressed
 */
class DialogYesListener implements ActionListener {
  /** Dialog ktorego dotyczy listener */
  final QuestionDialog dialog;

  DialogYesListener(QuestionDialog dialog) {
    this.dialog = dialog;
  }

  /** Zwalniamy okno dialogu */
  @Override
  public void actionPerformed(ActionEvent e) {
    this.dialog.noPressed = true;

    // Disposing ends the caller's modal wait, and the caller then reads the noPressed flag set
    // just above.
    this.dialog.dispose();
  }
}
