/*
 * Formats the view's accountCode through FieldRegistry.formatField, which also receives the whole
 * view.
 */
package pl.telleza.epromak.professional.common.memdb.universalAccess;

final class PrimaryColumnFunction implements AccessFunction {
    @Override
    public Object apply(MarketDataView view) {
        return FieldRegistry.formatField(view.accountCode, view);
    }
}
