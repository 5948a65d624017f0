package pl.telleza.epromak.professional.common.memdb.universalAccess;

/**
 * Supplies the view's second fixing opening volume unchanged.
 */
final class GetSourceFunction implements AccessFunction {
    @Override
    public Object apply(MarketDataView view) {
        return view.getSecondFixingOpeningVolume();
    }
}
