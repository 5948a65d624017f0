package pl.telleza.epromak.professional.common.memdb.universalAccess;

/**
 * Bound to one index at construction; reads the trade price there.
 */
final class GetCodeAtFunction implements AccessFunction {
    final int index;
    GetCodeAtFunction(int index) {
        this.index = index;
    }
    @Override
    public Object apply(MarketDataView view) {
        return view.getTradePriceAt(this.index);
    }
}
