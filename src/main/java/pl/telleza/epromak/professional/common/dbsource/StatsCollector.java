/*
 * Collects message statistics and writes them out as reports. record files each message under the
 * session named by its remarks, counting it and its size per message type. writeReports rolls
 * those counts up into per-type, per-session and per-group totals and writes three
 * semicolon-separated CSV files. The session and group with the empty key become the brak row, and
 * their amounts are added to the Total columns of every other row. Type 230 is kept out of the
 * ordinary session and group counters and summed apart.
 */
package pl.telleza.epromak.professional.common.dbsource;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;

import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.memdb.OrderBook;
import pl.telleza.epromak.professional.xdp.XdpMsg;
import pl.telleza.epromak.professional.a.a.xdp.InstrumentDefinition;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Zbieranie i druk statystyk.
*/
public class StatsCollector {
	
	static Logf log = new Logf(StatsCollector.class);
	
    /**
     * Map (key:Integer) komunikatów.
     */
    public MsgTypeMap msgTypeStats = new MsgTypeMap();
    
    /**
     * Map (key:String) instrumentów.
     */
    public SessionMap sessionStats = new SessionMap();
    
    /**
     * Map (key:String) grup.
     */
    public GroupMap groupStats = new GroupMap();
    
    /**
     * Ostatni identyfikator komunikatu POW.
     */
    private long lastPowId = -1;

    /**
     * Największe opóźnienie.
     */
    private long maxDelay = 0;
    
    /**
     * Set only by enableFullMode and read through isFullMode.
     */
    private boolean fullMode = false;

    /** 
     * Metoda zbiera statystyki na podstawie komunikatu.
     * @param m komunikat
     */
    public void record(XdpMsg m) {
        MsgTypeStats msgStats;
        SessionStats ps = null;
        
        // Each message's size is counted as getSize plus 2, so a message of 40 adds 42.
        int type = m.getMsgType();
        // save message size
        int msgSize =  m.getSize() + 2;
        // A null remarks value is folded into the empty key, which writeReports reports as the
        // brak row.
        String sessionKey = m.getRemarks();

        // Only types below 1000 take part in the start-time order check; an id not greater than
        // the last one is logged, and lastPowId keeps the higher value.
        if (type < 1000) {
	        // save unique id to keep track
	        long nowId = m.getStartTime();
	        if (nowId > lastPowId) {
	            lastPowId = nowId;
	        } else {
	        	log.error("pow.id: prev=%d, curr=%d, msq=%d", lastPowId, nowId, type);
	        }
        }
        
        // save longest latency
        if ((type != 556) && (type < 1000)) {
            // Type 556 and types from 1000 up are left out; maxDelay only ever grows to the
            // largest close time seen.
            maxDelay = Math.max(m.getCloseTime(), maxDelay);
        }

        if ( sessionKey == null ) {
            sessionKey = "";
        }

        ps = (SessionStats)sessionStats.get(sessionKey);
        if (ps == null) {
        	// first time for this session
            sessionStats.put(sessionKey, ps = new SessionStats(sessionKey));
        }
        // Type 556 sets the session's group and trading code, and writeReports later groups the
        // session by that group; a session without such a message stays in the empty-key group.
        if (m.getMsgType() == 556) {
            InstrumentDefinition instDef = (InstrumentDefinition)m;
            ps.groupNot = instDef.getSegment();
            ps.tradingCode = instDef.getLotUnit();
        }

        // The int type is autoboxed to an Integer key, so equal types share one entry.
        msgStats = (MsgTypeStats)ps.msgTypes.get(type);
        if (msgStats == null) {
        	// first time for this type
            ps.msgTypes.put(type, msgStats = new MsgTypeStats(type));
        }
        // Only the per-session per-type counters change here; the top-level maps stay empty until
        // writeReports.
        msgStats.count++;
        msgStats.totalSize += msgSize;
    }
    

    public long getMaxDelay() {
        return maxDelay;
    }

