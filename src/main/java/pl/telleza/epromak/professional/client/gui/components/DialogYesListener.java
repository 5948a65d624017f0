package pl.telleza.epromak.professional.client.gui.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener przycisku dialogu ustawiajacy flage inputEnabled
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
    this.dialog.inputEnabled = true;

    // Disposing ends the caller's modal wait, and the caller then reads the inputEnabled flag set
    // just above.
    this.dialog.dispose();
  }
}
