/*
 * Returns statusText, with the groupCode appended in parentheses when one is present.
 */
package pl.telleza.epromak.professional.common.memdb.universalAccess;

final class TitleWithSuffixFunction implements AccessFunction {
    @Override
    public Object apply(MarketDataView view) {
        // A null or empty groupCode returns statusText alone; for example, statusText "Open" with
        // groupCode "A" gives "Open (A)".
        if (view.groupCode != null && view.groupCode.length() > 0) {
            return view.statusText + " (" + view.groupCode + ")";
        }
        return view.statusText;
    }
}
