/*
 * Decodes a fixed 288-byte trade report of type 243 for one symbol index. It mixes binary
 * integers, fixed-width text fields and decimals stored as 20-byte text. The buffer goes to XdpMsg
 * at construction. Every getter reads its own offset on first call, caches the result in a
 * transient field and returns the cache afterwards. getRemarks and toString are built only from
 * these getters. The fields span offsets 4 to 285, and bytes 122 and 139 are not read.
 */
package pl.telleza.epromak.professional.a.a.xdp;

import java.math.BigDecimal;

import pl.telleza.epromak.professional.xdp.XdpException;
import pl.telleza.epromak.professional.xdp.XdpMsg;

/**
 * TradeReportMessage
 * Type: 243, Size: 288 bytes
 */
public class TradeReportMessage extends XdpMsg {
	
public TradeReportMessage(byte[] buf) throws XdpException {
	super(buf);
}

/**
 * 288 covers the last field read, MMTAlgorithmicIndicator at 282..285, plus bytes 286 and 287,
 * which no getter reads.
 */
@Override
public int getExpectedSize() {
	return 288;
}

@Override
public int getExpectedType() {
	return 243;
}

@Override
public String getMsgName() {
	return "XdpMsg243";
}

/**
 * Each cache in this class is null until its getter first runs; transient keeps it out of Java
 * serialization.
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
		// Overrides the XdpMsg accessor; in this layout the source time sits at offset 8, right
		// after SymbolIndex.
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

private transient String venueOfExecution = null;

/** field VenueOfExecution. 4 bytes (offset: 16) */
public String getVenueOfExecution() {
	String val = venueOfExecution;
	if (val == null) {
		// Four bytes at 16..19 returned as text; no trimming or validation happens here.
		venueOfExecution = val = readString(16, 4);
	}
	return val;
}

private transient String instrumentIdCodeType = null;

/** field InstrumentIdCodeType. 4 bytes (offset: 20) */
public String getInstrumentIdCodeType() {
	String val = instrumentIdCodeType;
	if (val == null) {
		instrumentIdCodeType = val = readString(20, 4);
	}
	return val;
}

private transient BigDecimal priceMultiplier = null;

/** field PriceMultiplier. 4 bytes (offset: 24) */
public BigDecimal getPriceMultiplier() {
	BigDecimal val = priceMultiplier;
	if (val == null) {
		// Four bytes at 24..27 decoded by readIntDecimal with 139; it is the only field in this
		// message read that way.
		priceMultiplier = val = readIntDecimal(24, 139);
	}
	return val;
}

private transient Long systemId = null;

/** field SystemID. 4 bytes (offset: 28) */
public long getSystemId() {
	Long val = systemId;
	if (val == null) {
		systemId = val = readUnsignedInt(28);
	}
	return val;
}

private transient Integer sourceTimeMicroSecs = null;

/** field SourceTimeMicroSecs. 2 bytes (offset: 32) */
public int getSourceTimeMicroSecs() {
	Integer val = sourceTimeMicroSecs;
	if (val == null) {
		// Two bytes at 32..33 returned as int, so values up to 65535 do not go negative.
		sourceTimeMicroSecs = val = readUnsignedShort(32);
	}
	return val;
}

private transient String tradingDateTime = null;

/** field TradingDateTime. 27 bytes (offset: 34) */
public String getTradingDateTime() {
	String val = tradingDateTime;
	if (val == null) {
		// The raw 27 bytes at 34..60 come back as text; no date parsing happens here, so callers
		// get a string, not a time type.
		tradingDateTime = val = readString(34, 27);
	}
	return val;
}

private transient String priceCurrency = null;

/** field PriceCurrency. 3 bytes (offset: 61) */
public String getPriceCurrency() {
	String val = priceCurrency;
	if (val == null) {
		// Three bytes at 61..63; with InstrumentIdCode starting at 64, the text fields from 34 to
		// 75 are packed with no gap.
		priceCurrency = val = readString(61, 3);
	}
	return val;
}

private transient String instrumentIdCode = null;

/** field InstrumentIdCode. 12 bytes (offset: 64) */
public String getInstrumentIdCode() {
	String val = instrumentIdCode;
	if (val == null) {
		instrumentIdCode = val = readString(64, 12);
	}
	return val;
}

private transient String publicationDateTime = null;

/** field PublicationDateTime. 27 bytes (offset: 76) */
public String getPublicationDateTime() {
	String val = publicationDateTime;
	if (val == null) {
		// Another 27-byte text timestamp, at 76..102, kept unparsed like TradingDateTime.
		publicationDateTime = val = readString(76, 27);
	}
	return val;
}

private transient String notionalCurrency = null;

/** field NotionalCurrency. 3 bytes (offset: 103) */
public String getNotionalCurrency() {
	String val = notionalCurrency;
	if (val == null) {
		// Three bytes at 103..105, read the same way as PriceCurrency.
		notionalCurrency = val = readString(103, 3);
	}
	return val;
}

private transient String tcsTradeId = null;

/** field TCSTradeID. 16 bytes (offset: 106) */
public String getTcsTradeId() {
	String val = tcsTradeId;
	if (val == null) {
		// Sixteen bytes at 106..121; byte 122 is skipped, and PriceNotation starts at 123.
		tcsTradeId = val = readString(106, 16);
	}
	return val;
}

private transient String priceNotation = null;

/** field PriceNotation. 4 bytes (offset: 123) */
public String getPriceNotation() {
	String val = priceNotation;
	if (val == null) {
		priceNotation = val = readString(123, 4);
	}
	return val;
}

private transient String transactionToBeCleared = null;

/** field TransactionToBeCleared. 4 bytes (offset: 127) */
public String getTransactionToBeCleared() {
	String val = transactionToBeCleared;
	if (val == null) {
		transactionToBeCleared = val = readString(127, 4);
	}
	return val;
}

private transient String mmtBenchmarkIndicator = null;

/** field MMTBenchmarkIndicator. 4 bytes (offset: 131) */
public String getMmtBenchmarkIndicator() {
	String val = mmtBenchmarkIndicator;
	if (val == null) {
		mmtBenchmarkIndicator = val = readString(131, 4);
	}
	return val;
}

private transient String mmtContributionToPrice = null;

/** field MMTContributionToPrice. 4 bytes (offset: 135) */
public String getMmtContributionToPrice() {
	String val = mmtContributionToPrice;
	if (val == null) {
		// Four bytes at 135..138; byte 139 is skipped, so the three 20-byte decimals start at 140.
		mmtContributionToPrice = val = readString(135, 4);
	}
	return val;
}

private transient BigDecimal price = null;

/** field Price. 20 bytes (offset: 140) */
public BigDecimal getPrice() {
	BigDecimal val = price;
	if (val == null) {
		// Unlike the binary fields, Price is parsed from 20 bytes of text by readDecimalString;
		// Quantity and NotionalAmount are read the same way at 160 and 180.
		price = val = readDecimalString(140, 20);
	}
	return val;
}

private transient BigDecimal quantity = null;

/** field Quantity. 20 bytes (offset: 160) */
public BigDecimal getQuantity() {
	BigDecimal val = quantity;
	if (val == null) {
		quantity = val = readDecimalString(160, 20);
	}
	return val;
}

private transient BigDecimal notionalAmount = null;

/** field NotionalAmount. 20 bytes (offset: 180) */
public BigDecimal getNotionalAmount() {
	BigDecimal val = notionalAmount;
	if (val == null) {
		notionalAmount = val = readDecimalString(180, 20);
	}
	return val;
}

private transient String transactionIdCode = null;

/** field TransactionIDCode. 52 bytes (offset: 200) */
public String getTransactionIdCode() {
	String val = transactionIdCode;
	if (val == null) {
		// The widest text field, 52 bytes at 200..251.
		transactionIdCode = val = readString(200, 52);
	}
	return val;
}

private transient String mmtMarketMechanism = null;

/** field MMTMarketMechanism. 1 bytes (offset: 252) */
public String getMmtMarketMechanism() {
	String val = mmtMarketMechanism;
	if (val == null) {
		// Returned as a String read over one byte, not as a char; MMTTradingMode at 253 works the
		// same way.
		mmtMarketMechanism = val = readString(252, 1);
	}
	return val;
}

private transient String mmtTradingMode = null;

/** field MMTTradingMode. 1 bytes (offset: 253) */
public String getMmtTradingMode() {
	String val = mmtTradingMode;
	if (val == null) {
		mmtTradingMode = val = readString(253, 1);
	}
	return val;
}

private transient String mmtSpecialDividendIndicator = null;

/** field MMTSpecialDividendIndicator. 4 bytes (offset: 254) */
public String getMmtSpecialDividendIndicator() {
	String val = mmtSpecialDividendIndicator;
	if (val == null) {
		// From here to the end, the MMT indicators are four-byte text fields placed back to back,
		// from 254 up to 285.
		mmtSpecialDividendIndicator = val = readString(254, 4);
	}
	return val;
}

private transient String mmtNegociationIndicator = null;

/** field MMTNegociationIndicator. 4 bytes (offset: 258) */
public String getMmtNegociationIndicator() {
	String val = mmtNegociationIndicator;
	if (val == null) {
		mmtNegociationIndicator = val = readString(258, 4);
	}
	return val;
}

private transient String mmtAgencyCrossIndicator = null;

/** field MMTAgencyCrossIndicator. 4 bytes (offset: 262) */
public String getMmtAgencyCrossIndicator() {
	String val = mmtAgencyCrossIndicator;
	if (val == null) {
		mmtAgencyCrossIndicator = val = readString(262, 4);
	}
	return val;
}

private transient String mmtTransactionCategory = null;

/** field MMTTransactionCategory. 4 bytes (offset: 266) */
public String getMmtTransactionCategory() {
	String val = mmtTransactionCategory;
	if (val == null) {
		mmtTransactionCategory = val = readString(266, 4);
	}
	return val;
}

private transient String mmtModificationIndicator = null;

/** field MMTModificationIndicator. 4 bytes (offset: 270) */
public String getMmtModificationIndicator() {
	String val = mmtModificationIndicator;
	if (val == null) {
		mmtModificationIndicator = val = readString(270, 4);
	}
	return val;
}

private transient String mmtDuplicativeIndicator = null;

/** field MMTDuplicativeIndicator. 4 bytes (offset: 274) */
public String getMmtDuplicativeIndicator() {
	String val = mmtDuplicativeIndicator;
	if (val == null) {
		mmtDuplicativeIndicator = val = readString(274, 4);
	}
	return val;
}

private transient String mmtPublicationMode = null;

/** field MMTPublicationMode. 4 bytes (offset: 278) */
public String getMmtPublicationMode() {
	String val = mmtPublicationMode;
	if (val == null) {
		mmtPublicationMode = val = readString(278, 4);
	}
	return val;
}

private transient String mmtAlgorithmicIndicator = null;

/** field MMTAlgorithmicIndicator. 4 bytes (offset: 282) */
public String getMmtAlgorithmicIndicator() {
	String val = mmtAlgorithmicIndicator;
	if (val == null) {
		mmtAlgorithmicIndicator = val = readString(282, 4);
	}
	return val;
}

private transient String text = null;

@Override
public String getRemarks() {
	String val = text;
	if (val == null) {
		// Remarks are the symbol index in decimal, e.g. 7 gives "7"; the text has its own cache,
		// separate from the symbolIndex cache.
		text = val = String.valueOf(getSymbolIndex());
	}
	return val;
}

@Override
public String toString() {
	// Reads every field in offset order, which fills every cache, and appends each one as
	// Name=value followed by '|'. Labels follow the layout names, e.g. TCSTradeID for
	// getTcsTradeId, so log lines show those names. Decimals print via BigDecimal.toString, which
	// can show exponent form such as 1E+3.
	StringBuilder b = new StringBuilder(super.toString());
	b.append("MsgSize=").append(getSize()).append("|");
	b.append("MsgType=").append(getMsgType()).append("|");
	b.append("SymbolIndex=").append(getSymbolIndex()).append('|');
	b.append("SourceTime=").append(getSourceTime()).append('|');
	b.append("SourceSeqNum=").append(getSourceSeqNum()).append('|');
	b.append("VenueOfExecution=").append(getVenueOfExecution()).append('|');
	b.append("InstrumentIdCodeType=").append(getInstrumentIdCodeType()).append('|');
	b.append("PriceMultiplier=").append(getPriceMultiplier()).append('|');
	b.append("SystemID=").append(getSystemId()).append('|');
	b.append("SourceTimeMicroSecs=").append(getSourceTimeMicroSecs()).append('|');
	b.append("TradingDateTime=").append(getTradingDateTime()).append('|');
	b.append("PriceCurrency=").append(getPriceCurrency()).append('|');
	b.append("InstrumentIdCode=").append(getInstrumentIdCode()).append('|');
	b.append("PublicationDateTime=").append(getPublicationDateTime()).append('|');
	b.append("NotionalCurrency=").append(getNotionalCurrency()).append('|');
	b.append("TCSTradeID=").append(getTcsTradeId()).append('|');
	b.append("PriceNotation=").append(getPriceNotation()).append('|');
	b.append("TransactionToBeCleared=").append(getTransactionToBeCleared()).append('|');
	b.append("MMTBenchmarkIndicator=").append(getMmtBenchmarkIndicator()).append('|');
	b.append("MMTContributionToPrice=").append(getMmtContributionToPrice()).append('|');
	b.append("Price=").append(getPrice()).append('|');
	b.append("Quantity=").append(getQuantity()).append('|');
	b.append("NotionalAmount=").append(getNotionalAmount()).append('|');
	b.append("TransactionIDCode=").append(getTransactionIdCode()).append('|');
	b.append("MMTMarketMechanism=").append(getMmtMarketMechanism()).append('|');
	b.append("MMTTradingMode=").append(getMmtTradingMode()).append('|');
	b.append("MMTSpecialDividendIndicator=").append(getMmtSpecialDividendIndicator()).append('|');
	b.append("MMTNegociationIndicator=").append(getMmtNegociationIndicator()).append('|');
	b.append("MMTAgencyCrossIndicator=").append(getMmtAgencyCrossIndicator()).append('|');
	b.append("MMTTransactionCategory=").append(getMmtTransactionCategory()).append('|');
	b.append("MMTModificationIndicator=").append(getMmtModificationIndicator()).append('|');
	b.append("MMTDuplicativeIndicator=").append(getMmtDuplicativeIndicator()).append('|');
	b.append("MMTPublicationMode=").append(getMmtPublicationMode()).append('|');
	b.append("MMTAlgorithmicIndicator=").append(getMmtAlgorithmicIndicator()).append('|');
	return b.toString();
}

}
