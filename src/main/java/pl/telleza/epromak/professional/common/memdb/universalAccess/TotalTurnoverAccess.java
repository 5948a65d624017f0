/*
 * Backs OBROT by returning the view's turnover value unchanged, without scaling it.
 */
package pl.telleza.epromak.professional.common.memdb.universalAccess;

final class TotalTurnoverAccess
    implements AccessFunction
{
    @Override
    public Object apply(MarketDataView view) {
        return view.getTurnover();
    }
}
