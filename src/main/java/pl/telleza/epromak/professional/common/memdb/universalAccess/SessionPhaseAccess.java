package pl.telleza.epromak.professional.common.memdb.universalAccess;

/**
 * Backs FAZA_SESJI and returns the view's group status unchanged.
 */
final class SessionPhaseAccess
    implements AccessFunction
{
    @Override
    public Object apply(MarketDataView view) {
        return view.getGroupStatus();
    }
}
