/*
 * Decodes a fixed 44-byte message of type 241 that summarises prices for one symbol index: price,
 * high, low, variation and a price type. The buffer goes to XdpMsg. Each getter reads its offset
 * on first call, keeps the result in a transient boxed field and returns that field afterwards.
 * getRemarks and toString only call these getters. Bytes 0 to 3 and 40 to 43 are not read here.
 */
package pl.telleza.epromak.professional.a.a.xdp;

import java.math.BigDecimal;

import pl.telleza.epromak.professional.xdp.XdpException;
import pl.telleza.epromak.professional.xdp.XdpMsg;

/**
 * PriceSummaryMessage
 * Type: 241, Size: 44 bytes
 */
public class PriceSummaryMessage extends XdpMsg {
	
public PriceSummaryMessage(byte[] buf) throws XdpException {
	super(buf);
}

@Override
public int getExpectedSize() {
	return 44;
}

@Override
public int getExpectedType() {
	return 241;
}

@Override
public String getMsgName() {
	return "XdpMsg241";
}

/**
 * Cache for the field at offset 4; it stays null until getSymbolIndex first runs and is left out
 * of Java serialization.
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

private transient BigDecimal price = null;

/** field Price. 4 bytes (offset: 16) */
public BigDecimal getPrice() {
	BigDecimal val = price;
	if (val == null) {
		// Price, HighestPrice and LowestPrice all pass 42 to readIntDecimal, so the three are
		// decoded alike from consecutive 4-byte slots 16 to 27.
		price = val = readIntDecimal(16, 42);
	}
	return val;
}

private transient BigDecimal highestPrice = null;

/** field HighestPrice. 4 bytes (offset: 20) */
public BigDecimal getHighestPrice() {
	BigDecimal val = highestPrice;
	if (val == null) {
		highestPrice = val = readIntDecimal(20, 42);
	}
	return val;
}

private transient BigDecimal lowestPrice = null;

/** field LowestPrice. 4 bytes (offset: 24) */
public BigDecimal getLowestPrice() {
	BigDecimal val = lowestPrice;
	if (val == null) {
		lowestPrice = val = readIntDecimal(24, 42);
	}
	return val;
}

private transient BigDecimal variationLastPrice = null;

/** field VariationLastPrice. 4 bytes (offset: 28) */
public BigDecimal getVariationLastPrice() {
	BigDecimal val = variationLastPrice;
	if (val == null) {
		// This field uses readLongDecimal with 43, not readIntDecimal with 42 like the three price
		// fields before it.
		variationLastPrice = val = readLongDecimal(28, 43);
	}
	return val;
}

private transient Long systemId = null;

/** field SystemID. 4 bytes (offset: 32) */
public long getSystemId() {
	Long val = systemId;
	if (val == null) {
		systemId = val = readUnsignedInt(32);
	}
	return val;
}

private transient Integer sourceTimeMicroSecs = null;

/** field SourceTimeMicroSecs. 2 bytes (offset: 36) */
public int getSourceTimeMicroSecs() {
	Integer val = sourceTimeMicroSecs;
	if (val == null) {
		sourceTimeMicroSecs = val = readUnsignedShort(36);
	}
	return val;
}

private transient Integer typeOfPrice = null;

/** field TypeOfPrice. 2 bytes (offset: 38) */
public int getTypeOfPrice() {
	Integer val = typeOfPrice;
	if (val == null) {
		// Last field read: two bytes at 38..39, returned as int so that values up to 65535 stay
		// positive.
		typeOfPrice = val = readUnsignedShort(38);
	}
	return val;
}

private transient String text = null;

@Override
public String getRemarks() {
	String val = text;
	if (val == null) {
		// Cached decimal text of the symbol index, e.g. 56 gives "56"; later calls skip both the
		// read and the conversion.
		text = val = String.valueOf(getSymbolIndex());
	}
	return val;
}

@Override
public String toString() {
	// Reads every field in offset order and joins them as Name=value|, so all caches are filled
	// once it has run.
	StringBuilder b = new StringBuilder(super.toString());
	b.append("MsgSize=").append(getSize()).append("|");
	b.append("MsgType=").append(getMsgType()).append("|");
	b.append("SymbolIndex=").append(getSymbolIndex()).append('|');
	b.append("SourceTime=").append(getSourceTime()).append('|');
	b.append("SourceSeqNum=").append(getSourceSeqNum()).append('|');
	b.append("Price=").append(getPrice()).append('|');
	b.append("HighestPrice=").append(getHighestPrice()).append('|');
	b.append("LowestPrice=").append(getLowestPrice()).append('|');
	b.append("VariationLastPrice=").append(getVariationLastPrice()).append('|');
	b.append("SystemID=").append(getSystemId()).append('|');
	b.append("SourceTimeMicroSecs=").append(getSourceTimeMicroSecs()).append('|');
	b.append("TypeOfPrice=").append(getTypeOfPrice()).append('|');
	return b.toString();
}

}
