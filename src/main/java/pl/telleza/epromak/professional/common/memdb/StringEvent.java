package pl.telleza.epromak.professional.common.memdb;

/** StringEvent is a generic event type that does not provide
  * any extra information other than the category of events. */
public class StringEvent extends ChangeEvent2
{
	/**
	 * The key is a String. RecordStore.setFlag posts these with a null key.
	 */
	protected StringEvent(int type, String primaryKey) {
		super(type, primaryKey);
	}
}
