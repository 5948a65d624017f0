/*
 * Column model listener that passes column move and removal events to a ConfigurableTable's
 * columnMoved, so the table handles both changes in one method. Additions, margin changes and
 * selection changes are ignored.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.model;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;

import pl.telleza.epromak.professional.util.Logf;

public class ColumnMoveForwarder implements TableColumnModelListener {
	
	private ConfigurableTable target;

	private Logf logger = new Logf(ColumnMoveForwarder.class);
	
	
	
	public ColumnMoveForwarder(ConfigurableTable target) {
		super();
		this.target = target;
	}

	public void columnAdded(TableColumnModelEvent event) {
	}

	/**
	 * A removal is reported through columnMoved too, with the removal event itself.
	 */
	public void columnRemoved(TableColumnModelEvent event) {
		target.columnMoved(event);
	}

	public void columnMoved(TableColumnModelEvent event) {
		target.columnMoved(event);
	}

	public void columnMarginChanged(ChangeEvent e) {
	}

	public void columnSelectionChanged(ListSelectionEvent e) {
	}

	
	


}
