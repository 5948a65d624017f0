package pl.telleza.epromak.professional.common.memdb;

/**
 * Position change message. Event occurring if one of those events occurs:
 * <ul>
 * <li>New position (ChangeEvent2.TYPE_RECORD_ADDED)
 * <li>Position is changed (ChangeEvent2.TYPE_RECORD_UPDATED)
 * </ul>
 */
public class PositionChangeEvent extends ChangeEvent2 {

	/**
	 * The primary key of these events is always a PositionKey.
	 */
	protected PositionChangeEvent(int type, PositionKey key) {
		super(type, key);
	}

}
