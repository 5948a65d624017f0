package pl.telleza.epromak.professional.common.memdb.universalAccess;

/**
 * Supplies the view's theoretical opening volume unchanged.
 */
final class GetOwnerFunction implements AccessFunction {
    @Override
    public Object apply(MarketDataView view) {
        return view.getTheoreticalOpenVolume();
    }
}
