/*
 * Check box shown with a free label whose LabeledValue is the stored list reference itself rather
 * than a single DTO.
 */
package pl.telleza.epromak.professional.client.gui.components.selection;

import java.util.List;

import javax.swing.JCheckBox;

public class ListCheckBox extends JCheckBox implements LabeledValue {
    private List values;
    private String label;

    public ListCheckBox(List values, String label) {
        super(label);
        this.values = values;
        this.label = label;
    }

    @Override
    public String getDisplayText() {
        return label;
    }

    @Override
    public Object getValue() {
        return values;
    }
}
