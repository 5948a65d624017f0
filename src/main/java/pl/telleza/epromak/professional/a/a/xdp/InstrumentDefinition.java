/*
 * Decodes a fixed-layout 544-byte binary message of type 556 into instrument reference data
 * exposed through InstrumentRecord. The constructor hands the raw bytes to XdpMsg and decodes
 * nothing itself. Each getter reads one field at a fixed byte offset on its first call, using the
 * inherited read helpers, and keeps the result in a matching transient field. Many
 * InstrumentRecord getters return a field whose wire name differs from the method name, so go by
 * the offset and the toString label rather than the method name. toString prints each field read
 * from the buffer under its wire name.
 */
package pl.telleza.epromak.professional.a.a.xdp;

import java.math.BigDecimal;
import java.math.BigInteger;
import pl.telleza.epromak.professional.xdp.XdpException;
import pl.telleza.epromak.professional.xdp.XdpMsg;
import pl.telleza.epromak.professional.market.data.InstrumentRecord;

/**
 * Message type: 556 Message name: InstrumentDefinition Message size: 544
 * bytes
 */
public class InstrumentDefinition extends XdpMsg implements InstrumentRecord {

	/**
	 * Each transient field below caches one decoded value. Null means its getter has not run yet,
	 * so the first call reads the buffer and later calls return the stored object. Being
	 * transient, the caches stay out of Java serialization.
	 */
	private transient Long symbolIndex = null;
	private transient Long sourceSeqNum = null;
	private transient Long sourceTime = null;
	private transient BigDecimal lastAdjPrice = null;
	private transient Long systemId = null;
	private transient Long prevVolumeTraded = null;
	private transient Integer sourceTimeMicroSecs = null;
	private transient Integer stockExchangeCode = null;
	private transient Integer typeOfInstrument = null;
	private transient String eventDate = null;
	private transient String instrumentName = null;
	private transient String periodIndicator = null;
	private transient String issuingCountryCode = null;
	private transient String tradingCurrency = null;
	private transient String instrumentGroupCode = null;
	private transient String instrumentCategory = null;
	private transient String instrumentCode = null;
	private transient String dateOfLastTrade = null;
	private transient String underlyingRepoIsinCode = null;
	private transient String expiryDate = null;
	private transient String firstSettlementDate = null;
	private transient String typeOfDerivatives = null;
	private transient String bicDepositary = null;
	private transient String icb = null;
	private transient String mic = null;
	private transient String underlyingIsinCode = null;
	private transient String depositaryList = null;
	private transient String mainDepositary = null;
	private transient String typeOfCorporateEvent = null;
	private transient String cfi = null;
	private transient String indexSetOfVarPriceTick = null;
	private transient String marketFeedCode = null;
	private transient String micList = null;
	private transient String financialMarketCode = null;
	private transient BigDecimal prevDayCapitalTraded = null;
	private transient BigDecimal lotSize = null;
	/**
	 * The two BigInteger fields, this one and maxValue, come from readBigInteger, which takes only
	 * an offset and no length or second offset.
	 */
	private transient BigInteger numberInstrumentCirc = null;
	private transient String priceNotation = null;
	private transient String notionalAmount = null;
	private transient String notionalCurrency = null;
	private transient Short marketIndicator = null;
	private transient String mnemo = null;
	private transient String tradingCode = null;
	private transient BigDecimal strikePrice = null;
	private transient String strikeCurrency = null;
	private transient BigDecimal currencyCoef = null;
	private transient Short tradingCurrencyIndicator = null;
	private transient Short strikeCurrencyIndicator = null;
	private transient String marketSegment = null;
	private transient String algo = null;
	private transient Long blockSize = null;
	private transient String ssMarketMaker = null;
	private transient String ssNonMarketMaker = null;
	private transient String settlementDelay = null;
	private transient String optionType = null;
	private transient String deliveryType = null;
	private transient String exerciseType = null;
	private transient BigDecimal warrantThresholdMin = null;
	private transient BigDecimal warrantThresholdMax = null;
	private transient Long minQuantity = null;
	private transient Long maxQuantity = null;
	private transient BigDecimal multiplier = null;
	private transient BigInteger maxValue = null;
	/**
	 * Unlike the other caches, this one is not read from the buffer; getRemarks builds it from the
	 * offset-4 value.
	 */
	private transient String symbolIndexText = null;

