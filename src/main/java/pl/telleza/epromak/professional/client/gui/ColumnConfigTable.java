/*
 * Base JTable for the quotes, order and transaction tables. It shows a chosen subset of model
 * columns in a chosen order, sizes columns and rows to their rendered content, and handles hover
 * hints, the context popup and keyboard row search. visibleColumns is the central state.
 * createDefaultColumnsFromModel builds the view from it on every structure change,
 * setVisibleColumns filters it and fires that change, and columnMoved rewrites it after a drag.
 * getCellRenderer chooses renderers per cell, and the sizing methods measure through it, so
 * renderers must be assigned before sizing. Several methods cast the model to QuotesTableBaseModel
 * or QuotesTableModel and assume it is one.
 */
package pl.telleza.epromak.professional.client.gui;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import pl.telleza.epromak.professional.client.context.Edition;
import pl.telleza.epromak.professional.client.gui.components.columnmenu.ColumnMenuManager;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.zlecenia.ContextPopup;
import pl.telleza.epromak.professional.client.zlecenia.QuotesPopupTable;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.util.Logf;

/**
 * Klasa bazowa z funkcjami wspólnymi dla tabel. Some files name this class DataTable.
 * 
 * 
 */
public class ColumnConfigTable extends JTable implements MouseListener, MouseMotionListener {
	private static Logf logger=new Logf(ColumnConfigTable.class);

	/**
	 * Stored here only; showContextMenu takes its handler as a parameter rather than reading this
	 * field.
	 */
	TableUpdateListener handler;

	protected JTableHeader header;

	protected int pendingIndex;

	/**
	 * Null means no context menu, and showPopupMenu then does nothing.
	 */
	protected final ContextPopup popupMenu;

	/**
	 * Fallback renderer that getCellRenderer returns for every cell it does not redirect to the KS
	 * or default column renderer.
	 */
	protected QuotesCellRenderer cellRenderer;

	/**
	 * One instance serves as the header's default renderer and as the header renderer of every
	 * column built in createDefaultColumnsFromModel.
	 */
	protected final TableHeaderRenderer headerRenderer = new TableHeaderRenderer();

	/**
	 * Model column indices in view order. Null means all model columns in model order.
	 */
	protected int[] visibleColumns;

	/**
	 * Drives the grid colour handling and the choice of column menu tree in the constructor.
	 */
	@SuppressWarnings("unused")
	TableKind tableType;

	/**
	 * Dozwolone rozmiary czcionki
	 */
	static final int[] fontSizes = { 9, 10, 11, 12, 13, 14, 15, 16, 17, 18,
			19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30 };

	/**
	 * Default mouse cursor
	 */
	private final static Cursor defaultCursor = Cursor
			.getPredefinedCursor(Cursor.DEFAULT_CURSOR);

	/**
	 * Mouse cursor for the hand icon
	 */
	private final static Cursor handCursor = Cursor
			.getPredefinedCursor(Cursor.HAND_CURSOR);

	/**
	 * Czy na pewno wymagany jest klawisz Control do realizacji szybkiego
	 * zlecenia?
	 */
	private final boolean ctrlKeyRequired = AppProperties.getBoolean(
			"QuickOrderRequiresCtrlKey", true);

	/**
	 * Czy wyswietlacz ma wlaczone wygładzanie?
	 */
	private boolean antiAliasing;

	/**
	 * Selektor kolumn
	 */
	ColumnMenuManager columnSelector;

	/**
	 * Czy menu wyboru kolumn jest włączone?
	 */
	boolean columnVisibilityEnabled;

	/**
	 * Applet
	 */
	public Applet applet;

	/**
	 * Title (tab label)
	 */
	public String title;

	/**
	 * Czy wprowadzono zmiany w kolumnach (z prawa na lewa, albo z lewa na
	 * prawo)? Flaga dotyczy tabel szybkich zlecen - ma zapobiec nadpisaniu
	 * zmian przy zmianie typu infiormacji w liscie zakladek
	 */
	boolean columnsChanged = false;

	/**
	 * Conditionally enables resize behavior
	 */
	private boolean resizeEnabled = true;

	/**
	 * -1 means no cell is hovered.
	 */
	int hoverColumn = -1;
	int hoverRow = -1;
	/**
	 * prevRow and prevColumn keep the cell hovered before the latest change, so mouseMoved can
	 * repaint it. All four hover fields are reset to -1 together.
	 */
	int prevColumn = -1;
	int prevRow = -1;
	/**
	 * Line within the hovered cell, as reported by QuotesCellRenderer.rowAt; -1 when it is
	 * unknown.
	 */
	int hoverCellIndex = -1;

	/**
	 * Dotychczas wpisany prefiks wyszukiwania
	 */
	private String typedPrefix = "";

	/**
	 * Czas ostatniego wciśnięcia klawisza
	 */
	private long lastKeyTime = 0;

	/**
	 * Null until the first tooltip request. getToolTipLocation then compares each new position
	 * with it.
	 */
	private Point lastMousePoint;

	/**
	 * Creates DataTable without context menu.
	 * 
	 * @param model
	 *            zrodlo danych
	 * @param fontName
	 *            nazwa czcionki
	 * @param fontSize
	 *            rozmiar czcionki
	 * @param boldFont
	 *            czy czcionka pogrubiona
	 * @param autoResize
	 *            czy auto resize
	 */
	public ColumnConfigTable(AbstractTableModel model, String fontName, int fontSize,
			boolean boldFont, boolean autoResize, int[] visibleColumns,TableKind tableType) {
		// Delegates with no popup, handler or renderer. The full constructor then picks a renderer
		// from the model type.
		this(null, model, fontName, fontSize, boldFont, autoResize,
				visibleColumns, null, null,tableType);
	}

	/**
	 * Creates DataTable with a mouse listener on the header.
	 * 
	 * @param model
	 *            zrodlo danych
	 * @param fontName
	 *            nazwa czcionki
	 * @param fontSize
	 *            rozmiar czcionki
	 * @param boldFont
	 *            czy czcionka pogrubiona
	 * @param autoResize
	 *            czy auto resize
	 */
	public ColumnConfigTable(JPopupMenu popupMenu, AbstractTableModel model,
			String fontName, int fontSize, boolean boldFont, boolean autoResize,
			int[] visibleColumns, TableUpdateListener handler,
			QuotesCellRenderer cellRenderer, TableKind tableType) {
		// Same as the full constructor, with the header mouse listener attached.
		this(popupMenu, model, fontName, fontSize, boldFont, autoResize,
				visibleColumns, handler, cellRenderer,tableType, true);
	}

