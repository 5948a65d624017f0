/*
 * Stores top-ten statistics lists from statistics messages in the session's storage buffer. The
 * statistics type selects which list and timestamp to set, while the count type instead parses a
 * JSON array into increase and decline counts. The timestamp is the local clock at processing
 * time, not a time from the message.
 */
package pl.telleza.epromak.professional.common.dbsource;

import com.google.gson.Gson;

import java.util.Date;

import pl.telleza.epromak.professional.a.a.xdp.StatisticsListMessage;
import pl.telleza.epromak.professional.common.CurrentDate;
import pl.telleza.epromak.professional.common.DatabaseLink;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.common.memdb.stats.StatisticsType;
import pl.telleza.epromak.professional.util.Logf;

public class Xdp444StatsHandler extends MessageHandler
{
    static Logf log = new Logf(Xdp444StatsHandler.class);
    /**
     * One Gson instance is reused for every counts message.
     */
    private Gson gson = new Gson();

    public Xdp444StatsHandler(DatabaseLink store, MemDatabase sessionState, CurrentDate sessionDate)
    {
        super("XdpMsg444", store, sessionState, sessionDate);
    }

    @Override
    public void processMessage(byte[] buf, HandlerContext mc)
    {
        StatisticsListMessage msg = (StatisticsListMessage)mc.currentMessage;
        // Wall-clock milliseconds at processing, shared by whichever list or count this message
        // sets.
        long time = new Date().getTime();
        // The statistics kind comes from the code returned by getStatsType().
        StatisticsType type = StatisticsType.fromCode(msg.getStatsType());
        // For the three list types this text is stored exactly as received, without parsing.
        String seq = msg.getTopTenStatsLists();
        if (sessionState != null) {
            synchronized (sessionState) {
	            switch (type) {
	                // Each case sets the time and the value under the same lock, so readers
	                // locking sessionState see them together.
	                case INCREASES:
	                    sessionState.getStorageBuffer().setIncreasesTime(time);
	                    sessionState.getStorageBuffer().setIncreases(seq);
	                    break;
	                case DECLINES:
	                    sessionState.getStorageBuffer().setDeclinesTime(time);
	                    sessionState.getStorageBuffer().setDeclines(seq);
	                    break;
	                case SALES:
	                    sessionState.getStorageBuffer().setSalesTime(time);
	                    sessionState.getStorageBuffer().setSales(seq);
	                    break;
	                case COUNTS:
	                    // dwie liczby w formacie JSON
	                    int [] val = gson.fromJson(seq, int[].class);
	                    sessionState.getStorageBuffer().setCountsTime(time);
	                    // Element 0 becomes the increase count and element 1 the decline count; an
	                    // array with fewer than two elements throws
	                    // ArrayIndexOutOfBoundsException.
	                    sessionState.getStorageBuffer().setIncreasesCount(val[0]);
	                    sessionState.getStorageBuffer().setDeclinesCount(val[1]);
	                    break;
	                // Any other statistics type is ignored.
	                default:
	                    break;
	            }
            }
        }
    }

    @Override
    protected boolean isEnabled()
    {
        // Answers false for this handler, unlike the two quote handlers, which do not override
        // isEnabled.
        return false;
    }

    @Override
    protected boolean isSyncRequired()
    {
        return true;
    }

    @Override
    public void resetState()
    {
    }
}
