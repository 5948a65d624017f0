/*
 * Returns the view's groupCode field unchanged as the column value.
 */
package pl.telleza.epromak.professional.common.memdb.universalAccess;

final class SuffixFunction implements AccessFunction {
    @Override
    public Object apply(MarketDataView view) {
        return view.groupCode;
    }
}
