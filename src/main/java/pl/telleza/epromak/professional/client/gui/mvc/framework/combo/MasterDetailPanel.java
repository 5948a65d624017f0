/*
 * Master/detail screen built on ButtonPanel: a table of rows in the centre, an optional
 * collapsible filter bar above it, an optional collapsible detail panel below it, and optional top
 * and bottom panels around the table. buildPanel assembles these from subclass factories and
 * leaves the panel showing a no-data message. switchMode(true) then swaps in the table, detail bar
 * and button panel, switchMode(false) removes them, and the Later variants queue these calls on
 * the Swing event thread. When createRowHeaderTable returns a table, it stays fixed on the left in
 * the scroll pane's row header. setupModel then splits the columns between the two tables and
 * restores their saved order, hidden columns and widths.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.apache.commons.lang.ArrayUtils;

import pl.telleza.epromak.professional.client.gui.TableTreeNode;
import pl.telleza.epromak.professional.client.gui.components.columnmenu.ColumnMenuManager;
import pl.telleza.epromak.professional.client.gui.mvc.framework.collapsible.CollapsiblePanel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.columns.ColumnSelectionListener;
import pl.telleza.epromak.professional.client.gui.mvc.framework.renderer.TextCellRenderer;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.BaseTableModel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.ColumnMoveForwarder;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.ConfigurableTable;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.util.Logf;

public abstract class MasterDetailPanel extends ButtonPanel implements ComponentListener, ChangeListener {
    protected JTable table;
    protected ConfigurableTable rowHeaderTable;
    protected AbstractLayoutPanel detailPanel;
    protected JScrollPane scrollPane;
    protected JPanel mainPanel;
    protected JPanel topPanel;
    protected JPanel bottomPanel;
    protected JPanel centerPanel;
    protected JPanel filterPanel;
    protected CollapsiblePanel detailBar;
    protected CollapsiblePanel filterBar;
    protected JButton detailsButton;
    private static Logf log = new Logf(MasterDetailPanel.class);
    /**
     * Set true only by showTableOnly and set false by every switchMode call.
     */
    private boolean inDetailMode;
    protected JPanel noDataPanel;
    /**
     * Optional settings read by setupModel; only the constructors taking Properties fill it.
     */
    protected Properties properties;
    /**
     * Viewport holding rowHeaderTable as the scroll pane's row header; it stays null without a
     * row-header table.
     */
    protected JViewport viewport;

    public MasterDetailPanel() {
        this(null);
    }

    public MasterDetailPanel(Dimension dim) {
        super(dim);
    }

    /**
     * Passes initNow false so properties is assigned before init calls buildPanel; the
     * constructors without Properties never set it, so it stays null for them.
     */
    public MasterDetailPanel(Dimension dim, Properties props) {
        super(false, dim); // Nie wolac init. w nadklasie
        properties = props;
        init();
    }

    /**
     * Same deferred init, also setting buttonsOnTop before init reads it.
     */
    public MasterDetailPanel(Dimension dim, Properties props, boolean buttonsOnTop) {
        super(false, dim); // Nie wolac init. w nadklasie
        this.buttonsOnTop = buttonsOnTop;
        properties = props;
        init();
    }

    public MasterDetailPanel(boolean initNow) {
        super(initNow, (Dimension) null);
    }

    @Override
    protected JPanel buildPanel() {
        mainPanel = new JPanel();
        mainPanel.setLayout(new BorderLayout());

        filterPanel = createFilterPanel();

        centerPanel = new JPanel();
        centerPanel.setLayout(new BorderLayout());

        noDataPanel = createNoDataPanel();

        topPanel = createTopPanel();

        bottomPanel = createBottomPanel();

        table = createTable();
        // Whatever createTable returns gets Object cells rendered by TextCellRenderer, replacing
        // any Object renderer the table set itself, plus single-row, row-only selection without
        // grid lines.
        table.setDefaultRenderer(Object.class, new TextCellRenderer());

        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setShowGrid(false);
        table.setColumnSelectionAllowed(false);
        table.setCellSelectionEnabled(false);
        table.setRowSelectionAllowed(true);

        rowHeaderTable = createRowHeaderTable();

        detailPanel = createDetailPanel();

        // Without a row-header table the main table scrolls on its own. Otherwise the row-header
        // table sits in its own viewport as the row header, its header fills the upper-left
        // corner, and this panel listens to the viewport, both scrollbar models and the row-header
        // table's resizes.
        if (rowHeaderTable == null) {
            scrollPane = new JScrollPane(table,
                    ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        } else {
            scrollPane = new JScrollPane();
            viewport = new JViewport();
            viewport.addChangeListener(this);
            viewport.setView(rowHeaderTable);
            scrollPane.setViewportView(table);
            scrollPane.setRowHeader(viewport);
            scrollPane.setCorner(JScrollPane.UPPER_LEFT_CORNER, rowHeaderTable.getTableHeader());
            scrollPane.setBorder(BorderFactory.createEmptyBorder());

            scrollPane.getVerticalScrollBar().getModel().addChangeListener(this);
            scrollPane.getHorizontalScrollBar().getModel().addChangeListener(this);
            rowHeaderTable.addComponentListener(this);
        }

        if (topPanel != null) {
            // The top panel is wrapped in its own scroll pane so it can scroll apart from the
            // table.
            JScrollPane scrol = new JScrollPane(topPanel);
            centerPanel.add(scrol, BorderLayout.NORTH);
        }
        if (bottomPanel != null)
            centerPanel.add(bottomPanel, BorderLayout.SOUTH);
        centerPanel.add(scrollPane, BorderLayout.CENTER);

        if (filterPanel != null) {
            String title = I18n.getMessage("JPanelMasterDetail.filtr");
            filterBar = new CollapsiblePanel(title, filterPanel, false, false);
            mainPanel.add(filterBar, BorderLayout.NORTH);
        }
        mainPanel.add(centerPanel, BorderLayout.CENTER);

        if (detailPanel != null) {
            String title = I18n.getMessage("JPanelMasterDetail.szczegoly");
            JScrollPane scrolPane = new JScrollPane(detailPanel);
            detailBar = new CollapsiblePanel(title, scrolPane, true, true);
            mainPanel.add(detailBar, BorderLayout.SOUTH);
        }

        // Removes the centre panel, detail bar and button panel. showTableOnly then adds the
        // no-data panel and expands the filter bar, so a freshly built panel shows the no-data
        // message until switchMode(true) is called.
        switchMode(false, null);
        showTableOnly((Container) null);

        return mainPanel;
    }

    protected JPanel createNoDataPanel() {
        JPanel panel = new JPanel();
        panel.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.LIGHT_GRAY));
        panel.setLayout(new BorderLayout());
        JLabel label = new JLabel();
        label.setText(I18n.getMessage("JPanelMasterDetail.noData"));
        label.setHorizontalAlignment(SwingConstants.CENTER);
        panel.add(label, BorderLayout.CENTER);
        // Width follows this panel's size at creation time; the 160-pixel height is what
        // resizeForContent adds while the no-data panel is showing.
        panel.setPreferredSize(new Dimension(getSize().width, 160));
        return panel;
    }

    protected abstract JTable createTable();

    protected abstract JPanel createFilterPanel();

    protected abstract AbstractLayoutPanel createDetailPanel();

    public JTable getTable() {
        return table;
    }

    public AbstractLayoutPanel getDetailPanel() {
        return detailPanel;
    }

    protected JPanel createTopPanel() {
        return null;
    }

    protected JPanel createBottomPanel() {
        return null;
    }

    public CollapsiblePanel getFilterBar() {
        return filterBar;
    }

    public CollapsiblePanel getDetailBar() {
        return detailBar;
    }

    public JButton getDetailsButton() {
        return detailsButton;
    }

    /**
     * With mode true the no-data panel goes out, the centre panel and detail bar go in if absent,
     * the first row is selected and the button panel returns to this panel's south edge. With mode
     * false all of these are removed, leaving only the filter bar in mainPanel.
     */
    public void switchMode(boolean mode, Container owner) {
        // Snapshot of mainPanel's children taken before any change; the contains checks use it so
        // no panel is added twice.
        List components = Arrays.asList(mainPanel.getComponents());
        if (mode) {
            if (noDataPanel != null && components.contains(noDataPanel))
                mainPanel.remove(noDataPanel);
            if (centerPanel != null && !components.contains(centerPanel))
                mainPanel.add(centerPanel, BorderLayout.CENTER);
            if (table != null && table.getModel() != null) {
                if (table.getRowCount() > -1)
                    table.getSelectionModel().setSelectionInterval(0, 0);
            }
            if (detailBar != null && !components.contains(detailBar))
                mainPanel.add(detailBar, BorderLayout.SOUTH);
            if (buttonPanel != null)
                this.add(buttonPanel, BorderLayout.SOUTH);
        } else {
            if (noDataPanel != null && components.contains(noDataPanel))
                mainPanel.remove(noDataPanel);
            if (centerPanel != null && components.contains(centerPanel))
                mainPanel.remove(centerPanel);
            if (detailBar != null && components.contains(detailBar))
                mainPanel.remove(detailBar);
            if (buttonPanel != null) {
                this.remove(buttonPanel);
            }
        }

        // The owner's height is recomputed from what mainPanel now holds, so this must follow the
        // add and remove steps.
        if (owner != null) {
            resizeForContent(owner);
        }
        inDetailMode = false;

        if (mainPanel != null)
            mainPanel.repaint();

        // After children are added or removed, revalidate makes Swing lay them out again.
        revalidate();
        repaint();
    }

    /**
     * Replaces the table and detail bar with the no-data panel, opens the filter bar and hides the
     * button panel, leaving the filter and the message visible.
     */
    public void showTableOnly(Container owner) {
        List components = Arrays.asList(mainPanel.getComponents());

        if (centerPanel != null && components.contains(centerPanel))
            mainPanel.remove(centerPanel);

        if (detailBar != null && components.contains(detailBar))
            mainPanel.remove(detailBar);

        if (noDataPanel != null)
            mainPanel.add(noDataPanel, BorderLayout.CENTER);

        if (filterBar != null)
            filterBar.expand();

        if (owner != null)
            resizeForContent(owner);

        if (mainPanel != null)
            mainPanel.repaint();

        if (buttonPanel != null) {
            this.remove(buttonPanel);
        }

        inDetailMode = true;
        revalidate();
        repaint();
    }

    /**
     * Queues showTableOnly on the event dispatch thread so it can be called from any thread; it
     * runs after events already pending.
     */
    public void showTableOnlyLater(Container owner) {
        SwingUtilities.invokeLater(new ShowTableOnlyTask(this, owner));
    }

    /**
     * Same queuing for switchMode; mode and owner are captured when the call is made.
     */
    public void switchModeLater(boolean mode, Container owner) {
        SwingUtilities.invokeLater(new SwitchModeTask(this, mode, owner));
    }

    /**
     * Sets the owner's height to fit the filter bar plus whatever fills the centre, keeping its
     * width. For example, a 40-pixel filter bar over the no-data panel (preferred height 160)
     * gives 200, and with neither centre panel nor no-data panel present a fixed 70 is added,
     * giving 110. The preferred size is set to match so the owner's parent layout keeps that size.
     */
    public void resizeForContent(Container owner) {
        List components = Arrays.asList(mainPanel.getComponents());
        Dimension dim = new Dimension(0, 0);

        if (getFilterBar() != null) {
            dim = getFilterBar().getPreferredSize();
        }

        int height;

        if (centerPanel != null && components.contains(centerPanel)) {
            Dimension size = centerPanel.getPreferredSize();
            height = (int) (dim.getHeight() + size.getHeight());
        } else if (noDataPanel != null && components.contains(noDataPanel)) {
            Dimension size = noDataPanel.getPreferredSize();
            height = (int) (dim.getHeight() + size.getHeight());
        } else {
            height = (int) (dim.getHeight() + 70.0);
        }

        owner.setSize(owner.getWidth(), height);
        owner.setPreferredSize(owner.getSize());
    }

    public boolean isInDetailMode() {
        return inDetailMode;
    }

    /**
     * Takes the hidden-column indexes from setupModel. Any non-null array, even an empty one,
     * expands the detail bar and null collapses it; a non-null array is also passed on to the
     * detail panel.
     */
    public void applyColumnState(int[] modelRows) {
        if (detailBar != null) {
            if ((modelRows != null && modelRows.length >= 0))
                detailBar.expand();
            else
                detailBar.collapse();
        }

        if (detailPanel != null && modelRows != null)
            detailPanel.onSelectionChanged(modelRows);
    }

    public ConfigurableTable createRowHeaderTable() {
        return null;
    }

    @Override
    public void stateChanged(ChangeEvent e) {

        // Scrollbar model events reach this method too, but only viewport events act here. Moving
        // the row-header view sets the main vertical scrollbar to the same y, keeping both tables
        // on the same rows; the viewport and scrollPane fields are refreshed from the event
        // source.
        if (e.getSource() instanceof JViewport) {

            viewport = (JViewport) e.getSource();
            scrollPane = (JScrollPane) viewport.getParent();
            scrollPane.getVerticalScrollBar().setValue(viewport.getViewPosition().y);
        }

    }

    public ConfigurableTable getRowHeaderTable() {
        return rowHeaderTable;
    }

    /**
     * Requires a row-header table with its viewport and a ConfigurableTable as the main table, so
     * it only suits panels whose createRowHeaderTable returns a table.
     */
    public void setupModel(BaseTableModel model) {
        rowHeaderTable.setModel(model);
        ConfigurableTable table = (ConfigurableTable) this.table;
        int[] hideColumns = null;
        LinkedList columnsToMove = new LinkedList();
        LinkedList allColumns = new LinkedList();

        // allColumns records the main table's columns in their current order before anything
        // moves; saved column orders are indexes into this list.
        int noOfColumns = table.getColumnModel().getColumnCount();

        for (int i = 0; i < noOfColumns; i++)
            allColumns.add(table.getColumnModel().getColumn(i));

        rowHeaderTable.loadColumnOrder();
        table.loadColumnOrder();

        ColumnMenuManager columnHiderManager = new ColumnMenuManager(table, rowHeaderTable);
        //Te dwie linijki aktywuja menu ukrywania kolumn.
        table.setColumnFilter(columnHiderManager);
        rowHeaderTable.setColumnFilter(columnHiderManager);

        String invColumns;

        if (properties != null) {
            invColumns = properties.getProperty("InvisibleColumns");

            // InvisibleColumns is stored as a bracketed comma list. The first and last characters
            // are dropped, then each item is trimmed and parsed, so "[2, 5]" hides model columns 2
            // and 5, while "[]" or the text null leaves no hidden columns.
            if (invColumns != null && !invColumns.equals("null")) {
                invColumns = invColumns.substring(1, invColumns.length() - 1);
                String[] invisibleCols = invColumns.split(",");

                if (invisibleCols.length > 0 && !invisibleCols[0].equals("")) {
                    hideColumns = new int[invisibleCols.length];
                    for (int i = 0; i < invisibleCols.length; i++)
                        if (!invisibleCols[i].equals("")) {
                            hideColumns[i] = Integer.parseInt(invisibleCols[i].trim());
                        }
                }
            }
        } else {
            // Without properties, the model's sort column indexes serve as the hidden columns.
            hideColumns = model.getSortColumnIndexes();
        }

        //przeniesienie kolumn z f. przesuwanej do
        // f. ze sztywnymi kolumnami
        ArrayList list = new ArrayList();
        TableColumnModel colModel = table.getColumnModel();
        // Each visible column of the row-header model is located in the main table through
        // findColumnIndex, taken out, and collected in columnsToMove for the row-header table.
        for (int i = 0; i < rowHeaderTable.getTableModel().getVisibleColumns().length; i++)
            list.add((colModel.getColumn(rowHeaderTable.getTableModel().findColumnIndex(i))));

        for (Object aList : list) {
            TableColumn column = (TableColumn) aList;
            colModel.removeColumn(column);
            columnsToMove.add(column);
        }

        //Usuwamy wszystko z tabeli z prawej i dodajemy
        // po kolei zgodnie z przechowywana wartoscia numerow.

        TableColumnModel colModel1 = table.getColumnModel();
        // With a saved order the main table is emptied and rebuilt from allColumns in that order.
        // The column whose header matches TableTreeNode.GIELDA_RZ is remembered on the way out. If
        // the saved order leaves it out and it is not hidden, it is appended at the end, or added
        // to hideColumns instead when it is one of the model's sort columns. ArrayUtils treats a
        // null hideColumns as empty, and add returns a new array.
        if (table.getColumnOrder() != null) {
            int[] order = table.getColumnOrder();
            int s = colModel1.getColumnCount();
            TableColumn column = null;
            boolean foundColumn = false;

            for (int i = 0; i < s; i++) {
                TableColumn c = colModel1.getColumn(0);
                if (TableTreeNode.GIELDA_RZ.getDisplayName().equals(c.getHeaderValue()))
                    column = c;
                colModel1.removeColumn(colModel1.getColumn(0));
            }

            for (int i = 0; i < order.length; i++) {
                TableColumn c = (TableColumn) allColumns.get(order[i]);
                colModel1.addColumn(c);
                if (column != null && column.equals(c))
                    foundColumn = true;
            }
            // dodajemy kolumne, ktora zeznala, ze nie jest na liscie.
            if (column != null && !foundColumn && !ArrayUtils.contains(hideColumns, column.getModelIndex())) {
                if (table.getTableModel().getSortColumnIndexes() != null && ArrayUtils.contains(table.getTableModel().getSortColumnIndexes(), column.getModelIndex())) {
                    hideColumns = ArrayUtils.add(hideColumns, column.getModelIndex());
                } else {
                    colModel1.addColumn(column);
                }
            }
        }

        // w drugiej tabeli dodajemy kolumny na podstawie numerow
        TableColumnModel model2 = rowHeaderTable.getColumnModel();
        // The row-header table takes its saved order from allColumns, or otherwise the moved
        // columns in the order they were found.
        if (rowHeaderTable.getColumnOrder() != null) {
            int[] upperTabColumnsArray = rowHeaderTable.getColumnOrder();
            for (int i = 0; i < upperTabColumnsArray.length; i++) {
                model2.addColumn((TableColumn) allColumns.get(upperTabColumnsArray[i]));
            }
        } else {
            // Domyslnie dodajemy wszystkie kolumny
            for (int i = 0; i < columnsToMove.size(); i++) {
                model2.addColumn((TableColumn) columnsToMove.get(i));
            }
        }
        // Hiding goes through the manager shared by both tables, after both column sets are in
        // place.
        columnHiderManager.hideColumns(hideColumns);

        // Stored widths take precedence; without them the columns are auto-sized.
        if (table.getConfiguredWidths() != null) {
            table.setColumnWidths(table.getConfiguredWidths());
        } else {
            table.autoSizeColumns();
        }
        if (rowHeaderTable.getConfiguredWidths() != null) {
            rowHeaderTable.setColumnWidths(rowHeaderTable.getConfiguredWidths());
        } else {
            rowHeaderTable.autoSizeColumns();
        }

        // The row-header viewport is sized to the row-header table's header, so the fixed area
        // matches that table's width.
        viewport.setPreferredSize(rowHeaderTable.getTableHeader().getPreferredSize());

        // Za kazdym razem ustawiajamy nowy wychwytywacz...
        table.getColumnModel().addColumnModelListener(new ColumnMoveForwarder(table));
        rowHeaderTable.getColumnModel().addColumnModelListener(new ColumnMoveForwarder(rowHeaderTable));

        applyColumnState(hideColumns);

        revalidate();
    }

    @Override
    public void componentResized(ComponentEvent e) {
        // Keeps the row-header viewport as wide as the row-header table's header whenever that
        // table is resized.
        if (rowHeaderTable != null) {
            viewport.setPreferredSize(rowHeaderTable.getTableHeader().getPreferredSize());
        }
    }

    @Override
    public void componentMoved(ComponentEvent e) {
    }

    @Override
    public void componentShown(ComponentEvent e) {
    }

    @Override
    public void componentHidden(ComponentEvent e) {
    }

    public void addColumnListener(ColumnSelectionListener listener) {
        // Registers one listener on both column models, so column changes in the fixed part and in
        // the scrolling part are both reported.
        table.getColumnModel().addColumnModelListener(listener);
        if (rowHeaderTable != null) {
            rowHeaderTable.getColumnModel().addColumnModelListener(listener);
        }
    }

    public void setFocusBorder() {
        // Only acts once buildPanel has created the scroll pane: a grey line frames the table
        // area, with 2-pixel padding around it.
        if (scrollPane != null) {
            scrollPane.setBorder(BorderFactory.createLineBorder(Color.gray));
            centerPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        }
    }
}
