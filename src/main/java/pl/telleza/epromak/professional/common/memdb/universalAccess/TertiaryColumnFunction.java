/*
 * Formats the view's isinCode through FieldRegistry.formatField, which also receives the whole
 * view.
 */
package pl.telleza.epromak.professional.common.memdb.universalAccess;

final class TertiaryColumnFunction implements AccessFunction {
    @Override
    public Object apply(MarketDataView view) {
        return FieldRegistry.formatField(view.isinCode, view);
    }
}
