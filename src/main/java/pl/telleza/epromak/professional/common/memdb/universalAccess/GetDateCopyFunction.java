/*
 * Wraps the view's percentage change with FieldRegistry.wrapValue using flag true, the same read
 * as GetDateFunction.
 */
package pl.telleza.epromak.professional.common.memdb.universalAccess;

final class GetDateCopyFunction implements AccessFunction {
    @Override
    public Object apply(MarketDataView view) {
        return FieldRegistry.wrapValue(view.getChangePct(), true);
    }
}
