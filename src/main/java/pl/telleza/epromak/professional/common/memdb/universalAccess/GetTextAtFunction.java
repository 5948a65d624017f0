/*
 * Reads the bid count at an index fixed at construction, so each index needs its own instance.
 */
package pl.telleza.epromak.professional.common.memdb.universalAccess;

final class GetTextAtFunction implements AccessFunction {
    final int index;
    GetTextAtFunction(int index) {
        this.index = index;
    }
    @Override
    public Object apply(MarketDataView view) {
        return view.getBidCountAt(this.index);
    }
}
