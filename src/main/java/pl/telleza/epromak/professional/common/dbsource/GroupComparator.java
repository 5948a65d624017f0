/*
 * Sorts GroupStats largest totalSize first, then by ascending key.
 */
package pl.telleza.epromak.professional.common.dbsource;

import java.util.Comparator;

/**
 * Komparator grup.
*/
public class GroupComparator implements Comparator {
    
    /**
     * @param gs group1
     * @param gs2 group2
     */
    public int compareGroups(GroupStats gs, GroupStats gs2) {
        // Long.signum keeps the long difference from being cut when returned as int; sizes 500 and
        // 300 give signum(300-500) = -1, so 500 sorts first.
        int rv = Long.signum(gs2.totalSize - gs.totalSize);
        if ( rv != 0 )
            return rv;
        return gs.key.compareTo(gs2.key);
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareGroups((GroupStats)o1, (GroupStats)o2);
    }    

}
