/*
 * Listens to a table's column model. When a column is added or removed, it fetches the hidden
 * column indices from a ColumnMenuManager, passes them to a callback, and opens or closes a
 * CollapsiblePanel to match. Margin, move and selection events are ignored.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.columns;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;

import pl.telleza.epromak.professional.client.gui.components.columnmenu.ColumnMenuManager;
import pl.telleza.epromak.professional.client.gui.mvc.framework.collapsible.CollapsiblePanel;

public class ColumnSelectionListener implements TableColumnModelListener {

	private ColumnMenuManager panel;
	private ColumnSelectionCallback callback;
	private CollapsiblePanel collapsiblePanel;
	/**
	 * Last array returned by getHiddenColumnIndices, replaced on each add or remove event.
	 */
	private int[] selectedColumns;

	public ColumnSelectionListener(ColumnMenuManager panel, ColumnSelectionCallback callback,CollapsiblePanel collapsible) {
		this.panel = panel;
		this.callback = callback;
		this.collapsiblePanel = collapsible;
	}

	public void columnAdded(TableColumnModelEvent e) {
		selectedColumns = panel.getHiddenColumnIndices();
		updateSelection();
	}

	public void columnMarginChanged(ChangeEvent arg0) {
	}

	public void columnMoved(TableColumnModelEvent arg0) {
	}

	public void columnRemoved(TableColumnModelEvent e) {
		selectedColumns = panel.getHiddenColumnIndices();
		updateSelection();
	}

	public void columnSelectionChanged(ListSelectionEvent arg0) {
	}

	/**
	 * Does nothing, not even the callback, when no CollapsiblePanel was given. Otherwise a
	 * non-empty array expands the panel and an empty one collapses it; for example, two hidden
	 * columns give length 2 and expand it.
	 */
	private void updateSelection() {
		if(this.collapsiblePanel!=null) {
			this.callback.onSelectionChanged(selectedColumns);
			if(selectedColumns.length>0) {
				this.collapsiblePanel.expand();
			} else if(selectedColumns.length==0) {
				this.collapsiblePanel.collapse();
			}
		}
	}
}
