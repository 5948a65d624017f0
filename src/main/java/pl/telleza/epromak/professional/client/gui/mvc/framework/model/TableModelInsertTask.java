/*
 * Runnable that ATableModel queues with invokeLater so that insertRows runs on the Swing event
 * thread; it holds the caller's own list, not a copy of it.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.model;

import java.util.List;

class TableModelInsertTask implements Runnable {

	final List items;
	final ATableModel tableModel;

	TableModelInsertTask(ATableModel tableModel, List items) {
		super();
		this.tableModel = tableModel;
		this.items = items;
	}

	public void run() {
		tableModel.insertRows(items);
	}

}
