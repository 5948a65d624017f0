/*
 * Deferred job that hands saved view-order column widths to ConfigurableTable.applyColumnWidths
 * when the event queue runs it.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.model;

class ColumnWidthsTask implements Runnable
{

	final int[] columnWidths;
	final ConfigurableTable table;

	ColumnWidthsTask(ConfigurableTable table, int[] columnWidths)
	{
		this.table = table;
		this.columnWidths = columnWidths;
	}

	public void run()
	{
		table.applyColumnWidths(columnWidths);
	}

}
