/*
 * Returns the view's open price unchanged as the column value.
 */
package pl.telleza.epromak.professional.common.memdb.universalAccess;

final class GetScoreFunction implements AccessFunction {
    @Override
    public Object apply(MarketDataView view) {
        return view.getOpenPrice();
    }
}
