/*
 * Returns the view's statusText field unchanged as the column value.
 */
package pl.telleza.epromak.professional.common.memdb.universalAccess;

final class TitleFunction implements AccessFunction {
    @Override
    public Object apply(MarketDataView view) {
        return view.statusText;
    }
}
