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

	/**
	 * Both frames must be QuotesTablePanel with QuotesTableModel tables; other types throw
	 * ClassCastException.
	 */
	@Override
	public void run() {
		QuotesTablePanel src = (QuotesTablePanel) source;
		QuotesTablePanel dst = (QuotesTablePanel) target;

		dst.setWindowList(src.getWindowList());

		manager.copyPanelState(src.getToolbarPanel(), dst.getToolbarPanel());
		dst.setToolbarVisibility(src.getToolbarStatus());

		// synchronizacja
		QuotesTableBaseModel modelR = (QuotesTableBaseModel) dst.getPrimaryRightTable().getModel();
		QuotesTableBaseModel modelL = (QuotesTableBaseModel) dst.getPrimaryLeftTable().getModel();
		// The source's refresh interval and row range are copied only when its sync box is ticked.
		// A first row of -1 becomes 0, written into the array that getRowRange returned.
		if (src.getToolbarPanel().getSyncCheckBox().isSelected()) {
			long interval = ((QuotesTableBaseModel) src.getPrimaryRightTable().getModel()).refreshTask.getInterval();
			int[] rows = ((QuotesTableBaseModel) src.getPrimaryRightTable().getModel()).refreshTask.getRowRange();
			boolean rowsFlag = ((QuotesTableBaseModel) src.getPrimaryRightTable().getModel()).refreshTask.isRowFlag();
			modelR.setDirty(true);
			modelL.setDirty(true);
			if (rows[0] == -1) {
				rows[0] = 0;
			}
			modelL.refreshTask.setRowFlag(rows[0], rows[1], rowsFlag);
			modelR.refreshTask.setRowFlag(rows[0], rows[1], rowsFlag);
			modelR.refreshTask.setInterval(interval);
			modelL.refreshTask.setInterval(interval);

		}
		// The selected refreshPeriodsShort entry is multiplied by 1000: an entry of 5 gives an
		// expiry of 5000.
		if (src.getToolbarPanel().getRefreshCheckBox().isSelected()) {
			modelR.setCacheEnabled(true);
			modelL.setCacheEnabled(true);
			modelR.cacheExpiry.setExpiry(
					1000 * MainMenuBar.refreshPeriodsShort[src.getToolbarPanel().getRefreshCombo().getSelectedIndex()]);
			modelL.cacheExpiry.setExpiry(
					1000 * MainMenuBar.refreshPeriodsShort[src.getToolbarPanel().getRefreshCombo().getSelectedIndex()]);
		}

		// A full copy fits the frame to the table; otherwise only the column widths and the frame
		// size are copied.
		if (copyToolbar) {
			manager.fitFrameToTable(dst, src);
		} else {
			manager.copyColumnWidths(src.getPrimaryRightTable(), dst.getPrimaryRightTable());
			manager.copyColumnWidths(src.getPrimaryLeftTable(), dst.getPrimaryLeftTable());
			manager.syncFrameSize((JInternalFrame) src, (JInternalFrame) dst);
		}

		dst.getPrimaryRightTable().setViewState(src.getPrimaryRightTable().getViewState());
		dst.getPrimaryLeftTable().setViewState(src.getPrimaryLeftTable().getViewState());

		// restore groups
		((QuotesTableModel) dst.getPrimaryRightTable().getModel()).insertSeparators(separators);
		((QuotesTableModel) dst.getPrimaryLeftTable().getModel()).insertSeparators(separators);

		//restore order
		if (order != null && !skipReorder) {
			((QuotesTableModel) dst.getPrimaryRightTable().getModel()).reorderRows(order);
			((QuotesTableModel) dst.getPrimaryLeftTable().getModel()).reorderRows(order);
		}

		if (dst.getPrimaryLeftTable() != null)
			dst.getPrimaryLeftTable().setRowHeight(rowHeight);
		if (dst.getPrimaryRightTable() != null)
			dst.getPrimaryRightTable().setRowHeight(rowHeight);
	}
}
