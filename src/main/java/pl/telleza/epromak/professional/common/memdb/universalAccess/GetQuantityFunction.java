/*
 * Returns the view's change from open unchanged as the column value.
 */
package pl.telleza.epromak.professional.common.memdb.universalAccess;

final class GetQuantityFunction implements AccessFunction {
    @Override
    public Object apply(MarketDataView view) {
        return view.getChangeFromOpen();
    }
}
