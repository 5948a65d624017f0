/*
 * Adapts an IconActionButton to Enableable by forwarding setEnabled to it.
 */
package pl.telleza.epromak.professional.client.gui;

final class ComponentEnabler implements Enableable {
    final IconActionButton component;

    ComponentEnabler(final IconActionButton component) {
        this.component = component;
    }

    @Override
    public void setEnabled(final boolean enabled) {
        component.setEnabled(enabled);
    }
}
