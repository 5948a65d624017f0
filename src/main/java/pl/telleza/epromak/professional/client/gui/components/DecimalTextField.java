package pl.telleza.epromak.professional.client.gui.components;

import java.awt.Color;

import pl.telleza.epromak.professional.client.gui.NumericField;

/** Rozszerzenie textField dla tego komponentu */
class DecimalTextField extends NumericField {
  final DecimalFieldButton owner;

  /**
   * Jedyny parametrowy konstruktor
   * @param decField owner
   * @param bd parametr przekazywany do NumericField
   */
  DecimalTextField(DecimalFieldButton decField, boolean bd) {
    super(bd);

    this.owner = decField;
  }

  // ----- external method section
  @Override
  public void setNumberValue(Number number) {
    // Negative values are shown in red and others in the normal text colour; a null number leaves
    // the colour unchanged.
    super.setNumberValue(number);

    // zmieniamy kolor wartosci na czerwona jesli jest mniejsza od zera
    if (number != null) {
      if (number.doubleValue() < 0) {
        this.setForeground(Color.RED);
      } else {
        this.setForeground(this.getTextColor());
      }
    }
  }

  /**
   * Zmienamy tlo komponetu tak aby bylo ciemniejsze od reszty panelu wskazjce ze pole nie do edycji
   */
  @Override
  public void setEditable(boolean editable) {
    // A read-only field also leaves focus traversal, so tabbing skips it. readOnlyBackground is
    // read at each call.
    super.setEditable(editable);

    if (editable) {
      this.setBackground(Color.white);
    } else {
      this.setBackground(DecimalFieldButton.readOnlyBackground);
    }

    this.setFocusable(editable);
  }
}
