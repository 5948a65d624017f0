/*
 * Reads the ask count at an index fixed at construction, so each index needs its own instance.
 */
package pl.telleza.epromak.professional.common.memdb.universalAccess;

final class GetAmountAtFunction implements AccessFunction {
    final int index;

    GetAmountAtFunction(int index) {
        this.index = index;
    }

    @Override
    public Object apply(MarketDataView view) {
        return view.getAskCountAt(this.index);
    }
}
