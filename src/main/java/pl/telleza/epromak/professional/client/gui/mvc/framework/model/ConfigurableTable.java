/*
 * A Swing table that shows a BaseTableModel, repaints whenever the in-memory database reports
 * changes, and keeps its column layout in a per-table Properties object. The constructor registers
 * the table as a database listener, and only unregisterFromManager removes it. Installing a
 * BaseTableModel through setModel wires the renderers and sizes the columns. It then reads saved
 * widths and column order and builds the column menu manager. Last, it rebuilds the view columns
 * in the saved order. After that, columnMoved keeps columnOrder current, and getColumnOrder and
 * getCurrentWidths expose the layout for saving. settings, autoLayout and staticLayout must be set
 * before setModel, which the constructors ensure.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.model;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import pl.telleza.epromak.professional.client.context.Edition;
import pl.telleza.epromak.professional.client.gui.PredefinedTable;
import pl.telleza.epromak.professional.client.gui.RowColorCellRenderer;
import pl.telleza.epromak.professional.client.gui.TableHeaderRenderer;
import pl.telleza.epromak.professional.client.gui.RowCounter;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.client.gui.components.columnmenu.ColumnMenuManager;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.InstrumentPopupMenu;
import pl.telleza.epromak.professional.client.gui.mvc.framework.combo.ViewHelper;
import pl.telleza.epromak.professional.client.gui.mvc.framework.renderer.AgeHighlightRenderer;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.memdb.ChangeEvent2;
import pl.telleza.epromak.professional.common.memdb.Listener;
import pl.telleza.epromak.professional.util.Logf;

public class ConfigurableTable extends JTable implements MouseListener, Listener
{
	/**
	 * Renderer returned by getCellRenderer for every cell whose column does not use a
	 * RowColorCellRenderer.
	 */
	private AgeHighlightRenderer defaultRenderer = new AgeHighlightRenderer();
	private BaseTableModel tableModel;
	/**
	 * Seeded from the model's last access and timeout in setModel; onItems compares the time since
	 * the last repaint against twice the interval.
	 */
	private long lastRepaintTime;
	private long repaintInterval;

	private TableModelCallback popupMenu;
	/**
	 * Previous mouse position seen by getToolTipLocation; it decides whether the tooltip jumps to
	 * the new spot.
	 */
	private Point lastMousePoint;
	private TableHeaderRenderer headerRenderer;
	private RowCounter columnRenderer;
	private String tableName;

	/**
	 * When false, initColumnFilter creates no ColumnMenuManager, so columnFilter stays null.
	 */
	protected boolean filterEnabled = true;
	private ColumnMenuManager columnFilter;

	private static Logf logger = new Logf(ConfigurableTable.class);

	private boolean useSuperRenderer = false;
	/**
	 * Per-table store of column order, widths, invisible columns and the auto-width flag; null
	 * skips all of them.
	 */
	private Properties settings;
	protected Set pendingKeys = new HashSet();
	/**
	 * Maps a header value to the width it had when hideColumn ran; a key being present marks that
	 * column as hidden.
	 */
	private final HashMap hiddenWidths = new HashMap();
	/**
	 * When false, setModel skips the column menu manager, saved order, saved widths and the move
	 * listener.
	 */
	boolean autoLayout = true;
	private boolean autoTableWidth;

	/**
	 * Model indices in view order, e.g. {2,0,1} shows model column 2 first; loaded from settings
	 * and replaced on each column move.
	 */
	protected int[] columnOrder = null;
	/**
	 * Selects the STATIC_* setting keys instead of the DYNAMIC_* ones for order and widths.
	 */
	private boolean staticLayout = false;
	private int[] configuredWidths = null;

	public ConfigurableTable(String table)
	{
		this(table, null);
	}

	public ConfigurableTable(String table, TableModelCallback popupMenu)
	{
		super();
		// The database holds this table as a listener until unregisterFromManager is called.
		WindowManager.getInstance().getMemDb().addListener(this);
		setGridColor(Color.white);
		addMouseListener(this);
		this.popupMenu = popupMenu;
		tableName = table;
	}

	public ConfigurableTable(String table, TableModelCallback popupMenu, Properties settings,
			boolean autoLayout)
	{
		this(table, popupMenu);
		this.settings = settings;
		this.autoLayout = autoLayout;
		// A missing key leaves autoTableWidth false, and any value other than "true" also yields
		// false, so such tables get AUTO_RESIZE_OFF.
		if (settings != null && settings.getProperty(SettingKey.AUTO_TABLE_WIDTH.getKey()) != null)
		{
			autoTableWidth = Boolean.valueOf(settings.getProperty(SettingKey.AUTO_TABLE_WIDTH.getKey()));
		}
		applyAutoResize(autoTableWidth);
	}

	public ConfigurableTable(String table, TableModelCallback popupMenu, Properties settings,
			boolean autoLayout, boolean isStaticLayout)
	{
		// This constructor does not call applyAutoResize, so the table keeps JTable's default
		// auto-resize mode.
		this(table, popupMenu);
		this.settings = settings;
		this.autoLayout = autoLayout;
		staticLayout = isStaticLayout;
	}

	public boolean isCellEditable(int row, int column)
	{

		// Only columns with a RowColorCellRenderer are editable; a column with no renderer of its
		// own returns null here and is not editable.
		TableCellRenderer rend = getColumnModel().getColumn(column).getCellRenderer();

		if (rend instanceof RowColorCellRenderer)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	@Override
	public void onItems(ChangeEvent2[] events)
	{
		// Repaints when less than twice the model timeout has passed since the last repaint.
		// After a longer gap, the window restarts from now and the table is repainted as well.
		if ((System.currentTimeMillis() - lastRepaintTime) < repaintInterval * 2)
		{
			repaint();
			lastRepaintTime = System.currentTimeMillis();
		}
		else
		{
			lastRepaintTime = System.currentTimeMillis();
			repaint();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void setModel(TableModel tableModel)
	{
		// Any other model is ignored, including the default one that JTable's constructor passes
		// in. The table therefore has no model until a BaseTableModel arrives.
		if (tableModel instanceof BaseTableModel)
		{
			super.setModel(tableModel);
			this.tableModel = (BaseTableModel) tableModel;
			lastRepaintTime = this.tableModel.getLastAccess();
			repaintInterval = this.tableModel.getTimeoutMillis();
			if (popupMenu != null)
			{
				popupMenu.bindModel((BaseTableModel) tableModel);
			}
			// The header renderer must exist first, because setColumnRenderer passes the row
			// counter on to it.
			setHeaderRenderer2(new TableHeaderRenderer());
			columnRenderer = new RowCounter();
			setColumnRenderer(columnRenderer);
			// The model's column types fix the widths of its date and time columns.
			fitColumns(((BaseTableModel)tableModel).getSortOrder());
			if (settings != null)
			{
				if (!staticLayout)
				{
					configuredWidths = WindowManager.getInstance().parseIntArrayWithDefault(
							settings.getProperty(SettingKey.DYNAMIC_COLUMUN_SIZES.getKey()));
				}
				else
				{
					configuredWidths = WindowManager.getInstance().parseIntArrayWithDefault(
							settings.getProperty(SettingKey.STATIC_COLUMN_SIZES.getKey()));
				}
			}
			// This block runs only while no column menu manager exists. Once initColumnFilter
			// creates one, later models skip it.
			if (columnFilter == null && autoLayout)
			{

				// Right after setModel the columns are in model order, so a stored model index
				// selects its TableColumn from this snapshot.
				LinkedList<TableColumn> columns = new LinkedList<TableColumn>();
				int ccCount = columnModel.getColumnCount();
				for (int i = 0; i < ccCount; i++)
				{
					columns.add(columnModel.getColumn(i));
				}

				initColumnFilter();

				loadColumnOrder();
				if (!staticLayout)
				{
					TableColumnModel cm = getColumnModel();
					// An order of one entry or fewer is ignored. Otherwise every view column is
					// removed and only the listed model columns are added back, in the listed
					// order.
					if (columnOrder != null && columnOrder.length > 1)
					{
						int count = cm.getColumnCount();
						for (int i = 0; i < count; i++)
						{
							cm.removeColumn(cm.getColumn(0));
						}

						for (int i = 0; i < columnOrder.length; i++)
						{
							addColumn(columns.get(columnOrder[i]));
						}
					}
					// Widths are applied after reordering because applyColumnWidths matches them
					// to view positions.
					if (configuredWidths != null)
					{
						setColumnWidths(configuredWidths);
					}
				}
				// The listener is attached last, so the removals and additions above are not
				// forwarded to it.
				getColumnModel().addColumnModelListener(new ColumnMoveForwarder(this));
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public TableCellRenderer getCellRenderer(int row, int column)
	{
		// Lets subclasses fall back to JTable's per-class renderers.
		if (useSuperRenderer)
		{
			return super.getCellRenderer(row, column);
		}
		try
		{
			TableCellRenderer rend = getColumnModel().getColumn(column).getCellRenderer();
			// All RowColorCellRenderer columns share the renderer of the column identified by
			// PredefinedTable.ksColumn. If no such column exists, getColumn throws, the message is
			// logged, and defaultRenderer is used.
			if (rend instanceof RowColorCellRenderer)
			{
				return getColumn(PredefinedTable.ksColumn).getCellRenderer();
			}
		}
		catch (IllegalArgumentException iae)
		{
			logger.info(iae.getLocalizedMessage());
		}
		return defaultRenderer;
	}

	public void mouseClicked(MouseEvent arg0)
	{
	}

	public void mousePressed(final MouseEvent e)
	{
		// The popup trigger comes with the press on X11 and with the release on Windows. The press
		// first activates an inactive internal window, which would close a menu shown at once.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// The same handler also runs for the real release event.
				mouseReleased(e);
			}
		});
	}

	public void mouseReleased(MouseEvent e)
	{
		if (e.isPopupTrigger())
		{
			int row = rowAtPoint(e.getPoint());
			// Right-clicking an unselected row selects only that row; a row already in the
			// selection keeps the current multi-row selection.
			if (row >= 0 && row < getRowCount())
			{
				if (!isRowSelected(row))
				{
					setRowSelectionInterval(row, row);
				}
			}
			showPopupMenu(e);
		}
		// This runs for every release, popup or not. A row whose key is a String has that key
		// passed to updateFrameTitles.
		BaseTableModel tableModel = getTableModel();
		int row = rowAtPoint(e.getPoint());
		if (row >= 0 && row < getRowCount())
		{
			Object k = tableModel.getRowKeyAt(row);
			if (k instanceof String)
			{
				String symbol = (String) k;
				tableModel.updateFrameTitles(symbol);
			}
		}
	}

	public void mouseEntered(MouseEvent e)
	{
	}

	public void mouseExited(MouseEvent e)
	{
	}

	protected void showPopupMenu(MouseEvent e)
	{
		if (popupMenu != null)
		{
			int row = rowAtPoint(e.getPoint());
			BaseTableModel tableModel = getTableModel();

			// An InstrumentPopupMenu receives the view row index; other menus receive the model's
			// key for that row.
			if ((popupMenu instanceof InstrumentPopupMenu))
				popupMenu.handleEvent(row, this);
			else
			{
				popupMenu.handleEvent(getTableModel().getRowKeyAt(row), this);
			}
			popupMenu.show(e.getComponent(), e.getX(), e.getY());
		}
	}

	public AgeHighlightRenderer getDefaultRenderer()
	{
		return defaultRenderer;
	}

	public void setDefaultRenderer2(AgeHighlightRenderer defaultRenderer)
	{
		this.defaultRenderer = defaultRenderer;
	}

	public Point getToolTipLocation(MouseEvent p)
	{
		// Returns a point 25 px right of the cursor on the first call, after a horizontal move of
		// at least 25 px, after a vertical move of more than 30 px, or when x is unchanged.
		// Otherwise it returns null, which leaves placement to Swing. Example: last (100,50), now
		// (110,60) gives null; now (100,90) gives (125,90).
		boolean update = false;
		if (lastMousePoint == null)
		{
			lastMousePoint = new Point(p.getX(), p.getY());
			update = true;
		}
		if (Math.abs(lastMousePoint.getX() - p.getX()) >= 25)
			update = true;
		if (Math.abs(lastMousePoint.getY() - p.getY()) > 30)
			update = true;
		if (p.getX() == lastMousePoint.getX())
			update = true;
		Point retval;
		if (update)
		{
			retval = new Point(p.getX() + 25, p.getY());
		}
		else
		{
			retval = null;
		}
		lastMousePoint = new Point(p.getX(), p.getY());
		return retval;
	}

	public void autoSizeColumns()
	{
		// Sizes columns by content only, with no fixed type widths.
		fitColumns(null);
	}

	public void fitColumns(ColumnType[] columnTypes)
	{
		TableModel model = getTableModel();
		if (model == null)
			return;
		TableColumnModel columnModel = getColumnModel();
		TableColumn column = null;
		Component comp = null;
		int headerWidth = 0;
		int cellWidth = 0;
		TableCellRenderer headerRenderer = null;

		JTableHeader h = getTableHeader();
		if (h != null)
			headerRenderer = h.getDefaultRenderer();

		// Each column's preferred width is the larger of header width + 2 and widest cell + 2. For
		// example, a header of 60 and a widest cell of 80 give 82. Every row of every column is
		// rendered to measure this.
		for (int columnAt = 0; columnAt < columnModel.getColumnCount(); columnAt++)
		{
			column = columnModel.getColumn(columnAt);

			TableCellRenderer columnHeaderRenderer = column.getHeaderRenderer();
			if (columnHeaderRenderer != null)
			{
				Component comp2 = columnHeaderRenderer.getTableCellRendererComponent(this, column.getHeaderValue(),
						false, false, 0, 0);
				headerWidth = comp2.getPreferredSize().width + 2;

			}
			else if (headerRenderer != null)
			{
				comp = headerRenderer.getTableCellRendererComponent(this, column.getHeaderValue(), false,
						false, 0, 0);
				headerWidth = comp.getPreferredSize().width + 2;
			}
			cellWidth = 0;
			for (int row = 0; row < model.getRowCount(); row++)
			{

				int col = column.getModelIndex();
				// The renderer is looked up by view column, while the value is read by model
				// column.
				TableCellRenderer cellRenderer = getCellRenderer(row, columnAt);
				Component c = cellRenderer.getTableCellRendererComponent(this, model.getValueAt(row, col),
						false, false, row, columnAt);
				cellWidth = Math.max(cellWidth, c.getPreferredSize().width);
			}
			column.setPreferredWidth(Math.max(headerWidth, cellWidth + 2));
			// A non-null type replaces the measured width with the type's width for minimum,
			// preferred and current width. DATA_CZAS gives 130, and the other kinds give 0. The
			// array is indexed by view position and needs an entry for each column.
			if (columnTypes != null)
			{
				if (columnTypes[columnAt] != null)
				{
					int width = columnTypes[columnAt].getWidth();
					column.setMinWidth(width);
					column.setPreferredWidth(width);
					column.setWidth(width);
				}
			}
		}
	}

	public void invokePrint()
	{
		try
		{
			// Calls the public no-argument print method by reflection; any exception it throws is
			// discarded.
			Method m = this.getClass().getMethod("print");
			m.invoke(this);
		}
		catch (Exception e)
		{

		}
	}

	public void setHeaderRenderer2(TableHeaderRenderer headerRenderer)
	{
		this.headerRenderer = headerRenderer;
		// setColumnRenderer depends on this field, so this must be called before it.
		getTableHeader().setDefaultRenderer(headerRenderer);
	}

	public void setupHeaders(int... alignment)
	{
		getTableHeader().setReorderingAllowed(false);
		getTableHeader().setResizingAllowed(false);
		int colCount = this.getColumnCount();
		int headerHeight = 24;
		for (int i = 0; i < colCount; i++)
		{
			// The alignment values are JLabel horizontal alignments given per view column. Only
			// columns present now receive this renderer.
			getColumnModel().getColumn(i).setHeaderRenderer(new HeaderCellRenderer(this, alignment));
		}
		// 24 px rows match the 24 px header cells and the height formula in fitComponentSize and
		// ResizeTask.
		setRowHeight(24);
		setShowGrid(false);
		setIntercellSpacing(new Dimension(0, 0));
	}

	public void fitComponentSize(Component component, double heightAdd)
	{
		// One 24 px line per row plus one for the header, plus 37 px; for example, 5 rows give
		// 181.
		int height = (getRowCount() + 1) * 24 + 37;

		Dimension dim = new Dimension((int) component.getPreferredSize().getWidth(), height);
		if (SwingUtilities.isEventDispatchThread())
		{
			component.setSize(dim);
			if (component instanceof Container)
			{

				ViewHelper.centerOnComponent((Container) component, WindowManager.getInstance()
						.getMainFrame());
			}
		}
		else
		{
			// Off the event thread, ResizeTask does the work instead. It also adds the dialog's
			// bottom inset and heightAdd, and sets the preferred size rather than the size.
			SwingUtilities.invokeLater(new ResizeTask(this, component, heightAdd));
		}

	}

	public RowCounter getColumnRenderer()
	{
		return columnRenderer;
	}

	public void setColumnRenderer(RowCounter columnRenderer)
	{
		this.columnRenderer = columnRenderer;
		// Throws if setHeaderRenderer2 has not run, since headerRenderer would be null.
		headerRenderer.setRowCounter(columnRenderer);
	}

	public String getTableName()
	{
		return tableName;
	}

	public void setTableName(String tableName)
	{
		this.tableName = tableName;
	}

	public BaseTableModel getTableModel()
	{
		// Null until a BaseTableModel has been set.
		return (BaseTableModel) super.getModel();
	}

	public void setUseSuperRenderer(boolean useSuperRenderer)
	{
		this.useSuperRenderer = useSuperRenderer;
	}

	public boolean isCellSelectable(int rowIndex, int columnIndex)
	{
		return true;
	}

	public ColumnMenuManager getColumnFilter()
	{
		return columnFilter;
	}

	public ColumnMenuManager getColumnMenuManager()
	{
		// Returns the same manager as getColumnFilter.
		return columnFilter;
	}

	public void setColumnFilter(ColumnMenuManager columnFilter)
	{
		this.columnFilter = columnFilter;
	}

	public void initColumnFilter()
	{
		if (filterEnabled)
		{
			columnFilter = new ColumnMenuManager(this);
			if (settings != null)
			{
				// Expects a bracketed comma list, e.g. "[1, 3]". The first and last characters are
				// stripped, leaving "1, 3", which parses to {1,3}. A missing value, "null" or "[]"
				// yields null. Empty parts between commas stay 0, and a non-numeric part throws
				// NumberFormatException.
				String str = settings.getProperty("InvisibleColumns");
				int[] array = null;
				if (str != null && !str.equals("null"))
				{
					str = str.substring(1, str.length() - 1);
					String[] parts = str.split(",");
					if (parts.length > 0 && !parts[0].equals(""))
					{
						array = new int[parts.length];
						for (int i = 0; i < array.length; i++)
						{
							if (!parts[i].equals(""))
								array[i] = Integer.parseInt(parts[i].trim());
						}
					}
				}
				columnFilter.hideColumns(array);
			}
			else
				columnFilter.hideColumns(tableModel.getSortColumnIndexes());
		}
	}

	// ukrywa pierwsza kolumne tabeli
	public void hideFirstColumn(int colIndex)
	{
		// setWidth(0) is first clamped up to the old minimum. It is the zero maximum width that
		// finally brings the width to zero.
		getColumnModel().getColumn(0).setWidth(0);
		getColumnModel().getColumn(0).setMinWidth(0);
		getColumnModel().getColumn(0).setMaxWidth(0);
	}

	// ukrywa kolumne o danym naglowku jak hideFirstColumn; showColumn przywraca jej szerokosc
	public void hideColumn(String header)
	{
		TableColumn column = findColumnByHeader(header);
		// A header that is already hidden is skipped, so the first saved width is kept. Headers
		// are matched by equals on the header value.
		if (column != null && !hiddenWidths.containsKey(header))
		{
			hiddenWidths.put(header, Integer.valueOf(column.getWidth()));
			column.setWidth(0);
			column.setMinWidth(0);
			column.setMaxWidth(0);
		}
	}

	public void showColumn(String header)
	{
		TableColumn column = findColumnByHeader(header);
		Integer width = (Integer) hiddenWidths.remove(header);
		if (column != null && width != null)
		{
			// Restores an unbounded maximum and a minimum of 15 together with the saved width. A
			// header that was never hidden, or has no column, leaves the table unchanged.
			column.setMaxWidth(Integer.MAX_VALUE);
			column.setMinWidth(15);
			column.setPreferredWidth(width.intValue());
			column.setWidth(width.intValue());
		}
	}

	private TableColumn findColumnByHeader(String header)
	{
		TableColumnModel cm = getColumnModel();
		for (int i = 0; i < cm.getColumnCount(); i++)
		{
			if (header != null && header.equals(cm.getColumn(i).getHeaderValue()))
				return cm.getColumn(i);
		}
		return null;
	}

	public void setFilterEnabled(boolean filterEnabled)
	{
		this.filterEnabled = filterEnabled;
	}

	public void addPendingKey(String id)
	{
		pendingKeys.add(id);
	}

	public void removePendingKey(String id)
	{
		pendingKeys.remove(id);
	}

	public Set getPendingKeys()
	{
		return pendingKeys;
	}

	public void columnMoved(TableColumnModelEvent e)
	{
		// JTable calls this on every column move, including each step of a drag. The current view
		// order is recorded as model indices.
		super.columnMoved(e);

		TableColumnModel cm = getColumnModel();
		int[] currentOrder = new int[cm.getColumnCount()];
		for (int i = 0; i < cm.getColumnCount(); i++)
		{
			TableColumn col = cm.getColumn(i);
			currentOrder[i] = col.getModelIndex();
		}
		if (columnFilter == null || columnOrder == null)
		{
			columnOrder = currentOrder;
		}
		else
		{
			// Only a Lite edition without extendedVersion merges with the previous order; every
			// other case takes the current order as is.
			if (Edition.isLite())
			{
				logger.info("Wersja lite");
				boolean extVersion = AppProperties.getBoolean("extendedVersion", false);
				logger.info("extendedVersion=" + extVersion);
				if (!extVersion)
				{
					int[] columnsToShow = columnFilter.getHiddenColumnIndices();
					columnOrder = mergeColumnOrder(columnOrder, currentOrder, columnsToShow);
				}
				else
				{
					columnOrder = currentOrder;
				}
			}
			else
			{
				columnOrder = currentOrder;
			}
		}
	}

	// newOrder- poprzednia kolejnosc kolumn
	// changed - aktualna kolejnosc kolumn
	// columnsToShow- wskazuje ktory indeks w czesci dynamicznej należy wybrac
	public int[] mergeColumnOrder(int[] newOrder, int[] changed, int[] columnsToShow)
	{
		// Walks the previous order. A slot held by a filtered hidden index that is missing from
		// the current order gets the next filtered index in turn; any other slot gets the next
		// current entry. Example: previous {0,1,2,3}, current {2,0,3}, filtered {1} gives
		// {2,1,0,3}. Hidden columns thus keep their slots. The result can be shorter than the
		// previous order once the current entries run out.
		int idx1 = 0;
		int idx2 = 0;
		List<Integer> res = new ArrayList<Integer>();

		int[] sColIndexes= null;
		if(staticLayout)
		{
			sColIndexes = filterColumnsByVisibility(columnsToShow,true);
		}
		else
		{
			sColIndexes = filterColumnsByVisibility(columnsToShow,false);
		}
		
		for (int i = 0; i < newOrder.length; i++)
		{
			if (idx1 < sColIndexes.length && containsIndex(sColIndexes, newOrder[i], 0)
					&& !containsIndex(changed, newOrder[i], 0))
			{
				logger.info(i);
				logger.info(tableModel.isColumnVisible(i));
				res.add(sColIndexes[idx1++]);
			}
			else
			{
				if (idx2 < changed.length)
				{
					res.add(changed[idx2++]);
				}
			}

		}
		int[] r = new int[res.size()];
		for (int i = 0; i < res.size(); i++)
		{
			r[i] = res.get(i);
		}
		return r;
	}

	private int[] filterColumnsByVisibility(int[] columnsToShow, boolean b)
	{
		ArrayList<Integer> ar = new ArrayList<Integer>();
		for (int j = 0; j < columnsToShow.length; j++)
		{
			int column = columnsToShow[j];
			// Keeps a column when the model's visibility equals b. && binds tighter than ||, so
			// this reads (visible && b) || (!visible && !b).
			if (tableModel.isColumnVisible(column) && b || (!tableModel.isColumnVisible(column) && !b))
			{
				ar.add(new Integer(column));
			}
		}
		int[] r = new int[ar.size()];
		for (int j = 0; j < ar.size(); j++)
		{
			r[j] = ar.get(j);
		}
		return r;
	}

	/**
	 * Linear search for elem starting at position idx.
	 */
	private boolean containsIndex(int[] indexes, int elem, int idx)
	{
		for (int i = idx; i < indexes.length; i++)
		{
			if (indexes[i] == elem)
				return true;
		}
		return false;
	}

	public int[] getColumnOrder()
	{
		return columnOrder;
	}

	public void loadColumnOrder()
	{

		int[] order = null;
		if (settings != null)
		{
			if (!staticLayout)
				order = WindowManager.getInstance().parseIntArray(
						settings.getProperty(SettingKey.DYNAMIC_COLUMUN_ORDER.getKey()));
			else
				order = WindowManager.getInstance().parseIntArray(
						settings.getProperty(SettingKey.STATIC_COLUMN_ORDER.getKey()));
		}
		// A missing or unparsable setting keeps the existing columnOrder.
		if (order != null)
		{
			columnOrder = order;
		}
	}

	public boolean isStaticLayout()
	{
		return staticLayout;
	}

	public void setColumnWidths(int[] intArray)
	{
		if (isVisible())
		{
			// On a visible table the widths are queued behind events already waiting; otherwise
			// they are applied at once.
			SwingUtilities.invokeLater(new ColumnWidthsTask(this, intArray));
		}
		else
		{
			applyColumnWidths(intArray);
		}
	}

	void applyColumnWidths(int[] widths)
	{
		TableColumnModel cm = getColumnModel();
		// The whole array is ignored unless its length equals the view column count. Entries of 0
		// or less keep that column's width, so {80,0,120} leaves the middle column as it is.
		if (widths != null && widths.length == cm.getColumnCount())
		{
			for (int i = 0; i < cm.getColumnCount(); i++)
			{
				TableColumn col = cm.getColumn(i);
				if (widths[i] > 0)
					col.setPreferredWidth(widths[i]);
			}
		}
	}

	public int[] getCurrentWidths()
	{
		TableColumnModel cm = getColumnModel();
		// Preferred widths in view order, in the same form applyColumnWidths accepts.
		int widths[] = new int[cm.getColumnCount()];
		for (int i = 0; i < cm.getColumnCount(); i++)
		{
			TableColumn col = cm.getColumn(i);
			widths[i] = col.getPreferredWidth();
		}
		return widths;
	}

	public int[] getConfiguredWidths()
	{
		return configuredWidths;
	}

	public boolean isAutoResize()
	{
		// True only for the mode that applyAutoResize sets when the flag is on.
		return getAutoResizeMode() == JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS;
	}

	private void applyAutoResize(boolean autoSizeFlag)
	{
		if (autoSizeFlag)
		{
			setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
		}
		else
		{
			setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		}
	}

	public void unregisterFromManager()
	{
		WindowManager.getInstance().getMemDb().removeListener(this);
	}

	public TableModel getModel()
	{
		// Returns the cast BaseTableModel, so JTable's own code sees the same model as
		// getTableModel.
		return getTableModel();
	}

}
