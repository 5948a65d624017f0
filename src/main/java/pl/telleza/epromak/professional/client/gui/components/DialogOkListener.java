package pl.telleza.epromak.professional.client.gui.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener przycisku dialogu ustawiajacy flage cancelPressed
 */
class DialogOkListener implements ActionListener {
  /** Dialog ktorego dotyczy listener */
  final QuestionDialog dialog;

  DialogOkListener(QuestionDialog dialog) {
    this.dialog = dialog;
  }

  /** Zwalniamy okno dialogu */
  @Override
  public void actionPerformed(ActionEvent e) {
    // The flag is set before dispose so the caller already sees it when its modal setVisible call
    // returns.
    this.dialog.cancelPressed = true;

    this.dialog.dispose();
  }
}
