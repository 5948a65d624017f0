/*
 * Interface for a table's context menu: the table passes the clicked row to prepare, asks
 * isApplicable, and only then calls show at the mouse position.
 */
package pl.telleza.epromak.professional.client.zlecenia;

import java.awt.Component;

import pl.telleza.epromak.professional.client.gui.ColumnConfigTable;

/**
 * Context menu of a table: prepare sets the items up for the clicked row, isApplicable tells the
 * table whether to show the menu at all.
 */
public interface ContextPopup {

	void prepare(ColumnConfigTable table, int selectedRow);

	boolean isApplicable();

	void show(Component invoker, int x, int y);
}
