/*
 * Data source queried by ISIN and field names, as strings or objects, that lists instruments and
 * transactions and holds registrations of change and alert listeners.
 */
package pl.telleza.epromak.professional.common.extra;

public interface SimpleDataContext {

	boolean isDataChanged(String group);

	boolean isInstrumentSetChanged();

	String[] getData(String isin, String[] fieldNames);

	Object[] getDataObjects(String isin, String[] fieldNames);

	Instrument[] getAvailableInstruments();

	Transakcja[] getAllTransactions(String isin);

	void addSimpleDataListener(SimpleDataChangeListener listener);

	void removeSimpleDataListener(SimpleDataChangeListener listener);

	void addAlertListener(AlertListener listener);

	void removeAlertListener(AlertListener listener);
}
