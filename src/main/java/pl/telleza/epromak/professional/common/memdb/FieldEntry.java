/*
 * Immutable value of three fields, with two getters that repeat them under other names.
 */
package pl.telleza.epromak.professional.common.memdb;

/**
 * One entry of AvailableFields: id of the market (service), its label and its position (service
 * number).
 */
public class FieldEntry {
	private final String id;
	private final String label;
	private final int position;

	public FieldEntry(String id, String label, int position) {
		this.id = id;
		this.label = label;
		this.position = position;
	}

	public String getId() {
		return id;
	}

	/**
	 * Returns the same value as getId.
	 */
	public String getKey() {
		return id;
	}

	public String getLabel() {
		return label;
	}

	public int getPosition() {
		return position;
	}

	/**
	 * Returns the same value as getPosition.
	 */
	public int getServiceId() {
		return position;
	}

	/**
	 * Swing lists and combo boxes render entries through toString, so they show the label.
	 */
	public String toString() {
		return label;
	}
}
