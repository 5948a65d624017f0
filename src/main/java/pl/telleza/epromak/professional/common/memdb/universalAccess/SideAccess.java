package pl.telleza.epromak.professional.common.memdb.universalAccess;

/**
 * Backs STRONA_ZLECENIA and returns the view's order side unchanged.
 */
final class SideAccess
    implements AccessFunction
{
    @Override
    public Object apply(MarketDataView view) {
        return view.getOrderSide();
    }
}
