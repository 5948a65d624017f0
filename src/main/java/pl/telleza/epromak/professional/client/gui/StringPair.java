/*
 * Immutable holder for two strings in public final fields; either may be null.
 */
package pl.telleza.epromak.professional.client.gui;

public class StringPair {
    public final String first;
    public final String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
