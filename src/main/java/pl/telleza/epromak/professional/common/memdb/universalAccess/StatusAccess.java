/*
 * Backs STATUS_INSTRUMENTU by returning the view's status value unchanged.
 */
package pl.telleza.epromak.professional.common.memdb.universalAccess;

final class StatusAccess
    implements AccessFunction
{
    @Override
    public Object apply(MarketDataView view) {
        return view.getStatus();
    }
}
