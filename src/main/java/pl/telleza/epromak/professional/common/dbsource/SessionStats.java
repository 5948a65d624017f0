package pl.telleza.epromak.professional.common.dbsource;

/**
 * Statystyki sesji.
*/
public class SessionStats {

    /**
     * key = SessionId grupa.
     */
    public String key;
     /** 
      * Grupa tuneli.
      */
    public String groupNot = "";
    /**
     * Set from the lot unit of a type 556 message; stays empty if none arrives.
     */
    public String tradingCode = "";

     /**
     * Map (key:Integer) statystyk komunikatów.
     */
    public MsgTypeMap msgTypes = new MsgTypeMap();

    /** 
     * Liczba wiadomów itd.
     */
    public int count;
    /**
     * Rozmiar wiadomosci. 
     */
    public long totalSize;
    
     /**
      * Liczba komunikatów typu 230.
      */
    public int count230;
    /**
     * Rozmiar wiadomosci. 
     */
    public long size230;

    /**
     * record fills only msgTypes. count, totalSize and the 230 fields stay zero until writeReports
     * adds them up.
     */
    public SessionStats(String key) {
        this.key = key;
    }
  

}
