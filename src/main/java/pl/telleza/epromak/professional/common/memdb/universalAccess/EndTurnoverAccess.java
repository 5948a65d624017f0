package pl.telleza.epromak.professional.common.memdb.universalAccess;

/**
 * Backs OBROT_Z and returns the view's closing turnover unchanged.
 */
final class EndTurnoverAccess
    implements AccessFunction
{
    @Override
    public Object apply(MarketDataView view) {
        return view.getClosingTurnover();
    }
}
