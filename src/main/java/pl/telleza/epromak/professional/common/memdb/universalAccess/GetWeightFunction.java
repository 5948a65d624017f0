package pl.telleza.epromak.professional.common.memdb.universalAccess;

/**
 * Supplies the view's theoretical opening price unchanged.
 */
final class GetWeightFunction implements AccessFunction {
    @Override
    public Object apply(MarketDataView view) {
        return view.getTheoreticalOpenPrice();
    }
}
