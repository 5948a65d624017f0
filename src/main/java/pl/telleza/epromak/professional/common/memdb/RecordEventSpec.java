package pl.telleza.epromak.professional.common.memdb;

/** RecordEventSpec specifies what we require to know
  * about some kind of events in a record. */
public class RecordEventSpec
{
	/** Create a specification with the event type left unspecified (-1). */
	public RecordEventSpec(Class eventClass) {
		// -1 marks the type as unspecified. The two-argument constructor does not reject -1 as an
		// explicit type.
		this(eventClass, -1);
	}

	/** Create a specification with the event type specified. */
	public RecordEventSpec(Class eventClass, int eventType) {
		// After construction eventClass is never null.
		if (eventClass == null) {
			throw new NullPointerException("recordEventClass");
		}
		this.eventClass =eventClass;
		this.eventType =eventType;
	}

	/** The class of events we are interested in. */
	public final Class eventClass;

	/** The specific event type we are interested in, or -1 if unspecified. */
	public final int eventType;
}