	/**
	 * Creates DataTable. A mouse listener is attached to the header only if
	 * headerListener is set.
	 * 
	 * @param model
	 *            zrodlo danych
	 * @param fontName
	 *            nazwa czcionki
	 * @param fontSize
	 *            rozmiar czcionki
	 * @param boldFont
	 *            czy czcionka pogrubiona
	 * @param autoResize
	 *            czy auto resize
	 */
	public ColumnConfigTable(JPopupMenu popupMenu, AbstractTableModel model,
			String fontName, int fontSize, boolean boldFont, boolean autoResize,
			int[] visibleColumns, TableUpdateListener handler,
			QuotesCellRenderer cellRenderer, TableKind tableType,
			boolean headerListener) {
		// Grid colour is left alone for DETAILS tables. The setting is parsed as hexadecimal, e.g.
		// "FF0000" gives 0xFF0000 (red). Text that is not hex throws NumberFormatException from
		// the constructor.
		if (!TableKind.DETAILS.equals(tableType)) {
			String gridLinesColor = ChartStyles.getStyles().getProperty(
					"GridLinesColor");

			if (gridLinesColor != null) {
				// set grid lines color
				setGridColor(new Color(Integer.parseInt(ChartStyles.getStyles()
						.getProperty("GridLinesColor", "FFFFFF").trim(), 16)));
			} else {
				setGridColor(Color.white);
			}
		}

		this.handler = handler;

		// The popup must be a ContextPopup or null, otherwise the cast throws ClassCastException.
		this.popupMenu = (ContextPopup) popupMenu;
		// Stored before setModel, so the columns created for the model already follow this
		// selection.
		this.visibleColumns = visibleColumns;
		// Set before setModel as well, because the column menu branch below reads it after the
		// columns exist.
		this.tableType=tableType;

		// AUTO_RESIZE_SUBSEQUENT_COLUMNS lets a drag take width from the following columns to keep
		// the total. AUTO_RESIZE_OFF keeps widths independent and allows horizontal scrolling.
		if (autoResize)
			setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
		else
			setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		// Ustalenie czcionki tabel
		if (!FontFamilies.isFontAvailable(fontName))
			fontName = "Dialog";

		// An unavailable font name has already been replaced by the logical Dialog font, which
		// Java always provides.
		setFont(new Font(fontName, boldFont ? Font.BOLD : Font.PLAIN, fontSize));

		// setModel fires a structure change, so createDefaultColumnsFromModel runs here with the
		// visibleColumns stored above. A null model leaves JTable's default model in place.
		if (model != null)
			setModel(model);

		// An explicit renderer wins. Otherwise TableModelDetails2Oferty tables get a
		// HeaderRowPanel and all others a plain QuotesCellRenderer.
		if (cellRenderer != null) {
			this.cellRenderer = cellRenderer;
		} else {
			if (model instanceof TableModelDetails2Oferty)
				this.cellRenderer = new HeaderRowPanel();
			else
				this.cellRenderer = new QuotesCellRenderer();
		}

		header = this.getTableHeader();

		// All header steps are skipped when the table has no header.
		if (header != null) {
			header.setDefaultRenderer(headerRenderer);

			if (headerListener)
				header.addMouseListener(new HeaderMouseListener(this));
		}

		if (autoResize) {
			// Wymusza obliczania szerokości kolumn w nagłówku
			this.getTableHeader().addComponentListener(
					new TableResizeListener(this));
		}

		antiAliasing = Boolean.parseBoolean(ChartStyles.getStyles()
				.getProperty("enableAntiAliasing", "false"));

		// Możliwość konfiguracji kolumn tabel
		columnVisibilityEnabled = AppProperties
				.getBoolean("WidocznoscKolumn", false);

		// The column menu is built only for order, transaction and quotes tables with
		// "WidocznoscKolumn" enabled. The model then has to be a QuotesTableBaseModel, or the cast
		// below throws ClassCastException.
		if (columnVisibilityEnabled
				&& tableType != null
				&& (TableKind.ZLECENIA_TABLE.equals(tableType)
						|| TableKind.TRANSAKCJE_TABLE.equals(tableType) || TableKind.QUOTES_TABLE
						.equals(tableType))) {

			// The enclosing condition guarantees that one of the three branches sets nodes.
			Map nodes = null;

			if (TableKind.ZLECENIA_TABLE.equals(tableType)) {
				nodes = TableTreeNode.orderColumnParents;
			} else if (TableKind.TRANSAKCJE_TABLE.equals(tableType)) {
				nodes = TableTreeNode.transactionColumnParents;
			} else if (TableKind.QUOTES_TABLE.equals(tableType))
				nodes = TableTreeNode.rootNodes;

			QuotesTableBaseModel m = (QuotesTableBaseModel) this.getModel();
			m.setExtraInfo(nodes);
			// From here on, getColumnSelection and setColumnSelection act on this manager, and
			// columnMoved merges hidden columns back in. Without it those methods return null or
			// do nothing.
			columnSelector = new ColumnMenuManager(this, null, false);
		}

		// Lite editions also track header drag releases.
		if (Edition.isLite())
			getTableHeader().addMouseListener(new DragReleaseListener(this));

		// The table is its own mouse listener. Presses and releases drive the popup menu, and
		// moves drive hover hints.
		addMouseListener(this);
		addMouseMotionListener(this);
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		// Only the trade button column is editable, only outside forex accounts, and only for rows
		// whose key is not 6 characters long. The model must be a QuotesTableModel in that case.
		if (this.getColumnModel().getColumn(column).getCellEditor() instanceof TradeButtonsCellEditor) {
			if (!WindowManager.getInstance().isForexAccount()) {
				QuotesTableModel model = (QuotesTableModel) this.getModel();
				String rowKey = model.getRowKey(row);
				if (rowKey.length() != 6)
					return true;
			}
		}
		return false;
	}

	/**
	 * Sets visible columns.
	 * 
	 * @param columns
	 */
	public void setVisibleColumns(int[] columns) {
		TableModel model = this.getModel();

		if (columns != null && model != null) {
			// Keeps only indices valid for the current model, in their given order. Example:
			// {0,5,2} with a 4-column model gives {0,2}. A null array leaves the table untouched.
			int[] newVisibleColumns = new int[columns.length];
			// cnt counts the kept indices. The array is trimmed to cnt only when some indices were
			// dropped.
			int cnt = 0;

			for (int i = 0; i < columns.length; i++) {
				if (columns[i] >= 0 && columns[i] < model.getColumnCount()) {
					newVisibleColumns[cnt++] = columns[i];
				}
			}

			if (cnt == columns.length) {
				this.visibleColumns = newVisibleColumns;
			} else {
				int[] createVisibleColumns = new int[cnt];
				System.arraycopy(newVisibleColumns, 0, createVisibleColumns, 0,
						cnt);
				this.visibleColumns = createVisibleColumns;
			}

			((AbstractTableModel) model).fireTableStructureChanged();

			// These adjustments must follow the structure change, because it recreated every
			// TableColumn and discarded earlier widths, editors and renderers.
			TableColumn column = findKsColumn();

			// The KS column is fixed at 40 pixels. Its TradeButtonsCellEditor is what
			// isCellEditable looks for, and its RowColorCellRenderer is the marker getCellRenderer
			// uses.
			if (column != null) {
				column.setMinWidth(40);
				column.setMaxWidth(40);
				column.setCellEditor(new TradeButtonsCellEditor(this));
				column.setCellRenderer(new RowColorCellRenderer(true));
			}
			try {
				// getColumn throws IllegalArgumentException when no column has this identifier.
				// Disabling reordering applies to the whole header, not just this column.
				if (this.getColumn(PredefinedTable.rowNumberColumn) != null) {
					// The row number column is fixed at 20 pixels. Its QuoteCellRenderer makes
					// getCellRenderer draw its data rows with the default column's renderer.
					this.getColumn(PredefinedTable.rowNumberColumn)
							.setMinWidth(20);
					this.getColumn(PredefinedTable.rowNumberColumn)
							.setMaxWidth(20);

					this.getColumn(PredefinedTable.rowNumberColumn)
							.setCellRenderer(new QuoteCellRenderer());
					this.getColumn(PredefinedTable.rowNumberColumn)
							.setHeaderRenderer(new QuoteCellRenderer());
					this.getTableHeader().setReorderingAllowed(false);
				}
			} catch (IllegalArgumentException e) {
				// column not present in this table
			}
			// Renderer dla kolumny domyślnej
			Enumeration menuItems = getColumnModel().getColumns();
			// Stops at the first column equal to the default column and marks it with a
			// QuoteCellRenderer.
			while (menuItems.hasMoreElements()) {
				TableColumn tc = (TableColumn) menuItems.nextElement();
				if (tc.equals(QuotesTablePanel.defaultColumn)) {
					tc.setCellRenderer(new QuoteCellRenderer());
					break;
				}
			}

			// Sizing runs after the renderers are assigned, because widths are measured through
			// getCellRenderer. The row height is then reset to 8.
			autoSizeColumns();
			// Besides setting row height 8, this refreshes a QuotesTableBaseModel.
			this.setDefaultRowHeight();

		}
	}

