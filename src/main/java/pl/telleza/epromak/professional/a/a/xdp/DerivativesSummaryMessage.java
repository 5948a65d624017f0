/*
 * Gives read access to one fixed-layout binary record of message type 561, held in the byte buffer
 * passed to the constructor. Each getter decodes one field at a fixed byte offset through a reader
 * inherited from XdpMsg, and caches the result in a matching field. Parsing is therefore lazy, and
 * repeated calls do not touch the buffer again. The layout has four bands: integer and decimal
 * slots at 4-byte steps from offset 4 to 195, a two-byte value at 196, a run of companion
 * positions from 198 to 228 that the decimal readers take as a second argument, and character
 * fields from 229 to 262. getRemarks and toString are built only on top of these getters.
 */
package pl.telleza.epromak.professional.a.a.xdp;

import java.math.BigDecimal;
import pl.telleza.epromak.professional.xdp.XdpException;
import pl.telleza.epromak.professional.xdp.XdpMsg;

public class DerivativesSummaryMessage extends XdpMsg {
    /**
     * Each field caches one decoded value, and null means not read yet, which is why wrapper types
     * are used rather than primitives that could not mark that state. The fields are transient, so
     * Java serialization skips them. After a round trip they are null again, and the getters read
     * the buffer afresh.
     */
    private transient Long symbolIndex = null;
    private transient Long sourceTime = null;
    private transient Long sourceSeqNum = null;
    private transient Long date = null;
    /**
     * Decimal caches hold whatever BigDecimal the inherited readers build from a value slot and
     * its companion position. No rounding or rescaling is applied in this class.
     */
    private transient BigDecimal multiplier = null;
    private transient BigDecimal accumulatedInterest = null;
    private transient BigDecimal openingPrice = null;
    private transient BigDecimal maximumPrice = null;
    private transient BigDecimal minimumPrice = null;
    private transient BigDecimal closingPrice = null;
    private transient BigDecimal impliedVolatility = null;
    private transient BigDecimal averageWeightedPrice = null;
    private transient BigDecimal referencePrice = null;
    private transient BigDecimal pctChangePrice = null;
    private transient BigDecimal dividendRate = null;
    private transient BigDecimal settlementPrice = null;
    private transient BigDecimal settlementValue = null;
    private transient BigDecimal settlementValueOpening = null;
    /**
     * Integer counts are stored as Long, because the reader returns a long and the getters unbox
     * it on return.
     */
    private transient Long openPositions = null;
    private transient Long tradingVolume = null;
    private transient Long transactionsNumber = null;
    private transient BigDecimal tradingValue = null;
    private transient BigDecimal currencyPrice = null;
    private transient BigDecimal delta = null;
    private transient BigDecimal gamma = null;
    private transient BigDecimal rho = null;
    private transient BigDecimal theta = null;
    private transient BigDecimal vega = null;
    private transient Long endTrading = null;
    private transient Long numberOfInstruments = null;
    private transient BigDecimal tradingValueCurrency = null;
    private transient BigDecimal interestRate = null;
    private transient BigDecimal volatility = null;
    private transient BigDecimal strikePrice = null;
    private transient Long shortSellingTradesNumber = null;
    private transient Long volumeShortSellingTrades = null;
    private transient BigDecimal valueShortSellingTrades = null;
    private transient Long lastTradeDate = null;
    private transient BigDecimal lastTradePrice = null;
    private transient Long blockTradesNumber = null;
    private transient Long volumeBlockTrades = null;
    private transient BigDecimal valueBlockTrades = null;
    private transient BigDecimal vwapBlockTrade = null;
    private transient BigDecimal maximumBlockPrice = null;
    private transient BigDecimal minimumBlockPrice = null;
    private transient Long systemId = null;
    /**
     * Integer rather than Long because the value at 196 takes only two bytes, 196 and 197, and the
     * reader returns an int.
     */
    private transient Integer sourceTimeMicroSecs = null;
    /**
     * Character fields, each cached as the String the reader builds from an offset and a length.
     * The widths used in this class are 1, 2 or 3.
     */
    private transient String statusIndicator = null;
    private transient String sector = null;
    private transient String market = null;
    private transient String shortSale = null;
    private transient String markerPctChangePrice = null;
    private transient String symbolDelta = null;
    private transient String symbolGamma = null;
    private transient String symbolRho = null;
    private transient String symbolTheta = null;
    private transient String symbolVega = null;
    private transient String segment = null;
    private transient String lowerLiquidity = null;
    private transient String dividend = null;
    private transient String subscriptionRight = null;
    private transient String split = null;
    private transient String interimDividendRight = null;
    private transient String quotationSystem = null;
    private transient String liquiditySupportPge = null;

