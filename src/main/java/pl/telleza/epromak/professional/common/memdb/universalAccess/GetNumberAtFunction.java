/*
 * Reads the bid price at an index fixed at construction, so each index needs its own instance.
 */
package pl.telleza.epromak.professional.common.memdb.universalAccess;

final class GetNumberAtFunction implements AccessFunction {
    final int index;
    GetNumberAtFunction(int index) {
        this.index = index;
    }
    @Override
    public Object apply(MarketDataView view) {
        return view.getBidPriceAt(this.index);
    }
}
