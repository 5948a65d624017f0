package pl.telleza.epromak.professional.common.memdb;

/**
 * Generic <code>EventSink</code> interface. It serves as a uniform interface
 * for all objects that can handle change events.
 *
 *@see		Listener
 */
public interface EventSink {
	/**
	 * Post an event to this event sink.
	 *
	 * @param event	the event to post
	 */
	void post(ChangeEvent2 event);
}
