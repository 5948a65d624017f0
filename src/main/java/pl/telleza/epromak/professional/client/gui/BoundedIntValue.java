/*
 * Holds one int that only ever takes 0, 1 or 2. The constructor falls back to 0 for any other
 * start value, and the setter ignores invalid input, so setValue(5) keeps the current value.
 */
package pl.telleza.epromak.professional.client.gui;

/**
 * Wartość całkowita ograniczona do 0, 1 lub 2; inne wartości są ignorowane.
 */
public class BoundedIntValue {
    int value;

    public BoundedIntValue (int init) {
        if ( isValid(init) ) {
            value = init;
        } else {
            value = 0;
        }
    }

    public synchronized void setValue (int newValue) {
        if ( isValid(newValue) ) {
            value = newValue;
        }
    }

    public synchronized int getValue () {
        return value;
    }

    private final boolean isValid (int val) {
        return val == 0 || val == 1 || val == 2;
    }
}
