/*
 * Plain mutable record with public fields and no logic beyond copy. Its non-static public field
 * names, sorted, are the snapshot columns that QuoteCache writes and QuoteCacheReader reads, so
 * the set of fields is part of the snapshot format. Primitive fields start at zero, which reads as
 * unset.
 */
package pl.telleza.epromak.professional.common.memdb;

import java.math.BigDecimal;

/**
 * Continuous-trading quote of one instrument for one session (QuoteCache, keyed by QuoteKey),
 * written by the feed handlers and read by the quote tables, details windows and charts. Zero
 * marks a value not yet known (MemDatabase.isUnset). Each price has its decimal scale beside it.
 *
 * The names are those MemDatabase, QuoteDbWriter and most handlers use, with the
 * notowania_ciagle column each one is stored in: open = reference price (kurs_odn,
 * refPriceScale), high = theoretical opening price (tko, highScale), volume = theoretical
 * opening volume, low = opening price (otwarcie), close = session low (minimum), bid = session
 * high (maksimum), ask = current price (zamkniecie), trades = session volume (wolumen),
 * average = session turnover (obrot), settlementRate = settlement price (kurs_rozl),
 * spreadLower and spreadUpper = price limits (widelki_dolne, widelki_gorne, lowerScale and
 * higherScale). weightedAverage (averageScale) is the turnover-weighted price and tickValue
 * turnover over volume.
 */
public class QuoteData implements Cloneable {
	/**
	 * Doubles are written through FieldCodec.formatDouble, and int, long and String fields as
	 * plain text.
	 */
	public double ask;
	public double average;
	public double baseFixingTurnover;
	public double bid;
	public double close;
	public double closingFixingTurnover;
	public double continuousTurnover;
	public double high;
	public double low;
	public double open;
	public double overtimeTurnover;
	public double referenceRate;
	public double settlementRate;
	public double spreadLower;
	public double spreadUpper;
	public double weightedAverage;
	public double accumulatedValue;
	public double openInterest;
	public int askScale;
	public int averageScale;
	public int bidScale;
	public int closeScale;
	public int highScale;
	public int higherScale;
	public int lowScale;
	public int lowerScale;
	public int refPriceScale;
	public int settlementScale;
	public long baseFixingVolume;
	public long closingFixingVolume;
	public long continuousVolume;
	public long overtimeVolume;
	public long lastTradeTime;
	public long timestamp;
	public long trades;
	public long volume;
	/**
	 * String, BigDecimal and enum fields may be null and then travel through the snapshot as null
	 * columns.
	 */
	public String highTime;
	public String lowTime;
	public long orderCount;
	public long transactionCount;
	public long lotCount;
	public long accumulatedCount;
	public BigDecimal adjustment;
	public BigDecimal tickValue;
	public boolean fixed;
	public String orderBlock;
	public String orderSide;
	public String statusChangeReason;
	public String suspensionReason;
	public String timeFirstHighText;
	public String timeFirstLowText;
	/**
	 * Enum fields are stored by constant name and restored with Enum.valueOf, so their constant
	 * names are part of the snapshot format.
	 */
	public StatusGrupyEnum groupStatus;
	public StatusInstrumentuEnum instrumentStatus;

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
