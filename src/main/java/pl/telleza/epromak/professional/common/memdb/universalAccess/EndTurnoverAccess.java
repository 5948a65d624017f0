package pl.telleza.epromak.professional.common.memdb.universalAccess;

/**
 * Backs OBROT_Z and returns getTurnoverC from the view unchanged.
 */
final class EndTurnoverAccess
    implements AccessFunction
{
    @Override
    public Object apply(MarketDataView view) {
        return view.getTurnoverC();
    }
}
