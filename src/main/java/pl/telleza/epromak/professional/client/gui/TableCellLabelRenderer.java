/*
 * Draws every grid cell with one reused, opaque, centered label, setting background and text
 * afresh on each call.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class TableCellLabelRenderer extends JLabel implements TableCellRenderer {

	private final Color lightStripe = new Color(200, 200, 200);
	private final Color selected = new Color(255, 255, 170);
	
	
	public TableCellLabelRenderer() {
		super("", JLabel.CENTER);
		setOpaque(true);
		setBackground(Color.white);
		setForeground(Color.black);
	}
	

	public Component getTableCellRendererComponent(
		JTable table, Object value, boolean isSelected,
		boolean hasFocus, int row, int column) {
		// Selection wins. Otherwise, rows inside the auxiliary block, whose height is
		// auxCells[0].length, get the grey stripe, and main rows stay white. Null shows as an
		// empty string.
		if (isSelected) {
			setBackground(selected);
			
		} else if (row < ((TableDataModel)table.getModel()).auxCells[0].length) {
			setBackground(lightStripe);
		} else {
			setBackground(Color.white);
		}
		setText(value == null ? "" : (String)value);
		return this;
	}
}
