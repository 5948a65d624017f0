package pl.telleza.epromak.professional.common.dbsource;

/** 
 * Statystyki komunikatów.
*/
public class MsgTypeStats {
    
    /**
     * Sys.MsgType.
     */
    public int msgType;
    /** 
     * Liczba wiadomów itd.
     */
    public int count;
    /**
     * Rozmiar wiadomosci. 
     */
    public long totalSize;


    /**
     * Counters start at zero. Instances are created by StatsCollector the first time a type
     * appears.
     */
    MsgTypeStats(int msgType) {
        this.msgType = msgType;
    }

}
