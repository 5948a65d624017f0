/*
 * Reads and writes a message of type 444 that holds a 32-byte stats type and a text block whose
 * width comes from the static topTenLength. The byte-array constructor wraps received bytes, and
 * the int constructor builds a new message. The setters fill that new message: each calls
 * checkWritable, updates the cache and then writes the bytes.
 */
package pl.telleza.epromak.professional.a.a.xdp;

import pl.telleza.epromak.professional.xdp.XdpException;
import pl.telleza.epromak.professional.xdp.XdpMsg;

/**
 * StatisticsListMessage
 * Type: 444, Size: topTenLength + 100 bytes
 */
public class StatisticsListMessage extends XdpMsg {
/**
 * Public and mutable: changing it changes the expected size and the text width for every instance,
 * e.g. 20000 gives 20100 bytes.
 */
public static int topTenLength = 20000;

public StatisticsListMessage(byte[] buf) throws XdpException {
	super(buf);
}

public StatisticsListMessage(int sender) {
	super(sender);
}

@Override
public int getExpectedSize() {
	return topTenLength + 100;
}

@Override
public int getExpectedType() {
	return 444;
}

@Override
public String getMsgName() {
	return "XdpMsg444";
}

private transient String statsType = null;

/** field StatsType. 32 bytes (offset: 4) */
public String getStatsType() {
	String val = statsType;
	if (val == null) {
		statsType = val = readString(4, 32);
	}
	return val;
}

public void setStatsType(String value) {
	checkWritable();
	statsType = value;
	// The cache keeps the string exactly as passed, so a later get returns it without re-reading
	// the 32 bytes.
	writeString(4, 32, value);
}

private transient String topTenStatsLists = null;

/** field TopTenStatsLists. topTenLength bytes (offset: 36) */
public String getTopTenStatsLists() {
	String val = topTenStatsLists;
	if (val == null) {
		topTenStatsLists = val = readString(36, topTenLength);
	}
	return val;
}

public void setTopTenStatsLists(String value) {
	checkWritable();
	int length = topTenLength;
	topTenStatsLists = value;
	writeString(36, length, value);
}

@Override
public String toString() {
	StringBuilder b = new StringBuilder(super.toString());
	b.append("MsgSize=").append(getSize()).append("|");
	b.append("MsgType=").append(getMsgType()).append("|");
	b.append("StatsType=").append(getStatsType()).append('|');
	b.append("TopTenStatsLists=").append(getTopTenStatsLists()).append('|');
	return b.toString();
}

}