	/**
	 * Passes the raw bytes straight to XdpMsg; any XdpException comes from that base constructor,
	 * and field decoding is deferred to the getters.
	 */
	public InstrumentDefinition(byte[] buf) throws XdpException {
		super(buf);
	}

	@Override
	public int getExpectedSize() {
		// Total message length in bytes; every offset read below lies under it, the highest being
		// 536.
		return 544;
	}

	@Override
	public int getExpectedType() {
		// Message type code this class reports to the XdpMsg base through the override.
		return 556;
	}

	@Override
	public String getMsgName() {
		return "XdpMsg556";
	}

	/**
	 * SymbolIndex<br>
	 * Offset: 4
	 */
	@Override
	public long getOpenTime() {
		// Returns the value at offset 4, which toString labels SymbolIndex and getRemarks turns
		// into text.
		if (symbolIndex == null) {
			symbolIndex = readUnsignedInt(4);
		}
		return symbolIndex;
	}

	public long getSequenceNo() {
		// Value at offset 8, printed by toString as SourceSeqNum; this getter carries no
		// @Override.
		if (sourceSeqNum == null) {
			sourceSeqNum = readUnsignedInt(8);
		}
		return sourceSeqNum;
	}

	/**
	 * SourceTime<br>
	 * Offset: 12
	 */
	@Override
	public long getCloseTime() {
		if (sourceTime == null) {
			sourceTime = readUnsignedInt(12);
		}
		return sourceTime;
	}

	/**
	 * LastAdjPrice<br>
	 * Offset: 16
	 */
	@Override
	public BigDecimal getPrice() {
		// If readIntDecimal ever returned null, the cache would stay null and the next call would
		// read the buffer again.
		if (lastAdjPrice == null) {
			// readIntDecimal gets the value offset 16 and a second offset, 420. The other
			// readIntDecimal calls pair their offsets the same way: 448 with 455, 456 with 460,
			// 512 with 508, 516 with 509, and 528 with 507.
			lastAdjPrice = readIntDecimal(16, 420);
		}
		return lastAdjPrice;
	}

	/**
	 * SystemID<br>
	 * Offset: 20
	 */
	public long getSystemId() {
		if (systemId == null) {
			systemId = readUnsignedInt(20);
		}
		return systemId;
	}

	/**
	 * PrevVolumeTraded<br>
	 * Offset: 24
	 */
	public long getPrevVolumeTraded() {
		if (prevVolumeTraded == null) {
			prevVolumeTraded = readUnsignedInt(24);
		}
		return prevVolumeTraded;
	}

	/**
	 * SourceTimeMicroSecs<br>
	 * Offset: 32
	 */
	public int getSourceTimeMicroSecs() {
		if (sourceTimeMicroSecs == null) {
			// Read by readUnsignedShort and boxed into an Integer rather than a Short.
			sourceTimeMicroSecs = readUnsignedShort(32);
		}
		return sourceTimeMicroSecs;
	}

	/**
	 * StockExchangeCode<br>
	 * Offset: 34
	 */
	@Override
	public int getLotSize() {
		if (stockExchangeCode == null) {
			// Returns the value at offset 34, which toString prints as StockExchangeCode; the
			// field printed as LotSize comes from getLotSize2 at offset 360.
			stockExchangeCode = readUnsignedShort(34);
		}
		return stockExchangeCode;
	}

	/**
	 * TypeOfInstrument<br>
	 * Offset: 36
	 */
	@Override
	public int getDecimals() {
		if (typeOfInstrument == null) {
			// Returns the value at offset 36, printed by toString as TypeOfInstrument.
			typeOfInstrument = readUnsignedShort(36);
		}
		return typeOfInstrument;
	}

	/**
	 * EventDate<br>
	 * Offset: 38
	 */
	@Override
	public String getSymbol() {
		if (eventDate == null) {
			// readString takes an offset and a length: 38 and 8 span bytes 38 to 45, and the next
			// field starts at 46.
			eventDate = readString(38, 8);
		}
		return eventDate;
	}

	/**
	 * InstrumentName<br>
	 * Offset: 46
	 */
	@Override
	public String getIsin() {
		if (instrumentName == null) {
			// Returns 18 bytes at offset 46, printed as InstrumentName; 46 + 18 = 64, where
			// PeriodIndicator begins.
			instrumentName = readString(46, 18);
		}
		return instrumentName;
	}

