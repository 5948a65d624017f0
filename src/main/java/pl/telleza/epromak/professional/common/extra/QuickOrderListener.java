/*
 * Callback taking an ISIN, a strona string and a DataState.
 */
package pl.telleza.epromak.professional.common.extra;

public interface QuickOrderListener {

	void quickOrderExecuted(String isin, String strona, DataState ds);

}