    /**
     * Hands the raw bytes to XdpMsg. No field is decoded here; decoding waits for the first getter
     * call, and any XdpException comes from the base constructor.
     */
    public DerivativesSummaryMessage(final byte[] buffer) throws XdpException {
        super(buffer);
    }

    @Override
    public int getExpectedSize() {
        // Length of the layout in bytes. The last field read, LiquiditySupportPge at 261 with
        // length 2, ends at byte 262, which lies inside this span.
        return 264;
    }

    /**
     * Type code for this layout. getMsgName repeats the same number, so the two change together.
     */
    @Override
    public int getExpectedType() {
        return 561;
    }

    @Override
    public String getMsgName() {
        return "XdpMsg561";
    }

    /**
     * Fields start at offset 4, and no getter in this class reads bytes 0 to 3. The size and type
     * printed by toString come from the inherited getSize and getMsgType instead.
     */
    public long getSymbolIndex() {
        // Same lazy pattern as every getter here: the buffer is read only while the cache is null,
        // so a second call only loads the field. Unboxing on return cannot meet null, because the
        // branch has just set the field.
        if (symbolIndex == null) {
            symbolIndex = readUnsignedInt(4);
        }
        return symbolIndex;
    }

    /**
     * Overrides the base close time with the value at offset 8. It is cached in sourceTime and
     * labelled SourceTime by toString; there is no separate getter named for the source time.
     */
    @Override
    public long getCloseTime() {
        if (sourceTime == null) {
            sourceTime = readUnsignedInt(8);
        }
        return sourceTime;
    }

    public long getSourceSeqNum() {
        if (sourceSeqNum == null) {
            sourceSeqNum = readUnsignedInt(12);
        }
        return sourceSeqNum;
    }

    /**
     * Returns the raw integer at 16 without turning it into a date object, so any calendar
     * interpretation is left to callers.
     */
    public long getDateValue() {
        if (date == null) {
            date = readUnsignedInt(16);
        }
        return date;
    }

    /**
     * readIntDecimal takes two positions: the 4-byte value slot and a companion position. The
     * companions run one by one from 198 upward in offset order, so the nth decimal field uses 197
     * + n. For example, ClosingPrice is the sixth and pairs 40 with 203.
     */
    public BigDecimal getMultiplier() {
        if (multiplier == null) {
            multiplier = readIntDecimal(20, 198);
        }
        return multiplier;
    }

    public BigDecimal getAccumulatedInterest() {
        if (accumulatedInterest == null) {
            accumulatedInterest = readIntDecimal(24, 199);
        }
        return accumulatedInterest;
    }

    public BigDecimal getOpeningPrice() {
        if (openingPrice == null) {
            openingPrice = readIntDecimal(28, 200);
        }
        return openingPrice;
    }

    public BigDecimal getMaximumPrice() {
        if (maximumPrice == null) {
            maximumPrice = readIntDecimal(32, 201);
        }
        return maximumPrice;
    }

    public BigDecimal getMinimumPrice() {
        if (minimumPrice == null) {
            minimumPrice = readIntDecimal(36, 202);
        }
        return minimumPrice;
    }

    public BigDecimal getClosingPrice() {
        if (closingPrice == null) {
            closingPrice = readIntDecimal(40, 203);
        }
        return closingPrice;
    }

    public BigDecimal getImpliedVolatility() {
        if (impliedVolatility == null) {
            impliedVolatility = readIntDecimal(44, 204);
        }
        return impliedVolatility;
    }

    public BigDecimal getAverageWeightedPrice() {
        if (averageWeightedPrice == null) {
            averageWeightedPrice = readIntDecimal(48, 205);
        }
        return averageWeightedPrice;
    }

    public BigDecimal getReferencePrice() {
        if (referencePrice == null) {
            referencePrice = readIntDecimal(52, 206);
        }
        return referencePrice;
    }

    public BigDecimal getPctChangePrice() {
        if (pctChangePrice == null) {
            pctChangePrice = readIntDecimal(56, 207);
        }
        return pctChangePrice;
    }

