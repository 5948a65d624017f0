/*
 * Reports column changes of a table to the WindowParamsUpdater that owns this listener. Added or
 * removed columns are reported at once. Moves and width changes only set the owner's shared
 * pendingChange flag. HeaderMouseListener sends that flagged change when the mouse is released
 * over the header.
 */
package pl.telleza.epromak.professional.client.lite.actions;

import java.applet.Applet;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;

import pl.telleza.epromak.professional.client.lite.windows.WindowOptions;

class ColumnModelListener implements TableColumnModelListener {
	final WindowOptions window;
	final Applet applet;
	final WindowParamsUpdater owner;
	
	ColumnModelListener(WindowParamsUpdater owner, WindowOptions window, Applet applet) {
		this.owner = owner;
		this.window = window;
		this.applet = applet;
	}
	
	@Override
	public void columnSelectionChanged(ListSelectionEvent e) {
	}
	
	@Override
	public void columnRemoved(TableColumnModelEvent e) {
		owner.notifyParamsChanged(window, applet);
	}
	
	@Override
	public void columnMoved(TableColumnModelEvent e) {
		// A move whose from and to indices are equal leaves the column order as it was, so it does
		// not mark a change.
		if(e.getFromIndex() != e.getToIndex()) {
			owner.pendingChange = true;
		}
	}
	
	@Override
	public void columnMarginChanged(ChangeEvent e) {
		// Width changes arrive over and over while a column edge is dragged, so they only set the
		// flag and are reported once on mouse release.
		owner.pendingChange = true;
	}
	
	@Override
	public void columnAdded(TableColumnModelEvent e) {
		owner.notifyParamsChanged(window, applet);
	}
	
}
