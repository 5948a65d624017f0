package pl.telleza.epromak.professional.common.memdb.universalAccess;

/**
 * Supplies the value of the view's getReferencePrice unchanged.
 */
final class GetCodeFunction implements AccessFunction {
    @Override
    public Object apply(MarketDataView view) {
        return view.getReferencePrice();
    }
}
