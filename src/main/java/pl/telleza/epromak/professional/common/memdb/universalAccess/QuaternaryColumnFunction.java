/*
 * Formats the view's nameText through FieldRegistry.formatField, which also receives the whole
 * view.
 */
package pl.telleza.epromak.professional.common.memdb.universalAccess;

final class QuaternaryColumnFunction implements AccessFunction {
    @Override
    public Object apply(MarketDataView view) {
        return FieldRegistry.formatField(view.nameText, view);
    }
}
