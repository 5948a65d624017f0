/*
 * Callback that receives the column index array each time a column selection listener recomputes
 * it.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.columns;

public interface ColumnSelectionCallback {

	void onSelectionChanged(int[] selectedColumns);

}