	/**
	 * PeriodIndicator<br>
	 * Offset: 64
	 */
	public String getPeriodIndicator() {
		if (periodIndicator == null) {
			// One byte at 64; byte 65 is not read, since IssuingCountryCode starts at 66.
			periodIndicator = readString(64, 1);
		}
		return periodIndicator;
	}

	/**
	 * IssuingCountryCode<br>
	 * Offset: 66
	 */
	public String getIssuingCountryCode() {
		if (issuingCountryCode == null) {
			issuingCountryCode = readString(66, 3);
		}
		return issuingCountryCode;
	}

	/**
	 * TradingCurrency<br>
	 * Offset: 69
	 */
	@Override
	public String getName() {
		if (tradingCurrency == null) {
			// Returns the 3-byte field at 69 that toString prints as TradingCurrency.
			tradingCurrency = readString(69, 3);
		}
		return tradingCurrency;
	}

	/**
	 * InstrumentGroupCode<br>
	 * Offset: 72
	 */
	@Override
	public String getSegment() {
		if (instrumentGroupCode == null) {
			instrumentGroupCode = readString(72, 3);
		}
		return instrumentGroupCode;
	}

	/**
	 * InstrumentCategory<br>
	 * Offset: 75
	 */
	@Override
	public String getGroup() {
		if (instrumentCategory == null) {
			instrumentCategory = readString(75, 1);
		}
		return instrumentCategory;
	}

	/**
	 * InstrumentCode<br>
	 * Offset: 76
	 */
	@Override
	public String getSector() {
		if (instrumentCode == null) {
			// Returns 12 bytes at offset 76, printed as InstrumentCode.
			instrumentCode = readString(76, 12);
		}
		return instrumentCode;
	}

	/**
	 * DateOfLastTrade<br>
	 * Offset: 88
	 */
	public String getDateOfLastTrade() {
		if (dateOfLastTrade == null) {
			dateOfLastTrade = readString(88, 8);
		}
		return dateOfLastTrade;
	}

	/**
	 * UnderlyingRepoISINCode<br>
	 * Offset: 96
	 */
	public String getUnderlyingRepoIsinCode() {
		if (underlyingRepoIsinCode == null) {
			underlyingRepoIsinCode = readString(96, 12);
		}
		return underlyingRepoIsinCode;
	}

	/**
	 * ExpiryDate<br>
	 * Offset: 108
	 */
	@Override
	public String getCategory() {
		if (expiryDate == null) {
			// Returns the 8-byte field at 108 that toString prints as ExpiryDate.
			expiryDate = readString(108, 8);
		}
		return expiryDate;
	}

	/**
	 * FirstSettlementDate<br>
	 * Offset: 116
	 */
	public String getFirstSettlementDate() {
		if (firstSettlementDate == null) {
			firstSettlementDate = readString(116, 8);
		}
		return firstSettlementDate;
	}

	/**
	 * TypeOfDerivatives<br>
	 * Offset: 124
	 */
	public String getTypeOfDerivatives() {
		if (typeOfDerivatives == null) {
			typeOfDerivatives = readString(124, 1);
		}
		return typeOfDerivatives;
	}

	/**
	 * BICDepositary<br>
	 * Offset: 125
	 */
	public String getBicDepositary() {
		if (bicDepositary == null) {
			bicDepositary = readString(125, 11);
		}
		return bicDepositary;
	}

	/**
	 * ICB<br>
	 * Offset: 136
	 */
	public String getIcb() {
		if (icb == null) {
			icb = readString(136, 4);
		}
		return icb;
	}

	/**
	 * MIC<br>
	 * Offset: 140
	 */
	@Override
	public String getOwner() {
		if (mic == null) {
			// Returns the 4-byte field at 140 printed as MIC.
			mic = readString(140, 4);
		}
		return mic;
	}

	/**
	 * UnderlyingISINCode<br>
	 * Offset: 144
	 */
	@Override
	public String getMarket() {
		if (underlyingIsinCode == null) {
			// Returns the 12-byte field at 144 printed as UnderlyingISINCode.
			underlyingIsinCode = readString(144, 12);
		}
		return underlyingIsinCode;
	}

