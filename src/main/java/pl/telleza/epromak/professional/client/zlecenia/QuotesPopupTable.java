/*
 * A ColumnConfigTable that takes over right-click handling, so the superclass gets no ContextPopup
 * and showPopupMenu shows the instrument menu. The menu records the clicked row as pendingIndex,
 * and setLineCount and notifyRowChanged later act on that row. They do so either through the
 * shared TableUpdateListener, which updates both tables of a window, or on this model alone. The
 * remaining methods are thin casts to QuotesTableModel, so they fail with ClassCastException on
 * any other model.
 */
package pl.telleza.epromak.professional.client.zlecenia;

import java.awt.event.MouseEvent;

import javax.swing.table.AbstractTableModel;

import pl.telleza.epromak.professional.client.gui.ColumnConfigTable;
import pl.telleza.epromak.professional.client.gui.QuotesCellRenderer;
import pl.telleza.epromak.professional.client.gui.QuotesTableBaseModel;
import pl.telleza.epromak.professional.client.gui.QuotesTableModel;
import pl.telleza.epromak.professional.client.gui.QuotesTablePopupMenu;
import pl.telleza.epromak.professional.client.gui.RowCounter;
import pl.telleza.epromak.professional.client.gui.StatusBarColorPanel;
import pl.telleza.epromak.professional.client.gui.TableKind;
import pl.telleza.epromak.professional.client.gui.TableUpdateListener;

/**
 * Quotes table with the instrument context menu (QuotesTablePopupMenu). A quotes window keeps two
 * of them side by side, the row header and the data table; the shared listener keeps their rows in
 * step.
 */
public class QuotesPopupTable extends ColumnConfigTable {

	/**
	 * Receives row level changes so both tables of a window change together; may be null.
	 */
	public TableUpdateListener listener;

	/**
	 * Window parameters passed to the Lite page when the table changes.
	 */
	public String windowParams;

	/**
	 * May be null, in which case right clicks show nothing.
	 */
	private final QuotesTablePopupMenu quotesPopup;

	/**
	 * Window (session) id the table's instruments are registered under.
	 */
	private long sessionId;

	/**
	 * Convenience form: no row listener, no custom cell renderer, and the superclass installs the
	 * header listener.
	 */
	public QuotesPopupTable(QuotesTablePopupMenu popupMenu, AbstractTableModel model, String fontName, int fontSize,
			boolean boldFont, boolean autoResize, int[] visibleColumns, TableKind tableType) {
		this(popupMenu, model, fontName, fontSize, boldFont, autoResize, visibleColumns, null, null, tableType, true);
	}

	/**
	 * As above, but with a given cell renderer.
	 */
	public QuotesPopupTable(QuotesTablePopupMenu popupMenu, AbstractTableModel model, String fontName, int fontSize,
			boolean boldFont, boolean autoResize, int[] visibleColumns, QuotesCellRenderer cellRenderer,
			TableKind tableType) {
		this(popupMenu, model, fontName, fontSize, boldFont, autoResize, visibleColumns, null, cellRenderer, tableType, true);
	}

	/**
	 * Both the superclass and the listener field receive the same handler, so sorting and level
	 * changes go through it.
	 */
	public QuotesPopupTable(QuotesTablePopupMenu popupMenu, AbstractTableModel model, String fontName, int fontSize,
			boolean boldFont, boolean autoResize, int[] visibleColumns, TableUpdateListener handler,
			QuotesCellRenderer cellRenderer, TableKind tableType, boolean headerListener) {
		// The instrument menu is not a ContextPopup; this table shows it itself.
		super(null, model, fontName, fontSize, boldFont, autoResize, visibleColumns, handler, cellRenderer,
				tableType, headerListener);
		this.quotesPopup = popupMenu;
		this.listener = handler;
		// When the superclass is told not to install its header listener, a TableClickListener
		// without a popup is added here instead, so header clicks are still handled.
		if (!headerListener && getTableHeader() != null) {
			getTableHeader().addMouseListener(new TableClickListener(this, null, false));
		}
	}

	/**
	 * Prepares the instrument menu for the clicked row and shows it.
	 */
	protected void showPopupMenu(MouseEvent e) {
		if (quotesPopup != null) {
			// rowAtPoint returns -1 below the last row, so pendingIndex becomes -1 and the menu is
			// prepared for no row.
			int row = rowAtPoint(e.getPoint());
			setPendingIndex(row);
			quotesPopup.updateForTable(this, row);
			quotesPopup.show(e.getComponent(), e.getX(), e.getY());
		}
	}

	/**
	 * Level (line count) of the given row; the listener applies it to the row in both tables.
	 */
	public static int getRowLevel(int row, QuotesTableModel model) {
		return model.getLevel(row);
	}

	/**
	 * Tells the tables that the row the menu was opened on now shows the given number of lines.
	 */
	public void notifyRowChanged(int level) {
		// With a listener, both tables change the row. Without one, only this table repaints it,
		// and only when pendingIndex lies within the rows.
		if (listener != null) {
			listener.setLevelAt(pendingIndex, level);
		} else if (pendingIndex >= 0 && pendingIndex < getRowCount()) {
			((AbstractTableModel) getModel()).fireTableRowsUpdated(pendingIndex, pendingIndex);
		}
	}

	/**
	 * Sets the number of lines shown for the row the menu was opened on.
	 */
	public void setLineCount(int lines) {
		((QuotesTableModel) getModel()).setLevelAt(pendingIndex, lines);
		// The model's level is set first. With a SortCallbacks listener it is then set again on
		// both tables, which keeps the row header and data table alike.
		notifyRowChanged(lines);
	}

	/**
	 * Only models whose rows can grow to several lines (order book depth) offer the line count.
	 */
	public boolean supportsMultiLine() {
		// The instanceof check guards the cast, and any other model type gives false.
		return getModel() instanceof QuotesTableBaseModel && ((QuotesTableBaseModel) getModel()).hasVariableRowHeights();
	}

	public void setSessionId(long sessionId) {
		this.sessionId = sessionId;
	}

	/**
	 * The window (session) id set by setSessionId; callers register the table's instruments under
	 * it.
	 */
	public long getSessionId() {
		return sessionId;
	}

	/**
	 * The table itself: counters given to it make header heights equal across tables.
	 */
	public QuotesPopupTable getCounterSupport() {
		// Returns this table, so counters passed through it reach its own header renderer.
		return this;
	}

	public void addCounter(RowCounter counter) {
		// Only one counter is kept by the renderer, as the setter suggests, so a later call may
		// replace the earlier one.
		getHeaderRenderer().setRowCounter(counter);
	}

	public void setStatusBarRenderer(StatusBarColorPanel renderer) {
		setCellRenderer2(renderer);
	}

	public boolean hasRecord(String name) {
		// A negative index from indexOfName means the name is absent.
		return ((QuotesTableModel) getModel()).indexOfName(name) >= 0;
	}

	/**
	 * Model columns the table shows, in display order.
	 */
	public int[] getDisplayedColumns() {
		// Same array as getVisibleColumns, so changes to it may reach the table.
		return getVisibleColumns();
	}

	/**
	 * Inserts the instrument at the given position of the table's instrument list.
	 */
	public void addRecord(int position, String symbol) {
		((QuotesTableModel) getModel()).addColumn(symbol, position);
	}

	public void assignStock(int position, String symbol) {
		// Same as addRecord.
		addRecord(position, symbol);
	}

	/**
	 * The model removes the rows; which indices it expects (view or model) is decided there.
	 */
	public void removeRows(int[] selectedRows) {
		((QuotesTableModel) getModel()).removeRows(selectedRows);
	}
}
