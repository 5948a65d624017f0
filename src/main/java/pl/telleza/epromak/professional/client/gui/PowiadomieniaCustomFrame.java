/*
 * Shows a notifications table with a hidden-at-first details pane under it that lists the fields
 * of one record. The constructor takes the model and an autoTableWidth flag from the parameter map
 * and shows record 0 in the details. It builds the details table and an optional error text area,
 * then moves the inherited table scroll pane into a GroupLayout above the details pane. On a
 * selection change, valueChanged fetches the chosen record, rebuilds the details model and error
 * area, and shows the pane. Several inherited hooks are no-ops or return null.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import pl.telleza.epromak.professional.client.context.NotificationLabel;
import pl.telleza.epromak.professional.client.extra.CustomFrameManager;
import pl.telleza.epromak.professional.client.zlecenia.NotificationPopupMenu;
import pl.telleza.epromak.professional.client.zlecenia.PowiadomieniaTableModel;
import pl.telleza.epromak.professional.client.zlecenia.QuotesFrame;
import pl.telleza.epromak.professional.common.extra.CustomFrameInfo;
import pl.telleza.epromak.professional.common.extra.DataContextFactory;

public class PowiadomieniaCustomFrame extends QuotesFrame implements ComponentListener, ListSelectionListener {
    private PowiadomieniaTableModel powModel;
    /**
     * This is the record shown in the details pane; it starts as record 0 and is replaced on each
     * selection change.
     */
    private Map paramValues;
    private JTable infoTable;
    private PowiadomieniaDetailsModel model;
    private JScrollPane detailsScrollPane;
    private JPanel mainPanel;
    private JPanel detailsPanel;
    /**
     * The error text area is built only when the current record holds a value under the localized
     * BLAD key.
     */
    private JTextArea blad;

    public PowiadomieniaCustomFrame(
            long id,
            int type,
            String headerTitle,
            Rectangle rectangle,
            Integer callForId,
            Map paramMap,
            DataContextFactory dataContextFactory,
            CustomFrameManager customFrameManager,
            Map showMap,
            TableKind tableKind) {
        super(
                id,
                type,
                headerTitle,
                rectangle,
                null,
                null,
                callForId,
                dataContextFactory,
                customFrameManager,
                showMap,
                paramMap,
                (PowiadomieniaTableModel) paramMap.get("model"),
                null,
                (int[][]) null,
                (int[][]) null,
                tableKind,
                true);
        // paramMap must map "model" to a PowiadomieniaTableModel, the same object already passed
        // to the superclass.
        powModel = (PowiadomieniaTableModel) paramMap.get("model");
        paramValues = powModel.getRecord(0);

        // The value 0 is ListSelectionModel.SINGLE_SELECTION, so at most one row can be selected.
        quotesTable.getSelectionModel().setSelectionMode(0);

        // This order is needed because initLayout places detailsScrollPane, which initDetailsFrame
        // creates.
        initDetailsFrame();
        initLayout();

        // The value is unboxed, so paramMap must hold a Boolean under "autoTableWidth"; a missing
        // key throws NullPointerException.
        if ((Boolean) paramMap.get("autoTableWidth")) {
            quotesTable.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
        }
    }

    private void initDetailsFrame() {
        model = new PowiadomieniaDetailsModel(paramValues);
        model.fillTable();

        infoTable = new DetailsTable(this);
        infoTable.setModel(model);
        infoTable.setColumnSelectionAllowed(false);
        infoTable.setRowSelectionAllowed(false);
        infoTable.setCellSelectionEnabled(false);
        // The header is configured before the next line removes it, since after
        // setTableHeader(null) getTableHeader returns null.
        infoTable.getTableHeader().setReorderingAllowed(false);
        infoTable.setTableHeader(null);
        infoTable.setOpaque(true);
        infoTable.setBackground(Color.white);
        infoTable.setShowHorizontalLines(false);
        infoTable.setVisible(true);

        detailsPanel = new JPanel();
        detailsPanel.setLayout(new BorderLayout());
        detailsPanel.setOpaque(true);
        detailsPanel.add(infoTable, BorderLayout.CENTER);
        // Fixes the details grid at 110 pixels high, using the panel's preferred width as it
        // stands at this point.
        infoTable.setPreferredSize(new Dimension(detailsPanel.getPreferredSize().width, 110));

        detailsScrollPane = new JScrollPane(detailsPanel);

        // This call must come after detailsScrollPane exists, because addBlad sets that pane's
        // minimum and maximum sizes.
        addBlad();

        detailsScrollPane.setSize(this.scrollPane.getSize().width, infoTable.getPreferredSize().height);
        this.setRefreshable(true);

        // The pane stays hidden until valueChanged or setVisibleDetails shows it; GroupLayout
        // leaves invisible components out by default, so meanwhile the table gets the full height.
        detailsScrollPane.setVisible(false);
    }

    /**
     * This runs on each record change, so it first detaches the previous error area to keep error
     * areas from piling up in the panel.
     */
    private void addBlad() {

        if (detailsPanel != null) {
            if (blad != null) {
                detailsPanel.remove(blad);
            }
        }

        // With an error message the pane's height is pinned to 170, otherwise to 130, and the
        // 40-pixel difference matches the error area's preferred height. GroupLayout honours these
        // bounds, so the table above takes the remaining height.
        if (paramValues != null && paramValues.get(NotificationLabel.BLAD.getLocalizedText()) != null) {
            blad = new JTextArea((String) paramValues.get(NotificationLabel.BLAD.getLocalizedText()));
            blad.setWrapStyleWord(true);
            blad.setLineWrap(true);
            blad.setBackground(Color.white);
            blad.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

            blad.setPreferredSize(new Dimension(detailsPanel.getPreferredSize().width, 40));

            detailsPanel.add(blad, BorderLayout.SOUTH);
            detailsPanel.setBackground(Color.white);

            detailsScrollPane.setMinimumSize(new Dimension(200, 170));
            detailsScrollPane.setMaximumSize(new Dimension(2000, 170));
        } else {
            detailsScrollPane.setMinimumSize(new Dimension(200, 130));
            detailsScrollPane.setMaximumSize(new Dimension(2000, 130));
        }
    }

    @Override
    protected CustomFrameInfo getInfo(String s, Integer integer) {
        return null;
    }

    @Override
    public void initializeOpenFrame(Dimension dimension) {
    }

    @Override
    public byte[] getDataToSave() {
        return null;
    }

    @Override
    public void frameClosedPerformCleanup() {
    }

    @Override
    public boolean saveWithDesktopEnabled() {
        return true;
    }

    @Override
    public boolean multipleInstancesEnabled() {
        return true;
    }

    /**
     * Returns the inherited quotesTable as the frame's only ColumnConfigTable.
     */
    @Override
    public ColumnConfigTable[] getTablesEpm() {
        ColumnConfigTable[] columnConfigTables = new ColumnConfigTable[1];
        columnConfigTables[0] = quotesTable;
        return columnConfigTables;
    }

    @Override
    public void componentResized(ComponentEvent componentEvent) {
        // The table pane's height is derived from the frame's width: a frame 600 wide gives a 600
        // by 500 pane.
        scrollPane.setSize(this.getSize().width, this.getSize().width - 100);
    }

    @Override
    public String getHeaders() {
        // Headers and fields both come from the same predefined column string.
        return PredefinedTable.POWIADOMIENIA_TABLE.getColumns();
    }

    @Override
    public String getFields() {
        return PredefinedTable.POWIADOMIENIA_TABLE.getColumns();
    }

    @Override
    public boolean getHighlight() {
        return false;
    }

    @Override
    public int getAutoScrollType() {
        return 0;
    }

    @Override
    protected NotificationPopupMenu createPopupMenu() {
        return null;
    }

    @Override
    public void componentMoved(ComponentEvent componentEvent) {
    }

    @Override
    public void componentShown(ComponentEvent componentEvent) {
    }

    @Override
    public void componentHidden(ComponentEvent componentEvent) {
    }

    @Override
    public void valueChanged(ListSelectionEvent listSelectionEvent) {
        // getSelectedRow returns -1 when nothing is selected, and record 0 is then shown, as at
        // construction.
        if (quotesTable.getSelectedRow() < 0) {
            paramValues = powModel.getRecord(0);
        } else {
            paramValues = powModel.getRecord(quotesTable.getSelectedRow());
            // Scrolls so that column 1 of the selected row is in view.
            quotesTable.scrollRectToVisible(quotesTable.getCellRect(quotesTable.getSelectedRow(), 1, false));
        }

        // Each selection gets a fresh model, which is set on infoTable before fillTable so that
        // the cell updates fillTable fires reach the table.
        model = new PowiadomieniaDetailsModel(paramValues);
        if (!detailsScrollPane.isVisible()) {
            detailsScrollPane.setVisible(true);
        }
        infoTable.setModel(model);
        model.fillTable();
        // revalidate follows because addBlad may add or remove the error area and change the
        // pane's size bounds.
        addBlad();
        revalidate();
    }

    private void initLayout() {
        // Detaches the scroll pane that the superclass placed, so it can sit in mainPanel under
        // GroupLayout beside the details pane.
        this.remove(scrollPane);

        mainPanel = new JPanel();
        getContentPane().add(mainPanel);

        GroupLayout layout = new GroupLayout(mainPanel);
        mainPanel.setLayout(layout);
        // Vertically the table and the details pane are stacked with no gap between them;
        // horizontally both sit in one centred parallel group.
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addComponent(scrollPane)
                .addGap(0)
                .addComponent(detailsScrollPane)
        );

        layout.setHorizontalGroup(
                layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                .addComponent(scrollPane)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(detailsScrollPane))
                        )
        );
    }

    /**
     * revalidate lets GroupLayout share out the height again after the visibility change, and
     * repaint redraws the area that changed.
     */
    public void setVisibleDetails(boolean visible) {
        detailsScrollPane.setVisible(visible);
        this.revalidate();
        this.repaint();
    }
}
