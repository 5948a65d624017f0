/*
 * Header renderer that builds a new 24 px high label for each request. The label has a side
 * border, and its horizontal alignment is taken from an array indexed by view column. Columns
 * beyond the array keep JLabel's default alignment.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.model;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;

class HeaderCellRenderer extends DefaultTableCellRenderer
{

	final int[] alignment;
	final ConfigurableTable table;

	HeaderCellRenderer(ConfigurableTable table, int[] alignment)
	{
		this.table = table;
		this.alignment = alignment;
	}

	public Component getTableCellRendererComponent(JTable jTable, Object value, boolean isSelected,
			boolean hasFocus, int row, int column)
	{
		JLabel header = new JLabel(value.toString());
		header.setBorder(null);
		// The width comes from this renderer's own current size, not from the column.
		header.setPreferredSize(new Dimension(this.getSize().width, 24));
		if (alignment != null && column < alignment.length)
		{
			header.setHorizontalAlignment(alignment[column]);
		}
		header.setBorder(ViewHelper.createSideBorder());

		return header;
	}
}
