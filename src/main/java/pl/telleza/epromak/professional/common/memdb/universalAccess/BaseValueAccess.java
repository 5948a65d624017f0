package pl.telleza.epromak.professional.common.memdb.universalAccess;

/**
 * Backs CZAS_PUBL and returns the view's publication time unchanged.
 */
final class BaseValueAccess
    implements AccessFunction
{
    @Override
    public Object apply(MarketDataView view) {
        return view.getPublicationTime();
    }
}
