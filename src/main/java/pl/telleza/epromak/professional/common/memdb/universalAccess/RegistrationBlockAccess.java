/*
 * Backs ZAKAZ_REJESTRACJI_ZLECEŃ by returning the view's order block unchanged.
 */
package pl.telleza.epromak.professional.common.memdb.universalAccess;

final class RegistrationBlockAccess
    implements AccessFunction
{
    @Override
    public Object apply(MarketDataView view) {
        return view.getOrderBlock();
    }
}
