/*
 * Backs CZAS_PUBL. by wrapping the view's publication time through FieldRegistry.wrapValue with
 * alignLeft true.
 */
package pl.telleza.epromak.professional.common.memdb.universalAccess;

final class LeftAlignedTimeAccess
    implements AccessFunction
{
    @Override
    public Object apply(MarketDataView view) {
        return FieldRegistry.wrapValue(
            view.getPublicationTime(), true
        );
    }
}