    public BigDecimal getDividendRate() {
        if (dividendRate == null) {
            dividendRate = readIntDecimal(60, 208);
        }
        return dividendRate;
    }

    public BigDecimal getSettlementPrice() {
        if (settlementPrice == null) {
            settlementPrice = readIntDecimal(64, 209);
        }
        return settlementPrice;
    }

    public BigDecimal getSettlementValue() {
        if (settlementValue == null) {
            settlementValue = readIntDecimal(68, 210);
        }
        return settlementValue;
    }

    public BigDecimal getSettlementValueOpening() {
        if (settlementValueOpening == null) {
            settlementValueOpening = readIntDecimal(72, 211);
        }
        return settlementValueOpening;
    }

    /**
     * Back to plain integers after the first decimal run. Offsets 76, 80 and 84 hold counts with
     * no companion position, and the companion numbering resumes at 212 with the next decimal
     * field.
     */
    public long getOpenPositions() {
        if (openPositions == null) {
            openPositions = readUnsignedInt(76);
        }
        return openPositions;
    }

    public long getTradingVolume() {
        if (tradingVolume == null) {
            tradingVolume = readUnsignedInt(80);
        }
        return tradingVolume;
    }

    public long getTransactionsNumber() {
        if (transactionsNumber == null) {
            transactionsNumber = readUnsignedInt(84);
        }
        return transactionsNumber;
    }

    /**
     * readScaledDecimal occupies an 8-byte slot, 88 to 95, which is why the next field starts at
     * 96 rather than 92. Its companion, 212, comes from the same shared run as the 4-byte
     * decimals.
     */
    public BigDecimal getTradingValue() {
        if (tradingValue == null) {
            tradingValue = readScaledDecimal(88, 212);
        }
        return tradingValue;
    }

    /**
     * Companion numbering continues across both decimal readers: CurrencyPrice takes 213, right
     * after TradingValue's 212.
     */
    public BigDecimal getCurrencyPrice() {
        if (currencyPrice == null) {
            currencyPrice = readIntDecimal(96, 213);
        }
        return currencyPrice;
    }

    /**
     * Delta through Vega sit at 100, 104, 108, 112 and 116, with companions 214 to 218. The
     * single-character fields SymbolDelta to SymbolVega at 237 to 241 are read separately and are
     * not combined with these values anywhere in this class.
     */
    public BigDecimal getDelta() {
        if (delta == null) {
            delta = readIntDecimal(100, 214);
        }
        return delta;
    }

    public BigDecimal getGamma() {
        if (gamma == null) {
            gamma = readIntDecimal(104, 215);
        }
        return gamma;
    }

    public BigDecimal getRho() {
        if (rho == null) {
            rho = readIntDecimal(108, 216);
        }
        return rho;
    }

    public BigDecimal getTheta() {
        if (theta == null) {
            theta = readIntDecimal(112, 217);
        }
        return theta;
    }

    public BigDecimal getVega() {
        if (vega == null) {
            vega = readIntDecimal(116, 218);
        }
        return vega;
    }

    /**
     * EndTrading and NumberOfInstruments at 120 and 124 are integers with no companion, like the
     * counts at 76 to 84.
     */
    public long getEndTrading() {
        if (endTrading == null) {
            endTrading = readUnsignedInt(120);
        }
        return endTrading;
    }

    public long getNumberOfInstruments() {
        if (numberOfInstruments == null) {
            numberOfInstruments = readUnsignedInt(124);
        }
        return numberOfInstruments;
    }

    /**
     * Second 8-byte scaled slot, 128 to 135, so InterestRate follows at 136 rather than 132.
     */
    public BigDecimal getTradingValueCurrency() {
        if (tradingValueCurrency == null) {
            tradingValueCurrency = readScaledDecimal(128, 219);
        }
        return tradingValueCurrency;
    }

    public BigDecimal getInterestRate() {
        if (interestRate == null) {
            interestRate = readIntDecimal(136, 220);
        }
        return interestRate;
    }

    public BigDecimal getVolatility() {
        if (volatility == null) {
            volatility = readIntDecimal(140, 221);
        }
        return volatility;
    }

    public BigDecimal getStrikePrice() {
        if (strikePrice == null) {
            strikePrice = readIntDecimal(144, 222);
        }
        return strikePrice;
    }

