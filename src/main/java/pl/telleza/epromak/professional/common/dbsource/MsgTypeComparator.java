/*
 * Sorts MsgTypeStats largest totalSize first, then by ascending msgType; StatsCollector uses it to
 * order the per-type report rows.
 */
package pl.telleza.epromak.professional.common.dbsource;

import java.util.Comparator;

/**
 * Komparator komunikatów.
*/
public class MsgTypeComparator implements Comparator {
    
    /**
     * @param ms msg1
     * @param ms2 msg2
     */
    public int compareMsgTypes(MsgTypeStats ms, MsgTypeStats ms2) {
        int rv = Long.signum(ms2.totalSize - ms.totalSize);
        if ( rv != 0 )
            return rv;
        // Equal sizes fall back to int subtraction, so types 230 and 556 with the same size put
        // 230 first.
        return ms.msgType - ms2.msgType;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareMsgTypes((MsgTypeStats)o1, (MsgTypeStats)o2);
    }    

}
