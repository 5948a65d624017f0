package pl.telleza.epromak.professional.common.memdb.universalAccess;

/**
 * Bound to one level index at construction; reads that level's offer time.
 */
final class GetValueAtFunction implements AccessFunction {
    final int index;
    GetValueAtFunction(int index) {
        this.index = index;
    }
    @Override
    public Object apply(MarketDataView view) {
        return view.getOfferTimeAt(this.index);
    }
}
