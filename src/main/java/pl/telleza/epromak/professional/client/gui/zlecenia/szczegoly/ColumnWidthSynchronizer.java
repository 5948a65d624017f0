/*
 * Keeps a second table's column widths aligned with a main table. Whenever the main table's column
 * margins change, each target column takes the width of the matching main column. The mapping is
 * shifted by one because the first two main columns together span target column 0. The constructor
 * also adjusts four main columns by a fixed padding.
 */
package pl.telleza.epromak.professional.client.gui.zlecenia.szczegoly;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableColumnModel;

public class ColumnWidthSynchronizer implements TableColumnModelListener {

	private TableColumnModel targetModel;
	/**
	 * Padding in pixels; 25/2 is 12 in integer division, so main column 1 loses 12 while columns
	 * 5, 6 and 7 each gain 25.
	 */
	private static int padding = 25;
	
	public ColumnWidthSynchronizer(TableColumnModel target, TableColumnModel model) {
		targetModel = target;
		
		// The main model needs at least 8 columns here and 12 in columnMarginChanged, and the
		// target model at least 11, or getColumn throws.
		model.getColumn(1).setPreferredWidth(model.getColumn(1).getWidth() - (padding/2));
		model.getColumn(6).setPreferredWidth(model.getColumn(6).getWidth() + padding);
		model.getColumn(5).setPreferredWidth(model.getColumn(5).getWidth() + padding);
		model.getColumn(7).setPreferredWidth(model.getColumn(7).getWidth() + padding);
	}

	@Override
	public void columnAdded(TableColumnModelEvent e) {
	}

	@Override
	public void columnRemoved(TableColumnModelEvent e) {
	}

	@Override
	public void columnMoved(TableColumnModelEvent e) {
	}

	@Override
	public void columnMarginChanged(ChangeEvent e) {
		TableColumnModel model = (TableColumnModel) e.getSource();
		
		// Example: main columns 0 and 1 at 40 and 60 give target column 0 a preferred width of
		// 100; after that, main column k sets target column k-1.
		int col1Width = model.getColumn(0).getWidth()+model.getColumn(1).getWidth();
		targetModel.getColumn(0).setPreferredWidth(col1Width);
		
		targetModel.getColumn(1).setPreferredWidth(model.getColumn(2).getWidth());
		targetModel.getColumn(2).setPreferredWidth(model.getColumn(3).getWidth());
		targetModel.getColumn(3).setPreferredWidth(model.getColumn(4).getWidth());	
		targetModel.getColumn(4).setPreferredWidth(model.getColumn(5).getWidth());	
		targetModel.getColumn(5).setPreferredWidth(model.getColumn(6).getWidth());	
		targetModel.getColumn(6).setPreferredWidth(model.getColumn(7).getWidth());	
		targetModel.getColumn(7).setPreferredWidth(model.getColumn(8).getWidth());	
		targetModel.getColumn(8).setPreferredWidth(model.getColumn(9).getWidth());	
		targetModel.getColumn(9).setPreferredWidth(model.getColumn(10).getWidth());	
		targetModel.getColumn(10).setPreferredWidth(model.getColumn(11).getWidth());
	}

	@Override
	public void columnSelectionChanged(ListSelectionEvent e) {
	}
	
}
