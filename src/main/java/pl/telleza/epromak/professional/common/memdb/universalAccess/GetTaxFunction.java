/*
 * Returns the view's previous absolute change unchanged as the column value.
 */
package pl.telleza.epromak.professional.common.memdb.universalAccess;

final class GetTaxFunction implements AccessFunction {
    @Override
    public Object apply(MarketDataView view) {
        return view.getPrevChangeAbs();
    }
}