	/**
	 * DepositaryList<br>
	 * Offset: 156
	 */
	public String getDepositaryList() {
		if (depositaryList == null) {
			depositaryList = readString(156, 25);
		}
		return depositaryList;
	}

	/**
	 * MainDepositary<br>
	 * Offset: 181
	 */
	@Override
	public String getCode() {
		if (mainDepositary == null) {
			// Returns 5 bytes at 181, printed as MainDepositary; 181 + 5 = 186, where
			// TypeOfCorporateEvent starts.
			mainDepositary = readString(181, 5);
		}
		return mainDepositary;
	}

	/**
	 * TypeOfCorporateEvent<br>
	 * Offset: 186
	 */
	@Override
	public String getBoard() {
		if (typeOfCorporateEvent == null) {
			// Two bytes at 186 end at 187; no getter reads bytes 188 to 197, because the next
			// field, CFI, starts at 198.
			typeOfCorporateEvent = readString(186, 2);
		}
		return typeOfCorporateEvent;
	}

	/**
	 * CFI<br>
	 * Offset: 198
	 */
	@Override
	public String getDescription() {
		if (cfi == null) {
			// Returns the 6-byte field at 198 printed as CFI; bytes 204 to 207 are not read by any
			// getter.
			cfi = readString(198, 6);
		}
		return cfi;
	}

	/**
	 * IndexSetOfVarPriceTick<br>
	 * Offset: 208
	 */
	@Override
	public String getIssuer() {
		if (indexSetOfVarPriceTick == null) {
			indexSetOfVarPriceTick = readString(208, 2);
		}
		return indexSetOfVarPriceTick;
	}

	/**
	 * MarketFeedCode<br>
	 * Offset: 210
	 */
	public String getMarketFeedCode() {
		if (marketFeedCode == null) {
			marketFeedCode = readString(210, 2);
		}
		return marketFeedCode;
	}

	/**
	 * MICList<br>
	 * Offset: 212
	 */
	@Override
	public String getRegion() {
		if (micList == null) {
			// Twenty-four bytes at 212 span 212 to 235; nothing from 236 up to 339 is read, and
			// FinancialMarketCode begins at 340.
			micList = readString(212, 24);
		}
		return micList;
	}

	/**
	 * FinancialMarketCode<br>
	 * Offset: 340
	 */
	public String getFinancialMarketCode() {
		if (financialMarketCode == null) {
			financialMarketCode = readString(340, 3);
		}
		return financialMarketCode;
	}

	/**
	 * PrevDayCapitalTraded<br>
	 * Offset: 352
	 */
	public BigDecimal getPrevDayCapitalTraded() {
		if (prevDayCapitalTraded == null) {
			// readScaledDecimal, a different helper from readIntDecimal, also takes the value
			// offset and a second offset: 352 with 422 here, and 360 with 425 in getLotSize2.
			prevDayCapitalTraded = readScaledDecimal(352, 422);
		}
		return prevDayCapitalTraded;
	}

	/**
	 * LotSize<br>
	 * Offset: 360
	 */
	public BigDecimal getLotSize2() {
		if (lotSize == null) {
			// Holds the value toString prints as LotSize; it is not an InstrumentRecord override,
			// unlike getLotSize.
			lotSize = readScaledDecimal(360, 425);
		}
		return lotSize;
	}

	/**
	 * NumberInstrumentCirc<br>
	 * Offset: 368
	 */
	@Override
	public BigInteger getSharesOutstanding() {
		if (numberInstrumentCirc == null) {
			numberInstrumentCirc = readBigInteger(368);
		}
		return numberInstrumentCirc;
	}

	/**
	 * PriceNotation<br>
	 * Offset: 392
	 */
	@Override
	public String getSettlementCycle() {
		if (priceNotation == null) {
			priceNotation = readString(392, 4);
		}
		return priceNotation;
	}

	/**
	 * NotionalAmount<br>
	 * Offset: 397
	 */
	@Override
	public String getStatusText() {
		if (notionalAmount == null) {
			// Returns NotionalAmount as the raw 20-character text at 397, with no numeric parsing;
			// 397 + 20 = 417, where NotionalCurrency starts.
			notionalAmount = readString(397, 20);
		}
		return notionalAmount;
	}

	/**
	 * NotionalCurrency<br>
	 * Offset: 417
	 */
	public String getNotionalCurrency() {
		if (notionalCurrency == null) {
			notionalCurrency = readString(417, 3);
		}
		return notionalCurrency;
	}