	/**
	 * Returns cell renderer for the given cell.
	 */
	public TableCellRenderer getCellRenderer(int row, int column) {
		// For data rows, a column marked by a RowColorCellRenderer is drawn with the KS column's
		// renderer. One marked by a QuoteCellRenderer is drawn with the default column's renderer.
		// Header rows, other columns and other models get the table-wide cellRenderer.
		if (this.getModel() instanceof QuotesTableModel) {
			QuotesTableModel model = (QuotesTableModel) this.getModel();

			try {
				// Separator rows are excluded from both redirections, so they always get the
				// table-wide renderer.
				if (this.getColumnModel().getColumn(column).getCellRenderer() instanceof RowColorCellRenderer
						&& !QuotesTableModel.SEPARATOR.equals(model.getRowKey(row))) {
					// The KS column is searched by name on every call. If it is not found, the
					// QuoteCellRenderer check below still runs.
					TableColumn column2 = this.findKsColumn();
					if (column2 != null)
						return column2.getCellRenderer();
				}
				// Czy zastosować quote renderer innych kolumn?
				if (this.getColumnModel().getColumn(column).getCellRenderer() instanceof QuoteCellRenderer
						&& !QuotesTableModel.SEPARATOR.equals(model.getRowKey(row))) {
					return QuotesTablePanel.defaultColumn
							.getCellRenderer();
				}
			} catch (IllegalArgumentException e) {
				// fall back to the table renderer
			}
		}
		return cellRenderer;
	}

	/*------------------------------------------------------------------*\
	 * 	Methods for controlling the table columns
	\*------------------------------------------------------------------*/
	/**
	 * This method is called where column move was received.
	 */
	public void columnMoved(TableColumnModelEvent e) {
		// The superclass updates the view first, so newOrder holds model indices in the new view
		// order. Example: a view showing model columns 3, 0, 5 gives {3,0,5}.
		super.columnMoved(e);

		TableColumnModel model = getColumnModel();
		int[] newOrder = new int[model.getColumnCount()];

		for (int i = 0; i < model.getColumnCount(); i++)
			newOrder[i] = model.getColumn(i).getModelIndex();

		// In a Lite edition without "extendedVersion", hidden columns are merged back in so their
		// positions survive the move. In every other case the visible order simply replaces
		// visibleColumns.
		if (columnSelector != null && visibleColumns != null) {
			if (Edition.isLite()) {
				logger.info("Wersja lite");
				boolean czyExtended = AppProperties.getBoolean("extendedVersion",false);
				logger.info("extendedVersion=" + czyExtended);
				if (!czyExtended) {
					// Hidden indices come from the column selector and are slotted back in by
					// mergeColumns.
					int[] hiddenColumns = columnSelector.getHiddenColumnIndices();
					visibleColumns = mergeColumns(visibleColumns, newOrder, hiddenColumns);

					logColumnsWrapper("Lite: nonExtended");

				} else {
					// Hidden columns are not merged here, so visibleColumns shrinks to the columns
					// currently shown.
					this.visibleColumns = newOrder;
					logColumnsWrapper("Lite: Extended");

				}
				// An event whose from and to indices are equal is not counted as a change, so
				// columnsChanged is raised only by an actual move.
				if (!(this instanceof QuotesPopupTable)) {
					if (e.getFromIndex() != e.getToIndex())
						this.columnsChanged = true;
				}
			} else {
				// Outside Lite, visibleColumns becomes exactly the shown columns, and hidden ones
				// drop out of it.
				this.visibleColumns = newOrder;
				logColumnsWrapper("No Lite");

			}
		} else {
			// Without a column selector or an earlier selection, the shown order becomes the
			// selection.
			this.visibleColumns = newOrder;
		}
	}

	public void removeColumn(TableColumn column) {
		logColumnsWrapper("removeColumn()-start");
		// Only the view column is removed. visibleColumns is not updated, so the next structure
		// change rebuilds the view from the unchanged selection.
		super.removeColumn(column);

		if (Edition.isLite()) {
			logger.info("Wersja lite");
			boolean czyExtended = AppProperties.getBoolean("extendedVersion",false);
			logger.info("czyExtended=" + czyExtended);
			if (!czyExtended)
				return;
		}
	}

	/**
	 * Rebuilds the full column order after a move while keeping hidden columns at their old slots.
	 * It walks the previous visibleColumns. Where an entry is hidden and no longer shown, it takes
	 * the next entry of hiddenColumns; otherwise it takes the next entry of newOrder. Example:
	 * visibleColumns {0,1,2,3}, hiddenColumns {1}, newOrder {2,0,3} gives {2,1,0,3}. The result is
	 * never longer than visibleColumns, so extra newOrder entries are dropped.
	 */
	public int[] mergeColumns(int[] visibleColumns, int[] newOrder,
			int[] hiddenColumns) {
		// Separate cursors into hiddenColumns and newOrder; each advances only when its array
		// supplies an entry.
		int hiddenIndex = 0;
		int visibleIndex = 0;
		List mergedColumns = new ArrayList();

		for (int i = 0; i < visibleColumns.length; i++) {
			// A hidden slot takes the next hidden entry, not visibleColumns[i], so hiddenColumns
			// must list hidden columns in the order they occur in visibleColumns. Once hidden
			// entries run out, later hidden slots take from newOrder instead.
			if ((hiddenIndex < hiddenColumns.length)
					&& containsIndex(hiddenColumns, visibleColumns[i], 0)
					&& !containsIndex(newOrder, visibleColumns[i], 0))
				mergedColumns.add(hiddenColumns[hiddenIndex++]);
			else if (visibleIndex < newOrder.length)
				mergedColumns.add(newOrder[visibleIndex++]);
		}

		// The boxed Integers in the list are unboxed into a plain array.
		int result[] = new int[mergedColumns.size()];
		for (int i = 0; i < mergedColumns.size(); i++)
			result[i] = ((Integer) mergedColumns.get(i));

		return result;
	}

	/**
	 * Linear search from startIndex; every caller passes 0.
	 */
	private boolean containsIndex(int[] array, int value, int startIndex) {
		for (int i = startIndex; i < array.length; i++) {
			if (array[i] == value)
				return true;
		}

		return false;
	}

