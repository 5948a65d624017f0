/*
 * Renders any value as its toString text, left-aligned, with an optional font and never a bold
 * last row.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.renderer;

import java.awt.Font;

import javax.swing.JTable;
import javax.swing.SwingConstants;

public class TextCellRenderer extends BaseCellRenderer {

    // --------------------------------------------------------------------
    public TextCellRenderer() {
        // A null font makes BaseCellRenderer fall back to the label's default font.
        this(null);
    }

    public TextCellRenderer(Font font) {
        super(font);
    }

    // --------------------------------------------------------------------
    @Override
    protected int getHorizontalAlignment(JTable table, int row, int column) {
        return SwingConstants.LEFT;
    }

    // --------------------------------------------------------------------
    /*
     * Konwertuje dane dla renderowanego CELLA na tekst jaki ma byc wyswietlony w tej komorce.
     */
    @Override
    protected String getCellText(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Null becomes empty text rather than the word null.
        String text = "";
        if (value != null) {
            text = value.toString();
        }
        return text;
    }

}
