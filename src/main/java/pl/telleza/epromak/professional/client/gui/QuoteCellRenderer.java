/*
 * Paints quote table cells as a panel with a top-aligned, centred icon label over a vertical
 * gradient background. Each render call picks an icon from the row's order-book level and a
 * border, then derives the gradient. paintComponent later uses the stored selection flag and
 * colours, so the render call must come first. Colours come from the shared chart style properties
 * as hex strings.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.List;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.MatteBorder;
import javax.swing.table.TableCellRenderer;

import pl.telleza.epromak.professional.client.utils.IconCache;

/**
 * Renderer komorki kwotowania.
 */  
public class QuoteCellRenderer extends JPanel implements TableCellRenderer {
    /**
     * Upper bound for each colour channel of the gradient's end colour.
     */
    protected int alpha = 255;
    private JLabel label;
    /**
     * Shared by every instance and filled by the first constructor. Only slots 1, 3 and 5 hold
     * icons; the rest stay null.
     */
    private static ImageIcon[] icons;
    private Properties props;
    private Color gradientEnd;
    private Color gradientStart;
    private boolean gradientEnabled;
    private Color headerColor;
    private boolean selected;
    private Color selectedColor;
    private Integer rowKey = null;
    private Color gridColor;
    private int row;
    private MatteBorder topBorder;
    private MatteBorder leftBorder;

    public QuoteCellRenderer() {
        setLayout(new BorderLayout());

        label = new JLabel(""); // NOI18N
        label.setVerticalAlignment(SwingConstants.TOP);
        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setIconTextGap(0);
        add(label, BorderLayout.NORTH);

        setPreferredSize(new Dimension(0, 0));
        setBorder(null);

        props = ChartStyles.getStyles();
        // Style colours are hex strings, trimmed and then parsed base 16, so a value that isn't
        // valid hex makes the constructor throw NumberFormatException.
        selectedColor = new Color(Integer.parseInt(props.getProperty("SelectedRowColor", "00FFFF").trim(), 16)); // NOI18N

        if (props.getProperty("enableTableHeaderGradient") == null) {
            gradientEnabled = Boolean.parseBoolean(props.getProperty("enableCellGradient", "false")); // NOI18N
        }

        if (props.getProperty("QuotesTableGridLinesColor") != null) {
            gridColor = new Color(Integer.parseInt(props.getProperty("QuotesTableGridLinesColor", "FFFFFF").trim(), 16)); // NOI18N
        }

        headerColor = new Color(Integer.parseInt(props.getProperty("HeadBgColor", "EBF3FD").trim(), 16)); // NOI18N

        if (icons == null) {
            icons = new ImageIcon[6];
            List list = IconCache.getInstance().getOfferIcons();
            icons[1] = (ImageIcon)list.get(0);
            icons[3] = (ImageIcon)list.get(1);
            icons[5] = (ImageIcon)list.get(2);
        }

        // Both borders are built once. The full box goes on row -1, and the left-only line goes on
        // body cells.
        topBorder = BorderFactory.createMatteBorder(1, 1, 1, 1, gridColor);
        leftBorder = BorderFactory.createMatteBorder(0, 1, 0, 0, gridColor);
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
        boolean isSelected, boolean hasFocus, int row, int col) {
        this.row = row;
        selected = isSelected;

        QuotesTableModel model = (QuotesTableModel)table.getModel();

        // Row -1 takes the level of the first non-separator row; if the model has no variable
        // row heights, row 0 is used.
        if ((row == -1)) {
            int realRow = 0;

            for (int i = 0; i < model.getRowCount(); i++) {
                if (model.hasVariableRowHeights() &&
                        !QuotesTableModel.SEPARATOR.equals(model.getRowKey(i))) {
                    realRow = i;

                    break;
                }
            }

            rowKey = model.getLevel(realRow);

            int idx2 = adjustIconIndex(rowKey);
            label.setIcon(getIcon(idx2));
            setBorder(topBorder);
        } else if (value != null) {
            int idx = adjustIconIndex(model.getLevel(row));
            label.setIcon(getIcon(idx));
            setBorder(leftBorder);
        }

        // The gradient is always derived from the header colour, so every cell gets the same
        // background whatever its row.
        computeGradient(headerColor, 16);
        return this;
    }

    /**
     * An index outside the array is caught and yields null, as do the empty slots 0, 2 and 4, so
     * the label then shows no icon.
     */
    protected ImageIcon getIcon(int idx) {
        ImageIcon result = null;

        try {
            result = icons[idx];
        } catch (Exception ex) {
            ; // ignore
        }

        return result;
    }

    /**
     * Shifts a level by two and wraps anything above 5 to 1. Level 1 gives slot 3, level 3 gives
     * slot 5, level 4 gives 6 and so slot 1, and level 0 gives the empty slot 2.
     */
    protected int adjustIconIndex(int index) {
        index += 2;
        if (index > 5) {
            index = 1;
        }
        return index;
    }

    /**
     * Lightens each channel by alp and clamps it at alpha. With the default 255, a red of 245 plus
     * 16 becomes 255, while 100 becomes 116.
     */
    protected void computeGradient(Color color, int alp) {
        int rAlp = color.getRed() + alp;
        int gAlp = color.getGreen() + alp;
        int bAlp = color.getBlue() + alp;

        if (rAlp > alpha) {
            rAlp = alpha;
        }

        if (gAlp > alpha) {
            gAlp = alpha;
        }

        if (bAlp > alpha) {
            bAlp = alpha;
        }

        gradientEnd = new Color(rAlp, gAlp, bAlp);
        gradientStart = color;
    }

    protected void paintComponent(Graphics g) {
        int height = getHeight();
        int width = getWidth();

        Graphics2D g2d = (Graphics2D)g;

        // Only the paint is set here. The fill below uses the same Graphics, so a selected cell is
        // painted flat in the selection colour.
        if (selected) {
            g.setColor(selectedColor);
        } else {
            super.paintComponent(g);
            g2d.setPaint(new GradientPaint(0, 0, gradientStart, 0, height, gradientEnd));
        }

        g2d.fillRect(0, 0, width, height);
    }

}
