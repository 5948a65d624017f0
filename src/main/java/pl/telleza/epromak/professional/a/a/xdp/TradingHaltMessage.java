/*
 * Decodes a fixed 52-byte trading-halt message of type 505 for one symbol index. It carries binary
 * header fields, then date and time text, then one-byte state and reason codes. The buffer goes to
 * XdpMsg. Each getter reads its own offset on first call, caches the result in a transient field
 * and returns the cache afterwards. Here SourceSeqNum precedes SourceTime, the reverse of the
 * other messages in this package that carry a SymbolIndex.
 */
package pl.telleza.epromak.professional.a.a.xdp;

import pl.telleza.epromak.professional.xdp.XdpException;
import pl.telleza.epromak.professional.xdp.XdpMsg;

/**
 * TradingHaltMessage
 * Type: 505, Size: 52 bytes
 */
public class TradingHaltMessage extends XdpMsg {
	
public TradingHaltMessage(byte[] buf) throws XdpException {
	super(buf);
}

/**
 * Fixed length of 52, though the last field read, PeriodSide, is the single byte at 50; byte 51 is
 * not decoded.
 */
@Override
public int getExpectedSize() {
	return 52;
}

@Override
public int getExpectedType() {
	// Matches the 505 embedded in getMsgName, so the two must change together.
	return 505;
}

@Override
public String getMsgName() {
	return "XdpMsg505";
}

private transient Long symbolIndex = null;

/** field SymbolIndex. 4 bytes (offset: 4) */
public long getSymbolIndex() {
	Long val = symbolIndex;
	if (val == null) {
		symbolIndex = val = readUnsignedInt(4);
	}
	return val;
}

private transient Long sourceSeqNum = null;

/** field SourceSeqNum. 4 bytes (offset: 8) */
public long getSourceSeqNum() {
	Long val = sourceSeqNum;
	if (val == null) {
		// SourceSeqNum sits at offset 8 here, not 12 as in the sibling classes, so their offsets
		// must not be copied over.
		sourceSeqNum = val = readUnsignedInt(8);
	}
	return val;
}

private transient Long sourceTime = null;

/** field SourceTime. 4 bytes (offset: 12) */
@Override
public long getSourceTime() {
	Long val = sourceTime;
	if (val == null) {
		// Offset 12 in this layout; base-class callers of the overridden getSourceTime receive
		// this value.
		sourceTime = val = readUnsignedInt(12);
	}
	return val;
}

private transient Long systemId = null;

/** field SystemID. 4 bytes (offset: 16) */
public long getSystemId() {
	Long val = systemId;
	if (val == null) {
		systemId = val = readUnsignedInt(16);
	}
	return val;
}

private transient Integer sourceTimeMicroSecs = null;

/** field SourceTimeMicroSecs. 2 bytes (offset: 20) */
public int getSourceTimeMicroSecs() {
	Integer val = sourceTimeMicroSecs;
	if (val == null) {
		// Two bytes at 20..21; bytes 22 and 23 are not read, and StartDateHalting begins at 24.
		sourceTimeMicroSecs = val = readUnsignedShort(20);
	}
	return val;
}

private transient String startDateHalting = null;

/** field StartDateHalting. 8 bytes (offset: 24) */
public String getStartDateHalting() {
	String val = startDateHalting;
	if (val == null) {
		// Eight bytes of text returned as read; no date parsing happens here.
		startDateHalting = val = readString(24, 8);
	}
	return val;
}

private transient String startTimeHalting = null;

/** field StartTimeHalting. 6 bytes (offset: 32) */
public String getStartTimeHalting() {
	String val = startTimeHalting;
	if (val == null) {
		// StartTimeHalting and ProgOpeningTime are six-byte text fields at 32..37 and 38..43, both
		// returned unparsed.
		startTimeHalting = val = readString(32, 6);
	}
	return val;
}

private transient String progOpeningTime = null;

/** field ProgOpeningTime. 6 bytes (offset: 38) */
public String getProgOpeningTime() {
	String val = progOpeningTime;
	if (val == null) {
		progOpeningTime = val = readString(38, 6);
	}
	return val;
}

private transient String orderEntryRejection = null;

/** field OrderEntryRejection. 1 bytes (offset: 44) */
public String getOrderEntryRejection() {
	String val = orderEntryRejection;
	if (val == null) {
		// One-byte codes come back as Strings; OrderEntryRejection at 44 and InstrumentState at 45
		// are adjacent, while bytes 46 and 49 are skipped.
		orderEntryRejection = val = readString(44, 1);
	}
	return val;
}

private transient String instrumentState = null;

/** field InstrumentState. 1 bytes (offset: 45) */
public String getInstrumentState() {
	String val = instrumentState;
	if (val == null) {
		instrumentState = val = readString(45, 1);
	}
	return val;
}

private transient String haltReason = null;

/** field HaltReason. 1 bytes (offset: 47) */
public String getHaltReason() {
	String val = haltReason;
	if (val == null) {
		// HaltReason is the byte at 47, and ActionAffectingState follows at 48.
		haltReason = val = readString(47, 1);
	}
	return val;
}

private transient String actionAffectingState = null;

/** field ActionAffectingState. 1 bytes (offset: 48) */
public String getActionAffectingState() {
	String val = actionAffectingState;
	if (val == null) {
		actionAffectingState = val = readString(48, 1);
	}
	return val;
}

private transient String periodSide = null;

/** field PeriodSide. 1 bytes (offset: 50) */
public String getPeriodSide() {
	String val = periodSide;
	if (val == null) {
		periodSide = val = readString(50, 1);
	}
	return val;
}

private transient String text = null;

@Override
public String getRemarks() {
	String val = text;
	if (val == null) {
		// Decimal text of the symbol index, e.g. 9 gives "9"; the first call also fills the
		// symbolIndex cache.
		text = val = String.valueOf(getSymbolIndex());
	}
	return val;
}

@Override
public String toString() {
	// Follows offset order, so SourceSeqNum is listed before SourceTime; each pair ends with '|',
	// and every cache is filled once it has run.
	StringBuilder b = new StringBuilder(super.toString());
	b.append("MsgSize=").append(getSize()).append("|");
	b.append("MsgType=").append(getMsgType()).append("|");
	b.append("SymbolIndex=").append(getSymbolIndex()).append('|');
	b.append("SourceSeqNum=").append(getSourceSeqNum()).append('|');
	b.append("SourceTime=").append(getSourceTime()).append('|');
	b.append("SystemID=").append(getSystemId()).append('|');
	b.append("SourceTimeMicroSecs=").append(getSourceTimeMicroSecs()).append('|');
	b.append("StartDateHalting=").append(getStartDateHalting()).append('|');
	b.append("StartTimeHalting=").append(getStartTimeHalting()).append('|');
	b.append("ProgOpeningTime=").append(getProgOpeningTime()).append('|');
	b.append("OrderEntryRejection=").append(getOrderEntryRejection()).append('|');
	b.append("InstrumentState=").append(getInstrumentState()).append('|');
	b.append("HaltReason=").append(getHaltReason()).append('|');
	b.append("ActionAffectingState=").append(getActionAffectingState()).append('|');
	b.append("PeriodSide=").append(getPeriodSide()).append('|');
	return b.toString();
}

}
