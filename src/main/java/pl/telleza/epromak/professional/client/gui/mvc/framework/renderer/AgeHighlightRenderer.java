/*
 * Renders quote cells that carry a value, the time it last changed and a trend count. It overrides
 * the hooks that pick the change background and decide whether a cell still counts as recently
 * updated. Each call unpacks a ValueTriple into shared fields, prepares the cell texts, sizes the
 * cell from them and sets the tooltip. The later hooks read those fields, so they answer for the
 * cell rendered last. The highlight timeout comes from the table's BaseTableModel when there is
 * one, else it is 5000 ms.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.renderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.math.BigDecimal;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.table.TableModel;

import pl.telleza.epromak.professional.client.gui.QuotesCellRenderer;
import pl.telleza.epromak.professional.client.gui.format.FormattedValue;
import pl.telleza.epromak.professional.client.gui.instrumenty_finansowe.ValueTriple;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.BaseTableModel;
import pl.telleza.epromak.professional.client.gui.mvc.framework.model.ConfigurableTable;
import pl.telleza.epromak.professional.common.common.util.Amount;
import pl.telleza.epromak.professional.common.common.util.CalendarTime;
import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.common.common.util.NumberHolder;
import pl.telleza.epromak.professional.common.common.util.Tagged;

public class AgeHighlightRenderer extends QuotesCellRenderer {
    /** czas ostatniego uaktualnienia (ms) */
    protected long lastUpdateTime;

    /** trend w danym momencie */
    protected int trend;
    /**
     * Model of the last rendered table, kept for its timeout; it is replaced only when a table's
     * model is a BaseTableModel, so a table with another model type keeps the previous one.
     */
    private BaseTableModel tableModel2;

    public Component getTableCellRendererComponent(JTable table, Object value, boolean sel, boolean hasFocus, int row,
            int column) {
        this.table 		= table;
        this.rowIndex 	= row;
        this.columnIndex = column;
        
        // Only a ConfigurableTable supplies centeredValues; for other tables the field keeps what
        // an earlier call set.
        if (table instanceof ConfigurableTable) {
        	ConfigurableTable ct = (ConfigurableTable) table;
        	this.centeredValues = ct.getPendingKeys();
        }
        if (table.getTableHeader() != null && table.getTableHeader().getColumnModel() != null && table.getTableHeader().getColumnModel().getColumn(column) != null && table.getTableHeader().getColumnModel().getColumn(column).getHeaderValue() != null) {
        	this.centeredKey = table.getTableHeader().getColumnModel().getColumn(column).getHeaderValue().toString();
        }
        
        table.setBackground(Color.WHITE);
        // czcionka ustawiana tylko gdy rozni sie od aktualnej
        if (table != null) {
            Font tableFont = table.getFont();
            Font rendererFont = getFont();
            // Compared by reference first and then by equals, so setFont runs only when the table
            // font really differs.
            if (tableFont != rendererFont && (rendererFont == null || !rendererFont.equals(tableFont))) {
                setFont(tableFont);
            }
        }

        // komorka zaznaczona ?
        if (sel) {
            selected = true;
        } else {
            selected = false;
        }

        if (cellGradient) {
            if (row % 2 == 0) {
                if (evenGradientEnd == null) {
                    setRowGradient(evenRowColor, 10, true);
                } else {
                    if (oddGradientEnd == null) {
                        setRowGradient(oddRowColor, 10, false);
                    }
                }
            }

            // przyporzadkuj kolory gradientu:
            if (row % 2 == 0) { //co parzysty row ma parametry podane
                // Even rows without an even gradient end get one from evenRowColor, and odd rows
                // without an odd gradient end get one from oddRowColor.
                if (evenGradientEnd == null) {
                    setRowGradient(evenRowColor, 10, true);
                }
            } else { //co 2ty w wierszu
                if (oddGradientEnd == null) {
                    setRowGradient(oddRowColor, 10, false);
                }

            }
        }

        // Only a ValueTriple is unpacked; any other value leaves cellValue, lastUpdateTime and
        // trend as the previous cell set them.
        ValueTriple triple = null;
        if (value instanceof ValueTriple) {
            triple = (ValueTriple) value;

            // ustaw tekst
            cellValue = triple.value;

            lastUpdateTime = triple.timestamp;

            trend = triple.count;
        }

        // przygotuj komorke
        prepareCells();

        // aby dostac sie do czcionek (dla MxN)
        Graphics graphics = null;
        if (table != null) {
            // getGraphics gives null while the table is not displayable, and then the cell size is
            // left unchanged.
            graphics = table.getGraphics();
        }

        FontMetrics fontMetrics = null;
        if (graphics != null) {
            fontMetrics = graphics.getFontMetrics(getFont());
        }

        if (fontMetrics != null) {
            // szukaj najdluzszego tekstu:
            int maxWidth = 0;
            // Width is the widest text plus 2 px, and height is one font height per text plus 1
            // px: texts 40 and 55 px wide at a 15 px font height give 57 by 31, and a single text
            // gives a height of 16.
            for (int i = 0; i < cellTexts.length; i++) {
                if (cellTexts[i] != null) {
                    int wdth = fontMetrics.stringWidth(cellTexts[i]);
                    if (wdth > maxWidth) {
                        maxWidth = wdth;
                    }
                }
            }
            // dodaj gap
            cellSize.width = maxWidth + 2;
            // oblicz rozmiar MxN dla sprawdzenia ilosci linii
            if (cellTexts.length <= 1) {
                // dla trybu brak wielowierszowosci wysokosc zwyczajna:
                cellSize.height = 1 + fontMetrics.getHeight();
            } else {
                // dla trybu wielowierszowosci wysokosc okreslana przez figure MxN
                cellSize.height = 1 + cellTexts.length * fontMetrics.getHeight();
            }
        }

        TableModel tableModel = table.getModel();
        if (tableModel instanceof BaseTableModel) {
            tableModel2 = (BaseTableModel) tableModel;
        }

        hasSign(cellValue);

        return this;
    }

    /** ustawia tooltip; dla FormattedValue bierze jego notatke */
    protected void hasSign(Object aCellValue) {
        // The starting text is the tooltip the component already has, so a FormattedValue note
        // stays as the tooltip for later cells that are not FormattedValues.
        String toolTipText = getToolTipText(); // z konstruktora

        if (aCellValue instanceof FormattedValue) {
            toolTipText = ((FormattedValue) aCellValue).getNote();
        }

        setToolTipText(toolTipText);
    }

    // --------------------------------------------------------------------
    // teksty i nieznane obiekty do lewej, liczby i daty nie
    @Override
    protected boolean isLeftAligned(Object aCellValue) {
        // Null, String and any unlisted type are left-aligned, numbers and date or time types are
        // not, and Tagged and FormattedValue decide through their own flag and selected fields.
        boolean leftAligned = true; //domyslne

        if (aCellValue == null) {
            leftAligned = true;
        } else if (aCellValue instanceof java.lang.String) {
            leftAligned = true;
        } else if (aCellValue instanceof java.lang.Double) {
            leftAligned = false;
        } else if (aCellValue instanceof java.lang.Long) {
            leftAligned = false;
        } else if (aCellValue instanceof CalendarTime) {
            leftAligned = false;
        } else if (aCellValue instanceof java.lang.Integer) {
            leftAligned = false;
        } else if (aCellValue instanceof Amount) {
            leftAligned = false;
        } else if (aCellValue instanceof java.lang.Float) {
            leftAligned = false;
        } else if (aCellValue instanceof BigDecimal) {
            leftAligned = false;
        } else if (aCellValue instanceof Tagged) {
            leftAligned = ((Tagged) aCellValue).flag;
        } else if (aCellValue instanceof DateTime) {
            leftAligned = false;
        } else if (aCellValue instanceof Date) {
            leftAligned = false;
        } else if (aCellValue instanceof NumberHolder) {
            leftAligned = false;
        } else if (aCellValue instanceof FormattedValue) {
            leftAligned = ((FormattedValue) aCellValue).selected;
        }
        return leftAligned;
    }

    // --------------------------------------------------------------------

    @Override
    protected Color getChangeBackground(int index) {
        // co sie stalo? Wzrosla? Czy Opadla?
        if (trend > 0) {
            // Only the sign counts: a count of 3 gives positiveBgColor, -1 gives negativeBgColor
            // and 0 gives updateRowColor.
            return positiveBgColor;
        } else if (trend < 0) {
            return negativeBgColor;
        }
        // bez zmian
        return updateRowColor;
    }

    // --------------------------------------------------------------------
    /** czy ciagle podswietlenie ? */
    @Override
    protected boolean isRecentlyUpdated(int index) {
        // podswietlenie trwa przez timeout od lastUpdateTime
        long timeout = 5000; // domyslnie
        if (tableModel2 != null) {
            timeout = tableModel2.getTimeoutMillis();
        }

        // Strictly less than the timeout: with 5000 ms an update 4999 ms ago counts and one 5000
        // ms ago does not, and a lastUpdateTime left at 0 never counts.
        boolean newupd = (System.currentTimeMillis() - lastUpdateTime) < timeout;
        return newupd;
    }

    /** czy podany czas miesci sie w timeoucie podswietlenia */
    protected boolean isRecentTime(long time) {
        // podswietlenie trwa przez timeout od podanego czasu
        long timeout = 5000; // domyslnie
        if (tableModel2 != null) {
            timeout = tableModel2.getTimeoutMillis();
        }
        // Same test as isRecentlyUpdated, but against a time the caller passes in.
        boolean newupd = (System.currentTimeMillis() - time) < timeout;
        return newupd;
    }

}
