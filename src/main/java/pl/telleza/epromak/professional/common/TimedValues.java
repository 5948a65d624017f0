package pl.telleza.epromak.professional.common;

import java.util.Map;

/**
 * Container for a timestamp and a map of values.
 */
public class TimedValues {
	private long timestamp;
	private Map values;

	public long getTimestamp() {
		return timestamp;
	}

	/**
	 * Returns the held map itself, not a copy.
	 */
	public Map getValues() {
		return values;
	}
}