	/**
	 * MarketIndicator<br>
	 * Offset: 421
	 */
	public short getMarketIndicator() {
		if (marketIndicator == null) {
			// A single byte at 421, read by readUnsignedByte and kept in a Short.
			marketIndicator = readUnsignedByte(421);
		}
		return marketIndicator;
	}

	/**
	 * Mnemo<br>
	 * Offset: 427
	 */
	@Override
	public String getTradingHours() {
		if (mnemo == null) {
			mnemo = readString(427, 5);
		}
		return mnemo;
	}

	/**
	 * TradingCode<br>
	 * Offset: 432
	 */
	@Override
	public String getLotUnit() {
		if (tradingCode == null) {
			tradingCode = readString(432, 12);
		}
		return tradingCode;
	}

	/**
	 * StrikePrice<br>
	 * Offset: 448
	 */
	@Override
	public BigDecimal getTickSize() {
		if (strikePrice == null) {
			// Returns the value toString prints as StrikePrice, using 448 as the value offset and
			// 455 as the second offset.
			strikePrice = readIntDecimal(448, 455);
		}
		return strikePrice;
	}

	/**
	 * StrikeCurrency<br>
	 * Offset: 452
	 */
	@Override
	public String getTypeCode() {
		if (strikeCurrency == null) {
			strikeCurrency = readString(452, 3);
		}
		return strikeCurrency;
	}

	/**
	 * CurrencyCoef<br>
	 * Offset: 456
	 */
	public BigDecimal getCurrencyCoef() {
		if (currencyCoef == null) {
			currencyCoef = readIntDecimal(456, 460);
		}
		return currencyCoef;
	}

	/**
	 * TradingCurrencyIndicator<br>
	 * Offset: 461
	 */
	public short getTradingCurrencyIndicator() {
		if (tradingCurrencyIndicator == null) {
			// This indicator and the next one occupy the adjacent single bytes 461 and 462.
			tradingCurrencyIndicator = readUnsignedByte(461);
		}
		return tradingCurrencyIndicator;
	}

	/**
	 * StrikeCurrencyIndicator<br>
	 * Offset: 462
	 */
	public short getStrikeCurrencyIndicator() {
		if (strikeCurrencyIndicator == null) {
			strikeCurrencyIndicator = readUnsignedByte(462);
		}
		return strikeCurrencyIndicator;
	}

	/**
	 * MarketSegment<br>
	 * Offset: 463
	 */
	@Override
	public String getRiskClass() {
		if (marketSegment == null) {
			marketSegment = readString(463, 2);
		}
		return marketSegment;
	}

	/**
	 * Algo<br>
	 * Offset: 465
	 */
	public String getAlgo() {
		if (algo == null) {
			algo = readString(465, 1);
		}
		return algo;
	}

	/**
	 * BlockSize<br>
	 * Offset: 496
	 */
	@Override
	public long getLastModified() {
		if (blockSize == null) {
			// Returns the value at 496 printed as BlockSize; Algo at 465 ends the preceding
			// fields, so bytes 466 to 495 are not read.
			blockSize = readUnsignedInt(496);
		}
		return blockSize;
	}

	/**
	 * SSMarketMaker<br>
	 * Offset: 500
	 */
	public String getSsMarketMaker() {
		if (ssMarketMaker == null) {
			ssMarketMaker = readString(500, 1);
		}
		return ssMarketMaker;
	}

	/**
	 * SSNonMarketMaker<br>
	 * Offset: 501
	 */
	public String getSsNonMarketMaker() {
		if (ssNonMarketMaker == null) {
			ssNonMarketMaker = readString(501, 1);
		}
		return ssNonMarketMaker;
	}

	/**
	 * SettlementDelay<br>
	 * Offset: 502
	 */
	@Override
	public String getCountry() {
		if (settlementDelay == null) {
			// Returns the 2-byte field at 502 printed as SettlementDelay.
			settlementDelay = readString(502, 2);
		}
		return settlementDelay;
	}

	/**
	 * OptionType<br>
	 * Offset: 504
	 */
	@Override
	public String getShortName() {
		if (optionType == null) {
			// getShortName, getCurrency and getExchange return the one-byte fields at 504, 505 and
			// 506: OptionType, DeliveryType and ExerciseType.
			optionType = readString(504, 1);
		}
		return optionType;
	}

