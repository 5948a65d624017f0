/*
 * Backs POWOD_ZAWIESZENIA by returning the view's suspension reason unchanged.
 */
package pl.telleza.epromak.professional.common.memdb.universalAccess;

final class SuspensionReasonAccess
    implements AccessFunction
{
    @Override
    public Object apply(MarketDataView view) {
        return view.getSuspensionReason();
    }
}
