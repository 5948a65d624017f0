/*
 * Returns the same IconButtonPanel for every view and ignores the view, so all rows share one
 * panel instance.
 */
package pl.telleza.epromak.professional.common.memdb.universalAccess;

final class PanelFunction implements AccessFunction {
    final IconButtonPanel panel;

    PanelFunction(IconButtonPanel panel) {
        this.panel = panel;
    }

    @Override
    public Object apply(MarketDataView view) {
        return this.panel;
    }
}
