/*
 * Callback notified through onChange, without any details of the change.
 */
package pl.telleza.epromak.professional.common.c;

public interface Listener {
    void onChange();
}
