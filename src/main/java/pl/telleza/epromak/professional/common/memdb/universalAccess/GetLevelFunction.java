/*
 * Returns the view's low price unchanged as the column value.
 */
package pl.telleza.epromak.professional.common.memdb.universalAccess;

final class GetLevelFunction implements AccessFunction {
    @Override
    public Object apply(MarketDataView view) {
        return view.getLowPrice();
    }
}
