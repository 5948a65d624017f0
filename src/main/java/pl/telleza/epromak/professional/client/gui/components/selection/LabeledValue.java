/*
 * Pairs the text a selection control shows with the object it stands for.
 */
package pl.telleza.epromak.professional.client.gui.components.selection;

public interface LabeledValue {
    public String getDisplayText();
    public Object getValue();
}
