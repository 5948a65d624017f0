/*
 * Formats accountCode as PrimaryColumnFunction does, then wraps the formatted result with
 * FieldRegistry.wrapValue using flag false.
 */
package pl.telleza.epromak.professional.common.memdb.universalAccess;

final class PrimaryColumnTextFunction implements AccessFunction {
    @Override
    public Object apply(MarketDataView view) {
        return FieldRegistry.wrapValue(FieldRegistry.formatField(view.accountCode, view),false);
    }
}
