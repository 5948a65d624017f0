package pl.telleza.epromak.professional.common.memdb;

/**
 * Receives a whole batch of change events in a single call.
 */
public interface Listener {
	/**
	 * Odebraniu rekordu w tabeli
	 * 
	 * @param changeEvents
	 */
	public void onItems(ChangeEvent2[] changeEvents);
}
