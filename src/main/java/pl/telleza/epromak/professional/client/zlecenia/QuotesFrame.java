/*
 * Shows quote-style table data in an internal frame, either as one scrolling table or as a pair: a
 * frozen table in the scroll pane's row header beside a main table in its viewport. The
 * constructor builds the tables from the given models and the font settings in dynamicConfig,
 * registers this frame as key, mouse, selection, model and scroll listener, and restores stored
 * column widths and hidden columns. Events then meet here: selections are mirrored between the two
 * tables by row index, key and mouse events are forwarded to both tables, and row-header scrolling
 * moves the main scroll bar. The title comes from a template whose placeholders are filled from
 * infoVariables, and each settled selection pushes infoPseudoIsin to the associated windows.
 * Subclasses supply the popup menu.
 */
package pl.telleza.epromak.professional.client.zlecenia;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.DefaultListSelectionModel;
import javax.swing.DropMode;
import javax.swing.JInternalFrame;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

import pl.telleza.epromak.professional.client.context.ClientContext;
import pl.telleza.epromak.professional.client.extra.CustomFrame;
import pl.telleza.epromak.professional.client.extra.CustomFrameManager;
import pl.telleza.epromak.professional.client.gui.ChartFrame;
import pl.telleza.epromak.professional.client.gui.CenteredRectangle;
import pl.telleza.epromak.professional.client.gui.ColumnConfigTable;
import pl.telleza.epromak.professional.client.gui.DetailsFrame;
import pl.telleza.epromak.professional.client.gui.DetailsWindow;
import pl.telleza.epromak.professional.client.gui.RowChangeEvent;
import pl.telleza.epromak.professional.client.gui.RowDragDropHandler;
import pl.telleza.epromak.professional.client.gui.StringPair;
import pl.telleza.epromak.professional.client.gui.TableHeaderCellRenderer;
import pl.telleza.epromak.professional.client.gui.TableKind;
import pl.telleza.epromak.professional.client.gui.TableModelAlerts;
import pl.telleza.epromak.professional.client.gui.TableModelArkuszZlecenKupna;
import pl.telleza.epromak.professional.client.gui.TableModelArkuszZlecenSprzedazy;
import pl.telleza.epromak.professional.client.gui.TableModelRecentTransactions;
import pl.telleza.epromak.professional.client.gui.TableModelTransactions;
import pl.telleza.epromak.professional.client.gui.TableTreeNode;
import pl.telleza.epromak.professional.client.gui.WindowManager;
import pl.telleza.epromak.professional.common.extra.CustomFrameInfo;
import pl.telleza.epromak.professional.common.extra.DataContextFactory;
import pl.telleza.epromak.professional.util.Logf;

/**
 * One instance is the key, mouse, component, change, list-selection and table-model listener for
 * the components it builds, so handlers receive events from several sources and tell them apart by
 * event source or by whether quotesTable1 exists.
 */
