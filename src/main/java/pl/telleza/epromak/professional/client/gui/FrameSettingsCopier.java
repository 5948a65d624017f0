/*
 * Runnable that copies the setup of one quotes panel onto another: window list, toolbar state,
 * auto-sort and cache settings, column layout, separators, key order and row height. Both frames
 * are cast to QuotesTablePanel, so both must be instances of it. The constructor only stores its
 * arguments; all work happens in run, which changes Swing components and the table models of the
 * target panel.
 */
package pl.telleza.epromak.professional.client.gui;

import java.util.Set;

import javax.swing.JInternalFrame;

class FrameSettingsCopier implements Runnable {
	final BaseFrame source;
	final BaseFrame target;
	final boolean copyToolbar;
	final int[] separators;
	final Set order;
	final boolean skipReorder;
	final int rowHeight;
	final WindowManager manager;

	FrameSettingsCopier(WindowManager windowManager, BaseFrame src, BaseFrame target, boolean fullCopy,
			int[] separators, Set order, boolean skipReorder, int rowHeight) {
		this.manager = windowManager;
		this.source = src;
		this.target = target;
		this.copyToolbar = fullCopy;
		this.separators = separators;
		this.order = order;
		this.skipReorder = skipReorder;
		this.rowHeight = rowHeight;
	}

	@Override
	public void run() {
		QuotesTablePanel src = (QuotesTablePanel) source;
		QuotesTablePanel dst = (QuotesTablePanel) target;

		dst.setWindowList(src.getWindowList());

		manager.copyPanelState(src.getToolbarPanel(), dst.getToolbarPanel());
		dst.setToolbarVisibility(src.getToolbarStatus());

		// synchronizacja
		QuotesTableBaseModel modelR = (QuotesTableBaseModel) dst.getRightTable().getModel();
		QuotesTableBaseModel modelL = (QuotesTableBaseModel) dst.getLeftTable().getModel();
		// Auto-sort is copied only when the source toolbar's third model is selected. Both target
		// tables then get the source right table's sort selection, direction and sort time.
		if (src.getToolbarPanel().getThirdModel().isSelected()) {
			long interval = ((QuotesTableBaseModel) src.getRightTable().getModel()).refreshTask.getSortTime();
			int[] rows = ((QuotesTableBaseModel) src.getRightTable().getModel()).refreshTask.getSelection();
			boolean rowsFlag = ((QuotesTableBaseModel) src.getRightTable().getModel()).refreshTask.isAscending();
			modelR.setAutoSortEnabled(true);
			modelL.setAutoSortEnabled(true);
			// A first selection value of -1 becomes 0 before setSort is called. This write goes
			// into the array that getSelection returned.
			if (rows[0] == -1) {
				rows[0] = 0;
			}
			modelL.refreshTask.setSort(rows[0], rows[1], rowsFlag);
			modelR.refreshTask.setSort(rows[0], rows[1], rowsFlag);
			modelR.refreshTask.setSortTime(interval);
			modelL.refreshTask.setSortTime(interval);

		}
		if (src.getToolbarPanel().getSecondaryModel().isSelected()) {
			modelR.setCacheEnabled(true);
			modelL.setCacheEnabled(true);
			// The expiry is the selected refreshPeriodsShort entry times 1000, so an entry of 5
			// gives 5000.
			modelR.cacheExpiry.setValue(
					1000 * MainMenuBar.refreshPeriodsShort[src.getToolbarPanel().getSecondaryCombo().getSelectedIndex()]);
			modelL.cacheExpiry.setValue(
					1000 * MainMenuBar.refreshPeriodsShort[src.getToolbarPanel().getSecondaryCombo().getSelectedIndex()]);
		}

		// When copyToolbar is set, fitFrameToTable sizes the target from the source. Otherwise the
		// column widths of both tables are copied one by one and the frame sizes are synced.
		if (copyToolbar) {
			manager.fitFrameToTable(dst, src);
		} else {
			manager.copyColumnWidths(src.getRightTable(), dst.getRightTable());
			manager.copyColumnWidths(src.getLeftTable(), dst.getLeftTable());
			manager.syncFrameSize((JInternalFrame) src, (JInternalFrame) dst);
		}

		// Column selection, separators and key order are applied after sizing. The key order is
		// expanded only when order is non-null and skipReorder is false.
		dst.getRightTable().setColumnSelection(src.getRightTable().getColumnSelection());
		dst.getLeftTable().setColumnSelection(src.getLeftTable().getColumnSelection());

		// restore groups
		((QuotesTableModel) dst.getRightTable().getModel()).insertSeparators(separators);
		((QuotesTableModel) dst.getLeftTable().getModel()).insertSeparators(separators);

		//restore order
		if (order != null && !skipReorder) {
			((QuotesTableModel) dst.getRightTable().getModel()).expandKeys(order);
			((QuotesTableModel) dst.getLeftTable().getModel()).expandKeys(order);
		}

		// Row height is set last, on each target table that is not null.
		if (dst.getLeftTable() != null)
			dst.getLeftTable().setRowHeight(rowHeight);
		if (dst.getRightTable() != null)
			dst.getRightTable().setRowHeight(rowHeight);
	}
}
