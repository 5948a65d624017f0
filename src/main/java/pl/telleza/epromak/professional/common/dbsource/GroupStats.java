package pl.telleza.epromak.professional.common.dbsource;

/**
 * Statystyki grup.
*/
public class GroupStats {
    
    /**
     * key = Grupa tuneli.
     */
    public String key;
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
     * Counters start at zero. writeReports fills them from session totals, with type 230 kept in
     * count230 and size230.
     */
    public GroupStats(String key) {
        this.key = key;
    }

}
