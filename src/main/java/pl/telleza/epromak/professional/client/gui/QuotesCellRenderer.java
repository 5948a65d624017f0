/*
 * Renders the cells of quote and order tables by drawing one or more text lines per cell itself,
 * with row striping, selection, hover and separator colors, plus a temporary highlight on values
 * that changed recently. getTableCellRendererComponent stores the table, row and column, unwraps a
 * CellValue into its value, update times and change directions, and calls prepareCells to build
 * parallel arrays of text, alignment and sign flags. It then measures those texts into cellSize
 * and grows row heights through the model. paint reads all of this shared state, so it must run
 * after getTableCellRendererComponent for the same cell. Colors and switches are read once in the
 * constructor from ChartStyles properties and AppProperties.
 */
package pl.telleza.epromak.professional.client.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.print.PrinterGraphics;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Properties;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.border.MatteBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import pl.telleza.epromak.epmplus.api.dto.enums.OrderSideEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.OrderValidityTypeEnum;
import pl.telleza.epromak.epmplus.api.dto.enums.PriceTypeEnum;
import pl.telleza.epromak.professional.client.gui.powiadomienia.PowiadomieniaTableModel;
import pl.telleza.epromak.professional.client.gui.format.FormattedValue;
import pl.telleza.epromak.professional.client.utils.EnumFormatter;
import pl.telleza.epromak.professional.client.utils.I18n;
import pl.telleza.epromak.professional.client.utils.IconCache;
import pl.telleza.epromak.professional.client.zlecenia.QuotesPopupTable;
import pl.telleza.epromak.professional.common.common.util.AppProperties;
import pl.telleza.epromak.professional.common.common.util.Amount;
import pl.telleza.epromak.professional.common.common.util.CalendarTime;
import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.common.common.util.FlaggedDouble;
import pl.telleza.epromak.professional.common.common.util.NumberHolder;
import pl.telleza.epromak.professional.common.common.util.Tagged;
import pl.telleza.epromak.professional.common.memdb.universalAccess.IconButtonPanel;

public class QuotesCellRenderer extends JButton implements TableCellRenderer {
    /**
     * Written and returned only by the overridden setBackground and getBackground; paint chooses
     * its own row colors and never reads it.
     */
    protected Color backgroundColor, selectedRowColor;
    protected Color whiteColor, lightGreyColor, updateRowColor, positiveBgColor, negativeBgColor;
    protected Color foregroundColor, negativeColor, positiveColor;
    protected boolean opaque;
    /**
     * Upper limit for each RGB channel in lighten.
     */
    protected int maxColorValue = 255;
    protected QuotesTableBaseModel tableModel = null;
    /**
     * Unwrapped value of the cell being rendered: a single object, or an Object[] whose elements
     * become separate lines.
     */
    protected Object cellValue;
    /**
     * Per-line timestamps compared with System.currentTimeMillis in isRecentlyUpdated;
     * changeDirections holds a per-line sign that picks green, red or neutral highlight colors.
     */
    protected long[] updateTimes;
    protected int[] changeDirections;
    protected boolean hasUpdateTimes;
    /**
     * Parallel arrays filled by prepareCells, one entry per line; paint indexes all three with the
     * same i up to cellTexts.length, so they must stay the same length.
     */
    protected String[] cellTexts;
    protected boolean[] leftAligned;
    protected boolean[] hasIcon;
    protected boolean selected;
    /**
     * Filled in during measurement and returned as preferred, minimum and maximum size; final, so
     * callers holding it see later values.
     */
    protected final Dimension cellSize = new Dimension(1, 1);
    /**
     * Hover state copied from a ColumnConfigTable; currentRow is the hovered line inside the cell,
     * not a table row.
     */
    protected boolean isCurrentCell = false;
    protected int currentRow = -1;
    protected Color currentRowColor;
    protected JTable table;
    /**
     * Row and column of the last rendered cell; paint uses rowIndex for striping and for the popup
     * separator lookup.
     */
    protected int rowIndex, columnIndex;
    protected Color evenGradientStart, evenGradientEnd, oddGradientStart, oddGradientEnd;
    protected Color dbSourceColor;
    /**
     * Becomes true only when AppProperties holds a non-empty dbSourceIsinsColor.
     */
    protected boolean useSourceColor = false;
    protected Color oddRowColor, evenRowColor, selectedRowBgColor, separatorColor, alternateOddRowColor, textColor;
    protected Properties properties;
    protected boolean cellGradient, selectedRowGradient, antiAliasing, highlightCellText;
    protected Color selectedGradientStart, selectedGradientEnd;
    protected Color gridLinesColor;
    protected boolean boldOnChange, showArrowsIcon;
    protected ImageIcon downIcon, upIcon;
    /**
     * Set only when the showArraysIcon style key exists, otherwise it stays 0.
     */
    private int iconWidth;
    /**
     * Recomputed per cell only while showArrowsIcon is on.
     */
    private boolean hasPercentColumn = false;

