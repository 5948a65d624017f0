/*
 * Combo whose setSelectedIndex may ask the user to confirm the change in a yes/no dialog before
 * passing it on. Refusing leaves the selection unchanged, and skipConfirm turns the question off.
 */
package pl.telleza.epromak.professional.client.gui.components;

import javax.swing.JOptionPane;

import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.utils.I18n;

/**
 * Combo, ktore przy zmianie wybranego indeksu moze zazadac potwierdzenia od uzytkownika w oknie dialogu.
 */
public class ConfirmingComboBox extends ItemWidthComboBox {
   
  private boolean skipConfirm;

  public ConfirmingComboBox(boolean skipConfirmation) {
    this.skipConfirm = skipConfirmation;
  }

  public void setSkipConfirm(boolean skipConfirm) {
    this.skipConfirm = skipConfirm;
  }

  @Override
  public void setSelectedIndex(int index) {
    this.hidePopup();

    // The question appears only when isInitialized2 and isActive both return false, the index
    // actually changes, skipConfirm is false and getPotwPrzyZmianieRachunku is true. That getter
    // chain is read last, after the other checks pass.
    if (
      !WindowManager.getInstance().isInitialized2()
        && !WindowManager.getInstance().isActive()
        && this.getSelectedIndex() != index
        && !skipConfirm
        && WindowManager.getInstance()
                        .getContext()
                        .getContext()
                        .getUserContext()
                        .getWybranyRachunek()
                        .getDaneRachunku()
                        .getPersonalizacjaRachunkuDTO()
                        .getUstawieniaPotwierdzen()
                        .getPotwPrzyZmianieRachunku()) {
      // potw
      Object[] options =
        {
          I18n.getMessage("MainMenubar.potwPrzedYes"), I18n.getMessage("MainMenubar.potwPrzedNo")
        };

      // Only 0, the first option, confirms. The second option, which is the default, and -1 from
      // closing the dialog both return without changing the index.
      if (
        Dialogs.showOptionDialog(
          WindowManager.getInstance().getMainFrame(),
          I18n.getMessage("MainMenubar.potw"),
          I18n.getMessage("MainMenubar.potwTitle"),
          JOptionPane.YES_NO_OPTION,
          JOptionPane.QUESTION_MESSAGE,
          null,
          options,
          options[1]) != 0) {
        return;
      }
    }

    super.setSelectedIndex(index);
    this.selectedValue = this.getModel().getElementAt(index);
  }
}
