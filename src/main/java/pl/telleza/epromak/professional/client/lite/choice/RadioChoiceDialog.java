package pl.telleza.epromak.professional.client.lite.choice;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import pl.telleza.epromak.professional.client.gui.EnterStockDialog;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.utils.I18n;

/**
 * <p>
 * Title: RadioChoiceDialog
 * </p>
 * <p>
 * Description: Typ okna dialogowego EnterStockDialog, który tworzy zestaw przycisków radio
 * Domyślnie zaznaczony jest pierwszy przycisk.
 */
@SuppressWarnings("serial")
public class RadioChoiceDialog extends EnterStockDialog {

  // Zestaw przycisków "radio"
  private ButtonGroup buttonGroup;

  // Zawiera etykiety dla przycisków radio
  private ArrayList choices;

  /**
   * Inicjalizacja okna dialogowego i utworzenie przycisków radio.
   * 
   * @param parent
   *          komponent nadrzędny, który powoduje wyświetlenie okna
   * @param title
   *          tytuł okna
   * @param message
   *          treść komunikatu informacyjnego
   * @param x
   *          współrzędna x okna
   * @param y
   *          współrzędna y okna
   * @param w
   *          szerokość okna
   * @param h
   *          wysokość okna
   * @param choices
   *          wartości przekazywane do okna bazowego
   * @param items
   *          lista z etykietami dla przycisków
   */
  public RadioChoiceDialog(JFrame parent, String title, String message,
      int x, int y, int w, int h, String[] choices, ArrayList items) {
    // The base dialog receives the choices array, while the radio button labels come only from
    // items.
    super(parent, title, message, x, y, w, h, choices);

    this.choices = items;
    JPanel panelChoices = new JPanel(new FlowLayout(FlowLayout.CENTER));
    buttonGroup = new ButtonGroup();
    // With an empty items list no buttons are added and nothing is selected, so getSelectedIndex
    // returns null.
    if (this.choices.size() > 0) {
      JRadioButton rb = null;
      for (int i = 0; i < this.choices.size(); i++) {
        // Every element of items must be a String; any other type fails this cast.
        rb = new JRadioButton((String) this.choices.get(i));
        buttonGroup.add(rb);
        panelChoices.add(rb);
        // Only the first button is preselected, so a non-empty list always starts with a
        // selection.
        if (i == 0) {
          rb.setSelected(true);
        }
      }
    }

    contentPanel.add(panelChoices, BorderLayout.CENTER);
    // The dialog is packed after the radio panel is added, so its preferred size includes the
    // buttons.
    pack();

  }

  /**
   * Zwraca indeks aktualnie zaznaczonego przycisku
   * 
   * @return <code>Integer</code> lub <code>null</code>, gdy żaden nie jest zaznaczony
   */
  public Integer getSelectedIndex() {
    // ButtonGroup enumerates buttons in the order they were added, so this index matches the
    // position in items.
    int index = 0;
    for (Enumeration e = buttonGroup.getElements(); e.hasMoreElements(); index++) {
      AbstractButton b = (AbstractButton) e.nextElement();
      if (b.isSelected()) {
        return index;
      }
    }
    return null;
  }

  /**
   * Obsługa zdarzeń dla okna dialogowego.
   * 
   * @param e
   *          zdarzenie wywołane przez przycisk
   */
  @Override
  public void actionPerformed(ActionEvent e) {
    // OK closes the dialog only when the combo editor holds non-empty text; otherwise an error is
    // shown and the dialog stays open. Any other source closes it without touching result.
    if (e.getSource() == okButton) {
      // Sprawdzenie, czy podano wartość w polu edycji
      String tmp = ((JTextField) combo.getEditor().getEditorComponent())
          .getText();
      if (tmp == null || tmp.length() <= 0) {
        WindowManager.getInstance().showError(
            I18n.getMessage("ExtendedEnterStockDialog.errorTitle"),
            I18n.getMessage("ExtendedEnterStockDialog.errorMessage"));
      } else {
        // Zapamiętanie wartości oraz zamknięcie okna
        result = tmp;
        this.dispose();

      }
    } else {
      this.dispose();
    }

  }

  /**
   * Returns result as it stands; this class assigns it only on a confirmed, non-empty OK.
   */
  @Override
  public String getResult() {
    return result;
  }
}