    /**
     * Localized error messages; a notifications cell whose whole value equals one of them is
     * painted red.
     */
    private String registerErrorText, filterErrorText, responseErrorText, rejectErrorText, realizationErrorText;
    private MatteBorder gridBorder;
    /**
     * Centering applies only when both are set and the set contains the key; both start null, so
     * no text is centered by default.
     */
    protected String centeredKey = null;
    protected Set centeredValues = null;

    /**
     * Style colors are parsed as hexadecimal RGB, for example "FFFFA0" becomes Color(255, 255,
     * 160); a value that is not hex makes Integer.parseInt throw and construction fail.
     */
    public QuotesCellRenderer() {
        negativeColor = new Color(238, 0, 0);
        positiveColor = new Color(0, 160, 00);
        whiteColor = Color.WHITE;
        lightGreyColor = new Color(240, 240, 240);
        positiveBgColor = new Color(188, 255, 188);
        negativeBgColor = new Color(255, 202, 198);
        currentRowColor = Color.BLUE;

        properties = ChartStyles.getStyles();

        // Routed through the override below, so the opaque field matches the JButton state.
        setOpaque(true);
        setBackground(Color.WHITE);
        setForeground(Color.WHITE);
        setBorder(BorderFactory.createEmptyBorder());

        // An empty or missing setting leaves useSourceColor false, and the source color is never
        // applied.
        String color = AppProperties.getWithDefault("dbSourceIsinsColor", "").trim();
        if (!color.isEmpty()) {
            useSourceColor = true;
            dbSourceColor = new Color(Integer.parseInt(color, 16));
        }

        updateRowColor = new Color(Integer.parseInt(properties.getProperty("UpdateRowColor", "FFFFA0").trim(), 16));
        selectedRowColor = new Color(Integer.parseInt(properties.getProperty("SelectedRowColor", "00FFFF").trim(), 16));
        oddRowColor = new Color(Integer.parseInt(properties.getProperty("OddRowBgColor", "D4D4D4").trim(), 16));
        evenRowColor = new Color(Integer.parseInt(properties.getProperty("EvenRowBgColor", "E5E5E5").trim(), 16));
        selectedRowBgColor = new Color(Integer.parseInt(properties.getProperty("SelectedRowColor", "00FFFF").trim(), 16));
        separatorColor = new Color(Integer.parseInt(properties.getProperty("SeparatorColor", "5D86A8").trim(), 16));
        alternateOddRowColor = new Color(Integer.parseInt(properties.getProperty("OddRowBgColor", "EBF3FD").trim(), 16));
        textColor = new Color(Integer.parseInt(properties.getProperty("DynamicColumnsCharsColor", "000000").trim(), 16));

        cellGradient = Boolean.parseBoolean(properties.getProperty("enableCellGradient", "false"));
        selectedRowGradient = Boolean.parseBoolean(properties.getProperty("enableSelectedRowGradient", "false"));
        antiAliasing = Boolean.parseBoolean(properties.getProperty("enableAntiAliasing", "false"));
        highlightCellText = Boolean.parseBoolean(properties.getProperty("highlightCellText", "false"));
        registerErrorText = I18n.getMessage("QuotesCellRenderer.registerError");
        filterErrorText = I18n.getMessage("QuotesCellRenderer.filterError");
        responseErrorText = I18n.getMessage("QuotesCellRenderer.responseError");
        rejectErrorText = I18n.getMessage("QuotesCellRenderer.rejectError");
        realizationErrorText = I18n.getMessage("QuotesCellRenderer.realizationError");

        // gridLinesColor stays null when the key is absent, and gridBorder is then never put on a
        // table.
        if (properties.getProperty("QuotesTableGridLinesColor") != null) {
            gridLinesColor = new Color(Integer.parseInt(properties.getProperty("QuotesTableGridLinesColor", "FFFFFF").trim(), 16));
        }
        if (properties.getProperty("boldFontOnChange") != null) {
            boldOnChange = Boolean.parseBoolean(properties.getProperty("boldFontOnChange", "false"));
        }

        // The arrow icons are loaded only when the key exists at all; iconWidth is taken from the
        // up icon and reserved on the right for either arrow.
        if (properties.getProperty("showArraysIcon") != null) {
            showArrowsIcon = Boolean.parseBoolean(properties.getProperty("showArraysIcon", "false"));
            downIcon = IconCache.getInstance().getIcon("/icons/icodown.gif");
            upIcon = IconCache.getInstance().getIcon("/icons/icoup.gif");
            iconWidth = upIcon.getIconWidth();
        }
        gridBorder = BorderFactory.createMatteBorder(0, 1, 0, 0, gridLinesColor);

        // Selected-row gradient runs from the selection color lightened by 100 per channel down to
        // the color itself; "00FFFF" gives an end of (100, 255, 255).
        setSelectedGradient(selectedRowColor, 100);
    }

