/*
 * Returns the view's currencyCode field unchanged as the column value.
 */
package pl.telleza.epromak.professional.common.memdb.universalAccess;

final class ExtraFunction implements AccessFunction {
    @Override
    public Object apply(MarketDataView view) {
        return view.currencyCode;
    }
}
