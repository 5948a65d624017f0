package pl.telleza.epromak.professional.common.memdb;

/**
 * Superclass of all change event messages.
 */
public abstract class ChangeEvent2 {

	/**
	 * New record created.
	 */
	public static final int TYPE_RECORD_ADDED = 1;

	/**
	 * Record updated.
	 */
	public static final int TYPE_RECORD_UPDATED = 2;

	/**
	 * Record deleted.
	 */
	public static final int TYPE_RECORD_DELETED = 4;

	/**
	 * All records deleted.
	 */
	public static final int TYPE_ALL_RECORDS_DELETED = 8;

	/**
	 * Table changed.
	 */
	public static final int TYPE_TABLE_CHANGED = 16;

	/**
	 * Reference data loaded.
	 */
	public static final int TYPE_DANE_REFERENCYJNE = 32;

	/**
	 * Types up to 32 are single bits; the values from 64 to 70 are not, and each must stay
	 * distinct from the others.
	 */
	public static final int TYPE_DANE_REFERENCYJNE_START = 68;

	public static final int TYPE_DANE_REFERENCYJNE_STOP = 70;

	public static final int TYPE_DANE_PUSH = 64;

	public static final int TYPE_DATE_UPDATE = 65;

	public static final int TYPE_DATE_STATS = 66;

	public static final int TYPE_DATE_STATS_CHART = 67;

	public static final int TYPE_SHAPSHOT_LOADED = 69;

	/**
	 * Type of message.
	 */
	public final int type;

	/**
	 * Key of record affected.
	 */
	public final Object primaryKey;

	/**
	 * Creates a message object.
	 *
	 * @param type
	 *            Type of message.
	 * @param primaryKey
	 *            Key of record changed.
	 */
	protected ChangeEvent2(int type, Object primaryKey) {
		this.type = type;
		// Held as a plain Object; PositionChangeEvent passes a PositionKey.
		this.primaryKey = primaryKey;
	}

}
