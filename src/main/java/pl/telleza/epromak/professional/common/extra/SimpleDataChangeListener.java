/*
 * Listener for SimpleDataContext, told of instrument-set changes and of data changes by group.
 */
package pl.telleza.epromak.professional.common.extra;

public interface SimpleDataChangeListener {

	void instrumentSetChanged();

	void dataChanged(String group, boolean undoFlaga);

}
