package pl.telleza.epromak.professional.common.memdb;

import pl.telleza.epromak.professional.common.common.util.DateTime;

/** Generic object event notifying about change of contents
  * and attributes of an object with a known <code>int</code>
  * type and string primary key. Associated with this event is
  * a date-time value. */
public class ObjectEvent extends ChangeEvent2
{
	/** The associated date-time value. */
	public pl.telleza.epromak.professional.common.common.util.DateTime payload;

	/** Create an <code>ObjectEvent</code>. */
	protected ObjectEvent(int type, String primaryKey, DateTime ts) {
		// The date-time is stored as given and may be null. SimpleDataContextImpl.onItems skips
		// events of exactly this class.
		super(type, primaryKey);
		this.payload =ts;
	}
}
