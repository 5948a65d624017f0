/*
 * Renders CheckComboBox cells. For the combo's own display it summarizes the checked items; list
 * rows that are components are colored by selection state. Any value that is not a component is
 * shown through one reused JLabel, indented by two spaces.
 */
package pl.telleza.epromak.professional.client.gui.components;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import pl.telleza.epromak.professional.client.gui.components.selection.LabeledValue;

class ItemListRenderer implements ListCellRenderer {

    private JLabel label;

    private final CheckComboBox owner;

    public ItemListRenderer(CheckComboBox aOwner) {
        owner = aOwner;
        owner.setOpaque(true);
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        // Index -1 is the combo's closed display. One item shows its display text; several show
        // selectedLabel, then the count, then " )", so 3 items give selectedLabel + "3 )".
        if (index == -1 && owner.items != null) {
            if (owner.items.size() == 1) {
                // na liście faktycznie zaznaczony jest tylko jeden element
                // wyświetlamy ten element w comboboksie
                value = ((LabeledValue) owner.items.get(0)).getDisplayText();
            } else if (owner.items.size() > 1) {
                // na liście więcej niż jeden element
                // wyswietlamy, że jest ich z ileś więcej niż 1
                value = owner.selectedLabel + owner.items.size() + " )";
            } else {
                // An empty item list shows allLabel.
                value = owner.allLabel;
            }
        }
        if (!(value instanceof Component)) {
            // The first call creates the label with allLabel whatever the value is; later calls
            // replace its text with the value.
            if (label == null) {
                label = new JLabel("  " + owner.allLabel);
            } else {
                label.setText("  " + value.toString());
            }
            list.repaint();
            owner.repaint();
            return label;
        }
        Component component = (Component) value;

        // Selected rows are black on the selection background; other rows are gray on the list
        // background.
        if (isSelected) {
            component.setBackground(list.getSelectionBackground());
            component.setForeground(Color.BLACK);
        } else {
            component.setBackground(list.getBackground());
            component.setForeground(Color.GRAY);
        }
        list.repaint();
        return component;
    }
}
