/*
 * Edits grid cells in one shared text field whose document rejects separator characters; editing
 * starts on a double click or on any event that is not a mouse press.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellEditor;

class TextCellEditor2 extends AbstractCellEditor implements TableCellEditor {

	private final JTextField field = new JTextField(); 


	public TextCellEditor2() {
		field.setBorder(new EtchedBorder());
		field.setDocument(new DelimiterFilterDocument(this));
	}
	

	public Component getTableCellEditorComponent(
		JTable table,
		Object value,
		boolean isSelected,
		int rowIndex,
		int columnIndex) {
		field.setText(value == null ? "" : value.toString());
		return field;
	}
	

	/**
	 * Returns the field text, so confirming an emptied cell stores "" rather than null, and the
	 * serializers then count that cell as used.
	 */
	public Object getCellEditorValue() {
		return field.getText();
	}
	

	public boolean isCellEditable(EventObject event) {
		if ((event instanceof MouseEvent)
			&& (((MouseEvent) event).getID() == MouseEvent.MOUSE_PRESSED)) {
			return ((MouseEvent) event).getClickCount() == 2;
		}
		return true;
	}
}
