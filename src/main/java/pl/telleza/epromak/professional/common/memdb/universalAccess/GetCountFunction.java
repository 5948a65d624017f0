/*
 * Returns the view's absolute change unchanged as the column value.
 */
package pl.telleza.epromak.professional.common.memdb.universalAccess;

final class GetCountFunction implements AccessFunction {
    @Override
    public Object apply(MarketDataView view) {
        return view.getChangeAbs();
    }
}
