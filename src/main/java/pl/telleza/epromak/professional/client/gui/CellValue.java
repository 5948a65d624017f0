/*
 * Holds one table cell value together with per-line change data. All four fields are final and set
 * once by the constructor, but the arrays they point to stay changeable.
 */
package pl.telleza.epromak.professional.client.gui;

/**
 * Wartość komórki tabeli notowań wraz z czasami aktualizacji i kierunkami zmian kolejnych
 * linii. Modele zwracają ją z getValueAt, a QuotesCellRenderer i TableHeaderCellRenderer
 * rozpakowują ją przed rysowaniem (podświetlenie zmian).
 */
public class CellValue {

	/**
	 * The displayed value: a single object or an array with one entry per line of the cell.
	 */
	public final Object value;

	/**
	 * Time of the last change of each line, or null when the cell has none.
	 */
	public final long[] updateTimes;

	/**
	 * Direction of the last change of each line (up, down or none), or null.
	 */
	public final int[] changeDirections;

	/**
	 * Set when the row is highlighted as changed; the renderers then use updateTimes.
	 */
	public final boolean hasUpdateTimes;

	/**
	 * The arrays are kept by reference, not copied. ColumnConfigTable.mouseMoved builds one with
	 * only a value, null arrays and false, just to ask a renderer where its lines lie.
	 */
	public CellValue(Object value, long[] updateTimes, int[] changeDirections, boolean hasUpdateTimes) {
		this.value = value;
		this.updateTimes = updateTimes;
		this.changeDirections = changeDirections;
		this.hasUpdateTimes = hasUpdateTimes;
	}
}
