package pl.telleza.epromak.professional.client.zlecenia_new_framework;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders map keys by their mapped values; ascending false sorts descending.
 */
final class ValueComparator implements Comparator
{
    final Map valueMap;
    final boolean ascending;
    
    ValueComparator(final Map map, final boolean ascending) {
        super();
        this.valueMap = map;
        this.ascending = ascending;
    }
    
    // Empty values come first; ties fall back to the keys in reverse order.
    @Override
    public int compare(final Object first, final Object second) {
        int iResult = 0;
        // Every compared key must map to a non-null Comparable, or this throws
        // NullPointerException.
        if (((Comparable)this.valueMap.get(first)).toString().length() == 0) {
            if (((Comparable)this.valueMap.get(second)).toString().length() > 0) {
                iResult = -1;
            }
            else {
                iResult = 0;
            }
        }
        else if (((Comparable)this.valueMap.get(second)).toString().length() == 0) {
            iResult = 1;
        }
        else {
            iResult = ((Comparable)this.valueMap.get(first)).compareTo(this.valueMap.get(second));
        }
        // The flip also reverses the empty-value rule, so descending puts empty values last.
        if (!this.ascending) {
            iResult = -iResult;
        }
        // Tie-breaks ignore ascending: for equal values, key 2 sorts before key 1.
        if (iResult == 0 && first instanceof Comparable) {
            iResult = -((Comparable)first).compareTo(second);
        }
        if (iResult == 0) {
            iResult = -first.toString().compareTo(second.toString());
        }
        return iResult;
    }
}
