/*
 * Single-method contract for anything that can be switched on or off.
 */
package pl.telleza.epromak.professional.client.gui;

interface Enableable {
    void setEnabled(boolean enabled);
}