	/**
	 * This method should not be called externally, use setVisibleColumns()
	 * instead.
	 */
	public void createDefaultColumnsFromModel() {
		// JTable calls this on every structure change, including during its own constructor. At
		// that point this class's fields are not yet initialized, visibleColumns is null and the
		// default model has no columns.
		TableModel m = getModel();
		if (m != null) {
			// Columns are removed one at a time from the front, and each removal notifies the
			// column model listeners.
			TableColumnModel cm = getColumnModel();

			// Remove any current columns
			while (cm.getColumnCount() > 0) {
				cm.removeColumn(cm.getColumn(0));
			}

			// Entries outside the model's column range are skipped; duplicates produce duplicate
			// view columns. JTable.addColumn fills the header value from the model's column name,
			// and the identifier defaults to it. findColumn and getColumn(name) rely on that.
			if (visibleColumns != null) {
				for (int i = 0; i < visibleColumns.length; i++) {
					int newIndex = visibleColumns[i];
					if (newIndex >= 0 && newIndex < m.getColumnCount()) {
						// The TableColumn keeps the model index, so the view column reads from
						// that model column wherever it is placed.
						TableColumn newColumn = new TableColumn(
								visibleColumns[i]);
						newColumn.setHeaderRenderer(headerRenderer);
						addColumn(newColumn);
						// Columns can shrink to 2 pixels but not to zero.
						newColumn.setMinWidth(2);
					}
				}
			} else {
				// Create new columns from the data model info

				for (int i = 0; i < m.getColumnCount(); i++) {
					// With no selection, every model column is shown in model order.
					TableColumn newColumn = new TableColumn(i);
					newColumn.setHeaderRenderer(headerRenderer);
					addColumn(newColumn);
					newColumn.setMinWidth(2);
				}
			}
		}
	}

	/*------------------------------------------------------------------*\
	 * 	Overriden JTable methods
	\*------------------------------------------------------------------*/

	public void tableChanged(TableModelEvent e) {
		if (e instanceof RowChangeEvent) {
			// Row change events bypass JTable entirely. They only schedule scrolling on the event
			// thread, after the current event completes.
			SwingUtilities.invokeLater(new ScrollToRowTask(this, e));
			return;
		} else if (e instanceof VisibleRowsEvent) {
			// A visible rows event that targets another table is dropped without repainting this
			// one.
			if (!((VisibleRowsEvent) e).isRowVisible(this))
				return;
		}

		// For a structure change, JTable's handler rebuilds the columns through
		// createDefaultColumnsFromModel when auto-creation is on, and repaints.
		super.tableChanged(e);

		// Recalculate row heights when the whole model changed and the
		// heights are not cached yet
		TableModel model = this.getModel();

		if (model instanceof QuotesTableBaseModel) {
			QuotesTableBaseModel quotesModel = (QuotesTableBaseModel) model;

			if (quotesModel.hasVariableRowHeights() && model.getRowCount() > 0) {	
				// The per-row value kept by getRowHeight/setRowHeight holds the row height
				// measured by resizeRowsToContent. Zero or less means not yet measured. Heights
				// are remeasured only for a whole-table update when the first or last row lacks a
				// value.
				if ((quotesModel.getRowHeight(0)<=0 ||
					quotesModel.getRowHeight(model.getRowCount()-1)<=0) &&		// One of border elements do not have a height cached yet.		
					(e.getColumn() == TableModelEvent.ALL_COLUMNS) &&
					(e.getFirstRow() <= 0) &&
					(e.getLastRow()>=model.getRowCount()-1)) {	// All rows have been changed
					// fireTableDataChanged sends rows 0 to Integer.MAX_VALUE on all columns and
					// qualifies. A structure change has first and last row -1, so it never
					// qualifies while the model has rows, and a single-cell update does not
					// either.
					resizeRowsToContent();	
				}
			}
		}
	}

	/**
	 * We want to bypass resizeAndRepaint calls when calculating new cell values
	 */
	protected void resizeAndRepaint() {
		// Suppressed only while resizeRowsToContent is measuring rows.
		if (resizeEnabled)
			super.resizeAndRepaint();
	}

	/**
	 * Performs row resizing to fit the contents of cells within the specified
	 * table row. This method uses JTable.getPreferredSize to determine how much
	 * space the renderer component wants and adjusts headroom accordingly.
	 * Counting occours for all columns within a given row.
	 */
	private void resizeRowsToContent() {
		// Only perform on table views that are based on updatable models
		TableModel model = this.getModel();

		if (!(model instanceof QuotesTableBaseModel))
			return;

		if (model instanceof QuotesTableBaseModel) {
			QuotesTableBaseModel quotesModel = (QuotesTableBaseModel) model;

			if (!quotesModel.hasVariableRowHeights())
				return;

			int nColumns = getColumnModel().getColumnCount();
			if (nColumns <= 0)
				return;

			int nRows = quotesModel.getRowCount();
			if (nRows <= 0)	// Nothing to resize in an empty model
				return;

			// Turns off resizeAndRepaint, so each setRowHeight below does not trigger its own
			// relayout. It is switched back on after the loop.
			resizeEnabled = false;

			// A row's height is the tallest preferred height among its shown cells, measured with
			// the same renderer getCellRenderer gives for painting.
			for (int j = 0; j < nRows; j++) {
				int h = 0;
				// Integer.MAX_VALUE marks the row as being measured, so it is not mistaken for a
				// cached or missing height while the loop runs.
				quotesModel.setRowHeight(j, Integer.MAX_VALUE); // Invalidate row height so edits won't interfere with it

				for (int i = 0; i < nColumns; i++) {
					TableColumn col = getColumnModel().getColumn(i);
					TableCellRenderer tcr = getCellRenderer(j, i);

					// Values are read from the model by each column's model index, so hidden model
					// columns do not count.
					Object value = quotesModel.getValueAt(j, col.getModelIndex());

					// Prepare dummy component to perform getPreferredSize()
					Component comp = tcr.getTableCellRendererComponent(this, value, false, false, j, i);
					int ch = comp.getPreferredSize().height;

					if (ch > h)
						h = ch;
				}

				// Update row height according to discovered maximum
				if (h > 0) {
					quotesModel.setRowHeight( j, h);
					// Stored in the model, where tableChanged and selectByTypedPrefix look for
					// unmeasured rows, and in the JTable, which paints with it.
					setRowHeight(j, h);
				} else {
					// A zero height is stored, so the row counts as unmeasured and the next full
					// update measures it again.
					quotesModel.setRowHeight(j, 0);
				}
			}
		}
		// The early returns above leave before the flag was turned off, so it only needs restoring
		// here.
		resizeEnabled = true;
	}

	/*------------------------------------------------------------------*\
	 * 	Methods for table auto sizing
	\*------------------------------------------------------------------*/

	/**
	 * Resize table columns to fit their content.
	 */
	public void autoSizeColumns() {
		AbstractTableModel model = (AbstractTableModel) getModel();
		TableColumn col;
		TableCellRenderer tcr;
		int c, r, prefWidth;

		if (model == null)
			return;

		Component comp;

		TableColumnModel colMod = getColumnModel();
		Object value = null;
		TableCellRenderer renderer = null;
		int width = 0;
		int valWidth = 0;
		JTableHeader header = getTableHeader();
		// The header's default renderer measures headers of columns that have no renderer of their
		// own.
		if (header != null)
			renderer = header.getDefaultRenderer();

		for (c = 0; c < colMod.getColumnCount(); c++) {
			col = colMod.getColumn(c);

			tcr = col.getHeaderRenderer();
			if (tcr != null) {
				comp = tcr.getTableCellRendererComponent(this, col
						.getHeaderValue(), false, false, 0, 0);
				width = comp.getPreferredSize().width + 2;
			} else if (renderer != null) {
				comp = renderer.getTableCellRendererComponent(this, col
						.getHeaderValue(), false, false, 0, 0);
				width = comp.getPreferredSize().width + 2;
			}

			// The width is the larger of header width plus 2 and widest cell plus 2. Example:
			// header 60, widest cell 73 gives 75.
			prefWidth = 0;
			for (r = 0; r < model.getRowCount(); r++) {
				// Cells are measured through getCellRenderer, so the KS and default column
				// redirections affect the width.
				tcr = getCellRenderer(r, c);

				value = model.getValueAt(r, col.getModelIndex());
				comp = tcr.getTableCellRendererComponent(this, value, false,
						false, r, c);
				valWidth = comp.getPreferredSize().width;
				prefWidth = Math.max(prefWidth, valWidth);
			}
			// Use the larger of header with or column width
			col.setPreferredWidth(Math.max(width, prefWidth + 2));
		}
	}

