package pl.telleza.epromak.professional.client.zlecenia_new_framework;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders map keys by their mapped values; sortingType true sorts ascending, false descending.
 */
final class ValueComparator implements Comparator
{
    final Map valueMap;
    final boolean sortingType;
    
    ValueComparator(final Map map, final boolean b) {
        super();
        this.valueMap = map;
        this.sortingType = b;
    }
    
    // Empty values come first; ties fall back to the keys in reverse order.
    @Override
    public int compare(final Object arg0, final Object arg1) {
        int iResult = 0;
        // Every compared key must map to a non-null Comparable, or this throws
        // NullPointerException.
        if (((Comparable)this.valueMap.get(arg0)).toString().length() == 0) {
            if (((Comparable)this.valueMap.get(arg1)).toString().length() > 0) {
                iResult = -1;
            }
            else {
                iResult = 0;
            }
        }
        else if (((Comparable)this.valueMap.get(arg1)).toString().length() == 0) {
            iResult = 1;
        }
        else {
            iResult = ((Comparable)this.valueMap.get(arg0)).compareTo(this.valueMap.get(arg1));
        }
        // The flip also reverses the empty-value rule, so descending puts empty values last.
        if (!this.sortingType) {
            iResult = -iResult;
        }
        // Tie-breaks ignore sortingType: for equal values, key 2 sorts before key 1.
        if (iResult == 0 && arg0 instanceof Comparable) {
            iResult = -((Comparable)arg0).compareTo(arg1);
        }
        if (iResult == 0) {
            iResult = -arg0.toString().compareTo(arg1.toString());
        }
        return iResult;
    }
}