	/**
	 * DeliveryType<br>
	 * Offset: 505
	 */
	@Override
	public String getCurrency() {
		if (deliveryType == null) {
			deliveryType = readString(505, 1);
		}
		return deliveryType;
	}

	/**
	 * ExerciseType<br>
	 * Offset: 506
	 */
	@Override
	public String getExchange() {
		if (exerciseType == null) {
			exerciseType = readString(506, 1);
		}
		return exerciseType;
	}

	/**
	 * WarrantThresholdMin<br>
	 * Offset: 512
	 */
	public BigDecimal getWarrantThresholdMin() {
		if (warrantThresholdMin == null) {
			// The second offsets 508 here, 509 for the maximum and 507 for Multiplier fall in
			// bytes 507 to 511, which no getter reads as a field of its own.
			warrantThresholdMin = readIntDecimal(512, 508);
		}
		return warrantThresholdMin;
	}

	/**
	 * WarrantThresholdMax<br>
	 * Offset: 516
	 */
	public BigDecimal getWarrantThresholdMax() {
		if (warrantThresholdMax == null) {
			warrantThresholdMax = readIntDecimal(516, 509);
		}
		return warrantThresholdMax;
	}

	/**
	 * MinQuantity<br>
	 * Offset: 520
	 */
	@Override
	public long getMinVolume() {
		if (minQuantity == null) {
			// Minimum and maximum quantities sit in consecutive 4-byte slots at 520 and 524, both
			// returned as long.
			minQuantity = readUnsignedInt(520);
		}
		return minQuantity;
	}

	/**
	 * MaxQuantity<br>
	 * Offset: 524
	 */
	@Override
	public long getMaxVolume() {
		if (maxQuantity == null) {
			maxQuantity = readUnsignedInt(524);
		}
		return maxQuantity;
	}

	/**
	 * Multiplier<br>
	 * Offset: 528
	 */
	@Override
	public BigDecimal getMargin() {
		if (multiplier == null) {
			// Returns the value printed as Multiplier, decoded from 528 with 507 as the second
			// offset.
			multiplier = readIntDecimal(528, 507);
		}
		return multiplier;
	}

	/**
	 * MaxValue<br>
	 * Offset: 536
	 */
	public BigInteger getMaxValue() {
		if (maxValue == null) {
			// The last field in the layout; 536 leaves 8 bytes before the 544-byte end.
			maxValue = readBigInteger(536);
		}
		return maxValue;
	}

	/**
	 * SymbolIndex as text.
	 */
	@Override
	public String getRemarks() {
		if (symbolIndexText == null) {
			// Converts the offset-4 value to decimal text; for example, a stored 1234 gives
			// "1234". The String is cached, so later calls return the same instance.
			symbolIndexText = String.valueOf(this.getOpenTime());
		}
		return symbolIndexText;
	}

