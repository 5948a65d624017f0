/*
 * Each notification makes the owning panel recompute its total from its tabs' table models.
 */
package pl.telleza.epromak.professional.client.gui.instrumenty_finansowe;

class PanelTotalsListener implements TotalsListener {

    final InstrumentyFinansowePanel owner;

    PanelTotalsListener(InstrumentyFinansowePanel owner) {
        this.owner = owner;
    }

    @Override
    public void notifyChanged() {
        owner.recalculateTotal();
    }
}
