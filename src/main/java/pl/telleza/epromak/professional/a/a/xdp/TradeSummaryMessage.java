/*
 * Decodes a fixed 52-byte trade summary of type 245 for one symbol index. It holds first, last,
 * high and low prices, cumulative quantity, variation, a last-price type and two one-byte flags.
 * The buffer is handed to XdpMsg. Each getter reads its offset once, caches the boxed result in a
 * transient field and returns the cache from then on. getRemarks and toString only call these
 * getters, so toString fills every cache. Bytes 50 and 51 are not read.
 */
package pl.telleza.epromak.professional.a.a.xdp;

import java.math.BigDecimal;

import pl.telleza.epromak.professional.xdp.XdpException;
import pl.telleza.epromak.professional.xdp.XdpMsg;

/**
 * TradeSummaryMessage
 * Type: 245, Size: 52 bytes
 */
public class TradeSummaryMessage extends XdpMsg {
	
public TradeSummaryMessage(byte[] buf) throws XdpException {
	super(buf);
}

/**
 * Fixed length; the last field read, InstrumentValuationPrice, is the single byte at 49.
 */
@Override
public int getExpectedSize() {
	return 52;
}

@Override
public int getExpectedType() {
	// Matches the 245 embedded in getMsgName, so the two must change together.
	return 245;
}

@Override
public String getMsgName() {
	return "XdpMsg245";
}

/**
 * Null until getSymbolIndex first runs; every cache below follows the same lazy pattern and is
 * left out of Java serialization.
 */
private transient Long symbolIndex = null;

/** field SymbolIndex. 4 bytes (offset: 4) */
public long getSymbolIndex() {
	Long val = symbolIndex;
	if (val == null) {
		symbolIndex = val = readUnsignedInt(4);
	}
	return val;
}

private transient Long sourceTime = null;

/** field SourceTime. 4 bytes (offset: 8) */
@Override
public long getSourceTime() {
	Long val = sourceTime;
	if (val == null) {
		// Overrides the XdpMsg accessor, so base-class code asking for the source time gets offset
		// 8 of this layout.
		sourceTime = val = readUnsignedInt(8);
	}
	return val;
}

private transient Long sourceSeqNum = null;

/** field SourceSeqNum. 4 bytes (offset: 12) */
public long getSourceSeqNum() {
	Long val = sourceSeqNum;
	if (val == null) {
		sourceSeqNum = val = readUnsignedInt(12);
	}
	return val;
}

private transient BigDecimal firstPrice = null;

/** field FirstPrice. 4 bytes (offset: 16) */
public BigDecimal getFirstPrice() {
	BigDecimal val = firstPrice;
	if (val == null) {
		// FirstPrice, LastPrice, HighestPrice and LowestPrice are four consecutive 4-byte fields
		// from 16 to 31, each read by readIntDecimal with 50.
		firstPrice = val = readIntDecimal(16, 50);
	}
	return val;
}

private transient BigDecimal lastPrice = null;

/** field LastPrice. 4 bytes (offset: 20) */
public BigDecimal getLastPrice() {
	BigDecimal val = lastPrice;
	if (val == null) {
		lastPrice = val = readIntDecimal(20, 50);
	}
	return val;
}

private transient BigDecimal highestPrice = null;

/** field HighestPrice. 4 bytes (offset: 24) */
public BigDecimal getHighestPrice() {
	BigDecimal val = highestPrice;
	if (val == null) {
		highestPrice = val = readIntDecimal(24, 50);
	}
	return val;
}

private transient BigDecimal lowestPrice = null;

/** field LowestPrice. 4 bytes (offset: 28) */
public BigDecimal getLowestPrice() {
	BigDecimal val = lowestPrice;
	if (val == null) {
		lowestPrice = val = readIntDecimal(28, 50);
	}
	return val;
}

private transient Long cumulativeQuantity = null;

/** field CumulativeQuantity. 4 bytes (offset: 32) */
public long getCumulativeQuantity() {
	Long val = cumulativeQuantity;
	if (val == null) {
		// This 4-byte field is read through readUnsignedInt and returned as long, so any 32-bit pattern
		// fits the return type.
		cumulativeQuantity = val = readUnsignedInt(32);
	}
	return val;
}

private transient BigDecimal variation = null;

/** field Variation. 4 bytes (offset: 36) */
public BigDecimal getVariation() {
	BigDecimal val = variation;
	if (val == null) {
		// Variation goes through readLongDecimal with 51, not readIntDecimal with 50 like the
		// price fields before it.
		variation = val = readLongDecimal(36, 51);
	}
	return val;
}

private transient Long systemId = null;

/** field SystemID. 4 bytes (offset: 40) */
public long getSystemId() {
	Long val = systemId;
	if (val == null) {
		// Four bytes at 40..43, returned as long so the full unsigned 32-bit range fits.
		systemId = val = readUnsignedInt(40);
	}
	return val;
}

private transient Integer sourceTimeMicroSecs = null;

/** field SourceTimeMicroSecs. 2 bytes (offset: 44) */
public int getSourceTimeMicroSecs() {
	Integer val = sourceTimeMicroSecs;
	if (val == null) {
		sourceTimeMicroSecs = val = readUnsignedShort(44);
	}
	return val;
}

private transient Integer typeOfLastPrice = null;

/** field TypeOfLastPrice. 2 bytes (offset: 46) */
public int getTypeOfLastPrice() {
	Integer val = typeOfLastPrice;
	if (val == null) {
		// Two bytes at 46..47 returned as int, so 65535 stays positive.
		typeOfLastPrice = val = readUnsignedShort(46);
	}
	return val;
}

private transient String tickDirection = null;

/** field TickDirection. 1 bytes (offset: 48) */
public String getTickDirection() {
	String val = tickDirection;
	if (val == null) {
		// Returned as a String read over one byte rather than a char; InstrumentValuationPrice
		// follows at 49 and is read the same way.
		tickDirection = val = readString(48, 1);
	}
	return val;
}

private transient String instrumentValuationPrice = null;

/** field InstrumentValuationPrice. 1 bytes (offset: 49) */
public String getInstrumentValuationPrice() {
	String val = instrumentValuationPrice;
	if (val == null) {
		instrumentValuationPrice = val = readString(49, 1);
	}
	return val;
}

private transient String text = null;

@Override
public String getRemarks() {
	String val = text;
	if (val == null) {
		// Decimal text of the symbol index, e.g. 42 gives "42", cached so later calls skip the
		// conversion.
		text = val = String.valueOf(getSymbolIndex());
	}
	return val;
}

@Override
public String toString() {
	// Appends each field as Name=value|, in offset order, after the base text; running it reads
	// and caches every field, and decimals print through BigDecimal.toString.
	StringBuilder b = new StringBuilder(super.toString());
	b.append("MsgSize=").append(getSize()).append("|");
	b.append("MsgType=").append(getMsgType()).append("|");
	b.append("SymbolIndex=").append(getSymbolIndex()).append('|');
	b.append("SourceTime=").append(getSourceTime()).append('|');
	b.append("SourceSeqNum=").append(getSourceSeqNum()).append('|');
	b.append("FirstPrice=").append(getFirstPrice()).append('|');
	b.append("LastPrice=").append(getLastPrice()).append('|');
	b.append("HighestPrice=").append(getHighestPrice()).append('|');
	b.append("LowestPrice=").append(getLowestPrice()).append('|');
	b.append("CumulativeQuantity=").append(getCumulativeQuantity()).append('|');
	b.append("Variation=").append(getVariation()).append('|');
	b.append("SystemID=").append(getSystemId()).append('|');
	b.append("SourceTimeMicroSecs=").append(getSourceTimeMicroSecs()).append('|');
	b.append("TypeOfLastPrice=").append(getTypeOfLastPrice()).append('|');
	b.append("TickDirection=").append(getTickDirection()).append('|');
	b.append("InstrumentValuationPrice=").append(getInstrumentValuationPrice()).append('|');
	return b.toString();
}

}