    /**
     * Counts at 148 and 152 are plain integers. The value that follows at 156 is a 4-byte decimal
     * with companion 223, unlike the 8-byte TradingValue.
     */
    public long getShortSellingTradesNumber() {
        if (shortSellingTradesNumber == null) {
            shortSellingTradesNumber = readUnsignedInt(148);
        }
        return shortSellingTradesNumber;
    }

    public long getVolumeShortSellingTrades() {
        if (volumeShortSellingTrades == null) {
            volumeShortSellingTrades = readUnsignedInt(152);
        }
        return volumeShortSellingTrades;
    }

    public BigDecimal getValueShortSellingTrades() {
        if (valueShortSellingTrades == null) {
            valueShortSellingTrades = readIntDecimal(156, 223);
        }
        return valueShortSellingTrades;
    }

    /**
     * LastTradeDate is read as a raw integer, like Date at 16, while LastTradePrice next to it at
     * 164 is a decimal with companion 224.
     */
    public long getLastTradeDate() {
        if (lastTradeDate == null) {
            lastTradeDate = readUnsignedInt(160);
        }
        return lastTradeDate;
    }

    public BigDecimal getLastTradePrice() {
        if (lastTradePrice == null) {
            lastTradePrice = readIntDecimal(164, 224);
        }
        return lastTradePrice;
    }

    public long getBlockTradesNumber() {
        if (blockTradesNumber == null) {
            blockTradesNumber = readUnsignedInt(168);
        }
        return blockTradesNumber;
    }

    public long getVolumeBlockTrades() {
        if (volumeBlockTrades == null) {
            volumeBlockTrades = readUnsignedInt(172);
        }
        return volumeBlockTrades;
    }

    public BigDecimal getValueBlockTrades() {
        if (valueBlockTrades == null) {
            valueBlockTrades = readIntDecimal(176, 225);
        }
        return valueBlockTrades;
    }

    public BigDecimal getVwapBlockTrade() {
        if (vwapBlockTrade == null) {
            vwapBlockTrade = readIntDecimal(180, 226);
        }
        return vwapBlockTrade;
    }

    public BigDecimal getMaximumBlockPrice() {
        if (maximumBlockPrice == null) {
            maximumBlockPrice = readIntDecimal(184, 227);
        }
        return maximumBlockPrice;
    }

    /**
     * MinimumBlockPrice takes the final companion, 228, because position 229 belongs to
     * StatusIndicator.
     */
    public BigDecimal getMinimumBlockPrice() {
        if (minimumBlockPrice == null) {
            minimumBlockPrice = readIntDecimal(188, 228);
        }
        return minimumBlockPrice;
    }

    /**
     * SystemId at 192 is the last 4-byte integer and ends at 195, just before the two-byte value
     * at 196. Its offset differs from InstrumentEventMessage, where the same getter reads offset
     * 12.
     */
    public long getSystemId() {
        if (systemId == null) {
            systemId = readUnsignedInt(192);
        }
        return systemId;
    }

    /**
     * The int from readUnsignedShort is boxed into the Integer cache. Because this value covers
     * only 196 and 197, the companion run can begin at 198.
     */
    public int getSourceTimeMicroSecs() {
        if (sourceTimeMicroSecs == null) {
            sourceTimeMicroSecs = readUnsignedShort(196);
        }
        return sourceTimeMicroSecs;
    }

    /**
     * From here each field is read with readString(offset, length), and adjacent fields follow one
     * another. For example, Sector at 230 with length 3 is followed by Market at 233.
     */
    public String getStatusIndicator() {
        if (statusIndicator == null) {
            statusIndicator = readString(229, 1);
        }
        return statusIndicator;
    }

    public String getSector() {
        if (sector == null) {
            sector = readString(230, 3);
        }
        return sector;
    }

    public String getMarket() {
        if (market == null) {
            market = readString(233, 1);
        }
        return market;
    }

    public String getShortSale() {
        if (shortSale == null) {
            shortSale = readString(235, 1);
        }
        return shortSale;
    }

    public String getMarkerPctChangePrice() {
        if (markerPctChangePrice == null) {
            markerPctChangePrice = readString(236, 1);
        }
        return markerPctChangePrice;
    }

    public String getSymbolDelta() {
        if (symbolDelta == null) {
            symbolDelta = readString(237, 1);
        }
        return symbolDelta;
    }

