/*
 * Decodes a fixed 56-byte message of type 247 that carries closing-price figures for one symbol
 * index. The byte array goes to XdpMsg at construction. Each getter then reads its field at a
 * fixed offset on first call, stores the boxed value in a transient cache field and returns the
 * cache afterwards. getRemarks and toString are built only from these getters, so calling toString
 * fills every cache. No getter here reads bytes 0 to 3 or 50 to 55.
 */
package pl.telleza.epromak.professional.a.a.xdp;

import java.math.BigDecimal;

import pl.telleza.epromak.professional.xdp.XdpException;
import pl.telleza.epromak.professional.xdp.XdpMsg;

/**
 * ClosingPriceMessage
 * Type: 247, Size: 56 bytes
 */
public class ClosingPriceMessage extends XdpMsg {
	
public ClosingPriceMessage(byte[] buf) throws XdpException {
	super(buf);
}

/**
 * Fixed total length of this layout; the last field read, SourceTimeMicroSecs, ends at byte 49,
 * and the rest up to 56 is not decoded here.
 */
@Override
public int getExpectedSize() {
	return 56;
}

@Override
public int getExpectedType() {
	return 247;
}

/**
 * The name embeds 247, the same number getExpectedType returns, so the two must be changed
 * together.
 */
@Override
public String getMsgName() {
	return "XdpMsg247";
}

/**
 * Null means not yet read; transient keeps this cache out of Java serialization, and every other
 * cache in the class follows the same pattern.
 */
private transient Long symbolIndex = null;

/** field SymbolIndex. 4 bytes (offset: 4) */
public long getSymbolIndex() {
	Long val = symbolIndex;
	if (val == null) {
		// Read once and stored; returning long leaves room for the full 32-bit unsigned range,
		// e.g. up to 4294967295.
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

private transient Integer sendingIndicator = null;

/** field SendingIndicator. 2 bytes (offset: 16) */
public int getSendingIndicator() {
	Integer val = sendingIndicator;
	if (val == null) {
		sendingIndicator = val = readUnsignedShort(16);
	}
	return val;
}

private transient Integer closingPriceRule = null;

/** field ClosingPriceRule. 2 bytes (offset: 18) */
public int getClosingPriceRule() {
	Integer val = closingPriceRule;
	if (val == null) {
		closingPriceRule = val = readUnsignedShort(18);
	}
	return val;
}

private transient BigDecimal closingPrice = null;

/** field ClosingPrice. 4 bytes (offset: 20) */
public BigDecimal getClosingPrice() {
	BigDecimal val = closingPrice;
	if (val == null) {
		// ClosingPrice and AdjustedClosingPrice are both read by readIntDecimal with 50 as the
		// second argument, so they are decoded alike.
		closingPrice = val = readIntDecimal(20, 50);
	}
	return val;
}

private transient BigDecimal adjustedClosingPrice = null;

/** field AdjustedClosingPrice. 4 bytes (offset: 24) */
public BigDecimal getAdjustedClosingPrice() {
	BigDecimal val = adjustedClosingPrice;
	if (val == null) {
		adjustedClosingPrice = val = readIntDecimal(24, 50);
	}
	return val;
}

private transient Long nbTrades = null;

/** field NbTrades. 4 bytes (offset: 28) */
public long getNbTrades() {
	Long val = nbTrades;
	if (val == null) {
		nbTrades = val = readUnsignedInt(28);
	}
	return val;
}

private transient BigDecimal amountTraded = null;

/** field AmountTraded. 8 bytes (offset: 32) */
public BigDecimal getAmountTraded() {
	BigDecimal val = amountTraded;
	if (val == null) {
		// Unlike the 4-byte prices, this 8-byte field at 32..39 goes through readLongDecimal,
		// still with 50.
		amountTraded = val = readLongDecimal(32, 50);
	}
	return val;
}

private transient Long qtyShares = null;

/** field QtyShares. 4 bytes (offset: 40) */
public long getQtyShares() {
	Long val = qtyShares;
	if (val == null) {
		qtyShares = val = readUnsignedInt(40);
	}
	return val;
}

private transient Long systemId = null;

/** field SystemID. 4 bytes (offset: 44) */
public long getSystemId() {
	Long val = systemId;
	if (val == null) {
		systemId = val = readUnsignedInt(44);
	}
	return val;
}

private transient Integer sourceTimeMicroSecs = null;

/** field SourceTimeMicroSecs. 2 bytes (offset: 48) */
public int getSourceTimeMicroSecs() {
	Integer val = sourceTimeMicroSecs;
	if (val == null) {
		sourceTimeMicroSecs = val = readUnsignedShort(48);
	}
	return val;
}

private transient String text = null;

/**
 * Remarks are the symbol index in decimal, e.g. index 1234 gives "1234"; the first call also fills
 * the symbolIndex cache.
 */
@Override
public String getRemarks() {
	String val = text;
	if (val == null) {
		text = val = String.valueOf(getSymbolIndex());
	}
	return val;
}

@Override
public String toString() {
	// Starts from the base text, then appends Name=value pairs each ending in '|', e.g.
	// "SymbolIndex=1234|"; decimals print through BigDecimal.toString, which can use exponent
	// form.
	StringBuilder b = new StringBuilder(super.toString());
	b.append("MsgSize=").append(getSize()).append("|");
	b.append("MsgType=").append(getMsgType()).append("|");
	b.append("SymbolIndex=").append(getSymbolIndex()).append('|');
	b.append("SourceTime=").append(getSourceTime()).append('|');
	b.append("SourceSeqNum=").append(getSourceSeqNum()).append('|');
	b.append("SendingIndicator=").append(getSendingIndicator()).append('|');
	b.append("ClosingPriceRule=").append(getClosingPriceRule()).append('|');
	b.append("ClosingPrice=").append(getClosingPrice()).append('|');
	b.append("AdjustedClosingPrice=").append(getAdjustedClosingPrice()).append('|');
	b.append("NbTrades=").append(getNbTrades()).append('|');
	b.append("AmountTraded=").append(getAmountTraded()).append('|');
	b.append("QtyShares=").append(getQtyShares()).append('|');
	b.append("SystemID=").append(getSystemId()).append('|');
	b.append("SourceTimeMicroSecs=").append(getSourceTimeMicroSecs()).append('|');
	return b.toString();
}

}
