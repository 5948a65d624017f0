/*
 * Decodes a fixed 28-byte message of type 516 that reports the state of an instrument group, read
 * field by field from the buffer given to XdpMsg. Each getter reads its offset on first call and
 * caches the result in a transient field. Unlike the other messages in this package, it has no
 * SymbolIndex and puts SourceSeqNum at offset 4. It also has no getRemarks override.
 */
package pl.telleza.epromak.professional.a.a.xdp;

import pl.telleza.epromak.professional.xdp.XdpException;
import pl.telleza.epromak.professional.xdp.XdpMsg;

/**
 * InstrumentStateMessage
 * Type: 516, Size: 28 bytes
 */
public class InstrumentStateMessage extends XdpMsg {
	
public InstrumentStateMessage(byte[] buf) throws XdpException {
	super(buf);
}

@Override
public int getExpectedSize() {
	return 28;
}

@Override
public int getExpectedType() {
	return 516;
}

@Override
public String getMsgName() {
	return "XdpMsg516";
}

/**
 * Null marks an unread field; the getter below fills it once, and the other caches here work the
 * same way.
 */
private transient Long sourceSeqNum = null;

/** field SourceSeqNum. 4 bytes (offset: 4) */
public long getSourceSeqNum() {
	Long val = sourceSeqNum;
	if (val == null) {
		sourceSeqNum = val = readUnsignedInt(4);
	}
	return val;
}

private transient Long sourceTime = null;

/** field SourceTime. 4 bytes (offset: 8) */
@Override
public long getSourceTime() {
	Long val = sourceTime;
	if (val == null) {
		sourceTime = val = readUnsignedInt(8);
	}
	return val;
}

private transient Long systemId = null;

/** field SystemID. 4 bytes (offset: 12) */
public long getSystemId() {
	Long val = systemId;
	if (val == null) {
		systemId = val = readUnsignedInt(12);
	}
	return val;
}

private transient Integer sourceTimeMicroSecs = null;

/** field SourceTimeMicroSecs. 2 bytes (offset: 16) */
public int getSourceTimeMicroSecs() {
	Integer val = sourceTimeMicroSecs;
	if (val == null) {
		sourceTimeMicroSecs = val = readUnsignedShort(16);
	}
	return val;
}

private transient String instrumentGroupCode = null;

/** field InstrumentGroupCode. 3 bytes (offset: 18) */
public String getInstrumentGroupCode() {
	String val = instrumentGroupCode;
	if (val == null) {
		// Three bytes at 18..20; byte 21 is not read by any getter, and SessionType follows at 22.
		instrumentGroupCode = val = readString(18, 3);
	}
	return val;
}

private transient String sessionType = null;

/** field SessionType. 1 bytes (offset: 22) */
public String getSessionType() {
	String val = sessionType;
	if (val == null) {
		sessionType = val = readString(22, 1);
	}
	return val;
}

private transient String classState = null;

/** field ClassState. 4 bytes (offset: 24) */
public String getClassState() {
	String val = classState;
	if (val == null) {
		// Four bytes at 24..27, ending exactly at the expected size of 28; byte 23, between
		// SessionType and ClassState, is skipped.
		classState = val = readString(24, 4);
	}
	return val;
}

@Override
public String toString() {
	// Calling this reads every field, which fills all caches, and appends each one as Name=value
	// followed by '|'.
	StringBuilder b = new StringBuilder(super.toString());
	b.append("MsgSize=").append(getSize()).append("|");
	b.append("MsgType=").append(getMsgType()).append("|");
	b.append("SourceSeqNum=").append(getSourceSeqNum()).append('|');
	b.append("SourceTime=").append(getSourceTime()).append('|');
	b.append("SystemID=").append(getSystemId()).append('|');
	b.append("SourceTimeMicroSecs=").append(getSourceTimeMicroSecs()).append('|');
	b.append("InstrumentGroupCode=").append(getInstrumentGroupCode()).append('|');
	b.append("SessionType=").append(getSessionType()).append('|');
	b.append("ClassState=").append(getClassState()).append('|');
	return b.toString();
}

}
