/*
 * Immutable pair of row and column indices, fixed at construction and read back through the two
 * getters.
 */
package pl.telleza.epromak.professional.client.gui;

/**
 * Położenie komórki tabeli (wiersz, kolumna), np. elementu wklejanego lub upuszczanego na
 * tabelę edytowalną.
 */
public class je {

	private final int row;

	private final int column;

	public je(int row, int column) {
		this.row = row;
		this.column = column;
	}

	public int getRow() {
		return row;
	}

	public int getColumn() {
		return column;
	}
}
