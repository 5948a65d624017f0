/*
 * Immutable record of one fired alert, except for the mutable active flag. Paired fields repeat
 * the same value under two names, so readers of either name see the same data.
 */
package pl.telleza.epromak.professional.common.memdb;

/**
 * An alert raised by AlertDefinition.matches for one quote: the instrument (code and ISIN), the
 * time of the data that fired it, the definition's name as message and its id as level.
 */
public class Alert {
	/** Instrument code of the quote (Quote.code). */
	public final String pseudoIsin;
	/**
	 * ISIN of the instrument, as given to the constructor.
	 */
	public final String isin;
	/** Time of the quote data that fired the alert. */
	public final long time;
	/**
	 * Always equal to time.
	 */
	public final long dataTime;
	/** Wall-clock time the alert was generated. */
	public final long timestamp;
	/**
	 * Always equal to timestamp.
	 */
	public final long generatedTime;
	/** Name of the alert definition. */
	public final String message;
	/** True for a definition that fires once and is then switched off. */
	public final boolean multiType;
	/** Id of the alert definition. */
	public final int level;
	/**
	 * Starts true, and any holder of the alert may switch it off.
	 */
	public boolean active = true;

	public Alert(String code, String isin, long time, String alertName, boolean repeatable, int id) {
		this.pseudoIsin = code;
		this.isin = isin;
		this.time = time;
		this.dataTime = time;
		// Taken when the object is built, not from the quote data.
		this.timestamp = System.currentTimeMillis();
		this.generatedTime = this.timestamp;
		this.message = alertName;
		this.multiType = repeatable;
		this.level = id;
	}
}
