/*
 * Backs ZMIANA% by returning the view's change percentage unchanged, without computing it.
 */
package pl.telleza.epromak.professional.common.memdb.universalAccess;

final class PercentChangeAccess
    implements AccessFunction
{
    @Override
    public Object apply(MarketDataView view) {
        return view.getChangePct();
    }
}
