/*
 * Draws the list cells of an ItemWidthComboBox with the default renderer, but for the closed combo
 * field shows the value held in the combo's selectedValue.
 */
package pl.telleza.epromak.professional.client.gui.components;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import pl.telleza.epromak.professional.client.gui.ValueProvider;

/**
 * Wlasna implementacja ListRenderer dla {@link ItemWidthComboBox} - w polu combo pokazuje wartosc zapamietanej
 * pozycji.
 */
class ComboItemRenderer extends DefaultListCellRenderer {
  final ItemWidthComboBox combo;

  ComboItemRenderer(ItemWidthComboBox combo) {
    this.combo = combo;
  }

  @Override
  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
    boolean cellHasFocus) {
    // Index -1 is the combo's own display area; list rows keep their item, and a selectedValue
    // that is not a ValueProvider is shown as passed in.
    if (
      index == -1
        && this.combo.selectedValue != null
        && this.combo.selectedValue instanceof ValueProvider) {
      value =
        ((ValueProvider) this.combo.selectedValue).getValue();
    }

    return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
  }
}
