/*
 * Shows the session's PAP news in an internal frame: a single-selection table backed by
 * TableModelPAPMessages sits above a read-only, word-wrapping text area. Selecting a row makes
 * valueChanged fetch that row's text from the model. The constructor restores the table's font,
 * column order and widths, the split pane size and the bounds, and the getters read them back for
 * saving. layoutFrame places the frame once it is built, and frameClosedPerformCleanup detaches
 * the model when the window closes.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * PAP news: the list of messages (newest first) on top and the text of the selected message
 * below, in a split pane.
 */
public class PapMessagesFrame extends BaseFrame implements ComponentListener, ListSelectionListener
{

    private final TableModelPAPMessages model;
    private final ColumnConfigTable table;
    private final JTextArea messageText;
    private final JSplitPane splitPane;
    /**
     * Saved bounds or null; a non-null value makes layoutFrame reuse it instead of centring the
     * frame.
     */
    private final Rectangle bounds;

    /**
     * mainSize is the saved size of the split pane; it and the column settings may be null.
     */
    public PapMessagesFrame(String title, long windowId, int desktop, TableModelPAPMessages model,
            Rectangle bounds, Dimension mainSize, int[] columnOrder, int[] columnWidths,
            String fontName, int fontSize, boolean isBold)
    {
        super(windowId, desktop, title, false);
        this.model = model;
        this.bounds = bounds;

        table = new ColumnConfigTable(model, fontName, fontSize, isBold, true, columnOrder, TableKind.PAP_MESSAGES);
        // Widths are applied after the table exists, on top of the column order it was built with.
        if (columnWidths != null)
            table.restoreColumnWidths(columnWidths);
        table.setColumnSelectionAllowed(false);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getSelectionModel().addListSelectionListener(this);

        messageText = new JTextArea();
        messageText.setEditable(false);
        messageText.setLineWrap(true);
        messageText.setWrapStyleWord(true);
        // Starts with the same font name, size and weight as the table; applyFont keeps the two in
        // step later.
        messageText.setFont(new Font(fontName, isBold ? Font.BOLD : Font.PLAIN, fontSize));

        splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, true, new JScrollPane(table), new JScrollPane(messageText));
        splitPane.setDividerSize(3);
        // A weight of 0.5 shares any change of height equally between the list and the message
        // text.
        splitPane.setResizeWeight(0.5);
        if (mainSize != null)
            splitPane.setPreferredSize(mainSize);
        getContentPane().add(splitPane);

        addComponentListener(this);
        if (bounds != null)
        {
            setBounds(bounds);
            // The saved size also becomes the preferred size, so a layout that asks for the
            // frame's preferred size gets the saved one.
            setPreferredSize(new Dimension(bounds.width, bounds.height));
        } else
        {
            setBounds(new CenteredRectangle(new Dimension(500, 400), 50));
        }
        attachToolbar();
    }

    /**
     * Shows the text of the selected message; no selection clears it.
     */
    public void valueChanged(ListSelectionEvent e)
    {
        // Skips the intermediate events fired while the selection is still changing; only the
        // final event loads text.
        if (e.getValueIsAdjusting())
            return;
        int row = table.getSelectedRow();
        messageText.setText(row < 0 ? "" : model.getMessageText(row));
        // Moves the caret to the start so a long message is shown from its first line.
        messageText.setCaretPosition(0);
    }

    public ColumnConfigTable getTable()
    {
        return table;
    }

    /**
     * The table font is set by the caller; the message text follows it here.
     */
    public void applyFont(Font font)
    {
        messageText.setFont(font);
    }

    /**
     * Saved bounds win. Otherwise the frame keeps its size, capped to the given area, and is
     * centred in it.
     */
    public void layoutFrame(Rectangle area)
    {
        if (bounds == null)
        {
            table.autoSizeColumns();
            Dimension d = getSize();
            if (d.width > area.width)
                d.width = area.width;
            if (d.height > area.height)
                d.height = area.height;
            // The position uses only the area's width and height: an area of 1000 by 700 and a
            // frame of 500 by 400 give x 250 and y 150.
            setBounds(new Rectangle((area.width - d.width) / 2, (area.height - d.height) / 2, d.width, d.height));
        } else
        {
            setBounds(bounds);
        }
    }

    public Dimension getSplitPaneSize()
    {
        // Current size of the split pane, matching the constructor's mainSize parameter.
        return splitPane.getSize();
    }

    public int[] getColumnOrder()
    {
        return table.getVisibleColumns();
    }

    public int[] getColumnWidths()
    {
        return table.getColumnWidths();
    }

    public String getFontName()
    {
        return table.getFont().getName();
    }

    public int getFontSize()
    {
        return table.getFont().getSize();
    }

    public boolean isFontBold()
    {
        return table.getFont().isBold();
    }

    /**
     * The model stops listening to the database when the window closes.
     */
    public void frameClosedPerformCleanup()
    {
        model.detach();
    }

    public JTable[] getTablesEpm()
    {
        return new ColumnConfigTable[] { table };
    }

    public void componentResized(ComponentEvent e)
    {
    }

    public void componentMoved(ComponentEvent e)
    {
    }

    public void componentShown(ComponentEvent e)
    {
        table.autoSizeColumns();
    }

    public void componentHidden(ComponentEvent e)
    {
    }
}