    /**
     * Enable "full" mode.
     * 
     */
    public void enableFullMode() {
        // Presets maxDelay to 86400000; record only raises maxDelay through Math.max, so
        // getMaxDelay never returns less after this.
        maxDelay = 86400000L;
        fullMode = true;
    }
    
    public boolean isFullMode() {
        return fullMode;
    }

    /** 
     * Metoda generuje raporty.
     */
    public void writeReports() {   
        MsgTypeStats msgStats;
        MsgTypeStats msgStats2;
        SessionStats sessionStat, mergedStat;
        GroupStats groupStat, mergedGroupStat;

        // sum message statistics per type, per session and per group
        for (Iterator iter = sessionStats.values().iterator(); iter.hasNext(); ) {
            // One pass per session adds each type into the global per-type map and into the
            // session, then adds the session into its group; writeReports adds to these counters
            // rather than resetting them.
            sessionStat = (SessionStats)iter.next();
            for (Iterator iter2 = sessionStat.msgTypes.values().iterator(); iter2.hasNext(); ) {
                msgStats2 = (MsgTypeStats)iter2.next();
                msgStats = (MsgTypeStats)msgTypeStats.get(msgStats2.msgType);
                if (msgStats == null) {
                    msgTypeStats.put(msgStats2.msgType, msgStats = new MsgTypeStats(msgStats2.msgType));
                }
                msgStats.count += msgStats2.count;
                msgStats.totalSize += msgStats2.totalSize;
                // Type 230 goes only to count230 and size230, so a session with 5 type-230 and 7
                // other messages ends with count 7 and count230 5.
                if (msgStats2.msgType != 230) {
                	sessionStat.count += msgStats2.count;
                	sessionStat.totalSize += msgStats2.totalSize;
                }
                else {
                	sessionStat.count230 += msgStats2.count;
                	sessionStat.size230 += msgStats2.totalSize;
                }
            }
            // The group is looked up by the session's groupNot, so every session with an empty
            // groupNot lands in the empty-key group.
            groupStat = (GroupStats)groupStats.get(sessionStat.groupNot);
            if (groupStat == null) {
                groupStats.put(sessionStat.groupNot, groupStat = new GroupStats(sessionStat.groupNot));
            }
            groupStat.count += sessionStat.count;
            groupStat.totalSize += sessionStat.totalSize;
            groupStat.count230 += sessionStat.count230;
            groupStat.size230 += sessionStat.size230;
        }
        
        // The empty-key session and group are removed from their maps so they are not sorted among
        // ordinary rows; when either is absent a new empty record is used, so the brak row prints
        // zeros.
        mergedStat = (SessionStats)sessionStats.remove("");
        if (mergedStat == null) {
            mergedStat = new SessionStats("");
        }
        
        mergedGroupStat = (GroupStats)groupStats.remove("");
        if (mergedGroupStat == null) {
            mergedGroupStat = new GroupStats("");
        }
        
        // Each array is sorted largest totalSize first by its comparator, so the biggest type,
        // session and group head their files.
        MsgTypeStats[] tmpMsgStats = (MsgTypeStats[])msgTypeStats.values().toArray(new MsgTypeStats[msgTypeStats.size()]);
        Arrays.sort(tmpMsgStats, new MsgTypeComparator());
        SessionStats[] tmpSessionStats = (SessionStats[])sessionStats.values().toArray(new SessionStats[sessionStats.size()]);
        Arrays.sort(tmpSessionStats, new SessionComparator());
        GroupStats[] tmpGroupStats = (GroupStats[])groupStats.values().toArray(new GroupStats[groupStats.size()]);
        Arrays.sort(tmpGroupStats, new GroupComparator());
        
        // An empty sessionDate falls back to "stat", so the file names never start with just an
        // underscore.
        String sessionDate = AppProperties.getWithDefault("sessionDate", "");
        if ( sessionDate.isEmpty() ) {
            sessionDate = "stat";
        }
        // With sessionDate unset, bestOffersPropagate true and DelayedMessagesFreq 1000, the base
        // name is csv, the separator, then stat_B_1000, giving the _typ, _idx and _grp files.
        String fileChunkName = "csv" + File.separator + sessionDate + "_" + (OrderBook.bestOffersPropagate ? "B" : "F") + 
        "_" + AppProperties.getInt("DelayedMessagesFreq", 1000);
        
        File csvFileMsg = new File(fileChunkName + "_typ.csv");
        File csvFileIdx = new File(fileChunkName + "_idx.csv");
        File csvFileGrp = new File(fileChunkName + "_grp.csv");
        
        int iTotalCount = 0;
        int iTotalHitCount = 0;
        int iTotalUnique = 0;
        long lTotalSize = 0;
        long lTotalHitSize = 0;
        long lTotalUnique = 0;
        
        // A failure to open or write any file, including a missing csv directory, jumps to the
        // catch and skips every file not yet written.
        try {
            DataOutputStream csv = new DataOutputStream(new FileOutputStream(csvFileMsg));
            // The header ends with a newline character while data rows use %n, the platform line
            // separator.
            csv.writeBytes("MsgType;Cnt;Size\n");                        
            
            for (int i = 0; i < tmpMsgStats.length; i++) {        
                msgStats = tmpMsgStats[i];
                
                //file
                StringBuffer line = new StringBuffer();
                line.append(msgStats.msgType);
                line.append(";");
                line.append(msgStats.count);
                line.append(";");
                line.append(msgStats.totalSize);
                line.append(String.format("%n"));
                csv.writeBytes(line.toString());
            }        
            csv.close();
            
            int iTotalSessionCount = 0;
            int iTotalSessionCountMerged = 0;
            int iTotalSessionCount230 = 0;
            long lTotalSessionSize = 0;
            long lTotalSessionSizeMerged = 0;
            long lTotalSessionSize230 = 0;
            
            csv = new DataOutputStream(new FileOutputStream(csvFileIdx));
            csv.writeBytes("SmbIdx;TradingCode;GrpNot;Cnt;Size;TotalCnt;TotalSize;Cnt230;Size230\n");                        

            //file
            StringBuffer line = new StringBuffer();
            // The brak row repeats the empty-key session's count and size in both its own and its
            // Total columns.
            line.append("brak");
            line.append(";");
            line.append("");
            line.append(";");
            line.append("");
            line.append(";");
            line.append(mergedStat.count);
            line.append(";");
            line.append(mergedStat.totalSize);
            line.append(";");
            line.append(mergedStat.count);
            line.append(";");
            line.append(mergedStat.totalSize);
            line.append(";");
            // The two 230 columns of the session brak row are written as fixed zeros.
            line.append(0);
            line.append(";");
            line.append(0);
            line.append(String.format("%n"));
            csv.writeBytes(line.toString());
            
            for (int i = 0; i < tmpSessionStats.length; i++) {        
                sessionStat = tmpSessionStats[i];

              //file
              line = new StringBuffer();
              line.append(sessionStat.key);
              line.append(";");
              line.append(sessionStat.tradingCode);
              line.append(";");
              line.append(sessionStat.groupNot);
              line.append(";");
              line.append(sessionStat.count);
              line.append(";");
              line.append(sessionStat.totalSize);
              line.append(";");
              // Each session's Total columns add the brak amounts, so a session with 10 messages
              // and a brak count of 4 shows 14.
              line.append(sessionStat.count+mergedStat.count);
              line.append(";");
              line.append(sessionStat.totalSize+mergedStat.totalSize);
              line.append(";");
              line.append(sessionStat.count230);
              line.append(";");
              line.append(sessionStat.size230);
              line.append(String.format("%n"));
              csv.writeBytes(line.toString());
              
              iTotalSessionCount += sessionStat.count;
              // The merged sums add the brak amounts once per session, so with three sessions and
              // a brak count of 4 the razem TotalCnt exceeds the razem Cnt by 12.
              iTotalSessionCountMerged += sessionStat.count+mergedStat.count;
              iTotalSessionCount230 += sessionStat.count230;
              lTotalSessionSize += sessionStat.totalSize;
              lTotalSessionSizeMerged += sessionStat.totalSize+mergedStat.totalSize;
              lTotalSessionSize230 += sessionStat.size230;
            }
            
            //file
            line = new StringBuffer();
            line.append("razem:");
            line.append(";");
            line.append("");
            line.append(";");
            line.append("");
            line.append(";");
            line.append(iTotalSessionCount);
            line.append(";");
            line.append(lTotalSessionSize);
            line.append(";");
            line.append(iTotalSessionCountMerged);
            line.append(";");
            line.append(lTotalSessionSizeMerged);
            line.append(";");
            line.append(iTotalSessionCount230);
            line.append(";");
            line.append(lTotalSessionSize230);
            line.append(String.format("%n"));
            csv.writeBytes(line.toString());
            
            csv.close();
            
            int iTotalGroupCount = 0;
            int iTotalGroupCountMerged = 0;
            int iTotalGroupCount230 = 0;
            long lTotalGroupSize = 0;
            long lTotalGroupSizeMerged = 0;
            long lTotalGroupSize230 = 0;

            csv = new DataOutputStream(new FileOutputStream(csvFileGrp));
            csv.writeBytes("Grp;Cnt;Size;TotalCnt;TotalSize;Cnt230;Size230\n");                        
            
            //file
            line = new StringBuffer();
            // Unlike the session file, the group brak row carries the empty-key group's real 230
            // count and size.
            line.append("brak");
            line.append(";");
            line.append(mergedGroupStat.count);
            line.append(";");
            line.append(mergedGroupStat.totalSize);
            line.append(";");
            line.append(mergedGroupStat.count);
            line.append(";");
            line.append(mergedGroupStat.totalSize);
            line.append(";");
            line.append(mergedGroupStat.count230);
            line.append(";");
            line.append(mergedGroupStat.size230);
            line.append(String.format("%n"));
            csv.writeBytes(line.toString());

            for (int i = 0; i < tmpGroupStats.length; i++) {        
                groupStat = tmpGroupStats[i];                
                
                //file
                line = new StringBuffer();
                line.append(groupStat.key);
                line.append(";");
                line.append(groupStat.count);
                line.append(";");
                line.append(groupStat.totalSize);
                line.append(";");
                // A group's Total columns add the brak group's count and size, in the same way as
                // the session rows.
                line.append(groupStat.count+mergedGroupStat.count);
                line.append(";");
                line.append(groupStat.totalSize+mergedGroupStat.totalSize);
                line.append(";");
                line.append(groupStat.count230);
                line.append(";");
                line.append(groupStat.size230);
                line.append(String.format("%n"));
                csv.writeBytes(line.toString());

                iTotalGroupCount += groupStat.count;
                // As in the session file, the brak group's amounts are added to the merged sums
                // once per listed group.
                iTotalGroupCountMerged += groupStat.count + mergedGroupStat.count;
                iTotalGroupCount230 += groupStat.count230;
                lTotalGroupSize += groupStat.totalSize;
                lTotalGroupSizeMerged += groupStat.totalSize + mergedGroupStat.totalSize; 
                lTotalGroupSize230 += groupStat.size230; 
            }

            //file
            line = new StringBuffer();
            line.append("razem:");
            line.append(";");
            line.append(iTotalGroupCount);
            line.append(";");
            line.append(lTotalGroupSize);
            line.append(";");
            line.append(iTotalGroupCountMerged);
            line.append(";");
            line.append(lTotalGroupSizeMerged);
            line.append(";");
            line.append(iTotalGroupCount230);
            line.append(";");
            line.append(lTotalGroupSize230);
            line.append(String.format("%n"));
            csv.writeBytes(line.toString());
            
            csv.close();

        } catch (FileNotFoundException e1) {
            // Both exceptions are only printed to standard error, so writeReports returns normally
            // either way.
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