	/**
	 * Like autoSizeColumns(), but measures at most the first 100 rows.
	 */
	public void autoSizeColumnsSampled() {
		// Unlike autoSizeColumns, this casts to QuotesTableBaseModel, so any other model throws
		// ClassCastException here.
		QuotesTableBaseModel model = (QuotesTableBaseModel) getModel();
		TableColumn col;
		TableCellRenderer tcr;
		int c, r, prefWidth;

		if (model == null)
			return;

		Component comp;

		TableColumnModel colMod = getColumnModel();
		Object value = null;
		TableCellRenderer renderer = null;
		int width = 0;
		int valWidth = 0;
		JTableHeader header = getTableHeader();
		if (header != null)
			renderer = header.getDefaultRenderer();

		for (c = 0; c < colMod.getColumnCount(); c++) {
			col = colMod.getColumn(c);

			tcr = col.getHeaderRenderer();
			if (tcr != null) {
				comp = tcr.getTableCellRendererComponent(this, col
						.getHeaderValue(), false, false, 0, 0);
				width = comp.getPreferredSize().width + 2;
			} else if (renderer != null) {
				comp = renderer.getTableCellRendererComponent(this, col
						.getHeaderValue(), false, false, 0, 0);
				width = comp.getPreferredSize().width + 2;
			}

			prefWidth = 0;
			// Only the first 100 rows are measured, so wider values further down may be clipped.
			for (r = 0; r < model.getRowCount() && r < 100; r++) {
				tcr = getCellRenderer(r, c);

				value = model.getValueAt(r, col.getModelIndex());
				comp = tcr.getTableCellRendererComponent(this, value, false,
						false, r, c);
				valWidth = comp.getPreferredSize().width;
				prefWidth = Math.max(prefWidth, valWidth);
			}
			// Use the larger of header with or column width
			col.setPreferredWidth(Math.max(width, prefWidth + 2));
		}
	}

	/**
	 * Resets column widths to some default values.
	 */
	public void setDefaultColumnWidths() {
		TableColumnModel colMod = getColumnModel();
		for (int i = 0; i < colMod.getColumnCount(); i++) {
			// Only preferred widths change. Under an auto-resize mode, JTable can still stretch
			// the actual widths to fill the viewport.
			colMod.getColumn(i).setPreferredWidth(125);
		}
	}

	/**
	 * Restores column widths from an array of values
	 */
	public void restoreColumnWidths(int[] widths) {
		// While visible, widths are applied later on the event thread, after pending layout.
		// Otherwise they are applied at once.
		if (this.isVisible())
			SwingUtilities.invokeLater(new SelectionRestoreTask(this, widths));
		else
			applyColumnWidths(widths);
	}

	/**
	 * Applies pre-calculated column widths
	 */
	final void applyColumnWidths(int[] widths) {
		TableColumnModel colMod = getColumnModel();
		// The array must match the current column count or it is ignored. Entries of zero or less
		// keep the existing width. Example: {80,0,120} changes the first and third columns only.
		if (widths == null || widths.length != colMod.getColumnCount())
			return;

		for (int i = 0; i < colMod.getColumnCount(); i++) {
			TableColumn col = colMod.getColumn(i);
			if (widths[i] > 0)
				col.setPreferredWidth(widths[i]);
		}
	}

	/**
	 * Returns visible columns
	 */
	public int[] getVisibleColumns() {
		if (visibleColumns == null)
			return null;

		// A copy is returned, so callers cannot alter the table's column order.
		return visibleColumns.clone();
	}

	public void logColumnsWrapper(String origin) {
		
		// The origin and each index are logged as separate lines. Nothing follows the origin when
		// the selection is null or empty.
		logger.info(origin + ": ");
		if (visibleColumns != null && visibleColumns.length > 0) {
			for (int i = 0; i < visibleColumns.length; i++) {
				logger.info(visibleColumns[i] + ", ");
			}
		}
	}

	/**
	 * Returns column widths (actual)
	 */
	public int[] getColumnWidths() {
		TableColumnModel colMod = getColumnModel();
		int[] widths = new int[colMod.getColumnCount()];

		for (int i = 0; i < colMod.getColumnCount(); i++) {
			TableColumn col = colMod.getColumn(i);
			// getWidth is the current laid-out width, which can differ from the preferred width
			// returned by getPreferredColumnWidths.
			widths[i] = col.getWidth();
		}
		return widths;
	}

	/**
	 * Returns preferred column widths
	 */
	public int[] getPreferredColumnWidths() {
		TableColumnModel colMod = getColumnModel();
		int[] widths = new int[colMod.getColumnCount()];

		for (int i = 0; i < colMod.getColumnCount(); i++) {
			TableColumn col = colMod.getColumn(i);
			widths[i] = col.getPreferredWidth();
		}
		return widths;
	}

	public int computeTotalWidth() {
		// Measures the same way as autoSizeColumns, but adds up the widths instead of applying
		// them.
		QuotesTableBaseModel model = (QuotesTableBaseModel) getModel();
		TableColumn col;
		TableHeaderRenderer htcr;
		TableCellRenderer tcr;
		int c, r, prefWidth;
		int valWidth = 0;
		if (model == null)
			return 0;
		int summa = 0;
		TableColumnModel colMod = getColumnModel();
		Object value = null;
		Component comp;
		TableCellRenderer renderer = null;
		int width = 0;
		JTableHeader header = getTableHeader();
		if (header != null)
			renderer = header.getDefaultRenderer();
		for (c = 0; c < colMod.getColumnCount(); c++) {
			col = colMod.getColumn(c);
			htcr = null;
			if (header != null)
				htcr = (TableHeaderRenderer) col.getHeaderRenderer();
			if (htcr != null) {
				comp = htcr.getTableCellRendererComponent(this, col
						.getHeaderValue(), false, false, 0, 0);
				width = comp.getPreferredSize().width + 2;
			} else if (renderer != null) {
				// Unlike the other branch, this passes no table and adds no 2-pixel margin.
				comp = renderer.getTableCellRendererComponent(null, col
						.getHeaderValue(), false, false, 0, 0);
				width = comp.getPreferredSize().width;
			}
			prefWidth = 0;
			for (r = 0; r < model.getRowCount(); r++) {
				tcr = getCellRenderer(r, c);
				value = model.getValueAt(r, col.getModelIndex());
				comp = tcr.getTableCellRendererComponent(this, value, false,
						false, r, c);
				valWidth = comp.getPreferredSize().width;
				prefWidth = Math.max(prefWidth, valWidth);
			}
			// Use the larger of header with or column width
			summa += Math.max(width, prefWidth + 2);
		}
		return summa;
	}

