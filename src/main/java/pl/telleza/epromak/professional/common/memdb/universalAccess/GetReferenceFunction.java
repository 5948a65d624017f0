package pl.telleza.epromak.professional.common.memdb.universalAccess;

/**
 * Supplies the view's first fixing opening volume unchanged.
 */
final class GetReferenceFunction implements AccessFunction {
    @Override
    public Object apply(MarketDataView view) {
        return view.getFirstFixingOpeningVolume();
    }
}