    public String getSymbolGamma() {
        if (symbolGamma == null) {
            symbolGamma = readString(238, 1);
        }
        return symbolGamma;
    }

    public String getSymbolRho() {
        if (symbolRho == null) {
            symbolRho = readString(239, 1);
        }
        return symbolRho;
    }

    public String getSymbolTheta() {
        if (symbolTheta == null) {
            symbolTheta = readString(240, 1);
        }
        return symbolTheta;
    }

    public String getSymbolVega() {
        if (symbolVega == null) {
            symbolVega = readString(241, 1);
        }
        return symbolVega;
    }

    /**
     * Segment through LiquiditySupportPge are two wide, except LowerLiquidity, which is one wide.
     * The offsets therefore step 248, 250, 251, 253, 255, 257, 259, 261.
     */
    public String getSegment() {
        if (segment == null) {
            segment = readString(248, 2);
        }
        return segment;
    }

    public String getLowerLiquidity() {
        if (lowerLiquidity == null) {
            lowerLiquidity = readString(250, 1);
        }
        return lowerLiquidity;
    }

    public String getDividend() {
        if (dividend == null) {
            dividend = readString(251, 2);
        }
        return dividend;
    }

    public String getSubscriptionRight() {
        if (subscriptionRight == null) {
            subscriptionRight = readString(253, 2);
        }
        return subscriptionRight;
    }

    public String getSplit() {
        if (split == null) {
            split = readString(255, 2);
        }
        return split;
    }

    public String getInterimDividendRight() {
        if (interimDividendRight == null) {
            interimDividendRight = readString(257, 2);
        }
        return interimDividendRight;
    }

    public String getQuotationSystem() {
        if (quotationSystem == null) {
            quotationSystem = readString(259, 2);
        }
        return quotationSystem;
    }

    /**
     * Last field in the layout: 261 plus length 2 ends at 262.
     */
    public String getLiquiditySupportPge() {
        if (liquiditySupportPge == null) {
            liquiditySupportPge = readString(261, 2);
        }
        return liquiditySupportPge;
    }

    /**
     * Declared apart from the other caches but follows the same null-means-unset rule. It caches
     * the text returned by getRemarks, not a buffer field.
     */
    private transient String symbolIndexText = null;

    /**
     * Overrides the base remarks with the symbol index as decimal text. The first call goes
     * through getSymbolIndex, so both caches get filled; a symbol index of 1234 yields "1234".
     */
    @Override
    public String getRemarks() {
        if (symbolIndexText == null) {
            symbolIndexText = String.valueOf(getSymbolIndex());
        }
        return symbolIndexText;
    }