	/**
	 * Sumuje wysokości wszystkich wierszy.
	 */
	private int sumRowHeights() {
		int height = 0;

		for (int i = 0; i < this.getRowCount(); i++)
			height += this.getRowHeight(i);

		return height;
	}

	/**
	 * Szacuje wysokość wierszy; przy stałej wysokości mnoży wysokość
	 * pierwszego wiersza przez liczbę wierszy.
	 */
	private int estimateRowsHeight() {
		// Models with fixed row heights use the first row's height times the row count. Example:
		// 20 px and 50 rows give 1000.
		if (!((QuotesTableBaseModel) this.getModel()).hasVariableRowHeights()
				&& this.getRowCount() > 0) {
			return this.getRowHeight(0) * this.getRowCount();
		} else {
			int totalHeight = 0;
			for (int j = 0; j < this.getRowCount(); j++) {
				totalHeight += this.getRowHeight(j);
			}
			return totalHeight;
		}
	}

	/**
	 * Returns height of the table
	 */
	public int getTotalHeight() {
		JTableHeader header = this.getTableHeader();

		// Three pixels are added on top of header and rows. Example: header 20 and two rows of 19
		// give 61.
		if (header != null)
			return header.getHeight() + sumRowHeights() + 3;
		else
			return sumRowHeights() + 3;
	}

	public int[] navigateWithKey(KeyEvent e, boolean conditional, int[] rows,
			int selected) {
		// Plain alias of getArrowKeyRows.
		return getArrowKeyRows(e, conditional, rows, selected);
	}

	/**
	 * Returns quick estimate of table height
	 */
	public int getTotalHeightEstimate() {
		JTableHeader header = this.getTableHeader();

		// Same sum as getTotalHeight, but uses estimateRowsHeight, which skips the per-row loop
		// when heights are fixed.
		if (header != null)
			return header.getHeight() + estimateRowsHeight() + 3;
		else
			return estimateRowsHeight() + 3;
	}

	/*------------------------------------------------------------------*\
	 * 	Listeners implementation
	\*------------------------------------------------------------------*/	

	protected void showPopupMenu(MouseEvent e) {
		if (popupMenu != null) {
			// rowAtPoint gives -1 below the last row, and prepare receives it unchanged.
			int row = this.rowAtPoint(e.getPoint());
			ColumnConfigTable table = this;

			if (table instanceof ColumnConfigTable) {
				TableModel model = table.getModel();
				// prepare runs before isApplicable, so the popup decides applicability for this
				// table and row.
				popupMenu.prepare(table, row);

				if (popupMenu.isApplicable()) {				
					// Session time tables never show the menu; a beep signals that, as it does for
					// a menu that is not applicable.
					if (!(model instanceof TableModelSessionTime))
						popupMenu.show(e.getComponent(), e.getX(), e.getY());
					else
						Toolkit.getDefaultToolkit().beep();
				} else
					Toolkit.getDefaultToolkit().beep();
			}
		}
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
		// The rectangle is taken before the indices are cleared, so the old hover cell is redrawn
		// without its hint.
		if (hoverRow != -1 || hoverColumn != -1) {
			Rectangle popupRect = this.getCellRect(hoverRow, hoverColumn, true);
			hoverColumn = -1;
			hoverRow = -1;
			prevColumn = -1;
			prevRow = -1;
			repaint(popupRect.x, popupRect.y, popupRect.width, popupRect.height);
		}
		setCursor(defaultCursor);
	}

