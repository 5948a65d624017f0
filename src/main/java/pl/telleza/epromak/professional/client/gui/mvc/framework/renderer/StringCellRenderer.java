/*
 * Renders String values unchanged and left-aligned, optionally with a bold last row.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.renderer;

import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * Class StringCellRenderer Renderer dla kolumny zawierajacej String.
 */
public class StringCellRenderer extends BaseCellRenderer {

    // --------------------------------------------------------------------
    /**
     * Ostatni wiersz bez pogrubienia.
     */
    public StringCellRenderer() {
        // Uses the label's default font and no bold last row.
        this(false);
    }

    public StringCellRenderer(boolean boldLastRow) {
        super(boldLastRow, null);
    }

    // --------------------------------------------------------------------
    @Override
    protected int getHorizontalAlignment(JTable table, int row, int column) {
        return SwingConstants.LEFT;
    }

    // --------------------------------------------------------------------
    protected String getCellText(JTable table, String value, boolean isSelected, boolean hasFocus, int row, int column) {
        // No formatting or trimming is applied, so null stays null.
        return value;
    }

    // ZASTEPUJE KLASYCZNA METODE BASE, rozni sie wartosc typu w sygnaturze
    @Override
    protected String getCellText(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The cast requires a String or null; any other value type throws ClassCastException.
        String text = getCellText(table, (String) value, isSelected, hasFocus, row, column);
        return text;
    }

}
