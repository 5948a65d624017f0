/*
 * Returns the view's percentage change from open unchanged as the column value.
 */
package pl.telleza.epromak.professional.common.memdb.universalAccess;

final class GetPriceFunction implements AccessFunction {
    @Override
    public Object apply(MarketDataView view) {
        return view.getChangePctFromOpen();
    }
}