	public void mousePressed(final MouseEvent e) {
		// The popup trigger comes with the press on X11 and with the release on Windows. The press
		// first activates an inactive internal window, which would close a menu shown at once.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				mouseReleased(e);
			}
		});
	}

	public void mouseReleased(MouseEvent e) {
		// Reached both from the release itself and from the deferred call in mousePressed. On a
		// given platform, isPopupTrigger is true for only one of them.
		if (e.isPopupTrigger()) {

			int rowsel = rowAtPoint(e.getPoint());

			// A right-click inside an existing selection keeps it; elsewhere only the clicked row
			// is selected.
			if (rowsel >= 0 && rowsel < getRowCount())
				if (!isRowSelected(rowsel)) {
					setRowSelectionInterval(rowsel, rowsel);
				}

			this.showPopupMenu(e);
		}
	}

	public void mouseDragged(MouseEvent e) {
	}

	public boolean isRowSelected(int n) {
		// Scans getSelectedRows, so the cost grows with the number of selected rows.
		int[] selRows = getSelectedRows();
		for (int i = 0; i < selRows.length; i++) {
			if (n == selRows[i])
				return true;
		}
		return false;
	}	
	
	/**
	 * Czy obsługa podpowiedzi w sytuacji "na skróty" jest włączona?
	 * 
	 */
	protected boolean isHoverEnabled(MouseEvent e) {
		// With "QuickOrderRequiresCtrlKey" (default true), hints appear only while Ctrl is held.
		if (this.ctrlKeyRequired && !e.isControlDown())
			return false;
		else
			return WindowManager.getInstance().hasQuickOrderListeners();
	}

	/**
	 * Realizacja efektu znanego ze stron WWW. Jeżeli użytkownik najedzie
	 * kursorem na wybraną komórkę, którą "da się ruszyć", wtedy renderer
	 * narysuje stosowną podpowiedź.
	 */
	public void mouseMoved(MouseEvent e) {
		if (!isHoverEnabled(e))
			return;

		Point p = e.getPoint();
		int column = this.columnAtPoint(p);

		// The cast comes before any other check, so hover hints require a QuotesTableBaseModel.
		QuotesTableBaseModel model = (QuotesTableBaseModel) this.getModel();

		// columnAtPoint gives -1 outside all columns. Any previous hover cell is then cleared and
		// repainted.
		if (column < 0 || column >= this.getColumnCount()) {
			if (hoverRow != -1 || hoverColumn != -1) {
				Rectangle popupRect = this.getCellRect(hoverRow, hoverColumn, true);
				hoverColumn = -1;
				hoverRow = -1;
				prevColumn = -1;
				prevRow = -1;
				this.repaint(popupRect.x, popupRect.y, popupRect.width, popupRect.height);
			}
			if (this.getCursor() == handCursor) {
				setCursor(defaultCursor); // Cursor
			}
			return;
		}

		// Get column index as defined inside the model
		TableColumn tableColumn = this.getColumnModel().getColumn(column);
		int columnIndex = tableColumn.getModelIndex();	
		int row = this.rowAtPoint(p);

		// Index of the line inside the cell under the cursor
		int index = -1;		
		
		// The hover line index is found by asking the renderer which line within the cell lies at
		// the cursor's y offset. This requires the renderer to be a QuotesCellRenderer. Without a
		// cached value the index stays -1.
		if (row >= 0 ){
			Rectangle r=this.getCellRect(row,column,true);		
			Point p2 = new Point(p.x-r.x,p.y-r.y);
	    	
	    	// cachedValues is indexed by view row and model column. Rows or columns outside it
	    	// leave the line index at -1.
	    	if (model.cachedValues!=null && row<model.cachedValues.length && columnIndex>=0 && columnIndex<model.cachedValues[row].length) {		    	
				// The renderer is configured with the cached value, so rowAt measures against the
				// lines that are actually painted.
				CellValue v=new CellValue(model.cachedValues[row][columnIndex],null,null,false);
				Component c = this.getCellRenderer(row,column).getTableCellRendererComponent(this,v,false,false,row,column);			
				
				if (p2!=null) {
					// The component is cast to QuotesCellRenderer, and rowAt maps the y offset
					// within the cell to a line index.
					index=((QuotesCellRenderer)c).rowAt(p2.y,this.getGraphics());
				}
	    	}
		}

		// The model decides whether the line under the cursor offers a hint. Only a change of row,
		// column or line repaints, and both the previous and the new cell are redrawn.
		if (model.isCellChanged(columnIndex, index)) {
			if (row != hoverRow || column != hoverColumn
					|| index != hoverCellIndex) {
				prevRow = hoverRow;
				prevColumn = hoverColumn;
				hoverRow = row;
				hoverColumn = column;
				hoverCellIndex = index;

				// Repaint the previous and the new hovered cell
				Rectangle popupRect = this.getCellRect(prevRow, prevColumn, true);
				this.repaint(popupRect.x, popupRect.y, popupRect.width, popupRect.height);
				popupRect = this.getCellRect(hoverRow, hoverColumn, true);
				this.repaint(popupRect.x, popupRect.y, popupRect.width, popupRect.height);
			}

			// The hand cursor stays for as long as the pointer is over a line that offers a hint.
			if (this.getCursor() != handCursor) {
				setCursor(handCursor); // Cursor
			}
		} else {
			if (hoverRow != -1 || hoverColumn != -1) {
				Rectangle popupRect = this.getCellRect(hoverRow, hoverColumn, true);
				hoverColumn = -1;
				hoverRow = -1;
				prevColumn = -1;
				prevRow = -1;
				this.repaint(popupRect.x, popupRect.y, popupRect.width, popupRect.height);
			}
			if (this.getCursor() == handCursor) {
				setCursor(defaultCursor); // Cursor
			}
		}
	}

	/**
	 * Returns flag telling whether table has auto row height enabled.
	 */
	public boolean isAutoRowHeight() {
		if (this.getModel() instanceof QuotesTableBaseModel)
			return ((QuotesTableBaseModel) this.getModel()).hasVariableRowHeights();
		else
			return false;
	}

	/**
	 * Returns maximum number of lines per row.
	 */
	public int getLinesPerRow() {
		// The model's default level is used as the line count. Other models have one line.
		if (this.getModel() instanceof QuotesTableBaseModel)
			return ((QuotesTableBaseModel) this.getModel()).getDefaultLevel();
		else
			return 1;
	}

	/**
	 * Returns the map of line counts by row key.
	 */
	public Map getLineCountMap() {
		if (this.getModel() instanceof QuotesTableBaseModel)
			return ((QuotesTableBaseModel) this.getModel()).getLineCountMap();
		else
			return null;
	}

	public void setRowHeightAndNotify(int rowHeight) {
		TableModel model = this.getModel();

		// JTable.setRowHeight(int) sets one height for all rows and drops per-row heights,
		// including those set by resizeRowsToContent. The model refresh follows.
		this.setRowHeight(rowHeight);

		if (model != null && model instanceof QuotesTableBaseModel) {
			((QuotesTableBaseModel) model).refresh();
		}
	}

	/**
	 * Ustawia domyślną wysokość wiersza tabeli.
	 */
	public void setDefaultRowHeight() {
		this.setRowHeightAndNotify(8);
	}

	/**
	 * Ustala wysokość wiersza wzgledem podanej czcionki.
	 */
	public void setRowHeightFromFont(Font f) {
		setRowHeightFromFontSize(f.getSize());
	}

	/**
	 * Ustala wysokość wiersza wzgledem podanego rozmiaru czcionki
	 */
	public void setRowHeightFromFontSize(int fontSize) {
		// Row height is the font size plus 7. Example: 12 gives 19. The model is refreshed after
		// every height change.
		this.setRowHeightAndNotify(fontSize + 7);
	}

	/**
	 * Czy tabela jest konfigurowalna (obslugiwana przez menu z checkboxami)?
	 */
	protected boolean isColumnConfigurable(AbstractTableModel model) {
		// The listed detail, transaction, alert and order sheet models are excluded. Any other
		// model, including null, counts as configurable.
		if (model instanceof TableModelSessionTime)
			return false;

		if (model instanceof TableModelTransactions)
			return false;

		if (model instanceof TableModelDetailsInfo)
			return false;

		if (model instanceof TableModelDetails2Info)
			return false;

		if (model instanceof TableModelDetailsOferty)
			return false;

		if (model instanceof TableModelDetails2Oferty)
			return false;

		if (model instanceof TableModelDetailsTransakcje)
			return false;

		if (model instanceof TableModelRecentTransactions)
			return false;

		if (model instanceof TableModelAlerts)
			return false;

		if (model instanceof TableModelArkuszZlecenSprzedazy)
			return false;

		if (model instanceof TableModelArkuszZlecenKupna)
			return false;

		return true;
	}

	/* 
	 * Implemented in subclasses
	 */
	public void onKeyPressed(KeyEvent k) {
	};

	/**
	 * Wyszukiwanie wiersza rozpoczynającego się od wpisanych znaków (po 1,5
	 * sekundy bez wciśnięcia klawisza wpisany prefiks jest zerowany).
	 * 
	 * @param k
	 *            zdarzenie klawiszowe
	 */
	public void selectByTypedPrefix(KeyEvent k) {
		// The prefix is cleared when more than 1500 ms passed since the last key. Example: typing
		// "P" then "K" within 1.5 s searches for "PK". lastKeyTime starts at 0, so the first key
		// always starts a new prefix.
		if (System.currentTimeMillis() - 1500 > lastKeyTime)
			typedPrefix = "";

		lastKeyTime = System.currentTimeMillis();

		// Every key, not only letters and digits, is appended to the prefix.
		typedPrefix += Character.toUpperCase(k.getKeyChar());

		// For models other than QuotesTableBaseModel the index stays 0, so the first row is
		// selected.
		int index = 0;

		if (this.getModel() instanceof QuotesTableBaseModel) {
			QuotesTableBaseModel model = (QuotesTableBaseModel) this.getModel();

			// The result is used as a row index, and a negative value leaves the selection
			// unchanged.
			index = model.indexOfColumn(typedPrefix);
		}

		if (index >= 0) {
			if (this.getModel() instanceof QuotesTableBaseModel && this.getRowCount() > 0) {
				// force row height calculation
				QuotesTableBaseModel model = (QuotesTableBaseModel) this
						.getModel();
				// Reloads when the first or last row has no measured height yet, so heights are in
				// place before the selection moves.
				if (model.hasVariableRowHeights()
						&& ((model
						.getRowHeight(0) <= 0 || model.getRowHeight(
						model.getRowCount() - 1) <= 0))) {
					model.reload();
				}
			}

			this.setRowSelectionInterval(index, index);
		}
	}

	/**
	 * Prints the table. Just a wrapper with exception trapping on doing this.
	 */
	public void printTable() {
		try {
			// Print exceptions, including cancelled or failed printing, are logged instead of
			// propagated.
			this.getClass().getMethod("print").invoke(this);
		} catch (Exception e) {
			
			logger.error(e);
		}
	}

	/*------------------------------------------------------------------*\
	 * 	Key handling support methods
	\*------------------------------------------------------------------*/	

	protected void onColumnAction(int index, String parameterType) {
	};

	protected void onDeleteColumns(int[] indexes) {
	};

	public int[] getArrowKeyRows(KeyEvent e, boolean conditional, int[] rows,
			int currentRow) {
		// Null or empty rows yield null before any key is examined.
		if (rows == null || rows.length <= 0)
			return null;

		// getSelectedRow gives the first selected row, or -1 when nothing is selected.
		if (currentRow < 0)
			// Get current focus row
			currentRow = this.getSelectedRow();

		if (conditional && e.getKeyCode() == KeyEvent.VK_UP) {
			// Only conditional Up and Down are handled, passing -1 and 2 to computeRows. Other
			// keys return null.
			return findNextRow(rows, -1, true, currentRow);
		} else if (conditional && e.getKeyCode() == KeyEvent.VK_DOWN) {
			return findNextRow(rows, 2, true, currentRow);
		}
		return null;
	}

	public int[] handleInsertDelete(KeyEvent e, boolean conditional,
			int[] visibleRows, String QASymbole) {
		// Insert, keypad plus and Shift+equals add; Delete, minus and keypad minus delete. The
		// selected view row is converted to a count of data rows before it.
		if (e.getKeyCode() == KeyEvent.VK_INSERT || e.getKeyCode() == KeyEvent.VK_ADD
				|| (e.isShiftDown() && e.getKeyCode() == KeyEvent.VK_EQUALS)
		) {
			int firstSelectedRow = this.getSelectedRow();
			int  firstRow = ((QuotesTableModel)this.getModel()).countDataRowsBefore(firstSelectedRow);

			if (firstSelectedRow < 0) {
				int defaultRow = 0;
			}

			// QASymbole is passed through unchanged as the parameter type of onColumnAction, which
			// subclasses implement.
			onColumnAction(firstRow, QASymbole);
		} else if (e.getKeyCode() == KeyEvent.VK_DELETE
				|| e.getKeyCode() == KeyEvent.VK_MINUS
				|| e.getKeyCode() == KeyEvent.VK_SUBTRACT) {
			// The visible rows are handed over as given; this class does nothing else with them.
			onDeleteColumns(visibleRows);
		}

		// Always returns null.
		return null;
	}

	public boolean isDeleteKey(KeyEvent e) {
		boolean b = false;
		switch (e.getKeyCode()) {
		// The same key set as the delete branch of handleInsertDelete.
		case KeyEvent.VK_DELETE:
		case KeyEvent.VK_MINUS:
		case KeyEvent.VK_SUBTRACT:
			b = true;
		}
		return b;
	}

	/**
	 * Displays context menu
	 */
	public void showContextMenu(ColumnRef[] columns, TableUpdateListener handler, MouseEvent e) {
		// A new SortPopupMenu is built on every call and shown at the event position.
		SortPopupMenu menu = new SortPopupMenu(this, columns, handler);
		menu.show(e.getComponent(), e.getX(), e.getY());
	}

	public void setPendingIndex(int j) {
		pendingIndex = j;
	}

	public TableKind getTableType() {
		return tableType;
	}

	/**
	 * Restore current selection
	 */
	public void restoreSelection() {
		// The selection is taken before the reload and restored as one interval from the first to
		// the last selected row. Example: {2,5} becomes rows 2 to 5.
		int[] selected = getSelectedRows();

		// Only a QuotesTableModel is reloaded, though the cast accepts any QuotesTableBaseModel.
		if (this.getModel() instanceof QuotesTableModel) {
			((QuotesTableBaseModel) this.getModel()).reload();
		}

		if (selected != null && selected.length > 0) {
			int index1 = selected[0];
			int index2 = selected[selected.length - 1];
			// The indices are view rows taken before the reload, so after rows move they can point
			// at different rows.
			this.getSelectionModel().setSelectionInterval(index1, index2);
		}
	}

	/**
	 * Support for restoring visible rows
	 */
	public int[] findNextRow(int[] rows, int descendant, boolean conditional,
			int currentRow) {
		if (currentRow < 0)
			// Get current focus row
			currentRow = this.getSelectedRow();

		// The model computes the rows; this method only fills in the current row.
		return ((QuotesTableBaseModel) this.getModel()).computeRows(rows, descendant, conditional,
				currentRow);
	}

	public void setCellRenderer2(QuotesCellRenderer qcr) {
		this.cellRenderer = qcr;
	}

	public TableHeaderRenderer getHeaderRenderer() {
		return headerRenderer;
	}

	/**
	 * A point 25 pixels right of the cursor is returned after a horizontal move of at least 25, a
	 * vertical move of more than 30, on the first call, or when x is unchanged. Otherwise null
	 * leaves placement to Swing.
	 */
	@SuppressWarnings("unused")
	public Point getToolTipLocation(MouseEvent event) {
		boolean diff = false;
		Point p = null;
		if (lastMousePoint == null) {

			lastMousePoint = new Point(event.getX(), event.getY());
			diff = true;
		}

		if (Math.abs((int) (lastMousePoint.getX() - event.getX())) >= 25) {
			diff = true;
		}
		if (Math.abs((int) (lastMousePoint.getY() - event.getY())) > 30) {
			diff = true;
		}

		if (event.getX() == lastMousePoint.getX()) {
			diff = true;
		}
		if (diff == true) {
			p = new Point(event.getX() + 25, event.getY());
		}

		// Updated on every call, so the thresholds compare consecutive tooltip requests, not the
		// place where the tooltip first appeared.
		lastMousePoint = new Point(event.getX(), event.getY());
		return p;
	}

	public int[] getColumnSelection() {
		// Null when the constructor built no column menu.
		if (columnSelector != null)
			return columnSelector.getHiddenColumnIndices();
		else
			return null;
	}

	public void setColumnSelection(int[] selection) {
		// Does nothing when the constructor built no column menu.
		if (columnSelector != null)
			columnSelector.hideColumns(selection);
	}

	public int getPreferredTotalWidth() {
		int cnt = this.getColumnModel().getColumnCount();
		int len = 0;

		// Adds up preferred widths only, unlike computeTotalWidth, which measures content.
		for (int i = 0; i < cnt; i++)
			len += this.getColumnModel().getColumn(i).getPreferredWidth();

		return len;
	}

	public void setApplet(Applet applet) {
		this.applet = applet;
	}

	public Applet getApplet() {
		return applet;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public ColumnMenuManager getColumnSelector() {
		return columnSelector;
	}
	/**
	 * Zwraca kolumnę o podanym identyfikatorze.
	 * 
	 * @return znaleziona kolumna albo null
	 */
	public TableColumn findColumn(Object name) {
		TableColumn result = null;
		Enumeration menuItems = this.getColumnModel().getColumns();

		while (menuItems.hasMoreElements()) {
			TableColumn tc = (TableColumn) menuItems.nextElement();
			if (tc.getIdentifier() == null)
				continue;

			// The identifier's trimmed text is compared, and the first match wins. name must not
			// be null.
			if (name.equals(((tc.getIdentifier())).toString().trim())) {
				result = tc;
				break;
			}
		}

		return result;
	}

	/**
	 * Zwraca kolumnę KS (szukaną po nazwie polskiej, potem angielskiej).
	 */
	public TableColumn findKsColumn() {
		TableColumn result = null;

		// The KS column is looked up by its Polish name first, then by its English one.
		final String ksname= I18n.getMessage("PredefinedTablesEnum.KS_column",I18n.polishLocale);
		final String ksnameen= I18n.getMessage("PredefinedTablesEnum.KS_column",Locale.ENGLISH);
		// Both names come from the same message key, read in the Polish and then the English
		// locale.
		result=findColumn(ksname);

		if(result!=null) return result;
				else
		return findColumn(ksnameen);
	}

}
