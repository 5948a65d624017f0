package pl.telleza.epromak.professional.common.memdb;

import java.math.BigDecimal;

/**
 * Continuous-trading quote of one instrument for one session (QuoteCache, keyed by QuoteKey),
 * written by the feed handlers and read by the quote tables, details windows and charts. Zero
 * marks a value not yet known (MemDatabase.isUnset). Each price has its decimal scale beside it.
 *
 * The handlers and tables name several values in two ways. MemDatabase.rebuildRecords and the
 * index handlers use the short names: ask = last price, low = opening price, bid = session high,
 * close = session low, open = reference price, trades = session volume, average = session
 * turnover; the trade handler (Msg240Handler) and QuotesTableModel use lastPrice, openPrice,
 * highPrice, lowPrice and referencePrice for the same values.
 */
public class QuoteData implements Cloneable {
	public double altPrice;
	public double ask;
	public double askRate;
	public double average;

	public double baseFixingTurnover;
	public double bid;
	public double bidRate;
	public double close;
	public double closePrice;
	public double closeRate;
	public double closingFixingTurnover;
	public double continuousTurnover;
	public double high;
	public double highPrice;
	public double higherRate;
	public double lastPrice;
	public double lastRate;
	public double low;
	public double lowPrice;
	public double lowerLimit;
	public double lowerRate;
	public double maxPrice;
	public double maxRate;
	public double minPrice;
	public double minRate;
	public double nominalPrice;
	public double open;
	public double openPrice;
	public double openRate;
	public double overtimeTurnover;
	public double price;
	public double referencePrice;
	public double referenceRate;
	public double settlement;
	public double settlementPrice;
	public double settlementRate;
	public double spread;
	public double spreadLower;
	public double spreadUpper;
	public double theoreticalRate;
	public double turnover;
	public double turnoverAlt;
	public double turnoverB;
	public double turnoverC;
	public double turnoverD;
	public double turnoverValue;
	public double upperLimit;
	public double weightedAverage;
	public double accumulatedValue;
	public double averagePrice;
	public double openInterest;
	public int altPriceScale;
	public int askPriceScale;
	public int askScale;
	public int averagePriceScale;
	public int averageScale;
	public int bidPriceScale;
	public int bidScale;
	public int closePriceScale;
	public int closeScale;
	public int highPriceScale;
	public int highScale;
	public int higherScale;
	public int lastPriceScale;
	public int lowPriceScale;
	public int lowScale;
	public int lowerScale;
	public int maxScale;
	public int minScale;
	public int nominalPriceScale;
	public int openPriceScale;
	public int openScale;
	public int priceScale;
	public int refPriceScale;
	public int referenceScale;
	public int scale;
	public int settlementPriceScale;
	public int settlementScale;
	public int spreadScale;
	public int auctionCount;
	public int buyCount;
	public int sellCount;
	public int totalCount;
	public int tradeCount;
	public long baseFixingVolume;
	public long closingFixingVolume;
	public long continuousVolume;
	public long overtimeVolume;
	public long lastTradeTime;
	public long lastVolume;
	public long timestamp;
	public long totalVolume;
	public long trades;
	public long updateTime;
	public long volume;
	public String highTime;
	public String lowTime;
	public long orderCount;
	public long transactionCount;
	public long lotCount;
	public long accumulatedCount;
	public BigDecimal adjustment;
	public BigDecimal averageRate;
	public BigDecimal tickValue;
	public boolean fixed;
	public boolean highFixed;
	public boolean priceTag;
	public String code;
	public String name;
	public String sector;
	public String orderBlock;
	public String orderSide;
	public String statusChangeReason;
	public String suspensionReason;
	public String timeFirstHighText;
	public String timeFirstLowText;
	public StatusGrupyEnum group;
	public StatusGrupyEnum groupStatus;
	public StatusInstrumentuEnum instrumentStatus;
	public StatusInstrumentuEnum status;

	/**
	 * Shallow copy; every field is a primitive, an immutable value or an enum constant.
	 */
	public QuoteData copy() {
		try {
			return (QuoteData) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
