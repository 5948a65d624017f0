/*
 * Reads the bid volume at an index fixed at construction, so each index needs its own instance.
 */
package pl.telleza.epromak.professional.common.memdb.universalAccess;

final class GetLabelAtFunction implements AccessFunction {
    final int index;
    GetLabelAtFunction(int index) {
        this.index = index;
    }
    @Override
    public Object apply(MarketDataView view) {
        return view.getBidVolumeAt(this.index);
    }
}
