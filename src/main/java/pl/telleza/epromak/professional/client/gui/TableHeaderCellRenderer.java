/*
 * Renders the header and static-column cells of quote tables as one or more text lines that it
 * paints itself. getTableCellRendererComponent stores the row, the table, the value and the update
 * history in fields. It then lets the inherited prepareCells build the line arrays, measures those
 * lines to grow row heights, and returns itself. paint reads the same fields, so it depends on
 * running after that call for the same cell. All colours and switches are read from ChartStyles
 * once, in the constructor.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.RoundRectangle2D;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import pl.telleza.epromak.professional.client.gui.mvc.framework.model.ConfigurableTable;
import pl.telleza.epromak.professional.client.zlecenia.QuotesPopupTable;
import pl.telleza.epromak.professional.common.common.util.FlaggedDouble;
import pl.telleza.epromak.professional.common.memdb.universalAccess.IconButtonPanel;

public class TableHeaderCellRenderer extends QuotesCellRenderer implements TableCellRenderer {

    /**
     * Static, so the table last passed to any instance is the one that every instance's paint
     * checks for popup separator rows.
     */
    private static JTable table;
    /**
     * Inset for truncated lines: it narrows the space a line must fit in on both sides and is the
     * x position of the shortened text.
     */
    private int padding = 1;
    private int row;
    private Color staticColumnColor;
    private Color selectedRowColor;
    /**
     * Package-private because TableHeaderRendererPanel uses it as its background; paint also fills
     * popup separator rows with it.
     */
    Color separatorColor;
    private Color headerColor;
    private Color staticColumnTextColor;
    private Color gradientEnd;
    protected Properties properties;
    private final boolean shadeStaticColumns;
    private Color gradientBase;
    private boolean selectedRowGradient;
    private boolean antiAliasing;
    private boolean headerGradient;
    private boolean oldGradient;
    private Color gridLinesColor;
    private boolean highlightCellText;
    private boolean showArraysIcon = true;

    public TableHeaderCellRenderer() {
        this(true);
    }

    public TableHeaderCellRenderer(boolean shadeStaticColumns) {
        this.shadeStaticColumns = shadeStaticColumns;
        this.setOpaque(true);
        properties = ChartStyles.getStyles();
        setForeground(UIManager.getColor("TableHeader.foreground"));
        setBackground(UIManager.getColor("TableHeader.background"));
        // Each colour style is a hexadecimal RGB string parsed with radix 16 after trimming; a
        // value that is not hex throws NumberFormatException.
        staticColumnColor = new Color(Integer.parseInt(properties.getProperty("StaticColBgColor", "5D86A8").trim(), 16));
        selectedRowColor = new Color(Integer.parseInt(properties.getProperty("SelectedRowColor", "00FFFF").trim(), 16));
        separatorColor = new Color(Integer.parseInt(properties.getProperty("SeparatorColor", "5D86A8").trim(), 16));
        headerColor = new Color(Integer.parseInt(properties.getProperty("StaticColBgColor", "FFD39B").trim(), 16));
        staticColumnTextColor = new Color(Integer.parseInt(properties.getProperty("StaticColumnsCharsColor", "FFFFFF").trim(), 16));
        selectedRowGradient = Boolean.parseBoolean(properties.getProperty("enableSelectedRowGradient", "false"));
        antiAliasing = Boolean.parseBoolean(properties.getProperty("enableAntiAliasing", "false"));
        oldGradient = Boolean.parseBoolean(properties.getProperty("OldNotowaniaGradient", "false"));
        updateRowColor = new Color(80, 255, 255);
        // An absent or empty enableTableHeaderGradient falls back to the general
        // enableCellGradient switch.
        if (properties.getProperty("enableTableHeaderGradient") == null || "".equals(properties.getProperty("enableTableHeaderGradient"))) {
            headerGradient = Boolean.parseBoolean(properties.getProperty("enableCellGradient", "false"));
        } else {
            headerGradient = Boolean.parseBoolean(properties.getProperty("enableTableHeaderGradient", "false"));
        }
        highlightCellText = Boolean.parseBoolean(properties.getProperty("highlightCellText", "false"));
        // Without this style, gridLinesColor stays null and no matte border is set.
        if (properties.getProperty("QuotesTableGridLinesColor") != null) {
            gridLinesColor = new Color(Integer.parseInt(properties.getProperty("QuotesTableGridLinesColor", "FFFFFF").trim(), 16));
        }
        // lighten adds 100 to each channel and caps it, so a channel of 200 becomes 255 if
        // maxColorValue is 255.
        setSelectedGradient(this.selectedRowColor, 100);
        // A true showArraysIcon style sets the field to false, which stops paint from drawing the
        // border.
        if (properties.getProperty("showArraysIcon") != null && Boolean.parseBoolean(properties.getProperty("showArraysIcon", "false"))) {
            showArraysIcon = false;
        }
    }

    /**
     * A cell holding an array whose first element is an IconButtonPanel gets a separate panel,
     * which skips measuring and row sizing; an empty array falls through to normal rendering.
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        this.row = row;
        this.table = table;
        // The font is replaced only when it differs, so repeated rendering of the same table
        // doesn't call setFont every time.
        if (table != null) {
            Font tableFont = table.getFont();
            Font myFont = this.getFont();
            if (tableFont != myFont && (myFont == null || !myFont.equals(tableFont))) {
                this.setFont(tableFont);
            }
        }
        if (table != null) {
            Font tableFont = table.getFont();
            Font myFont = this.getFont();
            if (tableFont != myFont && (myFont == null || !myFont.equals(tableFont))) {
                this.setFont(tableFont);
            }
        }
        selected = (isSelected ? true : false);
        // CellValue carries the per-line update times and change directions used for highlighting.
        // A plain value clears them, so history from the previously rendered cell isn't painted
        // here.
        if (value instanceof CellValue) {
            CellValue cellValue = (CellValue) value;
            this.cellValue = cellValue.value;
            updateTimes = cellValue.updateTimes;
            changeDirections = cellValue.changeDirections;
            hasUpdateTimes = cellValue.hasUpdateTimes;
            if (this.cellValue instanceof Object[]) {
                Object[] list = (Object[]) this.cellValue;
                if (list.length > 0
                        && list[0] instanceof IconButtonPanel) {

                    return new TableHeaderRendererPanel(this);
                }
            }
        } else {
            this.cellValue = value;
            updateTimes = null;
            changeDirections = null;
            hasUpdateTimes = false;
        }
        // The measuring below and paint both read cellTexts, hasIcon and leftAligned after this
        // call.
        prepareCells();
        Graphics gr = null;
        if (table != null) {
            gr = table.getGraphics();
        }

        // Graphics exist only for a displayed table; otherwise cellSize keeps its previous value.
        // Width is the widest line plus 2, and height is 1 plus one line height per line, with at
        // least one line: three 15-pixel lines give 46.
        if (gr != null) {
            FontMetrics metrics = gr.getFontMetrics(getFont());
            int maxWidth = 0;
            for (int i = 0; i < cellTexts.length; i++) {
                int t = metrics.stringWidth(cellTexts[i]);
                if (t > maxWidth) {
                    maxWidth = t;
                }
            }
            cellSize.width = maxWidth + 2;

            if (cellTexts.length <= 1) {
                cellSize.height = 1 + metrics.getHeight();
            } else {
                cellSize.height = 1 + cellTexts.length * metrics.getHeight();
            }
        }

        if (table != null) {
            if (table instanceof ConfigurableTable) {
                // Configurable tables get a line border. A configured grid colour then replaces it
                // with a 1-pixel left edge, because the later setBorder wins.
                setBorder(BorderFactory.createLineBorder(new Color(Integer.parseInt(properties.getProperty("HeaderBroderColor", "666666").trim(), 16))));
            }
            if (gridLinesColor != null) {
                setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, gridLinesColor));
            }

            if (table instanceof ColumnConfigTable) {
                ColumnConfigTable table1 = (ColumnConfigTable) table;
                this.isCurrentCell = (table1.hoverRow == row && table1.hoverColumn == column);
                this.currentRow = table1.hoverCellIndex;
            }

            TableModel tm = table.getModel();
            if (tm instanceof QuotesTableBaseModel) {
                this.tableModel = (QuotesTableBaseModel) tm;
            } else {
                this.tableModel = null;
            }

            if (tableModel != null) {
                // Row heights only grow and never shrink: a row at 16 that renders 46 becomes 46,
                // and a later 31 leaves it at 46. Without variable heights, getCount acts as the
                // single height shared by all rows.
                if (tableModel.hasVariableRowHeights()) {
                    if (cellSize.height > tableModel.getRowHeight(row)) {
                        tableModel.setRowHeight(row, cellSize.height);
                        table.setRowHeight(row, cellSize.height);
                    }
                } else {
                    if (cellSize.height > tableModel.getCount()) {
                        tableModel.setCount(cellSize.height);
                        table.setRowHeight(cellSize.height);
                    }
                }
            }
            // setRowGradient starts from the static column colour with an amount of 16 for the old
            // style or -15 otherwise; paint's gradient branches read evenGradientStart and
            // evenGradientEnd.
            if (headerGradient) {
                if (oldGradient) {
                    setRowGradient(staticColumnColor, 16, true);
                } else {
                    setRowGradient(staticColumnColor, -15, true);
                }

            }
        }
        return this;
    }

    @Override
    public void setSelectedGradient(Color base, int amount) {
        this.gradientBase = base;
        gradientEnd = lighten(base, amount);
    }

    /**
     * Adds the amount to each channel and caps it only at maxColorValue; there is no lower bound.
     */
    private Color lighten(Color base, int amount) {
        int red = base.getRed() + amount;
        int green = base.getGreen() + amount;
        int blue = base.getBlue() + amount;
        if (red > maxColorValue) {
            red = maxColorValue;
        }
        if (green > maxColorValue) {
            green = maxColorValue;
        }
        if (blue > maxColorValue) {
            blue = maxColorValue;
        }
        return new Color(red, green, blue);

    }

    @Override
    public void paint(Graphics re) {
        int width = getWidth(), height = getHeight();
        if (this.antiAliasing){
            Graphics2D g2 = (Graphics2D) re;
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
        }
        // The fill is chosen in this order: selected rows other than popup separator rows get the
        // selection colour or gradient, popup separator rows get separatorColor, and all other
        // cells get the header gradient or headerColor. For popup tables, the model must be a
        // QuotesTableModel for these casts.
        if ((!(table instanceof QuotesPopupTable) && selected)
                || (table instanceof QuotesPopupTable && !QuotesTableModel.SEPARATOR.equals(((QuotesTableModel) table.getModel()).getRowKey(row)) && selected)) {
            // The gradient runs from gradientEnd at y 0 to gradientBase at y 10. GradientPaint
            // isn't cyclic, so pixels lower down use gradientBase.
            if (selectedRowGradient) {
                ((Graphics2D) re).setPaint(new GradientPaint(0, 0, gradientEnd, 0, 10, gradientBase));
            } else {
                re.setColor(selectedRowColor);
            }
        } else if (table instanceof QuotesPopupTable && QuotesTableModel.SEPARATOR.equals(((QuotesTableModel) table.getModel()).getRowKey(row))) {
            re.setColor(separatorColor);
        } else {
            if (headerGradient) {
                Graphics2D g2D = (Graphics2D) re;
                // The new style switches from the start colour to the end colour between y 10 and
                // 11, which gives two bands. The old style spreads the gradient over the full
                // height and paints the superclass content while the cell is non-opaque, so that
                // painting keeps the fill.
                if (!oldGradient) {
                    g2D.setPaint(new GradientPaint(0, 10, evenGradientStart, 0, 11, evenGradientEnd));
                } else {
                    g2D.setPaint(new GradientPaint(0, 0, evenGradientStart, 0, height, evenGradientEnd));
                    g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                    g2D.setStroke(new BasicStroke(0.3F));
                    g2D.fill(new RoundRectangle2D.Double(0, 0, getWidth() - 1, getHeight() - 1, 0, 0));
                    setOpaque(false);
                    super.paintComponent(re);
                    setOpaque(true);
                }
            } else {
                re.setColor(headerColor);
            }
        }
        re.fillRect(0, 0, width, height);
        if(getBorder()!= null && showArraysIcon) {
            getBorder().paintBorder(this, re, 0, 0, width, height);
        }
        Color fg = this.getForeground();
        Font f = this.getFont();
        FontMetrics metrics = re.getFontMetrics(f);
        // charWidth holds the ascent, which is the baseline of the first line; line i sits ascent
        // plus i line heights down, so an ascent of 12 and a height of 15 put the third line at
        // 42.
        int charWidth = metrics.getAscent();
        int charHeight = metrics.getHeight();
        // Vertical centring offset, applied only to truncated lines: a 60-pixel cell with three
        // 15-pixel lines gives 7.
        int y = (height - cellTexts.length * charHeight) / 2;
        for (int i = 0; i < cellTexts.length; i++) {
            if (cellTexts[i] == null || cellTexts[i].length() == 0) {
                continue;
            }
            // A recent update either fills the line's band, inset by 1 pixel, with the change
            // colour, or, with highlightCellText, switches the font to bold.
            if (shadeStaticColumns && isRecentlyUpdated(i)) {
                if (!highlightCellText) {
                    re.setColor(getChangeBackground(i));
                    re.fillRect(1, 1 + i * charHeight, width - 2, charHeight - 2);
                } else {
                    f = new Font(f.getName(), Font.BOLD, f.getSize());
                }
            }
            re.setFont(f);
            if (selected) {
                re.setColor(new Color(Integer.parseInt("000000", 16)));
            } else {
                re.setColor(staticColumnTextColor);
            }
            // Lines with an icon take the colour of their number's sign, read from a FlaggedDouble
            // cell or the matching array element; zero keeps the normal text colour.
            if (hasIcon[i]) {
                double number = 0;
                if (cellValue instanceof FlaggedDouble) {
                    number = toDouble(cellValue);
                } else if (cellValue instanceof Object[] && cellValue != null) {
                    number = toDouble(((Object[]) cellValue)[i]);
                }
                if (number > 0) {
                    re.setColor(positiveColor);
                } else if (number < 0) {
                    re.setColor(negativeColor);
                }
            }
            // A cell at least as wide as the measured text draws every line whole, either at x 1
            // or right-aligned to end at width minus 1.
            if (width >= cellSize.width) {
                if (leftAligned[i]) {
                    re.drawString(cellTexts[i], 1, charWidth + i * charHeight);
                } else {
                    re.drawString(cellTexts[i], width - 1 - metrics.stringWidth(cellTexts[i]), charWidth
                            + i * charHeight);
                }
            } else {
                int w = metrics.stringWidth(cellTexts[i]);
                if (w <= width - 2 * padding) {
                    if (leftAligned[i]) {
                        re.drawString(cellTexts[i], 1, charWidth + i * charHeight);
                    } else {
                        re.drawString(cellTexts[i], width - 1 - w, charWidth + i * charHeight);
                    }
                } else {
                    // Keeps characters in proportion to the space left beside the ellipsis: 20
                    // characters, width 60, a 9-pixel "..." and padding 1 with cellSize.width 100
                    // give 20*49/100 = 9.8, so 9 characters plus "...".
                    int next = 0;
                    if (cellSize.width != 0) {
                        next = (int) ((float) (cellTexts[i].length()
                                * (width - metrics.stringWidth("...") - 2 * padding)) / cellSize.width);
                    }
                    String s2;
                    if (next <= 0) {
                        s2 = "...";
                    } else {
                        s2 = cellTexts[i].substring(0, next) + "...";
                    }
                    re.drawString(s2, padding, y + charWidth + i * charHeight);
                }
            }
        }
    }

    /**
     * paint fills the whole area itself, so update skips the default clearing and only paints.
     */
    @Override
    public void update(Graphics g) {
        paint(g);
    }
}