public abstract class QuotesFrame
    extends CustomFrame
    implements ComponentListener,
               KeyListener,
               MouseListener,
               MouseMotionListener,
               ChangeListener,
               ListSelectionListener,
               TableModelListener {
    /**
     * Always created. In single-table mode it shows model (the dtm argument); in two-table mode it
     * is the scrolling table in the viewport and shows model1.
     */
    protected ColumnConfigTable quotesTable;
    /**
     * Null in single-table mode; otherwise the frozen table in the row header, showing model with
     * columnsOrder[0]. Most methods test it for null before use.
     */
    protected ColumnConfigTable quotesTable1;
    protected JScrollPane scrollPane;
    private AbstractTableModel model;
    private AbstractTableModel model1;
    /**
     * Row-header viewport holding quotesTable1; set only in two-table mode and reassigned from the
     * event source in stateChanged.
     */
    private JViewport rowHeader;
    /**
     * Display state given to the constructor; while it is null, initWindowDisplayState sizes the
     * frame from the table content, otherwise that method does nothing.
     */
    protected Rectangle bounds;
    protected int[] columnSizes;
    /**
     * Title text with placeholders such as {ID} or {C}; updateTitle fills them from infoVariables,
     * and null yields an empty title.
     */
    protected String titleTemplate = null;
    /**
     * Nine placeholders, each mapped to an empty string. The array is static and shared by all
     * frames, and tableChanged compares infoVariables to it by reference, so it marks the state
     * with no row data; changing its entries would affect every frame.
     */
    static final StringPair[] EMPTY_VARIABLES = new StringPair[] {
                                                new StringPair("{ID}", ""),
                                                new StringPair("{%}", ""),
                                                new StringPair("{O}", ""),
                                                new StringPair("{H}", ""),
                                                new StringPair("{L}", ""),
                                                new StringPair("{C}", ""),
                                                new StringPair("{V}", ""),
                                                new StringPair("{U}", ""),
                                                new StringPair("{T}", "")
    };
    /**
     * Placeholder values substituted into titleTemplate; tableChanged resets it to EMPTY_VARIABLES
     * when the model has no rows, and updateTitle treats null as EMPTY_VARIABLES.
     */
    protected StringPair[] infoVariables = EMPTY_VARIABLES;
    /**
     * Value pushed to associated windows by updateAssociatedWindows; while it is null nothing is
     * pushed.
     */
    protected String infoPseudoIsin = null;
    /**
     * Ids, as Long, of associated windows. The add and set methods keep it free of duplicates, but
     * ids of closed windows stay until removed.
     */
    protected ArrayList detailWindows = new ArrayList();

    /**
     * Column order of the static table and of the dynamic table.
     *
     * It may be null. In that case only one dynamic table is used.
     */
    private int[][] columnsOrder;

    /**
     * Smallest size the constructor allows for the frame: 200 wide, 120 high.
     */
    private static int MIN_HEIGHT = 120, MIN_WIDTH = 200;
    /**
     * Read by getVerticalScrollBarWidth, which reports a width only while this is true.
     */
    protected boolean scrollBarVerticalVisible;

    /**
     * dynamicConfig must hold fontName, a non-null Integer fontSize and non-null Boolean boldFont
     * and autoTableWidth, since they are unboxed directly; a missing entry throws
     * NullPointerException. A non-null columnsOrder needs two entries: index 0 for the row-header
     * table and index 1 for the main table.
     */
    public QuotesFrame(long internalWindowId,
                       int windowType,
                       String frameName,
                       Rectangle displayState,
                       byte[] layout,
                       String openActionId,
                       Integer openObject,
                       DataContextFactory dataContextFactory,
                       CustomFrameManager windowManager,
                       Map staticConfig,
                       Map dynamicConfig,
                       AbstractTableModel dtm, AbstractTableModel statictm, int[][] columnsOrder,int[][] columnsInvisible,TableKind tableKind,boolean isTransactional) {
        super(internalWindowId,
              windowType,
              frameName,
              displayState,
              layout,
              openActionId,
              openObject,
              dataContextFactory,
              windowManager,
              staticConfig,
              dynamicConfig, isTransactional);
        // Sets the first title from frameName with every placeholder blanked; this runs before the
        // tables exist, which works because updateTitle reads only the template and infoVariables.
        setTitleTemplate(frameName);
        this.bounds = displayState;
        this.columnSizes = columnSizes == null ? null : columnSizes.clone();
        this.model = dtm;
        this.model1 = statictm;
        this.columnsOrder = columnsOrder;
        // A single callbacks object, built around this frame, is passed to both tables, so sorting
        // from either table goes through the same callbacks.
        SortCallbacks sortCallbacks = new SortCallbacks(this);
        // Null columnsOrder selects single-table mode: one table in the viewport and no row
        // header.
        if (columnsOrder == null) {
            this.quotesTable = new ColumnConfigTable(createPopupMenu(),
                                                     this.model, (String)dynamicConfig.get("fontName"), ((Integer)dynamicConfig.get("fontSize")).intValue(), ((Boolean)dynamicConfig.get("boldFont")).booleanValue(), ((Boolean)dynamicConfig.get("autoTableWidth")).booleanValue(), null,
                                                     sortCallbacks,
                                                     null
                                                     ,tableKind
                                                     );
            // Detaches the table as listener of its own mouse events; this frame is registered
            // instead and forwards presses and releases to the table, so the table's handler is
            // not also reached directly.
            this.quotesTable.removeMouseListener(this.quotesTable);
            this.quotesTable.addKeyListener(this);
            this.quotesTable.addMouseListener(this);
            this.scrollPane = new JScrollPane();
            this.scrollPane.setViewportView(this.quotesTable);
            getContentPane().add(this.scrollPane);
        } else {
            // Row-header table: fed by model (the dtm argument), with column order columnsOrder[0]
            // and a custom header renderer.
            this.quotesTable1 = new ColumnConfigTable(createPopupMenu(),
                                                      this.model, (String)dynamicConfig.get("fontName"), ((Integer)dynamicConfig.get("fontSize")).intValue(), ((Boolean)dynamicConfig.get("boldFont")).booleanValue(), ((Boolean)dynamicConfig.get("autoTableWidth")).booleanValue(), columnsOrder[0],
                                                      sortCallbacks,
                                                      new TableHeaderCellRenderer()
                                                      ,tableKind
                                                      );
            this.quotesTable1.removeMouseListener(this.quotesTable1);
            // Main table in the viewport: fed by model1 (the statictm argument) with column order
            // columnsOrder[1].
            this.quotesTable = new ColumnConfigTable(createPopupMenu(),
                                                     this.model1, (String)dynamicConfig.get("fontName"), ((Integer)dynamicConfig.get("fontSize")).intValue(), ((Boolean)dynamicConfig.get("boldFont")).booleanValue(), ((Boolean)dynamicConfig.get("autoTableWidth")).booleanValue(),columnsOrder[1],
                                                     sortCallbacks,
                                                     null
                                                     ,tableKind
                                                     );
            this.quotesTable.removeMouseListener(this.quotesTable);
            // Rows of the row-header table can be dragged and dropped between rows; the drop
            // handler is given both tables.
            this.quotesTable1.setDragEnabled(true);
            this.quotesTable1.setDropMode(DropMode.INSERT_ROWS);
            this.quotesTable1.setTransferHandler(new RowDragDropHandler(this.quotesTable1, this.quotesTable));
            this.quotesTable1.addKeyListener(this);
            this.quotesTable.addKeyListener(this);
            this.quotesTable1.addMouseListener(this);
            this.quotesTable.addMouseListener(this);
            // Lets componentResized resize the row header whenever the static table changes size.
            this.quotesTable1.addComponentListener(this);
            this.scrollPane = new JScrollPane();
            this.rowHeader = new JViewport();
            // Scrolling inside the row header reaches stateChanged, which moves the vertical
            // scroll bar to the same y position so both tables stay level.
            this.rowHeader.addChangeListener(this);
            this.rowHeader.setView(this.quotesTable1);
            // Both tables need the same row height, otherwise row N of the row header would not
            // line up with row N of the main table as the view scrolls.
            this.quotesTable.setRowHeight(this.quotesTable1.getRowHeight());
            this.scrollPane.setViewportView(this.quotesTable);
            this.scrollPane.setRowHeader(this.rowHeader);
            // The first row-header width equals the header width of the static table;
            // componentResized later replaces it with the table's preferred size.
            this.rowHeader.setPreferredSize(this.quotesTable1.getTableHeader().getPreferredSize());
            // Puts the static table's header in the upper-left corner so its column titles sit
            // above the row header, level with the main table's header.
            this.scrollPane.setCorner("UPPER_LEFT_CORNER", this.quotesTable1.getTableHeader());
            getContentPane().add(this.scrollPane);
            // Each scroll bar movement calls stateChanged, which marks the main model for refresh.
            this.scrollPane.getVerticalScrollBar().getModel().addChangeListener(this);
            this.scrollPane.getHorizontalScrollBar().getModel().addChangeListener(this);
        }
        // A given display state is used as is; otherwise an 800 by 580 CenteredRectangle is used,
        // and initWindowDisplayState may later size the frame from its content.
        if (displayState != null) {
            setBounds(displayState);
        } else {
            setBounds(new CenteredRectangle(new Dimension(800, 580), 50));
        }
        // Mouse events on the scroll pane itself, outside the tables, also reach the tables
        // through mouseReleased.
        this.scrollPane.addMouseListener(this);
        // Selection and data changes of each table reach valueChanged and tableChanged.
        this.quotesTable.getSelectionModel().addListSelectionListener(this);
        this.quotesTable.getModel().addTableModelListener((TableModelListener) this);
        if (this.quotesTable1 != null) {
            this.quotesTable1.getSelectionModel().addListSelectionListener(this);
            this.quotesTable1.getModel().addTableModelListener((TableModelListener) this);
        }
        attachToolbar();

        // Stored widths are applied only when both arrays are present; if either is missing, only
        // the main table gets default widths and the row-header table is left unchanged.
        if (dynamicConfig.get("staticColumnsSizes") != null &&
            dynamicConfig.get("dynamicColumnsSizes") != null) {
            // If size of the columns has been stored then resize it
            this.quotesTable.restoreColumnWidths((int[])dynamicConfig.get("dynamicColumnsSizes"));

            // In single-table mode the stored static sizes are ignored.
            if (this.quotesTable1 != null){
             this.quotesTable1.restoreColumnWidths((int[])dynamicConfig.get("staticColumnsSizes"));
            }
        }
        else {
            // Otherwise set the default column widths
            this.quotesTable.setDefaultColumnWidths();
        }
        // restore hidden columns of the static and the dynamic table
        if(columnsInvisible!=null){
        // columnsInvisible[1] is read even in single-table mode, so a non-null array needs two
        // entries; index 0 is used only for the row-header table.
        if (this.quotesTable1 != null)
            this.quotesTable1.setColumnSelection(columnsInvisible[0]);
        this.quotesTable.setColumnSelection(columnsInvisible[1]);
        }


        int[]szerokosci=this.quotesTable.getColumnWidths();
        if (scrollPane != null) {
            // Attaches a hierarchy listener, created with this frame, to the vertical scroll bar;
            // scrollPane has been set by this point in both modes.
            scrollPane.getVerticalScrollBar().addHierarchyListener(new ScrollBarVisibilityListener(this));
        }

        setMinimumSize(new Dimension(MIN_WIDTH, MIN_HEIGHT));

        // Runs the foreign-exchange column check once at construction; the method does not use its
        // context argument, so null is passed.
        revalidateWgKontekstu(null);
    }

    /**
     * Sums the preferred column widths of the given table.
     * @param quotesTable ColumnConfigTable
     */
    private int getPreferredColSizesBasedTableWidth(ColumnConfigTable quotesTable) {
        // Adds up the preferred widths, e.g. {80, 120, 60} gives 260; an empty array gives 0.
        int[] colsSizes = quotesTable.getPreferredColumnWidths();
        int totalTableWidth = 0;
        for (int i = 0; i < colsSizes.length; i++) {
            totalTableWidth += colsSizes[i];
        }
        return totalTableWidth;
    }

    protected abstract JPopupMenu createPopupMenu();

    /**
     * Works only when no display state was given; frameSize is the area to center in. A preferred
     * size is derived for the scroll pane, then the frame is packed, clamped to frameSize and
     * centered.
     */
    public void initWindowDisplayState(Rectangle frameSize) {
        if (this.bounds == null) {
            // Extra horizontal room added to the content width, on top of the vertical scroll bar
            // width.
            int margin = 22;
            int verticalScrollbarWidth = this.scrollPane.getVerticalScrollBar().getSize().width;
            int horizontalScrollbarheight = this.scrollPane.getHorizontalScrollBar().getSize().height;
            int totalTableWidth;
            int totalTableHeight;
            // Transaction models get 10 extra pixels of width and an estimated height instead of
            // the exact total height.
            if (this.quotesTable.getModel() instanceof TableModelTransactions) {
                totalTableWidth = getPreferredColSizesBasedTableWidth(this.quotesTable) + 10;
                totalTableHeight = this.quotesTable.getTotalHeightEstimate();
            } else {
                totalTableWidth = getPreferredColSizesBasedTableWidth(this.quotesTable);
                totalTableHeight = this.quotesTable.getTotalHeight();
            }

            // Example: preferred widths summing to 500 with a 15-pixel vertical bar give width 500
            // + 15 + 22 = 537; a content height of 300 with a 15-pixel horizontal bar gives 315.
            Dimension dim = new Dimension(totalTableWidth + verticalScrollbarWidth + margin,
                                          totalTableHeight + horizontalScrollbarheight);
            // Transaction models and the two TableModelArkuszZlecen models get at least 320 by
            // 400, so the 537 by 315 example becomes 537 by 400.
            if (this.quotesTable.getModel() instanceof TableModelTransactions || this.quotesTable.getModel() instanceof TableModelArkuszZlecenKupna || this.quotesTable.getModel() instanceof TableModelArkuszZlecenSprzedazy) {
                if (dim.width < 320) {
                    dim.width = 320;
                }
                if (dim.height < 400) {
                    dim.height = 400;
                }
            } else if (this.quotesTable.getModel() instanceof TableModelRecentTransactions) {
                if (dim.width < 400) {
                    dim.width = 400;
                }
                if (dim.height > 500) {
                    dim.height = 500;
                }
            } else if (this.quotesTable.getModel() instanceof TableModelAlerts) {
                if (dim.width < 400) {
                    dim.width = 400;
                }
                if (dim.height < 500) {
                    dim.height = 500;
                }
            }

            // pack fits the frame to the scroll pane's preferred size plus the frame's own
            // decorations, which getSize then reports.
            this.scrollPane.setPreferredSize(dim);
            pack();

            Dimension size = getSize();

            // The frame is never larger than the available area; a 900-wide frame in an 800-wide
            // area becomes 800 wide.
            if (size.width > frameSize.width) {
                size.width = frameSize.width;
            }
            if (size.height > frameSize.height) {
                size.height = frameSize.height;
            }

            // Centers in frameSize with integer division: a 545 by 430 frame in 1024 by 768 is
            // placed at (239, 169).
            setBounds(new Rectangle((frameSize.width - size.width) / 2,
                                    (frameSize.height - size.height) / 2, size.width, size.height));
        }
    }

    public String getType() {
        return this.quotesTable.getModel().getClass().getName();
    }

    /**
     * These accessors cast the main model to CustomBaseModel and throw ClassCastException for any
     * other model.
     */
    public String getHeaders() {
        return ((CustomBaseModel)this.quotesTable.getModel()).toColumnNamesString();
    }

    public String getFields() {
        return ((CustomBaseModel)this.quotesTable.getModel()).toKeyString();
    }

    /**
     * Null in single-table mode, as are the other static-table getters below.
     */
    public int[] getStaticColumnSizes() {
    	if(quotesTable1!=null)
        return quotesTable1.getColumnWidths();
    	return null;
    }

    public int[] getDynamicColumnSizes() {
        return quotesTable.getColumnWidths();
    }

    /**
     * Same result as getColumnsOrder: the visible columns of the main table.
     */
    public int[] getColumnOrder() {
        return quotesTable.getVisibleColumns();
    }

    public int[] getDynamicColumnsInvisible() {
        return this.quotesTable.getColumnSelection();
    }

    public void initDynamicColumnInvisibilities(int[] columnsInvisible) {
        this.quotesTable.setColumnSelection(columnsInvisible);
    }

    public int getLineCount() {
        return this.quotesTable.getLinesPerRow();
    }

    public int getRowLineCount(int rowIndex) {
        return ((CustomBaseModel)this.quotesTable.getModel()).getRowLines(rowIndex);
    }

    public int getDefaultRowHeight() {
        return ((CustomBaseModel)this.quotesTable1.getModel()).getCount();
    }

    public int getRowCount() {
        return this.quotesTable.getRowCount();
    }

    public Map getLineCountMap() {
        return this.quotesTable.getLineCountMap();
    }

    public boolean getHighlight() {
        return ((CustomBaseModel)this.quotesTable.getModel()).isCacheEnabled();
    }

    public int getAutoScrollType() {
        return ((CustomBaseModel)this.quotesTable.getModel()).counter.getValue();
    }

    public String getFontName() {
        return this.quotesTable.getFont().getName();
    }

    public int getFontSize() {
        return this.quotesTable.getFont().getSize();
    }

    public boolean isFontBold() {
        return this.quotesTable.getFont().isBold();
    }

    /**
     * Auto resize mode 0 is JTable.AUTO_RESIZE_OFF, so any other mode counts as automatic width.
     */
    public boolean isAutoTableWidth() {
        return this.quotesTable.getAutoResizeMode() != 0;
    }

    /**
     * Receives changes from both scroll bar models and from the row-header viewport. Every change
     * marks the main model for refresh; only viewport changes move the vertical scroll bar.
     */
    @Override
    public void stateChanged(ChangeEvent e) {
        ((CustomBaseModel)this.quotesTable.getModel()).markRefresh();
        if (e.getSource() instanceof JViewport) {
            this.rowHeader = (JViewport)e.getSource();
            // After setRowHeader the row header's parent is the scroll pane, so this recovers the
            // same pane.
            this.scrollPane = (JScrollPane)this.rowHeader.getParent();
            // Copies the row header's vertical view position to the main scroll bar, e.g.
            // scrolling the row header to y = 240 sets the bar to 240 so the main table shows the
            // same rows.
            this.scrollPane.getVerticalScrollBar().setValue(this.rowHeader.getViewPosition().y);
        }
    }

    public int[] getStaticColumnsOrder() {
    	if(quotesTable1!=null)
        return quotesTable1.getVisibleColumns();
    	return null;
    }

    public int[] getStaticColumnsInvisible() {
    	if(quotesTable1!=null)
        return this.quotesTable1.getColumnSelection();
    	return null;
    }

    public void initStaticColumnInvisibilities(int[] columnsInvisible) {
    	if(quotesTable1!=null)
        this.quotesTable1.setColumnSelection(columnsInvisible);
    }

    public int[] getColumnsOrder() {
        return this.quotesTable.getVisibleColumns();
    }

    /**
     * Always two entries; index 1 is null in single-table mode.
     */
    @Override
    public ColumnConfigTable[] getTablesEpm() {
       ColumnConfigTable[] quoteTables = new ColumnConfigTable[2];
       quoteTables[0] = quotesTable;
       quoteTables[1] = quotesTable1;
       return  quoteTables;
    }

    /**
     * Once the selection settles, the title and associated windows are refreshed; then the
     * selection is mirrored to the other table by row index, the event source deciding the
     * direction.
     */
    @Override
    public synchronized void valueChanged(ListSelectionEvent e) {
        // Events sent while the selection is still adjusting are skipped, so the refresh runs once
        // per finished selection.
        if (!e.getValueIsAdjusting() && quotesTable.getModel() != null) {
            updateTitle();
            updateAssociatedWindows();
        }

        // The cast requires each table's selection model to be a DefaultListSelectionModel.
        DefaultListSelectionModel selectionSource = (DefaultListSelectionModel)e.getSource();
        try {
            if (selectionSource.equals(quotesTable.getSelectionModel()) ) {
                 if (quotesTable1!=null){
                // Mirroring happens only when both tables have the same row count, because it
                // copies indices: selecting rows 2 and 5 in the main table selects rows 2 and 5 in
                // the row header.
                if (quotesTable.getRowCount() == quotesTable1.getRowCount()) {
                    // synhronozację można wykonać jeśli tabele są nałożone na siebie
                    ListSelectionModel model = quotesTable1.getSelectionModel();
                    // The listener is removed while copying, otherwise each addSelectionInterval
                    // would call back into this method and mirror in the opposite direction.
                    model.removeListSelectionListener(this);
                    quotesTable1.clearSelection();
                    int[] rowsIndexes = quotesTable.getSelectedRows();
                    for (int t = 0; t < rowsIndexes.length; t++) {
                        model.addSelectionInterval(rowsIndexes[t], rowsIndexes[t]);
                    }
                    model.addListSelectionListener(this);
                }
            }}
            else if(quotesTable1!=null && selectionSource.equals(quotesTable1.getSelectionModel())) {
                // Same mirroring in the other direction, from the row header to the main table.
                if (quotesTable.getRowCount() == quotesTable1.getRowCount()) {
                    ListSelectionModel dynamicModel = quotesTable.getSelectionModel();
                    dynamicModel.removeListSelectionListener(this);
                    quotesTable.clearSelection();
                    int[] rowsIndexes = quotesTable1.getSelectedRows();
                    for (int t = 0; t < rowsIndexes.length; t++) {
                        dynamicModel.addSelectionInterval(rowsIndexes[t], rowsIndexes[t]);
                    }
                    dynamicModel.addListSelectionListener(this);
                }
            }
        }catch(Exception exception){
            // Any failure while mirroring is printed and swallowed; the selection change that
            // triggered it stays in place.
            exception.printStackTrace();
        }
    }

    /**
     * Keeps the title in step with the data and prunes multi-row selections on single-row updates;
     * RowChangeEvent instances skip the title part.
     */
    @Override
    public void tableChanged(TableModelEvent e) {
        if (!(e instanceof RowChangeEvent)
            && this.quotesTable.getModel() instanceof CustomBaseModel) {
            CustomBaseModel model = (CustomBaseModel)this.quotesTable.getModel();
            if (model != null && model.getRowCount()>0) {
                updateTitle();
            } else if (infoVariables != EMPTY_VARIABLES) {
                infoVariables = EMPTY_VARIABLES;
                updateTitle();
            }
        }

        // a single-row update drops that row from a multi-row selection
        if (e.getType() == TableModelEvent.UPDATE
            && e.getFirstRow() == e.getLastRow()) {
            // A structure change arrives as UPDATE with first and last row both -1; no selected
            // row equals -1, so the selection is only rebuilt unchanged.
            int changedRow = e.getFirstRow();
            // Checked per table, so only the selection of the table whose model fired the event is
            // pruned, and a single selected row is kept.
            if (this.quotesTable != null && e.getSource().equals(this.quotesTable.getModel())
                && this.quotesTable.getSelectedRowCount() > 1) {
                removeSelectedRow(changedRow, this.quotesTable);
            }
            if (this.quotesTable1 != null && e.getSource().equals(this.quotesTable1.getModel())
                && this.quotesTable1.getSelectedRowCount() > 1) {
                removeSelectedRow(changedRow, this.quotesTable1);
            }
        }
    }

    /**
     * Rebuilds the selection without deletedRow, e.g. selected {1, 3, 4} with row 3 updated leaves
     * {1, 4}. The listener is detached meanwhile so valueChanged does not run for each re-added
     * row.
     */
    private void removeSelectedRow(int deletedRow, ColumnConfigTable table) {
        int selectedRowsCount = table.getSelectedRowCount();
        int[] selectedRows = table.getSelectedRows();
        table.getSelectionModel().removeListSelectionListener(this);
        table.clearSelection();
        for (int r = 0; r < selectedRowsCount; r++) {
            if (selectedRows[r] != deletedRow) {
                table.getSelectionModel().addSelectionInterval(selectedRows[r], selectedRows[r]);
            }
        }
        table.getSelectionModel().addListSelectionListener(this);
    }


    private static Logf log=new Logf(QuotesFrame.class);
    /**
     * Logs the count and then each selected index as a separate info entry.
     */
    private void diagPrintSelectedRows(String src, ColumnConfigTable table) {
        int selectedRowsCount = table.getSelectedRowCount();
        int[] selectedRows = table.getSelectedRows();
        log.info(src + ": SelectedRows=" + selectedRowsCount + ": ");
        for (int r = 0; r < selectedRowsCount; r++) {
            log.info(selectedRows[r] + ", ");
        }
    }

    /**
     * Replaces every non-overlapping occurrence of repl, scanning left to right; null text gives
     * an empty string, null repl returns text and null with counts as empty.
     */
    public static String replace(String text, String repl, String with) {
        if (text == null) {
            return "";
        }
        if (repl == null) {
            return text;
        }
        if (with == null) {
            with = "";
        }
        // An empty repl would match at every position and repl equal to with changes nothing, so
        // text is returned as is.
        if (repl.length() == 0 || repl.equals(with)) {
            return text;
        }
        int start = 0;
        int end = text.indexOf(repl);
        if (end == -1) {
            return text;
        }
        StringBuffer buf = new StringBuffer(text.length() * 2 + with.length());
        do {
            buf.append(text.substring(start, end));
            buf.append(with);
            // Search resumes after the match in the original string, so inserted text is never
            // rescanned: replacing "a" with "aa" in "aXa" gives "aaXaa".
            start = end + repl.length();
            end = text.indexOf(repl, start);
        }
        while (end != -1);

        buf.append(text.substring(start));

        return buf.toString();
    }

    /**
     * Applies the pairs in order, each over the result of the previous one, so a value containing
     * a later placeholder is also substituted. Null text gives an empty string and null pairs
     * return text unchanged.
     */
    public static String replaceVariables(String text, StringPair[] variables) {
        if (text == null) {
            return "";
        }
        if (variables == null) {
            return text;
        }
        for (int i = 0; i < variables.length; i++) {
            text = replace(text, variables[i].first, variables[i].second);
        }
        return text;
    }

    /**
     * Pushes infoPseudoIsin to each associated window still open; ids whose frame is gone are
     * skipped and left in the list, and window types other than the three handled are ignored.
     */
    protected void updateAssociatedWindows() {
        if (this.infoPseudoIsin != null) {
            for (int i = 0; i < this.detailWindows.size(); i++) {
                JInternalFrame detailsWindow = WindowManager.getInstance().getFrame((Long) this.detailWindows.get(i));
                if (detailsWindow != null) {
                    if (detailsWindow instanceof DetailsFrame) {
                        ((DetailsFrame) detailsWindow).setCurrency(this.infoPseudoIsin);
                    }else if (detailsWindow instanceof DetailsWindow) {
                        ((DetailsWindow)detailsWindow).updateAccount(this.infoPseudoIsin);
                    }else if(detailsWindow instanceof ChartFrame)
                        ((ChartFrame)detailsWindow).selectStock(this.infoPseudoIsin);
                }
            }
        }
    }

    protected void updateTitle() {
        if (this.infoVariables == null) {
            this.infoVariables = EMPTY_VARIABLES;
        }
        setTitle(applyTemplate(this.titleTemplate, this.infoVariables));
    }

        private static String applyTemplate(String template, StringPair[] variables) {
            if (template == null) {
                return "";
            }
            return replaceVariables(template, variables);
        }

    /**
     * Changing the template re-renders the title at once with the current infoVariables.
     */
    public void setTitleTemplate(String newTemplate) {
        this.titleTemplate = newTemplate;
        updateTitle();
    }

    public String getTitleTemplate() {
        return this.titleTemplate != null ? this.titleTemplate : "";
    }

    /**
     * Title as it reads with every placeholder blank, e.g. "Quotes {ID}" gives "Quotes ".
     */
    public String getTitleWithNullInfo() {
        return applyTemplate(this.titleTemplate, EMPTY_VARIABLES);
    }

    public String getSupportedVariables() {
        return "";
    }

    /**
     * Long compares by value, so contains finds an id added earlier from the same number.
     */
    public void addAssociatedWindow(long id) {
        Long idx = new Long(id);
        if (!this.detailWindows.contains(idx)) {
            this.detailWindows.add(idx);
        }
    }

    /**
     * Sets the same sort on both models; selection mirroring pairs rows by index, so mirrored rows
     * match only while both models share one order. Both models must be CustomBaseModel instances.
     */
    public void sortModel(int column,int index, boolean ascending){
        ((CustomBaseModel)this.model).setSort(column,index, ascending);
        ((CustomBaseModel)this.model1).setSort(column,index, ascending);

    }
    public void removeAssociatedWindow(long id) {
        Long idx = new Long(id);
        this.detailWindows.remove(idx);
    }

    /**
     * Replaces the whole list; null leaves it empty and repeated ids are kept once.
     */
    public void setAssociatedWindows(long[] windows) {
        this.detailWindows.clear();
        if (windows != null) {
            for (int i = 0; i < windows.length; i++) {
                Long idx = new Long(windows[i]);
                if (!this.detailWindows.contains(idx)) {
                    this.detailWindows.add(idx);
                }
            }
        }
    }

    /**
     * Returns only ids whose window still exists, in insertion order; stale ids stay stored.
     */
    public long[] getAssociatedWindows() {
        ArrayList validAssociations = new ArrayList();
        for (int i = 0; i < this.detailWindows.size(); i++) {
            Long id = (Long)this.detailWindows.get(i);
            if (WindowManager.getInstance().getFrame(id) != null) {
                validAssociations.add(id);
            }
        }

        long[] result = new long[validAssociations.size()];
        for (int i = 0; i < validAssociations.size(); i++) {
            result[i] = ((Long)validAssociations.get(i)).longValue();
        }
        return result;
    }

    /**
     * The dimension becomes a rectangle at the origin, used as the area to center in.
     */
    @Override
    public void initializeOpenFrame(Dimension dim) {
        initWindowDisplayState(new Rectangle(dim));
    }

    @Override
    public byte[] getDataToSave() {
        return null;
    }

    @Override
    public boolean saveWithDesktopEnabled() {
        return true;
    }

    @Override
    public boolean multipleInstancesEnabled() {
        return true;
    }

    @Override
    public void frameClosedPerformCleanup() {
    }

    /**
     * Returns null here; the generic getInfo at the end routes to this typed form, which
     * subclasses can override.
     */
    protected CustomFrameInfo getInfo(String source, Integer id) {
        return null;
    }

    @Override
    public void componentHidden(ComponentEvent e) {
    }

    @Override
    public void componentMoved(ComponentEvent e) {
    }

    /**
     * Change size of the row header table following static table.
     * @param e ComponentEvent
     */
    @Override
    public void componentResized(ComponentEvent e) {
        // Keeps the row header as wide as the static table's preferred size whenever that table is
        // resized.
        if (this.quotesTable1 != null) {
            this.rowHeader.setPreferredSize(this.quotesTable1.getPreferredSize());
        }
    }

    @Override
    public void componentShown(ComponentEvent e) {
    }

    /**
     * Typed characters go to both tables for prefix selection.
     */
    @Override
    public void keyTyped(KeyEvent e) {
        if (this.quotesTable1 != null)
            this.quotesTable1.selectByTypedPrefix(e);
        this.quotesTable.selectByTypedPrefix(e);
    }

    /**
     * With Ctrl held, applies the key navigation of the static table to both tables
     * and copies the resulting selection to the dynamic table.
     */
    @Override
    public void keyPressed(KeyEvent e) {

        // Acts only with Ctrl held and in two-table mode; both tables navigate from the row-header
        // table's selection.
        if (quotesTable1!=null && e.isControlDown()) {
            int selectedRow = quotesTable1.getSelectedRow();
            int selectedRows[] = quotesTable1.getSelectedRows();

            // Only the row-header table's result is added to the main table's selection; these
            // additions reach valueChanged, which mirrors them back when row counts match.
            int nxtSelRows[] = quotesTable1.navigateWithKey(e, e.isControlDown(), selectedRows, selectedRow);
            quotesTable.navigateWithKey(e, e.isControlDown(), selectedRows, selectedRow);

            if (nxtSelRows != null && nxtSelRows.length > 0) {
                for (int i = 0; i < nxtSelRows.length; i++) {
                    quotesTable.getSelectionModel().addSelectionInterval(nxtSelRows[i], nxtSelRows[i]);
                }
            }

        }
    }


    @Override
    public void keyReleased(KeyEvent e) {
        // On release both tables get onKeyPressed.
        if (quotesTable1!=null)
            this.quotesTable1.onKeyPressed(e);
        this.quotesTable.onKeyPressed(e);

    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // Nieużywany
    }

    @Override
    public void mousePressed(final MouseEvent e) {
        // The popup trigger comes with the press on X11 and with the release on Windows. The press
        // first activates an inactive internal window, which would close a menu shown at once.
        SwingUtilities.invokeLater(new Runnable() {
            // Runs after events already queued, so the press is handled like a release once the
            // frame has been activated.
            public void run() {
                mouseReleased(e);
            }
        });
    }

    @Override
    public void mouseReleased(MouseEvent e) {

        // The event is forwarded unchanged to both tables, whichever component it came from.
        this.quotesTable.mouseReleased(e);

        if (this.quotesTable1 != null) {
            this.quotesTable1.mouseReleased(e);
        }
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        // Nieużywany
    }

    @Override
    public void mouseExited(MouseEvent e) {
        // Nieużywany
    }

    /**
     * A drag is passed to both tables as a press.
     */
    @Override
    public void mouseDragged(MouseEvent e) {
        this.quotesTable.mousePressed(e);
        if (this.quotesTable1 != null) {
            this.quotesTable1.mousePressed(e);
        }
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        // Nieużywany
    }

    public ColumnConfigTable getQuotesTable() {
        return quotesTable;
    }

    public ColumnConfigTable getQuotesTable1() {
        return quotesTable1;
    }

    public JScrollPane getScrollPane() {
        return scrollPane;
    }

    /**
     * Returns 0 unless scrollBarVerticalVisible is set, and logs the flag on each call.
     */
    public int getVerticalScrollBarWidth() {
        int vertScrollBarWidth=0;
        if(scrollPane!=null && scrollPane.getVerticalScrollBar()!=null){
           log.info("scrollBarVerticalVisible="+scrollBarVerticalVisible);
            if( scrollBarVerticalVisible) {
            vertScrollBarWidth=  scrollPane.getVerticalScrollBar().getWidth();
            }
        }
      return vertScrollBarWidth;
    }

    /**
     * Removes the GIELDA_RZ column when foreign exchanges are disabled in the application parameters.
     * @param context ClientContext
     */
    @Override
    public void revalidateWgKontekstu(ClientContext context){

         // Stays null when the application parameters cannot be reached; a NullPointerException
         // anywhere along the chain is caught and logged at debug level.
         Boolean gieldyZagranicze = null;
         try {
        	 gieldyZagranicze = WindowManager.getInstance().getContext().
                     getContext().getSystemContext().getParametryAplikacji().
                     getGieldyZagraniczne();
         } catch (NullPointerException ex){
           log.debug("isGieldyZagraniczne nie zainicjowany");
         }

         // Finds the first column of the main table whose header equals the display name of
         // GIELDA_RZ; the row-header table is not searched.
         TableColumn giedlaRzColumn = null;
         for(int tabIdx=0; tabIdx<this.quotesTable.getColumnModel().getColumnCount(); tabIdx++) {
             TableColumn tmpTblCol = this.quotesTable.getColumnModel().getColumn(tabIdx);
             if(TableTreeNode.GIELDA_RZ.getDisplayName().equals(tmpTblCol.getHeaderValue())) {
                 giedlaRzColumn = tmpTblCol; break;
             }
         }

         // Only an explicit false removes anything; null or true leaves the columns as they are.
         // Removal is from the column model only, so the table model's data stays.
         if (gieldyZagranicze != null && !gieldyZagranicze) {

             if(giedlaRzColumn != null) {
                this.quotesTable.getColumnModel().removeColumn(giedlaRzColumn);
             }

             // In the same false case the column selector's key column is removed too.
             if (this.quotesTable.getColumnSelector() != null) {
                 this.quotesTable.getColumnSelector().removeKeyColumn();
             }
         }

    }

    /**
     * Casts the value to Integer, so any other type throws ClassCastException while null passes
     * through.
     */
    @Override
    protected Object getInfo(String key,Object value) {
    	return getInfo(key, (Integer)value);
    }

}
