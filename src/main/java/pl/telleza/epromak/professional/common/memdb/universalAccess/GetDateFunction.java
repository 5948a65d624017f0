/*
 * Passes the view's percentage change through FieldRegistry.wrapValue with flag true and returns
 * the wrapped result.
 */
package pl.telleza.epromak.professional.common.memdb.universalAccess;

final class GetDateFunction implements AccessFunction {
    @Override
    public Object apply(MarketDataView view) {
        return FieldRegistry.wrapValue(view.getChangePct(), true);
    }
}
