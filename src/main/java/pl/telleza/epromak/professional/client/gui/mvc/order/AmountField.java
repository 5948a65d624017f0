/*
 * Numeric amount field that tidies its text when focus leaves and then fires its own action
 * listeners, so leaving the field acts like confirming it.
 */
package pl.telleza.epromak.professional.client.gui.mvc.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.text.ParseException;

import javax.swing.JButton;

import pl.telleza.epromak.professional.client.gui.NumericField;

/**
 * The amount field.
 */
class AmountField extends NumericField {
    final OrderEntryView owner;

    /**
     * Creates a new instance.
     *
     * @param owner   The owner.
     * @param decimal Flag passed on to the numeric field.
     */
    AmountField(OrderEntryView owner, boolean decimal) {
        super(decimal);
        this.owner = owner;
    }

    @Override
    public void focusLost(FocusEvent e) {
        try {
            Number number = getNumber();
            // A missing or zero amount clears the field instead of showing 0. Any other number is
            // rewritten in the formatter's form.
            if (number == null || number.doubleValue() == 0) {
                setText(null);
            } else {
                setText(getFormatter().valueToString(number));
            }
            if (!e.isTemporary()) {
                // Listeners fire only on a permanent focus loss to a known component that is not a
                // button, so moving focus to a button does not fire them.
                if (e.getOppositeComponent() != null && !(e.getOppositeComponent() instanceof JButton)) {
                    for (ActionListener l : getActionListeners()) {
                        l.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "ACTION_PERFORMED"));
                    }
                }
            }
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
    }
}
