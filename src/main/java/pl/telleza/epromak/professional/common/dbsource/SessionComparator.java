/*
 * Sorts SessionStats largest totalSize first with ascending key as tie-break, which gives the
 * order of the per-session rows in the report.
 */
package pl.telleza.epromak.professional.common.dbsource;

import java.util.Comparator;

/**
 * Komparator sesji.
*/
public class SessionComparator implements Comparator {

    public int compareSessions(SessionStats ss, SessionStats ss2) {
        int rv = Long.signum(ss2.totalSize - ss.totalSize);
        if ( rv != 0 )
            return rv;
        return ss.key.compareTo(ss2.key);
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareSessions((SessionStats)o1, (SessionStats)o2);
    }    
        
}
