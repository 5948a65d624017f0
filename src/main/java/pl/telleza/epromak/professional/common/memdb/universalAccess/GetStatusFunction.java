package pl.telleza.epromak.professional.common.memdb.universalAccess;

/**
 * Supplies the view's TKO change percentage unchanged.
 */
final class GetStatusFunction implements AccessFunction {
    @Override
    public Object apply(MarketDataView view) {
        return view.getTkoChangePct();
    }
}
