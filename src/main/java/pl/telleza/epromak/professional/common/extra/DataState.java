/*
 * Returns a string array of values for an array of field names.
 */
package pl.telleza.epromak.professional.common.extra;

public interface DataState {

	String[] getData(String[] fieldNames);

}
