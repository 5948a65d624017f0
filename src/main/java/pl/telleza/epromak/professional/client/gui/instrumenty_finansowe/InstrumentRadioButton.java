/*
 * A radio button that keeps the collection passed to its constructor and returns that same
 * reference from getItems, so a handler can read the items behind the chosen option.
 */
package pl.telleza.epromak.professional.client.gui.instrumenty_finansowe;

import java.util.Collection;

import javax.swing.JRadioButton;

/**
 * Radio button that carries a collection of items.
 */
public class InstrumentRadioButton extends JRadioButton{

    private Collection items;

    public InstrumentRadioButton(Collection items, String label) {
        super(label);
        this.items = items;
    }

    public Collection getItems() {
        return items;
    }
}
