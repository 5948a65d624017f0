/*
 * Holds one instrument's quote for one session hour as public mutable fields, each rate paired
 * with an int scale that defaults to 2. The rate helpers choose between openRate and minRate,
 * treating a non-positive value as absent, and the matching scale helpers return the scale from
 * the same branch. writeTo emits the quote as one 33-field snapshot record whose field order
 * QuoteFixingLoader.readQuote reads back by index, so the two must change together.
 */
package pl.telleza.epromak.professional.common.memdb;

import java.io.IOException;
import java.math.BigDecimal;

import pl.telleza.epromak.professional.common.common.util.DateTime;

public final class Quote2 {
	public long lastUpdate;
	public double referenceRate;
	public double tradeCount;
	public long volume;
	public double openRate;
	public double minRate;
	public long sessionCount;
	public long orderCount;
	public long transactionCount;
	public long lotCount;
	public double turnoverValue;
	public double lastRate;
	public double bidRate;
	public double askRate;
	public double spread;
	public String suspensionReason;
	public StatusInstrumentuEnum instrumentStatus;
	public String statusChangeReason;
	public String orderBlock;
	public String orderSide;
	public StatusGrupyEnum groupStatus;
	public BigDecimal tickValue;
	public boolean fixed;
	public int referenceScale = 2;
	public int countScale = 2;
	public int openScale = 2;
	public int closeScale = 2;
	public int lastRateScale = 2;
	public int bidScale = 2;
	public int askScale = 2;
	public int spreadScale = 2;

	public Quote2() {
	}

	/**
	 * Copies every field, including fixed; the String and BigDecimal references are shared, and
	 * since both types are immutable the copy can be changed without touching the original.
	 */
	private Quote2(Quote2 q) {
		this.lastUpdate = q.lastUpdate;
		this.referenceRate = q.referenceRate;
		this.tradeCount = q.tradeCount;
		this.volume = q.volume;
		this.openRate = q.openRate;
		this.minRate = q.minRate;
		this.sessionCount = q.sessionCount;
		this.orderCount = q.orderCount;
		this.transactionCount = q.transactionCount;
		this.lotCount = q.lotCount;
		this.turnoverValue = q.turnoverValue;
		this.lastRate = q.lastRate;
		this.bidRate = q.bidRate;
		this.askRate = q.askRate;
		this.spread = q.spread;
		this.suspensionReason = q.suspensionReason;
		this.instrumentStatus = q.instrumentStatus;
		this.statusChangeReason = q.statusChangeReason;
		this.orderBlock = q.orderBlock;
		this.orderSide = q.orderSide;
		this.groupStatus = q.groupStatus;
		this.tickValue = q.tickValue;
		this.referenceScale = q.referenceScale;
		this.countScale = q.countScale;
		this.openScale = q.openScale;
		this.closeScale = q.closeScale;
		this.lastRateScale = q.lastRateScale;
		this.bidScale = q.bidScale;
		this.askScale = q.askScale;
		this.spreadScale = q.spreadScale;
		this.fixed = q.fixed;
	}

	public Quote2 copy() {
		return new Quote2(this);
	}

	/**
	 * Prefers openRate when positive and otherwise falls back to minRate whatever its value;
	 * effectiveScale makes the same choice, pairing openRate with openScale and minRate with
	 * closeScale.
	 */
	public double effectiveRate() {
		return (this.openRate > 0.0D) ? this.openRate : this.minRate;
	}

	public int effectiveScale() {
		return (this.openRate > 0.0D) ? this.openScale : this.closeScale;
	}

	/**
	 * Takes the smaller of the two rates only when both are positive; otherwise it returns the
	 * branch taken, so open 10.5 with min 0 gives 10.5, and open 0 gives minRate as it stands.
	 */
	public double lowerRate() {
		return (this.openRate > 0.0D) ? ((this.minRate > 0.0D) ? Math.min(this.openRate, this.minRate) : this.openRate)
				: this.minRate;
	}

	/**
	 * Follows lowerRate's branches: open 10.2 with min 10.5 returns openScale, while a tie of open
	 * equal to min falls to the else branch and returns closeScale.
	 */
	public int lowerScale() {
		return (this.openRate > 0.0D) ? ((this.minRate > 0.0D) ? (this.openRate < this.minRate) ? this.openScale
				: this.closeScale : this.openScale) : this.closeScale;
	}

	public double higherRate() {
		return (this.openRate > 0.0D) ? ((this.minRate > 0.0D) ? Math.max(this.openRate, this.minRate) : this.openRate)
				: this.minRate;
	}

	/**
	 * Mirrors lowerScale with the comparison reversed, so a tie again yields closeScale.
	 */
	public int higherScale() {
		return (this.openRate > 0.0D) ? ((this.minRate > 0.0D) ? (this.openRate > this.minRate) ? this.openScale
				: this.closeScale : this.openScale) : this.closeScale;
	}

	/**
	 * Unlike effectiveRate this prefers minRate, using openRate only when minRate is not positive.
	 */
	public double fallbackRate() {
		return (this.minRate > 0.0D) ? this.minRate : this.openRate;
	}

	public int fallbackScale() {
		return (this.minRate > 0.0D) ? this.closeScale : this.openScale;
	}

	/**
	 * When lastUpdate falls in the same hour index as the hour argument, only its time of day is
	 * written, which QuoteFixingLoader recombines with the hour through DateTime.combine;
	 * otherwise the second-truncated full value is written. Turnover is stored as a rounded long
	 * of hundredths, so 1234.567 becomes 123457 and reads back as 1234.57.
	 */
	public void writeTo(SnapshotWriter writer, String isin, long hour) throws IOException {
		long currentHour = DateTime.hourIndex(this.lastUpdate);
		long lastTime = DateTime.truncateToSecond(this.lastUpdate);
		lastTime = currentHour == hour ? DateTime.timeOfDay(this.lastUpdate) : lastTime;
		writer.writeFields(FieldCodec.asString(isin), FieldCodec.formatLong(hour), FieldCodec.formatLong(lastTime), FieldCodec.formatDouble(this.referenceRate), FieldCodec.formatDouble(this.tradeCount), FieldCodec.formatLong(this.volume), FieldCodec.formatDouble(this.openRate), FieldCodec.formatDouble(this.minRate), FieldCodec.formatLong(this.sessionCount), FieldCodec.formatLong(this.orderCount), FieldCodec.formatLong(this.transactionCount), FieldCodec.formatLong(this.lotCount), FieldCodec.formatLong(Math.round(this.turnoverValue * 100.0D)), FieldCodec.formatDouble(this.lastRate), FieldCodec.formatDouble(this.bidRate), FieldCodec.formatDouble(this.askRate), FieldCodec.formatDouble(this.spread), FieldCodec.asString(this.suspensionReason), FieldCodec.asString((this.instrumentStatus != null) ? this.instrumentStatus.getStatusCode() : null), FieldCodec.asString(this.statusChangeReason), FieldCodec.asString(this.orderBlock), FieldCodec.asString(this.orderSide), FieldCodec.formatDecimal(this.tickValue), FieldCodec.formatInt(this.referenceScale), FieldCodec.formatInt(this.countScale), FieldCodec.formatInt(this.openScale), FieldCodec.formatInt(this.closeScale), FieldCodec.formatInt(this.lastRateScale), FieldCodec.formatInt(this.bidScale), FieldCodec.formatInt(this.askScale), FieldCodec.formatInt(this.spreadScale), FieldCodec.asString((this.groupStatus != null) ? this.groupStatus.getGroupCode() : null), FieldCodec.formatBoolean(this.fixed));
	}
}
