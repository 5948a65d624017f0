package pl.telleza.epromak.professional.common.memdb.universalAccess;

/**
 * Formats the view's ISIN code through FieldRegistry.formatField.
 */
final class TertiaryColumnFunction implements AccessFunction {
    @Override
    public Object apply(MarketDataView waiter) {
        return FieldRegistry.formatField(waiter.isinCode, waiter);
    }
}
