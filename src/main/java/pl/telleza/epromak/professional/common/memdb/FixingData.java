/*
 * Mutable holder whose public fields are filled directly by its writer. Readers derive open,
 * minimum and maximum prices from the two fixing prices, treating any value not above zero as
 * unknown, and copy gives a snapshot.
 */
package pl.telleza.epromak.professional.common.memdb;

import java.math.BigDecimal;

/**
 * Fixing statistics of one instrument for one session (MemDatabase.getFixings(), keyed by
 * SecurityKey), accumulated by Msg240Handler from the trades of the first and second fixing. Zero
 * marks a value not yet known.
 */
public class FixingData implements Cloneable {
	public double fixing1Price;
	public int fixing1Scale;
	public long fixing1Volume;
	public double fixing2Price;
	public int fixing2Scale;
	public long fixing2Volume;
	/** Turnover of both fixings. */
	public double turnover;
	/** Turnover-weighted average price of both fixings. */
	public double weightedAverage;
	public int averageScale;
	/** Turnover divided by the first-fixing volume. */
	public BigDecimal averageRate;
	public double accumulatedValue;
	public long accumulatedCount;
	public long lastTradeTime;

	/**
	 * Shallow clone: all fields are primitives except averageRate, and a BigDecimal cannot be
	 * changed, so the copy is independent.
	 */
	public FixingData copy() {
		try {
			return (FixingData) super.clone();
		} catch (CloneNotSupportedException e) {
			// The class implements Cloneable, so clone does not throw here.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The first fixing's price, or the second's when the first has none yet.
	 */
	public double getOpenPrice() {
		// Prices 0 and 12.5 give 12.5, and 10 and 12.5 give 10.
		return fixing1Price > 0.0D ? fixing1Price : fixing2Price;
	}

	/**
	 * Lowest known fixing price; 0 when neither fixing has a price.
	 */
	public double getMinPrice() {
		// 0 and 12.5 give 12.5, so an unknown price never wins as the minimum.
		if (fixing1Price <= 0.0D)
			return fixing2Price > 0.0D ? fixing2Price : 0.0D;
		if (fixing2Price <= 0.0D)
			return fixing1Price;
		return Math.min(fixing1Price, fixing2Price);
	}

	/**
	 * Highest known fixing price; 0 when neither fixing has a price.
	 */
	public double getMaxPrice() {
		// A negative price is never returned; when neither is above zero, the result is 0.
		return Math.max(Math.max(fixing1Price, fixing2Price), 0.0D);
	}
}
