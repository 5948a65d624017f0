/*
 * Backs KURS_AKT by returning the view's close price unchanged, with no fallback.
 */
package pl.telleza.epromak.professional.common.memdb.universalAccess;

final class LastValueAccess
    implements AccessFunction
{
    @Override
    public Object apply(MarketDataView view) {
        return view.getClosePrice();
    }
}
