/*
 * Read-only DefaultTableModel base that starts with no rows and adds items one at a time through
 * setItem. Bulk inserts called from outside the Swing event thread are moved onto it.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.model;

import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

public abstract class ATableModel extends DefaultTableModel implements ItemAccessor {

	public ATableModel(Object[] columnIds) {
		super(columnIds, 0);
	}

	public void addRows(List rows) {
		if (SwingUtilities.isEventDispatchThread()) {
			insertRows(rows);		
		}
		else {
			// Off the event thread the insert is queued with invokeLater, so addRows returns
			// before the rows exist. The task keeps this same list, so the list must not change
			// until the task has run.
			SwingUtilities.invokeLater(new TableModelInsertTask(this, rows));
		}	
	}

	void insertRows(List addOrders){
		for(Iterator iter = addOrders.iterator(); iter.hasNext();){
			Object orderForm = iter.next();
			setItem(orderForm);
		}
	}	
	
	public boolean isCellEditable(int row,int column) {
		return false;
	}	
}