    @Override
    public String toString() {
        // Starts from XdpMsg.toString and appends name=value pairs in buffer order. Calling every
        // getter fills every cache, so after one toString later getter calls only return stored
        // values.
        final StringBuilder sb = new StringBuilder(super.toString());
        sb.append("MsgSize=").append(getSize()).append("|");
        sb.append("MsgType=").append(getMsgType()).append("|");
        // Labels are fixed strings and do not always match getter names. getCloseTime prints as
        // SourceTime, getDateValue as Date and getVwapBlockTrade as VWAPBlocktrade.
        sb.append("SymbolIndex=").append(getSymbolIndex()).append('|');
        sb.append("SourceTime=").append(getCloseTime()).append('|');
        sb.append("SourceSeqNum=").append(getSourceSeqNum()).append('|');
        sb.append("Date=").append(getDateValue()).append('|');
        // BigDecimal values are appended through their toString, which can use exponent form, such
        // as 1E+3, depending on the scale the reader produced.
        sb.append("Multiplier=").append(getMultiplier()).append('|');
        sb.append("AccumulatedInterest=").append(getAccumulatedInterest()).append('|');
        sb.append("OpeningPrice=").append(getOpeningPrice()).append('|');
        sb.append("MaximumPrice=").append(getMaximumPrice()).append('|');
        sb.append("MinimumPrice=").append(getMinimumPrice()).append('|');
        sb.append("ClosingPrice=").append(getClosingPrice()).append('|');
        sb.append("ImpliedVolatility=").append(getImpliedVolatility()).append('|');
        sb.append("AverageWeightedPrice=").append(getAverageWeightedPrice()).append('|');
        sb.append("ReferencePrice=").append(getReferencePrice()).append('|');
        sb.append("PctChangePrice=").append(getPctChangePrice()).append('|');
        sb.append("DividendRate=").append(getDividendRate()).append('|');
        sb.append("SettlementPrice=").append(getSettlementPrice()).append('|');
        sb.append("SettlementValue=").append(getSettlementValue()).append('|');
        sb.append("SettlementValueOpening=").append(getSettlementValueOpening()).append('|');
        sb.append("OpenPositions=").append(getOpenPositions()).append('|');
        sb.append("TradingVolume=").append(getTradingVolume()).append('|');
        sb.append("TransactionsNumber=").append(getTransactionsNumber()).append('|');
        sb.append("TradingValue=").append(getTradingValue()).append('|');
        sb.append("CurrencyPrice=").append(getCurrencyPrice()).append('|');
        sb.append("Delta=").append(getDelta()).append('|');
        sb.append("Gamma=").append(getGamma()).append('|');
        sb.append("Rho=").append(getRho()).append('|');
        sb.append("Theta=").append(getTheta()).append('|');
        sb.append("Vega=").append(getVega()).append('|');
        sb.append("EndTrading=").append(getEndTrading()).append('|');
        sb.append("NumberOfInstruments=").append(getNumberOfInstruments()).append('|');
        sb.append("TradingValueCurrency=").append(getTradingValueCurrency()).append('|');
        sb.append("InterestRate=").append(getInterestRate()).append('|');
        sb.append("Volatility=").append(getVolatility()).append('|');
        sb.append("StrikePrice=").append(getStrikePrice()).append('|');
        sb.append("ShortSellingTradesNumber=").append(getShortSellingTradesNumber()).append('|');
        sb.append("VolumeShortSellingTrades=").append(getVolumeShortSellingTrades()).append('|');
        sb.append("ValueShortSellingTrades=").append(getValueShortSellingTrades()).append('|');
        sb.append("LastTradeDate=").append(getLastTradeDate()).append('|');
        sb.append("LastTradePrice=").append(getLastTradePrice()).append('|');
        sb.append("BlockTradesNumber=").append(getBlockTradesNumber()).append('|');
        sb.append("VolumeBlockTrades=").append(getVolumeBlockTrades()).append('|');
        sb.append("ValueBlockTrades=").append(getValueBlockTrades()).append('|');
        sb.append("VWAPBlocktrade=").append(getVwapBlockTrade()).append('|');
        sb.append("MaximumBlockPrice=").append(getMaximumBlockPrice()).append('|');
        sb.append("MinimumBlockPrice=").append(getMinimumBlockPrice()).append('|');
        sb.append("SystemID=").append(getSystemId()).append('|');
        sb.append("SourceTimeMicroSecs=").append(getSourceTimeMicroSecs()).append('|');
        sb.append("StatusIndicator=").append(getStatusIndicator()).append('|');
        sb.append("Sector=").append(getSector()).append('|');
        sb.append("Market=").append(getMarket()).append('|');
        sb.append("ShortSale=").append(getShortSale()).append('|');
        sb.append("MarkerPctChangePrice=").append(getMarkerPctChangePrice()).append('|');
        sb.append("SymbolDelta=").append(getSymbolDelta()).append('|');
        sb.append("SymbolGamma=").append(getSymbolGamma()).append('|');
        sb.append("SymbolRho=").append(getSymbolRho()).append('|');
        sb.append("SymbolTheta=").append(getSymbolTheta()).append('|');
        sb.append("SymbolVega=").append(getSymbolVega()).append('|');
        sb.append("Segment=").append(getSegment()).append('|');
        sb.append("LowerLiquidity=").append(getLowerLiquidity()).append('|');
        sb.append("Dividend=").append(getDividend()).append('|');
        sb.append("SubscriptionRight=").append(getSubscriptionRight()).append('|');
        sb.append("Split=").append(getSplit()).append('|');
        sb.append("InterimDividendRight=").append(getInterimDividendRight()).append('|');
        sb.append("QuotationSystem=").append(getQuotationSystem()).append('|');
        // Every pair, the last one included, ends with '|', so a single entry looks like
        // "Split=ab|".
        sb.append("LiquiditySupportPge=").append(getLiquiditySupportPge()).append('|');
        return sb.toString();
    }
}
