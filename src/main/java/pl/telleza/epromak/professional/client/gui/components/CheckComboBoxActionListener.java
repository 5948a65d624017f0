/*
 * Forwards every action event of the combo to its onItemSelected, which is how a click on a list
 * entry toggles that check box.
 */
package pl.telleza.epromak.professional.client.gui.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CheckComboBoxActionListener implements ActionListener {
  final CheckComboBox owner;

  CheckComboBoxActionListener(CheckComboBox owner) {
    this.owner = owner;
  }

  /**
   * Obsluga zaznaczenia pola - albo wszystkie albo konkretna pozycja
   */
  @Override
  public void actionPerformed(ActionEvent e) {
    this.owner.onItemSelected(e);
  }
}
