/*
 * Read-only table model that keeps rows in DefaultTableModel's own data vector, converting each
 * item to a row Vector when it is added and back when it is read. With no row key, adding the same
 * item twice gives two rows.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.model;

import java.util.Vector;

public abstract class BaseTableModelNoIsin extends ATableModel {

	public BaseTableModelNoIsin(Object[] columnIds) {
		super(columnIds);
	}

	public void setItem(Object obj) {
		addRow(toVector(obj));
	}
	
	public Object getItem(int row) {
		return fromVector(getDataVector().get(row));
	}
	
	protected abstract Vector toVector(Object obj);
	
	protected abstract Object fromVector(Vector vector);
}