    /**
     * Prepares this single shared component for one cell and returns it; everything paint needs is
     * left in fields, so the returned component is valid only until the next call.
     */
    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int column) {
        this.table = table;
        rowIndex = row;
        columnIndex = column;

        String isin = null;

        // Only a QuotesTableModel yields a row key; for any other model isin stays null and the
        // row is never treated as a source-colored instrument.
        if (table.getModel() instanceof QuotesTableModel) {
            isin = ((QuotesTableModel) table.getModel()).getRowKey(row);
        }

        boolean isUpdated = false;

        // The instrument looked up by row key decides, through isMainType, whether its rows take
        // dbSourceColor instead of the usual stripe color.
        if (isin != null && WindowManager.getInstance().getMemDb() != null) {
            if (WindowManager.getInstance().getMemDb().getInstruments().findInstrument(isin) != null) {
                isUpdated = WindowManager.getInstance().getMemDb().getInstruments().findInstrument(isin).isMainType();
            }
        }

        // A column whose header text contains "%" reserves room for an arrow icon when text is
        // drawn.
        if (showArrowsIcon) {
            if (table.getTableHeader() != null && table.getTableHeader().getColumnModel() != null && table.getTableHeader().getColumnModel().getColumn(column) != null) {
                TableColumn tc = table.getTableHeader().getColumnModel().getColumn(column);
                if (tc != null && ((String) tc.getHeaderValue()).indexOf("%") > -1) {
                    hasPercentColumn = true;
                } else {
                    hasPercentColumn = false;
                }
            } else
                hasPercentColumn = false;
        }

        // The table background is set on every cell render, so the last rendered row decides it.
        if (isUpdated && useSourceColor) {
            table.setBackground(dbSourceColor);
        } else {
            table.setBackground(evenRowColor);
        }

        // setFont is called only when the table font really differs, first by reference and then
        // by equals, avoiding needless font changes per cell.
        if (table != null) {
            Font tableFont = table.getFont();
            Font myFont = getFont();
            if (tableFont != myFont) {
                if (myFont == null || !myFont.equals(tableFont)) {
                    setFont(tableFont);
                }
            }
        }

        if (isSelected) {
            selected = true;
        } else {
            selected = false;
        }

        // Gradients are rebuilt for each row with a lift of 10; an even row color of E5E5E5 (229
        // per channel) gives an end color of 239 per channel.
        if (cellGradient) {
            if (row % 2 == 0) {
                if (isUpdated && useSourceColor) {
                    setRowGradient(dbSourceColor, 10, true);
                } else {
                    setRowGradient(evenRowColor, 10, true);
                }
            } else {
                if (isUpdated && useSourceColor) {
                    setRowGradient(dbSourceColor, 10, false);
                } else {
                    setRowGradient(oddRowColor, 10, false);
                }
            }
        }

        // A CellValue carries update times and change directions next to the value; an array whose
        // first element is an IconButtonPanel is handed to a DetailsBackgroundPanel instead,
        // skipping text preparation, measurement and row-height growth.
        if (value instanceof CellValue) {
            CellValue cellValue = (CellValue) value;
            this.cellValue = cellValue.value;
            updateTimes = cellValue.updateTimes;
            changeDirections = cellValue.changeDirections;
            hasUpdateTimes = cellValue.hasUpdateTimes;
            if (this.cellValue instanceof Object[]) {
                Object[] values = (Object[]) this.cellValue;
                if (values.length > 0 && values[0] instanceof IconButtonPanel) {
                    return new DetailsBackgroundPanel(this);
                }
            }
        } else {
            // Plain values clear the update state, so times left over from a previous cell cannot
            // highlight this one.
            this.cellValue = value;
            updateTimes = null;
            changeDirections = null;
            hasUpdateTimes = false;
        }

        // Must run before measuring, since the width and height come from cellTexts.
        prepareCells();

        // When the table has no Graphics (for example before it is shown), measurement is skipped
        // and cellSize keeps the previous cell's values.
        Graphics g = null;
        if (table != null) {
            g = table.getGraphics();
        }
        FontMetrics fm;
        if (g == null || (fm = g.getFontMetrics(getFont())) == null) {
        } else {
            int maxWidth = 0;
            for (int i = 0; i < cellTexts.length; i++) {
                if (cellTexts[i] != null) {
                    int oneWidth = fm.stringWidth(cellTexts[i]);
                    if (oneWidth > maxWidth) {
                        maxWidth = oneWidth;
                    }
                }
            }
            // Two lines measuring 40 and 55 pixels with a font height of 15 give a size of 57 by
            // 31; a single line gives a height of 16.
            cellSize.width = maxWidth + 2;
            if (cellTexts.length <= 1) {
                cellSize.height = 1 + fm.getHeight();
            } else {
                cellSize.height = 1 + cellTexts.length * fm.getHeight();
            }
        }

        if (table != null) {
            if (table instanceof ColumnConfigTable) {
                if (gridLinesColor != null) {
                    // Only the first column of the alerts and transactions models puts the grid
                    // border on the table.
                    if (column == 0 && (table.getModel().getClass().equals(TableModelAlerts.class) || table.getModel().getClass().equals(TableModelTransactions.class))) {
                        table.setBorder(gridBorder);
                    }
                }
                ColumnConfigTable cct = ((ColumnConfigTable) table);
                // isCurrentCell is true only at the hovered row and column, and only then does
                // paint outline a line.
                isCurrentCell = (cct.hoverRow == row) && (cct.hoverColumn == column);
                currentRow = cct.hoverCellIndex;
            }

            // A null tableModel turns off both row-height growth and the recent-update highlight
            // in isRecentlyUpdated.
            TableModel tm = table.getModel();
            if (tm instanceof QuotesTableBaseModel) {
                tableModel = (QuotesTableBaseModel) tm;
            } else {
                tableModel = null;
            }

            // Row heights only ever grow, never shrink. Models with variable row heights keep a per-row
            // value in getRowHeight(row) and resize that row alone. Other models keep one shared
            // value in getCount() and resize all rows at once.
            if (tableModel != null) {
                if (tableModel.hasVariableRowHeights()) {
                    if (cellSize.height > tableModel.getRowHeight(row)) {
                        tableModel.setRowHeight(row, cellSize.height);
                        table.setRowHeight(row, cellSize.height);
                    }
                } else {
                    // Example: the shared height recorded is 16 and a two-line cell measures 31,
                    // so the model records 31 and every table row becomes 31 pixels high.
                    if (cellSize.height > tableModel.getCount()) {
                        tableModel.setCount(cellSize.height);
                        table.setRowHeight(cellSize.height);
                    }
                }
            }
        }

        return (this);
    }

    /**
     * Text sits on the left and numbers on the right. In the order table the price type codes MTL,
     * PEG, MO and MTLO go right, Tagged and FormattedValue carry their own flag, and any unknown
     * type goes left.
     */
    protected boolean isLeftAligned(Object value) {
        boolean leftAligned = true;

        if (value == null) {
            leftAligned = true;
        } else if (value instanceof String) {
            if (table != null) {
                if (table instanceof ColumnConfigTable) {
                    if (TableKind.ZLECENIA_TABLE.equals(((ColumnConfigTable) table).getTableType())) {
                        if (PriceTypeEnum.MTL.toString().equals(value) || PriceTypeEnum.PEG.toString().equals(value) || PriceTypeEnum.MO.toString().equals(value) || PriceTypeEnum.MTLO.toString().equals(value)) {
                            leftAligned = false;
                        }
                    }
                }
            } else {
                leftAligned = true;
            }
        } else if (value instanceof Double) {
            leftAligned = false;
        } else if (value instanceof Long) {
            leftAligned = false;
        } else if (value instanceof DateTime) {
            leftAligned = false;
        } else if (value instanceof Integer) {
            leftAligned = false;
        } else if (value instanceof Amount) {
            leftAligned = false;
        } else if (value instanceof Float) {
            leftAligned = false;
        } else if (value instanceof BigDecimal) {
            leftAligned = false;
        } else if (value instanceof Tagged) {
            leftAligned = ((Tagged) value).flag;
        } else if (value instanceof CalendarTime) {
            leftAligned = true;
        } else if (value instanceof NumberHolder) {
            leftAligned = false;
        } else if (value instanceof Date) {
            leftAligned = true;
        } else if (value instanceof FormattedValue) {
            leftAligned = ((FormattedValue) value).selected;
        } else {
            leftAligned = true;
        }

        return (leftAligned);
    }


    /**
     * A sign color or arrow applies only to a FlaggedDouble, found directly or nested inside
     * Tagged or FormattedValue wrappers, which are unwrapped recursively.
     */
    private boolean hasSign(Object value) {
        if (value == null) {
            return false;
        } else if (value instanceof FlaggedDouble) {
            return true;
        } else if (value instanceof Tagged) {
            return hasSign(((Tagged) value).value);
        } else if (value instanceof FormattedValue) {
            return hasSign(((FormattedValue) value).getValue());
        } else {
            return false;
        }
    }

    /**
     * A null value and an empty array both become one blank, left-aligned line, so each array
     * always has at least one entry for measuring and painting.
     */
    protected void prepareCells() {
        if (cellValue == null) {
            cellTexts = new String[1];
            cellTexts[0] = "";
            leftAligned = new boolean[1];
            leftAligned[0] = true;
            hasIcon = new boolean[1];
            hasIcon[0] = false;
            return;
        }

        if (cellValue instanceof Object[]) {
            Object[] values = (Object[]) cellValue;
            if (values.length == 0) {
                cellTexts = new String[1];
                cellTexts[0] = "";
                leftAligned = new boolean[1];
                leftAligned[0] = true;
                hasIcon = new boolean[1];
                hasIcon[0] = false;
            } else {
                cellTexts = new String[values.length];
                leftAligned = new boolean[values.length];
                hasIcon = new boolean[values.length];
                // Array elements are formatted with ValueFormatter in the current language; single
                // values use EnumFormatter for the two order enums, while a FlaggedDouble is
                // formatted and then passed through I18n.getMessageOrKey, and everything else uses
                // toString.
                for (int i = 0; i < values.length; i += 1) {
                    cellTexts[i] =
                            pl.telleza.epromak.professional.common.memdb.ValueFormatter.formatWithLanguage(values[i], I18n.getLanguage2());
                    leftAligned[i] = isLeftAligned(values[i]);
                    hasIcon[i] = hasSign(values[i]);
                }
            }
        } else {
            cellTexts = new String[1];
            leftAligned = new boolean[1];
            hasIcon = new boolean[1];

            if (cellValue instanceof OrderValidityTypeEnum) {
                cellTexts[0] = EnumFormatter.format((OrderValidityTypeEnum) cellValue);
            } else if (cellValue instanceof FlaggedDouble) {
                cellTexts[0] = I18n.getMessageOrKey(pl.telleza.epromak.professional.common.memdb.ValueFormatter.formatWithLanguage(cellValue, I18n.getLanguage2()));
            } else if (cellValue instanceof OrderSideEnum) {
                cellTexts[0] = EnumFormatter.format((OrderSideEnum) cellValue);
            } else {
                cellTexts[0] = cellValue.toString();
            }
            leftAligned[0] = isLeftAligned(cellValue);
            hasIcon[0] = hasSign(cellValue);
        }
    }

    /**
     * Only a FlaggedDouble, possibly inside Tagged or FormattedValue wrappers, yields a number;
     * any other value gives 0, which paint treats as neither positive nor negative.
     */
    protected double toDouble(Object value) {
        if (value == null) {
            return 0;
        } else if (value instanceof FlaggedDouble) {
            return (((FlaggedDouble) value).doubleValue());
        } else if (value instanceof Tagged) {
            return toDouble(((Tagged) value).value);
        } else if (value instanceof FormattedValue) {
            return toDouble(((FormattedValue) value).getValue());
        } else {
            return 0;
        }
    }

    /**
     * A line counts as recent while its age in milliseconds is below the model's cacheExpiry
     * value; with an expiry of 2000, an update 1500 ms ago is highlighted and one 2500 ms ago is
     * not. Lines beyond the updateTimes array are never highlighted.
     */
    protected boolean isRecentlyUpdated(int lineIndex) {
        if (tableModel == null) {
            return false;
        }
        if (!hasUpdateTimes || updateTimes == null) {
            return false;
        }
        if (lineIndex < updateTimes.length) {
            return (System.currentTimeMillis() - updateTimes[lineIndex]) < tableModel.cacheExpiry.getValue();
        } else {
            return false;
        }
    }

    /**
     * A positive direction gives the green background, a negative one the red background, and zero
     * or a missing entry gives the plain update color.
     */
    protected Color getChangeBackground(int lineIndex) {
        if (changeDirections == null || lineIndex >= changeDirections.length) {
            return updateRowColor;
        }
        int ond = changeDirections[lineIndex];
        if (ond > 0) {
            return positiveBgColor;
        } else if (ond < 0) {
            return negativeBgColor;
        } else {
            return updateRowColor;
        }
    }

    /**
     * Same choice as getChangeBackground, but for text, with black as the neutral color.
     */
    protected Color getChangeForeground(int lineIndex) {
        if (changeDirections == null || lineIndex >= changeDirections.length) {
            return Color.BLACK;
        }

        int ond = changeDirections[lineIndex];
        if (ond > 0) {
            return positiveColor;
        } else if (ond < 0) {
            return negativeColor;
        } else {
            return Color.BLACK;
        }
    }

    /**
     * Paints the cell from the state left by getTableCellRendererComponent: the background first,
     * then the hover outline, then each line with its update highlight, sign color or arrow, and
     * finally the text, aligned and shortened with "..." when it does not fit.
     */
    public void paint(Graphics graph) {
        int ww = getWidth();
        int hh = getHeight();
        int xx = 0;
        // On a printer the selection, stripe, hover and update colors are all skipped, so
        // printouts show only text on white.
        boolean isPrinterGraphics = (graph instanceof PrinterGraphics);

        if (antiAliasing) {
            Graphics2D g2d = (Graphics2D) graph;
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
        }

        if (isPrinterGraphics) {
            graph.setColor(Color.WHITE);
            graph.fillRect(1, 1, ww - 2, hh - 2);
        } else {
            // separator rows of the popup table are never shown as selected
            if (table != null && ((!(table instanceof QuotesPopupTable) && selected) || (table instanceof QuotesPopupTable && ((QuotesTableModel) table.getModel()).getRowKey(rowIndex) != null && !QuotesTableModel.SEPARATOR.equals(((QuotesTableModel) table.getModel()).getRowKey(rowIndex)) && selected))) {
                // The gradient goes from the lightened color at the top to the selection color 10
                // pixels down.
                if (selectedRowGradient) {
                    ((Graphics2D) graph).setPaint(new GradientPaint(0f, 0f, selectedGradientEnd, 0f, 10f, selectedGradientStart));
                } else {
                    graph.setColor(selectedRowBgColor);
                }
            } else if (table != null && table instanceof QuotesPopupTable && ((QuotesTableModel) table.getModel()).getRowKey(rowIndex) != null && QuotesTableModel.SEPARATOR.equals(((QuotesTableModel) table.getModel()).getRowKey(rowIndex))) {
                graph.setColor(separatorColor);
            } else {
                // paintCellBackground only chooses the color or paint; the fillRect below does the
                // filling for all three branches.
                paintCellBackground(graph);
            }

            graph.fillRect(0, 0, ww, hh);
        }

        Font fonty = getFont();
        FontMetrics fm = graph.getFontMetrics(fonty);
        int cellHeight = fm.getHeight();

        // With a font height of 15 and currentRow 2, the outline is drawn at y 30 and is 14 pixels
        // high, framing the third line.
        if (!isPrinterGraphics && isCurrentCell && (currentRow >= 0)) {
            graph.setColor(currentRowColor);
            graph.drawRect(0, currentRow * cellHeight, ww - 1, cellHeight - 1);
        }

        // Baseline of the first line; line i is drawn at this baseline plus i times the font
        // height.
        int yy = fm.getAscent();

        for (int i = 0; i < cellTexts.length; i += 1) {
            boolean fontColorChanged = false;
            String txt = cellTexts[i];
            // Arrows replace sign colors only when the value carries a sign and arrows are
            // enabled; otherwise the sign is shown by text color.
            boolean hasRealIcon = hasIcon[i] && showArrowsIcon;

            if (!isPrinterGraphics && isRecentlyUpdated(i)) {
                // Without text highlighting, only the line background is filled and the text is
                // then drawn by the normal branch below, since fontColorChanged stays false.
                if (!highlightCellText) {
                    graph.setColor(getChangeBackground(i));
                    graph.fillRect(1, 1 + i * cellHeight, ww - 2, cellHeight - 2);
                } else {
                    // Setting the flag skips the normal color branch below, so the change color
                    // chosen here stays for the text.
                    fontColorChanged = true;
                    graph.setColor(getChangeForeground(i));

                    if (txt == null || txt.length() == 0) {
                        continue;
                    }

                    if (boldOnChange) {
                        // fonty is reassigned, so lines painted after this one in the same call
                        // also use the bold font.
                        fonty = new Font(fonty.getName(), Font.BOLD, fonty.getSize());
                    }
                    graph.setFont(fonty);

                    // For a FlaggedDouble or FormattedValue cell the whole value decides the sign;
                    // for an array, element i does, and only a FlaggedDouble element gives a
                    // nonzero number. An unmarked value keeps the change color.
                    if (hasIcon[i]) {
                        double currentValue = 0;
                        boolean isMarked = true;
                        if (cellValue instanceof FlaggedDouble) {
                            currentValue = toDouble(cellValue);
                            isMarked = ((FlaggedDouble) cellValue).getActive();
                        } else if (cellValue instanceof FormattedValue) {
                            currentValue = toDouble(cellValue);
                            isMarked = ((FormattedValue) cellValue).isMarked();
                        } else if ((cellValue instanceof Object[]) && (cellValue != null)) {
                            currentValue = toDouble(((Object[]) cellValue)[i]);
                        }

                        if (isMarked) {
                            if (currentValue > 0) {
                                if (!hasRealIcon) {
                                    graph.setColor(positiveColor);
                                } else {
                                    graph.drawImage(upIcon.getImage(), ww - iconWidth, cellHeight * i, null, null);
                                }
                            } else if (currentValue < 0) {
                                if (!hasRealIcon) {
                                    graph.setColor(negativeColor);
                                } else {
                                    graph.drawImage(downIcon.getImage(), ww - iconWidth, cellHeight * i, null, null);
                                }
                            }
                        }
                    }

                    // A recent line whose direction is neutral stays black, so bold is used here
                    // to set it apart, unless it has a sign or bold is already applied on every
                    // change.
                    if (graph.getColor().equals(Color.BLACK) && !hasIcon[i] && !this.boldOnChange) {
                        graph.setFont(new Font(fonty.getName(), Font.BOLD, fonty.getSize()));
                    }
                }
            }

            if (!fontColorChanged) {

                if (txt == null || txt.length() == 0) {
                    continue;
                }

                graph.setFont(fonty);

                // The error texts are compared with the whole cell value, so every line of such a
                // cell is painted red.
                if ((table instanceof ColumnConfigTable && TableKind.POWIADOMIENIA_TABLE.equals(((ColumnConfigTable) table).getTableType())
                        || table.getModel() instanceof PowiadomieniaTableModel) &&
                        (registerErrorText.equals(cellValue) ||
                                filterErrorText.equals(cellValue) ||
                                responseErrorText.equals(cellValue) ||
                                rejectErrorText.equals(cellValue) ||
                                realizationErrorText.equals(cellValue))) {
                    graph.setColor(Color.red);
                } else {
                    graph.setColor(textColor);
                }

                // Same sign handling as in the highlighted branch: a positive value turns green or
                // shows the up arrow, a negative one red or the down arrow, and 0 leaves the text
                // color unchanged.
                if (hasIcon[i]) {
                    double currentValue = 0;
                    boolean isMarked = true;

                    if (cellValue instanceof FlaggedDouble) {
                        currentValue = toDouble(cellValue);
                        isMarked = ((FlaggedDouble) cellValue).getActive();
                    } else if (cellValue instanceof FormattedValue) {
                        currentValue = toDouble(cellValue);
                        isMarked = ((FormattedValue) cellValue).isMarked();
                    } else if ((cellValue instanceof Object[]) && (cellValue != null)) {
                        currentValue = toDouble(((Object[]) cellValue)[i]);
                    }

                    if (isMarked) {
                        if (currentValue > 0) {
                            if (!hasRealIcon) {
                                graph.setColor(positiveColor);
                            } else {
                                graph.drawImage(upIcon.getImage(), ww - iconWidth, cellHeight * i, null, null);
                            }
                        } else if (currentValue < 0) {
                            if (!hasRealIcon) {
                                graph.setColor(negativeColor);
                            } else {
                                graph.drawImage(downIcon.getImage(), ww - iconWidth, cellHeight * i, null, null);
                            }
                        }
                    }
                }
            }

            // In percent columns text is right-aligned with iconWidth kept free at the right edge
            // for the arrow.
            if (showArrowsIcon && hasPercentColumn) {
                // cellSize.width is the widest measured line plus 2, so a cell at least that wide
                // plus the icon always fits the text.
                if (ww >= this.cellSize.width + iconWidth) {
                    graph.drawString(txt, ww - 1 - fm.stringWidth(txt) - iconWidth, yy + i * cellHeight);
                } else {
                    int actwidth = fm.stringWidth(txt) + iconWidth;
                    if (actwidth <= ww - 2) {
                        graph.drawString(txt, ww - 1 - actwidth, yy + i * cellHeight);
                    } else {
                        // The number of trailing characters kept scales the text length by the
                        // ratio of free width to measured width, less the icon width counted in
                        // "w" widths. A 10-character text, width 60, "..." 9 pixels wide, measured
                        // width 100, icon 16 and "w" 8 gives 4.9 - 2, truncated to 2, so "..."
                        // plus the last 2 characters is drawn.
                        int minsize = 0;

                        if (this.cellSize.width != 0) {
                            minsize = (int) ((((float) (txt.length() * (ww - fm.stringWidth("...") - 2))) / (float) this.cellSize.width) - ((float) iconWidth / (float) fm.stringWidth("w")));
                        }

                        if (minsize <= 0) {
                            txt = "...";
                        } else {
                            txt = "..." + txt.substring(txt.length() - minsize);
                        }

                        graph.drawString(txt, ww - 1 - fm.stringWidth(txt) - iconWidth, yy + i * cellHeight);
                    }
                }
            } else {
                // Without percent handling, there are three cases: the cell is as wide as
                // measured, the line alone still fits, or the line must be shortened.
                int textWidth = fm.stringWidth(txt);
                if (ww >= this.cellSize.width) {
                    // Centering is only possible in the first case; narrower cells fall back to
                    // left or right alignment.
                    if (centeredKey != null && centeredValues != null && centeredValues.contains(centeredKey)) {
                        graph.drawString(txt, (ww / 2) - (textWidth / 2), yy + i * cellHeight);
                    } else if (leftAligned[i]) {
                        graph.drawString(txt, 1, yy + i * cellHeight);
                    } else {
                        graph.drawString(txt, ww - 1 - fm.stringWidth(txt), yy + i * cellHeight);
                    }
                } else if (fm.stringWidth(txt) <= ww - 2) {
                    if (leftAligned[i]) {
                        graph.drawString(txt, 1, yy + i * cellHeight);
                    } else {
                        graph.drawString(txt, ww - 1 - fm.stringWidth(txt), yy + i * cellHeight);
                    }
                } else {
                    // With a 20-character text, width 50, "..." 9 pixels wide and measured width
                    // 120, minsize is 20 * 39 / 120 = 6.5, truncated to 6. Left-aligned text keeps
                    // its first 6 characters and right-aligned text its last 6.
                    int minsize = 0;
                    if (this.cellSize.width != 0) {
                        minsize = (int) (((float) (txt.length() * (ww - fm.stringWidth("...") - 2))) / (float) this.cellSize.width);
                    }

                    if (leftAligned[i]) {
                        if (minsize <= 0) {
                            txt = "...";
                        } else {
                            txt = txt.substring(0, minsize) + "...";
                        }
                        graph.drawString(txt, 1, yy + i * cellHeight);
                    } else {
                        if (minsize <= 0) {
                            txt = "...";
                        } else {
                            txt = "..." + txt.substring(txt.length() - minsize);
                        }
                        graph.drawString(txt, ww - 1 - fm.stringWidth(txt), yy + i * cellHeight);
                    }
                }
            }
        }
    }

    /**
     * Sets the stripe paint but does not fill. The gradient runs from the lightened end color at
     * the top to the base color at the full component height. Without gradients, odd rows use
     * alternateOddRowColor, while oddRowColor only feeds the odd-row gradient.
     */
    protected void paintCellBackground(Graphics graph) {
        if (cellGradient) {
            Graphics2D g2d = (Graphics2D) graph;
            GradientPaint paint = null;

            if (rowIndex % 2 == 0) {
                paint = new GradientPaint(0f, 0f, evenGradientEnd, 0f, getHeight(), evenGradientStart);
            } else {
                paint = new GradientPaint(0f, 0f, oddGradientEnd, 0f, getHeight(), oddGradientStart);
            }

            g2d.setPaint(paint);
        } else {
            if (rowIndex % 2 == 0) {
                graph.setColor(evenRowColor);
            } else {
                graph.setColor(alternateOddRowColor);
            }
        }
    }

    /**
     * Paints directly, since paint itself covers the whole background.
     */
    public void update(Graphics graph) {
        paint(graph);
    }

    /**
     * Property change events are discarded, as in the usual Swing pattern where a renderer only
     * stamps cells.
     */
    protected void firePropertyChange(String propName, Object oldValue, Object newValue) {
    }

    /**
     * All three size queries return the same cellSize object from the last measurement.
     */
    public Dimension getPreferredSize() {
        return (cellSize);
    }

    public Dimension getMaximumSize() {
        return (cellSize);
    }

    public Dimension getMinimumSize() {
        return (cellSize);
    }

    /**
     * Only stores the color; nothing is repainted or passed to JButton.
     */
    public void setBackground(Color color) {
        backgroundColor = color;
    }

    /**
     * The start is the base color and the end is the base lightened by dx; paintCellBackground
     * draws the end at the top.
     */
    public void setRowGradient(Color color, int dx, boolean even) {
        if (even) {
            evenGradientStart = color;
            evenGradientEnd = lighten(color, dx);
        } else {
            oddGradientStart = color;
            oddGradientEnd = lighten(color, dx);
        }
    }

    public void setSelectedGradient(Color color, int dx) {
        selectedGradientStart = color;
        selectedGradientEnd = lighten(color, dx);
    }

    /**
     * Adds dx to every channel and clamps at maxColorValue: (229, 229, 229) with 10 becomes (239,
     * 239, 239), and (0, 255, 255) with 100 becomes (100, 255, 255).
     */
    private Color lighten(Color color, int dx) {
        int r, g, b;
        r = color.getRed() + dx;
        g = color.getGreen() + dx;
        b = color.getBlue() + dx;

        if (r > maxColorValue) {
            r = maxColorValue;
        }
        if (g > maxColorValue) {
            g = maxColorValue;
        }
        if (b > maxColorValue) {
            b = maxColorValue;
        }

        return new Color(r, g, b);
    }

    public Color getBackground() {
        return (backgroundColor);
    }

    public void setForeground(Color color) {
        foregroundColor = color;
    }

    public Color getForeground() {
        return (foregroundColor);
    }

    /**
     * Returns the field kept in step with JButton by the setOpaque override below.
     */
    public boolean isOpaque() {
        return (opaque);
    }

    public void setOpaque(boolean oper) {
        super.setOpaque(oper);
        opaque = oper;
    }

    /**
     * Layout and repaint requests are ignored, because the table paints this component as a stamp
     * and it is never shown by itself.
     */
    public void invalidate() {
    }

    public void repaint() {
    }

    public void repaint(long time, int xx, int yy, int ww, int hh) {
    }

    public void repaint(Rectangle rect) {
    }

    public int rowAt(int y, Graphics graphics) {
        FontMetrics fm = graphics.getFontMetrics(getFont());
        int cellHeight = fm.getHeight();

        for (int i = 0; i < cellTexts.length; i += 1) {
            if ((y >= i * cellHeight) && (y <= (i + 1) * cellHeight)) return i;
        }

        return -1;
    }

    /**
     * evenRowColor also sets the table background and the even gradient, while oddRowColor is read
     * only when odd-row gradients are rebuilt.
     */
    public void setEvenRowColor(Color color) {
        evenRowColor = color;
    }

    public void setOddRowColor(Color color) {
        oddRowColor = color;
    }
}
