/*
 * Returns the view's previous percentage change unchanged as the column value.
 */
package pl.telleza.epromak.professional.common.memdb.universalAccess;

final class GetUnitFunction implements AccessFunction {
    @Override
    public Object apply(MarketDataView view) {
        return view.getPrevChangePct();
    }
}
