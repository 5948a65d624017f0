package pl.telleza.epromak.professional.client.gui.zlecenia.actions;

/**
 * Interface for access to list of object used to calculate result of given
 * action.
 */
public interface OrderSelection {

	/**
	 * Method used to access list containing elements used to calculate
	 * current action.
	 * @return array of entries the action works on
	 */
	public String[] getInstrumentIds();
}
