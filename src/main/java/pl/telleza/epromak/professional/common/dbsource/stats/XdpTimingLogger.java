/*
 * Singleton that collects handling times per message type. recordTiming ignores types not named in
 * XdpMessageType and keeps one TimingCounter per type in a concurrent map keyed by the boxed int.
 * When logAverages is true it also appends the running average to a text log. The log writer is
 * static and runs under one shared lock. It moves to a new numbered file once the current file
 * passes 100 MB.
 */
package pl.telleza.epromak.professional.common.dbsource.stats;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;
import javax.management.openmbean.TabularType;

public class XdpTimingLogger {
	/**
	 * wzorzec singletona
	 */
	private static XdpTimingLogger instance = new XdpTimingLogger();

	/**
	 * obiekt do przechowywania czasow
	 */
	private Map timers;

	public int loggedCount;
	private CompositeType compositeType = null;
	private TabularType tabularType = null;
	private String[] headerNames = {"Message Type", 
									"Message Handling Average Time [ms]",
									"Message Type Count"};
	private String[] columnNames = {"Message Type", 
									"Message Handling Average Time [ms]",
									"Message Type Count"};
	private OpenType[] columnTypes = {SimpleType.STRING,
										SimpleType.STRING,
										SimpleType.STRING};

	private static String logDirectory;
    private static File logFile;
    private static int logFileIndex = 0;
    private Boolean logAverages = false;
    /**
     * Shared monitor for writeLog, needed because logFile and logFileIndex are static and shared
     * by all callers.
     */
    private static final Integer LOCK = new Integer(111);

    private Boolean active = false;

	private XdpTimingLogger() {
		timers = new ConcurrentHashMap();
	    loggedCount = 0;
	}

	public static XdpTimingLogger getInstance() {
		return instance;
	}

	public void recordTiming(int msgType, long timing) {
		// Type 140 becomes "XDP_140" and passes the check; an unlisted type such as 141 returns
		// here without being counted.
		String xdpTestVar = "XDP_" + Integer.toString(msgType);
		if( !XdpMessageType.isKnownName(xdpTestVar))
			return;

		String xdpMessageType = Integer.toString(msgType);
		// Keys are the boxed msgType; a counter is created the first time a type is seen, then
		// incremented and charged with this timing.
		if( !timers.containsKey(msgType))
			timers.put(msgType, new TimingCounter());

		((TimingCounter)timers.get(msgType)).increment();
		((TimingCounter)timers.get(msgType)).addElapsed(timing);

		if (logAverages) {
			StringBuilder str = new StringBuilder();
			str.append("Message type: [");
			str.append(Integer.toString(msgType));
			str.append("] average time: [");
			// Read after this call's update, so the average already includes the timing just
			// recorded.
			str.append(Long.toString(((TimingCounter)timers.get(msgType)).averageTime()));
			str.append("] ms");

			writeLog(str.toString());
		}

	}

	public boolean isActive() {
		return active;
	}


	private static void writeLog( String msg) {
		synchronized( LOCK) {
			// A file is chosen before the first write and again once the current one exceeds
			// 104857600 bytes; names run PushXdp_Messages_Average_Time_Log_0.txt, _1 and so on,
			// prefixed by logDirectory.
			if( (logFile == null) || logFile.length() > 100l * 1024l * 1024l) {
				String fileName = logDirectory + "PushXdp_Messages_Average_Time_Log_" + Integer.toString(logFileIndex) + ".txt";
		        logFile = new File( fileName);
		        logFileIndex += 1;
			}
			PrintWriter pw = null;
	        try {
				// Opens in append mode on every call so earlier lines are kept; an IOException
				// drops this line without any report, and finally closes the writer.
				pw = new PrintWriter( new FileWriter( logFile, true));
				pw.println( msg);
	        }
	        catch( IOException e) {
	        }
	        finally {
	        	if( pw != null)
	        		pw.close();
	        }
		}
	}


}