	@Override
	public String toString() {
		// Starts from the base class's text, then calls every field getter in layout order. As a
		// side effect this fills every cache, and each field is appended as "Name=value|".
		StringBuilder sb = new StringBuilder(super.toString());
		// MsgSize and MsgType come from the inherited getSize and getMsgType, not from getLength
		// and getTypeId.
		sb.append("MsgSize=").append(this.getSize()).append("|");
		sb.append("MsgType=").append(this.getMsgType()).append("|");
		sb.append("SymbolIndex=").append(this.getOpenTime()).append('|');
		sb.append("SourceSeqNum=").append(this.getSequenceNo()).append('|');
		sb.append("SourceTime=").append(this.getCloseTime()).append('|');
		sb.append("LastAdjPrice=").append(this.getPrice()).append('|');
		sb.append("SystemID=").append(this.getSystemId()).append('|');
		sb.append("PrevVolumeTraded=").append(this.getPrevVolumeTraded()).append('|');
		sb.append("SourceTimeMicroSecs=").append(this.getSourceTimeMicroSecs()).append('|');
		sb.append("StockExchangeCode=").append(this.getLotSize()).append('|');
		sb.append("TypeOfInstrument=").append(this.getDecimals()).append('|');
		sb.append("EventDate=").append(this.getSymbol()).append('|');
		sb.append("InstrumentName=").append(this.getIsin()).append('|');
		sb.append("PeriodIndicator=").append(this.getPeriodIndicator()).append('|');
		sb.append("IssuingCountryCode=").append(this.getIssuingCountryCode()).append('|');
		sb.append("TradingCurrency=").append(this.getName()).append('|');
		sb.append("InstrumentGroupCode=").append(this.getSegment()).append('|');
		sb.append("InstrumentCategory=").append(this.getGroup()).append('|');
		sb.append("InstrumentCode=").append(this.getSector()).append('|');
		sb.append("DateOfLastTrade=").append(this.getDateOfLastTrade()).append('|');
		sb.append("UnderlyingRepoISINCode=").append(this.getUnderlyingRepoIsinCode()).append('|');
		sb.append("ExpiryDate=").append(this.getCategory()).append('|');
		sb.append("FirstSettlementDate=").append(this.getFirstSettlementDate()).append('|');
		sb.append("TypeOfDerivatives=").append(this.getTypeOfDerivatives()).append('|');
		sb.append("BICDepositary=").append(this.getBicDepositary()).append('|');
		sb.append("ICB=").append(this.getIcb()).append('|');
		sb.append("MIC=").append(this.getOwner()).append('|');
		sb.append("UnderlyingISINCode=").append(this.getMarket()).append('|');
		sb.append("DepositaryList=").append(this.getDepositaryList()).append('|');
		sb.append("MainDepositary=").append(this.getCode()).append('|');
		sb.append("TypeOfCorporateEvent=").append(this.getBoard()).append('|');
		sb.append("CFI=").append(this.getDescription()).append('|');
		sb.append("IndexSetOfVarPriceTick=").append(this.getIssuer()).append('|');
		sb.append("MarketFeedCode=").append(this.getMarketFeedCode()).append('|');
		sb.append("MICList=").append(this.getRegion()).append('|');
		sb.append("FinancialMarketCode=").append(this.getFinancialMarketCode()).append('|');
		sb.append("PrevDayCapitalTraded=").append(this.getPrevDayCapitalTraded()).append('|');
		sb.append("LotSize=").append(this.getLotSize2()).append('|');
		sb.append("NumberInstrumentCirc=").append(this.getSharesOutstanding()).append('|');
		sb.append("PriceNotation=").append(this.getSettlementCycle()).append('|');
		sb.append("NotionalAmount=").append(this.getStatusText()).append('|');
		sb.append("NotionalCurrency=").append(this.getNotionalCurrency()).append('|');
		sb.append("MarketIndicator=").append(this.getMarketIndicator()).append('|');
		sb.append("Mnemo=").append(this.getTradingHours()).append('|');
		sb.append("TradingCode=").append(this.getLotUnit()).append('|');
		sb.append("StrikePrice=").append(this.getTickSize()).append('|');
		sb.append("StrikeCurrency=").append(this.getTypeCode()).append('|');
		sb.append("CurrencyCoef=").append(this.getCurrencyCoef()).append('|');
		sb.append("TradingCurrencyIndicator=").append(this.getTradingCurrencyIndicator()).append('|');
		sb.append("StrikeCurrencyIndicator=").append(this.getStrikeCurrencyIndicator()).append('|');
		sb.append("MarketSegment=").append(this.getRiskClass()).append('|');
		sb.append("Algo=").append(this.getAlgo()).append('|');
		sb.append("BlockSize=").append(this.getLastModified()).append('|');
		sb.append("SSMarketMaker=").append(this.getSsMarketMaker()).append('|');
		sb.append("SSNonMarketMaker=").append(this.getSsNonMarketMaker()).append('|');
		sb.append("SettlementDelay=").append(this.getCountry()).append('|');
		sb.append("OptionType=").append(this.getShortName()).append('|');
		sb.append("DeliveryType=").append(this.getCurrency()).append('|');
		sb.append("ExerciseType=").append(this.getExchange()).append('|');
		sb.append("WarrantThresholdMin=").append(this.getWarrantThresholdMin()).append('|');
		sb.append("WarrantThresholdMax=").append(this.getWarrantThresholdMax()).append('|');
		sb.append("MinQuantity=").append(this.getMinVolume()).append('|');
		sb.append("MaxQuantity=").append(this.getMaxVolume()).append('|');
		sb.append("Multiplier=").append(this.getMargin()).append('|');
		sb.append("MaxValue=").append(this.getMaxValue()).append('|');
		return sb.toString();
	}
}
