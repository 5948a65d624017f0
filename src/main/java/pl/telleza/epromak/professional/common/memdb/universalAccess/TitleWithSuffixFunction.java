package pl.telleza.epromak.professional.common.memdb.universalAccess;

final class TitleWithSuffixFunction implements AccessFunction {
    @Override
    public Object apply(MarketDataView waiter) {
        // Example: statusText "X", groupCode "A" gives "X (A)"; a null or empty group gives "X".
        if (waiter.groupCode != null && waiter.groupCode.length() > 0) {
            return waiter.statusText + " (" + waiter.groupCode + ")";
        }
        return waiter.statusText;
    }
}
