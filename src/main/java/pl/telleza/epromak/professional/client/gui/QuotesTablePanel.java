/*
 * Shows a quotes table inside an internal frame, either as a single scrolling table or, when
 * column sets are given, as two tables: the left one sits in the scroll pane's row header and the
 * right one in the main viewport, both showing the same rows. The panel listens to both tables'
 * selection models and keeps their selections mirrored. It records the key of the selected row,
 * puts that row's cell values into the placeholders of the title template, and passes the key to
 * linked windows registered by id. The tables' mouse and key events are routed through this panel,
 * which forwards each one to both tables. When the frame closes, its subscriptions are
 * unregistered from the columns saver and pending changes are sent.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DefaultListSelectionModel;
import javax.swing.DropMode;
import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

import pl.telleza.epromak.professional.client.context.Edition;
import pl.telleza.epromak.professional.client.extra.ISelectionListener;
import pl.telleza.epromak.professional.client.gui.daytrader.DayTraderFrame;
import pl.telleza.epromak.professional.client.utils.AppletJs;
import pl.telleza.epromak.professional.client.zlecenia.QuotesPopupTable;
import pl.telleza.epromak.professional.common.PendingChanges;
import pl.telleza.epromak.professional.util.Logf;

public class QuotesTablePanel extends BaseFrame implements ComponentListener, KeyListener, MouseListener, MouseMotionListener,
        Printable, ChangeListener, InternalFrameListener, ListSelectionListener, TableModelListener {
    /**
     * Used only by getAutoScrollTime to log the value it returns.
     */
    private static final Logf logger = new Logf(QuotesTablePanel.class);

    /**
     * Row header table; null in single-table mode (no column sets), so every use outside the
     * two-table branch checks for null.
     */
    final QuotesPopupTable leftTable;

    /**
     * Data table, created in both layouts. In single-table mode it is the only table and is built
     * on mdlLeft, so every getter that reads rightTable's model then reads that model.
     */
    final QuotesPopupTable rightTable;
    /**
     * Both are cast from the constructor arguments in either layout; refreshRow and
     * setSortAndGrouping update both so the two tables keep the same row order.
     */
    protected QuotesTableModel leftModel;
    protected QuotesTableModel rightModel;
    private JScrollPane scrollPane;
    /**
     * Saved frame bounds; when non-null the constructor applies them and fitToBounds leaves the
     * size alone.
     */
    private Rectangle bounds;
    /**
     * Holds a clone of the constructor's columnWidths array, so later changes to the caller's
     * array do not reach it.
     */
    private int[] columnOrder;
    private String sessionKey;

    /**
     * Title template; any tags from PLACEHOLDERS in it are replaced with the selected row's values
     * by updateTitle. A null value is shown as an empty title.
     */
    private String tableName = null; //nazawa plus ewentualne znaczniki

    /**
     * Index 0 lists the left table's columns and index 1 the right table's; a non-null value
     * selects the two-table layout.
     */
    private int[][] columnSets;
    /**
     * Default pairs that map each title tag to an empty string. They are used while no row is
     * selected, and tableChanged compares references against this array to tell whether the title
     * already shows the defaults.
     */
    public static final StringPair[] PLACEHOLDERS = {new StringPair("{ID}",""), new StringPair("{%}",""), new StringPair("{O}",""), new StringPair("{H}", ""), new StringPair("{L}",""), new StringPair("{C}",""), new StringPair("{V}",""), new StringPair("{U}",""), new StringPair("{T}","")};

    /**
     * Tag/value pairs for the selected row, taken from the model's getCellValues.
     */
    private StringPair[] currentPlaceholders = PLACEHOLDERS;
    /**
     * Key of the last row selected on its own; it is kept when the selection grows or is cleared,
     * so multi-row selections keep refreshing the earlier key.
     */
    private String selectedKey = null;
    /**
     * Lista identyfikatorow otwartych okien filtrowanych po wybraniu symbolu w tabeli.
     */
    private ArrayList windowIds = new ArrayList();

    /**
     * Exists only in two-table mode; its change events drive stateChanged and componentResized
     * resizes it.
     */
    private JViewport rowHeaderViewport;
    /**
     * Page images for print are read from pages by page index; pageImage holds the one currently
     * being drawn.
     */
    private BufferedImage pageImage;
    private List pages;
    private PageFormat pageFormat = new PageFormat();
    private PrinterJob printerJob = PrinterJob.getPrinterJob();
    /**
     * Told about the selected key after the linked frames have been updated.
     */
    private ISelectionListener selectionListener;
    public static final TableColumn defaultColumn = new TableColumn(0, 15, new QuoteCellRenderer(), null);

    /**
     * Applied through setMinimumSize as the last step of the constructor.
     */
    private static int MIN_HEIGHT = 185;
    private static int MIN_WIDTH = 200;
    /**
     * getScrollBarWidth reports the vertical bar's width only while this flag is true.
     */
    protected boolean scrollBarVisible; // scroll visibility flag

    /**
     * Builds the layout chosen by columnSets and then wires the listeners both layouts share.
     * Given columnWidths are restored; without them the columns are auto-sized and a RefreshTask
     * is queued on the event thread. A null bounds places the frame with a CenteredRectangle of
     * 800 by 580.
     */
    public QuotesTablePanel(long sessionId, int frameType, String title, QuotesTablePopupMenu popupMenu,
                            AbstractTableModel mdlLeft, AbstractTableModel mdlRight, int[] visibleColumns,
                            int[] columnWidths, Rectangle bounds, String sessionKey, int tableMode, boolean isAutoRefresh,
                            boolean isAutoResize, int[][] columnSets, int[] sortedColumns, TableKind tabKind,
                            boolean isChart) {
        super(sessionId, frameType, title, isChart);
        // Field initializers have already run at this point, so currentPlaceholders is
        // PLACEHOLDERS and the first title has every tag replaced with an empty string.
        setTableName(title);
        this.bounds = bounds;
        this.sessionKey = sessionKey;
        // Cloned so that changes the caller later makes to its array do not reach this panel.
        this.columnOrder = columnWidths == null ? null : columnWidths.clone();
        this.columnSets = columnSets;
        leftModel = (QuotesTableModel) mdlLeft;
        rightModel = (QuotesTableModel) mdlRight;
        addInternalFrameListener(this);
        //------- draw 2 column grids------//
        if (columnSets != null) {
            // One sync listener is shared by both tables so that changes in either table are seen
            // by the same object.
            TableSyncListener tableListener = new TableSyncListener(this);
            // The left table gets columnSets[0], its own header renderer and a true final flag;
            // the right table gets columnSets[1], no header renderer and false.
            leftTable = new QuotesPopupTable(popupMenu, mdlLeft, sessionKey, tableMode, isAutoRefresh, false,
                    columnSets[0], tableListener, new TableHeaderCellRenderer(), tabKind, true);
            rightTable = new QuotesPopupTable(popupMenu, mdlRight, sessionKey, tableMode, isAutoRefresh, false,
                    columnSets[1], tableListener, null, tabKind, false);
            rightTable.setSessionId(sessionId);
            rightTable.getCounterSupport();
            leftTable.setSessionId(sessionId);
            // The column found by findKsColumn, if the table has one, is fixed at 40 px and gets a
            // trade buttons editor. The renderer flag is true for the right table and false for
            // the left.
            TableColumn rcell = rightTable.findKsColumn();
            TableColumn lcell = leftTable.findKsColumn();
            if(rcell != null) {
                rcell.setMinWidth(40);
                rcell.setMaxWidth(40);
                rcell.setCellEditor(new TradeButtonsCellEditor(rightTable));
                rcell.setCellRenderer(new RowColorCellRenderer(true));
            }
            if(lcell != null) {
                lcell.setMinWidth(40);
                lcell.setMaxWidth(40);
                lcell.setCellEditor(new TradeButtonsCellEditor(leftTable));
                lcell.setCellRenderer(new RowColorCellRenderer(false));

            }
            // JTable.getColumn throws IllegalArgumentException when no column has that identifier,
            // so the catch covers the case where the row number column is absent and leaves the
            // left table as it is. When the column exists it is fixed at 20 px, and header
            // reordering is turned off so the column stays first.
            try {
                if (leftTable.getColumn(PredefinedTable.rowNumberColumn) != null) {
                    leftTable.getColumn(PredefinedTable.rowNumberColumn).setMinWidth(20);
                    leftTable.getColumn(PredefinedTable.rowNumberColumn).setMaxWidth(20);
                    leftTable.getColumn(PredefinedTable.rowNumberColumn).setCellRenderer(new QuoteCellRenderer());
                    leftTable.getColumn(PredefinedTable.rowNumberColumn).setHeaderRenderer(new QuoteCellRenderer());
                    leftTable.getTableHeader().setReorderingAllowed(false);
                }
            } catch (IllegalArgumentException e) {
            }
            // Rows are dragged from the left table and inserted between rows; the handler gets
            // both tables so it can act on the pair.
            leftTable.setDragEnabled(true);
            leftTable.setDropMode(DropMode.INSERT_ROWS);
            leftTable.setTransferHandler(new RowDragDropHandler(leftTable, rightTable));
            leftTable.addComponentListener(this);
            leftTable.addKeyListener(this);
            rightTable.addKeyListener(this);
            // Each table stops being its own mouse listener and this panel takes its place, so the
            // panel's mouse methods forward each event to both tables.
            rightTable.removeMouseListener(rightTable);
            leftTable.removeMouseListener(leftTable);
            leftTable.addMouseListener(this);
            rightTable.addMouseListener(this);
            // Forex data resizes the following columns when one column is resized.
            if (mdlRight instanceof TableModelForex) {
                rightTable.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
                leftTable.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
            }

            // The left table goes into the row header viewport, so it scrolls vertically together
            // with the right table but stays fixed when the view scrolls horizontally.
            scrollPane = new JScrollPane();
            rowHeaderViewport = new JViewport();
            rowHeaderViewport.setView(leftTable);
            rowHeaderViewport.addChangeListener(this);
            // The right rows are set one pixel taller here, but the setRowHeightAndNotify calls at
            // the end of the constructor then give the left table the right table's height. For
            // example, a left height of 16 makes the right 17, and the left then becomes 17 too.
            rightTable.setRowHeight(leftTable.getRowHeight() + 1);
            scrollPane.setViewportView(rightTable);
            scrollPane.setRowHeader(rowHeaderViewport);
            // The row header starts at the left header's preferred size; componentResized later
            // replaces this with the left table's preferred size.
            rowHeaderViewport.setPreferredSize(leftTable.getTableHeader().getPreferredSize());
            // The left header is placed in the upper-left corner so it lines up with the right
            // table's header.
            scrollPane.setCorner(JScrollPane.UPPER_LEFT_CORNER, leftTable.getTableHeader());

            scrollPane.setBorder(BorderFactory.createEmptyBorder());
            // Both models then get separators for the same sorted columns, so their rows stay
            // aligned.
            getContentPane().add(scrollPane);
            ((QuotesTableModel) mdlLeft).insertSeparators(sortedColumns);
            ((QuotesTableModel) mdlRight).insertSeparators(sortedColumns);
            // A single counter is registered with both tables' counter support.
            RowCounter counter = new RowCounter();
            leftTable.getCounterSupport().addCounter(counter);
            rightTable.getCounterSupport().addCounter(counter);
        } else {
            // Session time table: row selection is off and the size is fixed at 200 by 85. In the
            // lite edition the header is removed and the grid colour is parsed from the hex style
            // property, with E5E5E5 as the default; a value that is not hex makes Integer.parseInt
            // throw NumberFormatException.
            if(TableKind.SESSION_TIME_TABLE.equals(tabKind)) {
                rightTable = new QuotesPopupTable(popupMenu, mdlLeft, sessionKey, tableMode, isAutoRefresh, isAutoResize, visibleColumns, null,
                        new QuotesCellRenderer(), tabKind, true);
                rightTable.setRowSelectionAllowed(false);
                setPreferredSize(new Dimension(200, 85));
                setSize(new Dimension(200, 85));
                if(Edition.isLite()) {
                    rightTable.setTableHeader(null);
                    rightTable.setStatusBarRenderer(new StatusBarColorPanel());
                    rightTable.setGridColor(new Color(Integer.parseInt(ChartStyles.getStyles().getProperty("bottomMenuBarColor", "E5E5E5").trim(), 16)));
                }
            } else {
                // Other single tables keep their own mouse listener and also get this panel as a
                // second one.
                rightTable = new QuotesPopupTable(popupMenu, mdlLeft, sessionKey, tableMode, isAutoRefresh, isAutoResize, visibleColumns, tabKind);
                rightTable.addMouseListener(this);
            }
            leftTable = null;
            rightTable.addKeyListener(this);
            scrollPane = new JScrollPane(rightTable);
            // In the lite session time table the table is added without the scroll pane, but the
            // scroll pane is still built because the scroll bar listeners below are attached to
            // it.
            if (TableKind.SESSION_TIME_TABLE.equals(tabKind) && Edition.isLite()) {
                getContentPane().add(rightTable);

            } else {
                getContentPane().add(scrollPane);
            }
        }
        //------ end 2 column logic -------//
        scrollPane.getVerticalScrollBar().getModel().addChangeListener(this);
        // Scroll bar model changes also reach stateChanged, which only acts when the source is a
        // JViewport.
        scrollPane.getHorizontalScrollBar().getModel().addChangeListener(this);
        scrollPane.getVerticalScrollBar().addHierarchyListener(new ScrollBarVisibilityListener2(this));

        // Saved widths win over auto-sizing; the refresh task is queued only when widths are
        // computed fresh.
        if (columnWidths != null) {
            rightTable.restoreColumnWidths(columnWidths);
        } else {
            rightTable.autoSizeColumns();
            SwingUtilities.invokeLater(new RefreshTask(this));
        }
        // Saved bounds also become the preferred size, so a later pack keeps this size.
        if (bounds != null) {
            setBounds(bounds);
            setPreferredSize(new Dimension(this.bounds.width, this.bounds.height));
        } else {
            setBounds(new CenteredRectangle(new Dimension(800, 580), 50));
        }
        scrollPane.addMouseListener(this);
        // Selection and model events from both tables come to valueChanged and tableChanged, which
        // keep the selection mirrored and the title current.
        rightTable.getSelectionModel().addListSelectionListener(this);
        rightTable.getModel().addTableModelListener(this);
        if (leftTable != null) {
            leftTable.getSelectionModel().addListSelectionListener(this);
            leftTable.getModel().addTableModelListener(this);
        }
        if (isAutoResize) {
            rightTable.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
            if (leftTable != null) {
                leftTable.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
            }
        }

        attachToolbar();
        if (rightTable != null) {
            rightTable.getSelectionModel().addListSelectionListener(toolbarPanel);
        }
        // rightTable is assigned in both branches, so this check always passes; the left table is
        // given the right table's final row height so their rows line up.
        if (rightTable != null) {
            rightTable.setRowHeightAndNotify(rightTable.getRowHeight());
            if(leftTable != null) {
                leftTable.setRowHeightAndNotify(rightTable.getRowHeight());
            }
        }
        // MIN_HEIGHT is static, so this.MIN_HEIGHT reads the same field as MIN_HEIGHT.
        setMinimumSize(new Dimension(MIN_WIDTH, this.MIN_HEIGHT));
    }

    /**
     * Adds up the table's preferred column widths; for example {60, 80, 40} gives 180, and no
     * columns give 0.
     */
    private int sumColumnWidths(ColumnConfigTable t) {
        int[] colw = t.getPreferredColumnWidths();
        int wsum = 0;
        for (int i = 0; i < colw.length; i++) {
            wsum += colw[i];
        }
        return wsum;
    }

    /**
     * Dopasowuje rozmiar okna do zawartosci tabeli i wysrodkowuje je w podanym obszarze.
     * @param toolbarBound obszar, w ktorym okno jest wysrodkowane
     */
    public void fitToBounds(Rectangle toolbarBound) {
        if (columnOrder == null) {
        }
        Dimension tableSize;
        // Runs only when the frame had no saved bounds; mag is extra width added beside the
        // columns and the vertical bar.
        if (bounds == null) {
            int mag = 22;
            Dimension verSize = scrollPane.getVerticalScrollBar().getSize();
            Dimension horizontalSize = scrollPane.getHorizontalScrollBar().getSize();
            int selectionQt;
            int selectionQtH;
            // Transaction tables use an estimated height and 10 extra pixels of width. Other
            // tables use the real total row height plus 70.
            if (rightTable.getModel() instanceof TableModelTransactions ) {
                selectionQt = sumColumnWidths(rightTable) + 10;
                selectionQtH = rightTable.getTotalHeightEstimate();
            } else {
                selectionQt = sumColumnWidths(rightTable);
                selectionQtH = rightTable.getTotalHeight() + 70;
            }
            // For example, columns summing to 500, a vertical bar 15 wide and mag 22 give a width
            // of 537; the height is the table height plus the horizontal bar's height.
            tableSize = new Dimension(selectionQt + verSize.width + mag, selectionQtH + horizontalSize.height);
            // Each model type gets its own limits. Transactions and the buy or sell order sheets
            // get at least 320 by 400; recent transactions at least 400 wide and at most 500 high;
            // alerts at least 400 by 500; the default empty table is fixed at 800 by 300.
            if (rightTable.getModel() instanceof TableModelTransactions
                || rightTable.getModel() instanceof TableModelArkuszZlecenKupna
                || rightTable.getModel() instanceof TableModelArkuszZlecenSprzedazy) {
                if (tableSize.width < 320) {
                    tableSize.width = 320;
                }
                if (tableSize.height < 400) {
                    tableSize.height = 400;
                }
            }  else if(rightTable.getModel() instanceof TableModelRecentTransactions) {
                if (tableSize.width < 400) {
                    tableSize.width = 400;
                }
                if (tableSize.height > 500) {
                    tableSize.height = 500;
                }
            } else if(rightTable.getModel() instanceof TableModelAlerts) {
                if (tableSize.width < 400) {
                    tableSize.width = 400;
                }
                if (tableSize.height < 500) {
                    tableSize.height = 500;
                }
            } else if (rightTable.getModel() instanceof TableModelDefaultEmptyTable) {
                    tableSize.height = 300;
                    tableSize.width = 800;
                    // When the default empty table has no rows, its tables get gray F4F4F4
                    // backgrounds and fixed preferred sizes, 1000 by 300 on the right and 150 by
                    // 300 on the left.
                    if(leftModel.getRowCount() == 0) {
                        rightTable.setPreferredSize(new Dimension(1000, 300));
                        rightTable.setBackground(new Color(Integer.parseInt("F4F4F4", 16)));
                        if (leftTable != null) {
                            leftTable.setPreferredSize(new Dimension(150, 300));
                            leftTable.setBackground(new Color(Integer.parseInt("F4F4F4", 16)));
                        }
                    }
                }
            // pack sizes the frame around the scroll pane's preferred size. The result is then
            // capped at toolbarBound and centred using only toolbarBound's width and height; for
            // example, 537 by 430 in a 1200 by 800 area lands at x 331, y 185.
            scrollPane.setPreferredSize(tableSize);

            this.pack();
            tableSize = this.getSize();
            if (tableSize.width > toolbarBound.width) {
                tableSize.width = toolbarBound.width;
            }
            if (tableSize.height > toolbarBound.height) {
                tableSize.height = toolbarBound.height;
            }
            setBounds(new Rectangle((toolbarBound.width - tableSize.width) / 2, (toolbarBound.height - tableSize.height) / 2,
                    tableSize.width, tableSize.height));
        }

    }

  /**
   * Sets the row's level in both models and fires an update for that single row, so both tables
   * repaint it.
   */
  public void refreshRow(int row, int level) {
    leftModel.setLevelAt(row, level);
    rightModel.setLevelAt(row, level);
    leftModel.fireTableRowsUpdated(row, row);
    rightModel.fireTableRowsUpdated(row, row);
  }


    /**
     * Grouping is switched on only for an ascending sort on column 0, value 0. Every other call
     * switches it off in both models.
     */
    public void setSortAndGrouping(int column, int valueIndex, boolean ascending) {
        // Both models get the same sort so that row i in the left table is still row i in the
        // right table.
        leftModel.setSort(column, valueIndex, ascending);
        rightModel.setSort(column, valueIndex, ascending);
        if (column == 0 && valueIndex == 0 && ascending) {
            rightModel.setGrouped(true);
            leftModel.setGrouped(true);

        } else {
            rightModel.setGrouped(false);
            leftModel.setGrouped(false);
        }
    }

    public String getModelClassName() {
      return rightTable.getModel().getClass().getName();
    }



    /**
     * This getter and the ones below read rightTable's model, which in single-table mode is the
     * mdlLeft passed to the constructor.
     */
    public String getTitleKey() {
      return ((QuotesTableModel) rightTable.getModel()).toColumnNamesString();
    }

    public String getSecondaryTitleKey() {
      return ((QuotesTableModel) rightTable.getModel()).toKeyString();
    }

    public String[] getSubscriptions() {
      return ((QuotesTableModel) rightTable.getModel()).getSubscriptions();
    }

    public String[] getHiddenIsins() {
      return ((QuotesTableModel) rightTable.getModel()).getHiddenNames();
    }

    public String[] getSourceNames() {
      return ((QuotesTableModel) rightTable.getModel()).getSourceNames();
    }

    public NameLookupMode getSortMode() {
      return ((QuotesTableModel) rightTable.getModel()).getSortMode();
    }

    public String[] getRowLabels() {
      return ((QuotesTableModel) rightTable.getModel()).getKnownNames();
    }

    public int[] getColumnSizes() {
      return rightTable.getColumnWidths();
    }

    public int[] getDataColumnIndexes() {
      return rightTable.getVisibleColumns();
    }

    /**
     * Null when there is no row header table.
     */
    public int[] getRowHeaderIndexes() {
        if(leftTable != null) {
            return leftTable.getVisibleColumns();
        } else {
            return null;
        }
    }

    public int[] getDataHeaderIndexes() {
        if(rightTable != null) {
            return rightTable.getVisibleColumns();
        } else {
            return null;
        }
    }

    public int getLineCount() {
        return rightTable.getLinesPerRow();
    }

    public Map getLineCountMap() {
      return rightTable.getLineCountMap();
    }

    public int[] getSeparatorIndexes() {
      return ((QuotesTableModel) rightTable.getModel()).getSeparatorIndexes();
    }

    public boolean getHighlight() {
        return ((QuotesTableModel) rightTable.getModel()).isCacheEnabled();
    }

    public int getHighlightTime() {
        // The stored values are milliseconds, and integer division gives whole seconds; for
        // example, 5000 becomes 5 and 4999 becomes 4.
        return (int) ((QuotesTableBaseModel) rightTable.getModel()).cacheExpiry.getValue() / 1000;
    }

    public int getAutoScrollTime() {
        // The value is converted from milliseconds to seconds, logged and then narrowed to int.
        long l = ((QuotesTableBaseModel) rightTable.getModel()).lastUpdate.getValue() / 1000;
        logger.info("autoScrTim=" + l);
        return (int) l;
    }

    public int getRefreshSeconds() {
        return (int) ((QuotesTableBaseModel) rightTable.getModel()).refreshTask.getSortTime() / 1000;
    }

    public int getAutoScrollType() {
        return ((QuotesTableModel) rightTable.getModel()).counter.getValue();
    }

    public String getFontName() {
        return rightTable.getFont().getName();
    }

    public int getFontSize() {
        return rightTable.getFont().getSize();
    }

    public boolean isFontBold() {
        return rightTable.getFont().isBold();
    }

    /**
     * Only the subsequent-columns mode counts as auto resize; any other mode returns false.
     */
    public boolean isAutoResizeOn() {
        return rightTable.getAutoResizeMode() == JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS;
    }

    /**
     * When the row header viewport moves, for example when the left table scrolls a cell into
     * view, the shared vertical bar is set to the same y so the right table follows. A row header
     * viewport's parent is its JScrollPane.
     */
    public void stateChanged(ChangeEvent e) {
        if (e.getSource() instanceof JViewport) {
            JViewport vp = (JViewport) e.getSource();
            JScrollPane scrp = (JScrollPane) vp.getParent();
            scrp.getVerticalScrollBar().setValue(vp.getViewPosition().y);
        }
    }

    /**
     * @return array(rightColumn, leftColumn)
     */
    public ColumnConfigTable[] getTables4() {
        return new ColumnConfigTable[]{rightTable, leftTable};
    }

    public ColumnConfigTable getRowHeaderTableCopy() {
        return leftTable;
    }

    /**
     * Finds the selected row in the table that fired the event. While the selection is still
     * adjusting, or when that row's key is NO_NAME, the title and linked frames are left alone. If
     * exactly one row is selected in the right table its key becomes selectedKey; otherwise the
     * previous key's values are read again. The title is then updated and linked frames notified.
     */
    public synchronized void valueChanged(ListSelectionEvent e) {
        DefaultListSelectionModel selModel = (DefaultListSelectionModel) e.getSource();
        QuotesTableModel model = ((QuotesTableModel) rightTable.getModel());
        Integer rowRow;
        if (selModel.equals(rightTable.getSelectionModel())) {
            rowRow = rightTable.getSelectedRow();
        } else {
            rowRow = leftTable.getSelectedRow();
        }
        //dont update gui if fast changes are going on
        if (!e.getValueIsAdjusting() && model != null && !QuotesTableModel.NO_NAME.equals(model.getRowKey(rowRow))) {
            if (model.getRowCount() > 0 && rightTable.getSelectedRowCount() == 1) {
                selectedKey = model.getRowKey(rowRow);
                currentPlaceholders = model.getCellValues(selectedKey);
            } else {
                currentPlaceholders = model.getCellValues(selectedKey);
            }
            updateTitle();
            notifyFrames();
        }
        // The panel removes itself as a listener on the other table before copying the selection,
        // so that copy does not call valueChanged again and bounce back. For example, right rows 2
        // and 5 become left intervals [2,2] and [5,5]. Exceptions are printed so they do not stop
        // the selection change.
        try {
            //Synchronizacja zaznaczenia miedzy obiema tabelami
            if (selModel.equals(rightTable.getSelectionModel()) && leftTable != null) {
                leftTable.getSelectionModel().removeListSelectionListener(this);
                leftTable.clearSelection();
                for (int i : rightTable.getSelectedRows()) {
                    leftTable.getSelectionModel().addSelectionInterval(i, i);
                }
                leftTable.getSelectionModel().addListSelectionListener(this);
            } else if (leftTable != null && selModel.equals(leftTable.getSelectionModel())) {
                rightTable.getSelectionModel().removeListSelectionListener(this);
                rightTable.clearSelection();
                for (int i : leftTable.getSelectedRows()) {
                    rightTable.getSelectionModel().addSelectionInterval(i, i);
                }
                rightTable.getSelectionModel().addListSelectionListener(this);
            }
        } catch (Exception nullp) {
            nullp.printStackTrace();
        }
    }


    /**
     * Odswieza tytul okna, gdy zmienil sie zaznaczony wiersz albo gdy zniknal.
     */
    public void tableChanged(TableModelEvent e) {
        if (!(e instanceof RowChangeEvent)) {
            QuotesTableModel model = (QuotesTableModel) rightTable.getModel();
            if (model != null && model.getRowCount() > 0) {
                int k = model.indexOfName(selectedKey);
                if (k >= 0) {
                    if (k >= e.getFirstRow() && k <= e.getLastRow()) {
                        currentPlaceholders = model.getCellValues(selectedKey);
                        updateTitle();
                    }
                } else { //Aktualnie zaznaczony element znikl
                    if (currentPlaceholders != PLACEHOLDERS) {
                        currentPlaceholders = PLACEHOLDERS;
                        updateTitle();
                    }
                }
            } else {
                if (currentPlaceholders != PLACEHOLDERS) {
                    currentPlaceholders = PLACEHOLDERS;
                    updateTitle();
                }
            }
        }
    }

    /**
     * Pomocnicza, uzywana do zastępowania znacznikow w szablonie tytulu okna.
     */
    public static String replaceText(String string, String what, String to) {
        if (string == null)
            return "";
        if (what == null)
            return string;
        if (to == null)
            to = "";
        if (what.length() != 0 && !what.equals(to)) {
            int start = 0;
            int end = string.indexOf(what);
            if (end == -1) {
                return string;
            }
            StringBuffer strBuffer = new StringBuffer(string.length() * 2 + to.length());
            do {
                strBuffer.append(string.substring(start, end));
                strBuffer.append(to);
                // The scan resumes after the whole match, so replacing "aa" in "aaa" with "b"
                // gives "ba".
                start = end + what.length();
                end = string.indexOf(what, start);
            } while (end != -1);
            strBuffer.append(string.substring(start));
            return strBuffer.toString();
        } else {
            return string;
        }
    }

    /**
     * Podstawia w tekscie wszystkie podane pary znacznikow.
     */
    public static String applyPlaceholders(String str, StringPair[] replacePairs) {
        if (str == null) {
            return "";
        } else if (replacePairs == null) {
            return str;
        } else {
            // Pairs are applied in array order, and later pairs also see text inserted by earlier
            // ones; for example, "{ID} {%}" with ABC and 1.2 gives "ABC 1.2".
            for (int i = 0; i < replacePairs.length; i++) {
                str = replaceText(str, replacePairs[i].first, replacePairs[i].second);
            }
            return str;
        }
    }

    /**
     * Does nothing until a key has been selected. Each registered id is looked up; ids with no
     * live frame are skipped, and each known frame type gets the key through its own method, while
     * frames of other types are ignored. The selection listener is told last.
     */
    private void notifyFrames() {
        if (selectedKey != null) {
            JInternalFrame frame;
            for (int i = 0; i < windowIds.size(); i++) {
                Long key = (Long) windowIds.get(i);
                frame = WindowManager.getInstance().getFrame(key);
                if (frame != null) {
                    if (frame instanceof DetailsFrame) {
                        ((DetailsFrame) frame).setCurrency(selectedKey);
                    } else if (frame instanceof DetailsWindow) {
                        ((DetailsWindow) frame).updateAccount(selectedKey);
                    } else if (frame instanceof ChartFrame) {
                        ((ChartFrame) frame).selectStock(selectedKey);
                    } else if (frame instanceof DayTraderFrame) {
                        ((DayTraderFrame) frame).selectInstrument(selectedKey);
                    } else if (frame instanceof SellBuyOrderFrame) {
                        ((SellBuyOrderFrame) frame).setSymbol(selectedKey, this);
                    } else if (frame instanceof QuotesTableWindow) {
                        ((QuotesTableWindow) frame).showQuoteTitle(selectedKey, this);
                    }
                }
            }
            if (selectionListener != null) {
                selectionListener.pseudIsinSelected(selectedKey);
            }
        }
    }

    /**
     * Uaktualnia tytul podstawiajac wartosci do wzorca.
     */
    private void updateTitle() {
        // The lite edition shows the template as it is, with no tag substitution.
        if (currentPlaceholders == null) {
            currentPlaceholders = PLACEHOLDERS;
        }
        if (Edition.isLite()) {
            setTitle(tableName);
        } else {
            setTitle(applyPlaceholdersSafe(tableName, currentPlaceholders));
        }
    }



    private static String applyPlaceholdersSafe(String nameWithPLaceholders, StringPair[] strPairs) {
        if (nameWithPLaceholders == null)
            return "";
        else
            return applyPlaceholders(nameWithPLaceholders, strPairs);
    }


    /**
     * The title is updated before the TableName property change fires, so listeners see the new
     * title.
     */
    public void setTableName(String s) {
        String old = tableName;
        tableName = s;
        updateTitle();
        firePropertyChange("TableName", old, tableName);
    }

    public String getTableName() {
        if(tableName != null) {
            return tableName;
        } else {
            return "";
        }
    }

    /**
     * Uses the default pairs, so every tag is replaced with an empty string; for example, "Quotes
     * {ID}" becomes "Quotes ".
     */
    public String getTitleWithPlaceholders() {
        return applyPlaceholdersSafe(tableName, PLACEHOLDERS);
    }


    /**
     * Joins the tag names from getCellValues(null) with commas; for example, pairs named {ID} and
     * {C} give "{ID}, {C}". Returns null when the model returns no pairs.
     */
    public String getPlaceholderNames() {
        StringPair[] strPairs = ((QuotesTableModel) rightTable.getModel()).getCellValues(null);
        if (strPairs == null){
            return null;
        } else {
            StringBuffer sbuf = new StringBuffer(8 * (strPairs.length + 1));
            for (int i = 0; i < strPairs.length; i++) {
                sbuf.append(strPairs[i].first);
                if (i < strPairs.length - 1) {
                    sbuf.append(", ");
                }
            }
            return sbuf.toString();
        }
    }

    /**
     * Dodaje id okna.
     */
    public void addWindow(long winId) {
        // Ids are compared by value, so adding the same id twice keeps one entry.
        Long key = new Long(winId);
        if (!windowIds.contains(key)) {
            windowIds.add(key);
        }
    }

    /**
     * Usuwa id okna.
     */
    public void removeWindow(long winId) {
        // Removes the entry with an equal value; an id that is not in the list is ignored.
        Long key = new Long(winId);
        windowIds.remove(key);
    }

    public void clearWindows() {
        windowIds.clear();
    }

    /**
     * Replaces the whole list and drops duplicates from the array; a null array just clears the
     * list.
     */
    public void setWindows(long[] arr) {
        windowIds.clear();
        if (arr != null) {
            for (int i = 0; i < arr.length; i++) {
                Long key = new Long(arr[i]);
                if (!windowIds.contains(key)) {
                    windowIds.add(key);
                }
            }
        }
    }

    /**
     * Returns only ids whose frame WindowManager still finds; the stored list is not changed.
     */
    public long[] getOpenWindows() {
        ArrayList ids = new ArrayList();
        for (int i = 0; i < windowIds.size(); i++) {
            Long key = (Long) windowIds.get(i);
            if (WindowManager.getInstance().getFrame(key) != null) {
                ids.add(key);
            }
        }
        long[] arr = new long[ids.size()];
        for (int i = 0; i < arr.length; i++) {
            arr[i] = ((Long) ids.get(i)).longValue();
        }
        return arr;
    }

    /**
     * Reloads the data table's model when the frame closes.
     */
    public void frameClosedPerformCleanup() {
        ((QuotesTableModel) rightTable.getModel()).reload();
    }

    public void componentHidden(ComponentEvent e) {
    }

    public void componentMoved(ComponentEvent e) {

    }

    /**
     * Registered only on the left table, so leftTable is non-null here; the row header takes the
     * left table's full preferred size so no left column is cut off.
     */
    public void componentResized(ComponentEvent e) {
        rowHeaderViewport.setPreferredSize(leftTable.getPreferredSize());
    }

    public void componentShown(ComponentEvent e) {
        rightTable.setFocusable(true);
        rightTable.requestFocus();
    }

    /**
     * An index past the end of the page list ends printing. Images wider than 1138 px are scaled
     * across by 452.8 divided by their width, and narrower ones by 0.4; the vertical scale is
     * always 0.4. For example, a 2264 px image gets 0.2, while one 1138 px wide gets 0.4.
     */
    public int print(Graphics g, PageFormat pf, int index) {
        if (index >= pages.size()) {
            return NO_SUCH_PAGE;
        } else {
            pageImage = (BufferedImage) pages.get(index);
            Graphics2D g2 = (Graphics2D) g;
            g2.translate((int) pf.getImageableX(), (int) pf.getImageableY());
            g2.scale(pageImage.getWidth() > 1138 ? 1 / (pageImage.getWidth() / 452.8) : 0.4, 0.4);
            g2.drawImage(pageImage, 0, 0, null);
            g2.dispose();
            return Printable.PAGE_EXISTS;
        }
    }

    /**
     * Each table selects a row by the typed prefix and then scrolls its selected cell into view;
     * the rectangle is cloned before it is passed on.
     */
    public void keyTyped(KeyEvent e) {
        rightTable.selectByTypedPrefix(e);
        rightTable.scrollRectToVisible((Rectangle) rightTable.getCellRect(rightTable.getSelectedRow(), rightTable.getSelectedColumn(), true).clone());
        if (leftTable != null) {
            leftTable.selectByTypedPrefix(e);
            leftTable.scrollRectToVisible((Rectangle) leftTable.getCellRect(leftTable.getSelectedRow(), leftTable.getSelectedColumn(), true).clone());
        }
    }

    /**
     * Acts only with Ctrl held. The value -2 marks "no left table"; the right table's selection is
     * used when there is no left table or it has no selected rows. Rows returned by the left
     * table's navigation are added to the right table's selection so both match.
     */
    public void keyPressed(KeyEvent e) {
        int[] srows = null;
        if (e.isControlDown()) {
            int seltrir = -2;
            int[] sltila = null;
            if (leftTable != null) {
                seltrir = leftTable.getSelectedRow();
                sltila = leftTable.getSelectedRows();
                srows = leftTable.navigateWithKey(e, e.isControlDown(), sltila, seltrir);
            }
            if (seltrir < -1 || sltila == null || sltila.length == 0) {
                seltrir = rightTable.getSelectedRow();
                sltila = rightTable.getSelectedRows();
            }
            rightTable.navigateWithKey(e, e.isControlDown(), sltila, seltrir);
            if (srows != null && srows.length > 0) {
                for (int i = 0; i < srows.length; i++) {
                    rightTable.getSelectionModel().addSelectionInterval(srows[i], srows[i]);
                }
            }

        }
    }

    /**
     * Insert, keypad plus or Shift+= opens a chooser listing the long names of all non-separator
     * rows, and the choice becomes the name to insert. For other keys the name stays null and the
     * block still runs, so delete keys reach handleInsertDelete with a null name.
     */
    public void keyReleased(KeyEvent e) {
        QuotesPopupTable tablePr = ((QuotesPopupTable) e.getSource());
        String pseud = null;
        if (e.getKeyCode() == KeyEvent.VK_INSERT || e.getKeyCode() == KeyEvent.VK_ADD || (e.isShiftDown() && e.getKeyCode() == KeyEvent.VK_EQUALS)) {
            List symbols = new ArrayList();
            SecurityDescriptor[] stocks = ((QuotesTableModel) rightTable.getModel()).getRows();
            if (stocks != null && stocks.length > 0) {
                for (int i = 0; i < stocks.length; i++) {
                    if (!stocks[i].getPseudoIsin().equals("Separator")) {
                        symbols.add(stocks[i].longName);
                    }
                }
            }
            WindowManager wm = WindowManager.getInstance();
            String choice = wm.chooseStockName(this, symbols);
            pseud = choice;
        }
        if (!QuotesTableModel.NO_NAME.equals(pseud)) {
            boolean change = false;
            boolean delete = false;
            int[] srows = tablePr.getSelectedRows();
                // The other table is updated first, and only if it does not already hold that
                // name; then the table that fired the event handles the key. In the lite edition
                // an insert with a name, or a delete, updates the applet's window parameters.
                if (rightTable.equals(tablePr) && leftTable != null && !leftTable.hasRecord(pseud)) {
                    leftTable.handleInsertDelete(e, e.isControlDown(), srows, pseud);
                    if (pseud != null) {
                      change = true;
                    }
                    delete = leftTable.isDeleteKey(e);
                } else if (leftTable != null && leftTable.equals(tablePr) && !rightTable.hasRecord(pseud)) {
                    rightTable.handleInsertDelete(e, e.isControlDown(), srows, pseud);
                    if (pseud != null) {
                      change = true;
                    }
                    delete = rightTable.isDeleteKey(e);
                }
                if (change && Edition.isLite()) {
                    AppletJs.changeWindowParams(appletLite, idOknaLite);
                }
                if (delete && Edition.isLite()) {
                    AppletJs.changeWindowParams(appletLite, idOknaLite);
                }

                tablePr.handleInsertDelete(e, e.isControlDown(), srows, pseud);
        }
        // Focus goes back to the data table after any key release.
        rightTable.requestFocus();
    }

    /**
     * Only double clicks that have not been consumed are passed on. Both tables get the click and
     * then restore their selection; if neither table consumed it, the lite edition updates the
     * applet's window parameters.
     */
    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() >= 2 && !e.isConsumed()) {
            rightTable.mouseClicked(e);
            if (leftTable != null) {
                leftTable.mouseClicked(e);
            }
            rightTable.restoreSelection();
            if (leftTable != null) {
                leftTable.restoreSelection();
            }
            if (!e.isConsumed() && Edition.isLite()) {
                AppletJs.changeWindowParams(rightTable.getApplet(), rightTable.getTitle());
            }
        }
    }

    /**
     * In the full edition every press moves focus to the data table; in the lite edition only
     * single clicks do.
     */
    public void mousePressed(MouseEvent e) {
        rightTable.mousePressed(e);
        if (!Edition.isLite() || (Edition.isLite() && e.getClickCount() == 1)) {
            rightTable.requestFocus();
        }
        if (leftTable != null) {
            leftTable.mousePressed(e);
        }
    }

    public void mouseReleased(MouseEvent e) {
        rightTable.mouseReleased(e);
        if (leftTable != null) {
                    leftTable.mouseReleased(e);
        }
    }

    public QuotesPopupTable getLeftTable() {
        return leftTable;
    }

    public QuotesPopupTable getRightTable() {
        return rightTable;
    }

    public QuotesPopupTable getRowHeaderTable() {
        return leftTable;
    }

    public QuotesPopupTable getDataTable() {
        return rightTable;
    }

    public int[] getRowHeaderColumnWidths() {
        int[] widths = null;
        if (leftTable != null) {
            widths = leftTable.getColumnWidths();
        }
        return widths;
    }

    public int[] getDataColumnWidths() {
        int[] widths = null;
        if (rightTable != null) {
            widths = rightTable.getColumnWidths();
        }
        return widths;
    }

    /**
     * Columns of the row header (left) table that the user has hidden, or null.
     */
    public int[] getLeftRowOrder() {
        return leftTable != null ? leftTable.getColumnSelection() : null;
    }

    /**
     * Columns of the data (right) table that the user has hidden, or null.
     */
    public int[] getRightRowOrder() {
        return rightTable != null ? rightTable.getColumnSelection() : null;
    }

    public int[] getDataDisplayedColumns() {
        return rightTable.getDisplayedColumns();
    }

    public int[] getRowHeaderDisplayedColumns() {
        return leftTable.getDisplayedColumns();
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {

    }

    public void mouseDragged(MouseEvent e) {
    }

    public void mouseMoved(MouseEvent e) {
    }

    public void internalFrameOpened(InternalFrameEvent e) {
    }

    public void internalFrameClosing(InternalFrameEvent e) {
    }

    /**
     * Nothing happens when there is no columns saver. Empty subscription or source name arrays
     * become null lists. Source names are turned into instrument keys through the in-memory
     * database before the session is unregistered and pending changes are sent.
     */
    public void internalFrameClosed(InternalFrameEvent e) {
        PendingChanges r = WindowManager.getInstance().getColumnsSaver();
        if (r != null) {
            List srovni = null;
            List indexesRead = null;
            String[] cnames = ((QuotesTableModel) rightTable.getModel()).getSubscriptions();
            String[] ronames = ((QuotesTableModel) rightTable.getModel()).getSourceNames();
            if (cnames != null && cnames.length > 0) {
                srovni = Arrays.asList(cnames);
            }
            if (ronames != null && ronames.length > 0) {
                List nameRefs = Arrays.asList(ronames);
                indexesRead = WindowManager.getInstance().getMemDb().getInstruments().filterKeysByNames(ronames);
            }
            r.unregister(Long.valueOf(rightTable.getSessionId()), srovni, indexesRead);

            r.sendPending();
        }
    }

    public void internalFrameIconified(InternalFrameEvent e) {
    }

    public void internalFrameDeiconified(InternalFrameEvent e) {
    }

    public boolean isAutoSortEnabled() {
        return ((QuotesTableBaseModel) rightTable.getModel()).isAutoSortEnabled();
    }

    /**
     * Activation makes the data table focusable and gives it focus.
     */
    public void internalFrameActivated(InternalFrameEvent internalFrameEvent) {
        rightTable.setFocusable(true);
        rightTable.setRequestFocusEnabled(true);
        this.setVisible(true);
        rightTable.requestFocus();
    }

    public void internalFrameDeactivated(InternalFrameEvent internalFrameEvent) {
    }

    public void setSelectionListener(ISelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public ArrayList getWindowList() {
        return windowIds;
    }

    public JTable[] getTablesEpm() {
        return getTables4();
    }

    /**
     * Stores the given list itself, so this panel and the caller then share and change the same
     * list.
     */
    public void setWindowList(ArrayList windowIds) {
        this.windowIds = windowIds;
    }

    /**
     * Returns focus to the data table after the base toolbar handling.
     */
    protected void onToolbarButtonPressed() {
        super.onToolbarButtonPressed();
        rightTable.requestFocus();
    }

    /**
     * Walks the right table's line count keys, using their iteration order as the row index. Keys
     * missing from the level map get level 1 and a height of font height plus 1. The others take
     * the model's getRowHeight for that index when the model measures each row (hasVariableRowHeights);
     * other models keep the one height their renderer sets. getGraphics is null until the table is
     * displayable, so this must run after the frame is shown.
     */
    public void syncRowHeights() {
        QuotesTableModel newMdl = null;
        if(this.leftTable != null) {
            newMdl = (QuotesTableModel) this.leftTable.getModel();
        }
        QuotesTableModel newMdlr = (QuotesTableModel) this.rightTable.getModel();
        Iterator iter = rightTable.getLineCountMap().keySet().iterator();
        // For example, a font 15 px high gives a default row height of 16. Rows are matched by
        // iteration position, so the key order of the line count map has to follow the table's row
        // order.
        int defValue = 1 + rightTable.getGraphics().getFontMetrics(getFont()).getHeight(); //Fixed minumum value
        int index = 0;
        while (iter.hasNext()) {
            Object key = iter.next();
            Object value;
            if ((value = newMdlr.getLevelMap().get(key)) == null) {
                if(newMdl != null) {
                    newMdl.getLevelMap().put(key, 1);
                    leftTable.setRowHeight(index, defValue);
                }
                newMdlr.getLevelMap().put(key, 1);
                rightTable.setRowHeight(index, defValue);
            } else if (newMdlr.hasVariableRowHeights()) {
                if(newMdl != null) {
                    leftTable.setRowHeight(index, ((QuotesTableModel) leftTable.getModel()).getRowHeight(index));
                }
                rightTable.setRowHeight(index, ((QuotesTableModel) rightTable.getModel()).getRowHeight(index));
            }
            index++;
        }
    }

    /**
     * Returns 0 when there is no scroll pane or the visibility flag is false.
     */
    public int getScrollBarWidth() {
        int scrollBarWidth = 0;
        if (this.scrollPane != null && this.scrollPane.getVerticalScrollBar()!= null && scrollBarVisible) {
            scrollBarWidth =  this.scrollPane.getVerticalScrollBar().getWidth();
        }
        return scrollBarWidth;
    }
}
