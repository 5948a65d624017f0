/*
 * Reads the ask price at an index fixed at construction, so each index needs its own instance.
 */
package pl.telleza.epromak.professional.common.memdb.universalAccess;

final class GetRefAtFunction implements AccessFunction {
    final int index;
    GetRefAtFunction(int index) {
        this.index = index;
    }
    @Override
    public Object apply(MarketDataView view) {
        return view.getAskPriceAt(this.index);
    }
}
