/*
 * Returns the view's high price unchanged as the column value.
 */
package pl.telleza.epromak.professional.common.memdb.universalAccess;

final class GetColorFunction implements AccessFunction {
    @Override
    public Object apply(MarketDataView view) {
        return view.getHighPrice();
    }
}
