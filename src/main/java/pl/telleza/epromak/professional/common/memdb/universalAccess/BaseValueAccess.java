package pl.telleza.epromak.professional.common.memdb.universalAccess;

/**
 * Backs CZAS_PUBL and returns the view's price value unchanged.
 */
final class BaseValueAccess
    implements AccessFunction
{
    @Override
    public Object apply(MarketDataView view) {
        return view.getPriceValue();
    }
}
