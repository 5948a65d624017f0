package pl.telleza.epromak.professional.common.memdb.universalAccess;

/**
 * Backs OBROT_O and returns the view's opening turnover unchanged.
 */
final class OpeningTurnoverAccess
    implements AccessFunction
{
    @Override
    public Object apply(MarketDataView view) {
        return view.getOpeningTurnover();
    }
}
