/*
 * Formats the view's marketCode through FieldRegistry.formatField, which also receives the whole
 * view.
 */
package pl.telleza.epromak.professional.common.memdb.universalAccess;

final class SecondaryColumnFunction implements AccessFunction {
    @Override
    public Object apply(MarketDataView view) {
        return FieldRegistry.formatField(view.marketCode, view);
    }
}
