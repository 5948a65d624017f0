/*
 * Transfer handler that moves rows within a column-config table and repeats the move in a second
 * table. A drag exports the source table's selected row indices as an int array. A drop is
 * accepted only on the source table; both tables then get findNextRow with those indices and the
 * drop row. The indices returned by the source table are selected in both tables and scrolled into
 * view in the second.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DragSource;

import javax.activation.ActivationDataFlavor;
import javax.activation.DataHandler;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.TransferHandler;

public class RowDragDropHandler extends TransferHandler {
	private final ColumnConfigTable sourceTable;

	private final ColumnConfigTable targetTable;

	/**
	 * The JVM-local object-reference MIME type lets the int array pass inside this JVM without
	 * serialisation.
	 */
	private final DataFlavor rowFlavor = (DataFlavor) new ActivationDataFlavor(int[].class,
			"application/x-java-jvm-local-objectref", "Integer Row Index");

	public RowDragDropHandler(ColumnConfigTable sourceTable,
			ColumnConfigTable targetTable) {
		this.sourceTable = sourceTable;
		this.targetTable = targetTable;
	}

	protected Transferable createTransferable(JComponent c) {
		assert (c == this.sourceTable);
		return (Transferable) new DataHandler(this.sourceTable.getSelectedRows(),
				this.rowFlavor.getMimeType());
	}

	public boolean canImport(TransferHandler.TransferSupport support) {
		// Each check also sets the move-drop or no-drop cursor on the source table.
		boolean b = (support.getComponent() == this.sourceTable && support
				.isDrop() && support.isDataFlavorSupported(this.rowFlavor));
		this.sourceTable
				.setCursor(b ? DragSource.DefaultMoveDrop
						: DragSource.DefaultMoveNoDrop);
		return b;
	}

	public int getSourceActions(JComponent c) {
		// 3 is TransferHandler.COPY_OR_MOVE.
		return 3;
	}

	public boolean importData(TransferHandler.TransferSupport support) {
		JTable target = (JTable) support.getComponent();
		int dropRow = ((JTable.DropLocation) support.getDropLocation()).getRow();
		int max = target.getModel().getRowCount();
		// Out-of-range drops go to the last row: with 10 rows, -1 or 11 becomes 9, while 10 is
		// kept as a drop past the end.
		if (dropRow < 0 || dropRow > max)
			dropRow = max - 1;
		// Cursor type 0 is the default cursor, undoing the drop cursor set in canImport.
		target.setCursor(Cursor.getPredefinedCursor(0));
		try {
			int[] rowsFrom = (int[]) support.getTransferable().getTransferData(
					this.rowFlavor);

			int selectedIndex = this.sourceTable.getSelectedRow();

			int[] newSelectedIndex = this.sourceTable.findNextRow(rowsFrom, dropRow,
					false, selectedIndex);

			// The second table gets the same move, but its result is ignored; the source table's
			// indices drive selection in both.
			this.targetTable.findNextRow(rowsFrom, dropRow, false, selectedIndex);

			if (newSelectedIndex == null)
				return false;

			for (int i = 0; i < newSelectedIndex.length; i++) {
				this.sourceTable.getSelectionModel().addSelectionInterval(
						newSelectedIndex[i], newSelectedIndex[i]);
				this.targetTable.getSelectionModel().addSelectionInterval(
						newSelectedIndex[i], newSelectedIndex[i]);
				Rectangle rec = target.getCellRect(newSelectedIndex[i], 0, true);
				this.targetTable.scrollRectToVisible(rec);
			}
			return true;
		} catch (Exception e1) {
			e1.printStackTrace();
			return false;
		}
	}

	protected void exportDone(JComponent c, Transferable t, int act) {
		// 2 is TransferHandler.MOVE, so only a finished move resets the cursor.
		if (act == 2)
			c.setCursor(Cursor.getPredefinedCursor(0));
	}
}
